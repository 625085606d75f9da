/*
 * Uploads one file per call on the calling thread. init stores the bucket, its token and the token
 * manager. upload runs put, deletes a zipped file, then tells the listener. put renews an expired
 * token, signs the request, streams the file with an HTTP PUT and returns the URL only on a 200
 * answer.
 */
package com.common.third.manager.oss;

import android.util.Base64;

import com.common.common.UserAppHelper;
import com.common.dl.R;
import com.common.route.oss.OSSProvider.OnUploadListener;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Puts the file to the OSS endpoint at the oss_endpoint string (endpoint/bucket/key), signed with
 * the STS key as OSS asks: HMAC-SHA1 of the verb, type, date, security token header and resource.
 */
public class OssUploaderProviderImpl implements OssUploaderProvider {
    private static final String CONTENT_TYPE = "application/octet-stream";
    private String bucketName;
    /**
     * put replaces this token when it has expired, so later uploads reuse the renewed one.
     */
    private StsTokenManager.StsToken token;
    private StsTokenManager tokenManager;

    @Override
    public void init(String bucketName, StsTokenManager.StsToken token, StsTokenManager tokenManager) {
        this.bucketName = bucketName;
        this.token = token;
        this.tokenManager = tokenManager;
    }

    /** isAsync callers already run on a worker thread, so both kinds upload here. */
    @Override
    public void upload(boolean isAsync, String objectKey, String filePath, boolean zipped, OnUploadListener listener) {
        // If put throws, url stays null and the listener gets the exception through onFailed; a
        // null listener hears nothing.
        String url = null;
        Exception failure = null;
        try {
            url = put(new File(filePath), objectKey);
        } catch (Exception e) {
            failure = e;
        }
        // The zip goes before the listener hears, so the game never sees the SDK's copy.
        if (zipped) {
            new File(filePath).delete();
        }
        if (listener != null && failure == null) {
            listener.onSuccess(url);
        } else if (listener != null) {
            listener.onFailed(failure);
        }
    }

    /** The file's address once the endpoint took it. */
    private String put(File file, String objectKey) throws Exception {
        // Renewed before signing, because both the signature and the security-token header read
        // this token's fields.
        if (token.isExpired()) {
            token = tokenManager.getStsToken(bucketName);
        }
        String resource = "/" + bucketName + "/" + objectKey;
        String url = UserAppHelper.curApp().getString(R.string.oss_endpoint) + resource;
        // Locale.US keeps day and month names in English whatever the device's locale. The format
        // is built per call rather than shared.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        // The two newlines after PUT leave the Content-MD5 line empty. The date and token here
        // must equal the Date and x-oss-security-token headers sent below. For bucket "logs" and
        // key "a/b.zip", the resource is "/logs/a/b.zip".
        String toSign = "PUT\n\n" + CONTENT_TYPE + "\n" + date + "\nx-oss-security-token:" + token.securityToken + "\n" + resource;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(token.accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        // NO_WRAP keeps line breaks out of the Authorization header.
        String signature = Base64.encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", CONTENT_TYPE);
        connection.setRequestProperty("Date", date);
        connection.setRequestProperty("x-oss-security-token", token.securityToken);
        connection.setRequestProperty("Authorization", "OSS " + token.accessKeyId + ":" + signature);
        // The body stream is closed before getResponseCode reads the answer.
        try (OutputStream out = connection.getOutputStream()) {
            Files.copy(file.toPath(), out);
        }
        int code = connection.getResponseCode();
        connection.disconnect();
        // Only 200 counts as success; any other code, even another 2xx, throws and reaches the
        // listener's onFailed.
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("oss refused: " + code);
        }
        return url;
    }
}
