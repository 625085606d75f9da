/*
 * Checks that WebViewClientAdapter passes page started, page finished, URL override and error
 * events to a WebEventListener, in the order they happen. It also checks that
 * shouldOverrideUrlLoading returns true both with a listener and with null; true tells the WebView
 * that the app handles the URL, so the view does not load it.
 */
package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weblistener.WebEventListener;

@RunWith(RobolectricTestRunner.class)
public class WebViewClientAdapterTest {

    @Test
    public void pageEventsReachTheListenerAndUrlsAreNeverLoadedByTheView() {
        // Each listener method records a tagged entry; onSslError would add "ssl", which the
        // expected list does not contain.
        final List<String> seen = new ArrayList<>();
        WebViewClientAdapter adapter = new WebViewClientAdapter(new WebEventListener() {
            public void onPageStarted(String url) { seen.add("started " + url); }
            public void onPageFinished(String url) { seen.add("finished " + url); }
            public void onError() { seen.add("error"); }
            public void onSslError(SslErrorHandler handler) { seen.add("ssl"); }
            public void overrideUrlLoading(WebView view, String url) { seen.add("override " + url); }
        });
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        view.setWebViewClient(adapter);
        adapter.onPageStarted(view, "https://a", null);
        adapter.onPageFinished(view, "https://a");
        assertTrue(adapter.shouldOverrideUrlLoading(view, "https://b"));
        // Only the fact that onError ran is recorded; the code -2, the description and the URL are
        // not.
        adapter.onReceivedError(view, -2, "lost", "https://b");
        assertEquals("[started https://a, finished https://a, override https://b, error]", seen.toString());
        // With no listener, the adapter must still claim the URL, and must not throw.
        assertTrue(new WebViewClientAdapter(null).shouldOverrideUrlLoading(view, "https://c"));
    }
}
