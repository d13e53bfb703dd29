// Stand-in for Skeleton's SkeletonScreen: a shown placeholder that can be taken away again.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    /** Puts the original view back. */
    void hide();
}
