package com.quavoro.qyngapp;

import com.google.gson.reflect.TypeToken;
import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.bean.ProQuestionModel;

/**
 * The type of a question search answer (an envelope of {@link ProQuestionModel}s).
 */
class ResultTypeToken extends TypeToken<NetBean<ProQuestionModel, ProQuestionModel>> {
}
