package com.quavoro.qyngcom.bean.crm;

/**
 * 渠道类型. The constant names are the channel type strings the server sends in
 * CustomerModel.ChannelType (and that the app sends back in ChannelType fields), so callers
 * compare with name() and parse with valueOf. 全部 is the filter value for "every channel" and is
 * never sent by name.
 */
public enum ChannelTypeEnum {
    全部,
    省平台,
    县级商,
    零售商
}
