/*
 * Carries one dated row of deposit and withdrawal amounts and counts, all held as strings, so
 * callers must parse any number themselves; the class has only plain accessors.
 */
package com.ld.sport.http.bean;

public class ReportFormChargeCashBean {

    private String depositAmount;

    private String drawAmount;

    /**
     * Named stateDate here, unlike statDate in ReportFormBean, so code that handles both rows must
     * use each class's own getter.
     */
    private String stateDate;

    private String depositCnt;

    private String drawCnt;


    public String getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public String getDrawAmount() {
        return drawAmount;
    }

    public void setDrawAmount(String drawAmount) {
        this.drawAmount = drawAmount;
    }

    public String getStateDate() {
        return stateDate;
    }

    public void setStateDate(String stateDate) {
        this.stateDate = stateDate;
    }

    public String getDepositCnt() {
        return depositCnt;
    }

    public void setDepositCnt(String depositCnt) {
        this.depositCnt = depositCnt;
    }

    public String getDrawCnt() {
        return drawCnt;
    }

    public void setDrawCnt(String drawCnt) {
        this.drawCnt = drawCnt;
    }

}
