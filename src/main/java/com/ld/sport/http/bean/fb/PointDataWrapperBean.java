/*
 * Wraps two lists, point tables and promotions, that are set and read independently. Both stay
 * null until set, and the getters return the stored lists rather than copies, so edits to a
 * returned list change this wrapper.
 */
package com.ld.sport.http.bean.fb;

import java.util.List;

public class PointDataWrapperBean {
    private List<PointTablesDataBean> tables;
    private List<PromotionDataBean> promotions;

    public List<PointTablesDataBean> getTables() {
        return tables;
    }

    public void setTables(List<PointTablesDataBean> tables) {
        this.tables = tables;
    }

    public List<PromotionDataBean> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<PromotionDataBean> promotions) {
        this.promotions = promotions;
    }
}
