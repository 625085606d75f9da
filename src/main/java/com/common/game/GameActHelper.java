package com.common.game;

import com.common.common.UserAppHelper;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.TypeUtil;

/** The game's settings that the SDK's views follow. */
public class GameActHelper {

    /** The manifest meta-data APP_LOCAL: 0 for a game in mainland China, 1 (the default) elsewhere. */
    public static int getAppLocal() {
        return TypeUtil.getInt(CommonUtil.getAppKey("APP_LOCAL", UserAppHelper.curApp()), 1);
    }
}
