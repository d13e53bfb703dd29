/*
 * A full-width dialog anchored to the top of the screen, laid out to show a list of a league's
 * matches. onCreate inflates the layout, clears the window background, pins the window to the
 * top-left edge and lets a back press or a touch outside dismiss it. initView looks up the header
 * images, the title, the list and the empty-state image, and gives the list a vertical layout
 * manager; its lookups only succeed once setContentView has run.
 */
package com.ld.sport.ui.sportresult;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;

public class LeagueMatchesListDialog extends Dialog {

    private ImageView back_img;
    private TextView tv_title;
    private ImageView expand_more_img;
    private ImageView settle_img;
    private RecyclerView data_list;
    private ImageView no_data_img;

    public LeagueMatchesListDialog(@NonNull Context context) {
        super(context);
    }

    public LeagueMatchesListDialog(@NonNull Context context, int themeResId) {
        // themeResId picks the dialog style; SportRaceResultActivity passes BottomPourDialogStyle.
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_league_matches_list_dialog);
        Window window = this.getWindow();
        // A transparent decor view removes the default dialog background, so only the layout's own
        // drawing shows.
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity= Gravity.TOP|Gravity.LEFT;
        // TOP gravity with y set to 0 puts the dialog flush against the top of the screen,
        // spanning its full width.
        lp.y = 0;
        this.getWindow().setAttributes(lp);
        // 设置点击外围可取消
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        back_img = findViewById(R.id.back_img);
        tv_title = (TextView) findViewById(com.egab.nhvpbhg.R.id.tv_title);
        expand_more_img = (ImageView) findViewById(R.id.expand_more_img);
        settle_img = (ImageView) findViewById(R.id.settle_img);
        data_list = (RecyclerView) findViewById(R.id.data_list);
        no_data_img = findViewById(com.egab.nhvpbhg.R.id.no_data_img);

        // A vertical list that is not reversed, so the first item sits at the top.
        data_list.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

    }
}
