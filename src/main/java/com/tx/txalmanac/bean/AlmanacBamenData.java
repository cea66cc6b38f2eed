/*
 * Holds a list of BamenItem entries, each pairing a rizhu string with one BamenSubItem of eight
 * string fields. The outer list starts empty and has no setter, so callers fill it by adding to
 * what getList returns.
 */
package com.tx.txalmanac.bean;

import java.util.ArrayList;
import java.util.List;

public class AlmanacBamenData {
	
	/**
	 * Created once and never replaced, so getList never returns null.
	 */
	private List<BamenItem> list = new ArrayList<BamenItem>();
	
	/**
	 * Returns the field itself, not a copy, so anything a caller adds changes this object's
	 * contents.
	 */
	public List<BamenItem> getList() {
		return list;
	}

	public static class BamenItem {
		
		private String rizhu;
		private BamenSubItem bamenSubItem;
		
		public void setRizhu(String rizhu) {
			this.rizhu = rizhu;
		}
		
		public String getRizhu() {
			return rizhu;
		}

		public BamenSubItem getBamenSubItem() {
			return bamenSubItem;
		}

		public void setBamenSubItem(BamenSubItem bamenSubItem) {
			this.bamenSubItem = bamenSubItem;
		}
		
	}

	public static class BamenSubItem {

		private String xiu;
		private String jing_se;
		private String sheng;
		private String si;
		private String shang;
		private String jing_ya;
		private String du;
		private String kai;

		public String getXiu() {
			return xiu;
		}

		public void setXiu(String xiu) {
			this.xiu = xiu;
		}

		public String getJing_se() {
			return jing_se;
		}

		public void setJing_se(String jing_se) {
			this.jing_se = jing_se;
		}

		public String getSheng() {
			return sheng;
		}

		public void setSheng(String sheng) {
			this.sheng = sheng;
		}

		public String getSi() {
			return si;
		}

		public void setSi(String si) {
			this.si = si;
		}

		public String getShang() {
			return shang;
		}

		public void setShang(String shang) {
			this.shang = shang;
		}

		public String getJing_ya() {
			return jing_ya;
		}

		/**
		 * The parameter name differs from the field, so the assignment needs no this prefix; it
		 * still writes jing_ya.
		 */
		public void setJing_ya(String jingYa) {
			jing_ya = jingYa;
		}

		public String getDu() {
			return du;
		}

		public void setDu(String du) {
			this.du = du;
		}

		public String getKai() {
			return kai;
		}

		public void setKai(String kai) {
			this.kai = kai;
		}

	}
}
