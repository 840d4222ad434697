package com.zennolix.photoprivacy.drive;

import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.common.api.Scope;
import com.google.gson.JsonObject;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.common.utils.GsonProvider;
import com.zennolix.photoprivacy.drive.data.DriveFileListData;
import com.zennolix.photoprivacy.drive.data.Fields;
import com.zennolix.photoprivacy.drive.data.UploadUrlCheckResultData;
import com.zennolix.photoprivacy.http.ApiFactory;
import com.zennolix.photoprivacy.log.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * Google Drive access: authorization, and the app-data folder calls over Retrofit. Every network
 * call is synchronous, so it must run off the main thread. A 401 answer clears the saved token.
 */
public class Api {

    /**
     * The base URL setting: the system property "drive.base.url" points the calls at another
     * server (the loopback stand-in, see README); without it they go to Google.
     */
    public static final String BASE_URL_PROPERTY = "drive.base.url";
    public static final String DEFAULT_BASE_URL = "https://www.googleapis.com/";

    private static final String DRIVE_APPDATA_SCOPE = "https://www.googleapis.com/auth/drive.appdata";
    private static final String APP_DATA_FOLDER = "appDataFolder";
    private static final int PAGE_SIZE = 100;

    private static String serviceBaseUrl;
    private static DriveApi service;

    public interface AuthCallback {
        void onAuthGranted(String accessToken);

        void onAuthResolution(PendingIntent resolution);

        void onAuthFailed();

        void onAuthCancel();
    }

    public static String getBaseUrl() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (TextUtils.isEmpty(baseUrl)) {
            return DEFAULT_BASE_URL;
        }
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    private static synchronized DriveApi service() {
        String baseUrl = getBaseUrl();
        if (service == null || !baseUrl.equals(serviceBaseUrl)) {
            service = ApiFactory.getRetrofit(baseUrl, chain -> {
                Response response = chain.proceed(chain.request());
                if (response.code() == 401) {
                    DriveCache.cleanTokenWhenLogoutOr4xx();
                }
                return response;
            }).create(DriveApi.class);
            serviceBaseUrl = baseUrl;
        }
        return service;
    }

    private static String bearer(String token) {
        return "Bearer " + token;
    }

    /**
     * Logged in means a token is saved; a 401 or a logout clears it.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(DriveCache.getSaveAuthToken());
    }

    /**
     * Asks for access to the app-data folder. The listener hears the token, a consent screen to
     * launch, or the failure, on the main thread.
     */
    public static void authDrive(Context context, AuthCallback listener) {
        if (!DEFAULT_BASE_URL.equals(getBaseUrl())) {
            // Stand-in for Google sign-in: the stand-in drive server hands out the token.
            AppExecutors.getInstance().networkIO().execute(() -> {
                String token = fetchStandInToken();
                AppExecutors.getInstance().mainThread().execute(() -> {
                    if (TextUtils.isEmpty(token)) {
                        listener.onAuthFailed();
                    } else {
                        listener.onAuthGranted(token);
                    }
                });
            });
            return;
        }
        AuthorizationRequest request = AuthorizationRequest.builder()
                .setRequestedScopes(Collections.singletonList(new Scope(DRIVE_APPDATA_SCOPE)))
                .build();
        Identity.getAuthorizationClient(context).authorize(request)
                .addOnSuccessListener(result -> {
                    if (result.hasResolution()) {
                        listener.onAuthResolution(result.getPendingIntent());
                    } else {
                        listener.onAuthGranted(result.getAccessToken());
                    }
                })
                .addOnFailureListener(e -> listener.onAuthFailed());
    }

    private static String fetchStandInToken() {
        Request request = new Request.Builder().url(getBaseUrl() + "token")
                .post(RequestBody.create(new byte[0], null)).build();
        try (Response response = ApiFactory.generateOkHttpClient().newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                JsonObject json = GsonProvider.getGson().fromJson(response.body().string(), JsonObject.class);
                return json.get("access_token").getAsString();
            }
        } catch (Exception e) {
            if (AppLog.enabled) {
                AppLog.error("xl_drive", "token", e);
            }
        }
        return null;
    }

    /**
     * Forgets the token; a running sync stops at its next file.
     */
    public static void logout() {
        DriveCache.cleanTokenWhenLogoutOr4xx();
    }

    /**
     * The account and storage quota, or null on failure.
     */
    public static Fields getFields(String token) {
        try {
            retrofit2.Response<Fields> response = service().about(bearer(token), "user,storageQuota").execute();
            return response.isSuccessful() ? response.body() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One page of the app-data folder; an empty pageToken asks for the first page. Null on failure.
     */
    public static DriveFileListData getDriveAppDataFolderChildrenFileListByToken(String token, String pageToken) {
        try {
            retrofit2.Response<DriveFileListData> response = service().listFiles(bearer(token), APP_DATA_FOLDER,
                    PAGE_SIZE, TextUtils.isEmpty(pageToken) ? null : pageToken,
                    "nextPageToken,files(id,name,mimeType)").execute();
            return response.isSuccessful() ? response.body() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Opens a resumable upload into the app-data folder and returns the session URL, or null.
     */
    public static String createUploadUrl(String token, String name, String mimeType, long size) {
        Map<String, Object> metadata = new HashMap<>();
        metadata.put("name", name);
        metadata.put("mimeType", mimeType);
        metadata.put("parents", Collections.singletonList(APP_DATA_FOLDER));
        try {
            retrofit2.Response<Void> response = service().createUploadSession(bearer(token), mimeType, size, metadata).execute();
            return response.isSuccessful() ? response.headers().get("Location") : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Asks an upload session how much it has received.
     */
    public static UploadUrlCheckResultData checkUploadUrl(String uploadUrl, long size) {
        return putToUploadUrl(uploadUrl, "bytes */" + size, RequestBody.create(new byte[0], null));
    }

    /**
     * Sends the file from offset to its end to an upload session.
     */
    public static UploadUrlCheckResultData upload(String uploadUrl, File file, String mimeType, long offset) {
        long size = file.length();
        String range = size == 0 ? "bytes */0" : "bytes " + offset + "-" + (size - 1) + "/" + size;
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse(mimeType);
            }

            @Override
            public long contentLength() {
                return size - offset;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (InputStream in = new FileInputStream(file)) {
                    long skipped = 0;
                    while (skipped < offset) {
                        skipped += in.skip(offset - skipped);
                    }
                    sink.writeAll(Okio.source(in));
                }
            }
        };
        return putToUploadUrl(uploadUrl, range, body);
    }

    private static UploadUrlCheckResultData putToUploadUrl(String uploadUrl, String contentRange, RequestBody body) {
        try {
            retrofit2.Response<DriveFileListData.DriveFile> response = service().upload(uploadUrl, contentRange, body).execute();
            UploadUrlCheckResultData result = new UploadUrlCheckResultData(response.code());
            result.setRange(response.headers().get("Range"));
            if (response.isSuccessful()) {
                result.setDriveFile(response.body());
            }
            return result;
        } catch (Exception e) {
            return new UploadUrlCheckResultData(-1);
        }
    }

    /**
     * Writes a drive file to target (through a temporary file beside it). False on failure.
     */
    public static boolean download(String token, String fileId, File target) {
        File temp = new File(target.getParentFile(), target.getName() + ".tmp");
        try {
            retrofit2.Response<ResponseBody> response = service().download(bearer(token), fileId).execute();
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            try (ResponseBody body = response.body(); BufferedSink out = Okio.buffer(Okio.sink(temp))) {
                out.writeAll(body.source());
            }
            return temp.renameTo(target);
        } catch (Exception e) {
            temp.delete();
            return false;
        }
    }

    public static boolean delete(String token, String fileId) {
        try {
            retrofit2.Response<Void> response = service().delete(bearer(token), fileId).execute();
            return response.isSuccessful() || response.code() == 404;
        } catch (Exception e) {
            return false;
        }
    }
}
