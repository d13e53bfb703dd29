// Stand-in for MagicIndicator's FragmentContainerHelper: moves attached indicators to a page chosen without a ViewPager.
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    private final List<MagicIndicator> magicIndicators = new ArrayList<>();
    private int lastIndex = -1;

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        magicIndicators.add(magicIndicator);
    }

    /** Selects index on every attached indicator; selecting the current index again does nothing. */
    public void handlePageSelected(int index) {
        if (index == lastIndex) return;
        lastIndex = index;
        for (MagicIndicator indicator : magicIndicators) {
            indicator.onPageSelected(index);
            indicator.onPageScrolled(index, 0f, 0);
        }
    }
}
