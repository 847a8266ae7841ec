/*
 * Packs TextChangeActivity's edited value into the result intent and closes the screen. For the
 * agent product type, the checked products are joined into two parallel comma-separated lists. For
 * every other type, the edit text is returned.
 */
package com.quavoro.qyngapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavoro.qyngapp.utils.ActivityTypes;
import com.quavoro.qyngcom.bean.ProductModel;

/**
 * The title bar's confirm button of {@link TextChangeActivity}: hands the edited value back
 * (RANK = the type, DATA = the text; for products DATA = the checked names and ID = their ids,
 * comma-separated) and closes.
 */
class TextChangeRightListener implements View.OnClickListener {
    private final TextChangeActivity activity;

    TextChangeRightListener(TextChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("RANK", activity.type);
        if (ActivityTypes.AGENT_PRODUCT.equals(activity.type)) {
            StringBuilder names = new StringBuilder();
            StringBuilder ids = new StringBuilder();
            // Without an adapter nothing was listed, so DATA and ID go back as empty strings.
            if (activity.productAdapter != null) {
                for (ProductModel product : activity.productAdapter.getChecked()) {
                    // A comma goes before every entry but the first: checked A (id 3) and B (id 7)
                    // give DATA A,B and ID 3,7.
                    if (names.length() > 0) {
                        names.append(',');
                        ids.append(',');
                    }
                    names.append(product.getName());
                    ids.append(product.getId());
                }
            }
            bundle.putString("DATA", names.toString());
            bundle.putString("ID", ids.toString());
        } else {
            bundle.putString("DATA", activity.editText.getText().toString());
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // RESULT_OK is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
