/*
 * Adds User-Agent and Accept-Encoding gzip,deflate headers to every outgoing request, then
 * rebuilds the response around the body from the inherited newResponseBody.
 */
package com.zennolix.photoprivacy.http;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor extends NeedDecryptInterceptor {
    @Override
    public @NonNull Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // addHeader appends, so a header already on the request is kept next to the new one.
        Request.Builder builder = originalRequest.newBuilder()
                .addHeader("User-Agent", UserAgent.getUserAgent())
                .addHeader("Accept-Encoding", "gzip,deflate");
        Response originalResponse = chain.proceed(builder.build());

        return originalResponse.newBuilder().body(newResponseBody(originalResponse)).build();
    }
}
