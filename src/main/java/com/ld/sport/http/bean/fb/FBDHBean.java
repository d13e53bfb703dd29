/*
 * Carries three lists of link records, video2, video3 and animate, each entry pairing several id
 * strings with one or more URL strings. There is no logic: every field starts as null, is filled
 * through its setter and is read back through its getter. The getters hand out the stored list
 * reference itself, so a caller that changes a returned list changes the bean. The three entry
 * types are static nested classes, so entries can be built and filled on their own without an
 * FBDHBean instance.
 */
package com.ld.sport.http.bean.fb;

import java.util.List;

public class FBDHBean {

    /**
     * Null until setVideo2 is called; a null list and an empty list are kept apart, so readers
     * must check for both.
     */
    private List<Video2Bean> video2;
    private List<Video3Bean> video3;
    private List<AnimateBean> animate;

    public List<Video2Bean> getVideo2() {
        return video2;
    }

    public void setVideo2(List<Video2Bean> video2) {
        this.video2 = video2;
    }

    public List<Video3Bean> getVideo3() {
        return video3;
    }

    public void setVideo3(List<Video3Bean> video3) {
        this.video3 = video3;
    }

    public List<AnimateBean> getAnimate() {
        return animate;
    }

    public void setAnimate(List<AnimateBean> animate) {
        this.animate = animate;
    }

    /**
     * One video2 entry: four id strings and five link strings (pc, pcNew, h5, appUrl and url),
     * each set on its own with no link between them.
     */
    public static class Video2Bean {
        private String idBti;
        private String idSt;
        private String idFb;
        private String idIm;
        private String pc;
        private String pcNew;
        private String h5;
        private String appUrl;

        public String getIdBti() {
            return idBti;
        }

        public void setIdBti(String idBti) {
            this.idBti = idBti;
        }

        public String getIdSt() {
            return idSt;
        }

        public void setIdSt(String idSt) {
            this.idSt = idSt;
        }

        public String getIdFb() {
            return idFb;
        }

        public void setIdFb(String idFb) {
            this.idFb = idFb;
        }

        public String getIdIm() {
            return idIm;
        }

        public void setIdIm(String idIm) {
            this.idIm = idIm;
        }

        public String getPc() {
            return pc;
        }

        public void setPc(String pc) {
            this.pc = pc;
        }

        public String getPcNew() {
            return pcNew;
        }

        public void setPcNew(String pcNew) {
            this.pcNew = pcNew;
        }

        public String getH5() {
            return h5;
        }

        public void setH5(String h5) {
            this.h5 = h5;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        /**
         * Declared after the accessors above, but field order has no effect; url sits beside pc,
         * pcNew, h5 and appUrl and is not derived from any of them.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The id fields here use a different name pattern from Video2Bean (stId against idSt, fbId
     * against idFb, imId against idIm), so code copying ids between the two types must pair the
     * accessors by hand.
     */
    public static class Video3Bean {
        private String lsId;
        private String idBti;
        private String xiaojinId;
        private String stId;
        private String imId;
        private String fbId;
        private String url;
        /**
         * flv is stored apart from url; neither is built from the other.
         */
        private String flv;

        public String getLsId() {
            return lsId;
        }

        public void setLsId(String lsId) {
            this.lsId = lsId;
        }

        public String getIdBti() {
            return idBti;
        }

        public void setIdBti(String idBti) {
            this.idBti = idBti;
        }

        public String getXiaojinId() {
            return xiaojinId;
        }

        public void setXiaojinId(String xiaojinId) {
            this.xiaojinId = xiaojinId;
        }

        public String getStId() {
            return stId;
        }

        public void setStId(String stId) {
            this.stId = stId;
        }

        public String getImId() {
            return imId;
        }

        public void setImId(String imId) {
            this.imId = imId;
        }

        public String getFbId() {
            return fbId;
        }

        public void setFbId(String fbId) {
            this.fbId = fbId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFlv() {
            return flv;
        }

        public void setFlv(String flv) {
            this.flv = flv;
        }
    }

    /**
     * Four id strings and one url; the id that is named idBti in the two video types is named btId
     * here.
     */
    public static class AnimateBean {

        private String stId;
        private String fbId;
        private String btId;
        private String imId;
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }


        public String getStId() {
            return stId;
        }

        public void setStId(String stId) {
            this.stId = stId;
        }

        public String getFbId() {
            return fbId;
        }

        public void setFbId(String fbId) {
            this.fbId = fbId;
        }

        public String getBtId() {
            return btId;
        }

        public void setBtId(String btId) {
            this.btId = btId;
        }

        public String getImId() {
            return imId;
        }

        public void setImId(String imId) {
            this.imId = imId;
        }
    }
}
