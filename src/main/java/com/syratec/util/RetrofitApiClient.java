/*
 * Builds three Retrofit instances lazily and keeps each in a static field. Each getter creates its
 * instance on the first call and returns that same object afterwards. Two share the api-services
 * base URL and the token interceptor and differ in their converters; the camera instance has
 * neither the interceptor nor the scalars converter.
 */
package com.syratec.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit clients for RestInterface. The api-services clients send the token stored at start
 * (GetSettingsFromService.GetTokenId) as a bearer token; the İZUM camera client sends none.
 * Callbacks run on the main thread, as Retrofit does on a device.
 */
public class RetrofitApiClient {

    /**
     * Retrofit requires a base URL ending in a slash and throws IllegalArgumentException
     * otherwise.
     */
    public static final String BASE_URL = "https://apiservices.izmir.bel.tr/api/";
    public static final String IZUM_BASE_URL = "http://city-cameras.example/";

    private static Retrofit retrofit = null;
    private static Retrofit retrofitString = null;
    private static Retrofit retrofitIzum = null;

    /**
     * Dates in the replies are "yyyy-MM-dd'T'HH:mm:ss".
     */
    private static Gson getGson() {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
    }

    private static OkHttpClient getTokenClient() {
        // The interceptor reads the token on each request, not when the client is built, so a
        // token stored after this client was cached is still sent.
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            String token = GetSettingsFromService.GetTokenId();
            // With no token the request goes out with no Authorization header; header() replaces
            // any existing value instead of adding a second one.
            if (token != null)
                request = request.newBuilder().header("Authorization", "Bearer " + token).build();
            return chain.proceed(request);
        }).build();
    }

    public static Retrofit getClient() {
        if (retrofit == null) {
            // The callback executor posts enqueue callbacks to the main looper, so onResponse may
            // touch views; execute() is not affected.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(getTokenClient())
                    .addConverterFactory(GsonConverterFactory.create(getGson()))
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    /**
     * With asString the body of a Call<String> is the raw reply text.
     */
    public static Retrofit getClient(boolean asString) {
        if (!asString)
            return getClient();
        if (retrofitString == null) {
            // Retrofit tries converters in the order added. Scalars must come first, since Gson
            // accepts any type and would otherwise claim String bodies.
            retrofitString = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(getTokenClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(getGson()))
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofitString;
    }

    public static Retrofit getClientIzum() {
        if (retrofitIzum == null) {
            retrofitIzum = new Retrofit.Builder()
                    .baseUrl(IZUM_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(getGson()))
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofitIzum;
    }
}
