/*
 * Lets the page pick one phone number. handler opens the system picker over phone entries through
 * ResultBridgeHandler.startForResult. The result comes back in onResult, whose Bundle holds the
 * picked entry's Uri under "Uri". onResult queries that Uri for name and number and answers
 * through backFunction, the callback the base class keeps. contact builds the {name, mobile} map
 * that ContactMultiplechooseHandler also uses.
 */
package com.quavoro.jsbridge.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * biz.contact.choose · picks one phone number with the system contact picker; answers
 * [{name, mobile}], an error "用户取消" when closed without a choice.
 */
public class ContactChooseHandler extends ResultBridgeHandler {
    /**
     * Request code that tells this picker's result apart from other results.
     */
    static final int REQUEST_CONTACT = 0x5104;

    public ContactChooseHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startForResult(intent, REQUEST_CONTACT, function);
    }

    @Override
    protected void onResult(int resultCode, Bundle data) {
        // data is null when the result carried no data. A non-OK result code and a missing Uri
        // both count as a cancel.
        Uri uri = data == null ? null : (Uri) data.getParcelable("Uri");
        if (resultCode != Activity.RESULT_OK || uri == null) {
            callBackError(backFunction, "用户取消");
            return;
        }
        List<Map<String, Object>> contacts = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            // Only the first row is read, but the answer is still a list so it has the same shape
            // as the multiple-choice answer.
            if (cursor != null && cursor.moveToFirst())
                contacts.add(contact(cursor.getString(0), cursor.getString(1)));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // An empty list means the query threw, returned no cursor or had no row.
        if (contacts.isEmpty())
            callBackError(backFunction, "读取联系人失败");
        else
            callBackSuccess(backFunction, contacts);
    }

    static Map<String, Object> contact(String name, String number) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        // Blanks and hyphens are removed from the number, so "+1 555-0100" becomes "+15550100". A
        // null number stays null.
        map.put("mobile", number == null ? null : number.replaceAll("[\\s-]", ""));
        return map;
    }
}
