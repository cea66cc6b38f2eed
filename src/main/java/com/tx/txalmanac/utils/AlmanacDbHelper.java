/*
 * Static helpers that read and write local LitePal tables: saved cities, a per-area weather cache,
 * alarms with their categories and attached files, day-message backgrounds, signatures, users,
 * single-row JSON snapshots for holidays, global config and solar terms, and home-screen modules.
 * The class has no fields, so each method works straight against the database. Many save methods
 * follow one upsert pattern: look up a row by a natural key, call save() when none exists, or else
 * copy the found id onto the bean and update that row. Alarm reads are scoped by the uid stored in
 * preferences under "lastLoginUserUid". Rows with uid 0 are local alarms, and a non-zero uid also
 * sees its own rows.
 */
package com.tx.txalmanac.utils;

import android.content.ContentValues;

import com.dh.commonutilslib.PreferenceHelper;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AlarmCategory;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.bean.DayMsgBgBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.GlobalConfigJson;
import com.tx.txalmanac.bean.JieriJsonBean;
import com.tx.txalmanac.bean.ModuleItem;
import com.tx.txalmanac.bean.SignatureBean;
import com.tx.txalmanac.bean.SolarTermJson;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.bean.weather.WeatherCacheData;

import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class AlmanacDbHelper {
    /**
     * Returns true when a city with the same areaId already exists, and leaves that city
     * unchanged. Otherwise it stamps createTime, marks the new city as current-selected, inserts
     * it and returns false. Other rows' currentSelected values are not touched here.
     */
    public static boolean addCityIfAbsent(CityBean cityBean) {
        boolean isExistCity = false;
        List<CityBean> cityBeans = DataSupport.where("areaId=?", cityBean.getAreaId()).find(CityBean.class);
        if (cityBeans.size() == 0) {
            cityBean.setCreateTime(System.currentTimeMillis());
            // The table is read before save(), so an empty result means this is the first city and
            // it becomes the default.
            List<CityBean> cityBeansTemp = DataSupport.findAll(CityBean.class);
            cityBean.setCurrentSelected(1);
            if (cityBeansTemp.size() == 0) {
                cityBean.setIsDefault(1);
            }
            cityBean.save();
        } else {
            isExistCity = true;
        }
        return isExistCity;
    }

    /**
     * Sets isDefault to 0 on every city row with one UPDATE statement.
     */
    public static void clearDefaultCity() {
        ContentValues values = new ContentValues();
        values.put("isDefault", 0);
        DataSupport.updateAll(CityBean.class, values);
    }

    public static void setDefaultCity(CityBean cityBean) {
        // Clearing first means that afterwards only rows with this areaId have isDefault set.
        // addCityIfAbsent keeps areaId unique.
        clearDefaultCity();
        ContentValues values = new ContentValues();
        values.put("isDefault", 1);
        DataSupport.updateAll(CityBean.class, values, "areaId=?", cityBean.getAreaId());
    }

    /**
     * Changes only the summary weather columns of rows with this areaId. An unknown areaId matches
     * no row, so nothing changes.
     */
    public static void updateCityWeather(String areaId, String weather, String temperature) {
        ContentValues values = new ContentValues();
        values.put("weather", weather);
        values.put("temperature", temperature);
        DataSupport.updateAll(CityBean.class, values, "areaId=?", areaId);
    }

    /**
     * Sorts cities oldest first, then moves the first location city to the front. For example,
     * [A(t1), L(t2), B(t3)] becomes [L, A, B].
     */
    public static List<CityBean> getCityList() {
        List<CityBean> cityBeans = DataSupport.order("createTime asc").find(CityBean.class);
        CityBean locationCity = null;
        for (int i = 0; i < cityBeans.size(); i++) {
            CityBean cityBean = cityBeans.get(i);
            if (cityBean.isLocation()) {
                locationCity = cityBean;
                // Breaking right after remove() keeps the loop from reading the shifted index.
                // Only one location city is moved.
                cityBeans.remove(i);
                break;
            }
        }
        if (locationCity != null) {
            cityBeans.add(0, locationCity);
        }
        return cityBeans;
    }

    public static CityBean getDefaultCity() {
        CityBean returnCity = null;
        // Returns the first row flagged as default, or null when no city is default.
        List<CityBean> cityBeans = DataSupport.where("isDefault=?", "1").find(CityBean.class);
        if (cityBeans.size() > 0) {
            returnCity = cityBeans.get(0);
        }
        return returnCity;
    }

    public static List<CityBean> getAllCities() {
        return DataSupport.findAll(CityBean.class);
    }

    public static void deleteCity(String areaId) {
        DataSupport.deleteAll(CityBean.class, "areaId=?", areaId);
    }

    public static List<CityBean> getCitiesByAreaId(String areaId) {
        return DataSupport.where("areaId=?", areaId).find(CityBean.class);
    }

    public static List<CityBean> getLocationCities() {
        // Location cities are stored with isLocation as 1, which is the same flag that getCityList
        // tests through isLocation().
        List<CityBean> cityBeans = DataSupport.where("isLocation=1").find(CityBean.class);
        return cityBeans;
    }

    public static void deleteLocationCities() {
        DataSupport.deleteAll(CityBean.class, "isLocation=1");
    }

    /**
     * Upserts the observation payload for an area. An existing row gets only observeData and
     * updateObserveTime rewritten, and the forecast columns already cached are kept.
     */
    public static void saveObserveData(String areaId, String observeData) {
        if (DataSupport.where("areaId=?", areaId).count(WeatherCacheData.class) == 0) {
            WeatherCacheData weatherCacheData = new WeatherCacheData();
            weatherCacheData.setAreaId(areaId);
            weatherCacheData.setObserveData(observeData);
            // The write time is stored next to each payload, so each of the five cached data kinds
            // has its own timestamp.
            weatherCacheData.setUpdateObserveTime(System.currentTimeMillis());
            weatherCacheData.save();
        } else {
            ContentValues values = new ContentValues();
            values.put("observeData", observeData);
            values.put("updateObserveTime", System.currentTimeMillis());
            DataSupport.updateAll(WeatherCacheData.class, values, "areaId=?", areaId);
        }
    }

    /**
     * This follows the same upsert as saveObserveData. A row created here holds only the seven-day
     * payload until the other save methods fill their own columns.
     */
    public static void saveSevenDayData(String areaId, String sevenDayData) {
        if (DataSupport.where("areaId=?", areaId).count(WeatherCacheData.class) == 0) {
            WeatherCacheData weatherCacheData = new WeatherCacheData();
            weatherCacheData.setSevenDayData(sevenDayData);
            weatherCacheData.setAreaId(areaId);
            weatherCacheData.setUpdateSevenTime(System.currentTimeMillis());
            weatherCacheData.save();
        } else {
            ContentValues values = new ContentValues();
            values.put("sevenDayData", sevenDayData);
            values.put("updateSevenTime", System.currentTimeMillis());
            DataSupport.updateAll(WeatherCacheData.class, values, "areaId=?", areaId);
        }
    }

    /**
     * Upsert for the hourly forecast, which owns hourFcData and updateHourTime.
     */
    public static void saveHourForecastData(String areaId, String hourForecastData) {
        if (DataSupport.where("areaId=?", areaId).count(WeatherCacheData.class) == 0) {
            WeatherCacheData weatherCacheData = new WeatherCacheData();
            weatherCacheData.setHourFcData(hourForecastData);
            weatherCacheData.setAreaId(areaId);
            weatherCacheData.setUpdateHourTime(System.currentTimeMillis());
            weatherCacheData.save();
        } else {
            ContentValues values = new ContentValues();
            values.put("hourFcData", hourForecastData);
            values.put("updateHourTime", System.currentTimeMillis());
            DataSupport.updateAll(WeatherCacheData.class, values, "areaId=?", areaId);
        }
    }

    /**
     * Upsert for past weather, which owns pastWeatherData and updatePastTime.
     */
    public static void savePastWeatherData(String areaId, String pastWeaterData) {
        if (DataSupport.where("areaId=?", areaId).count(WeatherCacheData.class) == 0) {
            WeatherCacheData weatherCacheData = new WeatherCacheData();
            weatherCacheData.setPastWeatherData(pastWeaterData);
            weatherCacheData.setAreaId(areaId);
            weatherCacheData.setUpdatePastTime(System.currentTimeMillis());
            weatherCacheData.save();
        } else {
            ContentValues values = new ContentValues();
            values.put("pastWeatherData", pastWeaterData);
            values.put("updatePastTime", System.currentTimeMillis());
            DataSupport.updateAll(WeatherCacheData.class, values, "areaId=?", areaId);
        }
    }

    /**
     * Upsert for weather indices, which owns weatherIndexData and updateIndexTime.
     */
    public static void saveWeatherIndexData(String areaId, String weatherIndexData) {
        if (DataSupport.where("areaId=?", areaId).count(WeatherCacheData.class) == 0) {
            WeatherCacheData weatherCacheData = new WeatherCacheData();
            weatherCacheData.setWeatherIndexData(weatherIndexData);
            weatherCacheData.setAreaId(areaId);
            weatherCacheData.setUpdateIndexTime(System.currentTimeMillis());
            weatherCacheData.save();
        } else {
            ContentValues values = new ContentValues();
            values.put("weatherIndexData", weatherIndexData);
            values.put("updateIndexTime", System.currentTimeMillis());
            DataSupport.updateAll(WeatherCacheData.class, values, "areaId=?", areaId);
        }
    }

    public static void deleteWeatherCache(String areaId) {
        DataSupport.deleteAll(WeatherCacheData.class, "areaId=?", areaId);
    }

    /**
     * The save methods above insert only when the area has no row, so callers read the first
     * element of this list.
     */
    public static List<WeatherCacheData> getWeatherCache(String areaId) {
        return DataSupport.where("areaId=?", areaId).find(WeatherCacheData.class);
    }

    public static List<AlarmBean> getAlarmsByTypeAndCategory(int type, String categoryName) {
        List<AlarmBean> alarmBeans;
        // This literal is the category label that drops the category filter and returns every
        // alarm of the type. categoryName must not be null, because equals is called on it.
        if (categoryName.equals("全部")) {
            alarmBeans = DataSupport.where("type=?", String.valueOf(type)).order("createTime asc").find(AlarmBean.class);
        } else {
            alarmBeans = DataSupport.where("type=? and categoryName=?", String.valueOf(type), categoryName).order("createTime asc").find(AlarmBean.class);
        }
        return alarmBeans;
    }

    public static List<AlarmBean> getOpenAlarmsByType(int type) {
        // A uid of 0 means no stored login, and then only local uid=0 alarms are returned. Any
        // other uid also brings in that account's alarms.
        int uid = PreferenceHelper.getInstance().getInt("lastLoginUserUid");
        if (uid == 0)
            return DataSupport.where("type=? and isOpen==1 and uid=0", String.valueOf(type)).order("remindTime asc").find(AlarmBean.class);
        else
            return DataSupport.where("type=? and isOpen==1 and (uid=0 or uid=?)", String.valueOf(type), String.valueOf(uid)).order("remindTime asc").find(AlarmBean.class);
    }

    public static List<AlarmBean> getAlarmsByType(int type) {
        // Same uid scoping as getOpenAlarmsByType, but closed alarms are included.
        int uid = PreferenceHelper.getInstance().getInt("lastLoginUserUid");
        if (uid == 0)
            return DataSupport.where("type=? and uid=0", String.valueOf(type)).order("remindTime asc").find(AlarmBean.class);
        else
            return DataSupport.where("type=? and (uid=0 or uid=?)", String.valueOf(type), String.valueOf(uid)).order("remindTime asc").find(AlarmBean.class);
    }

    public static List<AlarmBean> getAlarmsForCurrentUser() {
        // Same uid scoping, across all alarm types.
        int uid = PreferenceHelper.getInstance().getInt("lastLoginUserUid");
        if (uid == 0)
            return DataSupport.where("uid=0").order("remindTime asc").find(AlarmBean.class);
        else
            return DataSupport.where("uid=0 or uid=?", String.valueOf(uid)).order("remindTime asc").find(AlarmBean.class);
    }

    public static List<AlarmBean> getAllAlarms() {
        // Ignores uid, so it returns alarms of every account and the local ones.
        return DataSupport.findAll(AlarmBean.class);
    }

    public static List<AlarmBean> getOpenAlarmsForCurrentUser() {
        // Same uid scoping, limited to alarms whose isOpen is 1.
        int uid = PreferenceHelper.getInstance().getInt("lastLoginUserUid");
        if (uid == 0)
            return DataSupport.where("isOpen=1 and uid=0").order("remindTime asc").find(AlarmBean.class);
        else
            return DataSupport.where("isOpen=1 and (uid=0 or uid=?)", String.valueOf(uid)).order("remindTime asc").find(AlarmBean.class);
    }

    public static boolean saveAlarm(AlarmBean alarmBean) {
        // The result of save() is not passed on, so the method returns true either way.
        alarmBean.save();
        return true;
    }

    /**
     * A server alarm is identified by serverAlarmId together with uid. A match is overwritten in
     * place; otherwise the bean is inserted as a new row.
     */
    public static void saveOrUpdateServerAlarm(int serverAlarmId, int uid, AlarmBean alarmBean) {
        List<AlarmBean> alarmBeans = DataSupport.where("serverAlarmId=? and uid=?", String.valueOf(serverAlarmId), String.valueOf(uid)).find(AlarmBean.class);
        if (alarmBeans.size() == 0) {
            saveAlarm(alarmBean);
        } else {
            // Copying the local id onto the bean lets the caller see the row it now refers to.
            // update(id) then rewrites that row.
            alarmBean.setId(alarmBeans.get(0).getId());
            alarmBean.update(alarmBean.getId());
        }
    }

    public static void updateAlarm(AlarmBean alarmBean, int alarmId) {
        alarmBean.update(alarmId);
    }

    public static void deleteAlarm(int alarmId) {
        // Removes only the alarm row. Its attached files are removed separately through
        // deleteFilesByAlarmId.
        DataSupport.deleteAll(AlarmBean.class, "id=?", String.valueOf(alarmId));
    }

    public static void deleteAlarmsByUid(int uid) {
        DataSupport.deleteAll(AlarmBean.class, "uid=?", String.valueOf(uid));
    }

    public static void deleteUserAlarms() {
        // Removes alarms of logged-in accounts (uid greater than 0) and keeps local uid=0 alarms.
        DataSupport.deleteAll(AlarmBean.class, "uid>0");
    }

    public static void deleteFilesByAlarmId(int alarmId) {
        // alarmbean_id is the column that links a file row to its alarm's id.
        DataSupport.deleteAll(FileAddBean.class, "alarmbean_id=?", String.valueOf(alarmId));
    }

    /**
     * Returns true when a category with this name already exists, in which case nothing is saved.
     * It returns false after inserting a new category.
     */
    public static boolean saveCategory(AlarmCategory alarmCategory) {
        boolean isExistCategory = false;
        List<AlarmCategory> alarmCategoryList = DataSupport.where("categoryName=?", alarmCategory.getCategoryName()).find(AlarmCategory.class);
        if (alarmCategoryList.size() == 0) {
            alarmCategory.save();
        } else {
            isExistCategory = true;
        }
        return isExistCategory;
    }

    public static List<AlarmCategory> getAllCategories() {
        List<AlarmCategory> alarmCategories = DataSupport.findAll(AlarmCategory.class);
        return alarmCategories;
    }

    /**
     * Renames every category row matching oldCategory and sets its background, then returns the
     * full refreshed list. Alarms that store the old categoryName are not changed here.
     */
    public static List<AlarmCategory> updateCategory(String oldCategory, String currentCategory, String localSelectedBg) {
        ContentValues values = new ContentValues();
        values.put("categoryName", currentCategory);
        values.put("localSelectedBg", localSelectedBg);
        DataSupport.updateAll(AlarmCategory.class, values, "categoryName=?", oldCategory);
        return getAllCategories();
    }

    public static void deleteCategory(String categoryName) {
        // Alarms that still carry this categoryName are left as they are.
        DataSupport.deleteAll(AlarmCategory.class, "categoryName=?", categoryName);
    }

    public static void updateAlarmBg(String bigFileUrl, int alarmId) {
        ContentValues values = new ContentValues();
        values.put("bgFilePath", bigFileUrl);
        DataSupport.updateAll(AlarmBean.class, values, "id=?", String.valueOf(alarmId));
    }

    public static void updateAlarmOpen(int isOpen, int alarmId) {
        ContentValues values = new ContentValues();
        // isOpen is expected to be 1 or 0, which matches the isOpen=1 filters in the open-alarm
        // queries.
        values.put("isOpen", isOpen);
        DataSupport.updateAll(AlarmBean.class, values, "id=?", String.valueOf(alarmId));
    }

    public static void deleteFileAdd(long fileAddId) {
        DataSupport.deleteAll(FileAddBean.class, "id=?", String.valueOf(fileAddId));
    }

    public static List<AlarmBean> getAlarmsByUid(int uid) {
        return DataSupport.where("uid=?", String.valueOf(uid)).find(AlarmBean.class);
    }

    public static void updateFileLocalPath(long fileId, String localPath) {
        ContentValues values = new ContentValues();
        values.put("localPath", localPath);
        DataSupport.updateAll(FileAddBean.class, values, "id=?", String.valueOf(fileId));
    }

    public static void updateFilePath(long id, String path) {
        ContentValues values = new ContentValues();
        values.put("path", path);
        DataSupport.updateAll(FileAddBean.class, values, "id=?", String.valueOf(id));
    }

    /**
     * An id of 0 means the bean was never stored, so it is inserted. A non-zero id is inserted
     * only when no row has that id. An existing row is never updated here.
     */
    public static void saveFileAdd(FileAddBean fileAdd) {
        if (fileAdd.getId() == 0) {
            fileAdd.save();
        } else {
            List<FileAddBean> fileAddBeanList = DataSupport.where("id=?", String.valueOf(fileAdd.getId())).find(FileAddBean.class);
            if (fileAddBeanList.size() == 0) {
                fileAdd.save();
            }
        }
    }

    public static List<FileAddBean> getFilesByAlarmId(int alarmId) {
        return DataSupport.where("alarmbean_id=?", String.valueOf(alarmId)).find(FileAddBean.class);
    }

    public static void saveOrUpdateFile(int alarmId, String path, FileAddBean fileAddBean) {
        // Files are keyed by their alarm together with their path. The same path under the same
        // alarm updates the existing row instead of adding a duplicate.
        List<FileAddBean> fileAddBeans = DataSupport.where("alarmbean_id=? and path=?", String.valueOf(alarmId), path).find(FileAddBean.class);
        if (fileAddBeans.size() == 0) {
            fileAddBean.save();
        } else {
            fileAddBean.setId(fileAddBeans.get(0).getId());
            fileAddBean.update(fileAddBean.getId());
        }
    }


    public static void replaceDayMsgBgs(List<DayMsgBgBean> dayMsgBgBeanList) {
        // Replaces the whole table with the given list. An empty list leaves the table empty.
        DataSupport.deleteAll(DayMsgBgBean.class);
        DataSupport.saveAll(dayMsgBgBeanList);
    }

    public static int countDayMsgBgs() {
        return DataSupport.count(DayMsgBgBean.class);
    }

    public static DayMsgBgBean getDayMsgBgByTitle(String title) {
        DayMsgBgBean dayMsgBgBean;
        // Returns the first background with this title, or null.
        List<DayMsgBgBean> dayMsgBgBeanList = DataSupport.where("title=?", title).find(DayMsgBgBean.class);
        if (dayMsgBgBeanList.size() > 0) {
            dayMsgBgBean = dayMsgBgBeanList.get(0);
        } else {
            dayMsgBgBean = null;
        }
        return dayMsgBgBean;
    }

    public static void saveSignature(SignatureBean signatureBean) {
        // Keeps one signature row per uid. A second save for the same uid overwrites the first
        // row's id slot instead of adding a row.
        List<SignatureBean> signatureBeanList = DataSupport.where("uid=?", String.valueOf(signatureBean.getUid())).find(SignatureBean.class);
        if (signatureBeanList.size() == 0) {
            signatureBean.save();
        } else {
            signatureBean.setId(signatureBeanList.get(0).getId());
            signatureBean.update(signatureBean.getId());
        }
    }

    public static String getSignature(int userId) {
        // This fixed placeholder text is returned when the user has no stored signature.
        String signature = "您还没有设置您的个性签名~";
        List<SignatureBean> signatureBeanList = DataSupport.where("uid=?", String.valueOf(userId)).find(SignatureBean.class);
        if (signatureBeanList.size() > 0) {
            signature = signatureBeanList.get(0).getSignature();
        }
        return signature;
    }

    public static List<User> getUsersByUid(int uid) {
        // Returns users with this uid, newest createTime first. resetSelectedUsers uses uid 0 for
        // local users.
        return DataSupport.where("uid=?", String.valueOf(uid)).order("createTime desc").find(User.class);
    }

    public static User getUserById(int id) {
        User user = null;
        List<User> userList = DataSupport.where("id=?", String.valueOf(id)).find(User.class);
        if (userList.size() > 0) {
            user = userList.get(0);
        }
        return user;
    }

    public static User getUserByNameAndUid(String userName, int uid) {
        List<User> userList = DataSupport.where("uid=? and username=?", String.valueOf(uid),
                userName).find(User.class);
        // Returns the first match or null.
        return userList.size() == 0 ? null : userList.get(0);
    }

    /**
     * Clears isSelected for local uid=0 users and for one account: the session user if there is
     * one, otherwise the uid stored in preferences. setToDefault is needed because LitePal's
     * update skips fields that hold their Java default value, so assigning false alone would not
     * be written.
     */
    public static void resetSelectedUsers() {
        List<User> usersTemp = getUsersByUid(0);
        for (User user : usersTemp) {
            user.setToDefault("isSelected");
            user.update(user.getId());
        }

        // The live session's uid takes precedence over the stored last-login uid.
        if (UserSession.getInstance().hasUser()) {
            usersTemp = getUsersByUid(UserSession.getInstance().getCurrentUser().getUid());
            for (User user : usersTemp) {
                user.setToDefault("isSelected");
                user.update(user.getId());
            }
        } else {
            int loginUid = PreferenceHelper.getInstance().getInt("lastLoginUserUid");
            if (loginUid != 0) {
                usersTemp = getUsersByUid(loginUid);
                for (User user : usersTemp) {
                    user.setToDefault("isSelected");
                    user.update(user.getId());
                }
            }
            for (User user : usersTemp) {
                user.setToDefault("isSelected");
                user.update(user.getId());
            }
        }
    }

    public static User saveUser(User user) {
        // Users are scoped to the session uid, or to 0 when no one is logged in. The same username
        // under another uid counts as a different user.
        int currentUid = 0;
        if (UserSession.getInstance().hasUser()) {
            currentUid = UserSession.getInstance().getCurrentUser().getUid();
        }
        User userTemp = getUserByNameAndUid(user.getUsername(), currentUid);
        if (userTemp == null) {
            user.save();
        } else {
            user.setId(userTemp.getId());
            user.update(user.getId());
            // After an update the row is read back, so the returned object reflects what is
            // stored, including fields that update() left unchanged. On insert the passed object
            // itself is returned.
            user = getUserByNameAndUid(user.getUsername(), currentUid);
        }
        return user;
    }

    public static int deleteUser(String username, int uid) {
        // Returns the number of rows deleted, which is 0 when nothing matched.
        return DataSupport.deleteAll(User.class, "username=? and uid=?", username, String.valueOf(uid));
    }

    public static void updateUser(User user) {
        user.update(user.getId());
    }

    public static void updateUserSelected(String username, int uid, boolean isSelected) {
        ContentValues values = new ContentValues();
        values.put("isSelected", isSelected);
        DataSupport.updateAll(User.class, values, "username=? and uid=?", username, String.valueOf(uid));
    }

    public static void updateLocalUserSelected(String username, boolean isSelected) {
        ContentValues values = new ContentValues();
        values.put("isSelected", isSelected);
        // Matches rows whose uid column is NULL, not rows with uid 0.
        DataSupport.updateAll(User.class, values, "username=? and uid is NULL", username);
    }

    /**
     * Map keys are used directly as User column names and values are written as strings. The
     * return value is the number of updated rows.
     */
    public static int updateUserFields(String username, int uid, Map<String, String> map) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            values.put(entry.getKey(), entry.getValue());
        }
        return DataSupport.updateAll(User.class, values, "uid=? and username=?", String.valueOf(uid), username);
    }


    /**
     * Same as updateUserFields, but selects the single row by its local id.
     */
    public static void updateUserFieldsById(int id, Map<String, String> map) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            values.put(entry.getKey(), entry.getValue());
        }
        DataSupport.updateAll(User.class, values, "id=?", String.valueOf(id));
    }

    /**
     * Same as updateUserFields, but updates every user row that has this uid.
     */
    public static void updateUserFieldsByUid(int uid, Map<String, String> map) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            values.put(entry.getKey(), entry.getValue());
        }
        DataSupport.updateAll(User.class, values, "uid=?", String.valueOf(uid));
    }

    public static JieriJsonBean getJieriByYear(int year) {
        List<JieriJsonBean> jieriJsonBeanList = DataSupport.where("year=?", String.valueOf(year)).find(JieriJsonBean.class);
        return jieriJsonBeanList.size() == 0 ? null : jieriJsonBeanList.get(0);
    }

    /**
     * Keeps one holiday snapshot per year, updating the stored row for that year when one exists.
     */
    public static void saveJieri(JieriJsonBean jieriJsonBean) {
        JieriJsonBean jieriJsonBeanDb = getJieriByYear(jieriJsonBean.getYear());
        if (jieriJsonBeanDb != null) {
            jieriJsonBean.setId(jieriJsonBeanDb.getId());
            jieriJsonBean.update(jieriJsonBeanDb.getId());
        } else {
            jieriJsonBean.save();
        }
    }

    /**
     * The table is used as a single-row store, so the first row, or null, is the config.
     */
    public static GlobalConfigJson getGlobalConfig() {
        List<GlobalConfigJson> globalConfigJsonList = DataSupport.findAll(GlobalConfigJson.class);
        return globalConfigJsonList.size() == 0 ? null : globalConfigJsonList.get(0);
    }

    /**
     * Reuses the id of the existing row so the table keeps one config row.
     */
    public static void saveGlobalConfig(GlobalConfigJson globalConfigJson) {
        GlobalConfigJson globalConfigJsonDb = getGlobalConfig();
        if (globalConfigJsonDb != null) {
            globalConfigJson.setId(globalConfigJsonDb.getId());
            globalConfigJson.update(globalConfigJsonDb.getId());
        } else {
            globalConfigJson.save();
        }
    }

    public static SolarTermJson getSolarTerm() {
        List<SolarTermJson> solarTermJsonList = DataSupport.findAll(SolarTermJson.class);
        return solarTermJsonList.size() == 0 ? null : solarTermJsonList.get(0);
    }

    /**
     * Single-row upsert, the same as saveGlobalConfig.
     */
    public static void saveSolarTerm(SolarTermJson solarTermJson) {
        SolarTermJson solarTermJsonDb = getSolarTerm();
        if (solarTermJsonDb != null) {
            solarTermJson.setId(solarTermJsonDb.getId());
            solarTermJson.update(solarTermJsonDb.getId());
        } else {
            solarTermJson.save();
        }
    }

    /**
     * Replaces every module row with the given list.
     */
    public static void replaceModules(List<ModuleItem> moduleItemList) {
        DataSupport.deleteAll(ModuleItem.class);
        DataSupport.saveAll(moduleItemList);
    }

    /**
     * Issues one UPDATE per item and writes only sort, matched by moduleType. A module missing
     * from the table is silently skipped.
     */
    public static void updateModuleSort(List<ModuleItem> moduleItemList) {
        for (ModuleItem moduleItem : moduleItemList) {
            ContentValues values = new ContentValues();
            values.put("sort", moduleItem.getSort());
            DataSupport.updateAll(ModuleItem.class, values, "moduleType=?", String.valueOf(moduleItem.getModuleType()));
        }
    }

    public static void updateModuleAdded(ModuleItem moduleItem) {
        ContentValues values = new ContentValues();
        // LitePal stores the boolean as 1 or 0, which is what the isAdd=1 and isAdd=0 queries
        // below match.
        values.put("isAdd", moduleItem.isAdd());
        DataSupport.updateAll(ModuleItem.class, values, "moduleType=?", String.valueOf(moduleItem.getModuleType()));
    }

    /**
     * Writes isAdd and sort together in one statement.
     */
    public static void updateModuleState(ModuleItem moduleItem) {
        ContentValues values = new ContentValues();
        values.put("isAdd", moduleItem.isAdd());
        values.put("sort", moduleItem.getSort());
        DataSupport.updateAll(ModuleItem.class, values, "moduleType=?", String.valueOf(moduleItem.getModuleType()));
    }

    public static List<ModuleItem> getAddedModules() {
        // Added modules come back in their saved sort order, while not-added ones below have no
        // ordering.
        return DataSupport.where("isAdd=1").order("sort asc").find(ModuleItem.class);
    }

    public static List<ModuleItem> getNotAddedModules() {
        return DataSupport.where("isAdd=0").find(ModuleItem.class);
    }
}
