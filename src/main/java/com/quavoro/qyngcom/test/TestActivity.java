/*
 * Runs the exam through TestNetUtils callbacks keyed by NETFLAG. GETLASTTIMER_BEGIN_TEST applies
 * the paper state and then asks for GETALL, GETLASTTIMER refreshes the state, and SUBMITALL closes
 * the paper. applyPaperState sets answering, and SUBMITALL clears it; listeners, the submit
 * button, the timer and showQuestion all read it. binding mutes saves while showQuestion rebuilds
 * the views, and loaded with timeUp defer a time-up that comes before the questions. submitting
 * blocks a second send, and destroyed turns late callbacks into no-ops.
 */
package com.quavoro.qyngcom.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.TestItemModel;
import com.quavoro.qyngcom.bean.TestListModel;
import com.quavoro.qyngcom.bean.TestModel;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.TestModleDB;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes one exam paper (TestListModel under TestListModel.getSerialversionuid(), row index under
 * POSITION): fetches the paper's state (GetLastTime) and questions (GetPaperExamList), shows one
 * question at a time and, while the exam is 进行中 and not submitted, keeps every answer in
 * TestModleDB as it is given and counts down to the end time, submitting by itself when time is
 * up. After submission, or once the exam has ended, the questions are read-only with the correct
 * answers and the score the server computed.
 * <p>
 * The result for TestListActivity is RESULT_OK with POSITION and SUBMIT (TestListModel.IsSubmit).
 */
public class TestActivity extends ToolBarActivity implements TestNetUtils.OnNetBack, View.OnClickListener {

    TestActivity me;
    /**
     * Replaced by the server's state in applyPaperState; the id and name from the intent fill in
     * fields that state lacks.
     */
    TestListModel paper;
    /**
     * The list row this paper came from, echoed back in every result. It defaults to 0.
     */
    int position;
    TestNetUtils netUtils;
    TestModleDB testDb;

    /**
     * Kept in paper order; setQuestions sets each sortNo to the question's index.
     */
    final List<TestModel> questions = new ArrayList<>();
    /**
     * Index of the question on screen.
     */
    int current = 0;
    /**
     * True while answers may be given: the exam is 进行中 and the paper is not submitted.
     */
    boolean answering = false;
    /**
     * True from submit until SUBMITALL either succeeds or fails. It blocks a second submission,
     * including the automatic one at time-up.
     */
    boolean submitting = false;
    /**
     * True while the views are being filled from a question, so their listeners save nothing.
     */
    boolean binding = false;
    /**
     * Set by the first GETALL. onResume refreshes and onTimeUp submits only after this.
     */
    boolean loaded = false;
    /**
     * Set first in onDestroy; every callback checks it and returns.
     */
    boolean destroyed = false;
    /**
     * The end time passed before the questions were loaded.
     */
    boolean timeUp = false;
    /**
     * Null whenever no countdown is running.
     */
    CountDownTimer timer;

    LinearLayout ll_result;
    TextView tv_score, tv_score_info, tv_index, tv_type, tv_timer, tv_question, tv_answer;
    RadioGroup rg_options;
    LinearLayout ll_checks;
    EditText et_fill;
    Button btn_prev, btn_next, btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        me = this;
        // A missing paper or id finishes the screen before testDb and netUtils exist, which is why
        // onDestroy checks netUtils for null.
        paper = (TestListModel) getIntent().getSerializableExtra(TestListModel.getSerialversionuid());
        position = getIntent().getIntExtra("POSITION", 0);
        if (paper == null || paper.getId() == null) {
            ToastUtil.showShort("试卷不存在");
            finish();
            return;
        }
        setTitle(paper.getName());
        testDb = new TestModleDB(this);
        netUtils = new TestNetUtils(this);
        netUtils.setOnNetBack(this);
        // initView runs before loadPaper so the fields are set. Its closing showQuestion draws the
        // empty state, with submit hidden, because nothing is loaded yet.
        initView();
        loadPaper();
    }

    private void initView() {
        ll_result = (LinearLayout) findViewById(R.id.ll_result);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_score_info = (TextView) findViewById(R.id.tv_score_info);
        tv_index = (TextView) findViewById(R.id.tv_index);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_timer = (TextView) findViewById(R.id.tv_timer);
        tv_question = (TextView) findViewById(R.id.tv_question);
        tv_answer = (TextView) findViewById(R.id.tv_answer);
        rg_options = (RadioGroup) findViewById(R.id.rg_options);
        ll_checks = (LinearLayout) findViewById(R.id.ll_checks);
        et_fill = (EditText) findViewById(R.id.et_fill);
        btn_prev = (Button) findViewById(R.id.btn_prev);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_prev.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        rg_options.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ignores the clearCheck and check calls showQuestion makes, and any change once
                // answering has ended. The tag is the option's name, stored as the whole answer.
                if (binding || !answering) {
                    return;
                }
                View checked = group.findViewById(checkedId);
                if (checked != null) {
                    saveAnswer((String) checked.getTag());
                }
            }
        });
        et_fill.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (binding || !answering) {
                    return;
                }
                // ";" separates the answers of a paper when they are submitted.
                saveAnswer(s.toString().trim().replace(";", "；"));
            }
        });
        // Draws the empty state before any data arrives.
        showQuestion();
    }

    /**
     * Paper state first (GETLASTTIMER_BEGIN_TEST), then the questions (GETALL).
     */
    private void loadPaper() {
        setRefreshing(true);
        netUtils.getLastTimer(paper.getId(), true);
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Clears the error view before a full reload, which starts again from the paper state.
        showEmptyView(EmptyLayout.HIDE);
        loadPaper();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the background: the end time or the state may have changed on the server.
        if (loaded && answering) {
            netUtils.getLastTimer(paper.getId(), false);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_prev) {
            if (current > 0) {
                current--;
                showQuestion();
            }
        } else if (id == R.id.btn_next) {
            if (current < questions.size() - 1) {
                current++;
                showQuestion();
            }
        } else if (id == R.id.btn_submit) {
            confirmSubmit();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(TestNetUtils.NETFLAG flag, Object obj) {
        if (destroyed) {
            return;
        }
        switch (flag) {
            case GETLASTTIMER_BEGIN_TEST:
                applyPaperState(((NetBean<TestListModel, TestListModel>) obj).getData());
                // A paper the server reports as STATUS_UNSTART closes the screen, with its status
                // in a toast. applyPaperState has already set the result.
                if (TestListModel.STATUS_UNSTART.equals(paper.getStatus())) {
                    setRefreshing(false);
                    ToastUtil.showShort("考试" + paper.getStatus());
                    finish();
                    return;
                }
                if (!answering) {
                    // Submitted or ended: answers kept on the device can no longer be sent.
                    testDb.deleteModels(paper.getId());
                }
                // Questions are asked for only after the state is known, so setQuestions can tell
                // whether to merge and store local answers.
                netUtils.getAllTest(paper.getId());
                break;
            case GETLASTTIMER:
                applyPaperState(((NetBean<TestListModel, TestListModel>) obj).getData());
                // The state may have ended the exam, so the question is redrawn with its inputs
                // disabled and the answers shown.
                showQuestion();
                break;
            case GETALL:
                setRefreshing(false);
                loaded = true;
                setQuestions((List<TestModel>) obj);
                // Handles a time-up that onTimeUp deferred before loading. answering is checked
                // again because the fresh state may already have closed the paper.
                if (timeUp && answering) {
                    timeUp = false;
                    onTimeUp();
                }
                break;
            case SUBMITALL:
                showLoading(false);
                submitting = false;
                testDb.deleteModels(paper.getId());
                paper.setIsSubmit(TestListModel.SUBMIT_YES);
                stopTimer();
                // Cleared before setQuestions, so the graded list is shown read-only and is not
                // written back to TestModleDB.
                answering = false;
                publishResult();
                ToastUtil.showShort("交卷成功");
                List<TestModel> graded = (List<TestModel>) obj;
                // A graded list in the reply is used directly; an empty or missing one triggers a
                // fresh GETALL.
                if (graded != null && !graded.isEmpty()) {
                    setQuestions(graded);
                } else {
                    netUtils.getAllTest(paper.getId());
                }
                // The score the server computed comes with the paper's state.
                netUtils.getLastTimer(paper.getId(), false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEerro(TestNetUtils.NETFLAG flag) {
        // onEerro shows the no-network view, onFail the load-error view; the handling is otherwise
        // the same.
        onRequestFailed(flag, EmptyLayout.NO_NETWORK);
    }

    @Override
    public void onFail(TestNetUtils.NETFLAG flag) {
        onRequestFailed(flag, EmptyLayout.LOAD_ERROR);
    }

    private void onRequestFailed(TestNetUtils.NETFLAG flag, int emptyType) {
        if (destroyed) {
            return;
        }
        switch (flag) {
            case GETLASTTIMER_BEGIN_TEST:
            case GETALL:
                setRefreshing(false);
                // The error view appears only when nothing is shown yet; a failed reload keeps the
                // loaded questions. GETLASTTIMER failures are ignored.
                if (questions.isEmpty()) {
                    showEmptyView(emptyType);
                }
                break;
            case SUBMITALL:
                showLoading(false);
                submitting = false;
                // The answers stay on the device; the paper can be submitted again.
                ToastUtil.showShort("交卷失败，请重试");
                break;
            default:
                break;
        }
    }

    /**
     * Takes the paper's state from the server and decides whether answers may be given.
     */
    private void applyPaperState(TestListModel state) {
        if (state != null) {
            // Carries over a submission made here, so an earlier state reply cannot set answering
            // back to true.
            if (paper.getIsSubmit() == TestListModel.SUBMIT_YES) {
                // Submitted from this screen; a state read before that must not reopen the paper.
                state.setIsSubmit(TestListModel.SUBMIT_YES);
            }
            if (state.getId() == null) {
                state.setId(paper.getId());
            }
            if (state.getName() == null) {
                state.setName(paper.getName());
            }
            paper = state;
        }
        // answering is true only for STATUS_DOIN with IsSubmit other than SUBMIT_YES; any other
        // status or a submitted paper gives read-only mode.
        answering = TestListModel.STATUS_DOIN.equals(paper.getStatus())
                && paper.getIsSubmit() != TestListModel.SUBMIT_YES;
        publishResult();
        if (answering) {
            // The end time is compared with the device clock. An end 90 s ahead starts a 90000 ms
            // countdown; one already past calls onTimeUp at once.
            startTimer(paper.getEndTimeStamp() - System.currentTimeMillis());
        } else {
            stopTimer();
        }
        showScore();
    }

    /**
     * Puts the questions in paper order. While answering, an answer kept on the device wins and
     * the paper's questions are stored, one row each, so that every question has its place in the
     * submitted answers.
     */
    private void setQuestions(List<TestModel> list) {
        questions.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                TestModel q = list.get(i);
                q.setPaperId(paper.getId());
                q.setSortNo(i);
                String answer = q.getUserAnswer();
                if (answering) {
                    // While answering, a stored non-null answer, even an empty one, replaces the
                    // answer that came from the server.
                    TestModel local = testDb.getModel(paper.getId(), q.getId());
                    if (local != null && local.getMyAnswer() != null) {
                        answer = local.getMyAnswer();
                    }
                }
                // Null becomes "", so the unanswered count and the contains check in showQuestion
                // need no null tests.
                q.setMyAnswer(answer == null ? "" : answer);
                questions.add(q);
            }
        }
        if (answering) {
            // All rows are written again on each load, so every question has a row even before it
            // is answered.
            testDb.saveModels(paper.getId(), questions);
        }
        if (questions.isEmpty()) {
            showEmptyView(EmptyLayout.NO_DATA);
        } else {
            showEmptyView(EmptyLayout.HIDE);
        }
        // Keeps the reader on the same question across reloads, unless the list got shorter.
        if (current >= questions.size()) {
            current = 0;
        }
        showQuestion();
    }

    private void showQuestion() {
        // clearCheck, check, setText and setChecked all fire listeners; binding must be reset on
        // both exit paths, or no later answer is saved.
        binding = true;
        // Cleared before the buttons are removed, so the group holds no checked id from the
        // previous question.
        rg_options.clearCheck();
        rg_options.removeAllViews();
        ll_checks.removeAllViews();
        btn_submit.setVisibility(answering ? View.VISIBLE : View.GONE);
        if (questions.isEmpty()) {
            tv_index.setText("");
            tv_type.setText("");
            tv_question.setText("");
            tv_answer.setVisibility(View.GONE);
            rg_options.setVisibility(View.GONE);
            ll_checks.setVisibility(View.GONE);
            et_fill.setVisibility(View.GONE);
            btn_prev.setEnabled(false);
            btn_next.setEnabled(false);
            binding = false;
            return;
        }
        TestModel q = questions.get(current);
        String myAnswer = q.getMyAnswer() == null ? "" : q.getMyAnswer();
        tv_index.setText("第" + (current + 1) + "/" + questions.size() + "题");
        tv_type.setText(q.getTypeName() == null ? "" : q.getTypeName());
        tv_question.setText((current + 1) + "、" + (q.getName() == null ? "" : q.getName()));
        if (q.isFill()) {
            rg_options.setVisibility(View.GONE);
            ll_checks.setVisibility(View.GONE);
            et_fill.setVisibility(View.VISIBLE);
            // This fires afterTextChanged, which binding turns into a no-op.
            et_fill.setText(myAnswer);
            et_fill.setEnabled(answering);
        } else if (q.isMulti()) {
            rg_options.setVisibility(View.GONE);
            et_fill.setVisibility(View.GONE);
            ll_checks.setVisibility(View.VISIBLE);
            for (TestItemModel item : q.getItems()) {
                CheckBox cb = new CheckBox(this);
                cb.setText(optionText(item));
                cb.setTag(item.getName());
                // For example, the stored answer "AC" ticks the options named A and C.
                cb.setChecked(item.getName() != null && myAnswer.contains(item.getName()));
                cb.setEnabled(answering);
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (binding || !answering) {
                            return;
                        }
                        // The full set is read again on each change. Ticking D and then B saves
                        // "BD", because the boxes are read in option order.
                        saveAnswer(checkedOptions());
                    }
                });
                ll_checks.addView(cb);
            }
        } else {
            ll_checks.setVisibility(View.GONE);
            et_fill.setVisibility(View.GONE);
            rg_options.setVisibility(View.VISIBLE);
            for (TestItemModel item : q.getItems()) {
                RadioButton rb = new RadioButton(this);
                // Each button needs a unique id for RadioGroup.check to work; View.generateViewId
                // needs API level 17 or higher.
                rb.setId(View.generateViewId());
                rb.setText(optionText(item));
                rb.setTag(item.getName());
                rb.setEnabled(answering);
                rg_options.addView(rb);
                // A single choice is matched only by exact equality with the stored answer.
                if (item.getName() != null && item.getName().equals(myAnswer)) {
                    rg_options.check(rb.getId());
                }
            }
        }
        // The correct answer appears only in read-only mode and only if the server sent one; the
        // colour depends on getIsTrue() == 1.
        if (!answering && q.getAnswer() != null) {
            tv_answer.setVisibility(View.VISIBLE);
            tv_answer.setText("你的答案：" + (myAnswer.isEmpty() ? "未作答" : myAnswer)
                    + "\n正确答案：" + q.getAnswer());
            tv_answer.setTextColor(getResources().getColor(
                    q.getIsTrue() == 1 ? R.color.test_answer_right : R.color.test_answer_wrong));
        } else {
            tv_answer.setVisibility(View.GONE);
        }
        btn_prev.setEnabled(current > 0);
        btn_next.setEnabled(current < questions.size() - 1);
        binding = false;
    }

    private static String optionText(TestItemModel item) {
        // For example, name "A" and content "x" give "A. x"; a null name gives the content alone.
        return (item.getName() == null ? "" : item.getName() + ". ")
                + (item.getContent() == null ? "" : item.getContent());
    }

    /**
     * The checked option letters of the multiple-choice question on screen, in option order.
     */
    private String checkedOptions() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ll_checks.getChildCount(); i++) {
            // Every child is a CheckBox, because showQuestion adds nothing else to ll_checks.
            CheckBox cb = (CheckBox) ll_checks.getChildAt(i);
            if (cb.isChecked() && cb.getTag() != null) {
                sb.append(cb.getTag());
            }
        }
        return sb.toString();
    }

    private void saveAnswer(String answer) {
        if (questions.isEmpty()) {
            return;
        }
        TestModel q = questions.get(current);
        q.setMyAnswer(answer == null ? "" : answer);
        // Written to the device at once, so answers survive leaving the screen; submission reads
        // them from TestModleDB.
        testDb.update(q);
    }

    private void confirmSubmit() {
        // Also refused while a submission is in flight or when there are no questions.
        if (!answering || submitting || questions.isEmpty()) {
            return;
        }
        int unanswered = 0;
        for (TestModel q : questions) {
            if (q.getMyAnswer() == null || q.getMyAnswer().isEmpty()) {
                unanswered++;
            }
        }
        // With 3 questions unanswered, the dialog says so and asks for confirmation; with none, it
        // warns that answers cannot be changed after submitting.
        String message = unanswered > 0 ? "还有" + unanswered + "题未作答，确定交卷吗？" : "交卷后不能再修改答案，确定交卷吗？";
        AlertDialogUtil.confirmDialog(me, "交卷", message, new AlertDialogUtil.onAlertDialogListener() {
            @Override
            public void onSure() {
                submit();
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Sends the answers stored for this paper (TestNetUtils reads them from TestModleDB).
     */
    private void submit() {
        // Checked again here because onTimeUp calls submit directly, without going through
        // confirmSubmit.
        if (submitting) {
            return;
        }
        submitting = true;
        showLoading(true);
        netUtils.submitAll(paper.getId());
    }

    private void startTimer(long millisLeft) {
        // Each state reply restarts the countdown; stopping first keeps two timers from running at
        // once.
        stopTimer();
        if (millisLeft <= 0) {
            onTimeUp();
            return;
        }
        tv_timer.setText(timeLeftText(millisLeft));
        timer = new CountDownTimer(millisLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_timer.setText(timeLeftText(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Cleared first, so a later stopTimer does not cancel a timer that has already
                // finished.
                timer = null;
                onTimeUp();
            }
        };
        timer.start();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        tv_timer.setText("");
    }

    /**
     * The end time has passed while the paper is open: what has been answered is submitted. Before
     * the questions are loaded there is nothing to submit yet; that happens once they arrive.
     */
    private void onTimeUp() {
        // The text is shown even in read-only mode; submission still needs answering and a live
        // screen.
        tv_timer.setText("考试时间到");
        if (!answering || destroyed) {
            return;
        }
        if (!loaded) {
            // Submitted as soon as the questions are stored (see GETALL).
            timeUp = true;
            return;
        }
        ToastUtil.showShort("考试时间到，自动交卷");
        submit();
    }

    private static String timeLeftText(long millis) {
        // For example, 3725000 ms gives 3725 s, so h=1, m=2, s=5 and the text is "1:02:05"; 65000
        // ms gives "01:05".
        long seconds = millis / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        String text = h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
        return "剩余时间 " + text;
    }

    /**
     * The score panel: shown once the paper is submitted or the exam has ended.
     */
    private void showScore() {
        // Score and counts come from the latest paper state, and after submitting that state
        // arrives with the GETLASTTIMER request.
        if (paper.getIsSubmit() == TestListModel.SUBMIT_YES) {
            ll_result.setVisibility(View.VISIBLE);
            tv_score.setText("得分：" + paper.getTotalScore());
            tv_score_info.setText("答对" + paper.getRightAnswerCount() + "题，答错" + paper.getWrongAnswerCount() + "题");
        } else if (!answering) {
            ll_result.setVisibility(View.VISIBLE);
            tv_score.setText("未交卷");
            tv_score_info.setText("考试" + (paper.getStatus() == null ? "已结束" : paper.getStatus()));
        } else {
            ll_result.setVisibility(View.GONE);
        }
    }

    /**
     * Tells TestListActivity whether the paper in row POSITION has been submitted.
     */
    private void publishResult() {
        // Set again on each state change and on submission, so leaving with Back still reports the
        // latest IsSubmit.
        Intent data = new Intent();
        data.putExtra("POSITION", position);
        data.putExtra("SUBMIT", paper.getIsSubmit());
        setResult(Activity.RESULT_OK, data);
    }

    @Override
    protected void onDestroy() {
        // Set before teardown, so callbacks that arrive while netUtils is shutting down are
        // dropped.
        destroyed = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (netUtils != null) {
            netUtils.onDestroy();
        }
        super.onDestroy();
    }
}
