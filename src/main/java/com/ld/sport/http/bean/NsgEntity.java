/*
 * Forms a tree of titled groups. Each node has a title, a priority and a score list, and ssg holds
 * child nodes of the same type, so walking the whole tree takes recursion or a stack.
 */
package com.ld.sport.http.bean;

import java.io.Serializable;
import java.util.List;

public class NsgEntity implements Serializable {

    private String tyg;// 标题
    /**
     * pe is an int and reads as 0 when never set.
     */
    private int pe;// 优先级
    private List<Integer> sc;// 比分列表

    private List<NsgEntity> ssg;// 子分组

    public List<NsgEntity> getSsg() {
        return ssg;
    }

    public void setSsg(List<NsgEntity> ssg) {
        this.ssg = ssg;
    }

    public List<Integer> getSc() {
        return sc;
    }

    public void setSc(List<Integer> sc) {
        this.sc = sc;
    }

    public String getTyg() {
        return tyg;
    }

    public void setTyg(String tyg) {
        this.tyg = tyg;
    }

    public int getPe() {
        return pe;
    }
    public void setPe(int pe) {
        this.pe = pe;
    }
}
