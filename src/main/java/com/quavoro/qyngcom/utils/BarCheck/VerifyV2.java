/*
 * Holds a rule set: URL strings to strip from a scan and a list of VerifyRuleV2 rules, stored in
 * the VerifyV2 table. The url list is kept as JSON in the urlbuilder column, so builderUrl must
 * run before saving and analyzeUrlBuilder after loading. rules has no column and must be set
 * separately.
 */
package com.quavoro.qyngcom.utils.BarCheck;

import com.quavoro.qyngcom.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Project：Qyngcom
 * Description：码制验证
 */
@Table(name = "VerifyV2")
public class VerifyV2 implements Serializable {
    @Id
    @Column(column = "id")
    private long id;

    @Column(column = "url")
    private List<String> url;

    @Column(column = "urlbuilder")
    String urlbuilder;


    private List<VerifyRuleV2> rules;

    public void builderUrl() {
        // A null JSON is replaced with an empty string, so the column never stores null.
        urlbuilder = GsonUtils.toJSON(url);
        if (urlbuilder == null)
            urlbuilder = "";
    }

    public void analyzeUrlBuilder() {
        // Rebuilds the list from the column; a missing or unparsable value gives an empty list
        // rather than null.
        url = GsonUtils.parseJsonList(urlbuilder,
                new TypeToken<List<String>>() {
                }.getType());
        if (url == null)
            url = new ArrayList<String>();
    }

    public List<VerifyRuleV2> getRules() {
        return rules;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setRules(List<VerifyRuleV2> rules) {
        this.rules = rules;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }
}
