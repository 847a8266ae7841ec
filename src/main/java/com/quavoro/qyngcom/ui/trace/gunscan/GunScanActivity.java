package com.quavoro.qyngcom.ui.trace.gunscan;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the scanners for handhelds with a built-in scan gun (AppConfig.isGunScan). The gun types
 * the code into the scan bar (etScanBar) and ends it with Enter, which hands it to handleDecode;
 * a code typed by hand goes to onInputResult through the 确定 button. Below the bar the codes of
 * the order are listed (lvData, paged by the subclass in loadData). 完成 calls toList, back calls
 * onBack.
 * <p>
 * The tab row (tabs(), built by initTab) chooses what a code does; selectTab holds the chosen
 * label and isAdd is false only on the 删除 tab. setNum shows the order's scan count.
 */
public abstract class GunScanActivity extends ToolBarActivity implements mListView.OnLoadListener {

    protected static final String TAB_DELETE = "删除";

    protected String selectTab = "";
    protected boolean isAdd = true;
    /**
     * The prompt currently shown; no code is taken while it shows.
     */
    protected AlertDialog infoDialog;
    protected mListView lvData;
    protected EditText etScanBar;

    private TextView tvNum;
    private RadioGroup rgTabs;
    private ToneGenerator toneGenerator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_gun_scan);
        tvNum = findViewById(R.id.tv_scan_num);
        rgTabs = findViewById(R.id.rg_scan_tabs);
        etScanBar = findViewById(R.id.et_scan_bar);
        lvData = findViewById(R.id.lv_data);
        Button btnInput = findViewById(R.id.btn_scan_input);
        Button btnList = findViewById(R.id.btn_scan_list);

        lvData.setOnLoadListener(this);
        lvData.EnableHeadRrefresh(true);
        lvData.EnableFootLoadMore(true);
        lvData.setEmptyTitel(getString(R.string.trace_no_scan_code));

        etScanBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                if (enter && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                if (enter || actionId == EditorInfo.IME_ACTION_DONE) {
                    String code = takeBarText();
                    if (!TextUtils.isEmpty(code)) {
                        handleDecode(code);
                    }
                    return true;
                }
                return false;
            }
        });
        btnInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = takeBarText();
                if (!TextUtils.isEmpty(code)) {
                    onInputResult(code);
                }
            }
        });
        btnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toList();
            }
        });
        try {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME);
        } catch (RuntimeException e) {
            toneGenerator = null;
        }
        setNum(0);
    }

    private String takeBarText() {
        String code = etScanBar.getText().toString().replace("\r", "").replace("\n", "").trim();
        etScanBar.setText("");
        return code;
    }

    /**
     * Tab labels; the default pair adds or deletes.
     */
    protected List<String> tabs() {
        List<String> tabs = new ArrayList<>();
        tabs.add("新增");
        tabs.add(TAB_DELETE);
        return tabs;
    }

    /**
     * Builds the tab row from tabs() and chooses the first tab. Subclasses call it once the data
     * tabs() depends on is set.
     */
    protected void initTab() {
        rgTabs.setOnCheckedChangeListener(null);
        rgTabs.removeAllViews();
        List<String> tabs = tabs();
        for (int i = 0; i < tabs.size(); i++) {
            RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.item_trace_scan_tab, rgTabs, false);
            button.setId(View.generateViewId());
            button.setText(tabs.get(i));
            rgTabs.addView(button);
            if (i == 0) {
                button.setChecked(true);
                onTabSelected(tabs.get(i));
            }
        }
        rgTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = group.findViewById(checkedId);
                if (button != null) {
                    onTabSelected(button.getText().toString());
                }
            }
        });
    }

    private void onTabSelected(String tab) {
        selectTab = tab;
        isAdd = !TAB_DELETE.equals(tab);
        etScanBar.requestFocus();
    }

    protected void setNum(long num) {
        tvNum.setText(getString(R.string.trace_scan_num, num));
    }

    /**
     * False while a prompt is open; subclasses add their own conditions.
     */
    protected boolean isScanEnable() {
        return infoDialog == null || !infoDialog.isShowing();
    }

    /**
     * A code from the scan gun.
     */
    protected void handleDecode(String code) {
    }

    /**
     * A code typed into the scan bar and confirmed with 确定.
     */
    protected void onInputResult(String code) {
    }

    /**
     * Lets the next code in once the current one is dealt with.
     */
    protected void restartScan() {
    }

    /**
     * Loads the order's codes: clear = the first page, else the page after lastTime.
     */
    protected void loadData(boolean clear, long lastTime) {
    }

    /**
     * Ends the list's head and foot spinners.
     */
    protected void endRefresh() {
        lvData.HeadRrefreshEnd();
        lvData.FootRrefreshEnd();
    }

    @Override
    public void HeadRefresh() {
        endRefresh();
    }

    @Override
    public void loadMore() {
        endRefresh();
    }

    @Override
    public void onScroll(int firstVisibleItem) {
    }

    /**
     * Plays the accepted-code tone.
     */
    protected void soundSuccess() {
        if (toneGenerator != null) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
    }

    /**
     * Plays the refused-code tone.
     */
    protected void soundError() {
        if (toneGenerator != null) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_NACK, 300);
        }
    }

    /**
     * Shows a message that must be acknowledged; no code is taken while it shows.
     */
    protected void showInfoDialog(String message) {
        infoDialog = AlertDialogUtil.showInfoDialog(this, message);
    }

    /**
     * The back key or the back arrow; closes the scanner.
     */
    protected void onBack() {
        finish();
    }

    /**
     * 完成 was tapped: leave the scanner for the order's list.
     */
    protected void toList() {
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (toneGenerator != null) {
            toneGenerator.release();
        }
        super.onDestroy();
    }
}
