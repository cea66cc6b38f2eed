/*
 * Persistent model of a city the user has saved. It extends LitePal's DataSupport, so instances
 * are saved and queried through LitePal, and it implements Serializable so it can also be passed
 * around as a serialized object. Selection, default and location state are kept as int flags, and
 * boolean views read them so that only the value 1 counts as true. The weather, temperature and
 * edit and button flags hold what the city-switch list shows for each entry.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 *
 * Describe: 本地收藏的城市
 */
public class CityBean extends DataSupport implements Serializable{

    /**
     * A fixed serialVersionUID keeps serialized instances readable after changes to the class that
     * remain compatible.
     */
    private static final long serialVersionUID = -1290507049963988201L;
    private String  areaId;
    private String  nameCn;
    private String  fullNameCn;     //江苏苏州吴中区昆山市
    private String cityCn;      //昆山
    private String  fullCityNameCn; //江苏苏州昆山市
    private String  provCn;     //江苏
    private String  nationCn;   //中国

    /**
     * Stored as an int flag; isCurrentSelected() treats only 1 as selected, and setCurrentSelected
     * documents 1 and 0 as the two values.
     */
    private int  currentSelected;   //当前添加的城市  是否在切换城市中被选中
    private int  isDefault;  //1是，0不是
    /**
     * Raw long with no unit or clock fixed by this class; it is whatever the caller passes to
     * setCreateTime.
     */
    private long createTime;
    /**
     * Primitive boolean, so it is false until setEdit(true) is called.
     */
    private boolean isEdit;    //在城市切换列表中是否为编辑中的item
    private int  isLocation; //1是 0不是定位城市

    private String weather;
    private String temperature;
    /**
     * Setter and getter are named setShowDefaultBtn and isShowDefaultBtn, without the "is"
     * repeated in the setter name.
     */
    private boolean isShowDefaultBtn;

    public void setShowDefaultBtn(boolean showDefaultBtn) {
        isShowDefaultBtn = showDefaultBtn;
    }

    public boolean isShowDefaultBtn() {
        return isShowDefaultBtn;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWeather() {
        return weather;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTemperature() {
        return temperature;
    }

    /**
     * Prints only the name and the three int flags, enough to tell entries apart in logs without
     * the full address fields.
     */
    @Override
    public String toString() {
        return "CityBean{" +
                "nameCn='" + nameCn + '\'' +
                ", currentSelected=" + currentSelected +
                ", isDefault=" + isDefault +
                ", isLocation=" + isLocation +
                '}';
    }

    public void setIsLocation(int isLocation) {
        this.isLocation = isLocation;
    }

    public int getIsLocation() {
        return isLocation;
    }

    /**
     * True only when the stored value is exactly 1; 0, or any other number such as 2, reads as not
     * a location city.
     */
    public boolean isLocation() {
        return isLocation == 1;
    }

    /**
     * Same rule as isLocation(): only 1 means default, so setIsDefault(2) still reads back as
     * false here.
     */
    public boolean isDefault(){
        return isDefault == 1;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getIsDefault() {
        return isDefault;
    }

    /**
     * Same 1-only rule; getCurrentSelected() returns the raw int when the exact stored number is
     * needed.
     */
    public boolean isCurrentSelected() {
        return currentSelected == 1;
    }

    public int getCurrentSelected() {
        return currentSelected;
    }

    /**
     * 1是 当前被选中，0则不是
     * @param currentSelected
     */
    public void setCurrentSelected(int currentSelected) {
        this.currentSelected = currentSelected;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getFullNameCn() {
        return fullNameCn;
    }

    public void setFullNameCn(String fullNameCn) {
        this.fullNameCn = fullNameCn;
    }

    public String getCityCn() {
        return cityCn;
    }

    public void setCityCn(String cityCn) {
        this.cityCn = cityCn;
    }

    public String getFullCityNameCn() {
        return fullCityNameCn;
    }

    public void setFullCityNameCn(String fullCityNameCn) {
        this.fullCityNameCn = fullCityNameCn;
    }

    public String getProvCn() {
        return provCn;
    }

    public void setProvCn(String provCn) {
        this.provCn = provCn;
    }

    public String getNationCn() {
        return nationCn;
    }

    public void setNationCn(String nationCn) {
        this.nationCn = nationCn;
    }

}
