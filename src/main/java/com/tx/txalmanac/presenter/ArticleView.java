/*
 * Receives the result of ArticlePresenter.fetchArticle: the parsed article, or the failure code
 * and message.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.ArticleBean;

public interface ArticleView extends MvpView {
    void onArticleLoaded(ArticleBean articleBean);

    void onArticleFailed(int code, String msg);
}
