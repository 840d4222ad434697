/*
 * Decodes HTTP response bodies on their way back from the server. intercept lets the request go
 * through unchanged, then replaces the body with the one from newResponseBody. When that body's
 * source is read, it pulls all the raw bytes. If the encryType header is "1", it passes them to
 * decryptResponse, which AES-decrypts them using the key id from the p_encid header and gunzips
 * them when gziptype is "1". Status, headers and the rest of the response are copied unchanged by
 * newBuilder.
 */
package com.zennolix.photoprivacy.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.common.utils.ArchiveUtils;
import com.zennolix.photoprivacy.endecrypt.AesCrypto;
import com.zennolix.photoprivacy.log.AppLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public class NeedDecryptInterceptor implements Interceptor {

    /**
     * Any exception from decrypt or unGzip is swallowed, and the raw bytes are returned as text,
     * so the caller always gets some string.
     */
    private String decryptResponse(byte[] arr, String p_encid, String gziptype) {
        try {
            // A null or empty p_encid header selects the fixed id "1.0.1".
            byte[] decryptBytes = AesCrypto.decrypt(arr, p_encid == null || TextUtils.isEmpty(p_encid) ? "1.0.1" : p_encid);
            byte[] tmp = decryptBytes;
            if (gziptype != null && TextUtils.equals(gziptype, "1")) {
                tmp = ArchiveUtils.unGzip(decryptBytes);
            }
            // new String without a charset decodes with the platform default charset.
            return new String(tmp);
        } catch (Exception ex) {
        }
        return new String(arr);
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody newbody = newResponseBody(response);

        Response.Builder builder = response.newBuilder();
        Response newResponse = builder.body(newbody).build();
        return newResponse;
    }

    public ResponseBody newResponseBody(Response response) {
        Response tmpResponse = response;

        return new ResponseBody() {
            @Override
            public MediaType contentType() {
                if (tmpResponse.body() == null) return null;
                return tmpResponse.body().contentType();
            }

            @Override
            public long contentLength() {
                if (tmpResponse.body() == null) return 0;
                // -1 marks the length as unknown, because the decoded text can differ in size from
                // the raw body; 0 is reported only when the original body is null.
                return -1;
            }

            @NonNull
            @Override
            public BufferedSource source() {
                String newbody = "";
                if (AppLog.debugEnabled) {
                    AppLog.debug("NeedDecryptInterceptor", "code:" + tmpResponse.code() + ",message=" + tmpResponse.message());
                }
                try {
                    // bytes() reads the whole original body and closes it, so a second call to
                    // source() throws here and yields an empty body. A null body also throws here
                    // and leaves newbody as "".
                    byte[] rawBytes = tmpResponse.body().bytes();
                    if (AppLog.debugEnabled) {
                        AppLog.debug("NeedDecryptInterceptor", "body length=" + rawBytes.length);
                    }
                    if (AppLog.debugEnabled) {
                        AppLog.debug("NeedDecryptInterceptor", "encryType:" + tmpResponse.header("encryType") + ",gziptype:" + tmpResponse.header("gziptype") + ",p_encid:" + tmpResponse.header("p_encid"));
                    }
                    // A missing header or any value other than exactly "1" passes the bytes
                    // through undecoded.
                    if (!TextUtils.equals(tmpResponse.header("encryType"), "1")) {
                        newbody = new String(rawBytes);
                    } else {
                        newbody = decryptResponse(rawBytes, tmpResponse.header("p_encid"), tmpResponse.header("gziptype"));
                    }
                    if (AppLog.debugEnabled) {
                        AppLog.myLongLog("NeedDecryptInterceptor", "new body:" + newbody);
                    }
                } catch (Exception e) {
                }
                // The decoded text is served from memory, re-encoded with the platform default
                // charset.
                InputStream inputStream = new ByteArrayInputStream(newbody.getBytes());
                return Okio.buffer(Okio.source(inputStream));
            }
        };
    }
}
