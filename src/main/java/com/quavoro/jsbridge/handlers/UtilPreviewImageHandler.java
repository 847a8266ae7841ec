/*
 * Filters the page's urls, starts the picture viewer at the current one and answers with an empty
 * success object once the viewer is started, not when it closes. If no usable url is left, it
 * answers with an error instead.
 */
package com.quavoro.jsbridge.handlers;

import android.content.Context;
import android.content.Intent;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;
import com.quavoro.qyngcom.photoutils.ImagePagerActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * biz.util.previewImage · data {urls:[...], current: url} · opens the picture viewer at current;
 * answers {}.
 */
public class UtilPreviewImageHandler extends BridgeHandler {

    public UtilPreviewImageHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        JSONObject object = parseData(data);
        JSONArray array = object.optJSONArray("urls");
        ArrayList<String> urls = new ArrayList<>();
        // Entries that read as empty text are dropped. The index below therefore counts only the
        // urls that were kept.
        if (array != null)
            for (int i = 0; i < array.length(); i++)
                if (!array.optString(i).isEmpty())
                    urls.add(array.optString(i));
        if (urls.isEmpty()) {
            callBackError(function, "没有可预览的图片");
            return;
        }
        // indexOf gives -1 when current is absent or not in the list, and max turns that into 0.
        // With urls [a, b], current b opens at 1 and current c opens at 0.
        int index = Math.max(0, urls.indexOf(object.optString("current")));
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, index);
        // Starting an activity from a context that is not a live Activity needs a new task.
        if (getActivity() == null)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        callBackSuccess(function, new HashMap<String, Object>());
    }
}
