/*
 * Uploads employee timecard clocking logs for a location as a single form-encoded POST, and
 * returns the raw response.
 */
package com.norvenex.api.client;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Interface
public interface TimeCardClockingLogsAPI {

    /**
     * All eight arguments are Strings passed by position, so a swapped user name still compiles.
     * MASTER_USER_NAME is sent under that exact upper-case field name. timecards_logs travels as
     * one form value, and reserved characters in it, such as "&", are escaped to "%26".
     */
    @FormUrlEncoded
    @POST("modules/shop_employee_manage_timecards.php")
    retrofit2.Call<ResponseBody> uploadTimeCardsClockingLogs(@Field("action") String action,
                                                            @Field("key_id") String key_id,
                                                            @Field("location_id") String location_id,
                                                            @Field("app_version") String app_version,
                                                            @Field("MASTER_USER_NAME") String MASTER_USER_NAME,
                                                            @Field("user_name") String user_name,
                                                            @Field("api_calling_from") String api_calling_from,
                                                            @Field("timecards_logs") String timecards_logs
    );
}
