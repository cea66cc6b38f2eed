/*
 * Chooses between the cached and the network white list for WebWhiteListPresenter.loadWhiteList:
 * queryWhiteList reads all cached rows, and onWhiteListLoaded acts on them.
 */
package com.tx.commonwebviewlib.presenter;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.commonwebviewlib.bean.WebWhiteListData;

import java.util.List;

import org.litepal.crud.DataSupport;

class WhiteListLoader implements AsyncCallback {
    final WebWhiteListPresenter presenter;

    WhiteListLoader(WebWhiteListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPostExecute(Object o) {
        onWhiteListLoaded((List<WebWhiteListData>) o);
    }

    @Override
    public Object doInBackground(Object o) {
        return queryWhiteList((Integer) o);
    }

    public List<WebWhiteListData> queryWhiteList(Integer errorStatus) {
        return DataSupport.findAll(WebWhiteListData.class);
    }

    public void onWhiteListLoaded(List<WebWhiteListData> dataList) {
        // Only the first row is consulted; no rows means a network fetch.
        if (dataList.size() == 0) {//未缓存数据
            presenter.requestWhiteList();
        } else {//有缓存数据
            WebWhiteListData whiteListCache = dataList.get(0);
            // The cache lasts 3,600,000 ms, which is one hour. A row saved at t and checked at
            // t+3,599,999 is reparsed without caching again, while a check at t+3,600,000
            // refetches.
            if (System.currentTimeMillis() - whiteListCache.getTime() < 3600000L) {//缓存数据还是有效的
                presenter.parseWhiteList(dataList.get(0).getWhiteListJson(), false);
            } else {//缓存数据已经过期了
                presenter.requestWhiteList();
            }
        }
    }
}
