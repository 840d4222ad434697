/*
 * Fetches remote configuration in one blocking request and spreads the reply over several local
 * stores. fetch calls fetchMergedUnionMessage, which sends the common request body with configKeys
 * and decodes the reply through NeedDecryptInterceptor. For a non-null body it then records the IP
 * blacklist flag, the geo info, the event settings (via handleConfigInfo) and the update info.
 * fetch posts true to ConfigStore.configLiveData only when all of that completes without throwing.
 */
package com.zennolix.photoprivacy.http.task;

import com.zennolix.photoprivacy.common.io.IoUtils;
import com.zennolix.photoprivacy.common.utils.GsonProvider;
import com.zennolix.photoprivacy.data.CountryChecker;
import com.zennolix.photoprivacy.data.FlagStore;
import com.zennolix.photoprivacy.http.CommonRequestBuilder;
import com.zennolix.photoprivacy.http.ApiFactory;
import com.zennolix.photoprivacy.http.NeedDecryptInterceptor;
import com.zennolix.photoprivacy.http.data.ConfigResult;
import com.zennolix.photoprivacy.http.data.MergedUnionMessage;
import com.zennolix.photoprivacy.http.data.UnionConfigMessage;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.pushevents.PushEventManager;
import com.zennolix.photoprivacy.pushevents.creator.PackageAddedEvent;
import com.zennolix.photoprivacy.upgrade.ConfigStore;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class ConfigFetchTask {
    /**
     * Comma-separated section names sent as the key parameter of the request.
     */
    public final String configKeys = "xlock2,temp_event_open,up_event_conf";

    public ConfigFetchTask() {

    }

    private void handleConfigInfo(UnionConfigMessage message) {
        if (AppLog.debugEnabled) {
            AppLog.debug("get_config", "get union config,result: " + GsonProvider.getGson().toJson(message));
        }

        // Event settings are saved only when the status is present with code 0; otherwise nothing
        // is saved.
        if (message != null && message.getStatus() != null && message.getStatus().getCode() == 0) {
            ConfigResult configResult = message.getResult();
            if (configResult != null) {
                configResult.getServertime();

                saveTempEventOpen(configResult.getTemp_event_open());
                saveUpEventConfig(configResult.getUp_event_conf());
            }
        }
    }

    private void saveTempEventOpen(Map<String, Object> temp_event_open) {
        PushEventManager.saveUpLogConfigFromServer(temp_event_open);
        PackageAddedEvent.saveConfigFromServer(temp_event_open);
    }

    private void saveUpEventConfig(Map<String, Integer> up_event_conf) {
        // A null map throws here, and the Throwable is caught and ignored, so a bad up_event_conf
        // does not fail the whole fetch.
        try {
            PushEventManager.CommonEventPostTask.setUpInterval(up_event_conf.get("batch_t_seconds"));
        } catch (Throwable e) {

        }
    }

    private boolean fetchMergedUnionMessage() {
        Response<MergedUnionMessage> response = null;
        try {
            Map<String, String> params = new HashMap();
            params.put("key", configKeys);

            // execute() blocks the calling thread until the reply arrives, so fetch has to run off
            // the main thread.
            response = ApiFactory.getConfigApi(new NeedDecryptInterceptor()).getConfig(CommonRequestBuilder.createCommonRequestBody(params)).
                    execute();
            if (response.isSuccessful()) {
                MergedUnionMessage message = response.body();
                if (AppLog.debugEnabled) {
                    AppLog.debug("get_config", "MergedUnionMessage: " + GsonProvider.getGson().toJson(message));
                }

                if (message != null) {
                    FlagStore.set(message.isIpblack());

                    //处理地域相关信息
                    CountryChecker.saveGeoInfoFromServer(message.getGeo());

                    //处理其他配置信息
                    handleConfigInfo(message.getGetconf());

                    //处理升级
                    ConfigStore.config(message.getUpdate());

                    // Reaching here means the body was non-null and none of the four store calls
                    // threw; a failed HTTP status, a null body or any exception returns false.
                    return true;
                }
            }
        } catch (Throwable e) {
            if (AppLog.debugEnabled) {
                AppLog.errorWithThrowable("get_config", "get config failed ", e);
            }
        } finally {
            // Runs on every path. response is still null here if the call threw before returning.
            IoUtils.closeRetrofitResponse(response);
        }
        return false;
    }

    public void fetch() {
        if (fetchMergedUnionMessage()) {
            // postValue lets observers be notified from this background thread; nothing is posted
            // when the fetch fails.
            ConfigStore.configLiveData.postValue(true);
        }
    }
}
