/*
 * Runs the app's main screen: after the almanac data finishes loading, it shows one of six tab
 * fragments inside the container. It also registers for app-wide events, starts background work
 * and handles incoming links. MainHandler ties the two halves together: AlmanacManager receives it
 * during initData, and its message 1 calls switchToCurrentTab. The tab to show is chosen in
 * several places: the bar callback, onNewIntent and restored state. All of them write
 * currentIndex, and switchFragment makes it the shown tab by copying it into oldIndex.
 * ParseUrlPathDelegate is created lazily on the first link or clipboard parse; later login and
 * payment events are forwarded to it.
 */
package com.tx.txalmanac.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.chaychan.library.b;
import com.dh.commonlibrary.BaseApplication;
import com.dh.commonlibrary.dialog.CommonHintDialog;
import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonlibrary.utils.JumpUrlUtils;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.AppInfoUtils;
import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.PreferenceHelper;
import com.dh.commonutilslib.ToastUtils;
import com.tx.appversionmanagerlib.AppVersionManager;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.AlarmCategory;
import com.tx.txalmanac.bean.ClipboardBean;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.LoginEvent;
import com.tx.txalmanac.delegate.ParseUrlPathDelegate;
import com.tx.txalmanac.fragment.Calendar2Fragment;
import com.tx.txalmanac.fragment.HomeFragment;
import com.tx.txalmanac.fragment.LectureFragment;
import com.tx.txalmanac.fragment.MyFragment;
import com.tx.txalmanac.fragment.WebViewFragment;
import com.tx.txalmanac.fragment.ZXFragment;
import com.tx.txalmanac.presenter.StartupPresenter;
import com.tx.txalmanac.presenter.SyncView;
import com.tx.txalmanac.service.DaemonService;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.tx.txalmanac.utils.AlmanacManager;
import com.tx.txalmanac.utils.AppSettingsLauncher;
import com.tx.txalmanac.utils.SdkInitializer;
import com.updrv.po.lifecalendar.R;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the bottom tabs (the last two: news and lectures). fragments keeps one instance per bar position; each is created on
 * first show and reused after that. currentIndex is the tab to show and oldIndex the tab shown
 * last. Both are saved and restored across recreation.
 */
public class MainActivity extends BaseMVPActivity implements SyncView{

    @BindView(R.id.main_tab_group)
    BottomBarLayout mBottomBarLayout;
    @BindView(R.id.layout_container)
    FrameLayout mFrameLayout;
    @BindView(R.id.view)
    View mLine;
    /**
     * The array index equals the bar position, 0 to 5. An entry stays null until that tab is first
     * shown.
     */
    Fragment[] fragments = new Fragment[]{null,null,null,null,null,null};
    int currentIndex = 0;
    int oldIndex = 0;

    /**
     * 再点一次退出程序时间设置
     */
    private static final long WAIT_TIME = 2000L;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; zero until the first
     * press, so the first press always shows the toast.
     */
    private long lastBackPressTime;

    /**
     * Kept after its first use so that later login and payment events reach the same delegate that
     * handled the link.
     */
    private ParseUrlPathDelegate parseUrlDelegate;

    @Override
    protected Presenter createPresenter() {
        return newMainPresenter();
    }

    @Override
    public void setTransparentStatusBar() {
        exitApp();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void parseTextFromClipboard(ClipboardBean bean) {
        // Waits one second, then parses from the clipboard with no Uri or scheme.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                parseUrlPath(null, null, true);
            }
        }, 1000);
    }

    private void parseUrlPath(Uri data, String scheme, boolean isFromClipboard) {
        // Created on first use only; until then loginSuccess and wxPayResult do nothing.
        if (parseUrlDelegate == null) {
            parseUrlDelegate = new ParseUrlPathDelegate(context);
        }
        parseUrlDelegate.parse(context, scheme, isFromClipboard);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Restores the tab indices written by onSaveInstanceState; on a fresh start both stay 0,
        // so the home tab is shown first.
        if (savedInstanceState != null) {
            oldIndex = savedInstanceState.getInt("oldIndex");
            currentIndex = savedInstanceState.getInt("currentIndex");
        }

        // Registration must be matched by the unregister in onDestroy, or the bus keeps a
        // reference to this activity.
        EventBus.getDefault().register(this);

        LoadingDialogUtils.showLoading(this);
        // The handler has to exist before loadData receives it, and initViews posts to it as well;
        // its message 1 is what first shows a tab.
        handler = new MainHandler(this);
        AlmanacManager.getInstance().loadData(MyApplication.getContext(), handler);

        //保存默认的闹钟分类
        AlarmCategory alarmCategory = new AlarmCategory();
        alarmCategory.setCategoryName("默认分类");
        // Runs on every creation of this activity.
        AlmanacDbHelper.saveCategory(alarmCategory);

        setSwipeBackEnable(false);

        //注册session过期广播
        registerSessionReceiver();

        //启动守护服务
        startDaemonService();

        SdkInitializer.init(this);

        ((StartupPresenter) presenter).checkAppVersion();

        ((StartupPresenter) presenter).loadGlobalConfig();

        // The prompt appears only while notifications are off, and at most once per day: the date
        // string yyyy-MM-dd is saved when it is shown, and a later start on the same day finds
        // today equal to the saved value and skips it.
        if(!NotificationManagerCompat.from( this ).areNotificationsEnabled()) {
            String hasShowDialog = PreferenceHelper.getInstance().getString( "has_show_notification_dialog" );
            final String today = DateNames.formatToday( "yyyy-MM-dd" );
            if(!today.equals( hasShowDialog )) {
                final CommonHintDialog dialog = new CommonHintDialog( context );
                dialog.setCancelable( false );
                dialog.setCanceledOnTouchOutside( false );
                dialog.setConfirmText( "去开启" );
                dialog.setMessage( "检测到您没有打开通知权限，为了不影响使用，建议开启" );
                dialog.setConfirmListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        AppSettingsLauncher.openNotificationSettings( MainActivity.this );
                    }
                } );
                dialog.setCancelListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                } );
                dialog.show();
                PreferenceHelper.getInstance().putString( "has_show_notification_dialog", today );
            }
        }
    }

    private void registerSessionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tx.txalmanac.session_expire");
        // On API 33 and above the receiver is registered as not exported; on older versions only
        // senders holding the app's own permission can deliver the broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(sessionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(sessionReceiver, intentFilter, getPackageName() + ".permission.SESSION_EXPIRE_INTERNAL", null);
        }
    }

    private void unregisterSessionReceiver() {
        unregisterReceiver(sessionReceiver);
    }

    private void startDaemonService() {
        try {
            Intent startIntent = new Intent( this, DaemonService.class );
            // From Oreo on, the service is started in the foreground and told so through the
            // isStartForeground extra; any exception from starting it is swallowed, so startup
            // carries on.
            if (AppInfoUtils.isAtLeastOreo()) {
                startIntent.putExtra( "isStartForeground", true );
                startForegroundService( startIntent );
            } else {
                startService( startIntent );
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void initViews() {
        mBottomBarLayout.a(new b() {
            @Override
            public void a(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                // Positions outside 0 to 5 leave currentIndex unchanged.
                if (currentPosition == 0) {
                    //首页
                    currentIndex = 0;
                } else if (currentPosition == 1) {
                    currentIndex = 1;
                } else if (currentPosition == 2) {
                    currentIndex = 2;
                } else if (currentPosition == 3) {
                    currentIndex = 3;
                } else if (currentPosition == 4 || currentPosition == 5) {
                    // news and lectures
                    currentIndex = currentPosition;
                }

                // Switches only when the index has changed, so tapping the tab already shown does
                // nothing. For example, position 3 reached from tab 0 sets currentIndex to 3 and
                // then switches.
                if (oldIndex != currentIndex) {
                    if (currentIndex == 0) {
                        switchToCurrentTab();
                    } else if (currentIndex == 1) {
                        switchToCurrentTab();
                    } else if (currentIndex == 2) {
                        switchToCurrentTab();
                    } else if (currentIndex == 3) {
                        switchToCurrentTab();
                        // Leaving for tab 3 also reloads the web tab at index 2, if it was ever
                        // created. It uses the stored ffsmurl, or the built-in address when that
                        // is empty.
                        if (fragments[2] instanceof WebViewFragment) {
                            WebViewFragment fragment = (WebViewFragment) fragments[2];
                            String ffsmurl = PreferenceHelper.getInstance().getString("ffsmurl");
                            if (TextUtils.isEmpty(ffsmurl)) {
                                ffsmurl = "https://cs.almanac.example/?theme=3&initHeadAndTail=1";
                            }
                            String url = JumpUrlUtils.getJumpUrl(context, ffsmurl, 32);
                            fragment.loadUrl(url);
                        }
                    } else {
                        switchToCurrentTab();
                    }
                }
            }
        });

        LoadingDialogUtils.showLoading(this);
        // Parses the launching intent's link 600 ms later. The data Uri is passed along, but only
        // the data string reaches the delegate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Uri data = getIntent().getData();
                String scheme = getIntent().getDataString();
                parseUrlPath(data, scheme, false);
            }
        }, 600);
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {

        // Clears the support library's saved fragment state. The fragments array itself is not
        // saved, so any fragment restored by the manager would not be tracked by it.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Uri data = intent.getData();
                parseUrlPath(data, intent.getDataString(), false);
            }
        }, 500);
        // With no currentIndex extra, tab 0 is chosen.
        currentIndex = intent.getIntExtra("currentIndex", 0);
        if (oldIndex != currentIndex) {
            mBottomBarLayout.a(currentIndex);
            if (currentIndex == 0) {
                Calendar calendar = (Calendar) intent.getSerializableExtra("calendar");
                // The calendar is applied only when the home fragment exists and its list view has
                // been created. It resets the selected time, scrolls to the top and passes the
                // date to the home delegate.
                if (fragments[0] instanceof HomeFragment && null != calendar) {
                    HomeFragment homeFragment = (HomeFragment) fragments[0];
                    if (null != homeFragment.mRv) {
                        homeFragment.selectedTime = calendar;
                        homeFragment.setScrollY(0);
                        homeFragment.mRv.scrollToPosition(0);
                        homeFragment.homeDelegate.setDate(calendar);
                    }
                }
            }
        }
    }

    /**
     * Shows currentIndex through switchFragment with a null date, so no title, date or type
     * reaches a newly created fragment.
     */
    final void switchToCurrentTab() {
        switchFragment(null, "-1", null);
    }

    private void switchFragment(Date date, String title, String type) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The hide must run before oldIndex is overwritten on the next line, because hideFragment
        // reads oldIndex to find the fragment to hide.
        hideFragment(fragmentTransaction);
        oldIndex = currentIndex;
        showFragment(fragmentTransaction, currentIndex, date, title, type);
        fragmentTransaction.commit();
    }

    private void hideFragment(FragmentTransaction fragmentTransaction) {
        // Skips the hide when the old tab was never created or is not attached.
        if(fragments[this.oldIndex] != null && fragments[this.oldIndex].isAdded()) {
            fragmentTransaction.hide(fragments[this.oldIndex]);
        }

    }

    /**
     * index must be 0 to 5, or the array access throws. A fragment that exists but is not added is
     * replaced by a new instance.
     */
    private void showFragment(FragmentTransaction p, int index, Date date, String title, String type) {
        if (fragments[index] != null && fragments[index].isAdded()) {
            p.show(fragments[index]);
        } else {

            Bundle bundle = new Bundle();
            if (index == 0) {
                fragments[index] = new HomeFragment();
            } else if (index == 1) {
                fragments[index] = new Calendar2Fragment();
            } else if (index == 3) {
                fragments[index] = new MyFragment();
            } else if (index == 4) {
                fragments[index] = new ZXFragment();
            } else if (index == 5) {
                fragments[index] = new LectureFragment();
            } else if (index == 2) {
                // The web tab receives its start URL through the arguments: the stored ffsmurl, or
                // the built-in address when that is empty, passed through JumpUrlUtils.
                fragments[index] = new WebViewFragment();
                bundle.putString("from", "main_cs");
                String jumpUrl = "";
                String ffsmurl = PreferenceHelper.getInstance().getString("ffsmurl");
                if (TextUtils.isEmpty(ffsmurl)) {
                    jumpUrl = "https://cs.almanac.example/?theme=3&initHeadAndTail=1";
                } else {
                    jumpUrl = ffsmurl;
                }
                String url = JumpUrlUtils.getJumpUrl(this.context, jumpUrl, 32);
                bundle.putString("jumpUrl", url);
                bundle.putBoolean("isNeedShowBottomNav", true);
                bundle.putBoolean("isNeedShowBottomRefreshBtn", true);
            }

            // Extra arguments are added only when a date is given.
            if (date != null) {
                bundle.putString("title", title);
                bundle.putSerializable("date", date);
                bundle.putString("type", type);
            }
            fragments[index].setArguments(bundle);
            p.add(R.id.layout_container, fragments[index]);
        }
    }

    // handler begin
    private MainHandler handler;
    // handler end

    private void exitApp() {
        BaseApplication baseApplication = BaseApplication.getInstance();
        baseApplication.finishAllActivities();
    }

    protected StartupPresenter newMainPresenter() {
        return new StartupPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the bus registration and the receiver registration made in initData.
        EventBus.getDefault().unregister(this);
        unregisterSessionReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A first press, or any press more than 2000 ms after the last toast, shows the
                // toast and consumes the key. For example, a press 1500 ms later goes to super,
                // while one 2500 ms later shows the toast again. A gap of exactly 2000 ms also
                // goes to super.
                if ((System.currentTimeMillis() - lastBackPressTime) > WAIT_TIME) {
                    ToastUtils.showToast(this, getString(R.string.s_exit_process));
                    lastBackPressTime = System.currentTimeMillis();
                    handled = true;
                } else {
                    handled = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存当前索引位置
        outState.putInt("oldIndex", oldIndex);
        outState.putInt("currentIndex", currentIndex);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The flag is cleared before installing, so the pending install is attempted once per set
        // flag.
        if (AppVersionManager.getInstance().needInstall) {
            AppVersionManager.getInstance().setNeedInstall(false);
            AppVersionManager.getInstance().installApk(this, "com.tx.txalmanac.fileprovider", String.valueOf(32));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // begin session expire
    private BroadcastReceiver sessionReceiver = new SessionReceiver(this);
    // end session expire

    @Override
    public void showSyncState(boolean successSync) {
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onKeyboardHideHook() {
        // Turns off signature editing only while the personal tab is shown and is a MyFragment.
        if (currentIndex == 3 && fragments[3] instanceof MyFragment) {
            ((MyFragment) fragments[3]).setSignatureEditable(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event) {
        // Ignored if no link has been parsed yet, since the delegate does not exist then.
        if (parseUrlDelegate != null) {
            parseUrlDelegate.onLoginSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResult(CommonBean event) {
        // The finish notice is sent to the delegate before the payment result is handled.
        if (parseUrlDelegate != null) {
            parseUrlDelegate.onPayFinished();
            parseUrlDelegate.handlePayResult(event);
        }
    }
}
