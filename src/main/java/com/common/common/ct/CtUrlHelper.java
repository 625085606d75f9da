package com.common.common.ct;

import android.content.Context;

import com.common.common.UserAppHelper;

/** Looks the app's resources up by type and name. */
public class CtUrlHelper {

    /** The id of the resource, or 0 when the app has none of that name. */
    public static int getIdByName(String type, String name) {
        Context context = UserAppHelper.curApp();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
