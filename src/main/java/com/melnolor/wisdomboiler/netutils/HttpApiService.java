/*
 * Lazily built singleton that owns one Retrofit ApiService bound to URLConstant.BASE_URL, with
 * Gson conversion and an RxJava 2 call adapter. Callers get the service with
 * getInstance().getApiService() and build an Observable from it. They pass that Observable and an
 * observer to toSubscribe, which runs the request off the main thread and delivers the results on
 * it.
 */
package com.melnolor.wisdomboiler.netutils;

import com.melnolor.wisdomboiler.netapi.ApiService;
import com.melnolor.wisdomboiler.netapi.URLConstant;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

/**
 * 网络请求：Retrofit 连接 URLConstant.BASE_URL，请求在 io 线程，结果回到主线程
 */
public class HttpApiService {
    private static HttpApiService instance;
    private final ApiService apiService;

    private HttpApiService() {
        // Both connect and read time out after 15 seconds, so a stalled request ends in the
        // observer's error path instead of hanging.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(URLConstant.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * synchronized stops two threads that call at the same moment from each building their own
     * client.
     */
    public static synchronized HttpApiService getInstance() {
        if (instance == null) {
            instance = new HttpApiService();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    public <T> void toSubscribe(Observable<T> observable, DisposableObserver<T> subscriber) {
        // unsubscribeOn(io) makes cancelling a request do its disposal work on an io thread rather
        // than on the caller's thread.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
