/*
 * Holds a flat set of string values, mostly image, icon, video and link addresses, with one plain
 * getter and setter per field and no checking, parsing or defaulting of any value. Many entries
 * come in pairs, a night-prefixed field beside a plain one, and each member of a pair is stored
 * and read on its own, so setting one never fills the other. Every field starts as null, so a
 * reader must handle a missing value for any key that was never set. The one shared piece of state
 * is advertUrl, which two separate accessor pairs read and write.
 */
package com.ld.sport.http.bean;

/**
 * Carries no behaviour beyond storage. No constructor is declared, so the implicit no-argument one
 * leaves every field null until a setter or a mapper fills it.
 */
public class ImageUrlBean {

    /**
     * The sponsor entries are this avatar plus three numbered images and three numbered videos
     * further down. Each numbered slot is its own field, so code that walks them must call the 1,
     * 2 and 3 accessors by name.
     */
    private String sponsorAvatar;
    /**
     * The logo entries are logo, logoWebUrl and logoAppUrl, and they are independent strings. Only
     * the app logo also has a night counterpart, nightLogoAppUrl.
     */
    private String logoWebUrl;
    private String ownPopulUrl;
    private String logoAppUrl;
    private String backgroundUrl;
    private String shareUrl;
    /**
     * The two numbered download addresses are stored separately with no fallback between them. If
     * one is null, this class does not substitute the other.
     */
    private String downloadUrl1;
    private String downloadUrl2;
    private String iosInstallUrl;
    private String loginUrl;
    private String logo;
    /**
     * Backs two accessor pairs, getAdvertUrl/setAdvertUrl and getStartUpUrl/setStartUpUrl, so no
     * separate start-up field exists. For example, setStartUpUrl("a") followed by getAdvertUrl()
     * returns "a", and whichever of the two setters runs last wins.
     */
    private String advertUrl;
    private String threeLoadUrl;
    private String aboutUsUrl;
    private String agentImgUrl;
    private String nightAgentImgUrl;
    /**
     * Each night-prefixed field shadows a plain one: aboutUsUrl, agentImgUrl, customerImgUrl,
     * loginUrl and logoAppUrl. Choosing between the two is left to the caller, since no accessor
     * here falls back from one to the other.
     */
    private String nightAboutUsUrl;
    private String customerImgUrl;
    private String nightCustomerImgUrl;
    private String nightLoginUrl;
    private String nightLogoAppUrl;
    private String sponsorImg1;
    private String sponsorImg2;
    private String sponsorImg3;
    /**
     * A slot number links nothing in code, so image 1 and video 1 can each be set or left null
     * without affecting the other.
     */
    private String sponsorVideo1;
    private String sponsorVideo2;
    private String sponsorVideo3;
    private String cooperateUrl;

    /**
     * Page and tab images are stored exactly as given, so an empty string and null stay distinct
     * values.
     */
    private String agentUrl;
    private String homePageImg;
    private String discountImg;
    private String sportImg;
    private String moreImg;
    private String myImg;
    private String luckyNumbersIcon;
    private String nightLuckyNumbersIcon;
    private String friendImgUrl;
    private String nightFriendImgUrl;

    /**
     * The award and rebate images each have a plain and a night version. That gives four
     * independent fields, with no fallback among them.
     */
    private String faqAwardImgUrl;
    private String nightFaqAwardImgUrl;
    private String faqRebateImgUrl;
    private String nightFaqRebateImgUrl;
    private String homeSportIcon;
    private String redRainUrl;
    public String getSponsorAvatar() {
        return sponsorAvatar;
    }

    public void setSponsorAvatar(String sponsorAvatar) {
        this.sponsorAvatar = sponsorAvatar;
    }

    public String getAboutUsUrl() {
        return aboutUsUrl;
    }

    public void setAboutUsUrl(String aboutUsUrl) {
        this.aboutUsUrl = aboutUsUrl;
    }

    public String getNightAboutUsUrl() {
        return nightAboutUsUrl;
    }

    public void setNightAboutUsUrl(String nightAboutUsUrl) {
        this.nightAboutUsUrl = nightAboutUsUrl;
    }

    public String getAgentImgUrl() {
        return agentImgUrl;
    }

    public void setAgentImgUrl(String agentImgUrl) {
        this.agentImgUrl = agentImgUrl;
    }

    public String getNightAgentImgUrl() {
        return nightAgentImgUrl;
    }

    public void setNightAgentImgUrl(String nightAgentImgUrl) {
        this.nightAgentImgUrl = nightAgentImgUrl;
    }

    public String getNightLoginUrl() {
        return nightLoginUrl;
    }

    public void setNightLoginUrl(String nightLoginUrl) {
        this.nightLoginUrl = nightLoginUrl;
    }

    public String getCustomerImgUrl() {
        return customerImgUrl;
    }

    public void setCustomerImgUrl(String customerImgUrl) {
        this.customerImgUrl = customerImgUrl;
    }

    public String getNightCustomerImgUrl() {
        return nightCustomerImgUrl;
    }

    public void setNightCustomerImgUrl(String nightCustomerImgUrl) {
        this.nightCustomerImgUrl = nightCustomerImgUrl;
    }

    public String getNightLogoAppUrl() {
        return nightLogoAppUrl;
    }

    public void setNightLogoAppUrl(String nightLogoAppUrl) {
        this.nightLogoAppUrl = nightLogoAppUrl;
    }

    public String getSponsorImg1() {
        return sponsorImg1;
    }

    public void setSponsorImg1(String sponsorImg1) {
        this.sponsorImg1 = sponsorImg1;
    }

    public String getSponsorImg2() {
        return sponsorImg2;
    }

    public void setSponsorImg2(String sponsorImg2) {
        this.sponsorImg2 = sponsorImg2;
    }

    public String getSponsorImg3() {
        return sponsorImg3;
    }

    public void setSponsorImg3(String sponsorImg3) {
        this.sponsorImg3 = sponsorImg3;
    }

    public String getSponsorVideo1() {
        return sponsorVideo1;
    }

    public void setSponsorVideo1(String sponsorVideo1) {
        this.sponsorVideo1 = sponsorVideo1;
    }

    public String getSponsorVideo2() {
        return sponsorVideo2;
    }

    public void setSponsorVideo2(String sponsorVideo2) {
        this.sponsorVideo2 = sponsorVideo2;
    }

    public String getSponsorVideo3() {
        return sponsorVideo3;
    }

    public void setSponsorVideo3(String sponsorVideo3) {
        this.sponsorVideo3 = sponsorVideo3;
    }

    public String getThreeLoadUrl() {
        return threeLoadUrl;
    }

    public void setThreeLoadUrl(String threeLoadUrl) {
        this.threeLoadUrl = threeLoadUrl;
    }

    public String getCooperateUrl() {
        return cooperateUrl;
    }

    public void setCooperateUrl(String cooperateUrl) {
        this.cooperateUrl = cooperateUrl;
    }

    public String getAgentUrl() {
        return agentUrl;
    }

    public void setAgentUrl(String agentUrl) {
        this.agentUrl = agentUrl;
    }



    public String getOwnPopulUrl() {
        return ownPopulUrl;
    }

    public void setOwnPopulUrl(String ownPopulUrl) {
        this.ownPopulUrl = ownPopulUrl;
    }

    public String getLogoWebUrl() {
        return logoWebUrl;
    }

    public void setLogoWebUrl(String logoWebUrl) {
        this.logoWebUrl = logoWebUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogoAppUrl() {
        return logoAppUrl;
    }

    public void setLogoAppUrl(String logoAppUrl) {
        this.logoAppUrl = logoAppUrl;
    }

    public String getIosInstallUrl() {
        return iosInstallUrl;
    }

    public void setIosInstallUrl(String iosInstallUrl) {
        this.iosInstallUrl = iosInstallUrl;
    }

    public String getDownloadUrl2() {
        return downloadUrl2;
    }

    public void setDownloadUrl2(String downloadUrl2) {
        this.downloadUrl2 = downloadUrl2;
    }

    public String getDownloadUrl1() {
        return downloadUrl1;
    }

    public void setDownloadUrl1(String downloadUrl1) {
        this.downloadUrl1 = downloadUrl1;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    /**
     * Alias read of advertUrl. It returns exactly what getAdvertUrl returns, including null when
     * neither setter has run.
     */
    public String getStartUpUrl() {
        return advertUrl;
    }

    /**
     * Overwrites advertUrl, so it also replaces any value set through setAdvertUrl. If a mapper
     * fills both an advertUrl key and a startUpUrl key, the field keeps whichever is applied last.
     */
    public void setStartUpUrl(String startUpUrl) {
        this.advertUrl = startUpUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getHomePageImg() {
        return homePageImg;
    }

    public void setHomePageImg(String homePageImg) {
        this.homePageImg = homePageImg;
    }

    public String getDiscountImg() {
        return discountImg;
    }

    public void setDiscountImg(String discountImg) {
        this.discountImg = discountImg;
    }

    public String getSportImg() {
        return sportImg;
    }

    public void setSportImg(String sportImg) {
        this.sportImg = sportImg;
    }

    public String getMoreImg() {
        return moreImg;
    }

    public void setMoreImg(String moreImg) {
        this.moreImg = moreImg;
    }

    public String getMyImg() {
        return myImg;
    }

    public void setMyImg(String myImg) {
        this.myImg = myImg;
    }

    public String getLuckyNumbersIcon() {
        return luckyNumbersIcon;
    }

    public void setLuckyNumbersIcon(String luckyNumbersIcon) {
        this.luckyNumbersIcon = luckyNumbersIcon;
    }

    public String getNightLuckyNumbersIcon() {
        return nightLuckyNumbersIcon;
    }

    public void setNightLuckyNumbersIcon(String nightLuckyNumbersIcon) {
        this.nightLuckyNumbersIcon = nightLuckyNumbersIcon;
    }

    public String getFriendImgUrl() {
        return friendImgUrl;
    }

    public void setFriendImgUrl(String friendImgUrl) {
        this.friendImgUrl = friendImgUrl;
    }

    public String getNightFriendImgUrl() {
        return nightFriendImgUrl;
    }

    public void setNightFriendImgUrl(String nightFriendImgUrl) {
        this.nightFriendImgUrl = nightFriendImgUrl;
    }

    public String getFaqAwardImgUrl() {
        return faqAwardImgUrl;
    }

    public void setFaqAwardImgUrl(String faqAwardImgUrl) {
        this.faqAwardImgUrl = faqAwardImgUrl;
    }

    public String getNightFaqAwardImgUrl() {
        return nightFaqAwardImgUrl;
    }

    public void setNightFaqAwardImgUrl(String nightFaqAwardImgUrl) {
        this.nightFaqAwardImgUrl = nightFaqAwardImgUrl;
    }

    public String getFaqRebateImgUrl() {
        return faqRebateImgUrl;
    }

    public void setFaqRebateImgUrl(String faqRebateImgUrl) {
        this.faqRebateImgUrl = faqRebateImgUrl;
    }

    public String getNightFaqRebateImgUrl() {
        return nightFaqRebateImgUrl;
    }

    public void setNightFaqRebateImgUrl(String nightFaqRebateImgUrl) {
        this.nightFaqRebateImgUrl = nightFaqRebateImgUrl;
    }

    public String getHomeSportIcon() {
        return homeSportIcon;
    }

    public void setHomeSportIcon(String homeSportIcon) {
        this.homeSportIcon = homeSportIcon;
    }

    public String getRedRainUrl() {
        return redRainUrl;
    }

    public void setRedRainUrl(String redRainUrl) {
        this.redRainUrl = redRainUrl;
    }

    /**
     * These fields are declared after the accessors above. Their position has no effect on
     * behaviour, and they follow the same null-until-set rule.
     */
    private String redRainPopupImg;
    private String speakerIcon;
    /**
     * The speaker and mail icons each pair a plain field with a night field, stored separately
     * like the earlier pairs.
     */
    private String nightSpeakerIcon;
    private String mailIcon;
    private String nightMailIcon;
    /**
     * Keep this field and its two accessors named alike, because the accessor names are formed
     * from this exact field name.
     */
    private String redGrooupFloatIcon;

    public String getRedRainPopupImg() {
        return redRainPopupImg;
    }

    public void setRedRainPopupImg(String redRainPopupImg) {
        this.redRainPopupImg = redRainPopupImg;
    }

    public String getSpeakerIcon() {
        return speakerIcon;
    }

    public void setSpeakerIcon(String speakerIcon) {
        this.speakerIcon = speakerIcon;
    }

    public String getNightSpeakerIcon() {
        return nightSpeakerIcon;
    }

    public void setNightSpeakerIcon(String nightSpeakerIcon) {
        this.nightSpeakerIcon = nightSpeakerIcon;
    }

    public String getMailIcon() {
        return mailIcon;
    }

    public void setMailIcon(String mailIcon) {
        this.mailIcon = mailIcon;
    }

    public String getNightMailIcon() {
        return nightMailIcon;
    }

    public void setNightMailIcon(String nightMailIcon) {
        this.nightMailIcon = nightMailIcon;
    }

    public String getRedGrooupFloatIcon() {
        return redGrooupFloatIcon;
    }

    public void setRedGrooupFloatIcon(String redGrooupFloatIcon) {
        this.redGrooupFloatIcon = redGrooupFloatIcon;
    }
}
