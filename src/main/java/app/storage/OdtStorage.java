/*
 * Keeps one encrypted string in the private "odt_storage" preferences under key "odt". save
 * encrypts the text with OdtCipher and stores the returned pair as a two-element JSON array. load
 * reads the array back, Base64-decodes the first element as the IV and decrypts the second.
 * Failures in either direction are reported through T_2 as encryption exceptions instead of being
 * thrown.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.digitalturbine.ignite.authenticator.events.T_2;
import com.digitalturbine.ignite.authenticator.events.c_2;
import com.digitalturbine.ignite.authenticator.events.d_2;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import odtcrypto.OdtCipher;
import odterrors.ExceptionMessages;

import org.json.JSONArray;
import org.json.JSONException;

public final class OdtStorage {
    public final OdtCipher crypto;

    public final SharedPreferences prefs;

    public OdtStorage(  final Context context) {
        this.prefs = context.getSharedPreferences("odt_storage", Context.MODE_PRIVATE);
        this.crypto = new OdtCipher();
    }

    public final void save(  final String s) {
        try {
            Pair<String, String> pair = this.crypto.encrypt(s);
            JSONArray jsonArray = new JSONArray();
            // The element order here must match load: index 0 is read as the IV and index 1 as the
            // ciphertext.
            jsonArray.put(pair.first).put(pair.second);
            // apply writes to disk asynchronously, and each save overwrites the previous value.
            this.prefs.edit().putString("odt", jsonArray.toString()).apply();
        } catch (IOException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException ignored) {
            T_2.T(d_2.ENCRYPTION_EXCEPTION, ExceptionMessages.build(ignored, c_2.FAILED_STORE_ENCRYPTED_DATA));
        } catch (Exception ignored) {
            T_2.T(d_2.ENCRYPTION_EXCEPTION, ExceptionMessages.build(ignored, c_2.FAILED_STORE_ENCRYPTED_DATA));
        }
    }

    public final String load() {
        final String stored = this.prefs.getString("odt", null);
        // A missing or empty stored value skips parsing and returns an empty string.
        if (!TextUtils.isEmpty(stored)) {
            try {
                final JSONArray jsonArray = new JSONArray(stored);
                final String iv = jsonArray.getString(0);
                final String cipherText = jsonArray.getString(1);
                return this.crypto.decrypt(cipherText, Base64.decode(iv, Base64.DEFAULT));
            } catch (IOException | JSONException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException ignored) {
                T_2.T(d_2.ENCRYPTION_EXCEPTION, ExceptionMessages.build(ignored, c_2.FAILED_EXTRACT_ENCRYPTED_DATA));
                // A failed decrypt returns an empty string, so callers cannot tell it apart from
                // nothing stored.
                return "";
            } catch (Exception ignored) {
                T_2.T(d_2.ENCRYPTION_EXCEPTION, ExceptionMessages.build(ignored, c_2.FAILED_EXTRACT_ENCRYPTED_DATA));
                return "";
            }
        }
        return "";
    }
}
