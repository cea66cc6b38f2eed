/*
 * Marker interface tying the web view presenter to the library's Presenter type.
 */
package com.tx.commonwebviewlib.presenter;

import com.dh.commonlibrary.mvp.Presenter;

public interface WebViewPresenterContract extends Presenter {
}
