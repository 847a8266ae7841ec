// Stand-in for Android-PickerView (not served): collects the picker settings; colours and sizes are only kept.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    public final Context context;
    public final OnOptionsSelectListener listener;
    public String titleText;
    public int dividerColor, textColorCenter, cancelColor, submitColor, titleColor;
    public int contentTextSize, subCalSize, titleSize;
    public int option1, option2, option3;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) { titleText = text; return this; }
    public OptionsPickerBuilder setDividerColor(int color) { dividerColor = color; return this; }
    public OptionsPickerBuilder setTextColorCenter(int color) { textColorCenter = color; return this; }
    public OptionsPickerBuilder setCancelColor(int color) { cancelColor = color; return this; }
    public OptionsPickerBuilder setSubmitColor(int color) { submitColor = color; return this; }
    public OptionsPickerBuilder setTitleColor(int color) { titleColor = color; return this; }
    public OptionsPickerBuilder setContentTextSize(int size) { contentTextSize = size; return this; }
    public OptionsPickerBuilder setSubCalSize(int size) { subCalSize = size; return this; }
    public OptionsPickerBuilder setTitleSize(int size) { titleSize = size; return this; }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        return this;
    }

    /**
     * The stub view uses only the context, listener, title and start indexes, so the colours and
     * sizes have no effect here, unlike Android-PickerView, which styles its wheels with them.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}
