/*
 * Describes one bound account record with holder, bank, branch and location details. It serves
 * both as a Parcelable for passing between Android components and as a MultiItemEntity whose
 * getItemType gives the adapter the stored type. The parcel carries fifteen of the String fields,
 * written and read in the same fixed order. logoImgPath, isAnotherItem and type are not part of
 * the parcel, so a copy rebuilt from a parcel has null, false and 0 for them.
 */
package com.ld.sport.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BoundBankCardBean implements Parcelable, MultiItemEntity {

    /**
     * The fifteen String fields from memberBankAccountId to bankId are declared in the same order
     * in which the parcel writes and reads them.
     */
    private String memberBankAccountId;
    private String memberAccount;
    private String bankAccountHolder;
    private String bankName;
    private String bankAccount;

    private String province; // 省
    private String city; // 市
    private String firstOrder; // 新建顺序
    private String lcu; // 最后一次修改人
    private String lcd; // 最后一次修改时间
    private String phone; // 绑定的手机号码
    private String bankBranch; // CNY的支行
    private String branchCode; // 地区编码
    private String offshootName; // 开户行
    private String bankId; // 绑定的银行Id

    private String logoImgPath; // logo 图片路径
    /**
     * The explicit false matches Java's default, so a new instance and a parcel-rebuilt instance
     * both start with false.
     */
    private boolean isAnotherItem = false; // 是否绑定了另外一个

    /**
     * getItemType returns this value, so the multi-item adapter picks a view type from it. As a
     * primitive int it reads 0 until setType is called.
     */
    private int type; // 是银行卡还是USDT


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAnotherItem(boolean anotherItem) {
        isAnotherItem = anotherItem;
    }

    public boolean isAnotherItem() {
        return isAnotherItem;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setOffshootName(String offshootName) {
        this.offshootName = offshootName;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLcd(String lcd) {
        this.lcd = lcd;
    }

    public void setLcu(String lcu) {
        this.lcu = lcu;
    }

    public void setFirstOrder(String firstOrder) {
        this.firstOrder = firstOrder;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankAccountHolder(String bankAccountHolder) {
        this.bankAccountHolder = bankAccountHolder;
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    public void setMemberBankAccountId(String memberBankAccountId) {
        this.memberBankAccountId = memberBankAccountId;
    }

    public String getBankId() {
        return bankId;
    }

    public String getOffshootName() {
        return offshootName;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public String getPhone() {
        return phone;
    }

    public String getLcd() {
        return lcd;
    }

    public String getLcu() {
        return lcu;
    }

    public String getFirstOrder() {
        return firstOrder;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccountHolder() {
        return bankAccountHolder;
    }

    public String getMemberAccount() {
        return memberAccount;
    }

    public String getMemberBankAccountId() {
        return memberBankAccountId;
    }

    public String getLogoImgPath() {
        return logoImgPath;
    }

    public void setLogoImgPath(String logoImgPath) {
        this.logoImgPath = logoImgPath;
    }

    /**
     * Returns the same value as getType, so changing type through setType also changes the view
     * type reported for this item on the next lookup.
     */
    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes must stay in exactly this order, because the Parcel constructor reads the strings
        // back by position with no field names. Swapping two writes would silently swap their
        // values, for example putting bankName into bankAccountHolder.
        dest.writeString(this.memberBankAccountId);
        dest.writeString(this.memberAccount);
        dest.writeString(this.bankAccountHolder);
        dest.writeString(this.bankName);
        dest.writeString(this.bankAccount);

        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.firstOrder);
        dest.writeString(this.lcu);
        dest.writeString(this.lcd);
        dest.writeString(this.phone);
        dest.writeString(this.bankBranch);
        dest.writeString(this.branchCode);
        dest.writeString(this.offshootName);
        dest.writeString(this.bankId);
    }

    /**
     * Empty constructor for building an instance through setters; the protected Parcel constructor
     * below is reached through CREATOR.
     */
    public BoundBankCardBean() {
    }

    protected BoundBankCardBean(Parcel in) {
        // Reads mirror the fifteen writes one for one. readString returns null for a string
        // written as null, so missing values come back as null.
        this.memberBankAccountId = in.readString();
        this.memberAccount = in.readString();
        this.bankAccountHolder = in.readString();
        this.bankName = in.readString();
        this.bankAccount = in.readString();

        this.province = in.readString();
        this.city = in.readString();
        this.firstOrder = in.readString();
        this.lcu = in.readString();
        this.lcd = in.readString();
        this.phone = in.readString();
        this.bankBranch = in.readString();
        this.branchCode = in.readString();
        this.offshootName = in.readString();
        this.bankId = in.readString();
    }

    /**
     * BankCardInfoBean passes this CREATOR to createTypedArrayList to rebuild its three member
     * lists, and the Parcelable contract requires a public static final field named CREATOR.
     */
    public static final Parcelable.Creator<BoundBankCardBean> CREATOR = new Parcelable.Creator<BoundBankCardBean>() {
        @Override
        public BoundBankCardBean createFromParcel(Parcel source) {
            return new BoundBankCardBean(source);
        }

        @Override
        public BoundBankCardBean[] newArray(int size) {
            return new BoundBankCardBean[size];
        }
    };
}
