/*
 * Callback that receives a gallery pick's result Intent or its failure.
 */
package com.norvenex;

import android.content.Intent;

public interface ActivityResultCallbackGallery {
    void onResultFailed();
    void onResultSuccess(Intent intent);
}
