// Stand-in for Android-PickerView (not served): show() opens a Dialog with three linked NumberPickers and an OK button that reports the chosen indexes.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder options;
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private Dialog dialog;
    private NumberPicker picker1, picker2, picker3;

    public OptionsPickerView(OptionsPickerBuilder options) {
        this.options = options;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        items1 = options1 == null ? Collections.<T>emptyList() : options1;
        items2 = options2;
        items3 = options3;
    }

    public void show() {
        if (dialog == null) build();
        fill(picker1, items1, options.option1);
        refresh2(options.option2, options.option3);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void build() {
        dialog = new Dialog(options.context);
        if (options.titleText != null) dialog.setTitle(options.titleText);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout pickers = new LinearLayout(options.context);
        picker1 = addPicker(pickers);
        picker2 = addPicker(pickers);
        picker3 = addPicker(pickers);
        root.addView(pickers);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                refresh2(0, 0);
            }
        });
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                refresh3(0);
            }
        });
        // The stub adds only an OK button below the wheels, while Android-PickerView shows cancel
        // and confirm buttons in a top bar with the title between them.
        Button ok = new Button(options.context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (options.listener != null) {
                    options.listener.onOptionsSelect(picker1.getValue(), picker2.getValue(), picker3.getValue(), v);
                }
            }
        });
        root.addView(ok);
        dialog.setContentView(root);
    }

    private NumberPicker addPicker(LinearLayout parent) {
        NumberPicker p = new NumberPicker(options.context);
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    private void refresh2(int select2, int select3) {
        int i1 = picker1.getValue();
        fill(picker2, items2 != null && i1 < items2.size() ? items2.get(i1) : null, select2);
        refresh3(select3);
    }

    private void refresh3(int select3) {
        int i1 = picker1.getValue(), i2 = picker2.getValue();
        List<T> list = null;
        if (items3 != null && i1 < items3.size() && items3.get(i1) != null && i2 < items3.get(i1).size()) {
            list = items3.get(i1).get(i2);
        }
        fill(picker3, list, select3);
    }

    private static <E> void fill(NumberPicker picker, List<E> items, int selected) {
        int n = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(1, n)];
        labels[0] = "";
        for (int i = 0; i < n; i++) labels[i] = label(items.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
        picker.setVisibility(n == 0 ? View.GONE : View.VISIBLE);
    }

    /** getPickerViewText() when the item has it, else toString(). */
    private static String label(Object item) {
        if (item == null) return "";
        try {
            // Any class with a public no-argument getPickerViewText() is read here, and a failing
            // call falls back to toString(); Android-PickerView uses that text only for items that
            // implement its IPickerViewData interface.
            Method m = item.getClass().getMethod("getPickerViewText");
            Object text = m.invoke(item);
            return text == null ? "" : text.toString();
        } catch (Exception e) {
            return item.toString();
        }
    }
}
