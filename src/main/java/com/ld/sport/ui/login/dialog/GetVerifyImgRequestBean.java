/*
 * Holds a Captcha, a uuid string, an int Y and two image strings as a mutable bean; every field
 * starts as null or zero, and each getter and setter stores or returns the value with no checks or
 * conversion.
 */
package com.ld.sport.ui.login.dialog;

import com.ld.sport.http.bean.Captcha;

public class GetVerifyImgRequestBean {

    private Captcha captcha;
    private String uuid;
    private int Y;
    private String oriCopyImage;

    public Captcha getCaptcha() {
        return captcha;
    }

    public void setCaptcha(Captcha captcha) {
        this.captcha = captcha;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getY() {
        return Y;
    }

    /**
     * The parameter is the lowercase y, but it is stored into the capitalized field Y, which getY
     * returns unchanged.
     */
    public void setY(int y) {
        this.Y = y;
    }

    public String getOriCopyImage() {
        return oriCopyImage;
    }

    public void setOriCopyImage(String oriCopyImage) {
        this.oriCopyImage = oriCopyImage;
    }

    private String newImage;

    public String getNewImage() {
        return newImage;
    }

    public void setNewImage(String newImage) {
        this.newImage = newImage;
    }

}
