/*
 * Presenter requests for user data, items by types and version, a URL from a file path, and saving
 * or loading a signature per uid.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.Presenter;

/**
 * The requests of the My tab's presenter.
 */
public interface CsPresenterContract2 extends Presenter {
    void loadUserData();

    void loadCsItems(String types, String version);

    void loadUrl(String filePath);

    void saveSignature(String signature, int uid);

    void loadSignature(int uid);
}
