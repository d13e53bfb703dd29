// Stand-in for MagicIndicator's SimplePagerTitleView: a text title in one colour when selected and another when not
// (where its caller sets none, its own text colour and that colour faded).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    protected int normalColor;
    protected int selectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        // until a caller sets its colours: selected in the TextView's own colour, unselected in it at 60%
        selectedColor = getCurrentTextColor();
        normalColor = selectedColor & 0x00FFFFFF | 0x99000000;
    }

    public int getNormalColor() { return normalColor; }

    public void setNormalColor(int normalColor) { this.normalColor = normalColor; }

    public int getSelectedColor() { return selectedColor; }

    public void setSelectedColor(int selectedColor) { this.selectedColor = selectedColor; }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
