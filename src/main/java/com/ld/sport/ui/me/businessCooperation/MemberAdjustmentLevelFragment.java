/*
 * Drives a form that requests a member level adjustment. It collects a member account, another
 * platform's level, link, account and password, a terminal type picked from PlatformDialog,
 * optional remarks and up to five images, then submits them through TicketControllerLoader. Picked
 * images sit in imageBeanList in front of a single placeholder entry, and the "(n/5)" counter
 * under the grid is rebuilt after each add or delete. On submit the fields are checked in a fixed
 * order; if any image is held, the images are uploaded first and the returned paths go into the
 * request, otherwise the request is sent directly. Any reply clears the form except the member
 * account, and monthly record figures are loaded each time the view is created.
 */
package com.ld.sport.ui.me.businessCooperation;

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
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.LineRecordActivity;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.PlatformDialog;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShowImgListAdapter;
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
 * Acts as its own listener for image deletes from ShowImgListAdapter, for view clicks and for the
 * terminal choice from PlatformDialog, so those state changes all pass through the methods below.
 */
public class MemberAdjustmentLevelFragment extends Fragment implements ShowImgListAdapter.OnDeleteListener, View.OnClickListener, PlatformDialog.OnPlatformClickListener {

    /**
     * Request code matched in onActivityResult; only results carrying it are treated as picked
     * images.
     */
    private static final int IMAGE_CODE=9999;
    /**
     * Holds picked images (type 2) newest first, followed by the placeholder (type 1) while fewer
     * than five images are held, so size() - 1 is the image count whenever the placeholder is
     * present.
     */
    private List<ImageBean> imageBeanList= new ArrayList<>();
    private ShowImgListAdapter showImgListAdapter;
    private RecyclerView pic_listview;
    /**
     * The placeholder entry; onDelete looks it up with indexOf to decide whether to add it back,
     * and clearText replaces it with a new one.
     */
    private ImageBean imageBean;
    private TextView tv_terminal_desc;
    private TextView tv_terminal;

    /**
     * Empty until a choice arrives through onDialogDismiss; submit is refused while it is empty,
     * and clearText sets it back to null.
     */
    private  String terminalType;
    private String upload_img;
    private String picture_info_explain;
    private TextView text_des2,tv_1,tv_2,tv_3;
    private TextView tv_upload_pic_des;
    private PlatformDialog platformDialog;
    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    private TextView tv_member_account_desc,tv_other_platform_level_desc,tv_other_platform_account_guide_link,tv_other_platform_account_desc
            ,tv_other_platform_pw_desc;
    private EditText et_member_account,et_other_platform_level,et_other_platform_account_guide_link,
            et_other_platform_account,tv_other_platform_pw,et_remarks;
    private TextView tv_confirm_apply;
    private boolean isUploadImg;
    /**
     * Starts as an empty string so onViewCreated can always write it into the account field, even
     * if setAccount was never called.
     */
    private String changeLevelAccount = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_member_adjustment_level_fragment,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Views are looked up here, so every view field stays null until this method runs;
        // setAccount relies on that null check.
        tv_1 =view.findViewById(R.id.tv_1);
        tv_2 =view.findViewById(R.id.tv_2);
        tv_3 =view.findViewById(R.id.tv_3);
        tv_member_account_desc =view.findViewById(R.id.tv_member_account_desc);
        et_member_account = view.findViewById(R.id.et_member_account);
        text_des2 =view.findViewById(R.id.text_des2);
        tv_upload_pic_des =view.findViewById(R.id.tv_upload_pic_des);
        TextView tv_change_level_tips = view.findViewById(R.id.tv_change_level_tips);
        tv_change_level_tips.setText(LanguageManager.INSTANCE.getString(R.string.business_level_up_application_tips_1)+"\n"+
            LanguageManager.INSTANCE.getString(R.string.business_level_up_application_tips_2));
        pic_listview =view.findViewById(R.id.pic_listview);
        tv_other_platform_level_desc =view.findViewById(R.id.tv_other_platform_level_desc);
        tv_other_platform_account_guide_link =view.findViewById(R.id.tv_other_platform_account_guide_link);
        tv_other_platform_account_desc =view.findViewById(R.id.tv_other_platform_account_desc);
        tv_other_platform_pw_desc =view.findViewById(R.id.tv_other_platform_pw_desc);
        et_other_platform_level =view.findViewById(R.id.et_other_platform_level);
        et_other_platform_account_guide_link =view.findViewById(R.id.et_other_platform_account_guide_link);
        et_other_platform_account = view.findViewById(R.id.et_other_platform_account);
        tv_other_platform_pw =view.findViewById(R.id.tv_other_platform_pw);
        tv_terminal_desc =view.findViewById(R.id.tv_terminal_desc);
        tv_terminal =view.findViewById(R.id.tv_terminal);
        et_remarks = view.findViewById(R.id.et_remarks);
        tv_confirm_apply =view.findViewById(R.id.tv_confirm_apply);

        et_member_account.setHint(LanguageManager.INSTANCE.getString(R.string.business_please_enter_member_account));
        et_other_platform_level.setHint(LanguageManager.INSTANCE.getString(R.string.business_please_enter_another_platform_level));
        et_other_platform_account_guide_link.setHint(LanguageManager.INSTANCE.getString(R.string.business_please_enter_another_platform_link));
        et_other_platform_account.setHint(LanguageManager.INSTANCE.getString(R.string.business_please_select_another_platform_account));
        tv_other_platform_pw.setHint(LanguageManager.INSTANCE.getString(R.string.business_please_select_another_platform_password));

        // Shows an account handed in through setAccount before the view existed.
        et_member_account.setText(changeLevelAccount);

        // Four columns per row, filled top to bottom.
        pic_listview.setLayoutManager(new GridLayoutManager(getContext(),4, LinearLayoutManager.VERTICAL,false));
        // The list starts with only the placeholder, so the counter begins at 0.
        imageBean = new ImageBean();
        imageBean.setType(1);
        imageBeanList.add(imageBean);
        showImgListAdapter = new ShowImgListAdapter(getContext(),imageBeanList);
        showImgListAdapter.setItemLayoutId(R.layout.layout_show_img_list_item_three);
        showImgListAdapter.setOnDeleteListener(this);
        pic_listview.setAdapter(showImgListAdapter);

        // This label doubles as the link to the record list handled in onClick.
        text_des2.setText(LanguageManager.INSTANCE.getString(R.string.business_level_up_record)+" "+LanguageManager.INSTANCE.getString(R.string.business_details));
        upload_img = LanguageManager.INSTANCE.getString(R.string.business_upload_image);
        picture_info_explain = LanguageManager.INSTANCE.getString(R.string.business_changeLine_tips_1);
        // The grey span covers the last picture_info_explain.length() characters of s, which is
        // exactly picture_info_explain.
        String s = upload_img + "(0/5) " + picture_info_explain;
        SpannableString spannableString = new SpannableString(s);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.color_a5a9b3, null));
        spannableString.setSpan(foregroundColorSpan,s.length()-picture_info_explain.length(),spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_upload_pic_des.setText(spannableString);

        // Each label gets its first character tinted by setText below.
        setText(LanguageManager.INSTANCE.getString(R.string.business_member_account1),tv_member_account_desc);
        setText(LanguageManager.INSTANCE.getString(R.string.business_other_platform_grades1),tv_other_platform_level_desc);
        setText(LanguageManager.INSTANCE.getString(R.string.business_links_to_other_platforms1),tv_other_platform_account_guide_link);
        setText(LanguageManager.INSTANCE.getString(R.string.business_accounts_on_other_platforms1),tv_other_platform_account_desc);
        setText(LanguageManager.INSTANCE.getString(R.string.business_other_platform_passwords1),tv_other_platform_pw_desc);
        setText(LanguageManager.INSTANCE.getString(R.string.business_terminal_type1),tv_terminal_desc);

        text_des2.setOnClickListener(this);
        tv_confirm_apply.setOnClickListener(this);
        tv_terminal.setOnClickListener(this);

        // Runs on every view creation; the figures land in tv_1 to tv_3.
        monthchangeLeveRecord();
    }

    /**
     * Tints only the first character of str, so str must hold at least one character or setSpan
     * throws.
     */
    private void setText(String str, TextView textView) {
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#F4926F"));
        spannableString.setSpan(foregroundColorSpan,0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Builds the "(n/5)" counter text. The grey span covers picture_info_explain, as in the
     * initial text in onViewCreated.
     */
    private SpannableString getSpannableString(String size) {
        // For size "3" the text reads upload_img + "(3/5) " + picture_info_explain.
        String s = upload_img + "(" + size + "/5) " + picture_info_explain;
        SpannableString spannableString = new SpannableString(s);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#A5A9B3"));
        spannableString.setSpan(foregroundColorSpan,s.length()-picture_info_explain.length(),spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Removes the tapped entry, then makes sure the placeholder is back at the end; for example,
     * deleting one of five images leaves four, re-adds the placeholder and shows "(4/5)".
     */
    @Override
    public void onDelete(int position) {
       imageBeanList.remove(position);
        // The placeholder is absent only after five images filled the list, so a delete from a
        // full list restores it.
        if(imageBeanList.indexOf(imageBean)<0){
            imageBeanList.add(imageBean);
        }
        // The counter is size() - 1 because the placeholder is certain to be present after the
        // check above.
        showImgListAdapter.notifyDataSetChanged(); SpannableString spannableString = getSpannableString(String.valueOf(imageBeanList.size() - 1));
        tv_upload_pic_des.setText(spannableString);
    }

    /**
     * Handles the picker result: resultCode -1 is Activity.RESULT_OK, and only the first returned
     * item is used.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if(requestCode==IMAGE_CODE&&resultCode==-1){
            if(data!=null){
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                LocalMedia localMedia = medias.get(0);
                // The presence check reads getPath while the stored source is getCompressPath,
                // which is the file later uploaded.
                if(localMedia!=null&&!TextUtils.isEmpty(localMedia.getPath())){
                    ImageBean imageBean = new ImageBean();
                    imageBean.setType(2);
                    imageBean.setSourceUrl(localMedia.getCompressPath());
                    // New images go to the front so the placeholder stays last.
                    imageBeanList.add(0,imageBean);
                    // With four images plus the placeholder, a fifth makes six entries; removing
                    // the last drops the placeholder, leaving five images and "(5/5)". If five
                    // images were already held, the oldest image is the one removed instead.
                    if(imageBeanList.size()>5){
                        imageBeanList.remove(imageBeanList.size()-1);
                        SpannableString spannableString = getSpannableString(String.valueOf(imageBeanList.size()));
                        tv_upload_pic_des.setText(spannableString);
                    }else {
                        // Below the cap the placeholder is still last, so for example two images
                        // plus the placeholder show "(2/5)".
                        SpannableString spannableString = getSpannableString(String.valueOf(imageBeanList.size() - 1));
                        tv_upload_pic_des.setText(spannableString);
                    }
                    showImgListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds one multipart "file" part for each entry that has a source path, packing them from
     * index 0 with count; the placeholder is never given a source here.
     */
    private void doRequestForImageData() {
        isUploadImg = true;
        MultipartBody.Part[] part = new MultipartBody.Part[imageBeanList.size()];
        int count = 0;
        for(int i=0;i<imageBeanList.size();i++){
            if(!TextUtils.isEmpty(imageBeanList.get(i).getSourceUrl())){
                File file = new File(imageBeanList.get(i).getSourceUrl());
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                part[count]=body;
                count++;
            }
        }
        // Sending the request waits on this upload: the form is read and sent only inside onNext,
        // so an upload error means no request goes out.
        ticketControllerLoader.uploadImg(part)
                .subscribe(new ErrorHandleSubscriber<List<UserPortraitBean>>(RxErrorHandler.newInstance(getContext())) {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(@NonNull List<UserPortraitBean> notice) {
                        // A null or empty result stops here without sending the request.
                        if(notice==null||notice.isEmpty()){
                            return;
                        }
                        UserPortraitBean userPortraitBean = notice.get(0);
                        StringBuilder stringBuilder = new StringBuilder();
                        // Each returned src is followed by ";", so two uploads "a" and "b" give
                        // "a;b;".
                        for(int i=0;i<notice.size();i++){
                            UserPortraitBean uploadedPortrait = notice.get(i);
                            String src = uploadedPortrait.getSrc();
                            stringBuilder.append(src);
                            stringBuilder.append(";");
                        }

                        // Field values are read when the upload finishes, not when submit was
                        // tapped, so edits made in between are the ones sent.
                        ChangelineRequestBean changelineRequestBean = new ChangelineRequestBean();
                        changelineRequestBean.setAccount(et_member_account.getText().toString().trim());
                        changelineRequestBean.setImage_url(stringBuilder.toString());
                        changelineRequestBean.setOther_grade(et_other_platform_level.getText().toString().trim());
                        changelineRequestBean.setOther_url(et_other_platform_account_guide_link.getText().toString().trim());
                        changelineRequestBean.setTerminal_type(terminalType);
                        changelineRequestBean.setOther_account(et_other_platform_account.getText().toString().trim());
                        changelineRequestBean.setOther_password(tv_other_platform_pw.getText().toString().trim());
                        changelineRequestBean.setRemark(et_remarks.getText().toString().trim());
                        changeLeve(changelineRequestBean);
                    }
                });

    }

    /**
     * Sends the request; each reply reaching onNext shows a message and clears the form, whatever
     * remark says.
     */
    private void changeLeve(ChangelineRequestBean changelineRequestBean) {
        ticketControllerLoader.changeLeve(changelineRequestBean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(getContext())) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Shows the error text after the shared handling in super.onError has run.
                        Toast.makeText(getContext(),t.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        String remark = response.remark;
                        // A remark of "ok" in any letter case is replaced by the localized success
                        // message; any other remark is shown as received.
                        if (Objects.equals(response.remark.toLowerCase(), "ok")) {
                            remark = LanguageManager.INSTANCE.getString(R.string.business_application_submitted_successfully);
                        }
                        Toast.makeText(getContext(), remark, Toast.LENGTH_SHORT).show();
                        // clearText leaves the member account field in place.
                        clearText();
                    }
                });
    }

    /**
     * Dispatches the three clickable views by id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.text_des2){
            // Opens the record list with the level-up record title and isChangeLine set to false.
            Intent intent = new Intent(getContext(), LineRecordActivity.class);
            intent.putExtra("title",LanguageManager.INSTANCE.getString(R.string.business_level_up_record));
            intent.putExtra("isChangeLine", false);
            getContext().startActivity(intent);
        }else if(id == R.id.tv_confirm_apply){
            // Checks run in a fixed order: account, other level, link, other account, password,
            // then terminal type; the first empty one shows its prompt and stops the submit.
            // Remarks are not required.
            if(TextUtils.isEmpty(et_member_account.getText().toString().trim())){
                Toast.makeText(getContext(),LanguageManager.INSTANCE.getString(R.string.business_please_enter_member_account),Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(et_other_platform_level.getText().toString().trim())){
                Toast.makeText(getContext(),LanguageManager.INSTANCE.getString(R.string.business_please_enter_another_platform_level),Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(et_other_platform_account_guide_link.getText().toString().trim())){
                Toast.makeText(getContext(),LanguageManager.INSTANCE.getString(R.string.business_please_enter_another_platform_link),Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(et_other_platform_account.getText().toString().trim())){
                Toast.makeText(getContext(),LanguageManager.INSTANCE.getString(R.string.business_please_select_another_platform_account),Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(tv_other_platform_pw.getText().toString().trim())){
                Toast.makeText(getContext(),LanguageManager.INSTANCE.getString(R.string.business_please_select_another_platform_password),Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(terminalType)){
                Toast.makeText(getContext(),LanguageManager.INSTANCE.getString(R.string.please_choose_terminal_type),Toast.LENGTH_SHORT).show();
                return;
            }
            //先判断图片列表是否上传了图片
            if(imageBeanList.size()>1){
                // Reached only with at least one image, since the placeholder is missing only once
                // five images are held.
                doRequestForImageData();
            }else {
                // With no images, image_url is never set on the request.
                ChangelineRequestBean changelineRequestBean = new ChangelineRequestBean();
                changelineRequestBean.setAccount(et_member_account.getText().toString().trim());
                changelineRequestBean.setOther_grade(et_other_platform_level.getText().toString().trim());
                changelineRequestBean.setOther_url(et_other_platform_account_guide_link.getText().toString().trim());
                changelineRequestBean.setTerminal_type(terminalType);
                changelineRequestBean.setOther_account(et_other_platform_account.getText().toString().trim());
                changelineRequestBean.setOther_password(tv_other_platform_pw.getText().toString().trim());
                changelineRequestBean.setRemark(et_remarks.getText().toString().trim());
                changeLeve(changelineRequestBean);
            }
        }else if(id == R.id.tv_terminal){
            // The dialog is created on the first tap and reused afterwards, with this fragment
            // kept as its listener.
            if(platformDialog==null){
                platformDialog = new PlatformDialog(getContext(), R.style.BottomPourDialogStyle);
                platformDialog.setOnChoosePortraitListener(this);
            }
            platformDialog.show();
        }
    }

    /**
     * Stores the chosen type for validation and for the request, and shows it in black in place of
     * the prompt text.
     */
    @Override
    public void onDialogDismiss(String type) {
        tv_terminal.setTextColor(Color.BLACK);
        tv_terminal.setText(type);
        terminalType = type;
    }

    /**
     * Fetches this month's record summary; a null response leaves tv_1 to tv_3 unchanged.
     */
    private void monthchangeLeveRecord(){
        ticketControllerLoader.monthchangeLeveRecord(new Object())
                .subscribe(new ErrorHandleSubscriber<MonthRecordBean>(RxErrorHandler.newInstance(getContext())) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(MonthRecordBean response) {
                        if (response != null) {
                            tv_1.setText(response.getMonthCount());
                            tv_2.setText(response.getTotalCount());
                            tv_3.setText(response.getRate());
                        }
                    }
                });
    }

    /**
     * Works before or after the view exists: the value is kept for onViewCreated and also written
     * straight into the field once it is there.
     */
    public void setAccount(String account) {
        changeLevelAccount = account;
        if (et_member_account != null) {
            et_member_account.setText(account);
        }
    }

    /**
     * Resets the image list to a fresh placeholder alone and the counter to "(0/5)", then empties
     * the other-platform fields and remarks; the member account field is not touched.
     */
    private void clearText() {
        imageBeanList.clear();
        imageBean = new ImageBean();
        imageBean.setType(1);
        imageBeanList.add(imageBean);
        showImgListAdapter.notifyDataSetChanged();

        SpannableString spannableString = getSpannableString("0");
        tv_upload_pic_des.setText(spannableString);
        et_other_platform_level.setText("");
        et_other_platform_account_guide_link.setText("");
        et_other_platform_account.setText("");
        tv_other_platform_pw.setText("");
        // The terminal text returns to its prompt and terminalType to null, so the next submit
        // asks for a type again.
        tv_terminal.setText(LanguageManager.INSTANCE.getString(R.string.business_please_select_a_terminal));
        terminalType = null;
        et_remarks.setText("");
    }
}
