/*
 * Collects a profile's fields and, on submit, picks one of four presenter calls by whether a
 * profile was passed in and whether an account is signed in. Each successful path ends in
 * finishWith, which returns the profile as RESULT_OK; errors only show a toast and leave the form
 * open. Gender and birthTime live in fields rather than in views. For a new profile, birthTime
 * stays null until it is picked, and save requires it. The province tree is requested from the
 * presenter on the first place tap and kept for later taps.
 */
package com.tx.txalmanac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.ToastUtils;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.JsonBean;
import com.tx.txalmanac.bean.TimePickerConfig;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.presenter.UserInfoView;
import com.tx.txalmanac.presenter.UserManagePresenter;
import com.tx.txalmanac.utils.CityPickerHelper;
import com.tx.txalmanac.utils.LunarSolarPicker;
import com.tx.txalmanac.utils.TripleStringCallback;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Creates a birth profile (extra "from" 0) or edits the one in extra "user" (from 4): name,
 * gender, birth time, birthplace and home. With a signed-in account the profile is saved on the
 * server and then locally; without one it is kept locally only. The saved profile goes back to
 * the caller as "user".
 */
public class InputInfoActivity extends BaseMVPActivity<UserManagePresenter> implements UserInfoView, View.OnClickListener {

    /**
     * The result arrives in the caller's onActivityResult under requestCode, with the saved
     * profile in extra "user".
     */
    public static void start(Activity activity, int from, int requestCode) {
        Intent intent = new Intent(activity, InputInfoActivity.class);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, requestCode);
    }

    private EditText mEtName;
    private TextView mTvMale;
    private TextView mTvFemale;
    private TextView mTvBirthday;
    private TextView mTvBirthPlace;
    private TextView mTvLivePlace;

    private User user;
    /**
     * 1 is male and 2 is female; a new profile starts as male.
     */
    private int gender = 1;
    private Calendar birthTime;
    private ArrayList<JsonBean> provinces;
    private ArrayList<ArrayList<String>> cities;
    private ArrayList<ArrayList<ArrayList<String>>> areas;
    /**
     * The place view waiting for the province list, or null.
     */
    private TextView pendingPlaceView;

    @Override
    protected UserManagePresenter createPresenter() {
        return new UserManagePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        user = (User) getIntent().getSerializableExtra("user");
        if (user != null) {
            // Any stored gender other than 2, including 0, is shown and saved as male.
            gender = user.getGender() == 2 ? 2 : 1;
            birthTime = Calendar.getInstance();
            // The stored time is in epoch milliseconds; it seeds both the birth-time text and the
            // picker.
            birthTime.setTimeInMillis(user.getTime());
        }
    }

    @Override
    public void initViews() {
        mTvTitle.setText(user == null ? "添加资料" : "编辑资料");
        mEtName = findViewById(R.id.et_name);
        mTvMale = findViewById(R.id.tv_male);
        mTvFemale = findViewById(R.id.tv_female);
        mTvBirthday = findViewById(R.id.tv_birthday);
        mTvBirthPlace = findViewById(R.id.tv_birth_place);
        mTvLivePlace = findViewById(R.id.tv_live_place);
        // The submit view is looked up inline; all six views are routed to onClick below.
        for (View v : new View[]{mTvMale, mTvFemale, mTvBirthday, mTvBirthPlace, mTvLivePlace, findViewById(R.id.tv_submit)}) {
            v.setOnClickListener(this);
        }
        if (user != null) {
            mEtName.setText(user.getUsername());
            mTvBirthPlace.setText(user.getHomeplace());
            mTvLivePlace.setText(user.getDomicile());
            // Only an existing profile has a birth time to show; for a new one the field stays
            // blank until a time is picked.
            showBirthTime();
        }
        // Called in both cases, so exactly one gender option is selected.
        showGender();
    }

    private void showGender() {
        mTvMale.setSelected(gender == 1);
        mTvFemale.setSelected(gender == 2);
    }

    private void showBirthTime() {
        // Needs birthTime to be set; hour 14 gives text ending in "14时", with no minutes.
        mTvBirthday.setText(DateNames.format(birthTime.getTime(), "yyyy年MM月dd日 HH时"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_male:
                gender = 1;
                showGender();
                break;
            case R.id.tv_female:
                gender = 2;
                showGender();
                break;
            case R.id.tv_birthday:
                pickBirthTime();
                break;
            case R.id.tv_birth_place:
            case R.id.tv_live_place:
                pickPlace((TextView) view);
                break;
            case R.id.tv_submit:
                save();
                break;
        }
    }

    private void pickBirthTime() {
        // The picker opens on the stored time, or on now for a new profile.
        Calendar selected = birthTime != null ? birthTime : Calendar.getInstance();
        TimePickerConfig config = new TimePickerConfig();
        config.setNeedHour(true);
        config.setNeedMinute(false);
        new LunarSolarPicker().createPicker(this, selected, config, new com.bigkoo.pickerview.d.h() {
            @Override
            public void a(Date date, View v) {
                // A fresh Calendar is made instead of changing the one the picker was opened with.
                birthTime = Calendar.getInstance();
                birthTime.setTime(date);
                showBirthTime();
            }
        }).d();
    }

    private void pickPlace(TextView placeView) {
        // On the first tap the tapped view is remembered and the list is requested; showCityData
        // then opens the dialog. A second tap before the list arrives requests it again and
        // replaces the remembered view, so the dialog opens once, for the later view.
        if (provinces == null) {
            pendingPlaceView = placeView;
            presenter.loadProvinces();
            return;
        }
        showProvinceDialog(placeView);
    }

    /**
     * The three-wheel picker over province.json (province, city, district); the place reads
     * "province city district", leaving out empty parts.
     */
    private void showProvinceDialog(final TextView placeView) {
        ArrayList<String> names = new ArrayList<>();
        for (JsonBean province : provinces) {
            names.add(province.getPickerViewText());
        }
        com.bigkoo.pickerview.view.a_2 picker = new CityPickerHelper().showCityPicker(this, provinces, cities, areas, new TripleStringCallback() {
            @Override
            public void onResult(String province, String city, String area) {
                StringBuilder place = new StringBuilder(province);
                for (String part : new String[]{city, area}) {
                    // Parts equal to the province are skipped as well: province "北京市", city "北京市"
                    // and district "朝阳区" read "北京市 朝阳区".
                    if (!TextUtils.isEmpty(part) && !part.equals(province)) {
                        place.append(' ').append(part);
                    }
                }
                placeView.setText(place.toString());
            }
        });
        picker.a(names, cities, areas);
        picker.d();
    }

    private void save() {
        String name = mEtName.getText().toString().trim();
        // The name is checked first, then the birth time; each missing value shows a toast and
        // nothing is sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "请输入姓名");
            return;
        }
        if (birthTime == null) {
            ToastUtils.showToast(this, "请选择出生时间");
            return;
        }
        // Server calls get the birth time as text in this pattern; local saves keep birthTime as
        // milliseconds.
        String time = DateNames.format(birthTime.getTime(), "yyyy-MM-dd HH:mm");
        // Places not yet picked send whatever the views hold, which is empty for a new profile.
        String homeplace = mTvBirthPlace.getText().toString();
        String domicile = mTvLivePlace.getText().toString();
        boolean online = UserSession.getInstance().hasUser();
        if (user == null) {
            if (online) {
                // Server path; its answer comes back through showUser.
                presenter.registerUser(name, time, gender, homeplace, domicile);
            } else {
                // uid 0 and the current time as creation time mark a profile made without an
                // account; selectUser answers through updateUser.
                User newUser = new User();
                newUser.setUid(0);
                newUser.setCreateTime(System.currentTimeMillis());
                newUser.setUsername(name);
                newUser.setGender(gender);
                newUser.setTime(birthTime.getTimeInMillis());
                newUser.setHomeplace(homeplace);
                newUser.setDomicile(domicile);
                presenter.selectUser(newUser);
            }
        } else if (online && user.getServerUserId() > 0) {
            presenter.modifyUser(user.getServerUserId(), name, time, gender, homeplace, domicile);
        } else {
            user.setUsername(name);
            user.setGender(gender);
            user.setTime(birthTime.getTimeInMillis());
            user.setHomeplace(homeplace);
            user.setDomicile(domicile);
            presenter.updateUser(user);
        }
    }

    /**
     * Every successful save ends here; the caller reads the profile from extra "user".
     */
    private void finishWith(User saved) {
        Intent intent = new Intent();
        intent.putExtra("user", saved);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A new profile saved on the server and stored locally.
     */
    @Override
    public void showUser(User currentUser) {
        finishWith(currentUser);
    }

    @Override
    public void showUserPair(User currentUser, User pairUser) {
    }

    /**
     * An edited profile saved on the server (id, name, "yyyy-MM-dd HH:mm", gender, places).
     */
    @Override
    public void showUserSaved(int id, String username, String time, int gender, String homeplace, String domicile) {
        // The fields come from the server's answer, but the time is taken from birthTime, so the
        // millis need not be parsed back from the "yyyy-MM-dd HH:mm" text.
        user.setUsername(username);
        user.setGender(gender);
        user.setTime(birthTime.getTimeInMillis());
        user.setHomeplace(homeplace);
        user.setDomicile(domicile);
        finishWith(user);
    }

    @Override
    public void showUserError(int code, String msg) {
        // The form stays open with its input, so the user can retry.
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showCityData(ArrayList<JsonBean> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items) {
        provinces = options1Items;
        cities = options2Items;
        areas = options3Items;
        // The dialog opens only for a tap that was waiting; the list is kept for later taps either
        // way.
        if (pendingPlaceView != null) {
            TextView placeView = pendingPlaceView;
            pendingPlaceView = null;
            showProvinceDialog(placeView);
        }
    }

    @Override
    public void showUserFailure(int status, String message) {
        ToastUtils.showToast(this, message);
    }

    /**
     * A new profile kept locally (no account), now the selected one.
     */
    @Override
    public void updateUser(User user) {
        finishWith(user);
    }

    /**
     * An edited profile written locally.
     */
    @Override
    public void deleteUser(User user) {
        finishWith(user);
    }
}
