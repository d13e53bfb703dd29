/*
 * Binds the rows of the account-management list. Each account row gets a delete icon that opens a
 * confirmation sheet leading to UnbindBankCardActivity, and the add row opens the form for a new
 * account. The mode string given to the constructor decides, for both row kinds, which texts are
 * shown, which form opens and which "isUnBindBankCard" flag is sent. Row kinds come from each
 * item's type, 111111 for an account and 222222 for the add button, which the caller sets before
 * handing over the data.
 */
package com.ld.sport.ui.me.security_center;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ld.sport.R;
import com.ld.sport.http.bean.BoundBankCardBean;
import com.ld.sport.ui.language.LanguageManager;

import java.util.Objects;

/**
 * 管理银行卡 列表
 */
public class BankCardManagerListAdapter extends BaseMultiItemQuickAdapter<BoundBankCardBean, BaseViewHolder> {

    /**
     * Mode: "1" is bank cards and "3" is wallets, and any other value takes the address branch for
     * account rows; on the add row only "1", "2" and "3" open a form.
     */
    private String isBankManage;
    /**
     * Forwarded as the "currencyType" extra to whichever add form opens; empty unless a caller
     * assigns it before the add row is tapped.
     */
    public String currencyType = "";

    public BankCardManagerListAdapter(String isBankManage) {
        this.isBankManage = isBankManage;
        // Maps each type value to its row layout; the caller must tag every item with one of these
        // two values.
        addItemType(111111, R.layout.bank_card_list_item);
        addItemType(222222, R.layout.layout_add_bank_card_btn);
    }

    @Override
    protected void convert(BaseViewHolder helper, BoundBankCardBean item) {
        // The row kind is read through the item's position: indexOf returns the first element
        // equal to item, and getDefItemViewType gives that element's type.
        if (getDefItemViewType(getData().indexOf(item)) == 111111) {
            helper.setText(R.id.bank_name, item.getBankName());
            helper.setText(com.egab.nhvpbhg.R.id.tv_bank_no, item.getBankAccount());
            Glide.with(getContext()).load(item.getLogoImgPath()).into((ImageView) helper.getView(R.id.bank_img));
            // In every mode the delete icon is shown and the unbind text hidden; the modes differ
            // only in the sheet's texts and the flag passed on.
            if (Objects.equals("1", isBankManage)) {
                helper.getView(com.egab.nhvpbhg.R.id.iv_delete).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_unbind).setVisibility(View.GONE);
                // A new listener is set on each bind, replacing the one left by whatever row this
                // recycled view showed before, so a tap always acts on the item bound now.
                helper.getView(com.egab.nhvpbhg.R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet is built anew on each tap; in this branch the layout's own
                        // texts are kept.
                        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialog);
                        View viewLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_whether_unbind_tips_dialog, null);
                        TextView btn_1 = viewLayout.findViewById(R.id.btn_1);
                        TextView btn_2 = viewLayout.findViewById(R.id.btn_2);

                        btn_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomSheetDialog.dismiss();
                            }
                        });
                        btn_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming hands the account id and flag "1" to
                                // UnbindBankCardActivity, then closes the sheet.
                                Intent intent = new Intent(getContext(), UnbindBankCardActivity.class);
                                intent.putExtra("BankId", item.getMemberBankAccountId());
                                intent.putExtra("isUnBindBankCard", "1");
                                getContext().startActivity(intent);
                                bottomSheetDialog.dismiss();
                            }
                        });
                        bottomSheetDialog.setContentView(viewLayout);//要显示的按钮布局
                        bottomSheetDialog.show();
                    }
                });
            } else if (Objects.equals("3", isBankManage)) {
                helper.getView(com.egab.nhvpbhg.R.id.iv_delete).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_unbind).setVisibility(View.GONE);
                //钱包
                helper.getView(com.egab.nhvpbhg.R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow as the bank branch, but the prompt asks to delete the current
                        // wallet and the flag sent is "3".
                        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialog);
                        View viewLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_whether_unbind_tips_dialog, null);
                        TextView btn_1 = viewLayout.findViewById(R.id.btn_1);
                        TextView btn_2 = viewLayout.findViewById(R.id.btn_2);
                        TextView tv_content = viewLayout.findViewById(com.egab.nhvpbhg.R.id.tv_content);
                        tv_content.setText(LanguageManager.INSTANCE.getString(R.string.delete_current_wallet_account));
                        btn_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomSheetDialog.dismiss();
                            }
                        });
                        btn_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), UnbindBankCardActivity.class);
                                intent.putExtra("BankId", item.getMemberBankAccountId());
                                intent.putExtra("isUnBindBankCard", "3");
                                getContext().startActivity(intent);
                                bottomSheetDialog.dismiss();
                            }
                        });
                        bottomSheetDialog.setContentView(viewLayout);//要显示的按钮布局
                        bottomSheetDialog.show();
                    }
                });

            } else {
                helper.getView(com.egab.nhvpbhg.R.id.iv_delete).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_unbind).setVisibility(View.GONE);
                helper.getView(com.egab.nhvpbhg.R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Also reached for "2" and for any other mode: the prompt and both button
                        // labels are replaced with the address-deletion wording, and the flag sent
                        // is "2".
                        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialog);
                        View viewLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_whether_unbind_tips_dialog, null);
                        TextView tv_content = viewLayout.findViewById(com.egab.nhvpbhg.R.id.tv_content);
                        TextView btn_1 = viewLayout.findViewById(R.id.btn_1);
                        TextView btn_2 = viewLayout.findViewById(R.id.btn_2);
                        tv_content.setText(LanguageManager.INSTANCE.getString(R.string.universal_deleteAddressTip));
                        btn_1.setText(LanguageManager.INSTANCE.getString(R.string.universal_noDelete));
                        btn_2.setText(LanguageManager.INSTANCE.getString(R.string.user_condelete));
                        btn_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomSheetDialog.dismiss();
                            }
                        });
                        btn_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), UnbindBankCardActivity.class);
                                intent.putExtra("BankId", item.getMemberBankAccountId());
                                intent.putExtra("isUnBindBankCard", "2");
                                getContext().startActivity(intent);
                                bottomSheetDialog.dismiss();
                            }
                        });
                        bottomSheetDialog.setContentView(viewLayout);//要显示的按钮布局
                        bottomSheetDialog.show();
                    }
                });
            }
        } else {
            // Add row: its label names what will be added, and a mode other than "1" or "2" gets
            // the wallet wording.
            TextView tv_name = (TextView) helper.getView(com.egab.nhvpbhg.R.id.tv_name);
            if (Objects.equals("1", isBankManage)) {
                tv_name.setText(LanguageManager.INSTANCE.getString(R.string.user_withdraw_addBank));
            } else if (Objects.equals("2", isBankManage)) {
                tv_name.setText(LanguageManager.INSTANCE.getString(R.string.user_currency_addAddress));
            } else {
                tv_name.setText(LanguageManager.INSTANCE.getString(R.string.universal_add_wallet));
            }
            helper.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    // A switch on a String calls hashCode on it, so this tap needs a non-null
                    // mode; the constructor stores its argument as given.
                    switch (isBankManage) {
                        case "1":
                            intent = new Intent(getContext(), AddBankActivity.class);
                            intent.putExtra("currencyType", currencyType);
                            getContext().startActivity(intent);
                            break;
                        case "2":
                            intent = new Intent(getContext(), BindDCLinkActivity.class);
                            intent.putExtra("currencyType", currencyType);
                            getContext().startActivity(intent);
                            break;
                        case "3":
                            intent = new Intent(getContext(), AddWallerActivity.class);
                            intent.putExtra("currencyType", currencyType);
                            getContext().startActivity(intent);
                            break;
                        // A mode other than "1", "2" or "3" leaves the add row's tap without
                        // effect, though the row still shows the wallet label.
                        default:
                            break;
                    }
                }
            });
        }
    }
}
