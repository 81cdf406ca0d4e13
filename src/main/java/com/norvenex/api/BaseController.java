/*
 * Builds the Retrofit instance that subclasses use to reach the server at UserFunction.basicURL,
 * with Gson parsing the bodies. Each getRetrofit call first tries to replace the plain OkHttp
 * client with one built on TLSSocketFactory and long timeouts. It then builds a new Retrofit on
 * whichever client it holds.
 */
package com.norvenex.api;

import com.norvenex.util.UserFunction;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseController<T> {

    private OkHttpClient client;
    private Retrofit retrofit;

    {
        // This default client stays in use when the TLS factory has no trust manager or when its
        // setup throws.
        client = new OkHttpClient();
    }

    public Retrofit getRetrofit(){
        try {
            TLSSocketFactory tlsSocketFactory = new TLSSocketFactory();
            if(tlsSocketFactory.getTrustManager()!=null){
                // The whole call and the connect may each take up to 5 minutes, and each read or
                // write up to 2.
                client = new OkHttpClient.Builder()
                        .sslSocketFactory(tlsSocketFactory,tlsSocketFactory.getTrustManager())
                        .callTimeout(5, TimeUnit.MINUTES)
                        .connectTimeout(5, TimeUnit.MINUTES)
                        .readTimeout(2, TimeUnit.MINUTES)
                        .writeTimeout(2, TimeUnit.MINUTES)
                        .build();
            }
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        // A new Retrofit is built on every call, and the retrofit field keeps only the latest one.
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(UserFunction.basicURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

    public abstract void start(T requestModel);
}
