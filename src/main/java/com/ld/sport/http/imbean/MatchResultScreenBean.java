package com.ld.sport.http.imbean;

/**
 * A league that can be picked on the match-result screen: its name and logo.
 */
public interface MatchResultScreenBean {
    String getMrName();

    String getLogo();
}
