/*
 * Manages the list of modules stored through AlmanacDbHelper. initModules seeds a default set of
 * six added modules when the database holds none. The getters read the added and not-added modules
 * from the database on every call. One shared instance is reached through getInstance.
 */
package com.tx.txalmanac.module;

import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.Action;
import com.tx.txalmanac.bean.ModuleItem;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.util.ArrayList;
import java.util.List;

public class ModuleManager {

    private static ModuleManager instance;

    private List<ModuleItem> modules;

    private List<ModuleItem> otherModules;

    private ModuleManager() {
        modules = new ArrayList<>();
        otherModules = new ArrayList<>();

    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from each creating an instance.
     */
    public static ModuleManager getInstance() {
        if (instance == null) {
            synchronized (ModuleManager.class) {
                if (instance == null) {
                    instance = new ModuleManager();
                }
            }
        }
        return instance;
    }

    /**
     * The seeding work is handed to ThreadUtils.execute. It writes only when both queries return
     * null or empty, so once any module row exists, in either list, nothing is overwritten and the
     * user's arrangement is kept.
     */
    public void initModules() {
        ThreadUtils.execute(new Action() {
            @Override
            public void execute() {
                List<ModuleItem> moduleItems = AlmanacDbHelper.getAddedModules();
                List<ModuleItem> otherModuleItems = AlmanacDbHelper.getNotAddedModules();
                if ((moduleItems == null || moduleItems.size() == 0)
                        && (otherModuleItems == null || otherModuleItems.size() == 0)) {

                    // Only moduleItems is filled and saved here; otherModuleItems is not written.
                    if (moduleItems == null) {
                        moduleItems = new ArrayList<>();
                    }
                    // Six defaults, all marked added, with sort values 0 to 5 in the order shown.
                    // Sort order is independent of moduleType: type 3 comes first, then types 1,
                    // 2, 4, 5 and 6.
                    ModuleItem lunarQuery = new ModuleItem();
                    lunarQuery.setAdd(true);
                    lunarQuery.setModuleName("吉日查询");
                    lunarQuery.setModuleType(3);
                    lunarQuery.setSort(0);
                    moduleItems.add(lunarQuery);

                    ModuleItem lunarReminder = new ModuleItem();
                    lunarReminder.setAdd(true);
                    lunarReminder.setModuleName("时辰宜忌");
                    lunarReminder.setModuleType(1);
                    lunarReminder.setSort(1);
                    moduleItems.add(lunarReminder);

                    ModuleItem holidayModuleItem = new ModuleItem();
                    holidayModuleItem.setAdd(true);
                    holidayModuleItem.setModuleName("节假日");
                    holidayModuleItem.setModuleType(2);
                    holidayModuleItem.setSort(2);
                    moduleItems.add(holidayModuleItem);

                    ModuleItem moduleItem = new ModuleItem();
                    moduleItem.setAdd(true);
                    moduleItem.setModuleName("我的提醒");
                    moduleItem.setModuleType(4);
                    moduleItem.setSort(3);
                    moduleItems.add(moduleItem);

                    ModuleItem wuxingModuleItem = new ModuleItem();
                    wuxingModuleItem.setAdd(true);
                    wuxingModuleItem.setModuleName("今日五行");
                    wuxingModuleItem.setModuleType(5);
                    wuxingModuleItem.setSort(4);
                    moduleItems.add(wuxingModuleItem);

                    ModuleItem everyDay = new ModuleItem();
                    everyDay.setAdd(true);
                    everyDay.setModuleName("每日一言");
                    everyDay.setModuleType(6);
                    everyDay.setSort(5);
                    moduleItems.add(everyDay);

                    // The six seeded items are written in one replaceModules call.
                    AlmanacDbHelper.replaceModules(moduleItems);
                }
            }
        });

    }

    /**
     * No result is cached; each call queries the database, so callers see changes made by seeding
     * or by other code.
     */
    public List<ModuleItem> getModules() {
        return AlmanacDbHelper.getAddedModules();
    }

    public List<ModuleItem> getOtherModules() {
        return AlmanacDbHelper.getNotAddedModules();
    }


}
