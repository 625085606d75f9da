/*
 * Signs in through Android Credential Manager with a Sign in with Google option, then turns the
 * returned ID token into parameters for the shared submitLogin. startLogin resolves the activity
 * and shows status "0". startGoogleLogin then makes an async credential request on its own
 * executor; the callback shuts that executor down and either reports an error or passes the
 * response on. Only a custom credential of the Google ID token type is accepted. The token's "sub"
 * claim becomes both openId and unionId. Every failure ends in finishWithError, which hides
 * loading and shows the failure view.
 */
package app.login.adapter;

import android.net.Uri;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.util.Base64;

import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialException;

import com.common.account.bean.LoginIconBean;
import com.common.account.utils.LoginFormat;
import com.common.common.ct.CtUrlHelper;
import com.common.common.workmanager.ThreadPoolHelper;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * google登录
 */

public class GoogleLoginAdapter extends LoginAdapter implements LoginService {

    /**
     * Created on first use by getCredentialManager from the current activity, then reused.
     */
    private CredentialManager credentialManager;

    @Override
    public LoginIconBean getLoginIcon() {
        return new LoginIconBean("login_google_nobg", "login_google");
    }

    /**
     * Runs when the cancellation signal fires. The empty status means showLoginFailure shows the
     * failure status view instead of reopening login choice.
     */
    private void onLoginCancel() {
        logInfo("google login cancel");
        finishWithError("SDK:login cancel", "");
    }

    private void finishWithError(String errorMsg, String status) {
        showLoading(false);
        showLoginFailure(errorMsg, status);
    }

    /**
     * Decodes URL-safe Base64 without padding or wrapping, as used in token segments. Returns null
     * when the input is not valid Base64, after logging the message.
     */
    private String decodeBase64(String encoded) {
        String decoded = null;
        try {
            byte[] decodedBytes = Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            decoded = new String(decodedBytes, Charset.defaultCharset());
        } catch (IllegalArgumentException e) {
            logInfo(e.getMessage());
        }
        return decoded;
    }

    private void startGoogleLogin() {
        logInfo("google login");
        // The client id comes from a string resource whose id is looked up by name at runtime.
        String clientId = activity.getString(CtUrlHelper.getIdByName("string", "google_web_client_id"));
        GetSignInWithGoogleOption signInWithGoogleOption = new GetSignInWithGoogleOption
                .Builder(clientId).build();
        GetCredentialRequest getCredRequest = new GetCredentialRequest.Builder()
                .addCredentialOption(signInWithGoogleOption)
                .build();
        CancellationSignal cancellationSignal = new CancellationSignal();
        // Cancelling this signal routes to onLoginCancel.
        cancellationSignal.setOnCancelListener(this::onLoginCancel);
        // A new executor is made for each attempt, and both callback branches shut it down once
        // the request completes.
        ExecutorService executor = ThreadPoolHelper.newExecutor("login-google-LoginGoogleAdapter");
        getCredentialManager().getCredentialAsync(
                activity,
                getCredRequest,
                cancellationSignal,
                executor,
                new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                    @Override
                    public void onError(GetCredentialException e) {
                        logInfo("getCredentialAsync error:" + e.getMessage());
                        executor.shutdown();
                        // An empty exception message is replaced by a fixed text, and both forms
                        // get the "SDK:" prefix.
                        String errorMsg = TextUtils.isEmpty(e.getMessage()) ? "SDK:GetCredentialException" : "SDK:" + e.getMessage();
                        finishWithError(errorMsg, "");
                    }

                    @Override
                    public void onResult(GetCredentialResponse getCredentialResponse) {
                        executor.shutdown();
                        handleCredentialResponse(getCredentialResponse);
                    }
                }
        );
    }

    private CredentialManager getCredentialManager() {
        if (credentialManager == null) {
            credentialManager = CredentialManager.Companion.create(activity);
        }
        return credentialManager;
    }

    /**
     * For a token "a.b.c", segment "b" is Base64-decoded, parsed as JSON, and its "sub" value
     * returned. The result is "" when there are fewer than two segments, decoding yields nothing,
     * parsing throws, or "sub" is absent.
     */
    private String extractUserId(String token) {
        String userId = "";
        String[] segments = token.split("\\.");
        if (segments.length >= 2) {
            try {
                String json = decodeBase64(segments[1]);
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = new JSONObject(json);
                    userId = jsonObject.optString("sub");
                }
            } catch (JSONException e) {
                logInfo("decodeGetSubId json exception:" + e.getMessage());
            }
        }
        return userId;
    }

    private void handleCredentialResponse(GetCredentialResponse getCredentialResponse) {
        Credential credential = getCredentialResponse.getCredential();
        // Any other credential type is reported as a failure that names the type.
        if (credential instanceof CustomCredential
                && "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
                .equals(credential.getType())) {
            GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.getData());
            handleGoogleCredential(googleIdTokenCredential);
        } else {
            finishWithError("SDK:loginType fail " + credential.getType(), "");
        }
    }

    private void handleGoogleCredential(GoogleIdTokenCredential googleIdTokenCredential) {
        // Any exception while reading the credential or building parameters becomes a failure with
        // an "SDK:" prefix.
        try {
            String idToken = googleIdTokenCredential.getIdToken();
            String userId = extractUserId(idToken);
            // An empty subject stops the flow before any request is sent.
            if (TextUtils.isEmpty(userId)) {
                finishWithError("SDK:userId null", "");
                return;
            }
            Uri pictureUri = googleIdTokenCredential.getProfilePictureUri();
            String displayName = googleIdTokenCredential.getDisplayName();
            HashMap<String, Object> params = new HashMap<>();
            params.put("openId", userId);
            // The icon entry is added only when a profile picture URI exists; nickname and name
            // may carry a null display name.
            if (pictureUri != null) {
                params.put("icon", pictureUri.toString());
            }
            params.put("unionId", userId);
            params.put("idToken", idToken);
            params.put("nickname", displayName);
            params.put("name", displayName);
            logInfo(" openId:" + userId + " icon:" + pictureUri + " name:" + displayName);
            // submitLogin adds type and subType, and the server response then comes back through
            // the base loginListener.
            submitLogin(params);
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = "get userInfo exception";
            }
            logInfo(errorMsg);
            errorMsg = "SDK:" + errorMsg;
            finishWithError(errorMsg, "");
        }
    }


    @Override
    public LoginFormat getLoginFormat() {
        return LoginFormat.GOOGLE;
    }

    @Override
    public void startLogin(String from, String loginType) {
        super.startLogin(from, loginType);
        logInfo(" 进入GOOGLE登录");
        // Must run before startGoogleLogin, which uses activity for the resource lookup and the
        // credential request.
        ensureActivity();
        showStatus("0");
        startGoogleLogin();
    }
}
