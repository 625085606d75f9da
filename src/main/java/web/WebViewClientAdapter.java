/*
 * Adapts WebView events to a WebEventListener. Page start and finish, both error overloads, SSL
 * errors and URL loading are logged and forwarded whenever a listener is present. Page start and
 * finish also call the BaseWebViewClient versions after the listener. The error, SSL and URL
 * handlers do not call the superclass.
 */
package web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.common.common.utils.Logger;

import webclient.BaseWebViewClient;
import weblistener.WebEventListener;

public class WebViewClientAdapter extends BaseWebViewClient {

    WebEventListener listener;

    public WebViewClientAdapter(WebEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.LogD("MyWebViewClient", "onPageFinished....> " + url);
        if (listener != null) {
            listener.onPageFinished(url);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.LogD("MyWebViewClient", "onPageStarted....> " + url);
        if (listener != null) {
            listener.onPageStarted(url);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        // Only the error code is logged; the description and failing URL are not passed to the
        // listener.
        Logger.LogD("MyWebViewClient", "onReceivedError old....> " + errorCode);
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {

        Logger.LogD("MyWebViewClient", "onReceivedSslError....> ");

        if (listener != null) {
            // Only the listener receives the SslErrorHandler, and super is not called, so the
            // listener decides whether loading proceeds.
            listener.onSslError(handler);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.LogD("MyWebViewClient", "shouldOverrideUrlLoading....> " + url);

        if (listener != null) {
            listener.overrideUrlLoading(view,url);
        }

        // Returning true stops WebView from loading the URL itself, even when no listener is set,
        // so the listener owns all navigation.
        return true;
    }

    /**
     * The request-based overload reports the same argument-free onError as the older one above, so
     * the listener cannot tell the two apart.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
                                WebResourceError error) {

        Logger.LogD("MyWebViewClient", "onReceivedError new ....> ");

        if(listener!=null)
        {
            listener.onError();
        }
    }
}
