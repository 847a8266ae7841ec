/*
 * Renders a single question as the header of a ListView whose rows are its replies, and handles
 * collect, like and reply actions on it. The question lives in the public static Proquestionmodel,
 * which CommentAdapter also receives. onCreate wires the views and then either binds at once from
 * the intent or waits for requestById; bindData fills the header and then loads page 1 of the
 * replies. Each action passes onClick guards for login, ownership, user type and pending requests
 * before its network call. A successful call updates the model's flags and counters locally
 * instead of reloading the question. The reply input bar opens from the comment button or a reply
 * tap, and it closes on a touch outside it or after a successful post.
 */
package com.quavoro.qyngcom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngapp.ui.DrawableCenterTextView;
import com.quavoro.qyngcom.adapter.CommentAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.ProQuestionModel;
import com.quavoro.qyngcom.bean.ProQuestionPicsModel;
import com.quavoro.qyngcom.bean.ProQuestionReplyModel;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.photoutils.ImagePagerActivity;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.CommUtils;
import com.quavoro.qyngcom.utils.HeadPicUtils;
import com.quavoro.qyngcom.utils.LoadImgUtils;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.uihelper.window.Alert;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询详情: one expert question with its pictures, counters and replies
 * (ProQuestion/CommentList). The question comes as a ProQuestionModel extra under
 * {@link ProQuestionModel#getSerialversionuid()}; without it, it is fetched by the "ID" extra
 * (ProQuestion/GetById). Buttons: collect / un-collect (Collect/ProQuestionAdd, ProQuestionDelete),
 * like (ProQuestion/Zan), reply (ProQuestion/Comment). Members (not 普通用户) may reply to others'
 * questions; the question's author may answer a reply by tapping it (CommentAdapter).
 */
public class ProAskActivity extends ToolBarActivity implements View.OnClickListener {

    /**
     * The question on screen; CommentAdapter reads its creator to decide who may answer a reply.
     */
    public static ProQuestionModel Proquestionmodel = new ProQuestionModel();

    ImageView userImage;// 头像
    TextView nameText;// 名字
    TextView timeText;// 时间
    TextView contentText;// 内容
    ImageView picOne;
    ImageView picTwo;
    ImageView picThree;
    TextView collectText;// 收藏
    TextView commentText;// 回复数
    TextView supportText;// 点赞
    ListView commentList;// 评论列表
    TextView addressText;// 地址
    TextView authenticateText;// 是否认证
    /**
     * These three buttons are looked up in the activity layout, not in the list header like the
     * views above.
     */
    DrawableCenterTextView collectButton;
    DrawableCenterTextView commentButton;
    DrawableCenterTextView supportButton;

    /**
     * commentAdapter holds this same list instance, so loadComments clears and refills it in place
     * rather than replacing it.
     */
    List<ProQuestionReplyModel> replyList = new ArrayList<ProQuestionReplyModel>();
    CommentAdapter commentAdapter;

    RelativeLayout inputLayout;
    EditText inputEdit;
    Button sendButton;

    /**
     * These flags mirror the button states, and only setCollected and setSupported change them, so
     * a flag and its button label stay in step.
     */
    boolean isCollected;
    boolean isSupported;
    /**
     * onClick sets these before a collect or like request, and that request's onFinished clears
     * them, so repeated taps send no second request while one is running.
     */
    boolean collectPending;
    boolean supportPending;

    /** "comment" replies to the question, "replycomment" answers {@link #replyTarget}. */
    String commentType = "comment";
    /**
     * Holds the trimmed text captured by sendReply, which postComment reads when building the
     * request.
     */
    String commentContent;
    /**
     * Used only when commentType is "replycomment"; the comment button resets it to null.
     */
    ProQuestionReplyModel replyTarget;

    /**
     * Taken from the "ID" extra, or else from the question's own id; replies are always loaded for
     * this id.
     */
    String proQuestionId;

    /** This screen's own question, put back into {@link #Proquestionmodel} when it resumes. */
    private ProQuestionModel shownQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proask);
        setTitle("咨询详情");

        commentList = (ListView) findViewById(R.id.list_comment);
        // The question scrolls with its replies: it is the list's (non-selectable) header.
        View header = getLayoutInflater().inflate(R.layout.header_proask, commentList, false);
        // Inflating with the list as parent but attachToRoot false gives the header
        // list-compatible layout params without attaching it. addHeaderView with null data and
        // false makes the header not selectable as a row.
        commentList.addHeaderView(header, null, false);
        userImage = (ImageView) header.findViewById(R.id.img_user);
        nameText = (TextView) header.findViewById(R.id.tv_name);
        timeText = (TextView) header.findViewById(R.id.tv_time);
        contentText = (TextView) header.findViewById(R.id.tv_context);
        picOne = (ImageView) header.findViewById(R.id.img_one);
        picTwo = (ImageView) header.findViewById(R.id.img_two);
        picThree = (ImageView) header.findViewById(R.id.img_three);
        collectText = (TextView) header.findViewById(R.id.tv_collect);
        commentText = (TextView) header.findViewById(R.id.tv_comment);
        supportText = (TextView) header.findViewById(R.id.tv_support);
        addressText = (TextView) header.findViewById(R.id.tv_adress);
        authenticateText = (TextView) header.findViewById(R.id.tv_authenticate);
        collectButton = (DrawableCenterTextView) findViewById(R.id.tv_action_collect);
        commentButton = (DrawableCenterTextView) findViewById(R.id.tv_action_comment);
        supportButton = (DrawableCenterTextView) findViewById(R.id.tv_action_support);

        inputLayout = (RelativeLayout) findViewById(R.id.rl_input);
        inputEdit = (EditText) findViewById(R.id.et_input);
        sendButton = (Button) findViewById(R.id.btn_send);

        nameText.setOnClickListener(this);
        userImage.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        picOne.setOnClickListener(this);
        picTwo.setOnClickListener(this);
        picThree.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        supportButton.setOnClickListener(this);
        commentText.setOnClickListener(this);

        // 发送 is only enabled while there is something to send.
        sendButton.setEnabled(false);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so "  " leaves the button disabled.
                sendButton.setEnabled(s.toString().trim().length() > 0);
            }
        });

        // The adapter starts with whatever question the static field holds right now; bindData
        // later hands it the current one through setListDate.
        commentAdapter = new CommentAdapter(this, replyList, Proquestionmodel);
        commentAdapter.setReplaylistener(new CommentAdapter.replayListener() {
            @Override
            public void comment(int index) {
                // The adapter's callback index is passed straight to onReplyClick, which checks it
                // against replyList.
                onReplyClick(index);
            }
        });
        commentList.setAdapter(commentAdapter);

        // When the question has to be fetched, bindData runs later from requestById's success
        // callback instead.
        if (loadIntentData()) {
            bindData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static field is public, and every instance of this screen writes it in
        // loadIntentData or requestById. Putting this screen's question back on resume keeps the
        // adapter and the action handlers working on the question shown here.
        if (shownQuestion != null) {
            Proquestionmodel = shownQuestion;
        }
    }

    /**
     * Checks whether the touch falls outside the input bar.
     */
    private boolean isTouchOutside(View v, MotionEvent event) {
        // A hidden or missing bar never counts as touched outside, so taps do nothing extra while
        // it is closed.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] leftTop = {0, 0};
        v.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + v.getHeight();
        int right = left + v.getWidth();
        // The event position is compared with the view's position in the window, and the bounds
        // are strict: with left 0 and width 720, a touch at x 0 or at x 720 counts as outside.
        return !(event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom);
    }

    /**
     * A touch outside the open input bar closes it (and drops its text).
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is still dispatched, so a tap on another
        // button both closes the bar and reaches that button.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isTouchOutside(inputLayout, ev)) {
            hideInput(inputLayout.getWindowToken());
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideInput(IBinder token) {
        // Without a window token only the keyboard step is skipped; the bar is still hidden and
        // its text cleared.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        inputLayout.setVisibility(View.GONE);
        // Clearing the text fires the TextWatcher, which disables the send button again.
        inputEdit.setText("");
    }

    private void showInput() {
        inputLayout.setVisibility(View.VISIBLE);
        inputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) inputEdit.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state instead of targeting inputEdit
        // directly.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Takes the question from the extras; answers false when it has to be fetched first.
     */
    private boolean loadIntentData() {
        Bundle extras = getIntent().getExtras();
        ProQuestionModel model = null;
        if (extras != null) {
            // The extra key is the string returned by ProQuestionModel.getSerialversionuid(), so a
            // caller must store the model under that same key.
            model = (ProQuestionModel) extras.getSerializable(ProQuestionModel.getSerialversionuid());
            proQuestionId = extras.getString("ID");
        }
        if (model != null) {
            Proquestionmodel = model;
            // When both are present, the "ID" extra takes precedence over the model's id.
            if (TextUtils.isEmpty(proQuestionId)) {
                proQuestionId = model.getId();
            }
            return true;
        }
        // 没有传入咨询对象时根据id请求详情
        Proquestionmodel = new ProQuestionModel();
        Proquestionmodel.setId(proQuestionId);
        shownQuestion = Proquestionmodel;
        requestById(proQuestionId);
        return false;
    }

    private void requestById(String id) {
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("id", id);
        new HttpManagerS.Builder().setShowProgress(this).build().send(API.ProQuestionController.GetById(), params,
                new RequestCallBack<NetBean<ProQuestionModel, ProQuestionModel>>() {
                    @Override
                    public void onSuccess(NetBean<ProQuestionModel, ProQuestionModel> result) {
                        // A successful result without data is treated as an error, with a fixed
                        // message when the server sends no info.
                        if (result.isOk() && result.getData() != null) {
                            // bindData then records this response as shownQuestion and fills the
                            // header from it.
                            Proquestionmodel = result.getData();
                            bindData();
                        } else {
                            Alert.ShowInfo(ProAskActivity.this, TextUtils.isEmpty(result.getInfo())
                                    ? "咨询不存在或已删除" : result.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        Alert.ShowInfo(ProAskActivity.this, "加载失败，请稍后重试");
                    }
                });
    }

    /**
     * Full-size picture URLs of the (at most three) pictures.
     */
    private ArrayList<String> getPicUrls(List<ProQuestionPicsModel> picList) {
        ArrayList<String> urls = new ArrayList<String>();
        if (picList != null) {
            // The cap of three matches picOne to picThree, and index i lines up with the thumbnail
            // in view i because bindData walks the list in the same order.
            for (int i = 0; i < picList.size() && i < 3; i++) {
                urls.add(picList.get(i).getPicUrl());
            }
        }
        return urls;
    }

    private void openImagePager(int index, ArrayList<String> urlList, boolean showIndex) {
        // With two URLs, index 2 returns without opening anything.
        if (index >= urlList.size()) {
            return;
        }
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urlList);
        intent.putExtra("image_index", index);
        // The avatar viewer passes false and so sets "SHOWINDEX" to "NOTSHOW"; picture taps leave
        // that extra out.
        if (!showIndex) {
            intent.putExtra("SHOWINDEX", "NOTSHOW");
        }
        startActivity(intent);
    }

    /**
     * Both null and the literal text "null" show as empty.
     */
    private static String text(String value) {
        return value == null || value.equals("null") ? "" : value;
    }

    /**
     * Null, empty and the literal "null" all show as "0", so a counter never reads blank.
     */
    private static String count(String value) {
        return TextUtils.isEmpty(value) || value.equals("null") ? "0" : value;
    }

    private static int countOf(String number) {
        try {
            // Any failure, such as null or "1.2k", gives 0, while " 12 " gives 12. Callers pass
            // the value through count first.
            return Integer.parseInt(number.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    final void bindData() {
        ProQuestionModel question = Proquestionmodel;
        // Recording the bound question lets onResume restore it after something else has replaced
        // the static field.
        shownQuestion = question;
        // Fills the id only when neither extra supplied one, so an id taken from the extras is
        // kept.
        if (TextUtils.isEmpty(proQuestionId)) {
            proQuestionId = question.getId();
        }
        // The adapter gets the new question before the replies load, so its author checks use the
        // question being shown.
        commentAdapter.setListDate(replyList, question);

        nameText.setText(text(question.getNickName()));
        timeText.setText(TextUtils.isEmpty(question.getCreateTime()) ? ""
                : MyTimeUtils.getTime3(question.getCreateTime()));
        contentText.setText(text(question.getDescription()));
        addressText.setText(text(question.getAddress()));
        bindCounters();

        String headImageUrl = question.getHeadPic();
        if (!TextUtils.isEmpty(headImageUrl)) {
            HeadPicUtils.getHeadPic(headImageUrl, userImage, this);
        } else {
            userImage.setImageResource(R.drawable.icon_app);
        }

        // Thumbnails of the first three pictures.
        ImageView[] picViews = {picOne, picTwo, picThree};
        List<ProQuestionPicsModel> pics = question.getPicList();
        for (int i = 0; i < picViews.length; i++) {
            // The thumbnail URL is preferred, with the full URL as fallback. A view whose picture
            // is missing, null or has neither URL is hidden; with two pictures, picThree is
            // hidden.
            String thumb = null;
            if (pics != null && i < pics.size() && pics.get(i) != null) {
                thumb = pics.get(i).getThumbnailPicUrl();
                if (TextUtils.isEmpty(thumb)) {
                    thumb = pics.get(i).getPicUrl();
                }
            }
            if (TextUtils.isEmpty(thumb)) {
                picViews[i].setVisibility(View.GONE);
            } else {
                picViews[i].setVisibility(View.VISIBLE);
                LoadImgUtils.loadImg(picViews[i], thumb);
            }
        }

        // The flags are nullable Integers: null and 0 mean not set, and any other value means set.
        Integer collect = question.getIsCollect();
        setCollected(collect != null && collect != 0);
        Integer zan = question.getIsZan();
        setSupported(zan != null && zan != 0);

        // 普通用户 questions carry the "not certified" mark.
        String userType = question.getUserType();
        // Comparing from the constant side means a null user type simply hides the label.
        authenticateText.setVisibility("普通用户".equals(userType) ? View.VISIBLE : View.GONE);

        // 获取评论数据
        loadComments(proQuestionId, "1");
    }

    private void bindCounters() {
        // The counters read the static field, which is the same object that bindData and the
        // action callbacks update.
        collectText.setText("收藏 " + count(Proquestionmodel.getCollectNum()));
        supportText.setText("点赞 " + count(Proquestionmodel.getZanNum()));
        commentText.setText("回复 " + count(Proquestionmodel.getReplyNum()));
    }

    private void setLeftDrawable(TextView view, int resId) {
        Drawable drawable = ContextCompat.getDrawable(this, resId);
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's bounds as they are, so they are set to its
            // minimum width and height here. A null drawable just clears the left icon.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        view.setCompoundDrawables(drawable, null, null, null);
    }

    private void setCollected(boolean collected) {
        isCollected = collected;
        setLeftDrawable(collectButton, collected ? R.drawable.bg_iscollect_selector : R.drawable.bg_collect_selector);
        collectButton.setText(collected ? "已收藏" : "收藏");
    }

    private void setSupported(boolean supported) {
        isSupported = supported;
        setLeftDrawable(supportButton, supported ? R.drawable.bg_issupport_selector : R.drawable.bg_support_selector);
        supportButton.setText(supported ? "已赞" : "点赞");
    }

    final void loadComments(String questionId, String page) {
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter(API.ProQuestionController.pr_proQuestionId, questionId);
        params.addBodyParameter(API.ProQuestionController.pr_page, page);
        new HttpManagerS.Builder().setShowProgress(this).build().send(API.ProQuestionController.mt_CommentList(), params,
                new RequestCallBack<NetBean<ProQuestionReplyModel, ProQuestionReplyModel>>() {
                    @Override
                    public void onSuccess(NetBean<ProQuestionReplyModel, ProQuestionReplyModel> result) {
                        if (result.isOk()) {
                            // Each successful load replaces the whole list with the requested page
                            // rather than appending to it.
                            replyList.clear();
                            if (result.getDatas() != null) {
                                replyList.addAll(result.getDatas());
                            }
                            commentAdapter.setListDate(replyList, Proquestionmodel);
                            commentAdapter.notifyDataSetChanged();
                        } else if (!TextUtils.isEmpty(result.getInfo())) {
                            // A failed result without info shows nothing at all.
                            Alert.ShowInfo(ProAskActivity.this, result.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        Alert.ShowInfo(ProAskActivity.this, "回复加载失败");
                    }
                });
    }

    /**
     * Adds (add=true) the question to the user's favourites or removes it.
     */
    private void changeCollect(final boolean add) {
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter(API.ProQuestionController.pr_proQuestionId, Proquestionmodel.getId());
        String url = add ? API.CollectController.mt_ProQuestionAdd()
                : API.CollectController.mt_ProQuestionDelete();
        new HttpManagerS.Builder().setShowProgress(this).build().send(url, params,
                new RequestCallBack<NetBean<Object, Object>>() {
                    @Override
                    public void onSuccess(NetBean<Object, Object> result) {
                        if (result.isOk()) {
                            // The collect state and count are updated locally without reloading
                            // the question. With a count of "5", adding gives "6"; removing from
                            // "0" stays at "0" through Math.max; an unparsable count is taken as
                            // 0.
                            Proquestionmodel.setIsCollect(add ? 1 : 0);
                            Proquestionmodel.setCollectNum(String.valueOf(Math.max(0,
                                    countOf(count(Proquestionmodel.getCollectNum())) + (add ? 1 : -1))));
                            setCollected(add);
                            bindCounters();
                            Alert.ShowInfo(ProAskActivity.this, add ? "收藏成功" : "已取消收藏");
                        } else {
                            Alert.ShowInfo(ProAskActivity.this, TextUtils.isEmpty(result.getInfo())
                                    ? (add ? "收藏失败" : "取消收藏失败") : result.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        Alert.ShowInfo(ProAskActivity.this, add ? "收藏失败" : "取消收藏失败");
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Clearing the flag here lets the collect button send a request again once
                        // this one has ended.
                        collectPending = false;
                    }
                });
    }

    private void likeQuestion() {
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter(API.ProQuestionController.pr_proQuestionId, Proquestionmodel.getId());
        new HttpManagerS.Builder().setShowProgress(this).build().send(API.ProQuestionController.mt_Zan(), params,
                new RequestCallBack<NetBean<Object, Object>>() {
                    @Override
                    public void onSuccess(NetBean<Object, Object> result) {
                        if (result.isOk()) {
                            // Liking goes one way only: the flag is set and the count rises by
                            // one, for example from "3" to "4". After that, onClick refuses
                            // further likes because isSupported is true.
                            Proquestionmodel.setIsZan(1);
                            Proquestionmodel.setZanNum(String.valueOf(countOf(count(Proquestionmodel.getZanNum())) + 1));
                            setSupported(true);
                            bindCounters();
                        } else {
                            Alert.ShowInfo(ProAskActivity.this, TextUtils.isEmpty(result.getInfo())
                                    ? "点赞失败" : result.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        Alert.ShowInfo(ProAskActivity.this, "点赞失败");
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        supportPending = false;
                    }
                });
    }

    /**
     * Sends the typed reply: to the question (ReplyId left out) or to a reply (ReplyId = its id).
     */
    private void postComment(String questionId, String replyId) {
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter(API.ProQuestionController.pr_content, commentContent);
        // A null question id is left out of the request instead of being sent as a value.
        if (questionId != null) {
            params.addBodyParameter(API.ProQuestionController.pr_proQuestionId, questionId);
        }
        if (replyId != null) {
            params.addBodyParameter("ReplyId", replyId);
        }
        new HttpManagerS.Builder().setShowProgress(this).build().send(API.ProQuestionController.mt_Comment(), params,
                new RequestCallBack<NetBean<Object, Object>>() {
                    @Override
                    public void onSuccess(NetBean<Object, Object> result) {
                        if (result.isOk()) {
                            // hideInput clears the text, so the watcher disables send and
                            // onFinished keeps it disabled. On failure the text stays, and
                            // onFinished enables send again.
                            hideInput(inputEdit.getWindowToken());
                            // The reply count rises by one both for a reply to the question and
                            // for an answer to a reply.
                            Proquestionmodel.setReplyNum(String.valueOf(countOf(count(Proquestionmodel.getReplyNum())) + 1));
                            bindCounters();
                            Alert.ShowInfo(ProAskActivity.this, "回复成功");
                            // Page 1 is reloaded so that the new reply appears in the list.
                            loadComments(proQuestionId, "1");
                        } else {
                            Alert.ShowInfo(ProAskActivity.this, TextUtils.isEmpty(result.getInfo())
                                    ? "回复失败" : result.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        Alert.ShowInfo(ProAskActivity.this, "回复失败");
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        sendButton.setEnabled(inputEdit.getText().toString().trim().length() > 0);
                    }
                });
    }

    private void sendReply() {
        // The text is trimmed before the empty check, matching the watcher, so "  " is refused.
        commentContent = inputEdit.getText().toString().trim();
        if (commentContent.length() <= 0) {
            Alert.ShowInfo(this, "回复内容不能为空!");
            return;
        }
        String targetId = null;
        String replyId = null;
        // An answer needs both the mode and a target; "replycomment" with no target falls back to
        // replying to the question.
        if ("replycomment".equals(commentType) && replyTarget != null) {
            replyId = replyTarget.getId();
            // The target reply's own question id is preferred, with the shown question's id used
            // when it is empty.
            targetId = TextUtils.isEmpty(replyTarget.getProQuestionId())
                    ? Proquestionmodel.getId() : replyTarget.getProQuestionId();
        } else {
            targetId = Proquestionmodel.getId();
        }
        // Send stays disabled until postComment's onFinished checks the text again, which blocks
        // duplicate posts while the request runs.
        sendButton.setEnabled(false);
        postComment(targetId, replyId);
    }

    private void toLogin() {
        Alert.ShowInfo(this, "请先登录");
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onClick(View v) {
        // 避免用户收藏或评论自己的咨询
        String creatMan = Proquestionmodel.getCreateMan();
        // own needs a logged-in user, a known creator and equal ids, and it is false when any of
        // these is missing.
        UserModel loginedUser = MApplication.getUsermodel();
        boolean own = loginedUser != null && creatMan != null && creatMan.equals(loginedUser.getId());
        if (v == collectButton) {
            if (loginedUser == null) {
                toLogin();
            } else if (own) {
                Alert.ShowInfo(this, "不能收藏自己的咨询");
            } else if (!collectPending) {
                collectPending = true;
                // The request is the opposite of the current state: a collected question sends a
                // delete, and an uncollected one sends an add.
                changeCollect(!isCollected);
            }
        } else if (v == commentButton) {
            if (loginedUser == null) {
                toLogin();
            } else if ("普通用户".equals(loginedUser.getUserType())) {
                Alert.ShowInfo(this, "对不起，您没有权限回复");
            } else if (own) {
                Alert.ShowInfo(this, "不能评论自己的咨询");
            } else {
                // Resets the mode to replying to the question, so an earlier reply target is not
                // reused.
                commentType = "comment";
                replyTarget = null;
                inputEdit.setHint("回复咨询");
                showInput();
            }
        } else if (v == supportButton) {
            if (loginedUser == null) {
                toLogin();
            } else if (isSupported) {
                Alert.ShowInfo(this, "您已经赞过了");
            } else if (!supportPending) {
                supportPending = true;
                likeQuestion();
            }
        } else if (v == picOne) {
            // Each thumbnail opens the viewer at its own index within the full-size URLs.
            openImagePager(0, getPicUrls(Proquestionmodel.getPicList()), true);
        } else if (v == picTwo) {
            openImagePager(1, getPicUrls(Proquestionmodel.getPicList()), true);
        } else if (v == picThree) {
            openImagePager(2, getPicUrls(Proquestionmodel.getPicList()), true);
        } else if (v == sendButton) {
            sendReply();
        } else if (v == nameText) {
            // Tapping the name opens the creator's profile, but only when a creator id is known.
            if (!TextUtils.isEmpty(creatMan)) {
                CommUtils.goUserInfoActivity(this, creatMan);
            }
        } else if (v == userImage) {
            String headImageUrl = Proquestionmodel.getHeadPic();
            // The avatar opens alone in the viewer, without the page index.
            if (!TextUtils.isEmpty(headImageUrl)) {
                ArrayList<String> list = new ArrayList<String>();
                list.add(headImageUrl);
                openImagePager(0, list, false);
            } else {
                Alert.ShowInfo(this, "该用户没有设置头像");
            }
        } else if (v == commentText) {
            // 回复 n: scroll to the replies.
            if (commentAdapter.getCount() > 0) {
                // Selecting position getHeaderViewsCount(), which is 1 with the single header,
                // scrolls to the first reply.
                commentList.setSelection(commentList.getHeaderViewsCount());
            }
        }
    }

    /**
     * The question's author answers one of its replies (CommentAdapter only calls this for them).
     */
    public void onReplyClick(int index) {
        // Indices outside replyList, for example after a reload has shortened it, are ignored.
        if (index < 0 || index >= replyList.size()) {
            return;
        }
        commentType = "replycomment";
        replyTarget = replyList.get(index);
        String name = replyTarget.getNickName();
        // The hint names the reply's author, or is just 回复 when the name is empty or "null".
        inputEdit.setHint(TextUtils.isEmpty(name) || "null".equals(name) ? "回复" : "回复 " + name);
        showInput();
    }
}
