/*
 * Checks the AlmanacDbHelper tables beside reminders: home modules, the solar-term and holiday
 * caches, the per-user signature and a reminder's attached files. Each test writes through the
 * helper, sometimes twice for the same key, then reads back through the helper or LitePal's
 * DataSupport. This confirms that a key keeps a single row, that the newest write wins, and that
 * read order follows the stored sort.
 */
package com.tx.txalmanac.utils;

import static org.junit.Assert.assertEquals;

import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.JieriJsonBean;
import com.tx.txalmanac.bean.ModuleItem;
import com.tx.txalmanac.bean.SignatureBean;
import com.tx.txalmanac.bean.SolarTermJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rows AlmanacDbHelper keeps for the home modules, the solar-term and holiday caches, the
 * signature of the My tab and the files of a reminder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LitePalApplication.class)
public class AlmanacDbHelperCacheTest {

    /**
     * Builds a module row; added decides whether it belongs to the added list or the others.
     */
    private static ModuleItem module(int type, String name, int sort, boolean added) {
        ModuleItem item = new ModuleItem();
        item.setModuleType(type);
        item.setModuleName(name);
        item.setSort(sort);
        item.setAdd(added);
        return item;
    }

    @Test
    public void addedModulesComeInSortOrderAndARemovedOneMovesToTheOthers() {
        // Saved in mixed order, so the sort field, not insertion order, must drive the order read
        // back.
        AlmanacDbHelper.replaceModules(new ArrayList<>(Arrays.asList(
                module(3, "吉日查询", 2, true), module(1, "时辰宜忌", 0, true), module(2, "节假日", 1, true))));

        // Only the type and the added flag matter here; the name is null, yet the stored name
        // survives, as the last assertion shows.
        AlmanacDbHelper.updateModuleState(module(1, null, 0, false));

        List<ModuleItem> added = AlmanacDbHelper.getAddedModules();
        assertEquals(2, added.size());
        // Type 2 (sort 1) comes before type 3 (sort 2); type 1 (sort 0) has been moved to the
        // others.
        assertEquals(2, added.get(0).getModuleType());
        assertEquals(3, added.get(1).getModuleType());
        List<ModuleItem> others = AlmanacDbHelper.getNotAddedModules();
        assertEquals(1, others.size());
        assertEquals("时辰宜忌", others.get(0).getModuleName());
    }

    @Test
    public void cachesKeepOneRowPerKeyAndTheLatestContent() {
        SolarTermJson first = new SolarTermJson();
        first.setJsonContent("[1]");
        first.setCacheTime(1000L);
        AlmanacDbHelper.saveSolarTerm(first);
        SolarTermJson second = new SolarTermJson();
        second.setJsonContent("[2]");
        second.setCacheTime(2000L);
        AlmanacDbHelper.saveSolarTerm(second);
        // Two saves leave a single row: the solar-term cache holds only one entry.
        assertEquals(1, DataSupport.findAll(SolarTermJson.class).size());
        assertEquals("[2]", AlmanacDbHelper.getSolarTerm().getJsonContent());
        assertEquals(2000L, AlmanacDbHelper.getSolarTerm().getCacheTime());

        // Each title records how many rows existed when it was saved. The third save, a second
        // 2026, sees two rows, so the "@2" read back proves it replaced the first 2026 row instead
        // of adding a third.
        for (int year : new int[]{2026, 2027, 2026}) {
            JieriJsonBean jieri = new JieriJsonBean();
            jieri.setYear(year);
            jieri.setJieriJson("holidays " + year + " @" + DataSupport.findAll(JieriJsonBean.class).size());
            AlmanacDbHelper.saveJieri(jieri);
        }
        assertEquals(2, DataSupport.findAll(JieriJsonBean.class).size());
        assertEquals("holidays 2026 @2", AlmanacDbHelper.getJieriByYear(2026).getJieriJson());
    }

    @Test
    public void signatureIsOnePerUserWithAPlaceholderForOthers() {
        SignatureBean a = new SignatureBean();
        a.setUid(5);
        a.setSignature("first");
        AlmanacDbHelper.saveSignature(a);
        SignatureBean b = new SignatureBean();
        b.setUid(5);
        b.setSignature("second");
        AlmanacDbHelper.saveSignature(b);

        assertEquals(1, DataSupport.findAll(SignatureBean.class).size());
        assertEquals("second", AlmanacDbHelper.getSignature(5));
        // A user with no saved row gets this placeholder text instead of null.
        assertEquals("您还没有设置您的个性签名~", AlmanacDbHelper.getSignature(6));
    }

    @Test
    public void aReminderFileIsStoredOncePerPathAndGoesWithItsReminder() {
        FileAddBean recorded = new FileAddBean();
        recorded.setAlarmbean_id(3);
        recorded.setType(2);
        recorded.setPath("/sdcard/txhl/audiorecord/a.aac");
        recorded.setDuration(1500L);
        // Rows are keyed by reminder id and path, so a second save with the same pair updates the
        // row.
        AlmanacDbHelper.saveOrUpdateFile(3, recorded.getPath(), recorded);

        FileAddBean again = new FileAddBean();
        again.setAlarmbean_id(3);
        again.setType(2);
        again.setPath("/sdcard/txhl/audiorecord/a.aac");
        again.setDuration(4200L);
        AlmanacDbHelper.saveOrUpdateFile(3, again.getPath(), again);

        List<FileAddBean> files = AlmanacDbHelper.getFilesByAlarmId(3);
        assertEquals(1, files.size());
        assertEquals(4200L, files.get(0).getDuration());
        // Same id as the first save: the row was updated in place, taking the later duration of
        // 4200.
        assertEquals(recorded.getId(), files.get(0).getId());

        // Removes every file of reminder 3, leaving nothing for it.
        AlmanacDbHelper.deleteFilesByAlarmId(3);
        assertEquals(0, AlmanacDbHelper.getFilesByAlarmId(3).size());
    }
}
