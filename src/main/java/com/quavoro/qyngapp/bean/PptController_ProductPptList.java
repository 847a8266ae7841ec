/*
 * Holds a response that lists product slides: a type string, a page count, an untyped data object,
 * an info message, an ok flag and an array of Page entries. Every field is set and read through
 * plain accessors with no checks or conversion.
 */
package com.quavoro.qyngapp.bean;

public class PptController_ProductPptList {

    private String type;
    private int pagecount;
    /**
     * Declared as Object, so callers must know the runtime type and cast before use.
     */
    private Object data;
    private String info;
    private boolean isOk;

    /**
     * Stays null until setDatas is called; the setter stores the caller's array itself, so later
     * changes to that array show through getDatas.
     */
    private Page[] datas;

    public void setType(String type) {
        this.type = type;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * The field is named isOk but the accessors are setOk and isOk, so bean tools see a property
     * called ok.
     */
    public void setOk(boolean ok) {
        isOk = ok;
    }

    public void setDatas(Page[] datas) {
        this.datas = datas;
    }

    public String getType() {
        return type;
    }

    public int getPagecount() {
        return pagecount;
    }

    public Object getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public boolean isOk() {
        return isOk;
    }

    public Page[] getDatas() {
        return datas;
    }

    /**
     * Static nested class with no link to an outer instance; each Page holds one slide's picture
     * URL, sort number, id and linked product id, and its int fields read 0 until set.
     */
    public static class Page {
        private String PicUrl;
        private int SortNo;
        private int Id;
        private int LinkProductId;

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public void setSortNo(int SortNo) {
            this.SortNo = SortNo;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setLinkProductId(int LinkProductId) {
            this.LinkProductId = LinkProductId;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public int getSortNo() {
            return SortNo;
        }

        public int getId() {
            return Id;
        }

        public int getLinkProductId() {
            return LinkProductId;
        }
    }
}
