/*
 * One labelled row of a form: a fixed-width label, shown with a leading * when the field is
 * required, and an `EditText` for the value. A selectable field cannot take focus, so a tap goes
 * to its click listener if one is set, otherwise to a dialog of its choices. `FormContainer` calls
 * `getValue`, `isInvalid` and `setEditable` on its fields, so those decide what a form reads and
 * rejects.
 */
package com.quavoro.qyngapp.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a form: its label (marked * when required) and its value, typed in, or, when
 * selectable, chosen from its choices or by its click listener.
 */
public class FormField extends LinearLayout {

    private final TextView labelView;
    private final EditText valueView;
    private String label = "";
    private boolean required;
    private boolean selectable;
    private String[] choices;
    private String choiceTitle;
    private boolean choicesCancelable = true;
    private View.OnClickListener clickListener;

    public FormField(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setPadding(24, 8, 24, 8);
        labelView = new TextView(context);
        // The label is a fixed 240 px wide and the value takes the rest of the row's width.
        labelView.setLayoutParams(new LayoutParams(240, LayoutParams.WRAP_CONTENT));
        valueView = new EditText(context);
        valueView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(labelView);
        addView(valueView);
        valueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on a field that is not selectable are ignored here, so typing works as
                // normal. A click listener takes priority over the choices, and with neither set a
                // tap does nothing.
                if (!selectable) return;
                if (clickListener != null) {
                    clickListener.onClick(FormField.this);
                } else if (choices != null) {
                    showChoices();
                }
            }
        });
    }

    public FormField setLabel(String label) {
        this.label = label;
        // The label is stored without the star, so `getLabel`, which `FormContainer` uses for
        // lookups and messages, returns the plain text.
        labelView.setText(required ? "*" + label : label);
        return this;
    }

    public String getLabel() {
        return label;
    }

    public FormField setRequired(boolean required) {
        this.required = required;
        // Sets the label text again, so the star follows the flag whether this is called before or
        // after `setLabel`.
        return setLabel(label);
    }

    public FormField setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Without focus, a tap on the `EditText` goes straight to its click listener instead of
        // first taking focus and opening the keyboard.
        valueView.setFocusable(!selectable);
        valueView.setFocusableInTouchMode(!selectable);
        return this;
    }

    /** The values to choose from, in a dialog with this title (cancelable or not). */
    public FormField setChoices(String[] choices, String title, boolean cancelable) {
        this.choices = choices;
        this.choiceTitle = title;
        this.choicesCancelable = cancelable;
        return this;
    }

    public FormField setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public void setValue(String value) {
        // A null value is shown as an empty field.
        valueView.setText(value == null ? "" : value);
    }

    public String getValue() {
        // Trimmed, so a value made only of spaces reads as empty, and a required field holding it
        // counts as invalid.
        return valueView.getText().toString().trim();
    }

    /** Whether it is required and has no value. */
    public boolean isInvalid() {
        return required && getValue().isEmpty();
    }

    public void setEditable(boolean editable) {
        // A disabled `EditText` takes no clicks either, so a field that is not editable also stops
        // opening its choices or click listener.
        valueView.setEnabled(editable);
    }

    private void showChoices() {
        new AlertDialog.Builder(getContext()).setTitle(choiceTitle).setCancelable(choicesCancelable)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picked choice replaces the value, and the dialog closes after the
                        // pick.
                        setValue(choices[which]);
                    }
                }).show();
    }
}
