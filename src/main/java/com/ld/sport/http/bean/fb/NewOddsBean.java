/*
 * Holds an odds payload as two int values, msl and mon, plus the sos list of SosBean and the bms
 * list of BmsBean, following the sample shape in the comment below. Accessors only store and
 * return values. Both lists are null until set, and the getters return the stored lists themselves
 * rather than copies.
 */
package com.ld.sport.http.bean.fb;

import java.util.List;

public class NewOddsBean {
    /**
     * msl : -1
     * mon : 2
     * sos : []   [{"title":"WH","odds":[2.5, 4.16, 2.3], "cty":"CH", "change":[0, 0, 0]},{....}]
     * bms : []  [{"title":"preMatch_p", "gid":101, "html_format":"{0}历史欧赔对比","sos":[34314, 3.72, 3.94, 1.81,
     * 2323454, ], "mon":-100}]
     */

    private int msl;
    private int mon;
    private List<SosBean> sos;
    private List<BmsBean> bms;

    public int getMsl() {
        return msl;
    }

    public void setMsl(int msl) {
        this.msl = msl;
    }

    public int getMon() {
        return mon;
    }

    public void setMon(int mon) {
        this.mon = mon;
    }

    public List<SosBean> getSos() {
        return sos;
    }

    public void setSos(List<SosBean> sos) {
        this.sos = sos;
    }

    public List<BmsBean> getBms() {
        return bms;
    }

    public void setBms(List<BmsBean> bms) {
        this.bms = bms;
    }
}
