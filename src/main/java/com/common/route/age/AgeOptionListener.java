/*
 * Callback that AgeProvider.setAgeOptionListener registers; onResult gets a boxed Boolean.
 */
package com.common.route.age;

public interface AgeOptionListener {
    void onResult(Boolean answered);
}
