/*
 * Builds the parts of an OkHttp multipart image upload. Each String setter wraps its value as a
 * form-data RequestBody, and setImageFile wraps a file on disk as the file part. The getters hand
 * these bodies to whatever assembles the multipart call, and each returns null until its setter
 * has run. The SerializedName annotations name the intended parts, but nothing in this class
 * applies them.
 */
package com.norvenex.api.model.request;

import com.google.gson.annotations.SerializedName;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageUploadRequest {
    @SerializedName("action")
    RequestBody action;
    @SerializedName("key")
    RequestBody key;
    @SerializedName("filename")
    RequestBody filName;
    @SerializedName("unique_id")
    RequestBody uniqueID;
    @SerializedName("unique_id_2")
    RequestBody uniqueID2;
    @SerializedName("data_type")
    RequestBody dataType;
    private MultipartBody.Part imageFile;

    public MultipartBody.Part getImageFile() {
        return imageFile;
    }

    /**
     * For a path ending in photo.jpg the part is named uploaded_file, with file name photo.jpg and
     * content type image/png. The type is fixed whatever the file holds, and OkHttp reads the file
     * only when it writes the body, not here.
     */
    public void setImageFile(String filePath) {
        // Create a file object from the file path
        File file = new File(filePath);

        // Create a MultipartBody.Part object from the file
        MediaType mediaType = MediaType.parse("image/png");
        RequestBody requestBody = RequestBody.create(mediaType, file);
        imageFile = MultipartBody.Part.createFormData("uploaded_file", file.getName(), requestBody);
    }

    public RequestBody getFilName() {
        return filName;
    }

    public void setFilName(String filName) {
        // MultipartBody.FORM gives each text part the multipart/form-data media type; the other
        // String setters below wrap their values the same way.
        this.filName = RequestBody.create(MultipartBody.FORM, filName);
    }

    public RequestBody getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = RequestBody.create(MultipartBody.FORM, uniqueID);
    }

    public RequestBody getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = RequestBody.create(MultipartBody.FORM, key);
    }

    public RequestBody getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = RequestBody.create(MultipartBody.FORM, action);
    }

    public RequestBody getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = RequestBody.create(MultipartBody.FORM, dataType);
    }

    public RequestBody getUniqueID2() {
        return uniqueID2;
    }

    public void setUniqueID2(String uniqueID2) {
        this.uniqueID2 = RequestBody.create(MultipartBody.FORM, uniqueID2);
    }
}
