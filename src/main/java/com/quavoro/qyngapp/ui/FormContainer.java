package com.quavoro.qyngapp.ui;

import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rows of a form, shown in a layout; values are found by their field's label.
 */
public class FormContainer {

    private final LinearLayout layout;
    private final List<FormField> fields = new ArrayList<FormField>();
    private boolean editable = true;

    public FormContainer(LinearLayout layout) {
        this.layout = layout;
    }

    public void clear() {
        fields.clear();
        layout.removeAllViews();
    }

    public void addFields(FormField... added) {
        fields.addAll(Arrays.asList(added));
        for (FormField field : added) {
            field.setEditable(editable);
            layout.addView(field);
        }
    }

    private FormField field(String label) {
        for (FormField field : fields) {
            if (field.getLabel().equals(label)) return field;
        }
        return null;
    }

    /** Sets the value of the field with this label (none: nothing). */
    public void setValue(String label, String value) {
        FormField field = field(label);
        if (field != null) field.setValue(value);
    }

    /** The value of the field with this label ("" for none). */
    public String getValue(String label) {
        FormField field = field(label);
        return field == null ? "" : field.getValue();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        for (FormField field : fields) {
            field.setEditable(editable);
        }
    }

    /** Whether a required field is empty; the first one is named to the user. */
    public boolean hasInvalidField() {
        for (FormField field : fields) {
            if (field.isInvalid()) {
                Toast.makeText(layout.getContext(), "请填写" + field.getLabel(), Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }
}
