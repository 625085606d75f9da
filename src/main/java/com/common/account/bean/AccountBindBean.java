/*
 * A plain holder that the user center's rows are built from: it is filled through its setters and
 * read through its getters, with no checks, so each field keeps its Java default (0, false or
 * null) until set.
 */
package com.common.account.bean;

/** One login type's row in the user center: its icon, the bound account's name, and its state. */
public class AccountBindBean {
    private int iconId;
    private boolean sf;
    private String type;
    /**
     * Whether an account of this type is bound; false until setBind is called.
     */
    private boolean bind;
    private String name;
    private String openId;
    /**
     * A free string kept apart from bind; nothing here keeps the two in step.
     */
    private String status;
    private String unionId;

    public int getIconId() {
        return iconId;
    }

    public boolean isSf() {
        return sf;
    }

    public String getType() {
        return type;
    }

    public boolean isBind() {
        return bind;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setSf(boolean sf) {
        this.sf = sf;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
