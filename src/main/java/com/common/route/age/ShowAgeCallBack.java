package com.common.route.age;

public interface ShowAgeCallBack {
    /**
     * ageValue is "1" (above 13), "2" (below 13) or the value kept when nothing was answered.
     */
    void ageFinish(String ageValue, Boolean answered);
}
