/*
 * encrypt draws a 16-byte iv from SecureRandom on each call, so equal texts give different cipher
 * texts, and both parts are Base64 without line breaks. decrypt takes the iv as raw bytes, so a
 * caller holding encrypt's pair must Base64-decode its first element before passing it.
 */
package odtcrypto;

import android.util.Base64;
import android.util.Pair;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a fresh iv for each text. encrypt gives the pair (Base64 iv, Base64
 * cipher text); decrypt takes the cipher text and the iv's bytes.
 */
public final class OdtCipher {

    /**
     * The key is 16 UTF-8 bytes, which makes this AES-128.
     */
    private static final byte[] KEY = "odt-storage-key!".getBytes(StandardCharsets.UTF_8);

    public Pair<String, String> encrypt(String text) throws IOException, GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] data = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return new Pair<>(Base64.encodeToString(iv, Base64.NO_WRAP), Base64.encodeToString(data, Base64.NO_WRAP));
    }

    public String decrypt(String cipherText, byte[] iv) throws IOException, GeneralSecurityException {
        // A wrong iv garbles only the first block, while a wrong key or damaged text usually fails
        // the padding check with a GeneralSecurityException.
        byte[] data = cipher(Cipher.DECRYPT_MODE, iv).doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
        return new String(data, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
