/*
 * Persistent, serializable record of one alarm or reminder. It extends LitePal's DataSupport so
 * instances can be saved through that library, and every instance field carries Gson's @Expose, so
 * a Gson built to serialize only exposed fields includes them all. Beyond plain accessors,
 * isUseLunarStart derives a flag from useLunar and getFileList fetches attachments through
 * AlmanacDbHelper by id. Equality and hashing rest on id alone.
 */
package com.tx.txalmanac.bean;

import com.google.gson.annotations.Expose;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AlarmBean extends DataSupport implements Serializable {	

	/**
	 * Fixed so Java serialization stays compatible; changing it makes forms written earlier fail
	 * to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 4585157590155097633L;

	@Expose
	private int id;
	
	@Expose
	private int uid;
	
	@Expose
	private int serverAlarmId;

	
	@Expose
	private long delayTime;

	@Expose
	private long currentCreateTime;

	@Expose
	private String lunarStartMonth;
	@Expose
	private String lunarStartDay;
	@Expose
	private String lunarEndMonth;
	@Expose
	private String  lunarEndDay;
	
	@Expose
	private int useLunar;
	
	
	@Expose
	private String bgFilePath;
	@Expose
	private int isOpen;
	
	@Expose
	private String  alarmRule;
	@Expose
	private String repeat;
	
	@Expose
	private String title;
	
	@Expose
	private String content;
	@Expose
	private int type;
	@Expose
	private long  createTime;

	@Expose
	private long endTimeL;
	@Expose
	private String  endTime;

	@Expose
	private String categoryName;
	
	@Expose
	private String remark;
	
	@Expose
	private String ringName;
	@Expose
	private String ringPath;
	@Expose
	private long  ringSize;
	@Expose
	private long remindTime;
	
	@Expose
	private List<FileAddBean> list = null;
	
	public void setUid(int uid) {
		this.uid = uid;
	}
	public int getUid() {
		return uid;
	}
	
	public void setServerAlarmId(int serverAlarmId) {
		this.serverAlarmId = serverAlarmId;
	}
	public int getServerAlarmId() {
		return serverAlarmId;
	}
	
	public void setDelayTime(long delayTime) {
		this.delayTime = delayTime;
	}
	public long getDelayTime() {
		return this.delayTime;
	}
	
	public long getCurrentCreateTime() {
		return currentCreateTime;
	}
	public void setCurrentCreateTime(long currentCreateTime) {
		this.currentCreateTime = currentCreateTime;
	}
	
	/**
	 * True only when useLunar is exactly 1; 0, 2 or any other value gives false.
	 */
	public boolean isUseLunarStart() {
		return useLunar == 1;
	}
	public void setLunarEndDay(String lunarEndDay) {
		this.lunarEndDay = lunarEndDay;
	}
	public String getLunarEndDay() {
		return lunarEndDay;
	}
	public void setLunarEndMonth(String lunarEndMonth) {
		this.lunarEndMonth = lunarEndMonth;
	}
	public String getLunarEndMonth() {
		return lunarEndMonth;
	}
	public String getRingName() {
		return ringName;
	}
	public void setRingName(String ringName) {
		this.ringName = ringName;
	}
	public String getRingPath() {
		return ringPath;
	}
	public void setRingPath(String ringPath) {
		this.ringPath = ringPath;
	}
	public long getRingSize() {
		return ringSize;
	}
	public void setRingSize(long ringSize) {
		this.ringSize = ringSize;
	}
	public int getUseLunar() {
		return useLunar;
	}
	public void setUseLunar(int useLunar) {
		this.useLunar = useLunar;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getBgFilePath() {
		return bgFilePath;
	}
	public void setBgFilePath(String bgFilePath) {
		this.bgFilePath = bgFilePath;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setLunarStartDay(String lunarStartDay) {
		this.lunarStartDay = lunarStartDay;
	}
	public String getLunarStartDay() {
		return lunarStartDay;
	}
	public void setLunarStartMonth(String lunarStartMonth) {
		this.lunarStartMonth = lunarStartMonth;
	}
	public String getLunarStartMonth() {
		return lunarStartMonth;
	}
	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}
	public int getIsOpen() {
		return this.isOpen;
	}
	public void setEndTimeL(long endTimeL) {
		this.endTimeL = endTimeL;
	}
	public long getEndTimeL() {
		return this.endTimeL;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return this.title;
	}
	public void setList(List<FileAddBean> list) {
		this.list = list;
	}
	public List<FileAddBean> getList() {
		return list;
	}
	
	/**
	 * Looks up the files attached to this alarm by its id.
	 */
	public List<FileAddBean> getFileList() {
		// Calls the helper each time rather than filling the list field, so a bean whose id is
		// still the default 0 passes 0 as the key.
		return AlmanacDbHelper.getFilesByAlarmId(getId());
	}
	public void setAlarmRule(String alarmRule) {
		this.alarmRule = alarmRule;
	}
	public String getAlarmRule() {
		return this.alarmRule;
	}
	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}
	public String getRepeat() {
		return this.repeat;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getCategoryName() {
		return this.categoryName;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getEndTime() {
		return this.endTime;
	}
	public long getCreateTime() {
	    return createTime;
	}
	public void setCreateTime(long  createTime) {
	    this.createTime = createTime;
	}
		
	public void setRemindTime(long remindTime) {
		this.remindTime = remindTime;
	}
	public long getRemindTime() {
		return this.remindTime;
	}

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	@Override
	public boolean equals(Object o) {
		// Identity short-cut first; the class must then match exactly, so a subclass instance
		// never equals an AlarmBean even when the ids match.
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		AlarmBean alarmBean = (AlarmBean) o;

		// Only id is compared: two beans with different titles but both with id 7 are equal, and
		// so are two unsaved beans that both hold the default id 0.
		if (id != alarmBean.id)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Matches equals because both depend only on id, so id 7 hashes to 7; changing id while
		// the bean is in a HashSet or is a HashMap key leaves it in the wrong bucket.
		return id;
	}
}
