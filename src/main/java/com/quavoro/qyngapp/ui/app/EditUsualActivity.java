/*
 * Edits a contact phone number, pre-filled from the DATA extra. On confirm, a non-empty number is
 * checked against the DATA_ALL list of existing numbers and then sent to the server lookup, along
 * with the director flag from DEFAULT_DATA. When the response reports success, the returned
 * ContactModel goes back under RESULT with RESULT_CODE and the screen closes. Otherwise the
 * server's info message is shown and the screen stays open.
 */
package com.quavoro.qyngapp.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.crm.ContactModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUsualActivity extends ToolBarActivity {

    public static String DATA = "DATA";
    public static String DEFAULT_DATA = "DEFAULT_DATA";
    public static String DATA_ALL = "DATA_ALL";
    public static String RESULT = "RESULT";
    public static int RESULT_CODE = 2303;

    private EditText etUsual;
    private List<String> dates = new ArrayList<>();
    /**
     * Sent to the server as 1 when DEFAULT_DATA is true and as 0 otherwise.
     */
    private int isDirector = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usual_et);
        setTitle("联系电话");
        initView();
    }

    private void initView() {
        etUsual = (EditText) findViewById(R.id.et_usual);
        String data = getIntent().getStringExtra(DATA);
        if (!TextUtils.isEmpty(data)) {
            etUsual.setText(data);
        }
        boolean director = getIntent().getBooleanExtra(DEFAULT_DATA, false);
        if (director) {
            isDirector = 1;
        } else {
            isDirector = 0;
        }
        // Replaces the empty default with the caller's list, which becomes null when DATA_ALL is
        // absent; the confirm handler calls dates.size(), so callers are expected to pass this
        // extra.
        dates = getIntent().getStringArrayListExtra(DATA_ALL);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addMenuItem(menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void addMenuItem(Menu menu) {
        MenuItem menuItemSure = menu.add(0, 0, 0, "确定");
        menuItemSure.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menuItemSure.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String phoneNub = etUsual.getText().toString();
                // Only emptiness is checked here, with no format check; an empty entry shows a
                // prompt to enter a correct number.
                if (!MTextUtils.isEmpty(phoneNub)) {
                    // The duplicate check is an exact string match, so the same number typed with
                    // different spacing is not treated as a duplicate.
                    if (dates.size() > 0 && dates.contains(phoneNub)) {
                        ToastUtil.showShort("该手机号已存在");
                    } else {
                        getUserByMobile(phoneNub);
                    }
                } else {
                    ToastUtil.showShort("请输入正确的手机号");
                }
                return true;
            }
        });
    }

    private void getUserByMobile(final String phoneNub) {
        // Turns the loading indicator on; onFailure and onFinished turn it off again.
        setRefreshing(true);
        String url = API.Customer.getUserByMobile();
        HttpManagerS manager = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        // The request body is a single form parameter "data" holding JSON text with the keys
        // Mobile and IsDirector.
        JSONObject obj = new JSONObject();
        try {
            obj.put("Mobile", phoneNub);
            obj.put("IsDirector", isDirector);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("data", obj.toString());
        manager.send(url, params, new RequestCallBack<NetBean<ContactModel, ContactModel>>() {

            @Override
            public void onSuccess(NetBean<ContactModel, ContactModel> resultNetBean) {
                // A response that is not ok stays on this screen and shows its info text.
                if (resultNetBean.isOk()) {
                    Intent intent = new Intent();
                    intent.putExtra(RESULT, resultNetBean.getData());
                    setResult(RESULT_CODE, intent);
                    finish();
                } else {
                    ToastUtil.showShort(resultNetBean.getInfo());
                }
            }

            @Override
            public void onFailure(Exception e, String err) {
                super.onFailure(e, err);
                setRefreshing(false);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                setRefreshing(false);
            }
        });
    }

}
