/*
 * Callback that receives whether a camera capture saved its picture.
 */
package com.norvenex;

public interface ActivityResultCallbackCamera {
    void onResultSuccess(Boolean pictureSaved);
}
