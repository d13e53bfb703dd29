/*
 * Shows twelve built-in avatar drawables in a four-column grid and sends the chosen one as the
 * member avatar. initData must run before initView, because initView hands portraitBeanList to the
 * adapter. The index field is shared by the item-click listener and updateAvatar and tracks the
 * highlighted 0-based position. updateAvatar sends index+1, so the server value runs from 1 to 12.
 * On success a bottom-sheet dialog appears, the user dismisses it, and the activity stays open.
 */
package com.ld.sport.ui.me.personalinformation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.PersonalInfoRequestBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseActivity;
import com.ld.sport.ui.utils.AppSPUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangePortraitActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_confirm;
    /**
     * Array order defines the avatar numbering: element 0 is avatar value 1 and element 11 is
     * value 12.
     */
    private int[] resIdArray = {R.drawable.touxiang1,R.drawable.touxiang2,R.drawable.touxiang3
            ,R.drawable.touxiang4,R.drawable.touxiang5,R.drawable.touxiang6,R.drawable.touxiang7
            ,R.drawable.touxiang8,R.drawable.touxiang9,R.drawable.touxiang10,R.drawable.touxiang11
            ,R.drawable.touxiang12};
   private PortraitListAdapter portraitListAdapter;
   private RecyclerView recyclerView;
   private TicketControllerLoader controllerLoader = TicketControllerLoader.getInstance();
    private List<PortraitBean> portraitBeanList = new ArrayList<>();
    /**
     * Starts at the position of the stored avatar and changes on an item click. Confirming
     * without a tap therefore sends the avatar the grid highlighted from the stored value.
     */
    private int index;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_change_portrait_activity);
        initData();
        initView();
        initListener();
    }

   private void initView() {
        iv_back = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.recyclerView);
       tv_confirm = findViewById(R.id.tv_confirm);
       // Four columns place the twelve avatars in three rows.
       recyclerView.setLayoutManager(new GridLayoutManager(this,4,RecyclerView.VERTICAL,false));
      portraitListAdapter = new PortraitListAdapter(R.layout.layout_portrait_item);
       // The stored 1-based "user_avatar" value is parsed and turned into a 0-based position,
       // defaulting to "1" when absent. A non-numeric value makes Integer.parseInt throw during onCreate.
       index = Integer.parseInt(AppSPUtils.getInstance().getString("user_avatar","1")) - 1;
       portraitListAdapter.setIndex(index);
       portraitListAdapter.setNewInstance(portraitBeanList);
       recyclerView.setAdapter(portraitListAdapter);
       portraitListAdapter.setOnItemClickListener(new OnItemClickListener() {
           @Override
           public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
               // Stores the tapped position for updateAvatar and redraws every item, so the
               // adapter can move the highlight off the old cell.
               index = position;
               portraitListAdapter.setIndex(position);
               portraitListAdapter.notifyDataSetChanged();
           }
       });
   }

    /**
     * Builds one PortraitBean per drawable in array order, so adapter position i shows
     * resIdArray[i] and maps to avatar value i+1.
     */
    private void initData(){
        for (int i =0;i<resIdArray.length; i++){
         PortraitBean portraitBean = new PortraitBean();
         portraitBean.setResId(resIdArray[i]);
         portraitBeanList.add(portraitBean);
        }

    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                updateAvatar();
                break;
            default:
                break;
        }
    }

    private void updateAvatar(){
        final PersonalInfoRequestBean personalInfoRequestBean = new PersonalInfoRequestBean();
        // Converts back to the 1-based value; for example, tapping the third cell (index 2) sends
        // 3.
        personalInfoRequestBean.setAvatar((index+1));
        // Only the request is sent; the stored "user_avatar" value read in initView is not changed
        // here. Errors go to the handler from RxErrorHandler.
        controllerLoader.updateBaseMember(personalInfoRequestBean)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(ChangePortraitActivity.this)) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // The dialog is built fresh on each success, and its confirm button only
                        // dismisses it.
                        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ChangePortraitActivity.this, R.style.BottomSheetDialog);
                        View  view = LayoutInflater.from(ChangePortraitActivity.this).inflate(R.layout.layout_portrait_change_success_dialog, null, false);
                        bottomSheetDialog.setContentView(view);
                        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomSheetDialog.dismiss();
                            }
                        });
                        bottomSheetDialog.show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
