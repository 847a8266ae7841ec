package com.quavoro.qyngcom.bean;

/**
 * A delivery address of a circle as CircleBaseInfo.circleAddresses carries it: the same record as
 * the order forms' {@link com.quavoro.qyngcom.bean.order.CircleAddressModel}.
 */
public class CircleAddressModel extends com.quavoro.qyngcom.bean.order.CircleAddressModel {
    private static final long serialVersionUID = -2384651290736450112L;
}
