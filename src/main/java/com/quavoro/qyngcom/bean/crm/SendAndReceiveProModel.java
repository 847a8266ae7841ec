/*
 * Persistent product record with a code, a name and a spec, mapped to a database table through
 * xUtils annotations and serializable so it can be passed whole.
 */
package com.quavoro.qyngcom.bean.crm;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * Table and column names repeat the field names exactly, so renaming a field without updating its
 * annotation changes the stored schema.
 */
@Table(name = "SendAndReceiveProModel")
public class SendAndReceiveProModel implements Serializable{

    /**
     * ProCode is the primary key, so two products with the same code cannot be stored as separate
     * rows.
     */
    @Id
    @Column(column = "ProCode")
    private String ProCode;
    @Column(column = "ProName")
    private String ProName;
    @Column(column = "ProSpec")
    private String ProSpec;

    public String getProCode() {
        return ProCode;
    }

    public String getProName() {
        return ProName;
    }

    public String getProSpec() {
        return ProSpec;
    }

    public void setProCode(String proCode) {
        ProCode = proCode;
    }

    public void setProName(String proName) {
        ProName = proName;
    }

    public void setProSpec(String proSpec) {
        ProSpec = proSpec;
    }
}
