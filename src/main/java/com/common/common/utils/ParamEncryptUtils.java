package com.common.common.utils;

/**
 * Encrypts request parameters for the SDK's servers with the framework's parameter key.
 */
public class ParamEncryptUtils {

    public static final String KEY = "REPLACE_WITH_KEY";

    public static String encrypt(String content) {
        return CryptoUtils.encrypt(content, KEY);
    }
}
