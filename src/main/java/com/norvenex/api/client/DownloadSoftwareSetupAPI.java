/*
 * Downloads software setup data by posting either three form fields or a
 * DownloadSoftwareSetupRequest.
 */
package com.norvenex.api.client;

import com.norvenex.api.model.request.DownloadSoftwareSetupRequest;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Interface
public interface DownloadSoftwareSetupAPI {

    /**
     * Unlike most calls here, this one sends the key under the field name "key", not "key_id".
     */
    @FormUrlEncoded
    @POST("modules/software_setup_data_download.php")
    retrofit2.Call<ResponseBody> downloadSoftwareSetup(@Field("action") String action,
                                                   @Field("key") String key,
                                                   @Field("app_type") String app_type);

    /**
     * The caller must close the raw response body.
     */
    @POST("modules/software_setup_data_download.php")
    retrofit2.Call<ResponseBody> downloadSoftwareSetup(
            @Body DownloadSoftwareSetupRequest request
    );
}
