/*
 * Wraps a list of FarmerBaseInfoModel rows with the user's FarmerAuthModel permissions and two
 * counts, ContainCount and TotalCount.
 */
package com.quavoro.qyngcom.bean;

import java.util.List;

public class FarmerResultViewModel {

	private FarmerAuthModel Authority;
	/**
	 * Both counts are Strings, not numbers, so callers must parse them before any arithmetic or
	 * comparison.
	 */
	private String ContainCount;
	private List<FarmerBaseInfoModel> List;
	private String TotalCount;

	public FarmerAuthModel getAuthority() {
		return Authority;
	}

	public String getContainCount() {
		return ContainCount;
	}

	public List<FarmerBaseInfoModel> getList() {
		return List;
	}

	public String getTotalCount() {
		return TotalCount;
	}

	public void setAuthority(FarmerAuthModel authority) {
		Authority = authority;
	}

	public void setContainCount(String containCount) {
		ContainCount = containCount;
	}

	public void setList(List<FarmerBaseInfoModel> list) {
		List = list;
	}

	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}
}
