package com.tx.txalmanac.callback;

/**
 * The three choices of the add-attachment dialog.
 */
public interface NavigationListener {
    void onBack();

    void onNext();

    void onCancel();
}
