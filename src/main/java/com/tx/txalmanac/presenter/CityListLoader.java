/*
 * Reads the bundled province.json and turns it into JsonBean provinces through the presenter's
 * parseJsonBeans. It then builds two nested name lists parallel to those provinces and hands all
 * three to the view's showCityData.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.ScaleCalculator;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.JsonBean;

import java.util.ArrayList;

class CityListLoader implements AsyncCallback {
    final UserManagePresenter presenter;

    CityListLoader(UserManagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object doInBackground(Object data) {
        return loadCityJson((Integer) data);
    }

    @Override
    public void onPostExecute(Object data) {
        buildCityLists((ArrayList<JsonBean>)data);
    }

    public ArrayList<JsonBean> loadCityJson(Integer data) {
        String JsonData = ScaleCalculator.readFile(MyApplication.getInstance(), "province.json");//获取province.json文件数据
        ArrayList<JsonBean> jsonBean = presenter.parseJsonBeans(JsonData);//用Gson 转成实体
        return jsonBean;
    }

    /**
     * Index i of province_AreaList holds province i's city names, and entry [i][c] of
     * city_AreaList holds the areas of city c in province i, so all three lists line up by
     * position; for example, two provinces with three cities and one city give inner sizes 3 and 1
     * in both lists.
     */
    public void buildCityLists(ArrayList<JsonBean> jsonBean) {
        ArrayList<String> cityList = new ArrayList<>();
        ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> city_AreaList = new ArrayList<>();
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> province_AreaList_c = new ArrayList<>();
            ArrayList<ArrayList<String>> city_AreaList_c = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                String cityNAme = jsonBean.get(i).getCityList().get(c).getName();
                province_AreaList_c.add(cityNAme);

                ArrayList<String> city_AreaList_d = new ArrayList<>();
                // A city whose area list is null or empty gets a single empty string, so every
                // city still has a list with at least one entry at its position.
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    city_AreaList_d.add("");
                } else
                    city_AreaList_d.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                city_AreaList_c.add(city_AreaList_d);
            }
            province_AreaList.add(province_AreaList_c);
            city_AreaList.add(city_AreaList_c);

        }
        presenter.view.showCityData(jsonBean,province_AreaList,city_AreaList);
    }
}
