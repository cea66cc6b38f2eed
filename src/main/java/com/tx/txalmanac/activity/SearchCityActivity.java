/*
 * Lets the user search for a city and returns the chosen CityBean to the caller. Typing in the
 * search box schedules at most one delayed search per second, and CityPresenter.searchCities runs
 * that search. The presenter's answer arrives in onCitiesLoaded, which refills the shared cities
 * list behind the adapter. Tapping a row returns the city as the "cityBean" result, unless its
 * area id matches one of the cities already saved, which are loaded once when the views are set
 * up.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonutilslib.KeyboardUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.dh.commonutilslib.adapter.ViewHolder;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.presenter.CityPresenter;
import com.tx.txalmanac.presenter.CityListView;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.updrv.po.lifecalendar.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchCityActivity extends BaseMVPActivity implements CityListView {
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.et_city_search)
    EditText mEtSearch;
    @BindView(R.id.recyclerView_city_search)
    RecyclerView mRvCitySearch;

    /**
     * The same list instance is handed to the adapter, so it is only cleared and refilled in
     * place, never reassigned.
     */
    List<CityBean> cities = new ArrayList<>();
    CommonAdapter adapter;
    Handler handler = new Handler();
    /**
     * True while a delayed search is pending; it stops further keystrokes from posting more
     * runnables until that one runs.
     */
    boolean searching = false;
    /**
     * Saved cities, used only to reject a tap on a city whose area id is already present.
     */
    List<CityBean> selectedCities = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_city;
    }

    @Override
    public void initViews() {
        // Loaded before any listener is attached, so the duplicate check in onItemClick always has
        // a list to iterate.
        selectedCities = AlmanacDbHelper.getAllCities();
        ViewUtils.hideViews(mProgressBar);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text empties the results at once, without waiting for the delay.
                if (TextUtils.isEmpty(s.toString())) {
                    cities.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // This is a throttle rather than a debounce. The first keystroke posts a
                    // search for 1000 ms later, and keystrokes inside that window post nothing, so
                    // typing "a", "ab" and "abc" within one second yields a single search.
                    if (!searching) {
                        searching = true;
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // The keyword is read from s when the runnable runs, not from the
                                // text at the moment it was posted.
                                String keyword = s.toString();
                                // The box may have been emptied during the delay; the flag is
                                // reset here as well, so later typing can schedule again.
                                if (TextUtils.isEmpty(keyword)) {
                                    searching = false;
                                    cities.clear();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // Hidden again in onCitiesLoaded when the presenter answers.
                                    ViewUtils.showViews(mProgressBar);
                                    ((CityPresenter) presenter).searchCities(keyword.trim());
                                    // The flag is reset as soon as the request is sent, not when
                                    // results arrive, so new typing can start another search while
                                    // this one is still running.
                                    searching = false;
                                }
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRvCitySearch.setLayoutManager(new LinearLayoutManager(this));
        // The adapter renders straight from cities, so notifyDataSetChanged after each refill is
        // enough to refresh the list.
        adapter = new CommonAdapter<CityBean>(this, R.layout.item_city_search, cities) {
            @Override
            protected void convert(ViewHolder holder, CityBean cityBean, int position) {
                TextView mTvProvince = holder.getView(R.id.tv_city_search_province);
                TextView mTvRegion = holder.getView(R.id.tv_city_search_region);
                String fullName = cityBean.getFullNameCn();
                String cityName = cityBean.getNameCn();
                String provinceName = cityBean.getProvCn();
                String fullCityName = cityBean.getFullCityNameCn();
                String cityOnlyName = cityBean.getCityCn();
                // The second line shows "province,nation" when the city name equals the region
                // name and "city,province,nation" otherwise. For example, with name "X", city "Y",
                // province "P" and nation "N", the rows read "X" and "Y,P,N".
                if (TextUtils.isEmpty(fullName)) {
                    mTvRegion.setText(cityName);
                    if (cityOnlyName.equals(cityName)) {
                        mTvProvince.setText(String.format("%1$s,%2$s", provinceName, cityBean.getNationCn()));
                    } else {
                        mTvProvince.setText(String.format("%1$s,%2$s,%3$s", cityOnlyName, provinceName, cityBean.getNationCn()));
                    }
                } else {
                    // When a full name exists, it is shown instead, and it is compared against the
                    // full city name to pick the same two formats.
                    mTvRegion.setText(fullName);
                    if (fullName.equals(fullCityName)) {
                        mTvProvince.setText(String.format("%1$s,%2$s", provinceName, cityBean.getNationCn()));
                    } else {
                        mTvProvince.setText(String.format("%1$s,%2$s,%3$s", cityOnlyName, provinceName, cityBean.getNationCn()));
                    }
                }
            }
        };
        mRvCitySearch.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes cities directly; this list has no filtering step.
                CityBean cityBean = cities.get(position);
                boolean isAlreadySelected = false;
                // Duplicates are detected by area id only; on a match a toast is shown and the
                // screen stays open.
                for (CityBean selectCityBean : selectedCities) {
                    if (cityBean.getAreaId().equals(selectCityBean.getAreaId())) {
                        isAlreadySelected = true;
                        break;
                    }
                }
                if (isAlreadySelected) {
                    ToastUtils.showToast(SearchCityActivity.this, "不能重复添加城市");
                } else {
                    // The keyboard is hidden before finishing so it does not linger over the
                    // previous screen.
                    KeyboardUtils.hideKeyboard(SearchCityActivity.this, mEtSearch);
                    Intent intent = new Intent();
                    // The caller reads the city back from the "cityBean" extra, which is why the
                    // bean is cast to Serializable.
                    intent.putExtra("cityBean", (Serializable) cities.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected Presenter createPresenter() {
        return createCityPresenter();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending delayed search so it cannot touch views or the presenter after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Protected factory called by createPresenter, so a subclass can supply a different
     * CityPresenter.
     */
    protected CityPresenter createCityPresenter() {
        return new CityPresenter();
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onCitiesLoaded(List<CityBean> cityBeans) {
        ViewUtils.hideViews(mProgressBar);
        // An empty result shows a toast, but the list is still cleared below, so stale rows never
        // remain.
        if (cityBeans.size() == 0) {
            ToastUtils.showToast(SearchCityActivity.this, "没有您要查询的地区");
        }
        cities.clear();
        cities.addAll(cityBeans);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
