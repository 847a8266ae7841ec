package com.quavoro.qyngcom.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Transient;

import java.io.Serializable;
import java.util.List;

/**
 * 测试实体: one question of an exam paper, as GetPaperExamList sends it, plus the local answer
 * state kept in TestModleDB (PaperId, SortNo, MyAnswer, LocalId) until the paper is submitted.
 * <p>
 * An answer is the option letters in option order for a choice question (e.g. "A", "BC") and
 * the typed text for a fill-in question.
 */
public class TestModel implements Serializable {
    /**
     * Changing this value breaks deserialization of instances written with the old value.
     */
    private static final long serialVersionUID = 5221249175347743798L;

    /**
     * Getters pass fields through unchanged, so any field never set reads as null.
     */
    public String CreateMan;
    public String CreateTime;
    public String DelFlag;
    public String Id;
    public String Name;

    public static final String TYPE_SINGLE = "单选题";
    public static final String TYPE_MULTI = "多选题";
    public static final String TYPE_FILL = "填空题";

    /**
     * 题型: 单选题, 多选题 or 填空题 (see {@link #isMulti()} and {@link #isFill()}).
     */
    public String TypeName;
    /**
     * 选项; empty for a fill-in question. Not stored in the local table.
     */
    @Transient
    public List<TestItemModel> Items;
    /**
     * 正确答案; the server sends it only once the paper is submitted or the exam has ended.
     */
    public String Answer;
    /**
     * 考生答案 as the server recorded it at submission.
     */
    public String UserAnswer;
    /**
     * 是否正确 (1 right, 0 wrong), graded by the server at submission.
     */
    public int IsTrue;

    /**
     * Local: the paper this question belongs to.
     */
    public String PaperId;
    /**
     * Local: the question's place in the paper; the submitted answers follow this order.
     */
    public int SortNo;
    /**
     * Local: the answer the user has given so far ("" when none).
     */
    public String MyAnswer;
    /**
     * Local primary key: PaperId + "#" + Id (the same question may sit in several papers).
     */
    @Id
    @NoAutoIncrement
    public String LocalId;

    public String getCreateMan() {
        return CreateMan;
    }

    public void setCreateMan(String CreateMan) {
        this.CreateMan = CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getDelFlag() {
        return DelFlag;
    }

    public void setDelFlag(String DelFlag) {
        this.DelFlag = DelFlag;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public List<TestItemModel> getItems() {
        return Items;
    }

    public void setItems(List<TestItemModel> items) {
        Items = items;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getUserAnswer() {
        return UserAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        UserAnswer = userAnswer;
    }

    public int getIsTrue() {
        return IsTrue;
    }

    public void setIsTrue(int isTrue) {
        IsTrue = isTrue;
    }

    public String getPaperId() {
        return PaperId;
    }

    /**
     * Also sets LocalId, which is made of the paper and question ids.
     */
    public void setPaperId(String paperId) {
        PaperId = paperId;
        LocalId = makeLocalId(paperId, Id);
    }

    public int getSortNo() {
        return SortNo;
    }

    public void setSortNo(int sortNo) {
        SortNo = sortNo;
    }

    public String getMyAnswer() {
        return MyAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        MyAnswer = myAnswer;
    }

    public String getLocalId() {
        return LocalId;
    }

    public static String makeLocalId(String paperId, String questionId) {
        return paperId + "#" + questionId;
    }

    /**
     * A question without options is answered by typing.
     */
    public boolean isFill() {
        return Items == null || Items.isEmpty() || TYPE_FILL.equals(TypeName);
    }

    /**
     * A choice question whose type names several answers (多选题).
     */
    public boolean isMulti() {
        return !isFill() && TypeName != null && TypeName.contains("多");
    }
}
