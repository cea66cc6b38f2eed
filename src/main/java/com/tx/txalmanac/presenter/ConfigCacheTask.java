/*
 * Stores a freshly fetched global config and hands its parsed items to the config view.
 * GlobalConfigCallback creates it with the raw JSON text. doInBackground runs cacheAndApplyConfig,
 * and onResult casts its argument to the item list and passes it to deliverConfig, which calls
 * showConfigItems on the owning presenter's view. The raw text is saved to the database before
 * parsing, so it is cached even when it is not a valid JSON array.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.PreferenceHelper;
import com.dh.commonutilslib.ScaleCalculator;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.bean.GlobalConfigItem;
import com.tx.txalmanac.bean.GlobalConfigJson;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class ConfigCacheTask implements AsyncCallback
{
    final GlobalConfigCallback parent;
    final String json;

    ConfigCacheTask(GlobalConfigCallback globalConfigCallback, String s)
    {
        parent = globalConfigCallback;
        json = s;
    }

    @Override
    public Object doInBackground(Object what)
    {
        // The incoming argument is only cast and otherwise ignored; the work depends on json
        // alone.
        return cacheAndApplyConfig((Integer) what);
    }

    @Override
    public void onResult(Object obj)
    {
        deliverConfig((List<GlobalConfigItem>) obj);
    }

    public List<GlobalConfigItem> cacheAndApplyConfig(Integer dummy)
    {
        GlobalConfigJson configJson = new GlobalConfigJson();
        configJson.setGlobalConfigJson(json);
        AlmanacDbHelper.saveGlobalConfig(configJson);
        try
        {
            JSONArray jsons = new JSONArray(json);

            List<GlobalConfigItem> items = ScaleCalculator.parseList(jsons, GlobalConfigItem.class);
            // Only items named ffsmurl, m_driver, m_template, oneclicklogin or feedback_mobile are
            // written to preferences, each under its own name, in list order; other items stay
            // only in the returned list.
            for (GlobalConfigItem item : items)
            {
                if ("ffsmurl".equals(item.getName()))
                {
                    PreferenceHelper.getInstance().putString("ffsmurl", item.getValue());
                }
                else if ("m_driver".equals(item.getName()))
                {
                    PreferenceHelper.getInstance().putString("m_driver", item.getValue());
                }
                else if ("m_template".equals(item.getName()))
                {
                    PreferenceHelper.getInstance().putString("m_template", item.getValue());
                }
                else if ("oneclicklogin".equals(item.getName()))
                {
                    PreferenceHelper.getInstance().putString("oneclicklogin", item.getValue());
                }
                else if ("feedback_mobile".equals(item.getName()))
                {
                    PreferenceHelper.getInstance().putString("feedback_mobile", item.getValue());
                }
            }
            return items;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Reached only after a JSONException; deliverConfig then passes null to showConfigItems.
        return null;
    }

    public void deliverConfig(List<GlobalConfigItem> obj)
    {
        parent.owner.view.showConfigItems(obj);
    }
}
