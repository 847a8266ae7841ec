package com.quavoro.qyngcom.ui;

import android.widget.LinearLayout;

import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rows of a profile form, kept in order inside their container.
 */
public class BaseUiInfoViewUtils {

    private final LinearLayout container;
    private final List<BaseUiInfoView> views = new ArrayList<>();

    public BaseUiInfoViewUtils(LinearLayout container) {
        this.container = container;
    }

    /**
     * Appends the rows to the container, in the given order.
     */
    public void add(BaseUiInfoView... infoViews) {
        for (BaseUiInfoView view : infoViews) {
            views.add(view);
            container.addView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public List<BaseUiInfoView> getViews() {
        return Collections.unmodifiableList(views);
    }

    /**
     * The row titled title, or null.
     */
    public BaseUiInfoView get(String title) {
        for (BaseUiInfoView view : views) {
            if (view.getTitle().equals(title)) {
                return view;
            }
        }
        return null;
    }

    /**
     * Whether a must-fill row is empty; the first such row's prompt ("请选择性别", "请填写年龄")
     * is toasted.
     */
    public boolean isSomeNull() {
        for (BaseUiInfoView view : views) {
            if (view.isMust() && view.isEmpty()) {
                ToastUtil.showShort((view.isNext() ? "请选择" : "请填写") + view.getTitle());
                return true;
            }
        }
        return false;
    }

    /**
     * Show-only (false) or editable rows.
     */
    public void setEditable(boolean editable) {
        for (BaseUiInfoView view : views) {
            view.setEditable(editable);
        }
    }
}
