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
public final class Utility$$ExternalSyntheticApiModelOutline0 {

    /**
     * Dialog.getOnBackInvokedDispatcher exists only from API 33. Keeping the call in its own
     * method stops callers from referencing it directly.
     */
    public static OnBackInvokedDispatcher m(QuantityChangeDialog dialog) {
        return dialog.getOnBackInvokedDispatcher();
    }

    /**
     * ExifInterface(InputStream) exists only from API 24. The caller must close the stream.
     */
    public static ExifInterface m(InputStream inputStream) throws IOException {
        return new ExifInterface(inputStream);
    }
}
