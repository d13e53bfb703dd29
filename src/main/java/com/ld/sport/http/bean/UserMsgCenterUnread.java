/*
 * Wraps a list of unread counts by type; each item pairs a cnt string with a type string, and the
 * outer object only holds the list.
 */
package com.ld.sport.http.bean;

import java.util.List;

public class UserMsgCenterUnread {

    private List<UserMsgCenterUnreadListBean> list;

    public List<UserMsgCenterUnreadListBean> getList() {
        return list;
    }

    public void setList(List<UserMsgCenterUnreadListBean> list) {
        this.list = list;
    }

    public static class UserMsgCenterUnreadListBean {
        /**
         * cnt is a String, so summing counts needs parsing; a null or non-numeric value stays as
         * given.
         */
        private String cnt;
        private String type;

        public String getCnt() {
            return cnt;
        }

        public void setCnt(String cnt) {
            this.cnt = cnt;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
