/*
 * Builds a dialog from the bridge_dialog_modal layout, with an optional image loaded by Glide and
 * a content text. Up to three buttons come from buttonLabels, parsed by the shared
 * NotifiMultiActionSheetHandler.strings. Each button answers through NotifConfirmHandler.answer
 * with its label's position. The dialog cannot be cancelled, so a button press is the only way it
 * answers.
 */
package com.quavoro.jsbridge.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;
import com.quavoro.jsbridgetlib.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * device.notification.modal · data {image (URL), title, content, buttonLabels:[up to 3]} · a
 * dialog with a picture; answers {buttonIndex} of the pressed label.
 */
public class NotifModalHandler extends BridgeHandler {

    public NotifModalHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, final CallBackFunction function) {
        Activity activity = getActivity();
        if (activity == null) {
            callBackError(function, "页面已关闭");
            return;
        }
        JSONObject object = parseData(data);
        View view = activity.getLayoutInflater().inflate(R.layout.bridge_dialog_modal, null);
        ImageView image = (ImageView) view.findViewById(R.id.bridge_modal_image);
        TextView content = (TextView) view.findViewById(R.id.bridge_modal_content);
        String url = object.optString("image");
        // An empty or missing image URL hides the ImageView instead of leaving a blank area.
        if (url.isEmpty()) {
            image.setVisibility(View.GONE);
        } else {
            Glide.with(activity).load(url).into(image);
        }
        content.setText(object.optString("content"));

        String[] labels = NotifiMultiActionSheetHandler.strings(object.optJSONArray("buttonLabels"));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(view).setCancelable(false);
        String title = object.optString("title");
        if (!title.isEmpty())
            builder.setTitle(title);
        // With no labels, one default button is added so the non-cancelable dialog can still be
        // closed.
        if (labels.length == 0)
            labels = new String[]{"确定"};
        // Position i maps to positive, negative, neutral in that order; labels ["A","B","C","D"]
        // give three buttons, and "D" is never shown.
        builder.setPositiveButton(labels[0], click(function, 0));
        if (labels.length > 1)
            builder.setNegativeButton(labels[1], click(function, 1));
        if (labels.length > 2)
            builder.setNeutralButton(labels[2], click(function, 2));
        builder.show();
    }

    /**
     * Binds a fixed position to the listener, because the which argument Android passes is a
     * button constant such as DialogInterface.BUTTON_POSITIVE, not the label position.
     */
    private static DialogInterface.OnClickListener click(final CallBackFunction function, final int index) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NotifConfirmHandler.answer(function, index);
            }
        };
    }
}
