/*
 * Abstract base for order uploaders: a subclass sends an order, handles the server reply in
 * uploadSuccess, and calls uploadFinish, which passes the order number stored in OrderNumber to
 * the registered listener's onFinish.
 */
package com.quavoro.qyngcom.model;

import com.quavoro.kit.net.NetBean;

public abstract class OrderAdd {
    protected OrderAddListner orderAddListner;
    protected String OrderNumber;
    /**
     * Scan total above which subclasses show a progress bar instead of a plain loading view.
     */
    protected int progressMaxCount = 500;
    public abstract void orderUpload(String orderNumber);
    public abstract int orderUploadCheck(String orderNumber);
    protected abstract void uploadSuccess(NetBean<Integer, Integer> bean);
    protected void uploadFinish(){
        if(orderAddListner != null){
            orderAddListner.onFinish(OrderNumber);
        }
    }
    protected abstract String getUploadString();
    public void setOrderAddListner(OrderAddListner listner){
        this.orderAddListner = listner;
    }

    public interface OrderAddListner{
        void onSuccess(String OrderNumber);
        void onFinish(String OrderNumber);
    }
}
