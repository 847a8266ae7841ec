/*
 * Carries four pending-work counts (allocation, in-store review, refund and sale) as plain ints
 * with getters and setters and no checks. Each count stays 0 until it is set, and negative values
 * are kept as given.
 */
package com.quavoro.qyngcom.bean;

// 提示数字
public class WaitForNumModel {

    int AllocationNum;// 调拨待处理订单总数
    int InStoreNum;// 入库待审核总数
    int RefundNum;// 退货待处理订单总数
    int SaleNum;// 销售待审核订单总数

    public int getAllocationNum() {
        return AllocationNum;
    }

    public int getInStoreNum() {
        return InStoreNum;
    }

    public int getRefundNum() {
        return RefundNum;
    }

    public int getSaleNum() {
        return SaleNum;
    }

    public void setAllocationNum(int allocationNum) {
        AllocationNum = allocationNum;
    }

    public void setInStoreNum(int inStoreNum) {
        InStoreNum = inStoreNum;
    }

    public void setRefundNum(int refundNum) {
        RefundNum = refundNum;
    }

    public void setSaleNum(int saleNum) {
        SaleNum = saleNum;
    }
}
