// Stand-in for the WeWork (企业微信) SDK (not served): the app-to-WeWork interface.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPI {
    boolean registerApp(String schema);

    boolean sendMessage(BaseMessage message);
}
