package com.tx.txalmanac.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.tx.txalmanac.bean.AlarmBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Reminders as the app keeps them on the device: AlmanacDbHelper saving, finding, updating and
 * deleting AlarmBean rows in the app's database.
 */
@RunWith(RobolectricTestRunner.class)
// MyApplication does not compile yet; LitePalApplication is the base it reaches the database through.
@Config(application = LitePalApplication.class)
public class AlarmStorageTest {

    private static AlarmBean alarm(String title, int type, String category, long createTime) {
        AlarmBean alarm = new AlarmBean();
        alarm.setTitle(title);
        alarm.setType(type);
        alarm.setCategoryName(category);
        alarm.setCreateTime(createTime);
        alarm.setIsOpen(1);
        return alarm;
    }

    @Test
    public void remindersAreSavedListedSwitchedOffAndDeleted() {
        AlarmBean later = alarm("dentist", 4, "health", 2000L);
        AlarmBean sooner = alarm("run", 4, "sport", 1000L);
        AlmanacDbHelper.saveAlarm(later);
        AlmanacDbHelper.saveAlarm(sooner);
        AlmanacDbHelper.saveAlarm(alarm("shopping list", 6, "health", 500L));
        assertNotEquals(later.getId(), sooner.getId());

        // 全部 lists every reminder of the type, oldest first; a category narrows it down.
        List<AlarmBean> all = AlmanacDbHelper.getAlarmsByTypeAndCategory(4, "全部");
        assertEquals(2, all.size());
        assertEquals("run", all.get(0).getTitle());
        assertEquals("dentist", all.get(1).getTitle());
        List<AlarmBean> health = AlmanacDbHelper.getAlarmsByTypeAndCategory(4, "health");
        assertEquals(1, health.size());
        assertEquals(later.getId(), health.get(0).getId());

        AlmanacDbHelper.updateAlarmOpen(0, later.getId());
        assertEquals(0, AlmanacDbHelper.getAlarmsByTypeAndCategory(4, "health").get(0).getIsOpen());

        AlmanacDbHelper.deleteAlarm(later.getId());
        List<AlarmBean> left = AlmanacDbHelper.getAlarmsByTypeAndCategory(4, "全部");
        assertEquals(1, left.size());
        assertEquals("run", left.get(0).getTitle());
    }

    @Test
    public void aSyncedReminderOverwritesItsLocalCopyAndCanCloseIt() {
        AlarmBean local = alarm("meeting", 4, "work", 1000L);
        local.setServerAlarmId(7);
        local.setUid(3);
        AlmanacDbHelper.saveOrUpdateServerAlarm(7, 3, local);

        // As the sync does for a reminder whose time has passed: isOpen 0 is written only
        // because it is named through setToDefault.
        AlarmBean synced = alarm("meeting moved", 4, "work", 1000L);
        synced.setServerAlarmId(7);
        synced.setUid(3);
        synced.setToDefault("isOpen");
        synced.setIsOpen(0);
        AlmanacDbHelper.saveOrUpdateServerAlarm(7, 3, synced);

        List<AlarmBean> rows = AlmanacDbHelper.getAlarmsByUid(3);
        assertEquals(1, rows.size());
        assertEquals(local.getId(), rows.get(0).getId());
        assertEquals("meeting moved", rows.get(0).getTitle());
        assertEquals(0, rows.get(0).getIsOpen());
    }
}
