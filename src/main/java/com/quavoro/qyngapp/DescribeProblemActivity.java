package com.quavoro.qyngapp;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.base.MApplication;
import com.quavoro.qyngapp.bean.ProQuestionModel;
import com.quavoro.qyngapp.bean.UserModel;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class DescribeProblemActivity extends BaseActivity3 {

	UserModel user = new UserModel();
	ProQuestionModel question = new ProQuestionModel();
	String description;// 描述
	EditText descriptionInput;// 描述
	TitleBar titleBar;// 标题栏
	boolean submitted;
	ScrollView scrollView;// 滚动

	final void onSubmitClick() {
		submitQuestion();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_describeproblemcopy);
		activity = this;
		titleBar = new TitleBar(activity);
		titleBar.setTitle("描述你的问题");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new DescribeBackListener(this));
		titleBar.rightImage.setImageResource(R.drawable.bg_save_submit_selector);
		descriptionInput = (EditText) findViewById(R.id.et_input);
		pictureLayout = (LinearLayout) findViewById(R.id.ll_picture);
		titleBar.setRightClickListener(new DescribeSubmitListener(this));
		scrollView = (ScrollView) findViewById(R.id.sl_file);
		showPictures(picPaths);
		mode = "新建";
		pageType = 3;// 页面类型

	}

	private void submitQuestion() {
		if (isInputValid()) {
			question.setId(user.getId());
			question.setDescription(description);
			question.setLatitude(latitude);
			question.setLongitude(longitude);
			question.setAddress(address);
			question.setCreateMan(user.getId());
			titleBar.showProgress();
			titleBar.rightImage.setEnabled(false);
			setLoading(true);
			descriptionInput.setEnabled(false);
			System.out.println(question.toString());
			// 只提交一次
			if (!submitted) {
				submitted = true;
				try {
					uploadQuestion(question);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private boolean isInputValid() {
		description = descriptionInput.getText().toString();
		if (description.length() <= 10) {
			AlertHelper.showMessage(activity, "请输入大于10个字的描述!");
		} else if (StringUtils.isEmpty(address)) {
			AlertHelper.showMessage(activity, "定位失败，需重新定位");
		} else {
			return true;
		}
		return false;
	}

	private void uploadQuestion(ProQuestionModel question)
			throws FileNotFoundException {
		RequestParams params = new RequestParams();
		int pathSize = picPaths == null ? 0 : picPaths.size();
		File file;
		// 图片按倒序加入上传参数
		for (int imgIndex = 0; imgIndex < pathSize; imgIndex++) {
			file = new File(picPaths.get(pathSize - (imgIndex + 1)));
			params.addBodyParameter("profile_picture" + imgIndex, file);

		}

		Out.print(question.toString());
		XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/ProQuestion/Add",
				question, params, null, MApplication.getToken(),
				new UploadCallback(this));
	}

}
