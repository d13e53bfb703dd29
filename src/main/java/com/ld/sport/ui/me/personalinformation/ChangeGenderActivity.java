/*
 * Lets the user pick one of three gender options and sends the choice to the member-profile
 * update. initView reads the current code from the "sex" intent extra and highlights the matching
 * image. Each tap in onClick changes the sex string and moves the highlight. Confirm sends the
 * current value through updateBaseMember, then shows a toast and closes the screen on success. The
 * sex field is the state shared by the highlight and the request.
 */
package com.ld.sport.ui.me.personalinformation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.PersonalInfoRequestBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChangeGenderActivity extends BaseActivity implements View.OnClickListener{
    private ImageView iv_back,iv_gender_men,iv_gender_women,iv_keep_secret;
    private TextView tv_confirm;
    /**
     * The order of this list gives each image its position, and setSelect compares against that
     * position.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * After a tap this holds "1", "2" or "3". Until then it holds the intent extra exactly as
     * passed, so it can be null or another code even though the keep-secret image is highlighted.
     */
    private String sex = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_change_gender_activity);
        initView();
        initListener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_gender_men = findViewById(R.id.iv_gender_men);
        iv_gender_women = findViewById(R.id.iv_gender_women);
        iv_keep_secret = findViewById(R.id.iv_keep_secret);
        tv_confirm = findViewById(R.id.tv_confirm);

        iv_gender_men.setTag(true);
        iv_gender_women.setTag(false);
        iv_keep_secret.setTag(false);
        imageViews.add(iv_gender_men);
        imageViews.add(iv_gender_women);
        imageViews.add(iv_keep_secret);
        // Objects.equals copes with a missing extra. Any value other than "1" or "2", such as null
        // or "3", falls through to the keep-secret highlight.
        sex = getIntent().getStringExtra("sex");
        if (Objects.equals(sex, "1")) { //男
            setSelect(iv_gender_men);
        }  else if (Objects.equals(sex, "2")){ //女
            setSelect(iv_gender_women);
        } else {  //保密
            setSelect(iv_keep_secret);
        }
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        iv_gender_men.setOnClickListener(this);
        iv_gender_women.setOnClickListener(this);
        iv_keep_secret.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_gender_men:
                sex = "1";  //1、男  2、女 3、保密
                setSelect(iv_gender_men);
                break;
            case R.id.iv_gender_women:
                sex = "2";  //1、男  2、女 3、保密
                setSelect(iv_gender_women);
                break;
            case R.id.iv_keep_secret:
                sex = "3";  //1、男  2、女 3、保密
                setSelect(iv_keep_secret);
                break;
            case R.id.tv_confirm:
                PersonalInfoRequestBean personalInfoRequestBean = new PersonalInfoRequestBean();
                personalInfoRequestBean.setSex(sex);
                // Failures go to the handler built by RxErrorHandler, and the screen stays open so
                // the user can confirm again.
                TicketControllerLoader.getInstance().updateBaseMember(personalInfoRequestBean)
                        .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(ChangeGenderActivity.this)) {
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                ToastUtils.s(ChangeGenderActivity.this,LanguageManager.INSTANCE.getString(R.string.change_success));
                                finish();
                            }
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

                break;
            default:
                break;
        }
    }

    /**
     * Finds the position of the given image in imageViews and gives the selected drawable to that
     * position and the unselected one to every other position. One image is lit when the view is
     * in the list; a view not in the list gives -1 and clears all three.
     */
    private void setSelect(ImageView imageView) {
        int index = imageViews.indexOf(imageView);
        for (int i = 0; i < imageViews.size(); i++) {
            if (index == i) {
                imageViews.get(i).setImageResource(R.drawable.ic_selected);
            }
            else {
                imageViews.get(i).setImageResource(R.drawable.pic_unselect);
            }
        }

    }
}
