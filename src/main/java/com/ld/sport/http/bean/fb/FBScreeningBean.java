/*
 * Filter entry with an int id, a name, a count, an image URL string, an int weight and a sid,
 * using plain accessors and no logic.
 */
package com.ld.sport.http.bean.fb;

public class FBScreeningBean {
    //体育id
    private int id;
    //体育名称
    private String na;
    //联赛的赛事数量
    private int mt;
    //体育图片地址
    private String lurl;
    //体育分类显示权重
    private int or;
    /**
     * sid is stored apart from id, and setting one never sets the other; or above is only stored,
     * and nothing here sorts by it.
     */
    private int sid;

    public int getMt() {
        return mt;
    }

    public void setMt(int mt) {
        this.mt = mt;
    }

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOr() {
        return or;
    }

    public void setOr(int or) {
        this.or = or;
    }

    public String getLurl() {
        return lurl;
    }

    public void setLurl(String lurl) {
        this.lurl = lurl;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }
}
