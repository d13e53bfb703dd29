/*
 * Carries three boolean flags, all false by default. Each has an is-prefixed getter and a setter
 * named without the prefix.
 */
package com.ld.sport.http.bean;

public class IsphoneBean {

    private boolean isName;//是否重复
    private boolean isInviteCode;//是否存在
    private boolean isPhone;

    public boolean isName() {
        return isName;
    }

    /**
     * The setter drops the is prefix, so bean-style tools see the accessor property as name, while
     * the field itself is isName.
     */
    public void setName(boolean name) {
        isName = name;
    }

    public boolean isInviteCode() {
        return isInviteCode;
    }

    public void setInviteCode(boolean inviteCode) {
        isInviteCode = inviteCode;
    }

    public boolean isPhone() {
        return isPhone;
    }

    public void setPhone(boolean phone) {
        isPhone = phone;
    }
}
