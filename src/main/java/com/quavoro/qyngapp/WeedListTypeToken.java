package com.quavoro.qyngapp;

import com.google.gson.reflect.TypeToken;
import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.bean.WeedStrategyModel;

/**
 * The type of the cached weed list (an envelope of {@link WeedStrategyModel}s).
 */
class WeedListTypeToken extends TypeToken<NetBean<WeedStrategyModel, WeedStrategyModel>> {
}
