package com.tx.txalmanac.callback;

import com.tx.txalmanac.bean.FileAddBean;

/**
 * Told about an attachment removed from the list.
 */
public interface FileAddListener {
    void onFileAdded(FileAddBean fileAddBean);

    void hideLoading();
}
