/*
 * Shows the saved cities as a list where the user picks the current city and, in edit mode, makes
 * a city the default or deletes it. initData loads the cities and marks the default one as
 * selected. initView builds the adapter, whose row bind reads each CityBean's edit, default,
 * show-default-button and location flags to decide which buttons and icons appear. The map of
 * expanded rows, keyed by list position, is shared by the bind code, the toggle icon's click
 * handler, animateItemButtons and the delete handler. Weather updates and outside selection
 * changes rewrite the beans and redraw the list, while deletes and default changes also write
 * through AlmanacDbHelper.
 */
package com.tx.txalmanac.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.mcxtzhang.commonadapter.a.a_2;
import com.mcxtzhang.commonadapter.a.b;
import com.tx.txalmanac.activity.AddAddressActivity;
import com.tx.txalmanac.activity.WeatherActivity;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.bean.WeatherMain;
import com.tx.txalmanac.callback.LoadListener;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BaseListFragment extends BaseFragment {

    @BindView(R.id.listView_city)
    ListView mLv;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    /**
     * True while the list is in edit mode; toggleEditMode flips it, and the region click handler
     * ignores taps while it is set.
     */
    boolean editMode;
    a_2<CityBean> adapter;
    /**
     * The host context cast to LoadListener in onAttach; it stays unset when the host does not
     * implement that interface.
     */
    LoadListener listener;
    /**
     * Maps a row position to an expanded flag, where true means the row's delete button is open.
     * Entries set to false by animateItemButtons stay in the map until the next bind or toggle
     * click removes them.
     */
    Map<Integer, Boolean> map = new HashMap<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        // Replaces the field's list with the stored cities, and selection starts on the default
        // city: with cities A (default) and B, A gets 1 and B gets 0.
        cities = AlmanacDbHelper.getCityList();
        for (int i = 0; i < cities.size(); i++) {
            CityBean city = cities.get(i);
            if (city.isDefault())
                city.setCurrentSelected(1);
            else city.setCurrentSelected(0);
        }
    }

    @Override
    public void initView(View view) {
        // Each row is redrawn entirely from its CityBean, so the handlers below change the bean
        // flags as well as the views, which keeps a later rebind consistent.
        adapter = new a_2<CityBean>(activity, cities, R.layout.layout_city_del_list_header) {
            @Override
            public void a(final b holder, final CityBean t, final int position) {
                ImageView iv = holder.a(R.id.iv_delete);
                // Rows are recycled, so any leftover rotation is cleared and the expanded flag for
                // this position is rebuilt from the bean on every bind. The row is then redrawn
                // from the bean's flags alone.
                iv.setAnimation(null);
                if (t.isEdit() && !t.isDefault() && !t.isShowDefaultBtn())
                    map.put(position, true);
                else
                    map.remove(position);
                final Button btn_del = holder.a(R.id.btnDelete);
                final Button btn_set_default = holder.a(R.id.btn_default);
                final TextView tv_weather = holder.a(R.id.tv_listView_header_weather);
                final ImageView iv_loc = holder.a(R.id.iv_location);
                final ImageView iv_default = holder.a(R.id.iv_default_header);
                // With weather "Cloudy" and temperature "18" the text reads "Cloudy 18°C"; an
                // empty weather clears the text so that a recycled row shows none.
                if (!TextUtils.isEmpty(t.getWeather()))
                    tv_weather.setText(String.format("%1$s %2$s°C", t.getWeather(), t.getTemperature()));
                else
                    tv_weather.setText("");
                // In edit mode a non-default row shows the toggle icon plus either the set-default
                // button (when showDefaultBtn is true) or the delete button. The default row, and
                // every row outside edit mode, keeps the weather text and shows the location icon
                // only for located cities.
                if (t.isEdit()) {
                    if (!t.isDefault()) {
                        if (t.isShowDefaultBtn()) {
                            ViewUtils.showViews(iv, btn_set_default);
                            ViewUtils.makeViewsInvisible(iv_loc);
                            ViewUtils.hideViews(tv_weather, btn_del);
                        } else {
                            ViewUtils.showViews(iv, btn_del);
                            ViewUtils.makeViewsInvisible(iv_loc);
                            ViewUtils.hideViews(tv_weather, btn_set_default);
                        }
                    } else {
                        ViewUtils.makeViewsInvisible(iv);
                        ViewUtils.showViews(tv_weather);
                        ViewUtils.hideViews(btn_set_default, btn_del);
                        if (t.isLocation()) {
                            ViewUtils.showViews(iv_loc);
                        } else ViewUtils.hideViews(iv_loc);
                    }
                } else {
                    ViewUtils.makeViewsInvisible(iv);
                    ViewUtils.showViews(tv_weather);
                    ViewUtils.hideViews(btn_set_default, btn_del);
                    if (t.isLocation()) {
                        ViewUtils.showViews(iv_loc);
                    } else ViewUtils.hideViews(iv_loc);
                }
                // The full name wins when present, matching the city name that postWeatherEvent
                // posts.
                if (TextUtils.isEmpty(t.getFullNameCn())) {
                    holder.a(R.id.tv_listView_header_region, t.getNameCn());
                } else
                    holder.a(R.id.tv_listView_header_region, t.getFullNameCn());
                if (t.isDefault()) {
                    ViewUtils.showViews(iv_default);
                } else {
                    ViewUtils.hideViews(iv_default);
                }
                holder.a(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An expanded row collapses: the icon rotates from 90 to 0 and the
                        // set-default button returns. A collapsed row expands: the icon rotates
                        // from 0 to 90 and the delete button shows. The new state is recorded in
                        // both the bean and the map.
                        Boolean b = map.get(position);
                        if (b != null && b) {
                            RotateAnimation rotate = new RotateAnimation(90F, 0F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            rotate.setDuration(300);
                            rotate.setFillAfter(true);
                            iv.startAnimation(rotate);
                            ViewUtils.hideViews(btn_del, tv_weather);
                            ViewUtils.showViews(btn_set_default);
                            b_3.get(position).setShowDefaultBtn(true);
                            map.remove(position);
                        } else {
                            RotateAnimation rotate = new RotateAnimation(0f, 90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            rotate.setDuration(300);
                            rotate.setFillAfter(true);
                            iv.startAnimation(rotate);
                            ViewUtils.showViews(btn_del);
                            ViewUtils.hideViews(tv_weather, btn_set_default);
                            b_3.get(position).setShowDefaultBtn(false);
                            map.put(position, true);
                        }
                        //关闭其它展开
                        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
                            int k = entry.getKey();
                            if (k != position) {
                                Boolean expanded = entry.getValue();
                                if (expanded) {
                                    animateItemButtons(k, 300, true);
                                }
                            }
                        }
                    }
                });
                holder.a(R.id.tv_listView_header_region, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selection is blocked in edit mode, so taps there only manage cities.
                        if (editMode) return;
                        // setSelectedCity only changes flags, so the redraw follows it here.
                        setSelectedCity(position);
                        adapter.notifyDataSetChanged();
                        if (listener != null) {
                            listener.selectCity(b_3.get(position));
                        }
                    }
                });
                holder.a(R.id.btn_default, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CityBean citybean = b_3.get(position);
                        // The default is written to storage first; setDefaultCity then makes the
                        // in-memory flags match, with exactly one default, and redraws.
                        AlmanacDbHelper.setDefaultCity(citybean);
                        setDefaultCity(position);
                        ((WeatherActivity) a).setDefaultCity(citybean);
                    }
                });
                holder.a(R.id.tv_listView_header_region, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Returning true consumes the long press, so the region's click handler
                        // does not also fire and select the city.
                        toggleEditMode();
                        return true;
                    }
                });
                holder.a(R.id.btnDelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean b = false;
                        // When the deleted city was selected, selection falls back to whichever
                        // city is the default. This loop also resets the deleted bean's own flag.
                        if (b_3.get(position).isCurrentSelected()) {
                            b = true;
                            for (int i = 0; i < b_3.size(); i++) {
                                CityBean item = b_3.get(i);
                                if (item.isDefault())
                                    item.setCurrentSelected(1);
                                else
                                    item.setCurrentSelected(0);
                            }
                        }
                        LogUtils.debug("dh", "删除1：" + b_3.toString());
                        // The containsKey check runs first, so map.get is only unboxed for
                        // positions that have an entry.
                        if (map.containsKey(position) && map.get(position)) {
                            // The collapse runs while the row is still in the list, because
                            // animateItemButtons finds the row view by its position.
                            animateItemButtons(position, 100, false);
                        }
                        CityBean removed = b_3.remove(position);
                        // The removed bean is handed on with its selected flag set back to 1 when
                        // it was the selected city.
                        if (b) removed.setCurrentSelected(1);
                        LogUtils.debug("dh", "删除2：" + b_3.toString());
                        adapter.notifyDataSetChanged();
                        // Storage and the activity are updated after the list has been redrawn.
                        applyCitySelection(removed);
                    }
                });
            }
        };
        mLv.setAdapter(adapter);
    }

    /**
     * Collapses the row at a list position by rotating its toggle icon from 90 to 0 over duration
     * ms; with isOpenBtn it also swaps the delete button for the set-default button. Only rows on
     * screen are handled: with first visible position 3, position 5 is child 2 of the ListView.
     * Rows outside that range keep their bean flags and map entry.
     */
    private void animateItemButtons(int realposition, int duration, boolean isOpenBtn) {
        int fist = mLv.getFirstVisiblePosition();
        int last = mLv.getLastVisiblePosition();
        //只执行可见的
        if (realposition < fist || realposition > last) return;
        View v = mLv.getChildAt(realposition - fist);
        if (v != null) {
            Object objh = v.getTag();
            if (objh instanceof b) {
                b holder = (b) objh;
                ImageView iv_expand = holder.a(R.id.iv_delete);
                Button btn_del = holder.a(R.id.btnDelete);
                Button btn_set_default = holder.a(R.id.btn_default);
                TextView tv_per = holder.a(R.id.tv_listView_header_weather);
                RotateAnimation rotate = new RotateAnimation(90F, 0F,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(duration);
                rotate.setFillAfter(true);
                iv_expand.startAnimation(rotate);
                if (isOpenBtn) {
                    ViewUtils.hideViews(tv_per, btn_del);
                    ViewUtils.showViews(btn_set_default);
                }
                // The bean and the map are both updated so that the next bind draws the row
                // collapsed.
                cities.get(realposition).setShowDefaultBtn(true);
                map.put(realposition, false);
            }
        }
    }

    /**
     * Marks only the city at this position as default and clears all others, then redraws; an
     * out-of-range position leaves no default at all.
     */
    final void setDefaultCity(int position) {
        for (int i = 0; i < cities.size(); i++) {
            if (i == position) {
                cities.get(i).setIsDefault(1);
            } else {
                cities.get(i).setIsDefault(0);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks only the city at this position as selected, without redrawing; callers notify the
     * adapter themselves.
     */
    public void setSelectedCity(int position) {
        for (int i = 0; i < cities.size(); i++) {
            if (i == position) {
                cities.get(i).setCurrentSelected(1);
            } else {
                cities.get(i).setCurrentSelected(0);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_city_list;
    }

    // Removes the city from storage and tells the weather screen about it.
    private void applyCitySelection(CityBean city) {
        AlmanacDbHelper.deleteCity(city.getAreaId());
        AlmanacDbHelper.deleteWeatherCache(city.getAreaId());
        ((WeatherActivity) activity).removeCity(city);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement LoadListener, the cast throws, the exception is dropped
        // and listener stays unset.
        try {
            listener = (LoadListener) context;
        } catch (Exception e) {
        }


    }

    /**
     * The shared city list: initData replaces it, updateWeather fills it when empty, and
     * selectCityById refills it in place.
     */
    private List<CityBean> cities = new ArrayList<>();


    /**
     * Synchronized on the fragment, so concurrent weather updates run one at a time. When the list
     * is empty it is first loaded from storage, with selection set from the default flag, and then
     * the matching city is updated. Otherwise only the first city with this areaId is updated.
     * Each match is also written to storage and, for the default city, posted as a WeatherMain
     * event.
     */
    public synchronized void updateWeather(String areaId, String weather, String temp, String codeDay) {
        if (cities.size() == 0) {
            List<CityBean> ls = AlmanacDbHelper.getCityList();
            cities.addAll(ls);
            for (CityBean city : cities) {
                if (city.isDefault()) city.setCurrentSelected(1);
                else city.setCurrentSelected(0);
                if (city.getAreaId().equals(areaId)) {
                    city.setWeather(weather);
                    city.setTemperature(temp);
                    AlmanacDbHelper.updateCityWeather(areaId, weather, temp);
                    postWeatherEvent(temp, codeDay, city);
                }
            }
        } else for (CityBean c : cities) {
            if (c.getAreaId().equals(areaId)) {
                c.setWeather(weather);
                c.setTemperature(temp);
                AlmanacDbHelper.updateCityWeather(areaId, weather, temp);
                postWeatherEvent(temp, codeDay, c);
                break;
            }
        }
        // adapter is null until initView runs.
        if (adapter != null)
            adapter.notifyDataSetChanged();


    }

    private void postWeatherEvent(String temp, String codeDay, CityBean city) {
        // Only the default city's weather goes out on the EventBus.
        if (city.isDefault()) {
            WeatherMain main = new WeatherMain();
            main.setTemperature(temp);
            main.setWeather_code_day(codeDay);
            main.setCity(TextUtils.isEmpty(city.getFullNameCn()) ? city.getNameCn() : city.getFullNameCn());
            EventBus.getDefault().post(main);
        }
    }

    /**
     * Reloads the cities from storage and selects the one whose areaId equals id. id must not be
     * null, and an unknown id leaves no city selected.
     */
    public void selectCityById(String id) {
        List<CityBean> ls = AlmanacDbHelper.getCityList();
        cities.clear();
        cities.addAll(ls);
        for (CityBean c :
                cities) {
            if (id.equals(c.getAreaId())) {
                c.setCurrentSelected(1);
            } else {
                c.setCurrentSelected(0);
            }
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();

    }

    @OnClick({R.id.tv_edit, R.id.iv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                toggleEditMode();
                break;
            case R.id.iv_add:

                // The limit counts getAllCities, so with exactly 9 stored cities the add screen is
                // not opened.
                List<CityBean> ls = AlmanacDbHelper.getAllCities();
                if (ls.size() == 9) {
                    ToastUtils.showToast(activity, "最多只能添加9个城市");
                } else {
                    Intent add = new Intent(activity, AddAddressActivity.class);
                    // Request code 14 is matched again in onActivityResult.
                    startActivityForResult(add, 14);
                }

                break;
        }
    }

    final void toggleEditMode() {
        // Edit mode is refused when the only city is the default, because a default row shows
        // neither the delete nor the set-default button.
        if (cities.size() == 0) return;
        if (!editMode && cities.size() == 1 && cities.get(0).isDefault()) {
            ToastUtils.showToast(activity, "没有可编辑的城市");
            return;
        }
        editMode = !editMode;
        if (editMode) {
            tvEdit.setText("完成");
            ViewUtils.hideViews(mIvAdd);
        } else {
            tvEdit.setText("编辑");
            ViewUtils.showViews(mIvAdd);
        }
        // Entering edit mode starts every row with showDefaultBtn true, so non-default rows show
        // the set-default button, collapsed. Leaving edit mode clears both flags.
        for (int i = 0; i < cities.size(); ++i) {
            CityBean city = cities.get(i);
            city.setEdit(editMode);
            if (editMode) city.setShowDefaultBtn(true);
            else city.setShowDefaultBtn(false);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the add screen is passed on to the activity.
        if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
            ((WeatherActivity) activity).onCityResult(data);
        }
    }
}
