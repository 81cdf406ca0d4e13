/*
 * Fetches a file from a caller-given URL with GET and returns its raw bytes.
 */
package com.norvenex.api.client;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

//Interface
public interface FileDownloadAPI {

    @GET
    retrofit2.Call<ResponseBody> downloadFile(@Url String fileUrl);
}
