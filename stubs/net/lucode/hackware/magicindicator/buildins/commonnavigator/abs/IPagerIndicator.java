// Stand-in for MagicIndicator's IPagerIndicator: the mark a CommonNavigator draws for the current page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The title views in page order, laid out in the same parent as the indicator. */
    void onPositionDataProvide(List<View> titleViews);
}
