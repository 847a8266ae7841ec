/*
 * Describes one listing: id, name and status, begin and end times both as text and as long stamps,
 * select and fill counts, total score, right and wrong answer counts, and a submit marker. Static
 * constants give the values used for the marker and the status.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class TestListModel implements Serializable {

	private static final long serialVersionUID = 300643481119112924L;

	/**
	 * SUBMIT_NO and SUBMIT_YES are plain ints; IsSubmit starts at 0, so a new instance equals
	 * SUBMIT_NO until setIsSubmit(1) is called.
	 */
	public static final int SUBMIT_NO = 0;// 未提交
	public static final int SUBMIT_YES = 1;// 已提交

	/**
	 * These read in progress, ended and not started; Status is a String, so matching it against
	 * them needs equals, not ==.
	 */
	public static final String STATUS_DOIN = "进行中";
	public static final String STATUS_END = "已结束";
	public static final String STATUS_UNSTART = "未开始";

	String Id;
	String Name;
	String Status;
	String BeginTime;
	String EndTime;
	
	/**
	 * The long stamps start at 0 and are set separately from BeginTime and EndTime; nothing here
	 * derives one from the other.
	 */
	private long BeginTimeStamp;
	private long EndTimeStamp;
	
	int SelectCount;
	int FillCount;
	int TotalScore;
	int RightAnswerCount;
	int WrongAnswerCount;
	int IsSubmit;

	/**
	 * Returns the digits of serialVersionUID as a string literal instead of reading the constant,
	 * so any change to serialVersionUID must be repeated here by hand.
	 */
	public static String getSerialversionuid() {
		return "300643481119112924";
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getBeginTime() {
		return BeginTime;
	}

	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public int getSelectCount() {
		return SelectCount;
	}

	public void setSelectCount(int selectCount) {
		SelectCount = selectCount;
	}

	public int getFillCount() {
		return FillCount;
	}

	public void setFillCount(int fillCount) {
		FillCount = fillCount;
	}

	public int getTotalScore() {
		return TotalScore;
	}

	public void setTotalScore(int totalScore) {
		TotalScore = totalScore;
	}

	public int getRightAnswerCount() {
		return RightAnswerCount;
	}

	public void setRightAnswerCount(int rightAnswerCount) {
		RightAnswerCount = rightAnswerCount;
	}

	public int getWrongAnswerCount() {
		return WrongAnswerCount;
	}

	public void setWrongAnswerCount(int wrongAnswerCount) {
		WrongAnswerCount = wrongAnswerCount;
	}

	public int getIsSubmit() {
		return IsSubmit;
	}

	public void setIsSubmit(int isSubmit) {
		IsSubmit = isSubmit;
	}

	public long getBeginTimeStamp() {
		return BeginTimeStamp;
	}

	public void setBeginTimeStamp(long beginTimeStamp) {
		BeginTimeStamp = beginTimeStamp;
	}

	public long getEndTimeStamp() {
		return EndTimeStamp;
	}

	public void setEndTimeStamp(long endTimeStamp) {
		EndTimeStamp = endTimeStamp;
	}

}
