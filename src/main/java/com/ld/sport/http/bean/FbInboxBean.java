package com.ld.sport.http.bean;

import java.util.List;

/**
 * One page of FB notices.
 */
public class FbInboxBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * id, ti title, co content, pt publish time in epoch milliseconds.
     */
    public static class RecordsBean {
        private String id;
        private String ti;
        private String co;
        private long pt;

        public String getId() {
            return id;
        }

        public String getTi() {
            return ti;
        }

        public String getCo() {
            return co;
        }

        public long getPt() {
            return pt;
        }
    }
}
