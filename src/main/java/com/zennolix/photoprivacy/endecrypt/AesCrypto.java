/*
 * Holds a static table of versioned AES keys and builds one shared encrypt Cipher and one decrypt
 * Cipher per version when the class loads. It uses them to turn Base64 strings tagged with a
 * "${version}_" prefix back into text. decryptContainsVersionInfoValue reads the version, strips
 * the prefix, Base64-decodes the rest and hands the bytes to decrypt(byte[], String), which falls
 * back to the default version and then to an unpadded retry. A separate CBC path decrypts with a
 * key and IV passed in as strings. Every public method is static synchronized, so one thread at a
 * time uses the shared Cipher objects.
 */
package com.zennolix.photoprivacy.endecrypt;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zennolix.photoprivacy.common.hex.HexUtils;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.util.Base64Util;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    /**
     * Ciphers keyed by the version string in column 0 of confTable, filled once by initCipher and
     * reused across calls.
     */
    public static HashMap<String, Cipher> encryptCiphers = new HashMap<>(8);
    public static HashMap<String, Cipher> decryptCiphers = new HashMap<>(8);
    /**
     * Version used when the requested one has no cipher; if it has none either, decrypt and
     * encrypt return the input bytes unchanged.
     */
    public static String default_key_version = "0";

    /**
     * Each row holds the version, the key as hex, the key algorithm, the encrypt transformation
     * and the decrypt transformation.
     */
    public static String[][] confTable = null;

    public static String[][] getConf_table() {
        return confTable;
    }

    private static void initConfTable() {
        String[][] temp = new String[][]{
                {"xdlock1.0.1", "YOUR_AES_KEY_1_HEX", "AES", "AES/ECB/PKCS5Padding", "AES/ECB/PKCS5Padding", ""},
                {"1.0.1", "YOUR_AES_KEY_2_HEX", "AES", "AES/ECB/PKCS5Padding", "AES/ECB/PKCS5Padding", " ( 'platform' == 'android' ) ) && ('apiv' >= 23)"}
        };
        confTable = temp;
    }

    static {
        // Must run before initCipher, which iterates confTable and would hit a null array
        // otherwise.
        initConfTable();
        initCipher();
    }

    /**
     * For "${1.0.1}_abc", '{' is at 1 and the last '}' at 7, so the result is "1.0.1"; input
     * without the "${" prefix gives "".
     */
    private static String getMyEncryptVersion(String data) {
        String key_version = "";
        //以${开头的,还有版本号
        if (data.startsWith("${") && data.indexOf("}_") != 0) {
            int firstIndex = data.indexOf('{');
            int endIndex = data.lastIndexOf('}');

            // With no '}' at all, endIndex is -1 and substring throws; the caller's catch then
            // handles it.
            key_version = data.substring(firstIndex + 1, endIndex);
        }
        return key_version;
    }

    /**
     * Returns the input unchanged when it is empty, carries no version, or decrypts to an empty
     * string.
     */
    public static synchronized String decryptContainsVersionInfoValue(String data) {
        if (AppLog.debugEnabled) {
            AppLog.debug("AES", "decryptContainsVersionInfoValue encrypted=" + data);
        }
        String result = data;
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        try {
            String key_version = getMyEncryptVersion(data);
            if (AppLog.debugEnabled) {
                AppLog.debug("AES", "decryptContainsVersionInfoValue version=" + key_version);
            }
            if (TextUtils.isEmpty(key_version))
                return data;
            String decryptStr = removeMyEncryptHeader(data);

            // decrypt returns its input on failure, so a bad key yields the Base64-decoded bytes
            // read as a string rather than an exception.
            byte[] decryptedBytes = decrypt(Base64Util.decode(decryptStr), key_version);
            // Decodes with the platform default charset.
            result = new String(decryptedBytes);
            if (AppLog.debugEnabled) {
                AppLog.debug("AES", "decryptContainsVersionInfoValue decrypted=" + result);
            }
            if (TextUtils.isEmpty(result))
                return data;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    private static String removeMyEncryptHeader(String data) {
        // Splits at the first '_', so "${1.0.1}_abc" becomes "abc".
        int separatorIndex = data.indexOf('_');
        return data.substring(separatorIndex + 1);
    }


    /**
     * AES needs a 16, 24 or 32 byte key and a 16 byte IV; other lengths throw inside the try and
     * the method returns null.
     */
    public static synchronized String decrypt(String key, String iv, String content) {
        IvParameterSpec ivSpec;
        SecretKeySpec secretKeySpec;
        String decryptStr = null;
        try {
            ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
            secretKeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            decryptStr = new String(decryptResult(secretKeySpec, ivSpec, content));
        } catch (Exception e) {
        }
        return decryptStr;
    }

    private static synchronized byte[] decryptResult(SecretKeySpec key, IvParameterSpec vectorKey, String content) {
        byte[] desValue;
        try {
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, vectorKey);
            // Retried below without padding when the padding check fails, which returns the raw
            // final block, padding bytes included.
            byte[] origData = cipher.doFinal(Base64Util.decode(content));
            desValue = origData;
        } catch (BadPaddingException e) {
            try {
                final Cipher cipher2 = Cipher.getInstance("AES/CBC/NoPadding");
                cipher2.init(Cipher.DECRYPT_MODE, key, vectorKey);
                byte[] origData2 = cipher2.doFinal(Base64Util.decode(content));

                desValue = origData2;
            } catch (Exception e2) {
                e2.printStackTrace();
                desValue = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            desValue = null;
        }
        return desValue;
    }

    /**
     * Rows whose hex key or transformation fails are skipped silently, leaving that version absent
     * from both maps.
     */
    private static void initCipher() {
        String[][] local_conf_table = getConf_table();
        for (String[] item : local_conf_table) {
            String key_version = item[0];
            try {
                String encode_key = item[1];
                String key_algorithm = item[2];
                String encryptMode = item[3];
                String decrypt_Mode = item[4];

                byte[] keyBytes = HexUtils.string2Byte(encode_key);
                SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, key_algorithm);

                Cipher encryptCipher = Cipher.getInstance(encryptMode);
                encryptCipher.init(Cipher.ENCRYPT_MODE, skeySpec);
                Cipher decryptCipher = Cipher.getInstance(decrypt_Mode);
                decryptCipher.init(Cipher.DECRYPT_MODE, skeySpec);

                encryptCiphers.put(key_version, encryptCipher);
                decryptCiphers.put(key_version, decryptCipher);
            } catch (Throwable t) {
            }
        }
    }

    @SuppressLint("GetInstance")
    public static synchronized byte[] decrypt(byte[] content, String key_version) {
        Cipher cipher = decryptCiphers.get(key_version);
        try {
            if (cipher == null) {
                cipher = decryptCiphers.get(default_key_version);
            }
            // doFinal resets the cipher to its initialized state, so the cached instance can be
            // reused by the next call.
            return cipher.doFinal(content);
        } catch (BadPaddingException e) {
            try {
                // The retry takes its key from the requested version, not the default; an unknown
                // version gives a null key, init throws and content comes back.
                final Cipher cipher2 = Cipher.getInstance("AES/ECB/NoPadding");
                cipher2.init(Cipher.DECRYPT_MODE, getSecretKey(key_version));
                return cipher2.doFinal(content);
            } catch (Exception e2) {
                return content;
            }
        } catch (Exception e) {
            return content;
        }
    }

    /**
     * Scans the table in order and rebuilds the key from hex; returns null when no row matches.
     */
    private static SecretKey getSecretKey(String key_version) {
        String[][] local_conf_table = getConf_table();
        for (String[] item : local_conf_table) {
            String key_version_item = item[0];
            if (TextUtils.equals(key_version_item, key_version)) {
                return new SecretKeySpec(HexUtils.string2Byte(item[1]), item[2]);
            }
        }

        return null;
    }

    /**
     * Unlike decrypt, errors from doFinal propagate to the caller.
     */
    public static synchronized byte[] encrypt(byte[] content, String key_version) throws Exception {
        Cipher cipher = encryptCiphers.get(key_version);
        if (cipher == null) {
            cipher = encryptCiphers.get(default_key_version);
        }
        if (cipher != null) {
            return cipher.doFinal(content);
        }
        return content;
    }
}
