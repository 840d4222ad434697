package com.zennolix.photoprivacy.drive;

import com.zennolix.photoprivacy.drive.data.DriveFileListData;
import com.zennolix.photoprivacy.drive.data.Fields;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The Drive v3 REST calls the app makes. auth is "Bearer <access token>". A null query value is
 * left out of the URL.
 */
public interface DriveApi {
    @GET("drive/v3/about")
    Call<Fields> about(@Header("Authorization") String auth, @Query("fields") String fields);

    @GET("drive/v3/files")
    Call<DriveFileListData> listFiles(@Header("Authorization") String auth,
            @Query("spaces") String spaces, @Query("pageSize") int pageSize,
            @Query("pageToken") String pageToken, @Query("fields") String fields);

    /**
     * Opens a resumable upload session; its URL comes back in the Location header.
     */
    @POST("upload/drive/v3/files?uploadType=resumable")
    Call<Void> createUploadSession(@Header("Authorization") String auth,
            @Header("X-Upload-Content-Type") String mimeType,
            @Header("X-Upload-Content-Length") long length, @Body Map<String, Object> metadata);

    /**
     * Sends bytes to (or, with an empty body and "bytes *&#47;size", asks the state of) an upload
     * session: 200/201 with the file when complete, 308 with the received Range otherwise.
     */
    @PUT
    Call<DriveFileListData.DriveFile> upload(@Url String sessionUrl,
            @Header("Content-Range") String contentRange, @Body RequestBody body);

    @Streaming
    @GET("drive/v3/files/{id}?alt=media")
    Call<ResponseBody> download(@Header("Authorization") String auth, @Path("id") String fileId);

    @DELETE("drive/v3/files/{id}")
    Call<Void> delete(@Header("Authorization") String auth, @Path("id") String fileId);
}
