/*
 * Retrofit interface that declares one call: it POSTs a raw request body to the offers path and
 * parses the reply as a WipersResultMessage.
 */
package com.zennolix.photoprivacy.af;

import com.zennolix.photoprivacy.wipers.WipersResultMessage;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OffersService {
  @POST("/wipers/x_af_offers")
  Call<WipersResultMessage> getWipersList(@Body RequestBody value);
}
