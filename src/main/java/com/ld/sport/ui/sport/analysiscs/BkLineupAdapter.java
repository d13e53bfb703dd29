/*
 * Binds one basketball stat line per row by filling 21 text fields from a BKLineupBean. Rows
 * alternate between two background colors by adapter position. Once a reference bean has been
 * given through setBKLineupBean, each numeric field except tv_ba is compared with the same field
 * of that reference. A field is painted the fixed color #CB494E when the row value is at least as
 * large, and the normal text color otherwise.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.fb.BKLineupBean;

public class BkLineupAdapter extends BaseQuickAdapter<BKLineupBean, BaseViewHolder> {

    /**
     * Reference line for the highlight comparisons. It stays null until setBKLineupBean is called,
     * and while null every field keeps the text color from the layout.
     */
    private BKLineupBean bkTeamData;

    public BkLineupAdapter() {
        super(R.layout.item_bk_lineup);
    }


    @Override
    protected void convert(BaseViewHolder helper, BKLineupBean item) {
        // Values are shown exactly as the bean holds them, with no formatting.
        helper.setText(R.id.tv_min, item.getMin());
        helper.setText(R.id.tv_pts, item.getPts());
        helper.setText(R.id.tv_reb, item.getReb());
        helper.setText(R.id.tv_ast, item.getAst());
        helper.setText(R.id.tv_stl, item.getStl());
        helper.setText(R.id.tv_blk, item.getBlk());
        helper.setText(R.id.tv_ba, item.getBa());
        helper.setText(R.id.tv_fgm, item.getFgm());
        helper.setText(R.id.tv_fga, item.getFga());
        helper.setText(R.id.tv_fg, item.getFg());
        helper.setText(R.id.tv_pm, item.getPm3());
        helper.setText(R.id.tv_pa, item.getPa3());
        helper.setText(R.id.tv_p, item.getP3());
        helper.setText(R.id.tv_ftm, item.getFtm());
        helper.setText(R.id.tv_fta, item.getFta());
        // tv_ft takes its text from getFtb, and its highlight below compares getFtb as well.
        helper.setText(R.id.tv_ft, item.getFtb());
        helper.setText(R.id.tv_oreb, item.getOreb());
        helper.setText(R.id.tv_dreb, item.getDreb());
        helper.setText(R.id.tv_tov, item.getTov());
        helper.setText(R.id.tv_pf, item.getPf());
        helper.setText(R.id.tv_addreduce, item.getAddreduce());

        // Even positions (0, 2, ...) get color_f5f5f5_2c2c2c and odd positions get
        // color_ffffff_1f1f1f, giving striped rows.
        helper.setBackgroundColor(com.egab.nhvpbhg.R.id.ll,helper.getPosition()%2==0?getContext().getResources().getColor(R.color.color_f5f5f5_2c2c2c):getContext().getResources().getColor(R.color.color_ffffff_1f1f1f));
        // Every compared field of both the row and the reference is parsed with Integer.parseInt.
        // An empty, decimal or otherwise non-integer string throws NumberFormatException and stops
        // the bind.
        if (bkTeamData != null) {
            // Example: row minutes "30" against reference "28" gives 30 >= 28, so the field is
            // highlighted. An equal value of "28" is highlighted too, because the test is >=.
            helper.setTextColor(R.id.tv_min, Integer.parseInt(item.getMin())>=Integer.parseInt(bkTeamData.getMin())?Color.parseColor("#CB494E"):getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_pts, Integer.parseInt(item.getPts())>=Integer.parseInt(bkTeamData.getPts())?Color.parseColor("#CB494E"):getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_reb, Integer.parseInt(item.getReb())>=Integer.parseInt(bkTeamData.getReb())?Color.parseColor("#CB494E"):getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_ast, Integer.parseInt(item.getAst())>=Integer.parseInt(bkTeamData.getAst())?Color.parseColor("#CB494E"):getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_stl, Integer.parseInt(item.getStl())>=Integer.parseInt(bkTeamData.getStl())?Color.parseColor("#CB494E"):getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_blk, Integer.parseInt(item.getBlk())>=Integer.parseInt(bkTeamData.getBlk())?Color.parseColor("#CB494E"):getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_fgm, Integer.parseInt(item.getFgm())>=Integer.parseInt(bkTeamData.getFgm())?Color.parseColor("#CB494E"):getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_fga, Integer.parseInt(item.getFga())>=Integer.parseInt(bkTeamData.getFga())?Color.parseColor("#CB494E"):getContext().getResources().getColor(R.color.color_333333_ffffff));
            // The percentage-style fields are parsed as integers too, so a value such as "45.5"
            // throws instead of comparing.
            helper.setTextColor(R.id.tv_fg, Integer.parseInt(item.getFg())>=Integer.parseInt(bkTeamData.getFg())?Color.parseColor("#CB494E"):getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_pm, Integer.parseInt(item.getPm3())>=Integer.parseInt(bkTeamData.getPm3())?Color.parseColor("#CB494E"):getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_pa, Integer.parseInt(item.getPa3())>=Integer.parseInt(bkTeamData.getPa3())?Color.parseColor("#CB494E"):getContext().getResources().getColor(R.color.color_333333_ffffff));
            // The three-point fields pair tv_pm, tv_pa and tv_p with getPm3, getPa3 and getP3.
            helper.setTextColor(R.id.tv_p, Integer.parseInt(item.getP3())>=Integer.parseInt(bkTeamData.getP3())?Color.parseColor("#CB494E"):getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_ftm, Integer.parseInt(item.getFtm())>=Integer.parseInt(bkTeamData.getFtm())?Color.parseColor("#CB494E"):getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_fta, Integer.parseInt(item.getFta())>=Integer.parseInt(bkTeamData.getFta())?Color.parseColor("#CB494E"):getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_ft, Integer.parseInt(item.getFtb())>=Integer.parseInt(bkTeamData.getFtb())?Color.parseColor("#CB494E"):getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_oreb, Integer.parseInt(item.getOreb())>=Integer.parseInt(bkTeamData.getOreb())?Color.parseColor("#CB494E"):getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_dreb, Integer.parseInt(item.getDreb())>=Integer.parseInt(bkTeamData.getDreb())?Color.parseColor("#CB494E"):getContext().getResources().getColor(R.color.color_333333_ffffff));
            // Turnovers and fouls use the same >= rule, so a higher count is highlighted in the
            // same way as the other stats.
            helper.setTextColor(R.id.tv_tov, Integer.parseInt(item.getTov())>=Integer.parseInt(bkTeamData.getTov())?Color.parseColor("#CB494E"):getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_pf, Integer.parseInt(item.getPf())>=Integer.parseInt(bkTeamData.getPf())?Color.parseColor("#CB494E"):getContext().getResources().getColor(R.color.color_333333_ffffff));
            // parseInt accepts a leading minus, so "-5" against "-3" gives -5 >= -3 as false and
            // keeps the normal color.
            helper.setTextColor(R.id.tv_addreduce, Integer.parseInt(item.getAddreduce())>=Integer.parseInt(bkTeamData.getAddreduce())?Color.parseColor("#CB494E"):getContext().getResources().getColor(R.color.color_333333_ffffff));
        }
    }

    /**
     * Only stores the reference. Rows already on screen keep their colors until they are bound
     * again.
     */
    public void setBKLineupBean(BKLineupBean bkTeamData) {
        this.bkTeamData = bkTeamData;
    }
}
