/*
 * Loads one article by id over the network and hands either the Gson-parsed ArticleBean or the
 * error code and message to the attached ArticleView. The request is registered through
 * addSubscription, so detachView in BasePresenter unsubscribes it.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.ArticleBean;
import com.tx.txalmanac.net.AlmanacApi;

import java.util.HashMap;
import java.util.Map;

public class ArticlePresenter extends BasePresenter<ArticleView> implements AlmanacPresenter {
    public void fetchArticle(String strId) {
        Map<String, String> objectObjectMap = new HashMap<>();
        objectObjectMap.put("article_id", strId);
        addSubscription(AlmanacApi.getArticleInfo(strId, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, String msg) {
                view.onArticleFailed(code, msg);
            }

            @Override
            public void onSuccess(String data) {
                // The whole response body is mapped onto ArticleBean before the view sees it.
                ArticleBean article = new Gson().fromJson(data, ArticleBean.class);
                view.onArticleLoaded(article);
            }
        }));

    }
}
