package com.common.route.age;

import android.app.Activity;

/**
 * The age check that the game calls.
 */
public interface AgeProvider {
    String getAgeValue();

    void setAgeOptionListener(AgeOptionListener listener);

    void showAge(Activity activity, String position, ShowAgeCallBack callBack);
}
