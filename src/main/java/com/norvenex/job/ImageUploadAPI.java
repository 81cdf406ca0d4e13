/*
 * Uploads an image as soon as it is constructed, acting as the ImageUploadCallBack handed to
 * ImageUploadController, and reduces the reply to onSuccess(fileName, downloadUrl) or onFailure().
 * Because startAPI runs inside this constructor, a subclass's own fields are not yet assigned when
 * the upload starts.
 */
package com.norvenex.job;

import com.norvenex.api.callback.ImageUploadCallBack;
import com.norvenex.api.controller.imageUpload.ImageUploadController;
import com.norvenex.api.model.request.ImageUploadRequest;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ImageUploadAPI implements ImageUploadCallBack {

    private String imageFilePath, filName;
    private ImageUploadRequest imageUploadRequest;

    public ImageUploadAPI(ImageUploadRequest imageUploadRequest) {
        this.imageUploadRequest = imageUploadRequest;
        startAPI();
    }

    private void startAPI() {
        ImageUploadController controller = new ImageUploadController(this);
        controller.start(imageUploadRequest);
    }

    @Override
    public void onSuccess(ResponseBody responseBody) {
        try {
            // string() reads the whole body into memory, and an OkHttp body can be consumed only
            // once.
            String jsonData = responseBody.string();
            if (jsonData != null) {
                if (!jsonData.isEmpty()) {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    // Success needs both a top-level status of "SUCCESS" and result.Status 1;
                    // anything else, including an empty body, ends in onFailure().
                    if (jsonObject.getString("status").equals("SUCCESS")) {
                        JSONObject resultObject = jsonObject.getJSONObject("result");
                        if (resultObject.getInt("Status") == 1) {
                            String fileName = resultObject.getString("file_name");
                            String downloadUrl = resultObject.getString("download_url");
                            onSuccess(fileName, downloadUrl);
                        } else {
                            onFailure();
                        }
                    } else {
                        onFailure();
                    }
                } else {
                    onFailure();
                }
            } else {
                onFailure();
            }
        } catch (IOException | JSONException e) {
            onFailure();
            e.printStackTrace();
        }
    }

    @Override
    public void OnFailure(String error, int code) {
        onFailure();
    }

    public abstract void onSuccess(String fileName, String downloadUrl);

    public abstract void onFailure();

}
