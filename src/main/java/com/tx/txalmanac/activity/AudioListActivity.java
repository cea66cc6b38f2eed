/*
 * A CommonTabLayout and a ViewPager are kept in step both ways: selecting a tab moves the pager,
 * and swiping a page moves the tab. Each page is an AudioListFragment that gets its index and the
 * incoming ring path. Tapping the header's right text looks up the visible page's fragment and
 * returns its checked sound with RESULT_OK; if nothing is checked, a toast appears and the screen
 * stays open.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dh.commonutilslib.ScaleCalculator;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.tx.txalmanac.bean.AudioBean;
import com.tx.txalmanac.bean.TabEntity;
import com.tx.txalmanac.fragment.AudioListFragment;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;

/**
 * Ring picker for the alarm clock: the system alarm sounds (page 0) and the device's media
 * sounds (page 1), each an AudioListFragment that marks extra "ringPath". "确定" in the header
 * returns the checked sound of the current page as "audioBean".
 */
public class AudioListActivity extends BaseActivity {

    private ViewPager mViewPager;
    private CommonTabLayout mTabLayout;
    /**
     * Must be filled before setTabData reads it and before the pager asks getCount, since its size
     * decides both the tab count and the page count.
     */
    private final ArrayList<com.flyco.tablayout.a.a_2> tabEntities = new ArrayList<>();
    private String ringPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // May be null when the caller sends no ring; it is handed unchanged to both pages.
        ringPath = getIntent().getStringExtra("ringPath");
        String[] titles = {"系统铃声", "本地音乐"};
        for (String title : titles) {
            // Two titles give two tabs and two pages: index 0 is system sounds, index 1 is local
            // music.
            tabEntities.add(new TabEntity(title, 0, 0));
        }
    }

    @Override
    public void initViews() {
        mTvTitle.setText("铃声");
        mTvRightTitle.setText("确定");
        ViewUtils.show(mTvRightTitle);
        mTvRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnCheckedAudio();
            }
        });
        mViewPager = findViewById(R.id.viewPager);
        mTabLayout = findViewById(R.id.tabLayout);
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(new com.flyco.tablayout.a.b() {
            @Override
            public void a(int i) {
                mViewPager.setCurrentItem(i);
            }

            @Override
            public void b(int i) {
            }
        });
        // The reverse direction of the tab listener above: a swipe selects the matching tab, so
        // tab and page agree however the user moves.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }
        });
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when no fragment exists yet for that
                // position, so these arguments are set once per page.
                AudioListFragment fragment = new AudioListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("ringPath", ringPath);
                bundle.putInt("position", position);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return tabEntities.size();
            }
        });
    }

    private void returnCheckedAudio() {
        // Looks the fragment up by the pager id and current position, the same pair
        // FragmentPagerAdapter tags its pages with; any other result leaves bean null.
        Fragment fragment = ScaleCalculator.findFragment(getSupportFragmentManager(), R.id.viewPager, mViewPager.getCurrentItem());
        AudioBean bean = null;
        if (fragment instanceof AudioListFragment) {
            bean = ((AudioListFragment) fragment).getCheckedAudio();
        }
        // Either nothing is checked or no AudioListFragment was found; no result is set and the
        // screen stays open.
        if (bean == null) {
            ToastUtils.showToast(this, "请选择铃声");
            return;
        }
        Intent intent = new Intent();
        // Putting the bean as an extra requires AudioBean to be Parcelable or Serializable.
        intent.putExtra("audioBean", bean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
