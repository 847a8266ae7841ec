/*
 * Describes one parent customer: its id, name, channel type and two product lists. isSame decides
 * whether two such entries match on sale products and name.
 */
package com.quavoro.qyngcom.bean.crm;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:添加上级客户信息
 */

public class CustomerParentsAddModel implements Serializable{
    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1664053355588152234L;

    private List<CustomerProductModel> AllProList;        //操作代理渠道总产品
    private String ChannelType;         //上级客户渠道类型
    private int CustomerId;             //上级客户ID
    private String CustomerName;        //上级客户名字
    private List<CustomerProductModel> SaleProList;       //操作销售渠道总产品

    /**
     * Checks SaleProList first: unequal sizes, or any index whose CustomerProductModel.isSame
     * fails, give false. CustomerName must then be equal by equals. AllProList, ChannelType and
     * CustomerId are not compared, so two entries with different ids but the same name and sale
     * products count as the same. This entry's SaleProList and CustomerName must be non-null, as
     * must the other entry's SaleProList.
     */
    public boolean isSame(CustomerParentsAddModel customerParentsAddModel) {
        if(this.getSaleProList().size()!=customerParentsAddModel.getSaleProList().size())
            return false;
        for (int i = 0; i < this.getSaleProList().size(); i++) {
            if(!this.getSaleProList().get(i).isSame(customerParentsAddModel.getSaleProList().get(i))){
                return false;
            }
        }
        if(!this.getCustomerName().equals(customerParentsAddModel.getCustomerName()))
            return false;
        return true;
    }

    public List<CustomerProductModel> getAllProList() {
        return AllProList;
    }

    public String getChannelType() {
        return ChannelType;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public List<CustomerProductModel> getSaleProList() {
        return SaleProList;
    }

    public void setAllProList(List<CustomerProductModel> allProList) {
        AllProList = allProList;
    }

    public void setChannelType(String channelType) {
        ChannelType = channelType;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public void setSaleProList(List<CustomerProductModel> saleProList) {
        SaleProList = saleProList;
    }
}
