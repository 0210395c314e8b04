package com.solmelin.webservices;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the one Retrofit that every screen uses with create(ApiInterface.class). The base address
 * is the "shop.url" system property, defaulting to the shop's address; callbacks are posted to
 * the main thread.
 */
public class ApiClient {

    private static Retrofit retrofit;
    private static String baseUrl;

    public static Retrofit getClient() {
        String url = System.getProperty("shop.url", "http://shop.example/index.php/");
        if (retrofit == null || !url.equals(baseUrl)) {
            final Handler handler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
            baseUrl = url;
        }
        return retrofit;
    }
}
