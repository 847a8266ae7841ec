package com.quavoro.qyngapp.experiment;

import android.view.View;
import android.widget.EditText;

/** What the description and plan pages share: a field shown with the trial's value. */
final class ExperimentPages {

    private ExperimentPages() {
    }

    /** The field with this id, holding the value; read only when the trial is looked at (看详情). */
    static EditText field(View page, int id, String value, String mode) {
        EditText edit = (EditText) page.findViewById(id);
        edit.setText(value == null ? "" : value);
        edit.setEnabled(!"看详情".equals(mode));
        return edit;
    }
}
