/*
 * Holds eight string fields with matching getters and setters and no logic. Each field is null
 * until set.
 */
package com.ld.sport.http.bean;

public class LgEntity{
        private String rnm;
        private String mt;
        private String sid;
        private String lurl;
        /**
         * A field named or is legal because or is not a Java keyword. Its accessors are getOr and
         * setOr.
         */
        private String or;
        /**
         * id and sid are separate strings, and no link between them is enforced. LeagueEntity has
         * its own sid, which this class neither compares nor copies.
         */
        private String id;
        private String na;
        private String lt;

        public String getRnm() {
            return rnm;
        }

        public void setRnm(String rnm) {
            this.rnm = rnm;
        }

        public String getMt() {
            return mt;
        }

        public void setMt(String mt) {
            this.mt = mt;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getLurl() {
            return lurl;
        }

        public void setLurl(String lurl) {
            this.lurl = lurl;
        }

        public String getOr() {
            return or;
        }

        public void setOr(String or) {
            this.or = or;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNa() {
            return na;
        }

        public void setNa(String na) {
            this.na = na;
        }

        public String getLt() {
            return lt;
        }

        public void setLt(String lt) {
            this.lt = lt;
        }
}
