/*
 * Groups one record's scalar fields with nested objects and lists of further entities, all through
 * plain accessors with no derived values. Most scalars are strings, but fmt is an int and bt a
 * long, so those two read as 0 rather than null when absent. The nested McEntity, VsEntity and
 * LgEntity references and the four lists as, ts, mg and nsg stay null until set, so callers must
 * null-check before use. The mg list holds MgEntity nodes whose getChildNode copies their own mks
 * list, so each one needs mks set before a tree adapter expands it.
 */
package com.ld.sport.http.bean;

import java.util.List;

public class LeagueEntity{
        /**
         * Primitive int: an unset value reads as 0 and cannot be told apart from a real 0.
         */
        private int fmt;
        private String nm;
        private String ye;
        private String ty;
        private String smt;
        private String mp;
        private String ssi;
        private String sid;
        private String ne;
        private String ss;
        private String fid;
        private String ms;
        /**
         * This is the only long field, so ordering on it is numeric. With the string fields, "10"
         * would sort before "9".
         */
        private long bt;
        /**
         * Kept as a String, while MksEntity stores its id as a long, so moving a value between
         * them needs a parse.
         */
        private String id;//比赛id
        private McEntity mc;
        private String tms;
        private VsEntity vs;
        private LgEntity lg;
        /**
         * Each list getter returns the stored list itself, not a copy, so changes made through a
         * returned list show up in this object.
         */
        private List<String> as;
        private List<TsEntity> ts;
        private List<MgEntity> mg;
        private List<NsgEntity> nsg;

        public int getFmt() {
            return fmt;
        }

        public void setFmt(int fmt) {
            this.fmt = fmt;
        }

        public String getNm() {
            return nm;
        }

        public void setNm(String nm) {
            this.nm = nm;
        }

        public String getYe() {
            return ye;
        }

        public void setYe(String ye) {
            this.ye = ye;
        }

        public String getTy() {
            return ty;
        }

        public void setTy(String ty) {
            this.ty = ty;
        }

        public String getSmt() {
            return smt;
        }

        public void setSmt(String smt) {
            this.smt = smt;
        }

        public String getMp() {
            return mp;
        }

        public void setMp(String mp) {
            this.mp = mp;
        }

        public String getSsi() {
            return ssi;
        }

        public void setSsi(String ssi) {
            this.ssi = ssi;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public List<String> getAs() {
            return as;
        }

        public void setAs(List<String> as) {
            this.as = as;
        }

        public VsEntity getVs() {
            return vs;
        }

        public void setVs(VsEntity vs) {
            this.vs = vs;
        }

        public String getNe() {
            return ne;
        }

        public void setNe(String ne) {
            this.ne = ne;
        }

        public String getSs() {
            return ss;
        }

        public void setSs(String ss) {
            this.ss = ss;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getMs() {
            return ms;
        }

        public void setMs(String ms) {
            this.ms = ms;
        }

        public long getBt() {
            return bt;
        }

        public void setBt(long bt) {
            this.bt = bt;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public McEntity getMc() {
            return mc;
        }

        public void setMc(McEntity mc) {
            this.mc = mc;
        }

        public List<TsEntity> getTs() {
            return ts;
        }

        public void setTs(List<TsEntity> ts) {
            this.ts = ts;
        }

        public LgEntity getLg() {
            return lg;
        }

        public void setLg(LgEntity lg) {
            this.lg = lg;
        }

        public String getTms() {
            return tms;
        }

        public void setTms(String tms) {
            this.tms = tms;
        }

        public List<MgEntity> getMg() {
            return mg;
        }

        public void setMg(List<MgEntity> mg) {
            this.mg = mg;
        }

        public List<NsgEntity> getNsg() {
            return nsg;
        }

        public void setNsg(List<NsgEntity> nsg) {
            this.nsg = nsg;
        }


}
