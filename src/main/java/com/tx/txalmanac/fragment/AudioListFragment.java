/*
 * Shows a list of selectable audio entries for picking a ring. initData reads ringPath and
 * position from the arguments, and initView builds the adapter and asks the AudioPresenter for
 * media or system ringtones depending on position. The presenter reports back through
 * onRingtonesScanned or onMediaScanned, which replace audioList. A tap checks one entry and plays
 * it through the shared AudioPlayer instance, which is released in onDestroy, and getCheckedAudio
 * returns the checked entry.
 */
package com.tx.txalmanac.fragment;

import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonutilslib.ViewUtils;
import com.dh.utils.CacheManager;
import com.mcxtzhang.commonadapter.a.a_2;
import com.mcxtzhang.commonadapter.a.b;
import com.tx.txalmanac.bean.AudioBean;
import com.tx.txalmanac.presenter.AudioView;
import com.tx.txalmanac.presenter.AudioPresenter;
import com.tx.txalmanac.utils.AudioPlayer;
import com.tx.txalmanac.utils.BooleanCallback;
import com.updrv.po.lifecalendar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioListFragment extends BaseMVPFragment implements AudioView {

    @BindView(R.id.listView)
    ListView mLv;

    List<AudioBean> audioList = new ArrayList<>();
    a_2<AudioBean> adapter;

    private String ringPath;
    /**
     * Chooses the loader in initView: 1 loads media ringtones, 0 loads ringtones, and any other
     * value loads nothing. It stays 0 when no arguments are given.
     */
    private int position;

    @Override
    protected Presenter createPresenter() {
        // Goes through the protected newPresenter, which a subclass can override to supply its own
        // presenter.
        return newPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            ringPath = bundle.getString("ringPath");
            position = bundle.getInt("position");
        }
    }

    @Override
    public void initView(View view) {
        adapter = new a_2<AudioBean>(activity, audioList, R.layout.item_audio_list) {
            @Override
            public void a(b holder, AudioBean bean, int position) {
                TextView mNamePath = (TextView) holder.a(R.id.tv_item_audio_list_name);
                TextView mSize = (TextView) holder.a(R.id.tv_item_audio_list_size);
                ImageView mCheck = (ImageView) holder.a(R.id.iv_item_audio_list);

                mNamePath.setText(bean.getName());
                // The check mark follows the bean's check flag. The size text is hidden for a size
                // of 0 and otherwise shows the formatted file size.
                if (bean.isCheck()) {
                    ViewUtils.showViews(mCheck);
                } else {
                    ViewUtils.hideViews(mCheck);
                }
                if (bean.getSize() == 0) {
                    ViewUtils.hideViews(mSize);
                } else {
                    ViewUtils.showViews(mSize);
                    mSize.setText(CacheManager.formatFileSize(bean.getSize()));
                }
            }
        };
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checking the tapped row and clearing all others leaves exactly one entry
                // checked, which getCheckedAudio relies on.
                for (int i = 0; i < audioList.size(); i++) {
                    if (i == position) {
                        audioList.get(i).setCheck(true);
                    } else {
                        audioList.get(i).setCheck(false);
                    }
                }
                // Row 0 plays the system default alarm sound by URI, and other rows play the file
                // at the entry's path.
                if(position == 0){
                    //播放默认铃声
                    Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                    AudioPlayer.getInstance(activity).playUri(defaultUri, true, new BooleanCallback() {
                        @Override
                        public void onResult(boolean data) {
                            // When the callback reports true, the first file listed in the system
                            // alarms directory is played by path. File.listFiles gives no
                            // guaranteed order, and a missing or empty directory plays nothing.
                            if(data){
                                File file = new File("/system/media/audio/alarms/");
                                if(file.exists()){
                                    File[] files = file.listFiles();
                                    if(files != null && files.length > 0){
                                        AudioPlayer.getInstance(activity).playFile(files[0].getAbsolutePath());
                                    }
                                }
                            }
                        }
                    });
                }else{
                    AudioPlayer.getInstance(activity).playFile(audioList.get(position).getPath());
                }
                adapter.notifyDataSetChanged();
            }
        });
        mLv.setAdapter(adapter);

        if (position == 1) {
            ((AudioPresenter) presenter).loadMediaRingtones(activity, ringPath);
        } else if (position == 0) {
            ((AudioPresenter) presenter).loadRingtones(activity, ringPath);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audio_list;
    }

    protected AudioPresenter newPresenter() {
        return new AudioPresenter();
    }

    @Override
    public void onDestroy() {
        // The player is a shared instance, so it is released when this fragment is destroyed.
        AudioPlayer.getInstance(activity).release();
        super.onDestroy();
    }

    @Override
    public void onViewReady() {
    }

    @Override
    public void onRingtonesScanned(List<AudioBean> data) {
        onMediaScanned(data);
    }

    @Override
    public void onMediaScanned(List<AudioBean> data) {
        // The list is replaced rather than appended to. The null check covers results that arrive
        // before initView has built the adapter.
        audioList.clear();
        audioList.addAll(data);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public AudioBean getCheckedAudio() {
        // Returns the first checked entry, or null when no row has been checked.
        AudioBean bean = null;
        for (AudioBean audioBean : audioList) {
            if (audioBean.isCheck()) {
                bean = audioBean;
                break;
            }
        }
        return bean;
    }
}
