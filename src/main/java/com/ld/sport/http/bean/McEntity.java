/*
 * Holds a boolean, an int and a long. As primitives they default to false, 0 and 0 when unset,
 * never null.
 */
package com.ld.sport.http.bean;

public class McEntity {
    private boolean r;
    private int pe;
    private long s;

    public boolean isR() {
        return r;
    }

    public void setR(boolean r) {
        this.r = r;
    }

    public int getPe() {
        return pe;
    }

    public void setPe(int pe) {
        this.pe = pe;
    }

    public long getS() {
        return s;
    }

    public void setS(long s) {
        this.s = s;
    }
}
