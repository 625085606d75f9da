/*
 * Fetches temporary access credentials for a storage bucket over HTTP and caches them per bucket
 * name, so a bucket's token is fetched again only when it is missing or expired. getStsToken is
 * synchronized, so the map is read and filled by one thread at a time, and a second caller for the
 * same bucket waits for the first fetch and then gets the cached token.
 */
package com.common.third.manager.oss;

import android.net.Uri;

import com.common.common.UserAppHelper;
import com.common.dl.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches a bucket's temporary upload credentials from the STS server at the oss_sts_url string
 * and keeps each one until it expires.
 */
public class StsTokenManager {

    public static class StsToken {
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
        /** Milliseconds since the epoch. */
        public long expiration;

        public boolean isExpired() {
            // Expiry is inclusive: a token whose expiration equals the current millisecond already
            // counts as expired.
            return System.currentTimeMillis() >= expiration;
        }
    }

    private final Map<String, StsToken> tokens = new HashMap<>();

    public synchronized StsToken getStsToken(String bucketName) throws IOException {
        StsToken token = tokens.get(bucketName);
        if (token != null && !token.isExpired()) {
            return token;
        }
        // Uri.Builder encodes the bucket name as the bucket query parameter.
        String url = Uri.parse(UserAppHelper.curApp().getString(R.string.oss_sts_url)).buildUpon()
                .appendQueryParameter("bucket", bucketName).build().toString();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 throws before the cache is touched, so the next call for
            // this bucket tries the server again.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("sts refused: " + connection.getResponseCode());
            }
            token = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), StsToken.class);
        } finally {
            connection.disconnect();
        }
        // Overwrites an expired entry for the same bucket.
        tokens.put(bucketName, token);
        return token;
    }
}
