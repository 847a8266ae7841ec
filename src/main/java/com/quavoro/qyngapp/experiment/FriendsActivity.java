/*
 * Shows the users who can receive a delegated experiment, sorted by the pinyin initial of their
 * nickname, with a side letter index and a search box. onCreate calls initViews, which sets up the
 * title bar, side bar and list and starts the HTTP request for the delegate list; showDelegates
 * turns the returned groups into sort entries and installs the adapter. filterFriends narrows that
 * list as the search text changes. showDelegateDialog asks for confirmation, and addDelegate sends
 * the chosen user id and experiment id to the server.
 */
package com.quavoro.qyngapp.experiment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.experiment.ExperienceDelegateModel;
import com.quavoro.qyngapp.bean.SortModel;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngapp.dialog.ConfirmDialogBuilder;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngcom.ui.friends.CharacterParser;
import com.quavoro.qyngcom.ui.friends.ClearEditText;
import com.quavoro.qyngapp.ui.friends.PinyinComparator;
import com.quavoro.qyngcom.ui.friends.SideBar;
import com.quavoro.qyngapp.ui.friends.SortAdapter;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendsActivity extends BaseActivity {
    TitleBar titleBar; //公用标题栏控件
    SortAdapter adapter;
    private ClearEditText filterEdit;
    /**
     * Read from the "EXID" extra in onCreate, after initViews has already started the list
     * request.
     */
    String exId;
    String selectedId;

    /**
     * buildSortModels only appends to this list and never clears it, so each call to showDelegates
     * adds every user again.
     */
    ArrayList<UserModel> allUsers = new ArrayList<UserModel>();
    ListView listView;

    private SideBar sideBar;
    private TextView letterDialogText;
    private CharacterParser characterParser;
    /**
     * Null until showDelegates runs; filterFriends returns early until then.
     */
    private List<SortModel> models;
    private PinyinComparator pinyinComparator;


    private void initViews() {
        titleBar = new TitleBar(this);
        titleBar.setLeftImage(R.drawable.top_back_selector);
        titleBar.setLeftClickListener(new FriendsBackListener(this));
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        letterDialogText = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(letterDialogText);
        sideBar.setOnTouchingLetterChangedListener(new LetterTouchListener(this));
        listView = (ListView) findViewById(R.id.country_lvcountry);
        listView.setOnItemClickListener(new FriendItemClickListener(this));
        // The list request starts before the search box is bound, so filterFriends checks for a
        // null list and adapter.
        loadDelegateList();
        titleBar.rightView.setVisibility(android.view.View.GONE);

        // 根据输入框输入值的改变来过滤搜索
        filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
        filterEdit.addTextChangedListener(new FilterTextWatcher(this));
    }

    private void loadDelegateList() {
        RequestParams rp = new RequestParams(); //参数
        rp.addBodyParameter("token", MApplication.getToken());
        // The response goes to DelegateListCallback, which receives this activity.
        XutilHttpUtils.InfoByHttpGet("http://203.0.113.10:8080/Service/Experience/DelegateUserList", null, rp, new DelegateListCallback(this));
    }

    private List<SortModel> buildSortModels(ArrayList<ExperienceDelegateModel> list) {
        List<SortModel> sortModels = new ArrayList<SortModel>();
        for (ExperienceDelegateModel u : list) {
            // Each group's users are flattened into one list; a user in two groups gets two
            // entries.
            for (UserModel user : u.getUsersList()) {
                SortModel sm = new SortModel();
                allUsers.add(user);
                sm.setName(user.getNickName());
                sm.setUserId(user.getId());
                String pinyin = characterParser.getSelling(user.getNickName());  //汉字转换成拼音
                // The first letter of the pinyin decides the section: for pinyin "zhang" it
                // becomes "Z"; an empty pinyin, or one starting with a digit such as "1", falls
                // through to "#".
                String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sm.setSortLetters(sortString.toUpperCase());
                } else {
                    sm.setSortLetters("#");
                }
                sortModels.add(sm);
            }

        }
        return sortModels;
    }


    public void showDelegates(ArrayList<ExperienceDelegateModel> list) {

        models = buildSortModels(list);
        // 根据a-z进行排序源数据
        Collections.sort(models, pinyinComparator);
        adapter = new SortAdapter(this, models);
        listView.setAdapter(adapter);
    }

    void filterFriends(String filterStr) {
        if (models == null || adapter == null) {
            return;
        }
        List<SortModel> filterDateList = new ArrayList<SortModel>();
        if (TextUtils.isEmpty(filterStr)) {
            // With empty filter text the full list is used; it is the same object as models, so
            // the sort below also reorders models in place.
            filterDateList = models;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : models) {
                String name = sortModel.getName();
                // An entry matches if the search text occurs anywhere in the nickname, or if the
                // nickname's pinyin starts with it; both tests are case-sensitive.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The existing adapter gets the new list instead of being replaced.
        adapter.updateList(filterDateList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        initViews();
        exId = this.getIntent().getStringExtra("EXID");
    }

    final void showDelegateDialog() {

        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
        builder.setTitle("委托此人？");
        builder.setMessage("您是否确认将实验委托此人，选择委托给别人后，此档案会出现在受委托的记录里，受委托人添加观察或观摩记录时责任人里是委托人的名字");
        builder.setPositiveButton("是", new
                DelegateConfirmListener(this)
        );
        builder.setNegativeButton("取消", new
                DelegateCancelListener(this)
        );
        builder.create().show();
    }

    /**
     * Sends the token, the chosen user id and the experiment id; the reply is handled by
     * AddDelegateCallback with this activity.
     */
    void addDelegate(String uid, String eid) {
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("token", MApplication.getToken());
        rp.addBodyParameter("UserId", uid);
        rp.addBodyParameter("ExperienceId", eid);
        XutilHttpUtils.InfoByHttpGet("http://203.0.113.10:8080/Service/Experience/AddDelegate", null, rp, new AddDelegateCallback(this));
    }


}
