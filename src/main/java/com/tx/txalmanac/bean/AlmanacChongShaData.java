/*
 * Serializable holder for one record of strings. sxIndex is stored beside shengxiao and
 * xiangchongIndex beside xiangchong, but the class keeps no link between each index and its
 * string, so callers must set both.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

public class AlmanacChongShaData implements Serializable {

	/**
	 * Pins the serialized form; changing it breaks deserializing instances written earlier.
	 */
	private static final long serialVersionUID = -6095577399320498948L;
	private String name;
	private String shengxiao;
	private int sxIndex;
	private String xiangchong;
	private int xiangchongIndex;
	private String shafang;

	public String getXiangchong() {
		return xiangchong;
	}

	public void setXiangchong(String xiangchong) {
		this.xiangchong = xiangchong;
	}

	public int getXiangchongIndex() {
		return xiangchongIndex;
	}

	public void setXiangchongIndex(int xiangchongIndex) {
		this.xiangchongIndex = xiangchongIndex;
	}

	public String getShafang() {
		return shafang;
	}

	public void setShafang(String shafang) {
		this.shafang = shafang;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShengxiao() {
		return shengxiao;
	}

	public void setShengxiao(String shengxiao) {
		this.shengxiao = shengxiao;
	}

	public int getSxIndex() {
		return sxIndex;
	}

	public void setSxIndex(int sxIndex) {
		this.sxIndex = sxIndex;
	}
}
