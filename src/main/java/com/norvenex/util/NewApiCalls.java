/*
 * Puts two platform calls from newer API levels behind static methods. Neither method checks the
 * running version, so callers must check it before calling.
 */
package com.norvenex.util;

import android.media.ExifInterface;
import android.window.OnBackInvokedDispatcher;

import com.norvenex.dialog.QuantityChangeDialog;

import java.io.IOException;
import java.io.InputStream;

/**
 * Helper class used to hide (and therefore shield) the usage of newly
 * introduced APIs.
 */
public final class NewApiCalls {

    /**
     * Dialog.getOnBackInvokedDispatcher exists only from API 33. Keeping the call in its own
     * method stops callers from referencing it directly.
     */
    public static OnBackInvokedDispatcher getOnBackInvokedDispatcher(QuantityChangeDialog dialog) {
        return dialog.getOnBackInvokedDispatcher();
    }

    /**
     * ExifInterface(InputStream) exists only from API 24. The caller must close the stream.
     */
    public static ExifInterface newExifInterface(InputStream inputStream) throws IOException {
        return new ExifInterface(inputStream);
    }
}
