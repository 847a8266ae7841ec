package com.quavoro.qyngapp.experiment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** The save button of {@link CharacterActivity}: the chosen kind of field day goes back. */
class CharacterSaveListener implements View.OnClickListener {
    private final CharacterActivity activity;

    CharacterSaveListener(CharacterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("TYPE", "CHARACTER");
        data.putExtra("CHARACTER", activity.adapter.getSelected());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
