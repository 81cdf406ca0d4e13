/*
 * Activates a distributor code for a key by posting either three form fields or a serialized
 * DistributorCodeActivationRequest.
 */
package com.norvenex.api.client;

import com.norvenex.api.model.request.DistributorCodeActivationRequest;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Interface
public interface DistributorCodeActivationAPI {

    /**
     * If distributor_code is null, Retrofit leaves the field out of the form instead of sending an
     * empty value.
     */
    @FormUrlEncoded
    @POST("modules/partner_distributor_codes_activation.php")
    retrofit2.Call<ResponseBody> activateDistributorCode(@Field("action") String action,
                                       @Field("key_id") String key_id,
                                       @Field("distributor_code") String distributor_code);

    /**
     * The caller must close the returned raw body after reading it.
     */
    @POST("modules/partner_distributor_codes_activation.php")
    retrofit2.Call<ResponseBody> activateDistributorCode(
            @Body DistributorCodeActivationRequest request
    );
}
