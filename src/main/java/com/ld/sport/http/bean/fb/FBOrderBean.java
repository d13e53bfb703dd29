/*
 * Holds one page of order records: page counters (current, size, total), two double totals (tamt,
 * tsamt), the records themselves and a list of StsBean entries. Each RecordsBean nests its own
 * OpsBean and CrlBean lists, an FBOrderRcoolBean list and an FBAdvanceBean, so one response is a
 * tree of plain holders. The only computed value is RecordsBean.getItemType, which turns sert into
 * view type 1 or 2 for a multi-type list adapter. The isOpenDetails flags on records and ops live
 * in the same objects as the received fields.
 */
package com.ld.sport.http.bean.fb;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class FBOrderBean {

    /**
     * current, size and total are stored as given; nothing here checks them against records.size()
     * or against each other.
     */
    private int current;
    private int size;
    private int total;
    /**
     * Amounts are doubles, so sums and differences can carry binary rounding, such as 0.1 + 0.2
     * giving 0.30000000000000004; round before showing them.
     */
    private double tamt;
    private double tsamt;
    /**
     * Both lists are null until their setters run, and the getters return the stored references
     * rather than copies.
     */
    private List<RecordsBean> records;
    private List<StsBean> sts;

    public List<StsBean> getSts() {
        return sts;
    }

    public void setSts(List<StsBean> sts) {
        this.sts = sts;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public double getTamt() {
        return tamt;
    }

    public void setTamt(double tamt) {
        this.tamt = tamt;
    }

    public double getTsamt() {
        return tsamt;
    }

    public void setTsamt(double tsamt) {
        this.tsamt = tsamt;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * StsBean holds two ints (cid, ct) and three doubles (pa, sa, cwl); its accessors are listed
     * in a different order from its fields, which has no effect.
     */
    public static class StsBean {

        private int cid;
        private int ct;
        private double pa;
        private double sa;
        private double cwl;

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public int getCt() {
            return ct;
        }

        public void setCt(int ct) {
            this.ct = ct;
        }

        public double getSa() {
            return sa;
        }

        public void setSa(double sa) {
            this.sa = sa;
        }

        public double getPa() {
            return pa;
        }

        public void setPa(double pa) {
            this.pa = pa;
        }

        public double getCwl() {
            return cwl;
        }

        public void setCwl(double cwl) {
            this.cwl = cwl;
        }
    }

    /**
     * One order record. Several fields (id, sert, rst, rcool, sa) are declared between methods;
     * where they are placed does not matter to Java.
     */
    public static class RecordsBean implements MultiItemEntity {
        private int bn;
        /**
         * Read through isOpenDetails() and written through setOpenDetails() further down; it
         * starts false and nothing in this class changes it.
         */
        private boolean isOpenDetails;
        private int al;
        private double sat;
        /**
         * The record's st is an int stored as given; the CrlBean and rcool entries carry their own
         * separate st values.
         */
        private int st;
        private int oc;
        private long stm;
        private long cte;
        private long mt;
        private double us;
        /**
         * bt is a String here, while OpsBean.bt and FBMatchResultListBean.bt are longs; values
         * cannot be moved between them without conversion.
         */
        private String bt;
        private double cots;
        private double cops;
        private int coc;
        private boolean ab;
        private int ic;
        private int sv;
        private double mla;
        private double mwa;
        private int cid;
        private String exr;
        /**
         * The ops, crl and rcool lists start null, and their getters return the stored references.
         */
        private List<OpsBean> ops;
        private List<CrlBean> crl;
        /**
         * Null until setPr is called.
         */
        private FBAdvanceBean pr;

        /**
         * Kept as a double like the other amounts, so the same rounding applies.
         */
        private double lwa; // 中奖金额

        public boolean isOpenDetails() {
            return isOpenDetails;
        }

        /**
         * A String, unlike the int ids in OpsBean, TeBean and the match beans, so compare record
         * ids with equals, not ==.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * sert is the only input to getItemType.
         */
        private int sert;

        /**
         * Maps sert to two view types: 0 gives 1 and every other value, negative ones included,
         * gives 2; for example sert 3 gives 2. Only the values 1 and 2 ever come out of this
         * method.
         */
        @Override
        public int getItemType() {
            return getSert() == 0 ? 1 : 2;
        }

        public int getSert() {
            return sert;
        }

        public void setSert(int sert) {
            this.sert = sert;
        }

        public int getBn() {
            return bn;
        }

        public void setBn(int bn) {
            this.bn = bn;
        }

        public int getAl() {
            return al;
        }

        public void setAl(int al) {
            this.al = al;
        }

        public double getSat() {
            return sat;
        }

        public void setSat(double sat) {
            this.sat = sat;
        }



        public int getSt() {
            return st;
        }

        public void setSt(int st) {
            this.st = st;
        }

        public int getOc() {
            return oc;
        }

        public void setOc(int oc) {
            this.oc = oc;
        }

        public long getStm() {
            return stm;
        }

        public void setStm(long stm) {
            this.stm = stm;
        }

        public long getCte() {
            return cte;
        }

        public void setCte(long cte) {
            this.cte = cte;
        }

        public long getMt() {
            return mt;
        }

        public void setMt(long mt) {
            this.mt = mt;
        }

        public double getUs() {
            return us;
        }

        public void setUs(double us) {
            this.us = us;
        }

        public String getBt() {
            return bt;
        }

        public void setBt(String bt) {
            this.bt = bt;
        }

        public double getCots() {
            return cots;
        }

        public void setCots(double cots) {
            this.cots = cots;
        }

        public double getCops() {
            return cops;
        }

        public void setCops(double cops) {
            this.cops = cops;
        }

        public int getCoc() {
            return coc;
        }

        public void setCoc(int coc) {
            this.coc = coc;
        }

        public boolean isAb() {
            return ab;
        }

        public void setAb(boolean ab) {
            this.ab = ab;
        }

        public int getIc() {
            return ic;
        }

        public void setIc(int ic) {
            this.ic = ic;
        }

        public int getSv() {
            return sv;
        }

        public void setSv(int sv) {
            this.sv = sv;
        }

        public double getMla() {
            return mla;
        }

        public void setMla(double mla) {
            this.mla = mla;
        }

        public double getMwa() {
            return mwa;
        }

        public void setMwa(double mwa) {
            this.mwa = mwa;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public String getExr() {
            return exr;
        }

        public void setExr(String exr) {
            this.exr = exr;
        }

        public List<OpsBean> getOps() {
            return ops;
        }

        public void setOps(List<OpsBean> ops) {
            this.ops = ops;
        }

        public List<CrlBean> getCrl() {
            return crl;
        }

        public void setCrl(List<CrlBean> crl) {
            this.crl = crl;
        }

        /**
         * Stored apart from st; nothing here derives one from the other.
         */
        private int rst; // 注单结果

        public void setOpenDetails(boolean openDetails) {
            isOpenDetails = openDetails;
        }

        /**
         * Entries share field names and types with CrlBean (id, ct, cst, cops, st), but
         * FBOrderRcoolBean is a separate class, so a CrlBean list cannot be assigned here without
         * copying field by field.
         */
        private List<FBOrderRcoolBean> rcool;

        public int getRst() {
            return rst;
        }

        public void setRst(int rst) {
            this.rst = rst;
        }

        public List<FBOrderRcoolBean> getRcool() {
            return rcool;
        }

        public void setRcool(List<FBOrderRcoolBean> rcool) {
            this.rcool = rcool;
        }

        public double getLwa() {
            return lwa;
        }

        public void setLwa(double lwa) {
            this.lwa = lwa;
        }

        /**
         * sa is a String here although StsBean.sa is a double, so the two values named in its
         * comment must be compared as text, for example "1".equals(sa), and a null sa matches
         * neither.
         */
        private String sa; // 系列注单是否滚球类型，0是非滚球（initial），1是滚球（in-play）

        public String getSa() {
            return sa;
        }

        public void setSa(String sa) {
            this.sa = sa;
        }

        public FBAdvanceBean getPr() {
            return pr;
        }

        public void setPr(FBAdvanceBean pr) {
            this.pr = pr;
        }

        /**
         * One selection inside a record; every member is a stored value with no checks, so values
         * outside the ranges given in the field comments pass through unchanged.
         */
        public static class OpsBean {
            private String cr; //盘口水位盘，0代表平盘
            /**
             * cr and sr are two separate strings with the same comment; nothing here relates them.
             */
            private String sr; //盘口水位盘，0代表平盘
            /**
             * Independent of RecordsBean's own isOpenDetails; toggling one leaves the other
             * unchanged.
             */
            private boolean isOpenDetails;
            private int sid;//体育id
            private int mid;//赛事id
            private String mn;//赛事名称
            private String ln;//联赛名称
            private long bt;//开赛时间
            private int pe;//赛事是否上半场 0正场，1上半场
            private String re;//让球数
            private String rs;//比分
            private int mty;//玩法id
            private String on;//下注选项id
            private String onm;//下注选项中文
            /**
             * Held as a boolean although its comment lists 0 and 1, so isIp and setIp deal only in
             * true and false.
             */
            private boolean ip;//是否滚球注单 0：非滚球 1：滚球
            /**
             * Kept as one string; splitting 1-2 on the dash gives home 1 and away 2, and nothing
             * here checks the format.
             */
            private String bo;//比分 :主队分数-客队分数  例：注单比分为1-2
            /**
             * Zero-based position within a series; this class does not enforce the order of the
             * ops list, so sort by of when the sequence matters: entries with of 2, 0, 1 sort to
             * 0, 1, 2.
             */
            private int of;//系列注单，注单顺序 0起，0，1，2
            /**
             * li is a String while od below is a double, so the two cannot be compared without
             * parsing li.
             */
            private String li;//注单收盘时赔率

            private int mrid;//marketId
            private int ty;//亚盘对应盘口

            private double od;//盘口

            private String mgn;//运行时间
            private int mtp; // 角球(沙巴专用)
            private List<TeBean> te; // 当注单为二串一或系列注时，该数据中包含其子注单的主客队信息

            public String getCr() {
                return cr;
            }

            public void setCr(String cr) {
                this.cr = cr;
            }

            public String getSr() {
                return sr;
            }

            public void setSr(String sr) {
                this.sr = sr;
            }

            public boolean isOpenDetails() {
                return isOpenDetails;
            }

            public void setOpenDetails(boolean openDetails) {
                isOpenDetails = openDetails;
            }

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public int getMid() {
                return mid;
            }

            public void setMid(int mid) {
                this.mid = mid;
            }

            public String getMn() {
                return mn;
            }

            public void setMn(String mn) {
                this.mn = mn;
            }

            public String getLn() {
                return ln;
            }

            public void setLn(String ln) {
                this.ln = ln;
            }

            public long getBt() {
                return bt;
            }

            public void setBt(long bt) {
                this.bt = bt;
            }

            public int getPe() {
                return pe;
            }

            public void setPe(int pe) {
                this.pe = pe;
            }

            public int getMty() {
                return mty;
            }

            public void setMty(int mty) {
                this.mty = mty;
            }

            public String getOn() {
                return on;
            }

            public void setOn(String on) {
                this.on = on;
            }

            public String getOnm() {
                return onm;
            }

            public void setOnm(String onm) {
                this.onm = onm;
            }

            public boolean isIp() {
                return ip;
            }

            public void setIp(boolean ip) {
                this.ip = ip;
            }

            public String getBo() {
                return bo;
            }

            public void setBo(String bo) {
                this.bo = bo;
            }

            public int getOf() {
                return of;
            }

            public void setOf(int of) {
                this.of = of;
            }

            public String getLi() {
                return li;
            }

            public void setLi(String li) {
                this.li = li;
            }

            public String getRe() {
                return re;
            }

            public void setRe(String re) {
                this.re = re;
            }

            public String getRs() {
                return rs;
            }

            public void setRs(String rs) {
                this.rs = rs;
            }

            public int getMrid() {
                return mrid;
            }

            public void setMrid(int mrid) {
                this.mrid = mrid;
            }

            public int getTy() {
                return ty;
            }

            public void setTy(int ty) {
                this.ty = ty;
            }

            public double getOd() {
                return od;
            }

            public void setOd(double od) {
                this.od = od;
            }

            public String getMgn() {
                return mgn;
            }

            public void setMgn(String mgn) {
                this.mgn = mgn;
            }

            public int getMtp() {
                return mtp;
            }

            public void setMtp(int mtp) {
                this.mtp = mtp;
            }

            public List<TeBean> getTe() {
                return te;
            }

            public void setTe(List<TeBean> te) {
                this.te = te;
            }

            /**
             * Each te entry carries only a name and an int id.
             */
            public static class TeBean {
                private String na; // 主客队名称
                private int id; // id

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
        /**
         * One entry of crl: a String id, a long ct, two doubles and a status; like the other
         * holders it stores values without checks.
         */
        public static class CrlBean {
            private String id;

            /**
             * ct is a long; this class does not fix its unit.
             */
            private long ct;

            private double cst;

            private double cops;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getCt() {
                return ct;
            }

            public void setCt(long ct) {
                this.ct = ct;
            }

            public double getCst() {
                return cst;
            }

            public void setCst(double cst) {
                this.cst = cst;
            }

            public double getCops() {
                return cops;
            }

            public void setCops(double cops) {
                this.cops = cops;
            }

            /**
             * An int, so values outside the three listed in its comment are stored as given and
             * must be handled by whoever reads them.
             */
            private int st; // 连串注单状态   0：待確認 1：成功 2：失敗

            public int getSt() {
                return st;
            }

            public void setSt(int st) {
                this.st = st;
            }
        }

    }
}
