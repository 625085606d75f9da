package com.common.account.bean;

/**
 * A login type's icons, by drawable name: the plain one for lists and the one on a button
 * background.
 */
public class LoginIconBean {
    private final String noBgIconName;
    private final String iconName;

    public LoginIconBean(String noBgIconName, String iconName) {
        this.noBgIconName = noBgIconName;
        this.iconName = iconName;
    }

    public String getNoBgIconName() {
        return noBgIconName;
    }

    public String getIconName() {
        return iconName;
    }
}
