/*
 * Hosts four order-list tabs in a ViewPager bound to a TabLayout, plus a status spinner and a
 * filter drawer on the right. The filter state is held by the TraceFilter widget. The drawer
 * callback, the spinner and page changes each read its OrderTypeEntity and push it into the
 * selected MyOrderBaseFragment through setOrderTypeEntity. initView attaches listeners that index
 * into fragments by tab position, and that list is only filled later by initData. A static
 * reference to the live instance is kept for the search launch and cleared on destroy.
 */
package com.quavoro.qyngcom.ui.trace;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.widget.AppCompatSpinner;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.TabAdapter;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.model.entity.OrderTypeEntity;
import com.quavoro.qyngcom.ui.com.SearchViewActivity;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.ui.trace.fragment.MyOrderAllFragment;
import com.quavoro.qyngcom.ui.trace.fragment.MyOrderBaseFragment;
import com.quavoro.qyngcom.ui.trace.fragment.MyOrderChuKuFragment;
import com.quavoro.qyngcom.ui.trace.fragment.MyOrderRuKuFragment;
import com.quavoro.qyngcom.ui.trace.fragment.MyOrderTiaoHuoFragment;
import com.quavoro.qyngcom.widget.TraceFilter;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends ToolBarActivity {

	TabLayout tab;
	ViewPager viewpager;
	AppCompatSpinner sp_status;
	LinearLayout ll_filter;
	TraceFilter tracefilter;
	RelativeLayout rl_top;
	TextView tv_order_type;
	DrawerLayout drawerlayout;
	/**
	 * Set in onCreate. onDestroy clears it only while it still points at the dying instance, so a
	 * newer instance is not cleared by an older one's teardown.
	 */
	static MyOrderActivity me;

	private List<String> tabs = new ArrayList<>();
	private List<Fragment> fragments = new ArrayList<>();
	/**
	 * The spinner positions map to mark types in onItemSelected and setSpstatus: 0 to 全部, 1 to
	 * 已出库, 2 to 已签收.
	 */
	String mItems[]={"全部","待签收","已签收"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trace_myorder);
		me=this;
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		if(me==this)
			me=null;
		super.onDestroy();
	}

	private void initView() {
		tab = findViewById(R.id.tab);
		viewpager = findViewById(R.id.viewpager);
		// With four pages, a limit of 3 keeps every fragment alive, so each one still exists when
		// it is cast and updated by position.
		viewpager.setOffscreenPageLimit(3);
		sp_status = findViewById(R.id.sp_status);
		ll_filter = findViewById(R.id.ll_filter);
		tracefilter = findViewById(R.id.tracefilter);
		rl_top = findViewById(R.id.rl_top);
		tv_order_type = findViewById(R.id.tv_order_type);
		drawerlayout = findViewById(R.id.drawerlayout);

		tab.setTabTextColors(Color.BLACK, getResources().getColor(R.color.tv_main_red));
		tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.tv_main_red));
		// Locked closed, the drawer cannot be swiped open, but openDrawer from the filter row
		// still opens it programmatically.
		drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		tracefilter.setOnTraceFilterListener(new TraceFilter.OnTraceFilterListener() {
			@Override
			public void onFilterBack(OrderTypeEntity orderTypeEntity) {
				// The entity stores integer codes; these are turned back into enums, and the label
				// shows the order type's enum name.
				tv_order_type.setText(OrderType.valueOf(orderTypeEntity.getOrderType()).name());
				drawerlayout.closeDrawer(Gravity.RIGHT);
				// When setSelection changes the spinner position, onItemSelected fires and also
				// pushes the entity to the current fragment.
				setSpstatus(MarkTypeEnum.valueOf(orderTypeEntity.getMarkType()));
				// The cast relies on every entry in fragments being a MyOrderBaseFragment.
				MyOrderBaseFragment fragment= (MyOrderBaseFragment) fragments.get(tab.getSelectedTabPosition());
				fragment.setOrderTypeEntity(orderTypeEntity);
			}
		});
		ll_filter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				drawerlayout.openDrawer(Gravity.RIGHT);
			}
		});

		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(final int position) {
				// Position 3 is the fourth tab. It hides the top bar after 300 ms and does not
				// receive the filter entity here.
				if(position==3)
				{
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							rl_top.setVisibility(View.GONE);
						}
					},300);
				}
				else
				{
					//刷新Fragment
					MyOrderBaseFragment fragment= (MyOrderBaseFragment) fragments.get(position);
					// The other tabs are given the current filter each time they are selected, and
					// the top bar is shown again after 300 ms.
					fragment.setOrderTypeEntity(tracefilter.getOrderTypeEntity());
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							rl_top.setVisibility(View.VISIBLE);
						}
					},300);
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void initData() {
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,R.layout.layout_trace_status,mItems);
		adapter.setDropDownViewResource(R.layout.layout_trace_status_drop);
		sp_status.setAdapter(adapter);
		sp_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Positions outside 0 to 2 keep the default 全部.
				MarkTypeEnum markTypeEnum=MarkTypeEnum.全部;
				if(i==0)
					markTypeEnum=MarkTypeEnum.全部;
				else if(i==1)
					markTypeEnum=MarkTypeEnum.已出库;
				else if(i==2)
					markTypeEnum=MarkTypeEnum.已签收;

				tracefilter.setMarkType(markTypeEnum);
				MyOrderBaseFragment fragment= (MyOrderBaseFragment) fragments.get(tab.getSelectedTabPosition());
				OrderTypeEntity orderTypeEntity=tracefilter.getOrderTypeEntity();
				// The mark code is written into the filter's entity before it is handed to the
				// fragment, so the status reaches the query even if the filter did not apply it.
				orderTypeEntity.setMarkType(markTypeEnum.getCode());
				fragment.setOrderTypeEntity(orderTypeEntity);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		tabs.add(getResources().getString(R.string.quanbu));
		tabs.add(getResources().getString(R.string.ruku));
		tabs.add(getResources().getString(R.string.chuku));
		tabs.add(getResources().getString(R.string.quyuneitiaohuo));

		fragments.add(new MyOrderAllFragment());
		fragments.add(new MyOrderRuKuFragment());
		fragments.add(new MyOrderChuKuFragment());
		fragments.add(new MyOrderTiaoHuoFragment());

		viewpager.setAdapter(new TabAdapter(getSupportFragmentManager(), tabs, fragments));
		tab.setupWithViewPager(viewpager);

		viewpager.setCurrentItem(0);
		viewpager.setOffscreenPageLimit(3);
	}

	private void setSpstatus(MarkTypeEnum markTypeEnum)
	{
		// Codes are compared rather than enum instances; any other mark type leaves the spinner
		// where it is.
		if(markTypeEnum.getCode()==MarkTypeEnum.已出库.getCode())
			sp_status.setSelection(1);
		else if(markTypeEnum.getCode()==MarkTypeEnum.已签收.getCode())
			sp_status.setSelection(2);
		else if(markTypeEnum.getCode()==MarkTypeEnum.全部.getCode())
			sp_status.setSelection(0);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		addMenuItem(menu);
		return true;
	}

	private void addMenuItem(Menu menu) {
		// Item id 0 is the id onOptionsItemSelected checks to launch the search.
		final MenuItem item_search = menu.add(Menu.NONE, 0, Menu.NONE, "搜索");
		// 设置图标
		item_search.setIcon(R.drawable.icon_search_normal);
		// 设置显示方式
		item_search.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);


	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int i = item.getItemId();
		if (i == 0) {
			// The current order type code goes in as an int extra, which MyOrderSearchActivity
			// reads back with the same key.
			Intent i2=new Intent(me,MyOrderSearchActivity.class);
			i2.putExtra(MyOrderSearchActivity.DATA_ORDERTYPE,tracefilter.getOrderTypeEntity().getOrderType());
			View view=MyOrderActivity.this.findViewById(i);
			SearchViewActivity.startSearchActivity(this,i2,view);
		}

		// The superclass still handles the item after the search has been launched.
		return super.onOptionsItemSelected(item);
	}
}
