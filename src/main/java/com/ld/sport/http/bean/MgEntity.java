/*
 * Acts as an expandable tree node for the BaseRecyclerViewAdapterHelper node adapter, with the
 * MksEntity items in mks as its children. Besides mid, nm, tps, mks, pe and mty, it carries
 * position, span count, locked, title, in-top and expandable flags, home and away names, and a
 * nested MgEntity. getChildNode links it to the adapter by copying mks into a new list of BaseNode
 * on each call.
 */
package com.ld.sport.http.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

//设置盘口汇总
public class MgEntity extends BaseExpandNode {

    private int SpanCount;
    private int position;
    private boolean isLocked;
    /**
     * Public as well as exposed through isInTop and setInTop, so code can write the field directly
     * and bypass the setter.
     */
    public  boolean isInTop;
    private boolean isTitle;
    /**
     * Starts true, unlike the other boolean flags, which start false. Only setExpandable(false)
     * clears it.
     */
    private boolean isExpandable = true;
    private List<OpEntity> opList;
    /**
     * Points to another MgEntity and is separate from the mks children returned by getChildNode.
     * Nothing here connects the two.
     */
    private MgEntity childBean;
    private String mid;
    private String nm;
    private List<String> tps;
    private List<MksEntity> mks;
    private String pe;
    private String mty;

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getAwayName() {
        return awayName;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    private String homeName;
    private String awayName;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isInTop() {
        return isInTop;
    }

    public void setInTop(boolean inTop) {
        isInTop = inTop;
    }

    public boolean isExpandable() {
        return isExpandable;
    }

    public void setExpandable(boolean expandable) {
        isExpandable = expandable;
    }

    public List<OpEntity> getOpList() {
        return opList;
    }

    public void setOpList(List<OpEntity> opList) {
        this.opList = opList;
    }

    public MgEntity getChildBean() {
        return childBean;
    }

    public void setChildBean(MgEntity childBean) {
        this.childBean = childBean;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public int getSpanCount() {
        return SpanCount;
    }

    public void setSpanCount(int spanCount) {
        SpanCount = spanCount;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public List<String> getTps() {
        return tps;
    }

    public void setTps(List<String> tps) {
        this.tps = tps;
    }

    public List<MksEntity> getMks() {
        return mks;
    }

    public void setMks(List<MksEntity> mks) {
        this.mks = mks;
    }

    public String getPe() {
        return pe;
    }

    public void setPe(String pe) {
        this.pe = pe;
    }

    public String getMty() {
        return mty;
    }

    public void setMty(String mty) {
        this.mty = mty;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // new ArrayList<>(mks) throws NullPointerException when mks is null, so mks must be set
        // before the adapter asks for children. Adding to or removing from the returned list
        // leaves mks unchanged, but the MksEntity objects themselves are shared.
        return new ArrayList<>(mks);
    }
}
