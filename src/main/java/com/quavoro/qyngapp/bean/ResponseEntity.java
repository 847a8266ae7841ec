/*
 * Generic response wrapper holding a success flag, type and info text, a single payload or a list
 * of payloads, and three paging counts. Every field starts with a default, and only data and datas
 * start as null.
 */
package com.quavoro.qyngapp.bean;

import java.util.List;

public class ResponseEntity<T> {
	private boolean isOk = false;
	private String type = "";
	private String info = "";
	private T data = null;
	private List<T> datas = null;
	/**
	 * The paging counts are Integer objects starting at 0; a setter given null stores null, and
	 * unboxing it later throws NullPointerException.
	 */
	private Integer pagesize = 0;
	private Integer pagecount = 0;
	private Integer itemscount = 0;

	public boolean isOk() {
		return isOk;
	}

	public void setOk(boolean isOk) {
		this.isOk = isOk;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public List<T> getDatas() {
		return datas;
	}

	public void setDatas(List<T> datas) {
		this.datas = datas;
	}

	public Integer getPagesize() {
		return pagesize;
	}

	public void setPagesize(Integer pagesize) {
		this.pagesize = pagesize;
	}

	public Integer getPagecount() {
		return pagecount;
	}

	public void setPagecount(Integer pagecount) {
		this.pagecount = pagecount;
	}

	public Integer getItemscount() {
		return itemscount;
	}

	public void setItemscount(Integer itemscount) {
		this.itemscount = itemscount;
	}

}
