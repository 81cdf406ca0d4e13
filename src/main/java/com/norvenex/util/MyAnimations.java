/*
 * Animates a bitmap snapshot of one view sliding toward another view's screen position. The
 * constructor takes the snapshot once. imageAnimation then measures both views, shows movingImage
 * with that snapshot at the origin's size, and starts a five-second translation built by the inner
 * Animations factory. The shared animationListener then clears and hides movingImage, so the
 * moving copy is visible only while the animation runs. imageAnimation reads measured sizes and
 * screen positions, so it must run after both views have been laid out.
 */
package com.norvenex.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class MyAnimations extends Animation {

    private View movingView;
    private Activity activity;
    private ImageView movingImage;
    private View originView;
    private View destinationView;
    private Bitmap bitmap;
    /**
     * Attached to every translation this class starts. At the end it removes the finished
     * animation and sets movingImage to GONE, so it takes no space until the next run.
     */
    Animation.AnimationListener animationListener=new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            movingImage.clearAnimation();
            movingImage.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    public MyAnimations(Activity activity, ImageView movingImage, View originView, View destinationView) {
        this.activity=activity;
        this.movingImage=movingImage;
        this.originView=originView;
        this.destinationView=destinationView;
        // The snapshot is made once here, so every later call to imageAnimation shows this same
        // bitmap.
        bitmap =Utility.convertViewToBitMap(originView);//bitmap of origin view

    }

    public void imageAnimation() {

        int pos[] = new int[2];
        originView.getLocationOnScreen(pos);
        int imageX = pos[0];
        int imageY = pos[1];
        System.out.println("imageAnimation ___originView__ " + imageX + " - " + imageY);


        // Get position of the destination view
        int location[] = new int[2];
        destinationView.getLocationOnScreen(location);
        int cartX = location[0];
        int cartY = location[1];
        System.out.println("imageAnimation ___destinationView__ " + cartX + " - " + cartY);


        int cartWidth = destinationView.getMeasuredWidth();
        int cartHeight = destinationView.getMeasuredHeight();
        System.out.println("imageAnimation ___cartHeight__ " + cartWidth + " - " + cartHeight);
        // Measured sizes read as zero before the first layout pass. The origin size read here is
        // later copied onto movingImage's layout params.
        int originWidth = originView.getMeasuredWidth();
        int originHeight = originView.getMeasuredHeight();
        System.out.println("imageAnimation ___originView__ " + originWidth + " - " + originHeight);


        //neccesary for animation
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        int viewY = displayMetrics.heightPixels - originView.getMeasuredHeight();
        System.out.println("imageAnimation ___topOffset__ "+viewY);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        Animations animations = new Animations();
        movingImage.setVisibility(View.VISIBLE);
        movingImage.startAnimation(animations);
        // The destination's screen Y is shifted up by viewY, which is the screen height minus the
        // origin's height. With a 1920-pixel screen, a 200-pixel origin and a destination at y
        // 100, viewY is 1720 and cartY becomes 100 - 1720 = -1620. The X target stays the raw
        // screen X.
        cartY=cartY-viewY;
        // A start offset of (0, 0) means the motion begins where movingImage is laid out, and it
        // lasts 5000 ms.
        Animation translateAnimation=animations.fromAtoB(0, 0, cartX, cartY, animationListener, 5000);

        float percentageHeight = (float)cartHeight / (float)originHeight;


        float percentageWidth = percentageHeight;



        ScaleAnimation scaleAnimation =
                new ScaleAnimation(1f, percentageHeight,
                        1f, percentageWidth,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        System.out.println("imageAnimation ___Animation__ " + (imageX+originWidth) + " - " + (imageY-originHeight)+" - "+cartX+" - "+cartY);
        // setAnimation only attaches the translation; startNow below starts its clock.
        movingImage.setAnimation(translateAnimation);
        movingImage.setImageBitmap(bitmap);
        movingImage.getLayoutParams().height = originHeight;
        movingImage.getLayoutParams().width = originWidth;

        translateAnimation.startNow();


    }

    public class Animations extends Animation {
        /**
         * Builds a TranslateAnimation whose from and to values are absolute pixel offsets from the
         * view's layout position, and time is in milliseconds. With tension 0 the interpolator
         * eases in and out without pulling back or overshooting. A null listener leaves none
         * attached.
         */
        public Animation fromAtoB(float fromXValue, float fromYValue, float toXValue, float toYValue, AnimationListener animationListener, int time) {
            Animation animation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, fromXValue, TranslateAnimation.ABSOLUTE, toXValue, TranslateAnimation.ABSOLUTE, fromYValue, TranslateAnimation.ABSOLUTE, toYValue);
            animation.setDuration(time);
            animation.setInterpolator(new AnticipateOvershootInterpolator(0f));
            if (animationListener != null)
                animation.setAnimationListener(animationListener);
            return animation;
        }
    }
}
