/*
 * Shows any list of Serializable models as selectable rows, reading what to display from annotated
 * fields by reflection. SelectColumn fields fill text views, SelectLetter gives the grouping
 * letter, and SelectModelId gives the key used for selection. Selection lives in a map handed in
 * by the caller and is changed in place, so the caller sees every tap, checkAll and clearCheck. A
 * tap toggles the row's key, tells the listener and rebinds all rows. The letter header shows only
 * on the first row of each letter, so the list is expected to be sorted by that letter.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.utils.AnnotationUtils;
import com.quavoro.qyngcom.utils.annotation.SelectColumn;
import com.quavoro.qyngcom.utils.annotation.SelectLetter;
import com.quavoro.qyngcom.utils.annotation.SelectModelId;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

public class MultiSelectAdapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;
    private List<Serializable> list = null;
    /**
     * The constructor replaces this empty map with the caller's map, so any change made here is
     * visible to the caller.
     */
    private HashMap<String, Serializable> selectIds = new HashMap<>();
    /**
     * This layout is inflated for each new row and must contain the view ids named in the model's
     * annotations; a view with id checkbox is optional.
     */
    private int ItemLayoutId;

    private OnMultiSelectAdapterListener onMultiSelectAdapterListener;

    private AnnotationUtils annotationUtils;

    public MultiSelectAdapter(Context mContext, List<Serializable> list, HashMap<String, Serializable> selectIds, int ItemLayoutId) {
        this.mContext = mContext;
        this.list = list;
        this.selectIds = selectIds;
        this.ItemLayoutId = ItemLayoutId;
        annotationUtils = new AnnotationUtils();
    }


    public int getCount() {
        if (list == null) {
            return 0;
        }
        return this.list.size();
    }

    public Serializable getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup arg2) {
        final Serializable model = list.get(position);
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(ItemLayoutId, null);

            // the ViewHolder stores itself as the view's tag
            view = new ViewHolder(view).view;
        }
        // A recycled row already carries its ViewHolder in its tag.
        ViewHolder viewHolder1 = (ViewHolder) view.getTag();
        setContentView(viewHolder1, model);

        // The header letter shows only when this row is the first with its letter. For rows
        // "Apple", "Avocado", "Beta", row 1 has section 65, but getPositionForSection(65) returns
        // 0, so its letter is hidden; row 2 has section 66, which maps to 2, so its letter is
        // shown.
        int section = getSectionForPosition(position);
        TextView letterView = setLetterView(viewHolder1, model);

        if (position == getPositionForSection(section)) {
            if (letterView != null) {
                letterView.setVisibility(View.VISIBLE);
            }
        } else {
            if (letterView != null) {
                letterView.setVisibility(View.GONE);
            }
        }

        // A null id never matches a stored key, so such a row always shows unchecked.
        String id = annotationUtils.getAnnotation(model, SelectModelId.class);
        CheckedTextView checkBox = (CheckedTextView) viewHolder1.getView(R.id.checkbox);
        if (checkBox != null){
            if (id != null && selectIds.containsKey(id)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
        // The click listener is set again on every bind so that it captures this row's current
        // model and id rather than those of an earlier row shown in the recycled view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap toggles this id in the shared map: an existing key is removed and a
                // missing one is stored with its model.
                if (selectIds.containsKey(id)) {
                    selectIds.remove(id);
                } else {
                    selectIds.put(id, model);
                }
                // The listener is called without a null check, so setOnMultiSelectAdapterListener
                // must be called before any row can be tapped.
                onMultiSelectAdapterListener.onMultiItemClick();
                // The refresh rebinds every row, so checkboxes and headers show the new selection.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Finds the first field marked SelectLetter, resolves its idName to a view id in the app
     * package and writes the field's value into that view. A null value is written as null. It
     * returns the TextView it wrote to, or null when no field is marked, the view is missing or
     * reflection throws.
     */
    private TextView setLetterView(ViewHolder viewHolder1, Serializable model) {
        try {
            Field[] declaredFields = model.getClass().getDeclaredFields();
            for (Field field : declaredFields) {
                // Fields are made accessible so that private model fields can be read.
                field.setAccessible(true);
                SelectLetter selectLetter = field.getAnnotation(SelectLetter.class);
                if (selectLetter != null) {
                    String idName = selectLetter.idName();
                    int id = mContext.getResources().getIdentifier(idName, "id", mContext.getPackageName());
                    if (id != -1) {
                        Object o = field.get(model);
                        return viewHolder1.setText(id, o == null ? null : o.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes every field marked SelectColumn into the view named by its idName. An exception stops
     * the loop, so the fields after it stay unwritten for this bind.
     */
    private void setContentView(ViewHolder viewHolder1, Serializable model) {

        try {
            Field[] declaredFields = model.getClass().getDeclaredFields();
            for (Field field : declaredFields) {
                field.setAccessible(true);
                SelectColumn selectColumn = field.getAnnotation(SelectColumn.class);
                if (selectColumn != null) {
                    String idName = selectColumn.idName();
                    int id = mContext.getResources().getIdentifier(idName, "id", mContext.getPackageName());
                    if (id != -1) {
                        Object o = field.get(model);
                        viewHolder1.setText(id, o == null ? null : o.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Object[] getSections() {
        // No section objects are provided; only the position and section mapping below is used.
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The model must have a SelectLetter value that is non-null and non-empty, or reading its
        // first character throws.
        Serializable item = getItem(position);
        String annotation = annotationUtils.getAnnotation(item, SelectLetter.class);
        // The section is the character code of the letter's upper-cased first character, e.g. "Beta" gives 66.
        return annotation.toUpperCase().charAt(0);
    }

    /**
     * Scans from the top and returns the first position whose upper-cased first letter equals the
     * section code, or -1 when none matches. Because getView calls it for every row, each bind
     * reads the annotations of up to every item.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            Serializable item = getItem(i);
            String annotation = annotationUtils.getAnnotation(item, SelectLetter.class);
            char firstChar = annotation.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stores every item under its SelectModelId value, so keys already present are simply
     * overwritten. The listener is not called, only the views are refreshed.
     */
    public void checkAll() {
        for (int i = 0; i < getCount(); i++) {
            Serializable item = getItem(i);
            String annotation = annotationUtils.getAnnotation(item, SelectModelId.class);
            selectIds.put(annotation, item);
        }
        notifyDataSetChanged();
    }

    public void clearCheck() {
        // This empties the caller's map as well, because the map is shared.
        selectIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Wraps a row view and looks up child views by id on each call. setText returns the TextView
     * it wrote to, or null when the layout has no such view.
     */
    class ViewHolder {
        View view;

        public ViewHolder(View view) {
            this.view = view;
            view.setTag(this);
        }

        public TextView setText(int resId, String text) {
            TextView textView = view.findViewById(resId);
            if (textView != null) {
                textView.setText(text);
            }
            return textView;
        }

        public View getView(int resId) {
            if (view != null) {
                return view.findViewById(resId);
            }
            return null;
        }

    }


    /**
     * Called after every tap has toggled the selection and before the rows are refreshed.
     */
    public interface OnMultiSelectAdapterListener{
        void onMultiItemClick();
    }

    public void setOnMultiSelectAdapterListener(OnMultiSelectAdapterListener onMultiSelectAdapterListener) {
        this.onMultiSelectAdapterListener = onMultiSelectAdapterListener;
    }
}
