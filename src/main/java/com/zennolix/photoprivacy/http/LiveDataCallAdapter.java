/*
 * Retrofit call adapter that returns each call as a LiveData. The LiveData enqueues the request
 * when it first gets an active observer, then posts the outcome once.
 */
package com.zennolix.photoprivacy.http;

import androidx.lifecycle.LiveData;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit adapter that converts the Call into a LiveData of ApiResponse.
 */
public class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<R>> {
    public final Type type;

    public LiveDataCallAdapter(Type type) {
        this.type = type;
    }

    @NotNull
    @Override
    public Type responseType() {
        // This is the body type Retrofit's converter has to produce, supplied by whoever creates
        // the adapter.
        return type;
    }

    @NotNull
    @Override
    public LiveData<R> adapt(@NotNull final Call<R> call) {
        return new LiveData<R>() {
            public final AtomicBoolean started = new AtomicBoolean(false);
            @Override
            public void onActive() {
                super.onActive();
                // compareAndSet lets only the first activation enqueue the call. Later
                // reactivations keep the posted value and do not send the call again.
                if (started.compareAndSet(false, true)) {
                    call.enqueue(new Callback<R>() {
                        @Override
                        public void onResponse(
                                @NotNull final Call<R> call,
                                @NotNull final Response<R> response
                        ) {
                            // Every HTTP response lands here. For a non-2xx status body() is null,
                            // so observers receive null.
                            postValue(response.body());
                        }

                        @Override
                        public void onFailure(@NotNull final Call<R> call, @NotNull final Throwable throwable) {
                            throwable.printStackTrace();
                            // The error ApiResponse is posted through an unchecked cast to R.
                            postValue((R) ApiResponse.createError(throwable));
                        }
                    });
                }
            }
        };
    }
}
