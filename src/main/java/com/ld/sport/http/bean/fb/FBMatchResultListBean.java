/*
 * One match row for a tree list driven by the BaseRecyclerViewAdapterHelper node adapter.
 * Extending BaseNode lets a parent node hold it as a child, and MultiItemEntity lets the adapter
 * choose a layout from getItemType, which is the sport id. It is a leaf and returns null for its
 * children. The class and its nested LgBean and TsBean declare Serializable.
 */
package com.ld.sport.http.bean.fb;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ld.sport.http.bean.NsgEntity;

import java.io.Serializable;
import java.util.List;

public class FBMatchResultListBean extends BaseNode implements MultiItemEntity, Serializable {
    //联赛id
    private int fid;
    //开始时间（开赛时间）
    private long bt;
    //赛事状态（比赛阶段）
    private int ms;
    //赛事状态（暂停中）
    private int ne;
    //赛事id
    private int id;
    //联赛
    private LgBean lg;
    //体育id
    private int sid;
    /**
     * Null until setNsg is called; the getter returns the stored list, not a copy.
     */
    private List<NsgEntity> nsg;
    private List<TsBean> ts;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public long getBt() {
        return bt;
    }

    public void setBt(long bt) {
        this.bt = bt;
    }

    public int getMs() {
        return ms;
    }

    public void setMs(int ms) {
        this.ms = ms;
    }

    public int getNe() {
        return ne;
    }

    public void setNe(int ne) {
        this.ne = ne;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public LgBean getLg() {
        return lg;
    }

    public void setLg(LgBean lg) {
        this.lg = lg;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public List<NsgEntity> getNsg() {
        return nsg;
    }

    public void setNsg(List<NsgEntity> nsg) {
        this.nsg = nsg;
    }

    public List<TsBean> getTs() {
        return ts;
    }

    public void setTs(List<TsBean> ts) {
        this.ts = ts;
    }

    /**
     * The view type is sid itself, so every distinct sport id is a distinct type: sid 1 and sid 2
     * give types 1 and 2, and an unset sid gives 0.
     */
    @Override
    public int getItemType() {
        return sid;
    }

    /**
     * Returns null rather than an empty list, marking the row as a leaf; code walking children
     * must check for null.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }


    /**
     * League data: lurl and na strings with or, id and sid ints; the fields are declared after
     * their accessors, which changes nothing.
     */
    public static class LgBean implements Serializable{
        private String lurl;

        public String getLurl() {
            return lurl;
        }

        public void setLurl(String lurl) {
            this.lurl = lurl;
        }

        public String getNa() {
            return na;
        }

        public void setNa(String na) {
            this.na = na;
        }

        public int getOr() {
            return or;
        }

        public void setOr(int or) {
            this.or = or;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        private String na;
        private int or;
        private int id;
        private int sid;
    }

    /**
     * Each ts entry has lurl, na and id, the same names and types as in LgBean but without or and
     * sid.
     */
    public static class TsBean implements Serializable {
        private String lurl;
        private String na;
        private int id;

        public String getLurl() {
            return lurl;
        }

        public void setLurl(String lurl) {
            this.lurl = lurl;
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
    }
}
