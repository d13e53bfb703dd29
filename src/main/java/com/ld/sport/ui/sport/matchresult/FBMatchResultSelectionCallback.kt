/*
 * Filters the fragment's league list down to the league names chosen in a selector and hands the
 * result to the adapter as a new list, keeping the chosen set on the fragment.
 */
package com.ld.sport.ui.sport.matchresult

import com.ld.sport.http.bean.fb.FBMatchResultParentListBean

internal class FBMatchResultSelectionCallback(
    private val fragment: FBMatchResultFragment
) : (HashSet<String>) -> Unit{
    override fun invoke(items: HashSet<String>) {
        fragment.selectItems1 = items
        val arr = ArrayList<FBMatchResultParentListBean>()
        for (fm in fragment.dataList) {
            if ((fragment.selectItems1 ?: HashSet()).contains(fm.matchName)) {
                arr.add(fm)
            }
        }
        // An empty result, for example from an empty selection, restores the full list instead of
        // showing nothing.
        if (arr.size == 0) {
            fragment.mFBMatchResultAdapter.setNewInstance(fragment.dataList.toMutableList())
        } else {
            fragment.mFBMatchResultAdapter.setNewInstance(arr.toMutableList())
        }
    }
}
