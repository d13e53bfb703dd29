/*
 * A basketball player's box-score line, with every statistic held as a String. setData folds a
 * second line into this one, keeping the larger parsed value of each numeric field, and clone
 * returns a field-for-field copy. Because all fields are immutable Strings, changing the copy
 * through its setters leaves the original unchanged.
 */
package com.ld.sport.http.bean.fb;

/**
 * Implementing Cloneable lets super.clone() in clone succeed instead of throwing
 * CloneNotSupportedException.
 */
public class BKLineupBean implements Cloneable {
    /**
     * num, name, isPlaying, isStarting, pos and ba are never read by setData, so a merge leaves
     * them as they were on this object.
     */
    private String num;
    private String name;
    private String isPlaying;
    private String min;
    private String isStarting;
    private String pos;
    private String pts;
    private String reb;
    private String ast;
    private String stl;
    private String blk;
    private String ba;

    /**
     * setData parses these fields with Integer.parseInt: pts through blk, fgm through pf, and also
     * min and addreduce. Each must therefore hold whole-number text whenever a merge runs.
     */
    private String fgm;  //fgm  投篮命中数
    private String fga;  //fga 投篮出手数
    private String fg;   //fg 命中率

    private String pm3; //进球数（3pm 3分命中数）
    private String pa3; // 投篮数（3pa 3分出手数）
    private String p3;

    private String ftm;
    private String fta;
    private String ftb; // 罚球命中率（ftb）

    private String oreb; //进攻篮板（oreb）
    private String dreb; //防守篮板数（dreb）

    private String tov;  // 失误数（tov）

    private String pf;

    private String addreduce;


    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(String isPlaying) {
        this.isPlaying = isPlaying;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getIsStarting() {
        return isStarting;
    }

    public void setIsStarting(String isStarting) {
        this.isStarting = isStarting;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getPts() {
        return pts;
    }

    public void setPts(String pts) {
        this.pts = pts;
    }

    public String getReb() {
        return reb;
    }

    public void setReb(String reb) {
        this.reb = reb;
    }

    public String getAst() {
        return ast;
    }

    public void setAst(String ast) {
        this.ast = ast;
    }

    public String getStl() {
        return stl;
    }

    public void setStl(String stl) {
        this.stl = stl;
    }

    public String getBlk() {
        return blk;
    }

    public void setBlk(String blk) {
        this.blk = blk;
    }

    public String getBa() {
        return ba;
    }

    public void setBa(String ba) {
        this.ba = ba;
    }

    public String getFgm() {
        return fgm;
    }

    public void setFgm(String fgm) {
        this.fgm = fgm;
    }

    public String getFga() {
        return fga;
    }

    public void setFga(String fga) {
        this.fga = fga;
    }

    public String getFg() {
        return fg;
    }

    public void setFg(String fg) {
        this.fg = fg;
    }

    public String getPm3() {
        return pm3;
    }

    public void setPm3(String pm3) {
        this.pm3 = pm3;
    }

    public String getPa3() {
        return pa3;
    }

    public void setPa3(String pa3) {
        this.pa3 = pa3;
    }

    public String getP3() {
        return p3;
    }

    public void setP3(String p3) {
        this.p3 = p3;
    }

    public String getFtm() {
        return ftm;
    }

    public void setFtm(String ftm) {
        this.ftm = ftm;
    }

    public String getFta() {
        return fta;
    }

    public void setFta(String fta) {
        this.fta = fta;
    }

    public String getFtb() {
        return ftb;
    }

    public void setFtb(String ftb) {
        this.ftb = ftb;
    }

    public String getOreb() {
        return oreb;
    }

    public void setOreb(String oreb) {
        this.oreb = oreb;
    }

    public String getDreb() {
        return dreb;
    }

    public void setDreb(String dreb) {
        this.dreb = dreb;
    }

    public String getTov() {
        return tov;
    }

    public void setTov(String tov) {
        this.tov = tov;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public String getAddreduce() {
        return addreduce;
    }

    public void setAddreduce(String addreduce) {
        this.addreduce = addreduce;
    }

    //合并数据，每项取较大值
    public void setData(BKLineupBean bkLineupBean) {

        // Each of the twenty numeric fields is handled the same way: both Strings are parsed with
        // Integer.parseInt, and this object's value is replaced only when the argument's value is
        // strictly larger. Example: pts "12" here and "15" in the argument leaves "15"; "15"
        // against "15" keeps this object's own text. A null or non-integer value on either side
        // throws NumberFormatException, and fields updated before that point stay updated.
        if (Integer.parseInt(bkLineupBean.getPts()) > Integer.parseInt(getPts())) {
            setPts(bkLineupBean.getPts());
        }
        if (Integer.parseInt(bkLineupBean.getReb()) > Integer.parseInt(getReb())) {
            setReb(bkLineupBean.getReb());
        }
        if (Integer.parseInt(bkLineupBean.getAst()) > Integer.parseInt(getAst())) {
            setAst(bkLineupBean.getAst());
        }
        if (Integer.parseInt(bkLineupBean.getStl()) > Integer.parseInt(getStl())) {
            setStl(bkLineupBean.getStl());
        }
        if (Integer.parseInt(bkLineupBean.getBlk()) > Integer.parseInt(getBlk())) {
            setBlk(bkLineupBean.getBlk());
        }
        if (Integer.parseInt(bkLineupBean.getFgm()) > Integer.parseInt(getFgm())) {
            setFgm(bkLineupBean.getFgm());
        }
        if (Integer.parseInt(bkLineupBean.getFga()) > Integer.parseInt(getFga())) {
            setFga(bkLineupBean.getFga());
        }
        if (Integer.parseInt(bkLineupBean.getFg()) > Integer.parseInt(getFg())) {
            // fg goes through the same integer comparison, so it must be integer text such as
            // "45"; a value like "45.5" throws here.
            setFg(bkLineupBean.getFg());
        }
        if (Integer.parseInt(bkLineupBean.getPm3()) > Integer.parseInt(getPm3())) {
            setPm3(bkLineupBean.getPm3());
        }
        if (Integer.parseInt(bkLineupBean.getPa3()) > Integer.parseInt(getPa3())) {
            setPa3(bkLineupBean.getPa3());
        }
        if (Integer.parseInt(bkLineupBean.getP3()) > Integer.parseInt(getP3())) {
            setP3(bkLineupBean.getP3());
        }
        if (Integer.parseInt(bkLineupBean.getFtm()) > Integer.parseInt(getFtm())) {
            setFtm(bkLineupBean.getFtm());
        }
        if (Integer.parseInt(bkLineupBean.getFta()) > Integer.parseInt(getFta())) {
            setFta(bkLineupBean.getFta());
        }
        if (Integer.parseInt(bkLineupBean.getFtb()) > Integer.parseInt(getFtb())) {
            setFtb(bkLineupBean.getFtb());
        }
        if (Integer.parseInt(bkLineupBean.getOreb()) > Integer.parseInt(getOreb())) {
            setOreb(bkLineupBean.getOreb());
        }
        if (Integer.parseInt(bkLineupBean.getDreb()) > Integer.parseInt(getDreb())) {
            setDreb(bkLineupBean.getDreb());
        }
        if (Integer.parseInt(bkLineupBean.getTov()) > Integer.parseInt(getTov())) {
            setTov(bkLineupBean.getTov());
        }
        if (Integer.parseInt(bkLineupBean.getPf()) > Integer.parseInt(getPf())) {
            setPf(bkLineupBean.getPf());
        }
        // min is also compared as an integer, so it must be whole-number text such as "32"; text
        // like "32:15" throws here.
        if (Integer.parseInt(bkLineupBean.getMin()) > Integer.parseInt(getMin())) {
            setMin(bkLineupBean.getMin());
        }
        // addreduce may be negative. With "-3" here and "2" in the argument, parseInt yields -3
        // and 2, so this object takes "2".
        if (Integer.parseInt(bkLineupBean.getAddreduce()) > Integer.parseInt(getAddreduce())) {
            setAddreduce(bkLineupBean.getAddreduce());
        }
    }

    @Override
    public BKLineupBean clone() {
        // o stays null if super.clone() throws, in which case the stack trace is printed and null
        // is returned. Because the class implements Cloneable, Object.clone does not throw for it.
        BKLineupBean o = null;
        try {
            // Object.clone builds the new instance by copying each field reference, without
            // running a constructor.
            o = (BKLineupBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
