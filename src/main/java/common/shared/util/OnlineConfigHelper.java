/*
 * Passes a key straight to BaseActivityHelper.getOnlineConfigParams and returns its answer.
 */
package common.shared.util;

import com.common.common.BaseActivityHelper;

public class OnlineConfigHelper {

    public static String getOnlineParam(String key) {
        return BaseActivityHelper.getOnlineConfigParams(key);
    }
}
