/*
 * Filters the match-result list to the competitions in a set of chosen names. It stores that set
 * on the fragment, then gives the adapter a fresh list of either the matches or every competition.
 */
package com.ld.sport.ui.imsport.match_result

import com.ld.sport.http.imbean.IMMatchResultBean

class IMMatchResultSelectionListener(private val fragment: IMMatchResultFragment) : Function1<HashSet<String>, Unit> {
    override fun invoke(it: HashSet<String>) {
        fragment.selectItems1 = it
        val selectedCompetitions = ArrayList<IMMatchResultBean.CompetitionsBean>()
        for (competition in fragment.dataList) {
            // Names are cleaned as in the parent row title, so the set must hold the displayed
            // names.
            if (fragment.selectItems1 != null && fragment.selectItems1!!.contains(competition.competitionName.replace(Regex("VS\\s*-\\s*IM\\s*独家"), "").replace("*", ""))) {
                selectedCompetitions.add(competition)
            }
        }
        // An empty set, or one that matches nothing, shows the whole list.
        if (selectedCompetitions.size == 0) {
            fragment.mFBMatchResultAdapter.setNewInstance(fragment.dataList.toMutableList())  // 设置整个数据源
        } else {
            fragment.mFBMatchResultAdapter.setNewInstance(selectedCompetitions.toMutableList())  // 设置过滤后的数据源
        }
    }
}
