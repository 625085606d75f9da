package com.common.common.utils;

/**
 * The AES cipher of CryptoUtils under the name that the server callers use.
 */
public class CipherUtils extends CryptoUtils {
}
