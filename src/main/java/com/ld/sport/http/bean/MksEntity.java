/*
 * Forms the leaf level beneath MgEntity in the adapter's tree. It holds a long id, four strings
 * and a list of OpEntity items.
 */
package com.ld.sport.http.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

//详细盘口汇总
public class MksEntity extends BaseNode {

    /**
     * Primitive long, so it reads as 0 when unset.
     */
    private long id;
    private String li;
    private String mbl;
    private String au;
    private String ss;
    private List<OpEntity> op;

    public String getLi() {
        return li;
    }

    public void setLi(String li) {
        this.li = li;
    }

    public String getMbl() {
        return mbl;
    }

    public void setMbl(String mbl) {
        this.mbl = mbl;
    }

    public String getAu() {
        return au;
    }

    public void setAu(String au) {
        this.au = au;
    }

    public String getSs() {
        return ss;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public List<OpEntity> getOp() {
        return op;
    }

    public void setOp(List<OpEntity> op) {
        this.op = op;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Returning null marks this node as having no children, so expansion stops at this level.
        return null;
    }
}
