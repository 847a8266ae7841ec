/*
 * Carries one permission label, a name and a hex color written without the leading #, and builds a
 * small colored TextView from it for display.
 */
package com.quavoro.qyngcom.bean;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

public class CircleLevelMode implements Serializable {
    private String Name;//名称

    private String Color;//16进制颜色 F58714

    public TextView getMarker(Context context) {
        // Margins and padding are raw pixel values, and setTextSize(12) is in scaled pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(4, 0, 0, 0);
        TextView textView = new TextView(context);
        textView.setText(Name);
        // The # is added here, so Color must be bare hex digits such as F58714; any other text
        // makes Color.parseColor throw IllegalArgumentException.
        textView.setBackgroundColor(android.graphics.Color.parseColor("#" + Color));
        textView.setPadding(4, 0, 4, 0);
        textView.setTextSize(12);
        textView.setTextColor(android.graphics.Color.WHITE);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }
}
