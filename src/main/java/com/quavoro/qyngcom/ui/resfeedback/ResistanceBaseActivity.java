package com.quavoro.qyngcom.ui.resfeedback;

import com.quavoro.qyngcom.bean.ResistanceTypeEnum;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;

/**
 * Base of the resistance screens (抗性反馈 / 抗性调查 / 种子采集 records): a tool-bar screen that
 * knows which record type it was opened for.
 */
public class ResistanceBaseActivity extends ToolBarActivity {

    /**
     * Intent extra holding the ResistanceTypeEnum constant of the records to show.
     */
    public static final String RES_TYPE_VALUE = "Res_Type_value";

    /**
     * The type the screen was opened with, or defaultType when the intent carries none.
     */
    protected ResistanceTypeEnum getResistanceType(ResistanceTypeEnum defaultType) {
        Object type = getIntent().getSerializableExtra(RES_TYPE_VALUE);
        if (type instanceof ResistanceTypeEnum) {
            return (ResistanceTypeEnum) type;
        }
        return defaultType;
    }
}
