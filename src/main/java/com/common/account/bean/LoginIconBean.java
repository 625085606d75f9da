package com.common.account.bean;

/** The icon (a drawable's name) and the text (a string's name) of a login type's button. */
public class LoginIconBean {
    private final String iconName;
    private final String textName;

    public LoginIconBean(String iconName, String textName) {
        this.iconName = iconName;
        this.textName = textName;
    }

    public String getIconName() {
        return iconName;
    }

    public String getTextName() {
        return textName;
    }
}
