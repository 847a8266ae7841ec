package com.quavoro.kit.net;

import java.util.ArrayList;

/**
 * Envelope of the legacy /Service endpoints: isOk, a message (or a data version) in info, one
 * object in data and a list in datas.
 */
public class NetBean<T, D> {
    private boolean isOk;
    private String info;
    private T data;
    private ArrayList<D> datas;
    private String type;
    private int pagesize;
    private int pagecount;
    private int itemscount;

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ArrayList<D> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<D> datas) {
        this.datas = datas;
    }

    public String getType() {
        return type;
    }

    public int getPagesize() {
        return pagesize;
    }

    public int getPagecount() {
        return pagecount;
    }

    public int getItemscount() {
        return itemscount;
    }
}
