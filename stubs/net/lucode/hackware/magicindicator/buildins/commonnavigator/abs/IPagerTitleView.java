// Stand-in for MagicIndicator's IPagerTitleView: a title a CommonNavigator tells when it is selected, left or entered.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent runs from 0 to 1 while the page moves away from this title. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent runs from 0 to 1 while the page moves onto this title. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
