/*
 * Holds one regex rule of a VerifyV2 set, stored in the VerifyRuleV2 table through xUtils
 * annotations. The start and end Sequence fields have no column, so saveConvert must run before
 * saving to copy them into the four index and length columns. getStart and getEnd rebuild
 * Sequences from those columns, not from the fields.
 */
package com.quavoro.qyngcom.utils.BarCheck;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * Project：Qyngcom
 * Description：码制验证
 */
@Table(name = "VerifyRuleV2")
public class VerifyRuleV2 implements Serializable {
    @Id
    @Column(column = "id")
    long id;

    @Column(column = "regex")
    private String regex;

    @Column(column = "verifyType")
    private int verifyType;

    @Column(column = "proCode")
    private String proCode;

    /**
     * Not persisted; only saveConvert reads these.
     */
    private Sequence start;
    private Sequence end;

    @Column(column = "startIndex")
    private int startIndex;

    @Column(column = "startLength")
    private int startLength;

    @Column(column = "endIndex")
    private int endIndex;

    @Column(column = "endLength")
    private int endLength;

    /**
     * A null sequence leaves its two columns unchanged.
     */
    public void saveConvert() {
        if (start != null) {
            this.startIndex = start.index;
            this.startLength = start.length;
        }
        if (end != null) {
            this.endIndex = end.index;
            this.endLength = end.length;
        }
    }

    public Sequence getStart() {
        Sequence sequence = null;
        // A zero index or zero length counts as absent, so a sequence starting at index 0 reads
        // back as null. For example, startIndex 3 and startLength 4 give the characters 3–6.
        if (startIndex != 0 && startLength != 0) {
            sequence = new Sequence(startIndex, startLength);
        }
        return sequence;
    }

    public Sequence getEnd() {
        Sequence sequence = null;
        if (endIndex != 0 && endLength != 0) {
            sequence = new Sequence(endIndex, endLength);
        }
        return sequence;
    }

    public static class Sequence {
       int index;
       int length;

        Sequence(int index, int length) {
            this.index = index;
            this.length = length;
        }
    }

    public String getProCode() {
        return proCode;
    }

    public String getRegex() {
        return regex;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }
}
