/*
 * Base for runnable upload jobs. A subclass implements doPostEvents, and run calls it, catches any
 * failure and always reports a boolean to the optional listener. postEventsToServerAndSetFlags
 * gives subclasses a full upload cycle: it drops posters that fail preCheck or have no data, and
 * it marks the rest as started. It then sends all their event maps in one blocking request and
 * marks each poster as succeeded or failed. createParams wraps the event list as Base64-encoded
 * JSON inside the request parameters.
 */
package com.zennolix.photoprivacy.pushevents;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.common.io.IoUtils;
import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.common.utils.GsonProvider;
import com.zennolix.photoprivacy.http.ApiFactory;
import com.zennolix.photoprivacy.http.CommonRequestBuilder;
import com.zennolix.photoprivacy.http.UserAgentInterceptor;
import com.zennolix.photoprivacy.pushevents.PushEventManager.AbstractPostTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 事件上报任务
 */
public abstract class PostEventsTask implements Runnable {

    /**
     * Receives each run's outcome; it may be null, in which case the result is dropped.
     */
    public final PostResultCallback listener;

    public PostEventsTask(PostResultCallback listener) {
        this.listener = listener;
    }

    public Map<String, String> createParams(List<Map<String, Object>> postDataList) {
        Map<String, String> params = new HashMap<>();
        params.put("debug", "2");
        String jsons = GsonProvider.getGsonHasTypeAdapter().toJson(postDataList);
        if (AppLogger.isDebugEnabled) {
            AppLogger.myLongLog("post_event_r", "post events:" + jsons);
        }
        // The JSON list is encoded with the default charset and then as Base64 without line
        // breaks, so it travels as one single-line parameter value.
        params.put("event_body", Base64.encodeToString(jsons.getBytes(), Base64.NO_WRAP));
        return params;
    }

    /**
     * 同步上报，阻塞当前线程
     */
    public boolean postEventsToServer(@NonNull List<Map<String, Object>> listMap) {
        boolean success = false;
        Response<ResponseBody> result = null;
        try {
            // Builds a fresh service for each call, with a user-agent interceptor; execute() below
            // blocks this thread until a response or an error arrives.
            EventsService postEventsService =
                ApiFactory.postEventsService(
                    new UserAgentInterceptor()
                );
            result =
                postEventsService.postEventsToServer(
                    CommonRequestBuilder.createCommonRequestBody(
                        createParams(
                            listMap
                        )
                    )
                ).execute();
            // Success means an HTTP status from 200 to 299; the body is read only for the debug
            // log.
            success = result.isSuccessful();
            if (AppLogger.isDebugEnabled) {
                AppLogger.debug("post_event_r", "post events to s result:" + success + ",response body:" + (result.body() != null ? result.body().string() : ""));
            }
        } catch (Throwable throwable) {
            if (AppLogger.isDebugEnabled) {
                AppLogger.error( "post_event_r", "post events to s failure:", throwable);
            }
            // Any exception, including network errors, is reported as failure; the finally block
            // still closes the response.
            return false;
        } finally {
            IoUtils.closeRetrofitResponse(result);
        }
        return success;
    }

    public boolean postEventsToServerAndSetFlags(List<AbstractPostTask<?>> postersNeedPush) {
        // Having nothing to send counts as success, so callers don't treat an empty batch as an
        // error.
        if (postersNeedPush.isEmpty()) {
            if (AppLogger.isDebugEnabled) {
                AppLogger.error( "post_event_r", "no need push  events");
            }
            return true;
        }

        // This call removes from postersNeedPush every poster that fails preCheck or yields no
        // maps, so the flag updates below touch only posters whose events are sent.
        List<Map<String, Object>> needPushMapList = postersToEventsDataMapList(postersNeedPush);
        if (needPushMapList.isEmpty()) {
            if (AppLogger.isDebugEnabled) {
                AppLogger.error( "post_event_r", "no need push  events");
            }
            return true;
        }

        // Posters are marked as started before the network call; afterwards each one gets exactly
        // one of postSuccess or postFailure.
        prePostSetFlag(postersNeedPush);

        if (postEventsToServer(needPushMapList)) {
            postSuccessAndSetFlag(postersNeedPush);
            return true;
        }
        postFailedAndSetFlag(postersNeedPush);
        return false;
    }

    public void postFailedAndSetFlag(@NonNull List<AbstractPostTask<?>> postersNeedPush) {
        if (!postersNeedPush.isEmpty()) {
            for (AbstractPostTask<?> eventPoster : postersNeedPush) {
                eventPoster.postFailure();
            }
        }
    }

    public void postSuccessAndSetFlag(@NonNull List<AbstractPostTask<?>> postersNeedPush) {
        if (!postersNeedPush.isEmpty()) {
            for (AbstractPostTask<?> eventPoster : postersNeedPush) {
                eventPoster.postSuccess();
            }
        }
    }

    /**
     * 转换成list
     */
    @NonNull
    public List<Map<String, Object>> postersToEventsDataMapList(List<AbstractPostTask<?>> posters) {
        // Changes the given list through its iterator, so a non-empty list must support removal.
        if (posters == null || posters.isEmpty()) {
            return Collections.emptyList();
        }
        List<Map<String, Object>> dataMapList = new ArrayList<>();
        Iterator<AbstractPostTask<?>> iterator = posters.iterator();
        while (iterator.hasNext()) {
            AbstractPostTask<?> poster = iterator.next();
            if (!poster.preCheck()) {
                iterator.remove();
                continue;
            }
            List<Map<String, Object>> eventMapList = poster.generateNeedPushMapList();
            if (!eventMapList.isEmpty()) {
                dataMapList.addAll(eventMapList);
            } else {
                iterator.remove();
            }
        }
        return dataMapList;
    }

    /**
     * 上报前，将flag设置为正在上报中。
     */
    public void prePostSetFlag(@NonNull List<AbstractPostTask<?>> postersNeedPushUnCheck) {
        if (!postersNeedPushUnCheck.isEmpty()) {
            for (AbstractPostTask<?> eventPoster : postersNeedPushUnCheck) {
                eventPoster.startPost();
            }
        }
    }

    /**
     * Performs the subclass's upload and returns whether it succeeded; an exception thrown here
     * becomes a false result in run.
     */
    public abstract boolean doPostEvents();

    @Override
    final public void run() {
        // Starts as false so that a thrown exception reports failure to the listener in the
        // finally block.
        boolean success = false;
        try {
            success = doPostEvents();
        } catch (Throwable e) {
            if (AppLogger.isDebugEnabled) {
                AppLogger.debugTrace( "post_event_r", "post events failure:", e);
            }
        } finally {
            if (this.listener != null) {
                this.listener.onResult(success);
            }
        }
    }
}
