/*
 * Serializable holder for one id and six integer permission flags: add, delete and edit, each
 * split into the user's own records and other people's records.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class FarmerAuthModel implements Serializable {

	private static final long serialVersionUID = 3151379792747074373L;
	int AddOther;
	int AddSelf;
	int DelOther;
	int DelSelf;
	int EditOther;
	int EditSelf;
	String Id;


	/**
	 * Returns the serialVersionUID as a hand-written decimal string, not the long field itself, so
	 * the two must be edited together to stay equal.
	 */
	public static String getSerialVersionUID() {
		return "3151379792747074373";
	}

	public int getAddOther() {
		return AddOther;
	}

	public int getAddSelf() {
		return AddSelf;
	}

	public int getDelOther() {
		return DelOther;
	}

	public int getDelSelf() {
		return DelSelf;
	}

	public int getEditOther() {
		return EditOther;
	}

	public int getEditSelf() {
		return EditSelf;
	}

	public String getId() {
		return Id;
	}

	public void setAddOther(int addOther) {
		AddOther = addOther;
	}

	public void setAddSelf(int addSelf) {
		AddSelf = addSelf;
	}

	public void setDelOther(int delOther) {
		DelOther = delOther;
	}

	public void setDelSelf(int delSelf) {
		DelSelf = delSelf;
	}

	public void setEditOther(int editOther) {
		EditOther = editOther;
	}

	public void setEditSelf(int editSelf) {
		EditSelf = editSelf;
	}

	public void setId(String id) {
		Id = id;
	}
}
