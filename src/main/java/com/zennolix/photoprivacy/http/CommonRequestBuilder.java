/*
 * Builds the form-encoded body for backend POSTs. The caller's params and a device header become
 * one JSON object, which is gzipped, encrypted, Base64-encoded and URL-encoded into the edata
 * field. Fixed encoding fields and a platform field are added around it. A failure in any encoding
 * step drops edata instead of throwing.
 */
package com.zennolix.photoprivacy.http;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.DeviceIdManager;
import com.zennolix.photoprivacy.common.http.PublicHeader;
import com.zennolix.photoprivacy.common.http.PublicHeaderFactory;
import com.zennolix.photoprivacy.common.utils.GsonProvider;
import com.zennolix.photoprivacy.connectivity.NetworkTypeDetector;
import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.util.RomUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommonRequestBuilder {

    private CommonRequestBuilder() {
    }

    public static <Params> RequestBody createCommonRequestBody(Params params) {
        // The header starts from the device snapshot. It is then overwritten with the device id,
        // the saved advertising id, the install and current channels, the network type and the
        // brand version.
        PublicHeader publicHeader = PublicHeaderFactory.getDevicePublicJson(AppContextHolder.getGlobalContext());
        publicHeader.setP_did(getDeviceId());
        publicHeader.setP_ad_id(com.zennolix.photoprivacy.GaidHelper.getPreferencesSavedGaid());
        publicHeader.setP_ic(AppSettings.getInitChannel());
        publicHeader.setP_cc(AppSettings.getCurrentChannel());
        publicHeader.setP_network(NetworkTypeDetector.getNetWorkTypeNotEmpty());
        publicHeader.setP_b_os(RomUtils.getBrandPhoneVersion());
        // The same string is passed to encryption as pEnc and sent to the server as p_encid.
        Map<String, String> map = createEData("params", params, publicHeader, "xdlock1.0.1",true);
        map.put("gzipType", "1");
        map.put("p_encid", "xdlock1.0.1");
        map.put("encryType", "1");
        // The joined result looks like p_p=android&edata=...&gzipType=1&..., with the order of the
        // pairs after p_p set by HashMap iteration.
        return RequestBody.create(getRequestBodyData(map), MediaType.parse("application/x-www-form-urlencoded"));
    }

    private static <Params, Header> Map<String, String> createEData(
            String key,
            Params params,
            Header header,
            String pEnc,
            boolean isUrlEncode
    ) {
        Map<String, Object> allParamsMap = new HashMap<>();
        // The JSON shape is {"public": header, key: params}.
        allParamsMap.put("public", header);
        allParamsMap.put(key, params);

        Map<String, String> edatMap = new HashMap<>();
        String paramStr = GsonProvider.getGsonHasTypeAdapter().toJson(allParamsMap);
        if (AppLog.debugEnabled){
            AppLog.myLongLog("CommonBody", paramStr);
        }
        String out = edata(paramStr, pEnc);
        // If edata fails it returns null, the map stays empty, and the body then has no edata
        // field.
        if (out != null) {
            String resData;
            // The Charset overload of URLEncoder.encode exists from API 33. Older levels use the
            // charset-name overload, and its checked exception ends with an empty map.
            // URL-encoding is needed because Base64 output can contain +, / and =.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                resData = isUrlEncode ? URLEncoder.encode(out, StandardCharsets.UTF_8) : out;
            } else {
                try {
                    resData = isUrlEncode ? URLEncoder.encode(out, "UTF-8") : out;
                } catch (Exception e) {
                    return edatMap;
                }
            }
            edatMap.put("edata", resData);
        }
        return edatMap;
    }

    // gzip, encrypt and Base64-encode the JSON payload
    private static String edata(String json, String pEnc) {
        try {
            // The order matters: gzip first, then encrypt, then Base64 with NO_WRAP, so that no
            // line breaks end up inside the form value.
            byte[] edata = com.zennolix.photoprivacy.endecrypt.AesCrypto.encrypt(com.zennolix.photoprivacy.common.utils.ArchiveUtils.gzip(json.getBytes("UTF-8")), pEnc);
            return Base64.encodeToString(edata, Base64.NO_WRAP);
        } catch (Exception ignore) {
        }
        return null;
    }

    private static String getDeviceId(){
        String preferencesSaveDeviceId = DeviceIdManager.getFromPref();
        // An empty saved id triggers loadUserDeviceIdIfNeed and a second read. The result can
        // still be empty if that load stores nothing.
        if (TextUtils.isEmpty(preferencesSaveDeviceId)){
            DeviceIdManager.loadUserDeviceIdIfNeed();
            preferencesSaveDeviceId = DeviceIdManager.getFromPref();
        }
        return preferencesSaveDeviceId;
    }

    private static String getRequestBodyData(Map<String, String> params) {
        StringBuilder sb = new StringBuilder("");
        sb.append("p_p").append("=").append("android");
        if (params != null && !params.isEmpty()) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                sb.append("&");
                sb.append(key);
                sb.append("=");
                sb.append(params.get(key));
            }
        }

        return sb.toString();
    }
}
