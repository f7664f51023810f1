package com.qualarel.shoppingguide.network;

import android.content.Context;

import com.dtk.lib_net.params.RequestParamsUtil;
import com.qualarel.shoppingguide.model.BaseResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's API. The system property api.base.url, where set, replaces the base URL the code names.
 */
public class RetrofitClient {

    public static final String API_URL = "http://mapi.guide.example/";
    public static final String BASE_URL_PROPERTY = "api.base.url";

    public static ApiService getApiService(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static ApiService getApiService() {
        return getApiService(API_URL);
    }

    /** The route r, the given key-value pairs and the common parameters. */
    public static Map<String, String> params(Context context, String route, String... keyValues) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("r", route);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return RequestParamsUtil.buildParams(map, context);
    }

    /** Runs the call in the background and answers its data on the main thread; a non-zero status is an error. */
    public static <T> Observable<T> request(Observable<BaseResponse<T>> call) {
        return call.map(new Function<BaseResponse<T>, T>() {
            @Override
            public T apply(BaseResponse<T> response) throws Exception {
                if (response.getStatus() != 0) {
                    throw new IOException("status " + response.getStatus() + ": " + response.getMsg());
                }
                return response.getData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
