/*
 * Holds the details for binding a phone at registration: the member account, the region code, the
 * dialling code and the phone number.
 */
package com.ld.sport.http.bean;

public class RegisterBindPhonefoBean {

    /**
     * "memberAccount": "demo_member01", // 会员账号
     * "areaCode": "CN", // 区域代码
     * "phoneCode": "86", // 区号
     * "phone": "123" // 手机号
     */
    private String memberAccount;
    private String areaCode;
    /**
     * Reached through getCode and setCode, not getPhoneCode. Code or tools that look for accessors
     * by the field name will not find a phoneCode pair.
     */
    private String phoneCode;
    private String phone;

    public String getMemberAccount() {
        return memberAccount;
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Returns phoneCode, the dialling code such as "86", not areaCode. The region code has its own
     * getAreaCode.
     */
    public String getCode() {
        return phoneCode;
    }

    public void setCode(String code) {
        this.phoneCode = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
