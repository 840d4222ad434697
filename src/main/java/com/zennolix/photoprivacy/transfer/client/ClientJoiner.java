package com.zennolix.photoprivacy.transfer.client;

import android.content.Context;
import android.text.TextUtils;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.common.utils.ThreadUtils;
import com.zennolix.photoprivacy.transfer.ExecutorHelper;
import com.zennolix.photoprivacy.transfer.QrScanInfo;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;
import com.zennolix.photoprivacy.transfer.join.JoinApEvent;
import com.zennolix.photoprivacy.transfer.join.JoinEventListener;
import com.zennolix.photoprivacy.transfer.logger.ApLogger;
import com.zennolix.photoprivacy.transfer.progress.ConnectionState;
import com.zennolix.photoprivacy.transfer.server2.WebServer;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateManager;
import com.zennolix.photoprivacy.transfer.utils.WifiUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This phone's calls to the other phones' transfer servers (paths in WebServer), and the URLs of
 * the bodies they serve. Every call runs off the main thread.
 */
public class ClientJoiner {
    private static final String TAG = "transfer_client";
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final long RETRY_PAUSE_MS = 1000;

    /** The URL the receiver pulls send task taskId's body from, on the sender at ip. */
    public static String downloadSharedFileUrl(String ip, String taskId) {
        return url(ip, WebServer.PATH_DOWNLOAD, WebServer.PARAM_TASK_ID, taskId);
    }

    /** The URL of one file of a folder (or app bundle) task, by its child task id. */
    public static String downloadFolderChildUrl(String ip, String taskId, String childTaskId) {
        return downloadSharedFileUrl(ip, taskId) + "&" + WebServer.PARAM_CHILD_TASK_ID + "=" + encode(childTaskId);
    }

    /** The URL of the icon of an app or APK send task. */
    public static String iconUrl(String ip, String taskId) {
        return url(ip, WebServer.PATH_ICON, WebServer.PARAM_TASK_ID, taskId);
    }

    /**
     * The handshake of a phone that joined a group's network: posts this phone's ConnectRequest
     * to the owner, whose address the scanned QR code gave, until it answers, keepTrying turns
     * false or timeoutMs pass. The answer's members become ClientManager's other clients. A
     * failure ends the join as a failed type-1 JoinApEvent. The action type of the code is not
     * part of the handshake.
     */
    public static void joinGroup(String actionType, long timeoutMs, ApLogger logger,
                                 JoinEventListener joinSource, AtomicBoolean keepTrying) {
        ExecutorHelper.exeRunnable(() -> {
            Context context = AppContextHolder.getGlobalContext();
            QrScanInfo group = ConnectionStateManager.getInstance().getConnectScanItem();
            String ownerIp = group == null ? null : group.getIp();
            String body = ConnectRequest.getMyInfoJson(context, true, WifiUtils.getIpOnWifiAndAP(context));
            long deadline = System.currentTimeMillis() + timeoutMs;
            String answer = null;
            while (!TextUtils.isEmpty(ownerIp) && keepTrying.get() && answer == null) {
                try {
                    answer = post(url(ownerIp, WebServer.PATH_CONNECT), body);
                } catch (IOException e) {
                    if (AppLogger.isDebug) {
                        AppLogger.d(TAG, "handshake: " + e);
                    }
                    if (System.currentTimeMillis() + RETRY_PAUSE_MS >= deadline) {
                        break;
                    }
                    ThreadUtils.safeSleep(RETRY_PAUSE_MS);
                }
            }
            List<ConnectRequest> members = answer == null ? null : ConnectRequest.fromJSONArray(answer);
            if (members == null || members.isEmpty()) {
                if (logger != null) {
                    logger.putEnd(false);
                }
                if (joinSource != null) {
                    joinSource.postEvent(new JoinApEvent(false, false, 1));
                }
                return;
            }
            ClientManager.getInstance().joinedGroup(members, ConnectRequest.getMyAppIdentifier());
            if (logger != null) {
                logger.putEnd(true);
            }
        });
    }

    /** Offers files to the phone at ip: json is the list of ShareMessage of its receive tasks. */
    public static void sendShareMessagesToReceiver(String ip, String json) {
        postAsync(fromMe(ip, WebServer.PATH_OFFER), json);
    }

    public static void iWantPauseTask(String ip, String taskId) {
        postAsync(taskCall(ip, WebServer.PATH_PAUSE, taskId), "");
    }

    public static void iWantContinueTask(String ip, String taskId) {
        postAsync(taskCall(ip, WebServer.PATH_CONTINUE, taskId), "");
    }

    public static void iWantCancelTask(String ip, String taskId) {
        postAsync(taskCall(ip, WebServer.PATH_CANCEL, taskId), "");
    }

    /** Asks the sender at ip to serve unfinished tasks again (json: ShareMessages with their sizes). */
    public static void sendNeedRangeDownloadTasksToSender(String ip, String json) {
        postAsync(fromMe(ip, WebServer.PATH_RANGE), json);
    }

    /**
     * This phone leaves the group, or ends it when it owns it: every other phone is told, and this
     * phone forgets them.
     */
    public static void groupExit() {
        exitGroup(null);
    }

    /** Like groupExit; then runs callback on the main thread. */
    public static void exitGroup(Runnable callback) {
        final List<ConnectRequest> others = ClientManager.getInstance().getOtherClients();
        final boolean kick = ClientManager.getInstance().isGroupOwner();
        ClientManager.getInstance().clear();
        ExecutorHelper.exeRunnable(() -> {
            for (ConnectRequest other : others) {
                String url = fromMe(other.getIp(), WebServer.PATH_EXIT);
                try {
                    post(kick ? url + "&" + WebServer.PARAM_KICK + "=1" : url, "");
                } catch (IOException e) {
                    if (AppLogger.isDebug) {
                        AppLogger.d(TAG, "exit not delivered to " + other.getIp() + ": " + e);
                    }
                }
            }
            if (callback != null) {
                ExecutorHelper.exeMainThreadRunnable(callback);
            }
        });
    }

    /** A task that is being received or sent right now, or null. */
    public static HistoryEntity getTransferringTask() {
        for (HistoryEntity task : ConnectionState.getInstance().getReceiveTasks()) {
            if (task.getStatus() == 1) {
                return task;
            }
        }
        for (HistoryEntity task : ConnectionState.getInstance().getSendTasks()) {
            if (task.getStatus() == 4) {
                return task;
            }
        }
        return null;
    }

    private static String taskCall(String ip, String path, String taskId) {
        return fromMe(ip, path) + "&" + WebServer.PARAM_TASK_ID + "=" + encode(taskId);
    }

    private static String fromMe(String ip, String path) {
        return url(ip, path, WebServer.PARAM_FROM, ConnectRequest.getMyAppIdentifier());
    }

    private static String url(String ip, String path, String param, String value) {
        return url(ip, path) + "?" + param + "=" + encode(value);
    }

    private static String url(String ip, String path) {
        return "http://" + ip + ":" + WebServer.PORT + path;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException impossible) {
            throw new IllegalStateException(impossible);
        }
    }

    private static void postAsync(String url, String body) {
        ExecutorHelper.exeRunnable(() -> {
            try {
                post(url, body);
            } catch (IOException e) {
                if (AppLogger.isDebug) {
                    AppLogger.d(TAG, "not delivered: " + url + " " + e);
                }
            }
        });
    }

    /** POSTs a UTF-8 JSON body; answers the reply's body, or throws unless the status is 200. */
    private static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(CONNECT_TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            connection.setRequestProperty("Content-Type", WebServer.MIME_JSON);
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + " answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, read);
                }
                return reply.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

}
