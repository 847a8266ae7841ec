package com.quavoro.jsbridge.handlers;

import android.content.Context;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.Ndef;

import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * device.base.nfcRead · waits for an NFC tag and answers {content}: the text of its first NDEF
 * record. Errors: no NFC on the device, NFC off, a tag without NDEF data.
 */
public class BaseNfcReadHandler extends NfcTagReader {

    public BaseNfcReadHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        waitForTag(function);
    }

    @Override
    protected void onTag(Tag tag, CallBackFunction function) {
        Ndef ndef = Ndef.get(tag);
        if (ndef == null) {
            callBackError(function, "标签不是NDEF格式");
            return;
        }
        try {
            ndef.connect();
            NdefMessage message = ndef.getNdefMessage();
            String content = "";
            if (message != null && message.getRecords().length > 0)
                content = recordText(message.getRecords()[0]);
            Map<String, Object> result = new HashMap<>();
            result.put("content", content);
            callBackSuccess(function, result);
        } catch (Exception e) {
            callBackError(function, "读取NFC标签失败");
        } finally {
            try {
                ndef.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** An RTD_TEXT record's text (status byte: bit 7 = UTF-16, low 6 bits = language length); other records' payload as UTF-8. */
    static String recordText(NdefRecord record) {
        byte[] payload = record.getPayload();
        if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN
                && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT) && payload.length > 0) {
            Charset charset = Charset.forName((payload[0] & 0x80) == 0 ? "UTF-8" : "UTF-16");
            int languageLength = payload[0] & 0x3F;
            return new String(payload, 1 + languageLength, payload.length - 1 - languageLength, charset);
        }
        if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN
                && Arrays.equals(record.getType(), NdefRecord.RTD_URI) && record.toUri() != null)
            return record.toUri().toString();
        return new String(payload, Charset.forName("UTF-8"));
    }
}
