/*
 * Holds one bank entry in fourteen fields and can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move twelve strings in one fixed order, and
 * CREATOR rebuilds instances through that constructor. The selection flag and currencyType are
 * kept only in memory, so a copy read back from a parcel has isSelected false and currencyType
 * null.
 */
package com.ld.sport.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UnBindBankCardBean implements Parcelable {

    private String baseBankId;
    private String orderNo;
    private String isShow;
    private String bankNo;
    private String bankName;
    private String bankShortname;
    private String logoImgPath;
    private String remark;
    private String lcu;
    private String lcd;
    private String bankEntrance;
    private String ip;
    /**
     * isSelected starts false and changes only through setSelected; each instance keeps its own
     * flag.
     */
    private boolean isSelected;


    private String currencyType;




    public String getCurrencyType(){
        return currencyType;
    }

    public void setCurrencyType(String value){
        this.currencyType = value;
    }



    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setBankEntrance(String bankEntrance) {
        this.bankEntrance = bankEntrance;
    }

    public void setLcd(String lcd) {
        this.lcd = lcd;
    }

    public void setLcu(String lcu) {
        this.lcu = lcu;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setLogoImgPath(String logoImgPath) {
        this.logoImgPath = logoImgPath;
    }

    public void setBankShortname(String bankShortname) {
        this.bankShortname = bankShortname;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setBaseBankId(String baseBankId) {
        this.baseBankId = baseBankId;
    }

    public String getIp() {
        return ip;
    }

    public String getBankEntrance() {
        return bankEntrance;
    }

    public String getLcd() {
        return lcd;
    }

    public String getLcu() {
        return lcu;
    }

    public String getRemark() {
        return remark;
    }

    public String getLogoImgPath() {
        return logoImgPath;
    }

    public String getBankShortname() {
        return bankShortname;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getBaseBankId() {
        return baseBankId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: each writeString here pairs with the readString at the same position in
        // the Parcel constructor, so adding, removing or moving a field means changing both in
        // step, or every later field is read into the wrong member.
        dest.writeString(this.baseBankId);
        dest.writeString(this.orderNo);
        dest.writeString(this.isShow);
        dest.writeString(this.bankNo);
        dest.writeString(this.bankName);
        dest.writeString(this.bankShortname);
        dest.writeString(this.logoImgPath);
        dest.writeString(this.remark);
        dest.writeString(this.lcu);
        dest.writeString(this.lcd);
        dest.writeString(this.bankEntrance);
        dest.writeString(this.ip);
    }

    /**
     * The no-argument constructor leaves every field at its default, null for the strings and
     * false for isSelected; callers fill it through the setters.
     */
    public UnBindBankCardBean() {
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them; a null written by
     * writeString comes back as null.
     */
    protected UnBindBankCardBean(Parcel in) {
        this.baseBankId = in.readString();
        this.orderNo = in.readString();
        this.isShow = in.readString();
        this.bankNo = in.readString();
        this.bankName = in.readString();
        this.bankShortname = in.readString();
        this.logoImgPath = in.readString();
        this.remark = in.readString();
        this.lcu = in.readString();
        this.lcd = in.readString();
        this.bankEntrance = in.readString();
        this.ip = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays when unparceling; createFromParcel
     * delegates to the protected constructor, and newArray returns an array of the given size with
     * every slot null.
     */
    public static final Parcelable.Creator<UnBindBankCardBean> CREATOR = new Parcelable.Creator<UnBindBankCardBean>() {
        @Override
        public UnBindBankCardBean createFromParcel(Parcel source) {
            return new UnBindBankCardBean(source);
        }

        @Override
        public UnBindBankCardBean[] newArray(int size) {
            return new UnBindBankCardBean[size];
        }
    };
}
