/*
 * Detects whether the text shown in a set of views changed between two snapshots. A before-capture
 * clears both maps and records each text view's text, keyed by view id, into datas_f. An
 * after-capture records the same views into datas_s, and isChange compares the two. Callers
 * capture before, let the user edit, capture after, then call isChange. getAllChildViews can
 * flatten a ViewGroup into all its descendants first.
 */
package com.quavoro.qyngcom.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoro.kit.utils.util.Out;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextChangUtils {

    /**
     * Snapshot taken by intiViewBefore: the key is the view id as a decimal string and the value
     * is the text. Views without an id all share the key -1 (View.NO_ID), so only the last such
     * view is kept.
     */
    HashMap<String, String> datas_f = new HashMap<String, String>();
    /**
     * Snapshot taken by intiViewAfter, keyed the same way and compared against datas_f by
     * isChange.
     */
    HashMap<String, String> datas_s = new HashMap<String, String>();
    Context context = null;
    String Tag = "";

    public TextChangUtils() {
    }

    public TextChangUtils(Context context, String Tag) {
        this.context = context;
        this.Tag = Tag;

    }


    /**
     * Does a depth-first, pre-order walk that returns every descendant but not the view itself; a
     * view that is not a ViewGroup yields an empty list. For a root holding A (with child A1) and
     * B, the result is [A, A1, B].
     */
    public List<View> getAllChildViews(View view) {
        List<View> allchildren = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                allchildren.add(viewchild);
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allchildren;
    }

    public void clear() {
        datas_f.clear();
        datas_s.clear();

    }

    public void intiPViewBefore(ViewGroup viewgrop) {
        List<View> views = getAllChildViews(viewgrop);
        intiViewBefore(views);
    }

    public void intiPViewAfter(ViewGroup viewgrop) {
        List<View> views = getAllChildViews(viewgrop);
        intiViewAfter(views);
    }

    public void intiViewBefore(List<View> inputViews) {
        clear();
        for (View inputView : inputViews) {
            if (inputView instanceof TextView) {
                datas_f.put("" + ((TextView) inputView).getId(), "" + ((TextView) inputView).getText().toString());
                Out.d(Tag + "before key:" + ((TextView) inputView).getId(), "" + ((TextView) inputView).getText().toString());
            } else if (inputView instanceof EditText) {
                datas_f.put("" + ((EditText) inputView).getId(), "" + ((EditText) inputView).getText().toString());
                Out.d(Tag + "before key:" + ((EditText) inputView).getId(), "" + ((EditText) inputView).getText().toString());
            } else {
                Out.w("not text id" + inputView.getId() + " view class " + inputView.getClass());
            }


        }

    }

    public void intiViewBefore(View... inputViews) {
        clear();
        Out.w(" views.length " + inputViews.length);
        for (View inputView : inputViews) {
            if (inputView instanceof TextView) {
                datas_f.put("" + ((TextView) inputView).getId(), "" + ((TextView) inputView).getText().toString());
                Out.d(Tag + "before key:" + ((TextView) inputView).getId(), "text:" + ((TextView) inputView).getText().toString());
            } else if (inputView instanceof EditText) {
                datas_f.put("" + ((EditText) inputView).getId(), "" + ((EditText) inputView).getText().toString());
                Out.d(Tag + "before key:" + ((EditText) inputView).getId(), "text:" + ((EditText) inputView).getText().toString());
            } else {
                Out.w("not text id" + inputView.getId() + " view class " + inputView.getClass());
            }
        }

    }

    /**
     * Clears neither map, so entries from earlier after-captures remain until clear or a
     * before-capture runs. Views that are not text views are skipped without logging.
     */
    public void intiViewAfter(List<View> inputViews) {


        for (View inputView : inputViews) {
            if (inputView instanceof TextView) {
                datas_s.put("" + ((TextView) inputView).getId(), "" + ((TextView) inputView).getText().toString());
                Out.d(Tag + "after key:" + ((TextView) inputView).getId(), "text:" + ((TextView) inputView).getText().toString());
            } else if (inputView instanceof EditText) {
                datas_s.put("" + ((EditText) inputView).getId(), "" + ((EditText) inputView).getText().toString());
                Out.d(Tag + "after key:" + ((EditText) inputView).getId(), "text:" + ((EditText) inputView).getText().toString());
            }


        }

    }

    public void intiViewAfter(View... inputViews) {


        for (View inputView : inputViews) {
            if (inputView instanceof TextView) {
                datas_s.put("" + ((TextView) inputView).getId(), "" + ((TextView) inputView).getText().toString());
                Out.d(Tag + "after key:" + ((TextView) inputView).getId(), "text:" + ((TextView) inputView).getText().toString());
            } else if (inputView instanceof EditText) {
                datas_s.put("" + ((EditText) inputView).getId(), "" + ((EditText) inputView).getText().toString());
                Out.d(Tag + "after key:" + ((EditText) inputView).getId(), "text:" + ((EditText) inputView).getText().toString());
            }

        }
    }

    /**
     * Walks only the before keys: a key counts as changed when the after map lacks it or holds
     * different text. Ids present only in the after map are ignored, and an empty before map gives
     * false. Example: before {5: "a"} and after {5: "b"} give true; after {5: "a", 7: "x"} gives
     * false.
     */
    public boolean isChange() {
        boolean change = false;
        for (Map.Entry<String, String> iteam : datas_f.entrySet()) {
            String key = iteam.getKey().toString();
            String value = iteam.getValue().toString();
            if (datas_s.get(key) != null && datas_s.get(key).equals(value)) {
            } else {
                change = true;
            }

        }
        return change;
    }

    public void Alert() {

    }
}
