/*
 * Posts a device restructuring conversion request, sent either as six form fields or as a
 * DeviceRestructuringConversionRequest body. Both variants return the unparsed response.
 */
package com.norvenex.api.client;

import com.norvenex.api.model.request.DeviceRestructuringConversionRequest;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Interface
public interface DeviceRestructuringConversionAPI {

    /**
     * device_date_time is sent exactly as the caller formats it. Nothing here checks or converts
     * the date format.
     */
    @FormUrlEncoded
    @POST("modules/device_restructuring_conversion.php")
    retrofit2.Call<ResponseBody> deviceRestructuringConversion(@Field("action") String action,
                                             @Field("key_id") String key_id,
                                             @Field("location_id") String location_id,
                                             @Field("app_version") String app_version,
                                             @Field("app_type") String app_type,
                                             @Field("device_date_time") String device_date_time);

    /**
     * The body is serialized by whichever converter the Retrofit instance was built with.
     */
    @POST("modules/device_restructuring_conversion.php")
    retrofit2.Call<ResponseBody> deviceRestructuringConversion(
            @Body DeviceRestructuringConversionRequest request
    );
}
