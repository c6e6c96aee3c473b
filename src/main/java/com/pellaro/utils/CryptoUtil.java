/*
 * Encodes bytes as Base64 text without line breaks, and decodes such text back into a UTF-8
 * string.
 */
package com.pellaro.utils;

import android.util.Base64;

/**
 * 账号缓存的存储编码（Base64）；解不开的内容 decrypt 返回 null
 */
public class CryptoUtil {
    public static String encrypt(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decrypt(String data) {
        try {
            return new String(Base64.decode(data, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
