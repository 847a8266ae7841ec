package com.quavoro.qyngcom.ui.crm;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.ui.friends.CharacterParser;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A list to choose items from (each shown by its toString, grouped under its first letter), with
 * pull to refresh and a 确定 item that hands the checked items to {@link #onConfirmResult}.
 * Subclasses load the items in HeadRefresh and hand them to setDatas; refreshEnd stops the
 * indicator.
 */
public abstract class ChooseBaseActivity extends ToolBarActivity {

    protected ChooseAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_base);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_choose);
        ListView listView = (ListView) findViewById(R.id.lv_choose);
        adapter = new ChooseAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.toggle(position);
            }
        });
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                HeadRefresh();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem sure = menu.add(Menu.NONE, 1, 0, "确定");
        sure.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            ArrayList<Serializable> checked = adapter.getChecked();
            if (checked.isEmpty()) {
                ToastUtil.showShort("请选择");
            } else {
                onConfirmResult(checked);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public abstract void onConfirmResult(ArrayList<Serializable> selectedDatas);

    protected void setCanRefresh(boolean canRefresh) {
        refreshLayout.setEnabled(canRefresh);
    }

    /** Loads the items; the subclass sends its request after calling this. */
    public void HeadRefresh() {
        refreshLayout.setRefreshing(true);
    }

    protected void refreshEnd() {
        refreshLayout.setRefreshing(false);
    }

    protected void setDatas(List<? extends Serializable> datas) {
        adapter.setDatas(datas);
    }

    /** The upper-case first letter of the text's pinyin, "#" when it is no letter. */
    protected String getFirstChar(String text) {
        String selling = CharacterParser.getInstance().getSelling(text);
        String first = selling.isEmpty() ? "#" : selling.substring(0, 1).toUpperCase();
        return first.matches("[A-Z]") ? first : "#";
    }

    /** The items with their check boxes. */
    public class ChooseAdapter extends BaseAdapter {
        private final List<Serializable> datas = new ArrayList<>();
        private final List<Serializable> checked = new ArrayList<>();
        private boolean multipleChoice;

        public void setMultipleChoice(boolean multipleChoice) {
            this.multipleChoice = multipleChoice;
        }

        public void addCheck(Serializable item) {
            if (!checked.contains(item)) checked.add(item);
            notifyDataSetChanged();
        }

        void setDatas(List<? extends Serializable> list) {
            datas.clear();
            if (list != null) datas.addAll(list);
            notifyDataSetChanged();
        }

        void toggle(int position) {
            Serializable item = datas.get(position);
            if (checked.contains(item)) {
                checked.remove(item);
            } else {
                if (!multipleChoice) checked.clear();
                checked.add(item);
            }
            notifyDataSetChanged();
        }

        ArrayList<Serializable> getChecked() {
            ArrayList<Serializable> list = new ArrayList<>();
            for (Serializable item : datas) {
                if (checked.contains(item)) list.add(item);
            }
            return list;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Serializable getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.adapter_customer_depart_choose_pro, parent, false);
            }
            Serializable item = datas.get(position);
            String letter = getFirstChar(String.valueOf(item));
            TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
            boolean first = position == 0 || !letter.equals(getFirstChar(String.valueOf(datas.get(position - 1))));
            tvLetter.setText(letter);
            tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
            CheckBox box = (CheckBox) convertView.findViewById(R.id.ck_pro);
            box.setText(String.valueOf(item));
            box.setChecked(checked.contains(item));
            box.setClickable(false);
            box.setFocusable(false);
            return convertView;
        }
    }
}
