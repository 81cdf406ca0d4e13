package com.lib.gif;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Stand-in for the GIF view library's GifImageView: an ImageView that shows the first frame of the
 * GIF bytes it is given and plays the animation once started (through the platform's animated
 * image decoder, from Android 9; before that the first frame stays).
 */
public class GifImageView extends ImageView {
    private byte[] bytes;

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
        setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    public void startAnimation() throws IOException {
        if (bytes == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        Drawable animation = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes)));
        setImageDrawable(animation);
        if (animation instanceof Animatable) {
            ((Animatable) animation).start();
        }
    }
}
