/*
 * Callbacks for a WebView's page start and finish, load errors, SSL errors with the handler to
 * answer them, and URL-loading overrides.
 */
package weblistener;

import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * Receives the WebView events that WebViewClientAdapter forwards.
 */
public interface WebEventListener {
    void onPageStarted(String url);

    void onPageFinished(String url);

    void onError();

    void onSslError(SslErrorHandler handler);

    void overrideUrlLoading(WebView view, String url);
}
