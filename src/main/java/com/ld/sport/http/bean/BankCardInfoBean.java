/*
 * Groups a member's bound accounts and the company's accounts for three channels (bank card, USDT
 * and wallet), plus three string switches for those channels. It can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor form one contract: the six
 * lists and three strings are written and read in the same fixed order. Member lists are rebuilt
 * through BoundBankCardBean.CREATOR and company lists through UnBindBankCardBean.CREATOR, and the
 * public CREATOR ties this together for the framework.
 */
package com.ld.sport.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BankCardInfoBean implements Parcelable {

    /**
     * Company lists hold UnBindBankCardBean items and member lists hold BoundBankCardBean items.
     * The element type of each list must match the CREATOR used for it when the parcel is read.
     */
    private List<UnBindBankCardBean> companyBankAccountList; // 公司银行卡
    private List<BoundBankCardBean> memberBankAccountList; // 绑定的银行卡

    private List<BoundBankCardBean> memberUsdtAccountList; // 绑定的USDT钱包
    private List<UnBindBankCardBean> companyUsdtAccountList; // 公司USDT钱包

    private List<BoundBankCardBean> memberWalletAccountList; // 绑定的钱包
    private List<UnBindBankCardBean> companyWalletAccountList; // 公司钱包

    /**
     * The switches are Strings rather than booleans, so callers compare them as text and must
     * allow for null when a value was never set.
     */
    private String isCard; // 银行卡是否启用
    private String isWallet; // 钱包是否启用
    private String isCoin; // coin是否启用

    public String getIsCard() {
        return isCard;
    }

    public void setIsCard(String isCard) {
        this.isCard = isCard;
    }

    public String getIsWallet() {
        return isWallet;
    }

    public void setIsWallet(String isWallet) {
        this.isWallet = isWallet;
    }

    public String getIsCoin() {
        return isCoin;
    }

    public void setIsCoin(String isCoin) {
        this.isCoin = isCoin;
    }

    public List<BoundBankCardBean> getMemberWalletAccountList() {
        return memberWalletAccountList;
    }

    public void setMemberWalletAccountList(List<BoundBankCardBean> memberWalletAccountList) {
        this.memberWalletAccountList = memberWalletAccountList;
    }

    public List<UnBindBankCardBean> getCompanyWalletAccountList() {
        return companyWalletAccountList;
    }

    public void setCompanyWalletAccountList(List<UnBindBankCardBean> companyWalletAccountList) {
        this.companyWalletAccountList = companyWalletAccountList;
    }

    public List<UnBindBankCardBean> getCompanyUsdtAccountList() {
        return companyUsdtAccountList;
    }

    public void setCompanyUsdtAccountList(List<UnBindBankCardBean> companyUsdtAccountList) {
        this.companyUsdtAccountList = companyUsdtAccountList;
    }

    public List<BoundBankCardBean> getMemberUsdtAccountList() {
        return memberUsdtAccountList;
    }

    public void setMemberUsdtAccountList(List<BoundBankCardBean> memberUsdtAccountList) {
        this.memberUsdtAccountList = memberUsdtAccountList;
    }

    public void setMemberBankAccountList(List<BoundBankCardBean> memberBankAccountList) {
        this.memberBankAccountList = memberBankAccountList;
    }

    public void setCompanyBankAccountList(List<UnBindBankCardBean> companyBankAccountList) {
        this.companyBankAccountList = companyBankAccountList;
    }

    public List<BoundBankCardBean> getMemberBankAccountList() {
        return memberBankAccountList;
    }

    public List<UnBindBankCardBean> getCompanyBankAccountList() {
        return companyBankAccountList;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All six bank, USDT and wallet lists are written, followed by the three flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is a contract with the Parcel constructor below. Reordering, adding or
        // removing a write here without the same change there makes every later read pick up the
        // wrong data.
        dest.writeTypedList(this.companyBankAccountList);
        dest.writeTypedList(this.memberBankAccountList);
        dest.writeTypedList(this.memberUsdtAccountList);
        dest.writeTypedList(this.companyUsdtAccountList);
        dest.writeTypedList(this.memberWalletAccountList);
        dest.writeTypedList(this.companyWalletAccountList);
        dest.writeString(this.isCard);
        dest.writeString(this.isWallet);
        dest.writeString(this.isCoin);
    }

    /**
     * Public no-argument constructor, used to build the object empty and fill it through setters.
     */
    public BankCardInfoBean() {
    }

    protected BankCardInfoBean(Parcel in) {
        // Reads mirror the writes one for one. writeTypedList records a null list as a marker and
        // createTypedArrayList turns that marker back into null, so a missing list comes back as
        // null rather than empty.
        this.companyBankAccountList = in.createTypedArrayList(UnBindBankCardBean.CREATOR);
        this.memberBankAccountList = in.createTypedArrayList(BoundBankCardBean.CREATOR);
        this.memberUsdtAccountList = in.createTypedArrayList(BoundBankCardBean.CREATOR);
        this.companyUsdtAccountList = in.createTypedArrayList(UnBindBankCardBean.CREATOR);
        this.memberWalletAccountList = in.createTypedArrayList(BoundBankCardBean.CREATOR);
        this.companyWalletAccountList = in.createTypedArrayList(UnBindBankCardBean.CREATOR);
        this.isCard = in.readString();
        this.isWallet = in.readString();
        this.isCoin = in.readString();
    }

    /**
     * The framework calls createFromParcel to rebuild one instance and newArray to allocate
     * arrays; for example, newArray(3) returns three null slots.
     */
    public static final Parcelable.Creator<BankCardInfoBean> CREATOR = new Parcelable.Creator<BankCardInfoBean>() {
        @Override
        public BankCardInfoBean createFromParcel(Parcel source) {
            return new BankCardInfoBean(source);
        }

        @Override
        public BankCardInfoBean[] newArray(int size) {
            return new BankCardInfoBean[size];
        }
    };
}
