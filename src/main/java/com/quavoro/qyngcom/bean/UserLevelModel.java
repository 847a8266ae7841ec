/*
 * Describes one user level: its name, icon URL, score range, introduction text, reward, sort
 * number, delete flag, creator and creation time. All values are public strings with pass-through
 * getters and setters.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class UserLevelModel implements Serializable {

	private static final long serialVersionUID = -2284847159836565199L;
	/**
	 * ID
	 */
	public String Id;
	/**
	 * 等级名称
	 */
	public String LevelName;
	/**
	 * 图标
	 */
	public String PicUrl;
	/**
	 * 最小积分
	 */
	public String MinScore;
	/**
	 * 最大积分
	 */
	public String MaxScore;
	/**
	 * 商品介绍
	 */
	public String GoodIntro;
	/**
	 * 奖励
	 */
	public String Reward;
	/**
	 * 排序号
	 */
	public String SortNo;
	/**
	 * 删除标记
	 */
	public String DelFlag;
	/**
	 * 创建时间
	 */
	public String CreateTime;
	/**
	 * 创建人
	 */
	public String CreateMan;

	public void setId(String Id) {
		this.Id = Id;
	}

	public String getId() {
		return Id;
	}

	public void setLevelName(String LevelName) {
		this.LevelName = LevelName;
	}

	public String getLevelName() {
		return LevelName;
	}

	public void setPicUrl(String PicUrl) {
		this.PicUrl = PicUrl;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	/**
	 * The bounds are strings, so a score must be parsed before any range check; compared as text,
	 * "100" sorts before "20". Nothing here ensures that MinScore is below MaxScore or that the
	 * ranges of different levels do not overlap.
	 */
	public void setMinScore(String MinScore) {
		this.MinScore = MinScore;
	}

	public String getMinScore() {
		return MinScore;
	}

	public void setMaxScore(String MaxScore) {
		this.MaxScore = MaxScore;
	}

	public String getMaxScore() {
		return MaxScore;
	}

	public void setGoodIntro(String GoodIntro) {
		this.GoodIntro = GoodIntro;
	}

	public String getGoodIntro() {
		return GoodIntro;
	}

	public void setReward(String Reward) {
		this.Reward = Reward;
	}

	public String getReward() {
		return Reward;
	}

	/**
	 * SortNo is also text, so ordering levels by it as strings puts "10" ahead of "9" unless it is
	 * parsed first.
	 */
	public void setSortNo(String SortNo) {
		this.SortNo = SortNo;
	}

	public String getSortNo() {
		return SortNo;
	}

	public void setDelFlag(String DelFlag) {
		this.DelFlag = DelFlag;
	}

	public String getDelFlag() {
		return DelFlag;
	}

	public void setCreateTime(String CreateTime) {
		this.CreateTime = CreateTime;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateMan(String CreateMan) {
		this.CreateMan = CreateMan;
	}

	public String getCreateMan() {
		return CreateMan;
	}

}
