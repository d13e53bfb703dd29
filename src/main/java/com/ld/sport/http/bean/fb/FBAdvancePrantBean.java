/*
 * Wraps the list of FBAdvanceBean entries in pr together with an int mxc, which reads 0 if never
 * set.
 */
package com.ld.sport.http.bean.fb;

import java.util.List;

public class FBAdvancePrantBean {
    private int mxc;
    private List<FBAdvanceBean> pr;

    public int getMxc() {
        return mxc;
    }

    public void setMxc(int mxc) {
        this.mxc = mxc;
    }

    public List<FBAdvanceBean> getPr() {
        return pr;
    }

    public void setPr(List<FBAdvanceBean> pr) {
        this.pr = pr;
    }
}
