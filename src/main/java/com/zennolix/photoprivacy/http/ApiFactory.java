/*
 * Builds Retrofit service clients for the config, event and offer endpoints. Each call to
 * getRetrofit makes a new OkHttpClient from the shared builder settings, adds the caller's
 * interceptors in the given order, and adds a body-level logger last when debug logging is on.
 * Responses are parsed with Gson.
 */
package com.zennolix.photoprivacy.http;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.af.OffersService;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.pushevents.EventsService;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {

    private static OkHttpClient.Builder builder(){
        // Connection failures are retried. Connect and read give up after 20 seconds, while writes
        // may take up to 5 minutes.
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.MINUTES);
    }

    /**
     * The system property "xl.api.host" (for example http://127.0.0.1:8123) points the config and
     * event hosts at one other server, such as the stand-in backend for runs and tests.
     */
    private static String host(String defaultHost) {
        return System.getProperty("xl.api.host", defaultHost);
    }

    public static OkHttpClient generateOkHttpClient() {
        return builder().build();
    }

    public static ConfigApi getConfigApi(Interceptor... interceptors) {
        return getRetrofit(host("https://getconf.app-backend.example"), interceptors).create(ConfigApi.class);
    }

    public static EventsService postEventsService(Interceptor... interceptors){
        return getRetrofit(host("https://l.app-backend.example"), interceptors).create(EventsService.class);
    }

    public static OffersService afListService(Interceptor... interceptors){
        return getRetrofit("", interceptors).create(OffersService.class);
    }

    public static Retrofit getRetrofit(String baseUrl, Interceptor... interceptors) {
        OkHttpClient.Builder builder = builder();
        // Passing null in place of the varargs gives a null array, which adds no interceptors.
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        // Because it is added after the caller's interceptors, the logger sees the request as they
        // changed it and the response before they process it.
        if (AppLog.debugEnabled){
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }

        // Sets networkIO as Retrofit's callback executor in place of the platform default.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(AppExecutors.getInstance().networkIO())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .client(builder.build())
                .build();
    }
}
