/*
 * Shows the device's phone entries in a dialog with check boxes and answers with the ticked ones.
 * handler first needs a live activity, then the READ_CONTACTS permission. A granted permission
 * shows the dialog at once. Otherwise a BaseActivity is asked to request it, and any other
 * activity gets an error. show reads every phone row, builds the dialog and answers from the
 * positive button, or with "用户取消" from the dismiss listener when that button was not pressed.
 */
package com.quavoro.jsbridge.handlers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;
import com.quavoro.kit.utils.EasyPermissions;
import com.quavoro.kit.utils.ui.BaseActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * biz.customContact.multipleChoose · data {title, max} · lists the phone's contacts (asks for the
 * contacts permission) with check boxes; answers [{name, mobile}] of the ticked ones (at most max
 * when given), an error "用户取消" when closed.
 */
public class ContactMultiplechooseHandler extends BridgeHandler {

    public ContactMultiplechooseHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, final CallBackFunction function) {
        // getActivity() can be null once the page has gone, and the dialog needs an activity; the
        // request then fails with "页面已关闭".
        final Activity activity = getActivity();
        if (activity == null) {
            callBackError(function, "页面已关闭");
            return;
        }
        // The data is parsed before the permission step so the permission callback can still reach
        // title and max later.
        final JSONObject object = parseData(data);
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            show(activity, object, function);
        } else if (activity instanceof BaseActivity) {
            EasyPermissions.EasyParam param = new EasyPermissions.EasyParam();
            param.permission = Manifest.permission.READ_CONTACTS;
            param.openSetting = true;
            param.onResumeCheck = false;
            ((BaseActivity) activity).checkPermission(param, new EasyPermissions.RequestPermissionsCallBack() {
                @Override
                public void onRequestResult(String permission, boolean success) {
                    if (success)
                        show(activity, object, function);
                    else
                        callBackError(function, "没有读取联系人的权限");
                }
            });
        } else {
            callBackError(function, "没有读取联系人的权限");
        }
    }

    private void show(Activity activity, JSONObject object, final CallBackFunction function) {
        // Contacts are read on the calling thread before the dialog opens. A contact with several
        // numbers appears once per number, sorted by display name.
        final List<Map<String, Object>> contacts = readContacts(activity);
        if (contacts.isEmpty()) {
            callBackError(function, "通讯录中没有联系人");
            return;
        }
        // A missing max, 0 or a negative value means no limit.
        final int max = object.optInt("max", 0);
        String[] items = new String[contacts.size()];
        for (int i = 0; i < items.length; i++)
            items[i] = contacts.get(i).get("name") + "  " + contacts.get(i).get("mobile");
        // The dialog uses checked for its starting state (all unticked) and the listener keeps it
        // in step with each tick, so the positive button reads the final choice from it.
        final boolean[] checked = new boolean[items.length];
        // A one-element array so the final local can be changed from inside the anonymous
        // listeners.
        final boolean[] answered = {false};
        String title = object.optString("title");
        new AlertDialog.Builder(activity)
                .setTitle(title.isEmpty() ? "选择联系人" : title)
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered[0] = true;
                        List<Map<String, Object>> chosen = new ArrayList<>();
                        // Ticked rows are taken in list order until max is reached, and later
                        // ticks are dropped. Example: max 2 with rows 0, 3 and 5 ticked answers
                        // rows 0 and 3.
                        for (int i = 0; i < checked.length; i++)
                            if (checked[i] && (max <= 0 || chosen.size() < max))
                                chosen.add(contacts.get(i));
                        callBackSuccess(function, chosen);
                    }
                })
                .setNegativeButton("取消", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The "取消" button, back and an outside touch all dismiss with answered
                        // still false, which answers the cancel error. The dialog also dismisses
                        // after the positive button, but answered is then true, so no second
                        // answer is sent.
                        if (!answered[0])
                            callBackError(function, "用户取消");
                    }
                })
                .show();
    }

    private static List<Map<String, Object>> readContacts(Context context) {
        List<Map<String, Object>> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            // A failed query is printed and leaves the list empty, which show answers as an
            // address book with no contacts.
            if (cursor != null)
                while (cursor.moveToNext())
                    list.add(ContactChooseHandler.contact(cursor.getString(0), cursor.getString(1)));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }
}
