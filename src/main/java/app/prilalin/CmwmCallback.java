/*
 * Receives the sampler's tagged log lines and its event parameter maps.
 */
package app.prilalin;

import java.util.HashMap;

public interface CmwmCallback {
    void onLog(String tag, String message);
    void onEvent(HashMap<String, Object> params);
}
