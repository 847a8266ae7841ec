/*
 * Hosts the customer list web page in a WebView with pull-to-refresh and a JavaScript bridge, and
 * adds toolbar actions around it. The options menu always has a map item (id 0), and in manage
 * mode it adds an add item (id 2) when the user's add permission allows it. The add item opens a
 * popup for creating a farmer or a customer. The route used for a new customer depends on
 * ngAddCustomerType, which updateMenu reads asynchronously from system config on load, on refresh
 * and each time the fragment is shown. loginOut only sets a flag, and the page reloads the next
 * time the fragment becomes visible.
 */
package com.quavoro.qyngcom.ui.crm;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavoro.kit.promise.Promise;
import com.quavoro.kit.promise.SuccessFun;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.AuthorUser;
import com.quavoro.qyngcom.bean.SysDictData;
import com.quavoro.qyngcom.bean.crm.CustomerActionTypeEnum;
import com.quavoro.qyngcom.repository.SysConfigRepository;
import com.quavoro.qyngcom.ui.farm.AddMarkActivity;
import com.quavoro.qyngcom.ui.farm.FarmerWebActivity;
import com.quavoro.qyngcom.ui.farm.NewFarmerServiceActivity;
import com.quavoro.qyngcom.uniapp.UniappBaseJsInterface;
import com.quavoro.qyngcom.utils.DisplayUtil;
import com.quavoro.qyngcom.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomerWebFragment extends BaseFragment {

    private WebView webView;
    private RefreshLayout refreshLayout;
    /**
     * Fixed to ACTION_MANAGE here; only in that mode can onPrepareOptionsMenu add the add item.
     */
    private CustomerActionTypeEnum actionTypeEnum=CustomerActionTypeEnum.ACTION_MANAGE;
    /**
     * Set by loginOut and cleared in onHiddenChanged once the page has been reloaded.
     */
    private boolean needReload=false;
    /**
     * "1" sends customer creation to a native activity looked up by class name; any other value
     * opens the web add page. It starts as "0" until updateMenu replaces it.
     */
    private  String ngAddCustomerType = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment would receive neither onPrepareOptionsMenu nor
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_customer_web, container, false);
        webView = (WebView) root.findViewById(R.id.web_view);
        refreshLayout = (RefreshLayout) root.findViewById(R.id.refresh_layout);
        refreshLayout.setRefresh(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe refresh reloads the list page and re-reads the add-customer config;
                // onPageFinished later stops the spinner.
                webView.loadUrl(API.WebUrl.CustomerListPage());
                updateMenu();
            }
        });

        initWeb();
        return root;
    }

    private void initWeb() {
        webView.loadUrl(API.WebUrl.CustomerListPage());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        // The spinner stays visible until onPageFinished runs for the loaded page.
        refreshLayout.setRefreshing(true);
        // Page scripts can reach the bridge under the name "kd_uniapp".
        webView.addJavascriptInterface(new UniappBaseJsInterface(webView),"kd_uniapp");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                refreshLayout.setRefreshing(false);
            }
        });
        updateMenu();
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared because this callback runs each time the menu is prepared; without
        // it, items would pile up.
        menu.clear();
        MenuItem item = menu.add(0, 0, 0, "");
        item.setIcon(R.drawable.nav_icon_map_default);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        if (actionTypeEnum == CustomerActionTypeEnum.ACTION_MANAGE) {
            AuthorUser authorUser = MApplication.getUsermodel().getAuth();
            // The add item appears only when auth data exists and its add permission is enabled.
            if (authorUser != null && authorUser.getAuthAdd().enableAdd()) {
                MenuItem addItem = menu.add(0, 2, 0, "add");

                addItem.setIcon(R.drawable.nav_icon_customer_add_default);
                addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 2) {
            final List<String> menus = new ArrayList<>();
            menus.add("创建农户");
            menus.add("创建客户");
            ArrayList<Integer> leftIconResIds = new ArrayList<Integer>() {
                {
                    add(R.drawable.nav_icon_farmer_default);
                    add(R.drawable.nav_icon_customer_default);
                }
            };
            // The labels and icons are given in matching order, so each label gets the icon at the
            // same index.
            final CustomerEditMeunPop meunPop = new CustomerEditMeunPop(getContext(), menus, leftIconResIds, 3);

            int[] xy = new int[2];
            webView.getLocationOnScreen(xy);
            int height = meunPop.getPopHeight();
            int offset = DisplayUtil.dip2px(getContext(), 10);
            // Anchored to the top right of the WebView, 20dp in from the right and offset down by
            // the popup's own height.
            meunPop.showAtLocation(webView, Gravity.RIGHT | Gravity.TOP, DisplayUtil.dip2px(getContext(), 20), height);
            meunPop.setOnCustomerEditMeunPopListener(new CustomerEditMeunPop.OnCustomerEditMeunPopListener() {
                @Override
                public void onMenuClick(String menuName) {
                    // Dispatch is by label text, so these cases must match the strings added to
                    // menus above.
                    switch (menuName) {
                        
                        case "创建农户":
                            Intent intent = new Intent(getContext(), AddMarkActivity.class);
                            intent.putExtra(AddMarkActivity.ADD_TYPE, AddMarkActivity.TYPE_FARMER);
                            startActivity(intent);
                            break;
                        case "创建客户":
                            // The class is resolved by name at runtime; if it cannot be found, the
                            // exception is logged and nothing opens.
                            if(ngAddCustomerType.equals("1")){
                                try{
                                    Intent intent1 = new Intent(getActivity(), Class.forName("com.quavoro.qyngapp.ui.app.info.add.AddCustomerActivity"));
                                    startActivity(intent1);
                                }catch (ClassNotFoundException e){
                                    e.printStackTrace();
                                }
                            }else{
                                // The web route opens FarmerWebActivity with source flag 1 and the
                                // customer-add URL.
                                Intent addActivityIntent = new Intent(getActivity(), FarmerWebActivity.class);
                                addActivityIntent.putExtra(FarmerWebActivity.WEB_FARMER_FROM, 1);
                                addActivityIntent.putExtra(FarmerWebActivity.WEB_TYPE, API.WebUrl.CustomerAdd());
                                startActivity(addActivityIntent);
                            }
                            break;
                    }
                    // The popup is dismissed after any choice, including a label that matches no
                    // case.
                    meunPop.dismiss();
                }
            });
            return true;
        } 
        else if (itemId == 0) {
            startActivity(new Intent(getActivity(), NewFarmerServiceActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, the page reloads only if loginOut was called while hidden, and the
        // config is read again either way.
        if (!hidden) {
            if(needReload){
                webView.loadUrl(API.WebUrl.CustomerListPage());
                needReload=false;
            }
            updateMenu();
        }
    }

    /**
     * Returns false when the WebView consumed the back press by going back in its history; true
     * tells the host to handle it.
     */
    public boolean goBack(){
        if(webView.canGoBack()){
            webView.goBack();
            return false;
        }else{
            return true;
        }
    }
    /**
     * 读取新增客户方式配置
     */
    private void updateMenu() {
     // The config arrives asynchronously; only entries labelled "ng_add_customer_type" with status
     // "0" update the field, and the last such entry wins. A click made before the result arrives
     // uses the previous value.
     SysConfigRepository.getLogisticsV3Config().then(new SuccessFun<List<SysDictData>>() {
      @Override
      public Promise onBack(List<SysDictData> data) {
        if (data != null) {
          for (SysDictData bean : data) {
            if ("ng_add_customer_type".equals(bean.getDictLabel())) {
                if ("0".equals(bean.getStatus())) {
                    ngAddCustomerType = bean.getDictValue();
                }

            }
          }
        }
        return null;
      }
     }).start();
    }
    /**
     * Only marks the page for reloading; the reload itself happens in onHiddenChanged when the
     * fragment is shown.
     */
    public void loginOut(){
        needReload=true;
    }

}
