/*
 * Shows a user-type label on a rounded tag whose fill comes from matching the text against
 * UserTypeEnum names. setUserType sets the text and a new background together, so the label and
 * the colour stay in step.
 */
package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.quavoro.qyngcom.bean.UserTypeEnum;

/**
 * Badge with a user's type (UserModel.UserType): white text on a rounded tag, coloured by type
 * (抗联专家 red, 抗联会员 orange, 管培生 blue, others grey).
 */
public class UserTypeView extends AppCompatTextView {

    public UserTypeView(Context context) {
        this(context, null);
    }

    public UserTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // Six and two density-independent pixels are converted with the screen density and
        // truncated to whole pixels.
        setPadding((int) (6 * density), (int) (2 * density), (int) (6 * density), (int) (2 * density));
        // The badge starts in its default form: 普通用户 text on the fallback fill.
        setUserType(null);
    }

    public void setUserType(String userType) {
        // Null or empty falls back to the 普通用户 name; any other string is shown exactly as given.
        setText(TextUtils.isEmpty(userType) ? UserTypeEnum.普通用户.name() : userType);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        background.setColor(colorOf(userType));
        setBackground(background);
    }

    /**
     * Only exact enum names match. Null or an unknown type gets the last value, so "abc" is shown
     * as "abc" on the fallback fill.
     */
    private static int colorOf(String userType) {
        if (UserTypeEnum.抗联专家.name().equals(userType)) {
            return 0xFFE13E3F;
        } else if (UserTypeEnum.抗联会员.name().equals(userType)) {
            return 0xFFFF9800;
        } else if (UserTypeEnum.管培生.name().equals(userType)) {
            return 0xFF1E88E5;
        }
        return 0xFF9E9E9E;
    }
}
