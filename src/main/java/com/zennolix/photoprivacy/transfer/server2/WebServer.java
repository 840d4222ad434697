package com.zennolix.photoprivacy.transfer.server2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.common.utils.GsonProvider;
import com.zennolix.photoprivacy.transfer.client.ClientManager;
import com.zennolix.photoprivacy.transfer.client.ConnectRequest;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;
import com.zennolix.photoprivacy.transfer.progress.ConnectionState;
import com.zennolix.photoprivacy.transfer.send.FileCategories;
import com.zennolix.photoprivacy.transfer.send.ShareMessage;
import com.zennolix.photoprivacy.transfer.utils.WifiUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * The transfer server every phone of a group runs (port 6678), and the one place the wire
 * protocol between two phones is written. All bodies are UTF-8 JSON of the app's wire classes.
 *
 * <pre>
 * POST /transfer/connect              ConnectRequest of the joiner -> JSON list of the group's
 *                                     ConnectRequests (this phone first, the joiner included)
 * POST /transfer/offer?from=ID        JSON list of ShareMessage: files the phone ID sends here;
 *                                     they become receive tasks that pull each download_url
 * GET  /transfer/download?taskid=T[&amp;ctaskid=C]  the body of send task T (or of its folder
 *                                     child C); "Range: bytes=N-[M]" answers 206 from N, with
 *                                     the ETag of the file; "If-Range: ETAG" of another version
 *                                     of the file answers 200 with the whole body
 * GET  /transfer/icon?taskid=T        PNG icon of an app or APK send task
 * POST /transfer/pause|continue|cancel?from=ID&amp;taskid=T   the other phone paused, resumed or
 *                                     cancelled task T
 * POST /transfer/range?from=ID        JSON list of ShareMessage (with finished_size): unfinished
 *                                     tasks the phone ID pulls again from here
 * POST /transfer/exit?from=ID[&amp;kick=1]  ID left the group; kick: ID owned it and ended it
 * </pre>
 * Unknown task ids and missing files answer 404, calls from a phone outside the group 403, a
 * Range beyond the file 416. ClientJoiner builds the URLs from the constants here.
 */
public class WebServer extends NanoHTTPD {
    public static final int PORT = 6678;

    public static final String PATH_CONNECT = "/transfer/connect";
    public static final String PATH_OFFER = "/transfer/offer";
    public static final String PATH_DOWNLOAD = "/transfer/download";
    public static final String PATH_ICON = "/transfer/icon";
    public static final String PATH_PAUSE = "/transfer/pause";
    public static final String PATH_CONTINUE = "/transfer/continue";
    public static final String PATH_CANCEL = "/transfer/cancel";
    public static final String PATH_RANGE = "/transfer/range";
    public static final String PATH_EXIT = "/transfer/exit";

    public static final String PARAM_FROM = "from";
    public static final String PARAM_TASK_ID = "taskid";
    public static final String PARAM_CHILD_TASK_ID = "ctaskid";
    public static final String PARAM_KICK = "kick";

    public static final String MIME_JSON = "application/json; charset=utf-8";

    private static final String TAG = "transfer_server";

    private final Context context;

    /**
     * A null hostname listens on the address the transfer.host setting names, or on every
     * address of the phone when it is unset.
     */
    public WebServer(Context context, String hostname, int port) {
        super(hostname != null ? hostname : WifiUtils.getHostSetting(), port);
        this.context = context.getApplicationContext();
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            String uri = session.getUri();
            if (Method.GET.equals(session.getMethod())) {
                if (PATH_DOWNLOAD.equals(uri)) {
                    return serveDownload(session);
                } else if (PATH_ICON.equals(uri)) {
                    return serveIcon(param(session, PARAM_TASK_ID));
                }
            } else if (Method.POST.equals(session.getMethod())) {
                // Read first, also when refused: the connection may carry the next request.
                String body = body(session);
                if (PATH_CONNECT.equals(uri)) {
                    return handshake(session, body);
                }
                ConnectRequest from = ClientManager.getInstance().getClientById(param(session, PARAM_FROM));
                if (from == null) {
                    return text(Response.Status.FORBIDDEN, "not in the group");
                }
                return control(uri, session, body, from);
            }
            return text(Response.Status.NOT_FOUND, "no such path");
        } catch (Exception e) {
            if (AppLogger.isDebug) {
                AppLogger.e(TAG, "serve failed: " + e);
            }
            return text(Response.Status.BAD_REQUEST, String.valueOf(e.getMessage()));
        }
    }

    private Response handshake(IHTTPSession session, String body) {
        ConnectRequest joiner = ConnectRequest.fromJSON(body);
        if (joiner == null || TextUtils.isEmpty(joiner.getIdentifier_id())) {
            return text(Response.Status.BAD_REQUEST, "no ConnectRequest");
        }
        if (TextUtils.isEmpty(joiner.getIp())) {
            joiner.setIp(session.getRemoteIpAddress());
        }
        ClientManager.getInstance().clientJoined(joiner);
        List<ConnectRequest> members = new ArrayList<>();
        members.add(ConnectRequest.getMyConnectRequestData(context, false, WifiUtils.getIpOnWifiAndAP(context)));
        members.addAll(ClientManager.getInstance().getOtherClients());
        return newFixedLengthResponse(Response.Status.OK, MIME_JSON,
                GsonProvider.getGsonHasTypeAdapter().toJson(members));
    }

    private Response control(String uri, IHTTPSession session, String body, ConnectRequest from) {
        ConnectionState state = ConnectionState.getInstance();
        String taskId = param(session, PARAM_TASK_ID);
        switch (uri) {
            case PATH_OFFER:
                for (HistoryEntity task : ShareMessage.toFileInformation(context, shareMessages(body), from)) {
                    state.addTask(task);
                }
                break;
            case PATH_RANGE:
                for (HistoryEntity task : ShareMessage.toFileInformationForRangeTasks(context, shareMessages(body), from)) {
                    state.addTask(task);
                }
                break;
            case PATH_PAUSE:
                state.taskPaused(taskId, true);
                break;
            case PATH_CONTINUE:
                state.taskPaused(taskId, false);
                break;
            case PATH_CANCEL:
                state.taskCancel(taskId);
                break;
            case PATH_EXIT:
                ClientManager.getInstance().clientLeft(from.getIdentifier_id(), "1".equals(param(session, PARAM_KICK)));
                break;
            default:
                return text(Response.Status.NOT_FOUND, "no such path");
        }
        return text(Response.Status.OK, "ok");
    }

    private Response serveDownload(IHTTPSession session) throws IOException {
        HistoryEntity task = ConnectionState.getInstance().findSendTask(param(session, PARAM_TASK_ID));
        if (task == null) {
            return text(Response.Status.NOT_FOUND, "no such task");
        }
        String childTaskId = param(session, PARAM_CHILD_TASK_ID);
        String path = TextUtils.isEmpty(childTaskId) ? task.getF_path() : task.findFolderChildAbsPathByCTaskId(childTaskId);
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return text(Response.Status.NOT_FOUND, "no such file");
        }
        long size = file.length();
        String eTag = "\"" + Long.toHexString(size) + "-" + Long.toHexString(file.lastModified()) + "\"";
        Map<String, String> headers = session.getHeaders();
        String range = headers.get("range");
        String ifRange = headers.get("if-range");
        long start = 0;
        long end = size - 1;
        boolean partial = range != null && range.startsWith("bytes=") && (ifRange == null || ifRange.equals(eTag));
        if (partial) {
            String[] bounds = range.substring("bytes=".length()).split("-", 2);
            start = Long.parseLong(bounds[0].trim());
            if (bounds.length > 1 && !bounds[1].trim().isEmpty()) {
                end = Math.min(end, Long.parseLong(bounds[1].trim()));
            }
            if (start >= size || start > end) {
                Response response = text(Response.Status.RANGE_NOT_SATISFIABLE, "range not satisfiable");
                response.addHeader("Content-Range", "bytes */" + size);
                return response;
            }
        }
        FileInputStream in = new FileInputStream(file);
        in.getChannel().position(start);
        if (TextUtils.isEmpty(childTaskId) && task.getStatus() != 2) {
            task.setFinished_size(start);
        }
        Response response = newFixedLengthResponse(partial ? Response.Status.PARTIAL_CONTENT : Response.Status.OK,
                "application/octet-stream", new SentBytesCounter(in, task), end - start + 1);
        response.addHeader("ETag", eTag);
        response.addHeader("Accept-Ranges", "bytes");
        if (partial) {
            response.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + size);
        }
        return response;
    }

    private Response serveIcon(String taskId) {
        HistoryEntity task = ConnectionState.getInstance().findSendTask(taskId);
        Drawable icon = null;
        if (task != null && FileCategories.isApp(task.getF_category())) {
            PackageManager pm = context.getPackageManager();
            try {
                icon = pm.getApplicationIcon(task.getF_pkg_name());
            } catch (Exception notInstalled) {
                PackageInfo archive = pm.getPackageArchiveInfo(task.getF_path(), 0);
                if (archive != null && archive.applicationInfo != null) {
                    archive.applicationInfo.sourceDir = task.getF_path();
                    archive.applicationInfo.publicSourceDir = task.getF_path();
                    icon = archive.applicationInfo.loadIcon(pm);
                }
            }
        }
        if (icon == null) {
            return text(Response.Status.NOT_FOUND, "no icon");
        }
        int side = Math.max(1, Math.max(icon.getIntrinsicWidth(), icon.getIntrinsicHeight()));
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, side, side);
        icon.draw(new Canvas(bitmap));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return newFixedLengthResponse(Response.Status.OK, "image/png",
                new ByteArrayInputStream(png.toByteArray()), png.size());
    }

    private static List<ShareMessage> shareMessages(String body) {
        List<ShareMessage> messages = GsonProvider.getGson().fromJson(body, ShareMessage.getListType());
        return messages == null ? new ArrayList<>() : messages;
    }

    private static String body(IHTTPSession session) throws IOException {
        String length = session.getHeaders().get("content-length");
        byte[] bytes = new byte[length == null ? 0 : Integer.parseInt(length.trim())];
        new DataInputStream(session.getInputStream()).readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static String param(IHTTPSession session, String name) {
        List<String> values = session.getParameters().get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static Response text(Response.Status status, String message) {
        return newFixedLengthResponse(status, NanoHTTPD.MIME_PLAINTEXT, message);
    }

    /**
     * Counts the bytes of a send task's body as they go out: the task shows "sending" from the
     * first and "done" once all of it is sent. A done task sent again stays done, with one history
     * row.
     */
    private static class SentBytesCounter extends FilterInputStream {
        private final HistoryEntity task;

        SentBytesCounter(InputStream in, HistoryEntity task) {
            super(in);
            this.task = task;
        }

        @Override
        public int read() throws IOException {
            int b = super.read();
            count(b < 0 ? -1 : 1);
            return b;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            int read = super.read(buffer, offset, length);
            count(read);
            return read;
        }

        private void count(int read) {
            if (read > 0 && task.getStatus() != 2) {
                task.increaseFinishied_size(read);
                if (task.getFinished_size() >= task.getF_size() && task.getStatus() != 2) {
                    task.setStatusWithEvent(2);
                    ConnectionState.getInstance().taskDone(task);
                }
            }
        }
    }
}
