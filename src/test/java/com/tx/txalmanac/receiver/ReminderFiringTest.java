/*
 * Runs saved reminders through their firing path against Robolectric's alarm, power, media and
 * notification shadows. saved writes an open reminder due a few seconds ahead, and fireNextAlarm
 * waits on the wall clock until the earliest scheduled alarm is due, then fires it. For alarm
 * clocks (type 4), the ring helper follows the service start to LockScreenActivity, where snooze,
 * close and the one-minute timeout are checked. Schedules (type 1) are checked through their
 * notification and its click. The last two tests cover re-arming on boot and the daemon's
 * keep-alive window and job.
 */
package com.tx.txalmanac.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.TextView;

import com.tx.txalmanac.ScreenDump;
import com.tx.txalmanac.activity.LockScreenActivity;
import com.tx.txalmanac.activity.ScheduleDetailActivity;
import com.tx.txalmanac.activity.SinglePixelActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.service.AlarmService;
import com.tx.txalmanac.service.AliveJobService;
import com.tx.txalmanac.service.DaemonService;
import com.tx.txalmanac.utils.AlarmHelper;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.tx.txalmanac.utils.AudioPlayer;
import com.updrv.po.lifecalendar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

/**
 * Saved reminders firing: AlarmManager hands the due reminder to CommonReceiver, an alarm clock
 * rings through AlarmService and LockScreenActivity, other reminders post a notification whose
 * click opens the details, and a boot re-arms the open reminders through DaemonService.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReminderFiringTest {
    /**
     * Set as the device's default alarm sound in setUp and registered with the media player
     * shadow, which needs a MediaInfo for any source it is asked to play.
     */
    private static final Uri DEFAULT_ALARM = Uri.parse("content://media/internal/audio/media/7");
    private Application app;
    private AlarmManager alarmManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The device's default alarm sound, as the system sets it.
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM, DEFAULT_ALARM);
        // MediaInfo(600000, 0): ten minutes long with no preparation delay, so the sound is still
        // playing through every check.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, DEFAULT_ALARM), new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    /**
     * Saves an open, non-repeating reminder of the given type, due dueIn ms from now. createTime
     * and remindTime are the same instant, and the delay is 5 × 60 × 1000 = 300000 ms, used later
     * as the snooze length.
     */
    private AlarmBean saved(int type, String title, long dueIn) {
        AlarmBean bean = new AlarmBean();
        bean.setType(type);
        bean.setTitle(title);
        bean.setIsOpen(1);
        bean.setCreateTime(System.currentTimeMillis() + dueIn);
        bean.setRemindTime(bean.getCreateTime());
        bean.setDelayTime(5 * 60 * 1000);
        bean.setAlarmRule("提前5分钟");
        bean.setRepeat("不重复");
        AlmanacDbHelper.saveAlarm(bean);
        return bean;
    }

    /** Fires the next due alarm as the system does when its time comes. */
    private Intent fireNextAlarm() throws InterruptedException {
        // Only the earliest alarm is fired; its PendingIntent's saved intent is captured so the
        // caller can check which component it targets.
        ShadowAlarmManager.ScheduledAlarm due = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertNotNull("an alarm is set", due);
        Intent sent = shadowOf(due.operation).getSavedIntent();
        // Reminders are due on the wall clock, which the host's looper does not move.
        while (System.currentTimeMillis() < due.triggerAtTime) {
            Thread.sleep(20);
        }
        // After firing, idling the main looper lets the receiver run and start whatever it starts.
        shadowOf(alarmManager).fireAlarm(due);
        shadowOf(Looper.getMainLooper()).idle();
        return sent;
    }

    /** A ring the user picked, known to the host's media player. */
    private String ring() throws Exception {
        // The file is left empty; the media player shadow takes its length from the MediaInfo
        // registered for its URI.
        File file = File.createTempFile("ring", ".mp3", app.getCacheDir());
        new FileOutputStream(file).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file)),
                new ShadowMediaPlayer.MediaInfo(600_000, 0));
        return file.getAbsolutePath();
    }

    /** Runs the alarm clock from its AlarmManager entry to the started lock screen. */
    private ActivityController<LockScreenActivity> ring(AlarmBean clock) throws InterruptedException {
        // Arms the clock under the alarm-clock action, then fires it once it is due.
        AlarmHelper.scheduleWithAction(app, clock, "com.tx.txalmanac_alarmclock");
        Intent sent = fireNextAlarm();
        assertEquals(CommonReceiver.class.getName(), sent.getComponent().getClassName());
        // Scheduling itself also sends AlarmService a "stop timers" command; the ring is the last start.
        Intent serviceIntent = null;
        // Drains the started-service queue and keeps the last intent, since earlier entries
        // include the stop command described above.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            serviceIntent = next;
        }
        assertEquals(AlarmService.class.getName(), serviceIntent.getComponent().getClassName());
        assertNotNull(serviceIntent.getStringExtra("alarmBean"));
        // Robolectric does not start queued services itself, so the ring command is run by hand
        // with start id 1.
        Robolectric.buildService(AlarmService.class, serviceIntent).create().startCommand(0, 1);
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        // setup takes the lock screen through create, start and resume, so its views, sound and
        // timers are live for the checks.
        return Robolectric.buildActivity(LockScreenActivity.class, lock).setup();
    }

    @Test
    public void dueAlarmClockRingsOnTheLockScreenAndSnoozes() throws Exception {
        // Due in 3000 ms, so fireNextAlarm sleeps about three seconds before firing.
        AlarmBean clock = saved(4, "起床", 3000);
        clock.setRingPath(ring());
        // The ring path is set after the first save, so the stored row is updated before ringing.
        AlmanacDbHelper.updateAlarm(clock, clock.getId());
        ActivityController<LockScreenActivity> lock = ring(clock);

        // The most recently created wake lock is taken to be the lock screen's.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue("the screen is woken", wakeLock.isHeld());
        assertEquals("起床", ((TextView) lock.get().findViewById(R.id.text_title)).getText().toString());
        // The snooze label shows the five-minute delay saved with the clock.
        assertEquals("稍后5分钟提醒", ((TextView) lock.get().findViewById(R.id.tv_remind_hold)).getText().toString());
        ScreenDump.dump(lock.get(), "alarm-lock-screen");
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // While ringing, the alarm stream must be at its maximum volume.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM));
        ShadowMediaPlayer player = Shadow.extract(AudioPlayer.getInstance(app).getMediaPlayer());
        assertTrue("the chosen ring plays", AudioPlayer.getInstance(app).getMediaPlayer().isPlaying());
        assertEquals(DataSource.toDataSource(app, Uri.fromFile(new File(clock.getRingPath()))), player.getDataSource());
        // The player's gain ramps up from silence, one step a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After five seconds of posted steps, the left gain must lie strictly between 0.2 and 0.4.
        assertTrue(player.getLeftVolume() > 0.2f && player.getLeftVolume() < 0.4f);

        long snoozedFrom = System.currentTimeMillis();
        // One tap must finish the screen, stop the sound, release the wake lock and arm the hold
        // action.
        lock.get().findViewById(R.id.tv_remind_hold).performClick();
        assertTrue(lock.get().isFinishing());
        assertFalse(AudioPlayer.getInstance(app).getMediaPlayer().isPlaying());
        assertFalse(wakeLock.isHeld());
        ShadowAlarmManager.ScheduledAlarm snooze = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertEquals("com.tx.txalmanac.clockhold", shadowOf(snooze.operation).getSavedIntent().getAction());
        // The snooze is due 5 × 60 × 1000 = 300000 ms after the tap, with 2000 ms of slack for the
        // time between reading the clock and arming.
        assertTrue(Math.abs(snooze.getTriggerAtMs() - snoozedFrom - 5 * 60 * 1000) < 2000);
    }

    @Test
    public void anUnansweredAlarmStopsAfterAMinuteClosesTheLockScreenAndSnoozes() throws Exception {
        AlarmBean clock = saved(4, "开会", 3000);
        // No ring path is set on this clock.
        ActivityController<LockScreenActivity> lock = ring(clock);
        // No ring was chosen: the system's default alarm sound is used.
        ShadowMediaPlayer player = Shadow.extract(AudioPlayer.getInstance(app).getMediaPlayer());
        assertEquals(DataSource.toDataSource(app, DEFAULT_ALARM), player.getDataSource());
        assertTrue(AudioPlayer.getInstance(app).getMediaPlayer().isPlaying());

        // 61 seconds of looper time passes the one-minute limit with a second to spare; only the
        // looper clock moves, so no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue("the lock screen is closed", lock.get().isFinishing());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        ShadowAlarmManager.ScheduledAlarm snooze = shadowOf(alarmManager).peekNextScheduledAlarm();
        // The timeout arms the same hold action as a tapped snooze.
        assertEquals("com.tx.txalmanac.clockhold", shadowOf(snooze.operation).getSavedIntent().getAction());
    }

    @Test
    public void closingTheRingingOneOffAlarmStopsItForGood() throws Exception {
        AlarmBean clock = saved(4, "吃药", 3000);
        // The alarm clock screen saves a one-off alarm with no early-warning rule.
        clock.setAlarmRule("");
        // The emptied rule is written back before ringing, so the stored row carries it.
        AlmanacDbHelper.updateAlarm(clock, clock.getId());
        ActivityController<LockScreenActivity> lock = ring(clock);

        // The close icon is tapped instead of the snooze label.
        lock.get().findViewById(R.id.image_close).performClick();
        assertTrue(lock.get().isFinishing());
        assertFalse(AudioPlayer.getInstance(app).getMediaPlayer().isPlaying());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // ring already drained the service queue, so the next started service is the one sent on
        // close, and it must carry flag 2.
        assertEquals(2, shadowOf(app).getNextStartedService().getIntExtra("flag", 0));
        // Nothing stays armed after the close.
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        // Read back under uid 0, the only saved row is now closed (isOpen 0).
        assertEquals(0, AlmanacDbHelper.getAlarmsByUid(0).get(0).getIsOpen());
    }

    @Test
    public void dueScheduleNotifiesAndItsClickOpensTheDetails() throws Exception {
        AlarmBean schedule = saved(1, "看牙医", 3000);
        // Arms the schedule under its own action; firing it must post exactly one notification.
        AlarmHelper.scheduleWithAction(app, schedule, "com.tx.txalmanac.richeng");
        fireNextAlarm();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // Title is the label 日程 and text is the reminder's title.
        assertEquals("日程", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("看牙医", notification.extras.getString(Notification.EXTRA_TEXT));

        // The click goes back to this app's receiver by name, as current Android requires.
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CommonReceiver.class.getName(), click.getComponent().getClassName());
        // Sending the PendingIntent delivers the click broadcast; the idle lets the receiver start
        // its activities.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        // The details screen comes off the queue before MainActivity.
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(ScheduleDetailActivity.class.getName(), details.getComponent().getClassName());
        Intent below = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tx.txalmanac.activity.MainActivity", below.getComponent().getClassName());
        ScheduleDetailActivity screen = Robolectric.buildActivity(ScheduleDetailActivity.class, details).setup().get();
        assertEquals("看牙医", ((TextView) screen.findViewById(R.id.tv_detail_title)).getText().toString());
        ScreenDump.dump(screen, "alarm-schedule-details");
    }

    @Test
    public void bootReArmsEveryOpenReminder() throws Exception {
        // Due in one hour, two hours and two and a half hours; the third is closed before boot, so
        // only two may be armed.
        AlarmBean schedule = saved(1, "看牙医", 3_600_000);
        AlarmBean clock = saved(4, "起床", 7_200_000);
        AlarmBean closed = saved(4, "旧闹钟", 9_000_000);
        // Setting open to 0 closes the third reminder.
        AlmanacDbHelper.updateAlarmOpen(0, closed.getId());
        // Saving alone arms nothing, so every alarm counted later comes from the boot path.
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The boot broadcast leads to a DaemonService start; that service is then created by hand
        // from the queued intent.
        Intent daemon = shadowOf(app).getNextStartedService();
        assertEquals(DaemonService.class.getName(), daemon.getComponent().getClassName());
        Robolectric.buildService(DaemonService.class, daemon).create().startCommand(0, 1);

        // Re-arming may finish asynchronously, so the test polls up to 100 × 50 ms = 5 s until two
        // alarms are armed.
        for (int i = 0; i < 100 && shadowOf(alarmManager).getScheduledAlarms().size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<ShadowAlarmManager.ScheduledAlarm> armed = shadowOf(alarmManager).getScheduledAlarms();
        assertEquals(2, armed.size());
        // The earliest armed alarm is the one-hour schedule, due exactly at its remind time.
        assertEquals(schedule.getRemindTime(), shadowOf(alarmManager).peekNextScheduledAlarm().getTriggerAtMs());
        // Alarms are armed as RTC_WAKEUP: wall-clock time that wakes the device.
        assertEquals(AlarmManager.RTC_WAKEUP, armed.get(0).getType());
    }

    @Test
    public void theDaemonKeepsTheAppAliveWithAOnePixelWindowAndAJob() {
        Service daemon = Robolectric.buildService(DaemonService.class).create().get();
        // A foreground notification shows the service went to the foreground when created.
        assertNotNull("the daemon runs in the foreground", shadowOf(daemon).getLastForegroundNotification());
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The keep-alive job is looked up by id 1 and must target AliveJobService.
        JobInfo job = jobs.getPendingJob(1);
        assertEquals(AliveJobService.class.getName(), job.getService().getClassName());

        // The screen goes off: the one-pixel window opens; it closes when the screen comes on.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent pixel = shadowOf(app).getNextStartedActivity();
        assertEquals(SinglePixelActivity.class.getName(), pixel.getComponent().getClassName());
        SinglePixelActivity window = Robolectric.buildActivity(SinglePixelActivity.class, pixel).setup().get();
        // The window's width attribute is one pixel.
        assertEquals(1, window.getWindow().getAttributes().width);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window.isFinishing());

        // The job finds no daemon running and starts it again.
        shadowOf(app).clearStartedServices();
        AliveJobService jobService = Robolectric.buildService(AliveJobService.class).create().get();
        // The job is run with null parameters; only the service it starts is checked.
        jobService.onStartJob(null);
        assertEquals(DaemonService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
