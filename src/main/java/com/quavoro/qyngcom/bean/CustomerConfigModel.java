package com.quavoro.qyngcom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 客户配置 (渠道类型、产品名称、客户状态), as returned by the customer config request. Any list is
 * null when the server leaves it out.
 */
public class CustomerConfigModel implements Serializable {

    /** 渠道类型 */
    public List<String> ChannelTypes;
    /** 产品名称 */
    public List<String> ProNames;
    /** 客户状态 */
    public List<CustomerStatus> StopFlags;

    public List<String> getChannelTypes() {
        return ChannelTypes;
    }

    public List<String> getProNames() {
        return ProNames;
    }

    public List<CustomerStatus> getStopFlags() {
        return StopFlags;
    }

    public void setChannelTypes(List<String> channelTypes) {
        ChannelTypes = channelTypes;
    }

    public void setProNames(List<String> proNames) {
        ProNames = proNames;
    }

    public void setStopFlags(List<CustomerStatus> stopFlags) {
        StopFlags = stopFlags;
    }

    /**
     * 客户状态
     */
    public static class CustomerStatus implements Serializable {
        /** 状态名称 */
        public String Name;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }
}
