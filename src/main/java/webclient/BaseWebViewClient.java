package webclient;

import android.webkit.WebViewClient;

/**
 * The SDK's base for its WebView clients.
 */
public class BaseWebViewClient extends WebViewClient {
}
