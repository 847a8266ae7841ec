/*
 * Shows and edits a member's certification form, whose fields depend on the member's role.
 * onCreate reads an optional "ID" extra, and loadUserData takes one of two paths. With no ID it
 * builds the role form from the application's cached user (setupRoleForm, then applyValidateState
 * locks or unlocks editing). With an ID it fetches that user over HTTP and shows a read-only view.
 * The address, product and crop pickers return text that onActivityResult writes into the form,
 * and product IDs go into productIds, which submitInfo posts along with the form's parameters.
 */
package com.quavoro.qyngapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngapp.dialog.ConfirmDialogBuilder;
import com.quavoro.qyngcom.bean.ProductModel;
import com.quavoro.qyngcom.bean.UserDistributorModel;
import com.quavoro.qyngcom.bean.UserFarmerModel;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.UserRetailerModel;
import com.quavoro.qyngcom.ui.RoundAndCircleImageView;
import com.quavoro.qyngapp.ui.FormContainer;
import com.quavoro.qyngapp.ui.FormField;
import com.quavoro.qyngapp.ui.FormPresenter;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.utils.ActivityTypes;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

/**
 * Handles clicks for the role text and the save button, which initViews registers with this
 * instance; every other view gets its own listener object.
 */
public class MemberCertificationActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Set in onCreate before any view work, and used as the Context for form fields, dialogs and
	 * intents; it always refers to the most recently created instance.
	 */
	static MemberCertificationActivity currentActivity;

	TitleBar titleBar;

	
	TextView tagText = null;
	TextView closeText = null;

	TextView roleText = null; // 角色显示文本框
	LinearLayout contentsLayout = null; // 各个角色显示的表单
	
	Button saveButton = null;
	RelativeLayout noticeLayout = null;
	ImageView starIcon = null;
	TextView userInfoText = null; // 用户提示信息
	
	
	View topCommonView = null;
	View topView = null;
	RelativeLayout headerLayout = null;
	RoundAndCircleImageView photoImage = null;
	ImageView levelIcon = null;
	LinearLayout userLayout = null;
	RelativeLayout backLayout = null;
	TextView nameText = null;
	TextView levelText = null;
	TextView signatureText = null;
	TextView data1Text = null;
	TextView data2Text = null;
	/**
	 * Filled from the "ID" intent extra; when empty the screen edits the cached current user,
	 * otherwise it shows the given member read-only.
	 */
	public String memberId = "";
	
	FormContainer formContainer = null; // 表单容器
	FormPresenter retailerForm;	
	FormPresenter distributorForm;
	FormPresenter farmerForm;
	
	// form item
	FormField extraItem1 = null;
	FormField extraItem2 = null;
	FormField extraItem3 = null;
	FormField extraItem4 = null;
	FormField extraItem5 = null;

	/**
	 * The address picker uses request code 8 and the other pickers use 10, but onActivityResult
	 * ignores requestCode and routes on the returned "RANK" extra instead.
	 */
	private final int addressRequestCode = 8;

	UserModel currentUser = null;
	
	/**
	 * onActivityResult clears this so the following onResume skips loadUserData, which would
	 * otherwise rebuild the form and lose the value just picked; onResume then sets it back to
	 * true.
	 */
	public boolean resumeRefresh = true;
	String validateState;
	String newAddress;
	
	String role = "";
	/**
	 * Comma-separated product IDs, set by buildProductNames from the stored model or replaced by
	 * the product picker's "ID" extra; submitInfo posts role data only when this is non-empty.
	 */
	public String productIds = "";

	boolean saving = false;
	
	/**
	 * Joins product names with commas and, as a side effect, rebuilds productIds from the same
	 * list; e.g. products (A,1),(B,2) return "A,B" and leave productIds "1,2". A null list returns
	 * null and leaves productIds untouched, while an empty list returns "" and empties productIds.
	 */
	private String buildProductNames(List<ProductModel> lsProducts){
		String names = "";
		
		if(lsProducts != null){
			productIds = "";
			for(int ii=0, len = lsProducts.size(); ii<len; ii++){
				names += lsProducts.get(ii).getName() + ",";
				// A null name appends the text "null", which this removes so only its comma stays;
				// e.g. names null and "B" give ",B," and then ",B" after trimming.
				names = names.replace("null", "");
				productIds += lsProducts.get(ii).getId() + ",";
				Out.debug("PRO",names);
				
			}
			
			// The trailing comma is cut only when both strings are non-empty, so a non-empty list
			// always loses exactly one final comma from each.
			if(StringUtils.isNotEmpty(names) 
					&& StringUtils.isNotEmpty(productIds)){
				names = names.substring(0, names.length() - 1);
				productIds = productIds.substring(0, productIds.length() - 1);
			}
			
			return names;
		}
		
		return null;
		
	}

	private void setLoading(boolean enabled){
		if(enabled){
			titleBar.showProgress();
		}else{
			titleBar.hideProgress();
		}
	}
	
	/**
	 * Posts the id with the stored token; UserInfoCallback receives the response for this
	 * activity.
	 */
	private void loadUserById(String id){
		setLoading(true);
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/User/GetUserById", null, params, null,
				MApplication.getToken(), new UserInfoCallback(this));
	}
	
	/**
	 * For each of the four known role strings this clears the container first, so the old fields
	 * never mix with the new ones. The three data roles then add their fields in a fixed order,
	 * wrap them in a FormPresenter and fill it from that role's sub-model. Field labels are the
	 * keys that onActivityResult passes to setValue, so renaming a label means changing those
	 * calls too. An unknown role only changes roleText and keeps the current fields.
	 */
	final void setupRoleForm(String role){
		if (role.equals("零售商")) {

			formContainer.clear();
			
			formContainer.addFields(
					new FormField(currentActivity).setLabel("真实姓名").setRequired(true).setSelectable(false),
					new FormField(currentActivity).setLabel("手机号码").setRequired(true).setSelectable(false),
					new FormField(currentActivity).setLabel("门店名称").setRequired(true).setSelectable(false),
					new FormField(currentActivity).setLabel("门店职务").setRequired(true).setSelectable(true)
						.setChoices(InfoBaseActivity.shopRoles, "请选择职务", true),
					new FormField(currentActivity).setLabel("公司地址").setRequired(true).setSelectable(true)
						.setClickListener(new RetailerAddressClickListener(this)),
					new FormField(currentActivity).setLabel("经销产品").setRequired(true).setSelectable(true)
						.setClickListener(new RetailerProductClickListener(this)),
					new FormField(currentActivity).setLabel("上级单位").setRequired(true).setSelectable(false),
					new FormField(currentActivity).setLabel("用户姓名").setRequired(true).setSelectable(false),
					new FormField(currentActivity).setLabel("用户电话").setRequired(true).setSelectable(false)
			);
			
			// The presenter is built after the fields exist; submitInfo later reads
			// getRetailerParams from this same instance, so the role must be set up before saving.
			retailerForm = new FormPresenter(formContainer);

			UserRetailerModel retailer = this.currentUser.getUserRetailerModel();
			if (retailer != null) {
				retailerForm.setRetailer(retailer);
				
				// Written after setRetailer; buildProductNames also refreshes productIds, so
				// saving works without reopening the product picker.
				retailerForm.setValue("经销产品", buildProductNames(retailer.getProductList()));
			}
			
			// 标记是否必填
			starIcon.setVisibility(View.VISIBLE);
			userInfoText.setVisibility(View.VISIBLE);
			userInfoText.setText("带“*”请正确填写上级单位名称，用户，联系电话，以便我们进行实名认证。");
		}
		else if (role.equals("农场主")) {
			formContainer.clear();
			
			// Unlike the other roles, farm name, used products and the three trailing fields are
			// not marked required here.
			formContainer.addFields(
					new FormField(currentActivity).setLabel("真实姓名").setRequired(true).setSelectable(false),
					new FormField(currentActivity).setLabel("手机号码").setRequired(true).setSelectable(false),
					new FormField(currentActivity).setLabel("农场名称").setRequired(false).setSelectable(false),
					new FormField(currentActivity).setLabel("农场职务").setRequired(true).setSelectable(true).setChoices(InfoBaseActivity.farmRoles, "请选择职务", true),
					new FormField(currentActivity).setLabel("农场地址").setRequired(true).setSelectable(true).setClickListener(new FarmAddressClickListener(this)),
					new FormField(currentActivity).setLabel("种植面积").setRequired(true).setSelectable(false),
					new FormField(currentActivity).setLabel("种植结构").setRequired(true).setSelectable(true).setClickListener(new FarmStructureClickListener(this)),
					new FormField(currentActivity).setLabel("使用产品").setRequired(false).setSelectable(true).setClickListener(new FarmProductClickListener(this)),
					
					new FormField(currentActivity).setLabel("用户姓名").setRequired(false).setSelectable(false),
					new FormField(currentActivity).setLabel("购买渠道").setRequired(false).setSelectable(false),
					new FormField(currentActivity).setLabel("用户电话").setRequired(false).setSelectable(false)
			);
		
			farmerForm = new FormPresenter(formContainer);

			UserFarmerModel farmer = this.currentUser.getUserFarmerModel();
			if (farmer != null) {
				farmerForm.setFarmer(farmer);
				
				farmerForm.setValue("使用产品", buildProductNames(farmer.getProductList()));
			}

			// 标记是否必填
			starIcon.setVisibility(View.VISIBLE);
			userInfoText.setVisibility(View.VISIBLE);
			userInfoText.setText("带“*”的个人资料项目必须填写，否则无法完成认真，感谢您的配合。");

		} 
		
		else if (role.equals("经销商")) {
			formContainer.clear();
			
			formContainer.addFields(
					new FormField(currentActivity).setLabel("真实姓名").setRequired(true).setSelectable(false),
					new FormField(currentActivity).setLabel("手机号码").setRequired(true).setSelectable(false),
					new FormField(currentActivity).setLabel("公司名称").setRequired(true).setSelectable(false),
					new FormField(currentActivity).setLabel("公司职务").setRequired(true).setSelectable(true).setChoices(InfoBaseActivity.staffTitles, "请选择职务", true),
					new FormField(currentActivity).setLabel("公司地址").setClickListener(new DistributorAddressClickListener(this)).setRequired(true).setSelectable(true),
					new FormField(currentActivity).setLabel("经销产品").setRequired(true).setSelectable(true).setClickListener(new DistributorProductClickListener(this)),
					new FormField(currentActivity).setLabel("上级单位").setRequired(true).setSelectable(false)
			);
			
			distributorForm = new FormPresenter(formContainer);

			UserDistributorModel distributor = this.currentUser.getUserDistributorModel();
			if (distributor != null) {
				distributorForm.setDistributor(distributor);
				
				distributorForm.setValue("经销产品", buildProductNames(distributor.getProductList()));
			}
			
		
			// 标记是否必填
			starIcon.setVisibility(View.VISIBLE);
			userInfoText.setVisibility(View.VISIBLE);
			userInfoText.setText("示例集团经销商上级单位请选择“示例集团”");
		} 
		
		else if (role.equals("农资人")) {
			// No presenter is built for this role, so submitInfo takes its plain-RequestParams
			// branch for it.
			formContainer.clear();
			
			starIcon.setVisibility(View.GONE);
			userInfoText.setVisibility(View.GONE);
		} 
		
		else {
			// 其它角色
			roleText.setText("暂无角色信息");
			
		}
		
		// Runs for every role, so currentUser must be non-null here; loadUserData only calls this
		// after assigning it.
		applyValidateState();
	}
	
	/**
	 * Views are bound and the FormContainer is created before loadUserData runs, because
	 * setupRoleForm needs them. Because this ends in loadUserData and resumeRefresh starts as
	 * true, the first launch loads twice: once here from onCreate and once in onResume.
	 */
	private void initViews() {
		contentsLayout = (LinearLayout) findViewById(R.id.view_contents);
		formContainer = new FormContainer(contentsLayout);

		tagText = (TextView) findViewById(R.id.tv_tag);
		closeText = (TextView) findViewById(R.id.tv_x);

		roleText = (TextView) findViewById(R.id.tv_role);
		roleText.setOnClickListener(this);
		saveButton = (Button) findViewById(R.id.btn_save);
		noticeLayout = (RelativeLayout) findViewById(R.id.rl_notice);
		starIcon = (ImageView) findViewById(R.id.iv_star);
		userInfoText = (TextView) findViewById(R.id.tv_userinfo);
	
		saveButton.setOnClickListener(this);
		
		topCommonView = findViewById(R.id.include_top_common);
		topView = findViewById(R.id.top);
		
		photoImage = (RoundAndCircleImageView) findViewById(R.id.iv_photo_by_id);
		levelIcon = (ImageView) findViewById(R.id.iv_level_by_id);
		userLayout = (LinearLayout) findViewById(R.id.ll_user_by_id);
		nameText = (TextView) findViewById(R.id.tv_name_by_id);
		levelText = (TextView) findViewById(R.id.tv_level_by_id);
		signatureText = (TextView) findViewById(R.id.tv_signature_by_id);

		data1Text= (TextView) findViewById(R.id.tv_user_data1_by_id);
		data2Text= (TextView) findViewById(R.id.tv_user_data2_by_id);
		backLayout= (RelativeLayout) findViewById(R.id.rl_back_by_id);
		
		photoImage.setOnClickListener(new PhotoClickListener(this));
		
		
		backLayout.setOnClickListener(new BackClickListener2(this));
		
		// 加载用户信息
		loadUserData();
	}
	
	/**
	 * With no memberId the cached user and its role drive the form, and a missing cached user only
	 * shows an alert. With a memberId the request starts first, and the header and read-only
	 * layout are set while it is still loading.
	 */
	final void loadUserData(){
		if(StringUtils.isEmpty(memberId)){
		
			UserModel user = MApplication.getUsermodel();
			if (user != null) {
				currentUser = user;
				role = currentUser.getRoleType();
				roleText.setText(role + "");
	
				// 根据角色显示不同的表单
				setupRoleForm(role);
				
			} else {
				AlertHelper.show(currentActivity, "数据获取异常");
			}
		}else{
			// 加载指定用户数据，直接显示信息
			loadUserById(memberId);
			
			// Save, notice and top views are hidden and the container is made non-editable, so the
			// fetched member's data is view-only.
			topCommonView.setVisibility(View.VISIBLE);

			
			saveButton.setVisibility(View.GONE);
			formContainer.setEditable(false);
			noticeLayout.setVisibility(View.GONE);
			
			topView.setVisibility(View.GONE);
			
			data1Text.setTypeface(Typeface.DEFAULT);
			data1Text.setTextSize(14);
			  Drawable drawable= currentActivity.getResources().getDrawable(R.drawable.icon_info_last);
		        // 这一步必须要做,否则不会显示.
		        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		        data1Text.setCompoundDrawables(drawable, null,null,null );
			
			data1Text.setText("个人资料");
			data1Text.setOnClickListener(new PersonalDataClickListener(this));
			// data2Text loses its drawables and becomes bold with the second label, while
			// data1Text gets the icon and the click listener that opens personal data.
			data2Text.setCompoundDrawables(null, null, null, null);
			data2Text.setTypeface(Typeface.DEFAULT_BOLD);
			data2Text.setTextSize(15);
			data2Text.setText("认证资料");
			
		}
	}
	
	/**
	 * State "0" or "1" removes the role picker listener, disables saving and makes the form
	 * read-only. "2" or "-1" re-enables all three, and any other value leaves the current state as
	 * it is. A null state would throw on equals.
	 */
	private void  applyValidateState(){
		 validateState = currentUser.getIsValidate();
			Out.info("认证状态:", "vaild:"+validateState);
			
			if(validateState.equals("0")||validateState.equals("1")){
				roleText.setOnClickListener(null);
				roleText.setCompoundDrawables(null, null, null, null);
				saveButton.setEnabled(false);
				saveButton.setFocusable(false);
				roleText.setEnabled(false);
				formContainer.setEditable(false);
			}else if(validateState.equals("2")||validateState.equals("-1")){
				roleText.setOnClickListener(this);
				saveButton.setEnabled(true);
				formContainer.setEditable(true);
			}
	}

	/**
	 * <p>
	 * 显示角色选择对话框
	 * </p>
	 */
	public void showRolePicker(String... items) {
		// Preselects the index whose roleTitlesA entry matches the current role text, falling back
		// to 0. The loop reads exactly four entries, so roleTitlesA must hold at least four.
		int checkedItem = 0;
		for (int i = 0; i < 4; i++) {
			if (UserDataActivity2.roleTitlesA[i].equals(roleText.getText().toString()))
				checkedItem = i;

		}

		// RoleChoiceListener gets the same items array, so the index it is given maps back to a
		// role string.
		new AlertDialog.Builder(currentActivity)
				.setTitle("请选择角色").setIcon(android.R.drawable.ic_dialog_info) // 设置标题的图片
				.setSingleChoiceItems(items, checkedItem, new RoleChoiceListener(this, items))
				.setNegativeButton("取消", null) // 设置一个NegativeButton
				.show();
	}
	
	/**
	 * <p>
	 * 提交用户信息
	 * </p>
	 */
	public void submitInfo(final String isValid) {
		
			// Nothing is sent while any form field is invalid. Each of the three data roles adds
			// its presenter's parameters only when productIds is non-empty. Otherwise, as with the
			// fourth role, a fresh RequestParams carries just the common fields added below.
			if(!formContainer.hasInvalidField()){
			RequestParams params = null;
				
			String api = "";
			if (role.equals("零售商") && StringUtils.isNotEmpty(productIds)) {
				params = retailerForm.getRetailerParams();
				String aps = params.toString();
				Out.println("aps返回值: " + aps);
				params.addBodyParameter("productIds", productIds);
				api = "http://203.0.113.10:8080/Service/User/UpdateUserRetailer";

			}  else if (role.equals("经销商") && StringUtils.isNotEmpty(productIds)) {
				params = distributorForm.getDistributorParams();

				params.addBodyParameter("productIds", productIds);
				
				UserDistributorModel distributor = this.currentUser.getUserDistributorModel();
				// The distributor's company address comes from the stored model, not from the
				// form; the address picker replaces only the retailer model.
				params.addBodyParameter("CompanyAddress", 
						distributor != null ? distributor.getCompanyAddress() : "");
				
				api = "http://203.0.113.10:8080/Service/User/UpdateUserDistributor";

			} else if (role.equals("农场主") && StringUtils.isNotEmpty(productIds)) {
				params = farmerForm.getFarmerParams();
				
				params.addBodyParameter("productIds", productIds);
				api = "http://203.0.113.10:8080/Service/User/UpdateUserFarmer";

			} else if (role.equals("农资人")) {
				params = new RequestParams();
				
			} else {
				params = new RequestParams();
			}
			
			// Sent on every path; the province, city and district IDs on currentUser are the ones
			// the address picker last stored.
			params.addBodyParameter("IsValid", isValid);
			params.addBodyParameter("ProvinceId", currentUser.getProvinceId());
			params.addBodyParameter("CityId", currentUser.getCityId());
			params.addBodyParameter("DistrictId", currentUser.getDistrictId());
			
			Out.info("上传前", "上传前aps:"+params.toString());
			setLoading(true);
			
			// SubmitCallback is given isValid, which is "2" when called from the save button.
			XutilHttpUtils.InfoByHttpPost(api, null, params, null, MApplication.getToken(),
					new SubmitCallback(this, isValid));
			}
			
		}
	
	@Override
	public void finish() {
		super.finish();
		// Replaces the default exit transition with a slide-out to the right.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
	
	/**
	 * <p>
	 * 打开地址选择界面
	 * </p>
	 */
	protected void openAddressPicker() {
		// The result comes back with "RANK" equal to ActivityTypes.ADDRESS, which selects the
		// address branch of onActivityResult.
		Intent intent = new Intent();
		intent.putExtra("type", ActivityTypes.ADDRESS);
		intent.putExtra("str", "");
		intent.putExtra("adresstyep", "adresstyep");
		intent.setClass(currentActivity, TextChangeActivity.class);
		startActivityForResult(intent, addressRequestCode);
	}
	
	public void openFarmCropsPicker(){
		Intent intent = new Intent();
		// This type string is the same "FARM_CROPS" value that onActivityResult matches to fill
		// the planting-structure field for the farmer role.
		intent.putExtra("type", "FARM_CROPS");
		intent.putExtra("str", "");
		intent.setClass(currentActivity, ChooseTypeActivity.class);
		startActivityForResult(intent, 10);
	}
	
	public void openProductPicker(){
		Intent intent = new Intent();
		intent.putExtra("type", ActivityTypes.AGENT_PRODUCT);
		intent.setClass(currentActivity, TextChangeActivity.class);
		startActivityForResult(intent, 10);
	}
	
	public void showCertificationDialog() {
		
		
		  ConfirmDialogBuilder dialog = new ConfirmDialogBuilder(currentActivity);  
		
	        // 设置提示框标题  
	  dialog.setTitle("尊敬的用户：");  
		  dialog.setMessage("您好！为更好的为会员服务，要成为抗联会员必须进行实名认证，我们将在1-3个工作日内为您审核认证信息，敬请谅解。");
	        
		  dialog.setPositiveButton("马上认证", new VerifyNowClickListener(this));  
		  dialog.setNegativeButton("稍后认证", new VerifyLaterClickListener(this));          
	  
	        dialog.create().show();  
	   
	
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared for every result, including cancelled ones, so the next onResume never reloads
		// the form.
		resumeRefresh = false;

		switch (resultCode) {
		case RESULT_OK:
			boolean isDidFinish = false;
			Bundle bundle = data.getExtras();
			if(bundle != null){
				String rank = bundle.getString("RANK");
				
				// Only an OK result whose "RANK" is present and is not "SELECTPICTURE" goes on to
				// the field updates; all others stop here.
				if(rank != null && !bundle.getString("RANK").equals("SELECTPICTURE")){
					isDidFinish = true;
				}
			}
			
			if(!isDidFinish)
				break;
			
			switch (resultCode) {
			
			case RESULT_OK: {
				bundle = data.getExtras();
				String strjsonobj = bundle.getString("DATA");
				Out.debug("typeinfo", strjsonobj);
				Out.debug("DATA", "data:" + strjsonobj);
				Out.debug("type", "mRole:" + role);

				if (bundle.getString("RANK").equals(
						ActivityTypes.ADDRESS /* 获取地址 */)) {

					System.out.println(this.currentUser.getProvinceId()
							+ this.currentUser.getCityId()
							+ this.currentUser.getDistrictId()
							);
					// The "ADD" detail is appended to the "DATA" text to form the shown address.
					// The currentUser's retailer model is replaced by a new one holding only that
					// address, and the P, C and Z IDs are stored for submitInfo.
					newAddress = bundle.getString("ADD");
					
					UserRetailerModel newUserRetailer = new UserRetailerModel();
					newUserRetailer.setAddress(newAddress);
					
					this.currentUser.setUserRetailerModel(newUserRetailer);
					
					this.currentUser.setProvinceId(bundle.getString("P"));
					this.currentUser.setCityId(bundle.getString("C"));
					this.currentUser.setDistrictId(bundle.getString("Z"));

					if (role.equals("零售商")) {
						formContainer.setValue("公司地址", strjsonobj + newAddress);

					} else if (role.equals("经销商")) {
						formContainer.setValue("公司地址", strjsonobj + newAddress);

					} else if (role.equals("农场主")) {
						formContainer.setValue("农场地址", strjsonobj + newAddress);
					} 

				}/* 获取产品 */else if (bundle.getString("RANK").equals(
						ActivityTypes.AGENT_PRODUCT)) {
					
					if (role.equals("零售商")) {
						formContainer.setValue("经销产品", strjsonobj);
						
					} else if (role.equals("经销商")) {
						formContainer.setValue("经销产品", strjsonobj);
						
					} else if (role.equals("农场主")) {
						formContainer.setValue("使用产品", strjsonobj);
					}
					// Replaces productIds for any role, even when no matching field was updated
					// above.
					productIds = bundle.getString("ID");
					Out.debug("productsid", "productsid:" + productIds);

				}

				else if (bundle.getString("RANK").equals(
						"FARM_CROPS"/* 获取种植结构 */)) {
					if (role.equals("农场主")){
						formContainer.setValue("种植结构", strjsonobj);
						}
				}
				break;
			}
			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
		case R.id.tv_role:
			showRolePicker(UserDataActivity2.roleTitlesA);
			break;
			
		case R.id.btn_save:
			// Saving always submits with IsValid "2".
			submitInfo("2");
			break;
			
		case R.id.ll_photo:
			AlertHelper.show(currentActivity, "修改中......");
			
			break;
			

		default:
			break;
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_member_certification);
		// Must be set before TitleBar and initViews, since both pass currentActivity as their
		// Context.
		currentActivity = this;
		
		titleBar = new TitleBar(currentActivity);
		titleBar.setTitle("个人资料");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new TitleBackClickListener(this));
		
		// getStringExtra returns null when the extra is absent; loadUserData treats that through
		// StringUtils.isEmpty.
		memberId = getIntent().getStringExtra("ID");
		
		
		
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloading rebuilds the form from the cached user or refetches the member, so it is
		// skipped right after a picker result.
		if(resumeRefresh){
			loadUserData();
		}else	
			resumeRefresh = true;
	}
}
