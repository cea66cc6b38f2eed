/*
 * Lets the user choose a city to add: a three-column grid lists hot cities from a string array,
 * and marks a city selected when the city database already holds a matching one. The first cell
 * holds either the stored location city or a "定位" placeholder. The grid's contents are built on a
 * worker thread from hotCityNames, which initData fills. Picking an unselected city, a successful
 * location fix, or a search result ends the activity with RESULT_OK. The LocationHelper is created
 * only on the first location request, and onDestroy stops and destroys it.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.dh.commonutilslib.adapter.ViewHolder;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.bean.AddressBean;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.callback.LocationListener;
import com.tx.txalmanac.decoration.DividerGridItemDecoration;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.tx.txalmanac.utils.LocationHelper;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.List;

public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.recyclerView_hot_city)
    RecyclerView mRVHotCity;

    /**
     * Hot city names from resources; each one becomes one grid cell after the location cell.
     */
    String[] hotCityNames;
    /**
     * The adapter is built on this same list object, so it is only cleared and refilled, never
     * reassigned; once loaded, index 0 is the location cell.
     */
    List<AddressBean> addressList = new ArrayList<>();
    CommonAdapter hotCityAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        hotCityNames = getResources().getStringArray(R.array.array_hot_city);
    }

    @Override
    public void initViews() {
        // Three cells per row.
        mRVHotCity.setLayoutManager(new GridLayoutManager(this, 3));
        int lineWidth = DimenUtils.dp2px(this, 1f);
        mRVHotCity.addItemDecoration(new DividerGridItemDecoration(this, lineWidth, R.color.c_line2));
        hotCityAdapter = new CommonAdapter<AddressBean>(this, R.layout.item_hot_city, addressList) {
            @Override
            protected void convert(ViewHolder holder, AddressBean addressBean, int position) {
                final ImageView ivLocation = (ImageView) holder.getView(R.id.iv_hot_city_location);
                final TextView tvCity = (TextView) holder.getView(R.id.tv_hot_city);
                if (position == 0) {
                    // 首项为定位城市
                    ViewUtils.showViews(ivLocation);
                } else {
                    ViewUtils.hideViews(ivLocation);
                }
                tvCity.setText(addressBean.getName());
                // 已选中的变色
                if (addressBean.isSelected()) {
                    // Fixed highlight colour for cities already added; every other cell uses
                    // c_common.
                    tvCity.setTextColor(Color.parseColor("#0b8fbe"));
                } else {
                    tvCity.setTextColor(AddAddressActivity.this.getResources().getColor(R.color.c_common));
                }
            }
        };
        mRVHotCity.setAdapter(hotCityAdapter);

        hotCityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position indexes straight into addressList because the adapter was
                // built on that list.
                AddressBean addressBean = addressList.get(position);
                // Selected means the city is already stored, or it is the stored location city, so
                // it is not returned again.
                if (addressBean.isSelected()) {
                    ToastUtils.showToast(AddAddressActivity.this, "不能重复添加城市");
                    return;
                }
                // The placeholder name only exists when no location city is stored; clicking it
                // starts a location fix instead of returning a city.
                if ("定位".equals(addressBean.getName())) {
                    // The loading dialog is dismissed when onLocationPicked or onAddressChanged
                    // fires.
                    LoadingDialogUtils.showLoadingMessage(AddAddressActivity.this, "定位中", true);
                    requestLocation();
                } else {
                    // 返回所选热门城市
                    Intent intent = new Intent();
                    intent.putExtra("city", addressBean.getName());
                    // The caller gets the clicked cell index; hot cities start at 1 because index
                    // 0 is the location cell.
                    intent.putExtra("position", position);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // 异步加载数据
        final List<AddressBean> loadedList = new ArrayList<>();
        // Results go into loadedList and are copied into addressList only in onPostExecute, so the
        // adapter's list is not changed mid-load.
        ThreadUtils.execute(new AsyncCallback<List<CityBean>, Integer>() {
            @Override
            public List<CityBean> doInBackground(Integer param) {
                List<CityBean> cityBeans = AlmanacDbHelper.getAllCities();
                // A hot name counts as added if a stored city's full name or short name equals it,
                // or if the hot name minus its last character equals the short name. For example,
                // a three-character hot name matches a stored short name equal to its first two
                // characters.
                for (String cityName : hotCityNames) {
                    AddressBean addressBean = new AddressBean();
                    addressBean.setName(cityName);
                    // 是否已添加
                    for (CityBean cityBean : cityBeans) {
                        if (cityBean.getFullNameCn().equals(cityName)) {
                            addressBean.setSelected(true);
                            break;
                        } else if (cityBean.getNameCn().equals(cityName)) {
                            addressBean.setSelected(true);
                            break;
                        } else {
                            // This third test has no break, so the scan continues, but a selection
                            // once set stays true.
                            String cityTmp = cityName.substring(0, cityName.length() - 1);
                            if (cityTmp.equals(cityBean.getNameCn())){
                                addressBean.setSelected(true);
                            }
                        }
                    }
                    loadedList.add(addressBean);
                }
                // 获取定位城市
                List<CityBean> locationCityBeans = AlmanacDbHelper.getLocationCities();
                // With no stored location city, a placeholder is shown; otherwise the first stored
                // one is shown, using its full name or, if that is empty, its short name.
                if (locationCityBeans.size() == 0) {
                    // 定位
                    AddressBean addressBean = new AddressBean();
                    addressBean.setName("定位");
                    // Inserting at index 0 shifts every hot city down by one position.
                    loadedList.add(0, addressBean);
                } else {
                    CityBean cityBean = locationCityBeans.get(0);
                    AddressBean addressBean = new AddressBean();
                    addressBean.setName(TextUtils.isEmpty(cityBean.getFullNameCn()) ? cityBean.getNameCn() : cityBean.getFullNameCn());
                    addressBean.setSelected(true);
                    loadedList.add(0, addressBean);
                }
                // The result is unused. A separate list is filled here, and onPostExecute copies
                // it into the adapter's list and refreshes the adapter.
                return null;
            }

            @Override
            public void onPostExecute(List<CityBean> result) {
                // Contents are replaced in place because hotCityAdapter holds a reference to this
                // list.
                addressList.clear();
                addressList.addAll(loadedList);
                if (hotCityAdapter != null) {
                    hotCityAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.layout_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_search:
                Intent intent = new Intent(this, SearchCityActivity.class);
                // Request code 15 is matched in onActivityResult.
                startActivityForResult(intent, 15);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen's result intent is passed back unchanged; a cancel or null data keeps
        // this screen open.
        if (requestCode == 15 && resultCode == RESULT_OK) {
            if (data != null) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    private LocationHelper locationHelper;

    /**
     * The helper is built once; later clicks reuse it and just call startLocation again.
     */
    final void requestLocation() {
        if (locationHelper == null) {
            locationHelper = new LocationHelper(true, true, new LocationListener() {
                @Override
                public void onLocationPicked(double latitude, double longitude, String province, String city, String district, String street, boolean saveDB) {
                    // 关闭定位加载框
                    LoadingDialogUtils.dismissLoading();
                    // The toast shows the district, but the returned extra is the city.
                    ToastUtils.showToast(AddAddressActivity.this, "定位成功：" + district);
                    Intent intent = new Intent();
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("city", city);
                    // Position 0 matches the location cell in the grid.
                    intent.putExtra("position", 0);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onAddressChanged(String errorMessage) {
                    LogUtils.debug("dh", "errorMsg:" + errorMessage);
                    LoadingDialogUtils.dismissLoading();
                    // On failure the dialog closes and the activity stays open, so the user can
                    // retry or pick a city.
                    ToastUtils.showToast(AddAddressActivity.this, errorMessage);
                }
            });
        }
        locationHelper.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is null unless a location was requested at least once.
        if (locationHelper != null) {
            locationHelper.stopLocation();
            locationHelper.destroyLocation();
        }
    }
}
