/*
 * Pairs one FarmerAuthModel permission set with a list of FarmerCollectInfoReplyModel records, so
 * the rows and the rights to act on them travel in one object.
 */
package com.quavoro.qyngcom.bean;

import java.util.List;

public class FarmerCollecViewModel {

	private FarmerAuthModel Authority;
	private List<FarmerCollectInfoReplyModel> List;

	public FarmerAuthModel getAuthority() {
		return Authority;
	}

	public List<FarmerCollectInfoReplyModel> getList() {
		return List;
	}

	public void setAuthority(FarmerAuthModel authority) {
		Authority = authority;
	}

	public void setList(List<FarmerCollectInfoReplyModel> list) {
		List = list;
	}
}
