/*
 * Mutable holder for order-search criteria: string filters, integer type selectors and a page
 * index, each exposed through a plain getter and setter with no validation.
 */
package com.quavoro.qyngcom.model.entity;

public class OrderTypeEntity {
    /**
     * String filters start as empty strings rather than null, so a fresh instance returns "" from
     * its getters, but a setter can still store null.
     */
    private String Fuzzy = "";
    /**
     * Integer selectors and PageIndex default to 0 until set, and no range is checked.
     */
    private int SearchType;
    private int QueryType;
    private String BeginTime = "";
    private String EndTime = "";
    private int OrderType;
    private int MarkType;
    private String CircleId = "";
    private int PageIndex;

    public String getBeginTime() {
        return BeginTime;
    }

    public String getCircleId() {
        return CircleId;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getFuzzy() {
        return Fuzzy;
    }

    public int getMarkType() {
        return MarkType;
    }

    public int getOrderType() {
        return OrderType;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public int getQueryType() {
        return QueryType;
    }

    public int getSearchType() {
        return SearchType;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public void setCircleId(String circleId) {
        CircleId = circleId;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setFuzzy(String fuzzy) {
        Fuzzy = fuzzy;
    }

    public void setMarkType(int markType) {
        MarkType = markType;
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }

    /**
     * Any int is accepted, including negatives, so paging rules are left to whoever reads this
     * object.
     */
    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setQueryType(int queryType) {
        QueryType = queryType;
    }

    public void setSearchType(int searchType) {
        SearchType = searchType;
    }
}
