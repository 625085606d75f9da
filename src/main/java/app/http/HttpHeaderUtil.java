/*
 * Supplies an empty header map and ignores the m_2 argument it receives.
 */
package app.http;

import com.maticoo.sdk.video.exo.upstream.m_2;

import java.util.Collections;
import java.util.Map;

public final class HttpHeaderUtil {
    public static Map emptyHeaders(m_2 input) {
        return Collections.emptyMap();
    }
}
