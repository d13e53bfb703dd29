/*
 * Collects the fields of a payment order request: bank code, payment id, way, service type, amount
 * and deposit cycle id, each a plain string with a getter and setter and no other logic.
 */
package com.ld.sport.http.bean;

public class SaveThreeOrderRequestBean {

    private String bankCode;

    private String baseThreeBusinessId;//支付id

    private String way;//支付方式

    private String serviceType;//服务类型

    /**
     * The amount is a string, so its format and decimal places are left to whoever fills it;
     * nothing here validates it.
     */
    private String saveAmount;//支付金额

    /**
     * Nothing here requires it to be set; an unset field stays null.
     */
    private String continueDepositId;//存款周期Id

    public String getContinueDepositId() {
        return continueDepositId;
    }

    public void setContinueDepositId(String continueDepositId) {
        this.continueDepositId = continueDepositId;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBaseThreeBusinessId() {
        return baseThreeBusinessId;
    }

    public void setBaseThreeBusinessId(String baseThreeBusinessId) {
        this.baseThreeBusinessId = baseThreeBusinessId;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getSaveAmount() {
        return saveAmount;
    }

    public void setSaveAmount(String saveAmount) {
        this.saveAmount = saveAmount;
    }

}
