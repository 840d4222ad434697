/*
 * Retrofit interface whose getConfig POSTs a prebuilt body to /base/req and maps the reply to
 * MergedUnionMessage.
 */
package com.zennolix.photoprivacy.http;

import com.zennolix.photoprivacy.http.data.MergedUnionMessage;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ConfigApi {
    @POST("/base/req")
    Call<MergedUnionMessage> getConfig(
            @Body RequestBody requestBody);
}
