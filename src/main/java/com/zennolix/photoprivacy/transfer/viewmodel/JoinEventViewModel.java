/*
 * Starts joining another device from scanned QR data and reports progress to the UI. joinSource
 * receives join events and is exposed once as joinApEvents. joinLogger carries step text, written
 * through a JoinLogger wrapper made per call. doJoinAP joins the access point with a 150 s limit.
 * handShake first makes sure the local server runs and then joins the group with a 27 s limit,
 * using the same listener and logger.
 */
package com.zennolix.photoprivacy.transfer.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.utils.XEventsLiveData;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.transfer.ApManager;
import com.zennolix.photoprivacy.transfer.IpUtils;
import com.zennolix.photoprivacy.transfer.QrScanInfo;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.transfer.client.ClientJoiner;
import com.zennolix.photoprivacy.transfer.join.JoinApEvent;
import com.zennolix.photoprivacy.transfer.join.JoinEventListener;
import com.zennolix.photoprivacy.transfer.logger.JoinLogger;
import com.zennolix.photoprivacy.transfer.service.LocalServerManager;
import com.zennolix.photoprivacy.ui.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public class JoinEventViewModel extends AndroidViewModel {

    public final JoinEventListener joinSource = new JoinEventListener();

    public final XEventsLiveData<JoinApEvent> joinApEvents;
    public final MutableLiveData<String> joinLogger = new MutableLiveData<>();

    public JoinEventViewModel(@NonNull Application application) {
        super(application);
        // Built once in the constructor, so observers always watch the stream tied to this
        // instance's joinSource.
        joinApEvents = joinSource.asLiveData();
    }

    /**
     * Scoped to MainActivity, so every caller using that activity gets the same instance, listener
     * and logger.
     */
    public static JoinEventViewModel newJoinApEventViewModel(MainActivity mainActivity) {
        return new ViewModelProvider(mainActivity)
                .get(JoinEventViewModel.class);
    }

    public void doJoinAP(QrScanInfo qrScanInfo) {
        if (AppLog.DEBUG) {
            // Only whether a password exists is logged, never its value.
            AppLog.d("JoinViewModel", "password is " + (qrScanInfo.getPassword() == null ? "null" : "***"));
        }
        ApManager.getInstance()
                .joinAp(
                        qrScanInfo.getSSID(),
                        qrScanInfo.getBSSID(),
                        qrScanInfo.getPassword(),
                        IpUtils.getStaticIpByIpMarker(qrScanInfo.getProfix(), qrScanInfo.getIp()),
                        150 * 1000L,
                        new JoinLogger(joinLogger, true),
                        joinSource);
    }

    public XEventsLiveData<JoinApEvent> getJoinApEventLiveData() {
        return joinApEvents;
    }

    public LiveData<String> getJoinLogger() {
        return joinLogger;
    }

    public void handShake(QrScanInfo qrScanInfo) {
        // A null scan returns before anything is logged or started.
        if (qrScanInfo == null) {
            return;
        }
        JoinLogger joinLogger = new JoinLogger(this.joinLogger, true);
        joinLogger.putLogger(AppContextHolder.getGlobalContext().getString(StringResIds.join_step_start_server));
        LocalServerManager.getInstance()
                .ensureStartLocalServer(
                        success -> {
                            // When the server fails to start, only the start-server log line has
                            // been written, and joinSource gets nothing from here.
                            if (success) {
                                ClientJoiner.joinGroup(
                                        qrScanInfo.getQr_scan_action_type(),
                                        27 * 1000L,
                                        joinLogger,
                                        joinSource,
                                        new AtomicBoolean(true));
                            }
                        });
    }
}
