/*
 * Runs a form that submits a change-line request naming a member account, a new parent account, a
 * terminal type chosen in PlatformDialog, a remark and up to five picked images. The new parent
 * account is prefilled from stored preferences. imageBeanList drives the three-column image grid.
 * It holds the picked images (type 2, newest first) plus one type-1 entry, kept in imageBean,
 * while fewer than five are picked, and every caption count is derived from its size. On confirm
 * the form is validated, any images are uploaded first, and the returned URLs go into the same
 * request that is otherwise sent without images. After a response the form is reset, and monthly
 * record figures are fetched once the view is built.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.ChangelineRequestBean;
import com.ld.sport.http.bean.ImageBean;
import com.ld.sport.http.bean.MonthRecordBean;
import com.ld.sport.http.bean.UserPortraitBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.AppSPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 转线申请
 */

public class MemberChangeWayApplyFragment extends Fragment implements View.OnClickListener, ShowImgListAdapter.OnDeleteListener, PlatformDialog.OnPlatformClickListener {

    /**
     * Grid data shared with showImgListAdapter. The adapter is built on this list and is only told
     * to refresh after in-place changes, so the list object is never replaced.
     */
    private List<ImageBean> imageBeanList = new ArrayList<>();
    private RecyclerView pic_listview;
    private ShowImgListAdapter showImgListAdapter;
    /**
     * The type-1 entry kept at the end of imageBeanList. onDelete looks it up with indexOf to
     * decide whether to re-append it, and clearText swaps in a fresh one.
     */
    private ImageBean imageBean;
    private TicketControllerLoader ticketControllerLoader;
    private TextView text_des2, tv_terminal, tv_confirm_apply, tv_1, tv_2, tv_3, tv_upload_pic_des, tv_account_desc, et_parent_account_desc, tv_terminal_desc;
    private EditText et_input_account, et_remarks;
    private TextView et_parent_account;
    private PlatformDialog platformDialog;
    private boolean isUploadImg;
    /**
     * Localized caption parts cached in onViewCreated so getSpannableString can rebuild the
     * "(n/5)" caption. They are null until then.
     */
    private String upload_img, picture_info_explain;

    public MemberChangeWayApplyFragment() {
        // Obtained once and reused by the three request paths in this fragment: the month record
        // query, the image upload and the change-line submission.
        ticketControllerLoader = TicketControllerLoader.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_member_change_way_apply_fragment, container, false);
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        // Replaces localized text across the view group with id ll before the individual views are
        // looked up and given their own localized text below.
        LanguageManager.INSTANCE.replaceViewLanguage((ViewGroup) view.findViewById(com.egab.nhvpbhg.R.id.ll));
        init();
        tv_1 = view.findViewById(R.id.tv_1);
        tv_2 = view.findViewById(R.id.tv_2);
        tv_3 = view.findViewById(R.id.tv_3);
        TextView tv_remarks_tips = view.findViewById(R.id.tv_remarks_tips);
        tv_remarks_tips.setText(LanguageManager.INSTANCE.getString(R.string.business_changeLine_tips_2) + "\n"
                + LanguageManager.INSTANCE.getString(R.string.business_changeLine_tips_3) + "\n"
                + LanguageManager.INSTANCE.getString(R.string.business_changeLine_tips_4));
        tv_upload_pic_des = view.findViewById(R.id.tv_upload_pic_des);
        pic_listview = view.findViewById(R.id.pic_listview);
        tv_account_desc = view.findViewById(R.id.tv_account_desc);
        et_parent_account_desc = view.findViewById(R.id.et_parent_account_desc);
        tv_terminal_desc = view.findViewById(R.id.tv_terminal_desc);
        text_des2 = view.findViewById(R.id.text_des2);
        tv_terminal = view.findViewById(R.id.tv_terminal);
        tv_confirm_apply = view.findViewById(R.id.tv_confirm_apply);
        et_input_account = view.findViewById(R.id.et_input_account);
        et_parent_account = view.findViewById(R.id.et_parent_account);
        et_remarks = view.findViewById(R.id.et_remarks);
        et_input_account.setHint(LanguageManager.INSTANCE.getString(R.string.business_please_enter_member_account));
        // Prefilled from stored preferences under "user_account". clearText does not touch it, so
        // it stays the same across submissions.
        et_parent_account.setText(AppSPUtils.getInstance().getString("user_account"));
        pic_listview.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        // Seeds the list with the single type-1 entry before any image is picked. Captions count
        // list size minus one, which is why the first caption reads (0/5).
        imageBean = new ImageBean();
        imageBean.setType(1);
        imageBeanList.add(imageBean);

        showImgListAdapter = new ShowImgListAdapter(getContext(), imageBeanList);
        showImgListAdapter.setItemLayoutId(R.layout.layout_show_img_list_item_three);
        showImgListAdapter.setOnDeleteListener(MemberChangeWayApplyFragment.this);
        pic_listview.setAdapter(showImgListAdapter);
        text_des2.setText(LanguageManager.INSTANCE.getString(R.string.business_transfer_record) + " " + LanguageManager.INSTANCE.getString(R.string.business_details));
        upload_img = LanguageManager.INSTANCE.getString(R.string.business_upload_image);
        picture_info_explain = LanguageManager.INSTANCE.getString(R.string.business_changeLine_tips_1);
        // Same caption that getSpannableString builds, here with a fixed count of 0 because only
        // the type-1 entry is present.
        String value = upload_img + "(0/5)" + " " + picture_info_explain;
        SpannableString spannableString = new SpannableString(value);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A5A9B3")), value.length() - picture_info_explain.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_upload_pic_des.setText(spannableString);
        // Each required-field label starts with an asterisk, which setText colours.
        setText("* " + LanguageManager.INSTANCE.getString(R.string.business_member_account) + ":", tv_account_desc);
        setText("* " + LanguageManager.INSTANCE.getString(R.string.business_new_parent_account1), et_parent_account_desc);
        setText("* " + LanguageManager.INSTANCE.getString(R.string.terminal_type) + ":", tv_terminal_desc);
        text_des2.setOnClickListener(this);
        tv_terminal.setOnClickListener(this);
        tv_confirm_apply.setOnClickListener(this);
        // Fills tv_1 to tv_3 asynchronously. Those views must already be found before this call,
        // since onNext writes to them.
        monthChangeLineRecord();
    }

    private void init() {

    }

    /**
     * Builds the "label(n/5) explanation" caption and greys its last picture_info_explain.length()
     * characters, which is the explanation. For example,
     * "Upload(2/5) Tip" has length 15 and the explanation "Tip", so characters 12 to 15 are greyed.
     */
    private SpannableString getSpannableString(String size) {
        String value = upload_img + "(" + size + "/5)" + " " + picture_info_explain;
        SpannableString spannableString = new SpannableString(value);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A5A9B3")), value.length() - picture_info_explain.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Colours only the first character, the leading asterisk of the labels passed in
     * onViewCreated. The string needs at least one character for the span range 0 to 1 to be
     * valid.
     */
    private void setText(String string, TextView textView) {
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F4926F")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public void onClick(@NonNull View v) {
        // Only the record link, the terminal picker and the submit button are given this listener,
        // so these three ids are the only cases.
        int id = v.getId();
        if (id == R.id.text_des2) {
            // Opens the record list with isChangeLine set to true and the record title as its
            // heading.
            Intent intent = new Intent(getContext(), LineRecordActivity.class);
            intent.putExtra("title", LanguageManager.INSTANCE.getString(R.string.business_transfer_record));
            intent.putExtra("isChangeLine", true);
            getContext().startActivity(intent);
        } else if (id == R.id.tv_terminal) {
            // The dialog is created on the first tap and then reused. Its choice comes back
            // through onDialogDismiss, which sets terminalType.
            if (platformDialog == null) {
                platformDialog = new PlatformDialog(getContext(), R.style.BottomPourDialogStyle);
                platformDialog.setOnChoosePortraitListener(this);
            }
            platformDialog.show();
        } else if (id == R.id.tv_confirm_apply) {
            // The checks run in the order parent account, member account, terminal type. The first
            // empty field shows its toast and stops the submit.
            if (TextUtils.isEmpty(et_parent_account.getText().toString().trim())) {
                Toast.makeText(getContext(), LanguageManager.INSTANCE.getString(R.string.business_please_enter_a_new_superior_account), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(et_input_account.getText().toString().trim())) {
                Toast.makeText(getContext(), LanguageManager.INSTANCE.getString(R.string.business_please_enter_member_account), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(terminalType)) {
                Toast.makeText(getContext(), LanguageManager.INSTANCE.getString(R.string.please_choose_terminal_type), Toast.LENGTH_SHORT).show();
                return;
            }
            // The list holds more than one entry only when at least one image is picked, because
            // the type-1 entry is either alone or accompanied by images. In that case the request
            // is built after the upload returns URLs.
            if (imageBeanList.size() > 1) {
                doRequestForImageData();
            } else {
                // The request built on this path carries no image URL.
                ChangelineRequestBean changelineRequestBean = new ChangelineRequestBean();
                changelineRequestBean.setName(et_input_account.getText().toString().trim());
                changelineRequestBean.setRemark(et_remarks.getText().toString().trim());
                changelineRequestBean.setTerminal_type(terminalType);
                changelineRequestBean.setNewParentAccount(et_parent_account.getText().toString().trim());
                applyChangeLine(changelineRequestBean);
            }
        }
    }

    private void applyChangeLine(ChangelineRequestBean changelineRequestBean) {
        // On failure only the shared error handler runs, so the form keeps its entries for another
        // try.
        ticketControllerLoader.changeLine(changelineRequestBean).subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(getContext())) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                String responseRemark=baseResponse.remark;
                // A remark of OK in any letter case is swapped for the localized success text. Any
                // other remark is shown as returned, for example "ok" shows the success text while
                // a rejection message is shown verbatim.
                if(Objects.equals(baseResponse.remark.toLowerCase(),"OK".toLowerCase())){
                    responseRemark=LanguageManager.INSTANCE.getString(R.string.business_application_submitted_successfully);
                }
                Toast.makeText(getContext(), responseRemark, Toast.LENGTH_SHORT).show();
                // The form is reset after every onNext, whatever the remark said.
                clearText();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDelete(int position) {
        // Removes the tapped entry, then re-appends the type-1 entry if it was missing, which is
        // the case when five images were picked. For example, deleting one of five images leaves
        // four, the type-1 entry returns, and the caption reads (4/5).
        imageBeanList.remove(position);
        if (imageBeanList.indexOf(imageBean) < 0) {
            imageBeanList.add(imageBean);
        }
        showImgListAdapter.notifyDataSetChanged();
        SpannableString spannableString = getSpannableString(String.valueOf(imageBeanList.size() - 1));
        tv_upload_pic_des.setText(spannableString);
    }

    /**
     * Result code checked in onActivityResult; a picker result is only taken when it comes back
     * with this code.
     */
    private static final int IMAGE_CODE = 9999;


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Ignores results for other request codes, cancelled picks and missing data.
        if (requestCode == IMAGE_CODE && resultCode == Activity.RESULT_OK && data != null) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            // Only the first selected item is used, so each pick adds at most one image.
            LocalMedia localMedia = list.get(0);
            // The original path is checked for emptiness, but the compressed path is what gets
            // stored and later uploaded.
            if (localMedia != null && !TextUtils.isEmpty(localMedia.getPath())) {
                ImageBean imageBean = new ImageBean();
                imageBean.setType(2);
                imageBean.setSourceUrl(localMedia.getCompressPath());
                // New images go to the front so the type-1 entry stays last.
                imageBeanList.add(0, imageBean);
                // Six entries means five images plus the type-1 entry, so the last entry (the
                // type-1 entry) is dropped and the count is the full size. For example, four
                // images plus the type-1 entry is five entries; adding one gives six, the type-1
                // entry is removed, and the caption reads (5/5).
                if (imageBeanList.size() > 5) {
                    imageBeanList.remove(imageBeanList.size() - 1);
                    SpannableString spannableString = getSpannableString(String.valueOf(imageBeanList.size()));
                    tv_upload_pic_des.setText(spannableString);
                } else {
                    // Here the type-1 entry is still present, so the count is size minus one. For
                    // example, two images plus the type-1 entry gives (2/5).
                    SpannableString spannableString = getSpannableString(String.valueOf(imageBeanList.size() - 1));
                    tv_upload_pic_des.setText(spannableString);
                }
                showImgListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void doRequestForImageData() {
        isUploadImg = true;
        MultipartBody.Part[] parts = new MultipartBody.Part[imageBeanList.size()];
        // Counts only entries that have a source URL, so images are packed from slot 0 in list
        // order, newest first.
        int index = 0;
        File file;
        RequestBody requestFile;
        MultipartBody.Part body;
        for (int i = 0; i < imageBeanList.size(); i++) {
            if (!TextUtils.isEmpty(imageBeanList.get(i).getSourceUrl())) {
                file = new File(imageBeanList.get(i).getSourceUrl());
                // Each image is sent as a form-data part named "file", using the file's own name.
                requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                parts[index] = body;
                index++;
            }
        }
        ticketControllerLoader.uploadImg(parts).subscribe(new ErrorHandleSubscriber<List<UserPortraitBean>>(RxErrorHandler.newInstance(getContext())) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(List<UserPortraitBean> portraitBeans) {
                // A null or empty result sends nothing further, so no change-line request goes out
                // and the form stays filled.
                if (null != portraitBeans && !portraitBeans.isEmpty()) {
                    UserPortraitBean userPortraitBean = portraitBeans.get(0);
                    StringBuilder imageUrls = new StringBuilder();
                    // Joins every returned src with a trailing semicolon. For example, two results
                    // a and b give "a;b;".
                    for (int i = 0; i < portraitBeans.size(); i++) {
                        imageUrls.append(portraitBeans.get(i).getSrc());
                        imageUrls.append(";");
                    }
                    ChangelineRequestBean changelineRequestBean = new ChangelineRequestBean();
                    changelineRequestBean.setName(et_input_account.getText().toString().trim());
                    changelineRequestBean.setImage_url(imageUrls.toString());
                    changelineRequestBean.setRemark(et_remarks.getText().toString().trim());
                    changelineRequestBean.setTerminal_type(terminalType);
                    changelineRequestBean.setNewParentAccount(et_parent_account.getText().toString().trim());
                    applyChangeLine(changelineRequestBean);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Holds the terminal chosen in the dialog. It is null before any choice and after clearText,
     * and onClick's empty check then blocks submission.
     */
    private String terminalType;

    /**
     * PlatformDialog returns the chosen type here. The label turns black to show a value is
     * chosen, and the same string becomes the submitted terminal type.
     */
    @Override
    public void onDialogDismiss(String type) {
        tv_terminal.setTextColor(Color.BLACK);
        tv_terminal.setText(type);
        terminalType = type;
    }

    private void monthChangeLineRecord() {
        // Posts an empty object as the body and shows this month's count, the total count and the
        // rate in tv_1 to tv_3.
        ticketControllerLoader.monthChangeLineRecord(new Object()).subscribe(new ErrorHandleSubscriber<MonthRecordBean>(RxErrorHandler.newInstance(this.getContext())) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onNext(MonthRecordBean monthRecordBean) {
                if (null != monthRecordBean) {
                    tv_1.setText(monthRecordBean.getMonthCount());
                    tv_2.setText(monthRecordBean.getTotalCount());
                    tv_3.setText(monthRecordBean.getRate());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void clearText() {
        // Rebuilds the list around a fresh type-1 entry so the grid and caption return to (0/5).
        // The parent account field is left as it is.
        imageBeanList.clear();
        imageBean = new ImageBean();
        imageBean.setType(1);
        imageBeanList.add(imageBean);
        showImgListAdapter.notifyDataSetChanged();
        SpannableString spannableString = getSpannableString("0");
        tv_upload_pic_des.setText(spannableString);
        et_input_account.setText("");
        // Restores the prompt text and clears terminalType, so the next submission needs a new
        // terminal choice.
        tv_terminal.setText(LanguageManager.INSTANCE.getString(R.string.business_please_select_a_terminal));
        terminalType = null;
        et_remarks.setText("");
    }
}
