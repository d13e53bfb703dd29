/*
 * Holds one promotion entry: display texts, day and night images, link targets, show window, and
 * the wheel-style artwork with its bottom buttons. Several values appear twice, once under a
 * camelCase field and once under a snake_case field, such as imgUrl and img_url, or showStartTime
 * and show_start_time. These are separate fields with separate accessors, and nothing here copies
 * one into the other. A caller must read the one the response actually fills. All flags and
 * amounts are Strings, including linkType, isWordAct, isWord and minDepositAmount, so they are
 * compared as text or parsed by the caller.
 */
package com.ld.sport.http.bean;

import java.util.List;

public class PromotionBean {

    /**
     * 轮播图跳转链接
     */
    private String carouselUrl;

    /**
     * 夜间轮播图跳转链接
     */
    private String nightCarouselUrl;
    /**
     * 内容
     */
    private String content;
    /**
     * 结束展示时间
     */
    private String showEndTime;
    /**
     * 主题
     */
    private String title;
    /**
     * 活动id
     */
    private String id;
    /**
     * 活动图片URL
     */
    private String imgUrl;
    /**
     * 跳转h5链接
     */
    private String h5LinkUrl;
    /**
     * 跳转至外部链接
     */
    private String webLinkUrl;
    /**
     * 链接类型 1.跳转h5 2.跳转至外部链接
     */
    private String linkType;
    /**
     * 活动类型
     */
    private String activityType;
    /**
     * 开始展示时间
     */
    private String showStartTime;

    /**
     * Snake_case group. Each field is filled and read independently of its camelCase look-alike
     * above, so setting img_url leaves getImgUrl unchanged.
     */
    private String h5_info_url;
    private String web_info_url;
    private String img_url;
    private String activity_type;
    private String show_start_time;
    private String show_end_time;
    private String brief;
    private String night_h5_info_url;
    private String night_img_url;
    /**
     * Stored apart from night_img_url. Which of the two is filled depends on the response, so read
     * both when a night image may be present.
     */
    private String nightImgUrl;

    private String routeUrl;//跳转路由字段
    private String isWordAct;//是否为文字活动 0 否 1是
    private String backPic;//背景（日间）
    private String backNightPic;//背景（夜间）
    private String bottomPic;//底部文字时间区域
    private String roulettePic;//转盘区域
    /**
     * getBottomBtnList returns this same list reference, and it is null until set. Check for null
     * before iterating the buttons.
     */
    private List<BtnBean> bottomBtnList;
    private String centerPic;//中奖区域
    private String arrowheadPic;//指针区域

    private String m6Url;
    /**
     * Holds the same kind of 0/1 text flag as isWordAct, but as a separate field with separate
     * accessors. Neither one is derived from the other.
     */
    private String isWord;//是否为文字活动 0 否 1是
    /**
     * Kept as a String, so callers parse it before comparing it with a deposit amount. An empty or
     * non-numeric value fails at parse time.
     */
    private String minDepositAmount;

    public String getMinDepositAmount() {
        return minDepositAmount;
    }

    public void setMinDepositAmount(String minDepositAmount) {
        this.minDepositAmount = minDepositAmount;
    }

    public List<BtnBean> getBottomBtnList() {
        return bottomBtnList;
    }

    public void setBottomBtnList(List<BtnBean> bottomBtnList) {
        this.bottomBtnList = bottomBtnList;
    }

    /**
     * A non-static inner class, so each BtnBean holds a reference to an enclosing PromotionBean.
     * Creating one directly needs an outer instance, written as outer.new BtnBean().
     */
    public class BtnBean {
        private String btnText;
        private String href;
        private String btnType;
        /**
         * The jump type is a String; compare it with "1" or "2" as text. Any other value,
         * including null, matches neither case.
         */
        private String jumpType;//跳转类型 1app内跳转 2 外部跳转

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public String getBtnText() {
            return btnText;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getBtnType() {
            return btnType;
        }

        public void setBtnType(String btnType) {
            this.btnType = btnType;
        }
    }

    public String getNight_h5_info_url() {
        return night_h5_info_url;
    }

    public void setNight_h5_info_url(String night_h5_info_url) {
        this.night_h5_info_url = night_h5_info_url;
    }

    public String getNight_img_url() {
        return night_img_url;
    }

    public void setNight_img_url(String night_img_url) {
        this.night_img_url = night_img_url;
    }

    public String getNightImgUrl() {
        return nightImgUrl;
    }

    public void setNightImgUrl(String nightImgUrl) {
        this.nightImgUrl = nightImgUrl;
    }

    public String getIsWordAct() {
        return isWordAct;
    }

    public void setIsWordAct(String isWordAct) {
        this.isWordAct = isWordAct;
    }

    public String getBackPic() {
        return backPic;
    }

    public void setBackPic(String backPic) {
        this.backPic = backPic;
    }

    public String getBackNightPic() {
        return backNightPic;
    }

    public void setBackNightPic(String backNightPic) {
        this.backNightPic = backNightPic;
    }

    public String getBottomPic() {
        return bottomPic;
    }

    public void setBottomPic(String bottomPic) {
        this.bottomPic = bottomPic;
    }

    public String getRoulettePic() {
        return roulettePic;
    }

    public void setRoulettePic(String roulettePic) {
        this.roulettePic = roulettePic;
    }

    public String getCenterPic() {
        return centerPic;
    }

    public void setCenterPic(String centerPic) {
        this.centerPic = centerPic;
    }

    public String getArrowheadPic() {
        return arrowheadPic;
    }

    public void setArrowheadPic(String arrowheadPic) {
        this.arrowheadPic = arrowheadPic;
    }

    public String getIsWord() {
        return isWord;
    }

    public void setIsWord(String isWord) {
        this.isWord = isWord;
    }

    public String getNightCarouselUrl() {
        return nightCarouselUrl;
    }

    public void setNightCarouselUrl(String nightCarouselUrl) {
        this.nightCarouselUrl = nightCarouselUrl;
    }

    public String getH5_info_url() {
        return h5_info_url;
    }

    public void setH5_info_url(String h5_info_url) {
        this.h5_info_url = h5_info_url;
    }

    public String getCarouselUrl() {
        return carouselUrl;
    }

    public void setCarouselUrl(String carouselUrl) {
        this.carouselUrl = carouselUrl;
    }

    public String getWeb_info_url() {
        return web_info_url;
    }

    public void setWeb_info_url(String web_info_url) {
        this.web_info_url = web_info_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public String getShow_start_time() {
        return show_start_time;
    }

    public void setShow_start_time(String show_start_time) {
        this.show_start_time = show_start_time;
    }

    public String getShow_end_time() {
        return show_end_time;
    }

    public void setShow_end_time(String show_end_time) {
        this.show_end_time = show_end_time;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getH5LinkUrl() {
        return h5LinkUrl;
    }

    public void setH5LinkUrl(String h5LinkUrl) {
        this.h5LinkUrl = h5LinkUrl;
    }

    public String getWebLinkUrl() {
        return webLinkUrl;
    }

    public void setWebLinkUrl(String webLinkUrl) {
        this.webLinkUrl = webLinkUrl;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getShowStartTime() {
        return showStartTime;
    }

    public void setShowStartTime(String showStartTime) {
        this.showStartTime = showStartTime;
    }

    /**
     * routeUrl is separate from h5LinkUrl and webLinkUrl. Nothing in this class chooses between
     * them; callers decide from linkType or the button jumpType.
     */
    public String getRouteUrl() {
        return routeUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    public String getM6Url() {
        return m6Url;
    }

    public void setM6Url(String m6Url) {
        this.m6Url = m6Url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShowEndTime(String showEndTime) {
        this.showEndTime = showEndTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Plain accessors. This getter group sits apart from its setters above but reads the same
     * camelCase fields.
     */
    public String getContent() {
        return content;
    }

    public String getShowEndTime() {
        return showEndTime;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
