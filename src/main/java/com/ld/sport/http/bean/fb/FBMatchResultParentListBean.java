/*
 * Group node that owns a list of FBMatchResultListBean rows and hands them to the node adapter as
 * its expandable children. It also serves matchName and matchIcon to MatchResultScreenBean through
 * getMrName and getLogo.
 */
package com.ld.sport.http.bean.fb;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ld.sport.http.imbean.MatchResultScreenBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FBMatchResultParentListBean extends BaseExpandNode implements Serializable, MatchResultScreenBean {
    private String matchName;
    private String matchIcon;
    private ArrayList<FBMatchResultListBean> fbMatchResultListBeans;
    /**
     * Stored on its own; nothing here ties it to the expanded state kept by BaseExpandNode.
     */
    private boolean isOpen ;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public String getMatchIcon() {
        return matchIcon;
    }

    public void setMatchIcon(String matchIcon) {
        this.matchIcon = matchIcon;
    }

    public ArrayList<FBMatchResultListBean> getFbMatchResultListBeans() {
        return fbMatchResultListBeans;
    }

    public void setFbMatchResultListBeans(ArrayList<FBMatchResultListBean> fbMatchResultListBeans) {
        this.fbMatchResultListBeans = fbMatchResultListBeans;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Builds a fresh ArrayList on every call: empty when the list is null, otherwise a copy,
        // which also widens the element type to BaseNode. Changes made to the returned list never
        // reach fbMatchResultListBeans.
        return fbMatchResultListBeans == null ? new ArrayList<>(): new ArrayList<>(fbMatchResultListBeans);
    }

    @Override
    public String getMrName() {
        return matchName;
    }

    @Override
    public String getLogo() {
        return matchIcon;
    }
}
