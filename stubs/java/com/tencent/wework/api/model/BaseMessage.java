// Stand-in for the WeWork (企业微信) SDK (not served): base type of messages sent to WeWork.
package com.tencent.wework.api.model;

public abstract class BaseMessage {
}
