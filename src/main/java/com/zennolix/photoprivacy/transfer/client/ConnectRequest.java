/*
 * Describes the local app and device to a peer when a transfer connection is set up, and parses
 * the same shape back from a peer's JSON. getMyConnectRequestData fills a new instance from
 * package info, the Wi-Fi MAC, stored identifiers, the locale, Build values and the ABI width, and
 * getMyInfoJson serializes it with the adapter-aware Gson. fromJSON and fromJSONArray build
 * instances from received text with the plain Gson. Fields the peer leaves out keep their Java
 * defaults, which getMyPort and isSupportObb interpret. The app identifier is kept in preferences
 * under one key, so it stays the same across calls and launches.
 */
package com.zennolix.photoprivacy.transfer.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.GaidHelper;
import com.zennolix.photoprivacy.common.abi.AbiUtils;
import com.zennolix.photoprivacy.common.app.AppUtils;
import com.zennolix.photoprivacy.common.gson.GsonExcluded;
import com.zennolix.photoprivacy.common.utils.LocaleUtils;
import com.zennolix.photoprivacy.common.utils.GsonProvider;
import com.zennolix.photoprivacy.common.utils.IdGenerator;
import com.zennolix.photoprivacy.data.PreferenceFacade;
import com.zennolix.photoprivacy.transfer.IpUtils;
import com.zennolix.photoprivacy.transfer.utils.WifiUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Locale;

/**
 * Keep stops code shrinking from renaming or removing members, which matters because Gson maps
 * JSON keys to these field names by reflection.
 */
@Keep
public class ConnectRequest {

    /**
     * Sent as the deviceType of every request built by getMyConnectRequestData.
     */
    public static final String DEVICE_TYPE_ANDROID = "android";
    /**
     * Copied into protocol_vn of locally built requests, so isSupportObb is true for them.
     */
    private static final int PROTOCOL_VN = 1;
    private String nickname;
    /**
     * Marked GsonExcluded and never set by getMyConnectRequestData; it is filled only through
     * setId.
     */
    @GsonExcluded
    private String id;
    private String deviceType;
    private String packageName;
    private String versionCode;
    private String versionName;
    private String gpAccount;
    private String app_lg;
    private String ip;
    private String mac;
    /**
     * A peer's JSON without a port leaves this at 0, which getMyPort maps to 6678.
     */
    private int port;
    private boolean apClient = false;
    /**
     * Like id, this is GsonExcluded and set only through setUa.
     */
    @GsonExcluded
    private String ua;
    private String session;
    private String gaid;
    private String android_id;
    private String ml;
    private String bd;
    private String abi;
    private int protocol_vn;
    private String identifier_id;   // 用于识别每个 app

    /**
     * Private, so instances come only from getMyConnectRequestData or from Gson, which can call a
     * private no-arg constructor.
     */
    private ConnectRequest() {

    }

    /**
     * Parses a single object with the plain Gson rather than the type-adapter Gson used by
     * getMyInfoJson.
     */
    public static ConnectRequest fromJSON(String json) {
        return GsonProvider.getGson().fromJson(json, new TypeToken<ConnectRequest>() {
        }.getType());
    }

    public static List<ConnectRequest> fromJSONArray(String json) {
        return GsonProvider.getGson().fromJson(json, new TypeToken<List<ConnectRequest>>() {
        }.getType());
    }

    @SuppressLint("HardwareIds")
    private static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Reads the stored id and makes and saves a new one with IdGenerator only when the key is
     * missing or its value is empty. Later calls therefore return the saved value.
     */
    public static String getMyAppIdentifier() {
        String myAppIdentifier = null;
        if (PreferenceFacade.getInstance().contains("t_my_app_id")) {
            myAppIdentifier = PreferenceFacade.getInstance().getString("t_my_app_id", "");
        }
        if (TextUtils.isEmpty(myAppIdentifier)) {
            myAppIdentifier = IdGenerator.create();
            PreferenceFacade.getInstance().putString("t_my_app_id", myAppIdentifier);
        }
        return myAppIdentifier;
    }

    /**
     * The caller supplies the IP and whether this side is an AP client. Everything else is
     * gathered here, and the port is always 6678, the same as the getMyPort fallback.
     */
    public static ConnectRequest getMyConnectRequestData(Context context, boolean isApClient, @NonNull String ip) {
        ConnectRequest connectRequest = new ConnectRequest();
        connectRequest.setNickname(IpUtils.getNickname());
        connectRequest.setIdentifier_id(getMyAppIdentifier());
        connectRequest.setIp(ip);
        connectRequest.setDeviceType(DEVICE_TYPE_ANDROID);
        connectRequest.setPackageName(context.getPackageName());
        connectRequest.setVersionCode(AppUtils.getMyVersionCode(context));
        connectRequest.setVersionName(AppUtils.getMyVersionName(context));
        // The MAC is lowercased so it is sent in one consistent letter case.
        connectRequest.setMac(WifiUtils.getMacAddress().toLowerCase(Locale.getDefault()));
        // The account field is always sent as an empty string.
        connectRequest.setGpAccount("");
        connectRequest.setPort(6678);
        connectRequest.setApClient(isApClient);
        // Uses the GAID already saved in preferences and does no lookup here.
        connectRequest.setGaid(GaidHelper.getPreferencesSavedGaid());
        connectRequest.setAndroid_id(getAndroidId(context));
        connectRequest.setApp_lg(LocaleUtils.getLocaleLanguage());
        connectRequest.setMl(Build.MODEL);
        connectRequest.setBd(Build.BOARD);
        boolean is64 = AbiUtils.is64();
        // The ABI is sent only as its width, "64" or "32", as reported by AbiUtils.
        connectRequest.setAbi(is64 ? "64" : "32");
        connectRequest.setProtocol_vn(PROTOCOL_VN);
        return connectRequest;
    }

    /**
     * The JSON is built by getGsonHasTypeAdapter, which is a different Gson from the one fromJSON
     * uses.
     */
    public static String getMyInfoJson(Context context, boolean isApClient, @NonNull String ip) {
        return GsonProvider.getGsonHasTypeAdapter().toJson(getMyConnectRequestData(context, isApClient, ip));
    }

    public String getAbi() {
        return abi;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public String getApp_lg() {
        return app_lg;
    }

    public String getBd() {
        return bd;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getGaid() {
        return gaid;
    }

    public String getGpAccount() {
        return gpAccount;
    }

    public String getId() {
        return id;
    }

    public String getIdentifier_id() {
        return identifier_id;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getMl() {
        return ml;
    }

    /**
     * Falls back to 6678 when the port is 0. For example, a peer JSON with no port gives 6678, and
     * port 8080 gives 8080.
     */
    public int getMyPort() {
        if (getPort() == 0) {
            return 6678;
        } else {
            return getPort();
        }
    }

    public String getNickname() {
        return nickname;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPort() {
        return port;
    }

    public int getProtocol_vn() {
        return protocol_vn;
    }

    public String getSession() {
        return session;
    }

    public String getUa() {
        return ua;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isApClient() {
        return apClient;
    }

    /**
     * A peer JSON without protocol_vn parses as 0 and gives false. Requests built here carry 1 and
     * give true.
     */
    public boolean isSupportObb() {
        return protocol_vn >= 1;
    }

    public void setAbi(String abi) {
        this.abi = abi;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setApClient(boolean apClient) {
        this.apClient = apClient;
    }

    public void setApp_lg(String app_lg) {
        this.app_lg = app_lg;
    }

    public void setBd(String bd) {
        this.bd = bd;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setGpAccount(String gpAccount) {
        this.gpAccount = gpAccount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentifier_id(String identifier_id) {
        this.identifier_id = identifier_id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMl(String ml) {
        this.ml = ml;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setProtocol_vn(int protocol_vn) {
        this.protocol_vn = protocol_vn;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
