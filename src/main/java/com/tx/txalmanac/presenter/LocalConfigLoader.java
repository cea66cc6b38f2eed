/*
 * Shows the config cached in the database before asking the server for a new one.
 * GlobalConfigPresenter.loadGlobalConfig starts it through ThreadUtils.runAsync. doInBackground
 * reads and parses the cached JSON, and onResult hands the list to onConfigReady, which updates
 * the view and then calls fetchRemoteConfig.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.ScaleCalculator;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.bean.GlobalConfigItem;
import com.tx.txalmanac.bean.GlobalConfigJson;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class LocalConfigLoader implements AsyncCallback
{
    final GlobalConfigPresenter owner;

    LocalConfigLoader(GlobalConfigPresenter globalConfigPresenter)
    {
        owner = globalConfigPresenter;
    }

    @Override
    public Object doInBackground(Object what)
    {
        return readCachedConfig((Integer) what);
    }

    @Override
    public void onResult(Object obj)
    {
        onConfigReady((List<GlobalConfigItem>) obj);
    }

    public List<GlobalConfigItem> readCachedConfig(Integer dummy)
    {
        GlobalConfigJson globalConfig = AlmanacDbHelper.getGlobalConfig();
        // Stays null when nothing is cached or when the cached text is not a JSON array.
        ArrayList<GlobalConfigItem> items = null;
        if (globalConfig != null)
        {
            try
            {
                JSONArray jsons = new JSONArray(globalConfig.getGlobalConfigJson());
                items = ScaleCalculator.parseList(jsons, GlobalConfigItem.class);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return items;
    }

    public void onConfigReady(List<GlobalConfigItem> items)
    {
        if (items != null)
        {
           owner.view.showConfigItems(items);
        }
        else
        {
            owner.view.onConfigDone();
        }
        // The remote fetch runs in every case, and showLoading is true when nothing usable was
        // cached. For example, a cached list of three items gives false, while an empty array
        // gives true even though showConfigItems already got the empty list.
        owner.fetchRemoteConfig(items == null || items.size() == 0);
    }
}
