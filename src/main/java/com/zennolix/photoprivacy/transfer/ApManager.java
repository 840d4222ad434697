package com.zennolix.photoprivacy.transfer;

import android.text.TextUtils;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.transfer.create.ap.BaseCreateApWorker;
import com.zennolix.photoprivacy.transfer.create.ap.HotspotCreateApWorker;
import com.zennolix.photoprivacy.transfer.create.p2p.P2pCreateApWorker;
import com.zennolix.photoprivacy.transfer.join.JoinApWorker;
import com.zennolix.photoprivacy.transfer.join.JoinEventListener;
import com.zennolix.photoprivacy.transfer.logger.ApLogger;

/**
 * The façade over this phone's group: how it is created, its name and QR text, joining another
 * phone's group.
 */
public class ApManager {
    private static volatile ApManager instance;

    BaseCreateApWorker worker;
    /** The last join: its network receiver stays registered until the join ends. */
    private JoinApWorker joinWorker;
    /** The send dialog's logger: it hears the failure code of every creation. */
    private ApLogger feedbackLogger;

    public static ApManager getInstance() {
        if (instance == null) {
            synchronized (ApManager.class) {
                if (instance == null) {
                    instance = new ApManager();
                }
            }
        }
        return instance;
    }

    /** True when the group is a Wi-Fi Direct group rather than a hotspot. */
    public boolean isWifiDirectModel() {
        return GroupModelManager.INSTANCE.isWifiDirectModel();
    }

    public synchronized void createHotspotGroup(CreateGroupParams params, ApEventSource source, ApLogger logger) {
        start(new HotspotCreateApWorker(AppContextHolder.getGlobalContext()), source, logger);
    }

    public synchronized void createP2pGroup(CreateGroupParams params, ApEventSource source, ApLogger logger) {
        start(new P2pCreateApWorker(AppContextHolder.getGlobalContext()), source, logger);
    }

    /** The hotspot once more, after its group did not pass the check of its address. */
    public synchronized void retryCreateHotspotGroup(CreateGroupParams params, ApEventSource source, ApLogger logger) {
        createHotspotGroup(params, source, logger);
    }

    /** A new group replaces the one before, which closes without telling anybody. */
    private void start(BaseCreateApWorker next, ApEventSource source, ApLogger logger) {
        if (worker != null) {
            worker.updatePoster(null);
            worker.shutdown();
        }
        worker = next;
        next.create(source, logger, feedbackLogger);
    }

    public synchronized void updateCreatePoster(ApEventSource source) {
        if (worker != null) {
            worker.updatePoster(source);
        }
    }

    public synchronized void updateApLogger(ApLogger logger) {
        feedbackLogger = logger;
        if (worker != null) {
            worker.updateFeedbackLogger(logger);
        }
    }

    /** Closes this phone's group; the app asked for it, so no event tells of it. */
    public synchronized void shutdownAp() {
        if (worker != null) {
            worker.updatePoster(null);
            worker.shutdown();
            worker = null;
        }
    }

    /** True while this phone owns a group. */
    public synchronized boolean isApEnabled() {
        return worker != null && worker.isEnabled();
    }

    public synchronized String getApName() {
        return worker == null ? "" : worker.getSsid();
    }

    /** The QR text of this phone's group (QrScanInfo's format), or null while it has none. */
    public synchronized String getApQrUrl() {
        if (worker == null || !worker.isEnabled() || TextUtils.isEmpty(worker.getGroupIp())) {
            return null;
        }
        QrScanInfo info = new QrScanInfo();
        info.setQr_scan_action_type(worker.getActionType());
        info.setSSID(worker.getSsid());
        info.setBSSID(worker.getBssid());
        info.setPassword(worker.getPassword());
        info.setIp(worker.getGroupIp());
        info.setProfix(IpUtils.getIpMarker(worker.getGroupIp()));
        return info.toQrText();
    }

    /**
     * Joins another phone's group network; listener hears a type-1 JoinApEvent when it is joined
     * or not (timeoutMs), later type 2 when the network is left. staticIp, the address the joiner
     * would take in the group, cannot be set through the public Wi-Fi APIs: the network gives one.
     */
    public synchronized void joinAp(String ssid, String bssid, String password, String staticIp, long timeoutMs,
                                    ApLogger logger, JoinEventListener listener) {
        // A worker per join: its receivers and timer belong to that join.
        endJoin();
        joinWorker = new JoinApWorker(AppContextHolder.getGlobalContext());
        joinWorker.startJoin(ssid, password, TextUtils.isEmpty(password) ? "NONE" : "WPA", bssid, timeoutMs,
                logger, listener);
    }

    /** The joined group was left: the join lets its network receiver go, so it tells no exit later. */
    public synchronized void endJoin() {
        if (joinWorker != null) {
            joinWorker.initAll();
            joinWorker = null;
        }
    }
}
