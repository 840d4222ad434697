/*
 * Retrofit API with one blocking-capable POST call that sends a request body to /log/s2.
 */
package com.zennolix.photoprivacy.pushevents;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EventsService {

    @POST("/log/s2")
    Call<ResponseBody> postEventsToServer(@Body RequestBody jsonBody);
}
