/*
 * Extends Question with three int counters that start at 0 and change only through their setters,
 * which accept any int, negative values included.
 */
package com.quavoro.qyngapp.bean;

public class QuestionsHistory extends Question{
	private int discussCount=0,goodCount=0,saveCount=0;
	
	public int getDiscussCount() {
		return discussCount;
	}
	public int getGoodCount() {
		return goodCount;
	}
	public int getSaveCount() {
		return saveCount;
	}
	public void setDiscussCount(int discussCount) {
		this.discussCount = discussCount;
	}
	public void setGoodCount(int goodCount) {
		this.goodCount = goodCount;
	}
	public void setSaveCount(int saveCount) {
		this.saveCount = saveCount;
	}
}
