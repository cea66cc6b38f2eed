/*
 * Groups AlarmBean lists into five public fields with no initialisers, so each one starts null.
 */
package com.tx.txalmanac.bean;

import java.util.List;

public class AllAlarmData {

	public List<AlarmBean> richengList;
	public List<AlarmBean> naozhongList;
	public List<AlarmBean> beiwangluList;
	public List<AlarmBean> birthdayList;
	public List<AlarmBean> jinianriList;
	
}
