/*
 * Orders league models by the upper-cased first character of getIndex(); if either model is null,
 * the pair compares equal.
 */
package com.ld.sport.ui.utils;

import com.ld.sport.http.bean.fb.LeagueNameModel;

import java.util.Comparator;

public class LetterComparator implements Comparator<LeagueNameModel> {
    @Override
    public int compare(LeagueNameModel o1, LeagueNameModel o2) {
        if (o1 != null && o2 != null) {
            // An empty index throws StringIndexOutOfBoundsException.
            String s1 = o1.getIndex().substring(0, 1).toUpperCase();
            String s2 = o2.getIndex().substring(0, 1).toUpperCase();
            return s1.compareTo(s2);
        }
        return 0;
    }
}
