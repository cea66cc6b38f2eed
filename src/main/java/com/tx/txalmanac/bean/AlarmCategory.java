/*
 * Serializable LitePal record of a category: an id, a name, an isEdit flag and a stored background
 * string, all reached through plain accessors. Unlike AlarmBean, its fields carry no @Expose.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class AlarmCategory extends DataSupport implements Serializable {

	private static final long serialVersionUID = 5253609983622654001L;

	private int id;
	
	private String categoryName;
	
	/**
	 * Exposed as the boolean property edit through setEdit and isEdit, following JavaBean naming.
	 */
	private boolean isEdit;
	
	private String localSelectedBg;
	
	public void setId(int id) {
		this.id = id;
	}
	
	public int getId() {
		return id;
	}
	
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}
	
	public boolean isEdit() {
		return isEdit;
	}
	
	public void setLocalSelectedBg(String localSelectedBg) {
		this.localSelectedBg = localSelectedBg;
	}
	
	public String getLocalSelectedBg() {
		return localSelectedBg;
	}
	
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getCategoryName() {
		return categoryName;
	}
}
