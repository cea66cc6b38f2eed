/*
 * Receives the ringtone lists that AudioPresenter builds, with one callback for the
 * system-directory scan and one for the MediaStore query.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.AudioBean;

import java.util.List;

public interface AudioView extends MvpView {
    void onRingtonesScanned(List<AudioBean> ringtones);

    void onMediaScanned(List<AudioBean> medias);
}
