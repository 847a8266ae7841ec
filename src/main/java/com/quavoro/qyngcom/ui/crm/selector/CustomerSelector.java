package com.quavoro.qyngcom.ui.crm.selector;

import android.app.Activity;
import android.content.Intent;

import com.quavoro.qyngcom.bean.crm.CustomerModel;

import java.util.ArrayList;

/**
 * Hands a picked customer back to whoever started the customer selector. Callers read the result
 * as {@code (List<CustomerModel>) data.getSerializableExtra("result_selected_key")} under
 * RESULT_OK and use its first element.
 */
public class CustomerSelector {

    /** Result extra: an ArrayList of the picked CustomerModel(s). */
    public static final String RESULT_SELECTED_KEY = "result_selected_key";

    private CustomerSelector() {
    }

    /**
     * Sets RESULT_OK with the customer as a one-element list under {@link #RESULT_SELECTED_KEY} on
     * the activity and finishes it.
     */
    public static void onResultIntent(Activity activity, CustomerModel model) {
        if (activity == null || model == null) {
            return;
        }
        ArrayList<CustomerModel> selected = new ArrayList<>();
        selected.add(model);
        Intent intent = new Intent();
        intent.putExtra(RESULT_SELECTED_KEY, selected);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
