/*
 * Writes a text from the page to the next NFC tag that comes near. handler stores the text in the
 * content field and starts waiting through NfcTagReader.waitForTag; onTag later builds one text
 * record from that field and writes it. Because content is shared by the two steps, a second
 * request before a tag arrives overwrites the text to be written. Errors and success both answer
 * through the callback passed to onTag.
 */
package com.quavoro.jsbridge.handlers;

import android.content.Context;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;

import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import java.util.HashMap;

/**
 * device.base.nfcWrite · data {content} · waits for an NFC tag and writes the content as one NDEF
 * text record (formatting a blank tag); answers {}. Errors: no NFC, NFC off, read-only or too
 * small tag, write failure.
 */
public class BaseNfcWriteHandler extends NfcTagReader {
    private String content;

    public BaseNfcWriteHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // optString gives "" when "content" is missing, so an empty text record is written.
        content = parseData(data).optString("content");
        waitForTag(function);
    }

    @Override
    protected void onTag(Tag tag, CallBackFunction function) {
        // A null language makes createTextRecord use the device's default locale for the record's
        // language code.
        NdefMessage message = new NdefMessage(new NdefRecord[]{NdefRecord.createTextRecord(null, content)});
        Ndef ndef = Ndef.get(tag);
        try {
            // An NDEF tag is connected, then checked for being writable and for room for the
            // serialized message before the write; each failed check returns early, and the outer
            // finally still closes it.
            if (ndef != null) {
                ndef.connect();
                if (!ndef.isWritable()) {
                    callBackError(function, "标签为只读");
                    return;
                }
                if (ndef.getMaxSize() < message.toByteArray().length) {
                    callBackError(function, "标签容量不足");
                    return;
                }
                ndef.writeNdefMessage(message);
            } else {
                // A tag without NDEF but able to be formatted gets the message written as part of
                // formatting; it is closed in its own finally because the outer finally only
                // closes ndef.
                NdefFormatable formatable = NdefFormatable.get(tag);
                if (formatable == null) {
                    callBackError(function, "标签不支持NDEF");
                    return;
                }
                formatable.connect();
                try {
                    formatable.format(message);
                } finally {
                    formatable.close();
                }
            }
            callBackSuccess(function, new HashMap<String, Object>());
        } catch (Exception e) {
            // Any exception from connect, write or format gives one generic write-failure error.
            callBackError(function, "写入NFC标签失败");
        } finally {
            if (ndef != null)
                try {
                    ndef.close();
                } catch (Exception ignored) {
                }
        }
    }
}
