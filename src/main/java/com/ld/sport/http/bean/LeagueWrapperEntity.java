package com.ld.sport.http.bean;

import java.util.List;

/**
 * One page of the FB match list.
 */
public class LeagueWrapperEntity {
    private List<LeagueEntity> records;

    public List<LeagueEntity> getRecords() {
        return records;
    }
}
