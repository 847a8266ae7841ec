package com.quavoro.qyngapp;

import com.google.gson.reflect.TypeToken;
import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.bean.experiment.ExperienceModel;

/**
 * The type of a trial search answer (an envelope of {@link ExperienceModel}s).
 */
class ExpTypeToken extends TypeToken<NetBean<ExperienceModel, ExperienceModel>> {
}
