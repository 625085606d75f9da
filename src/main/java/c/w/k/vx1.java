package c.w.k;

import com.common.common.BaseActivityHelper;

import onlineconfig.OnlineConfigManager;

/** The online config as the providers read it (the name is the one its callers use). */
public class vx1 {

    public static void addConfigSuccessListener(hx1 listener) {
        OnlineConfigManager.addConfigSuccessListener(listener);
    }

    /** The online param of that key; "" when absent. */
    public static String GN(String key) {
        return BaseActivityHelper.getOnlineConfigParams(key);
    }
}
