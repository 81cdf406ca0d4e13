/*
 * Uploads one file together with five text parts to the upload endpoint as a multipart POST.
 */
package com.norvenex.api.client;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

// Define the API interface
public interface ImageUploadAPI {

    /**
     * Each text value must already be wrapped as a RequestBody. The file part carries its own name
     * and content type, taken from the MultipartBody.Part.
     */
    @Multipart
    @POST("modules/upload_files.php")
    Call<ResponseBody> uploadImage(
        @Part MultipartBody.Part file,
        @Part("filename") RequestBody filename,
        @Part("unique_id") RequestBody unique_id,
        @Part("unique_id_2") RequestBody unique_id_2,
        @Part("key") RequestBody key,
        @Part("action") RequestBody action,
        @Part("data_type") RequestBody data_type
    );
}
