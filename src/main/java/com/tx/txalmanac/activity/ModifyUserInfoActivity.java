/*
 * Shows the signed-in account from the session, then refreshes it from the presenter, and turns
 * each tap into one presenter request. The screen, the UserSession and the header event change
 * only in the presenter's success callbacks (onUserMapSaved, onExtendItemsSaved, onUrl,
 * onOpenIdLoaded, onUserDeleted, onUnbindResult), never when the request is sent. Place choice
 * loads the province and city lists on first use and keeps the asking view in pendingPlaceView
 * until they arrive. Platform binding keeps open ids in openIds keyed by "weixin", "QQ" or
 * "weibo"; QQ and Weibo answers come through onActivityResult, the WeChat answer through a
 * preference read in onResume.
 */
package com.tx.txalmanac.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.ImageEncoder;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.PreferenceHelper;
import com.dh.commonutilslib.ToastUtils;
import com.dh.mysharelib.b.TokenCallback;
import com.dh.mysharelib.c.TencentLoginHelper;
import com.dh.mysharelib.c.WeChatLoginHelper;
import com.dh.mysharelib.c.WeiboLoginHelper;
import com.dh.selectimagelib.activity.ImageCropActivity;
import com.dh.selectimagelib.activity.TakePictureActivity;
import com.dh.selectimagelib.bean.ImageItem;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tx.loginmodule.bean.ExtendItem;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.ExtendUserInfo;
import com.tx.txalmanac.bean.JsonBean;
import com.tx.txalmanac.presenter.UserInfoContract;
import com.tx.txalmanac.presenter.UserInfoPresenter;
import com.tx.txalmanac.utils.UiHelper;
import com.updrv.po.lifecalendar.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in account's profile (MyFragment): avatar (pick, crop, upload), nickname, gender,
 * birthday, birthplace and home (extra items), WeChat/QQ/Weibo binding, the uid, and logout. Each
 * change is saved on the account server, then in the session; the "Me" tab redraws its header
 * on a type 2 CommonBean.
 */
public class ModifyUserInfoActivity extends BaseMVPActivity<UserInfoPresenter> implements UserInfoContract.View2 {

    /**
     * The QQ appid goes to TencentLoginHelper on each QQ bind; the WeChat appid and secret are
     * used for the login request and for exchanging the returned code in onResume.
     */
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * The account server knows the platforms by these appids (as UserSession.bindOpenId does).
     */
    private static final String PLATFORMS = "weixin,QQ,weibo";

    ImageView mIvAvatar;
    TextView mTvNickname;
    TextView mTvBirthDay;
    TextView mTvBirthPlace;
    TextView mTvLivePlace;
    TextView mTvWeixinBind;
    TextView mTvQQBind;
    TextView mTvWeiboBind;
    TextView mTvUid;
    TextView mTvMale;
    TextView mTvFemale;

    /**
     * Open id per platform key ("weixin", "QQ", "weibo"); a missing or empty entry means unbound.
     * Filled by onOpenIdLoaded and onUserDeleted, emptied by onUnbindResult, and read by showBind
     * and toggleBind.
     */
    private final Map<String, String> openIds = new HashMap<>();
    /**
     * 1 selects the male label and 2 the female one; any other value, such as 0, selects neither.
     */
    private int gender;
    /**
     * Path of the picked image, set just before it is sent to cropping.
     */
    private String imagePath;
    /**
     * The place view whose tap started the province load; onProvincesLoaded opens the dialog for
     * it and then clears it.
     */
    private TextView pendingPlaceView;
    /**
     * Null until the first onProvincesLoaded. The dialog reads cities.get(i) as the city names of
     * provinces.get(i), so both lists must keep the same order.
     */
    private ArrayList<JsonBean> provinces;
    private ArrayList<ArrayList<String>> cities;
    private TencentLoginHelper tencentLoginHelper;
    private WeiboLoginHelper weiboLoginHelper;
    private WeChatLoginHelper weChatLoginHelper;

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_user_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The server answers redraw the profile through onUserData and the binding labels through
        // onOpenIdLoaded.
        presenter.loadUserData();
        presenter.loadOpenIds(PLATFORMS);
    }

    @Override
    public void initViews() {
        mTvTitle.setText("个人资料");
        // The cached session user fills the screen at once; with no user in the session nothing is
        // drawn here.
        UserData user = UserSession.getInstance().getCurrentUser();
        if (user != null) {
            showUserData(user);
        }
    }

    /**
     * UserData keeps the account as the fields of the info answer, under its JSON names.
     */
    private static String field(UserData data, String name) {
        // Serializes the whole object with Gson and reads one property, so a field that is missing
        // or JSON null gives "" and a number gives its text, e.g. a birthday of 1000000000 becomes
        // "1000000000".
        JsonElement element = new Gson().toJsonTree(data).getAsJsonObject().get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private void showUserData(UserData user) {
        if (TextUtils.isEmpty(user.getAvatar())) {
            mIvAvatar.setImageResource(R.mipmap.default_avatar);
        } else {
            ImageLoader.loadAvatar(this, mIvAvatar, user.getAvatar());
        }
        mTvNickname.setText(field(user, "nickname"));
        String birthday = field(user, "birthday");
        // An empty or zero birthday leaves the label as it is; the value is in seconds, so e.g.
        // 1000000000 becomes 1000000000000 ms before formatting.
        if (!TextUtils.isEmpty(birthday) && Long.parseLong(birthday) > 0) {
            mTvBirthDay.setText(DateNames.format(Long.parseLong(birthday) * 1000L, "yyyy-MM-dd"));
        }
        mTvUid.setText(String.valueOf(user.getUid()));
        gender = user.getGender();
        showGender();
    }

    private void showGender() {
        mTvMale.setSelected(gender == 1);
        mTvFemale.setSelected(gender == 2);
    }

    private void showBind(String platform) {
        // Any platform other than "weixin" and "QQ" falls through to the Weibo label.
        TextView view = "weixin".equals(platform) ? mTvWeixinBind : "QQ".equals(platform) ? mTvQQBind : mTvWeiboBind;
        // A missing or empty open id shows the unbound text, anything else the bound text.
        view.setText(TextUtils.isEmpty(openIds.get(platform)) ? "未绑定" : "已绑定");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_avatar:
                // The chosen image is handled in onActivityResult under request code 18 with an
                // "imageItem" extra.
                TakePictureActivity.start(this, false, 0);
                break;
            case R.id.layout_nickname:
                editNickname();
                break;
            case R.id.layout_actual_name:
                // The real name and birth data live in the birth profiles.
                UserCreateActivity.start(this, null);
                break;
            case R.id.layout_birth_day:
                pickBirthday();
                break;
            case R.id.layout_birth_place:
                pickPlace(mTvBirthPlace);
                break;
            case R.id.layout_live_place:
                pickPlace(mTvLivePlace);
                break;
            case R.id.layout_weixin_bind:
                toggleBind("weixin");
                break;
            case R.id.layout_QQ_bind:
                toggleBind("QQ");
                break;
            case R.id.layout_weibo_bind:
                toggleBind("weibo");
                break;
            case R.id.layout_switch_gender:
                // Flips gender: 1 sends 2, while 2 or any other value, such as 0, sends 1; the
                // labels change only in onUserMapSaved.
                Map<String, Object> map = new HashMap<>();
                map.put("gender", gender == 1 ? 2 : 1);
                presenter.editUser(map);
                break;
            case R.id.tv_logout:
                new AlertDialog.Builder(this).setMessage("确定退出登录吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The loading dialog is closed by onLogoutError or
                                // onLocalDataCleared.
                                LoadingDialogUtils.showLoading(context);
                                presenter.logout();
                            }
                        }).show();
                break;
        }
    }

    private void editNickname() {
        final EditText editText = new EditText(this);
        // The field starts with the nickname currently on screen.
        editText.setText(mTvNickname.getText());
        new AlertDialog.Builder(this).setTitle("修改昵称").setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String nickname = editText.getText().toString().trim();
                        // Whitespace-only input trims to empty and is refused with a toast; the
                        // dialog still closes, as AlertDialog buttons dismiss it.
                        if (TextUtils.isEmpty(nickname)) {
                            ToastUtils.showToast(context, "昵称不能为空");
                            return;
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put("nickname", nickname);
                        // mTvNickname and the session are updated only when onUserMapSaved reports
                        // this map.
                        presenter.editUser(map);
                    }
                }).show();
    }

    private void pickBirthday() {
        // The picker starts at the current time; the date handed to the callback is sent in whole
        // seconds, e.g. 1000000000123 ms becomes 1000000000, and that Long is what onUserMapSaved
        // casts back.
        UiHelper.createTimePicker(this, Calendar.getInstance(), new com.bigkoo.pickerview.d.h() {
            @Override
            public void a(Date date, View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("birthday", date.getTime() / 1000L);
                presenter.editUser(map);
            }
        }, null).d();
    }

    private void pickPlace(TextView placeView) {
        // First use loads the lists; the tap resumes in onProvincesLoaded through
        // pendingPlaceView.
        if (provinces == null) {
            pendingPlaceView = placeView;
            presenter.loadProvinces();
            return;
        }
        showProvinceDialog(placeView);
    }

    private void showProvinceDialog(final TextView placeView) {
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getPickerViewText();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int province) {
                final String provinceName = provinces.get(province).getPickerViewText();
                // The province index is reused for cities; a province with no cities saves its
                // name alone, otherwise the saved text is the province and city joined by one
                // space.
                final ArrayList<String> cityNames = cities.get(province);
                if (cityNames.isEmpty()) {
                    savePlace(placeView, provinceName);
                    return;
                }
                new AlertDialog.Builder(ModifyUserInfoActivity.this).setItems(cityNames.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int city) {
                        savePlace(placeView, provinceName + " " + cityNames.get(city));
                    }
                }).show();
            }
        }).show();
    }

    /**
     * Birthplace and home are extra items of the account (title, key, value).
     */
    private void savePlace(TextView placeView, String place) {
        // Identity compare: any view other than mTvBirthPlace is saved as the home item.
        boolean birth = placeView == mTvBirthPlace;
        JsonObject json = new JsonObject();
        json.addProperty("title", birth ? "出生地" : "现居地");
        json.addProperty("key", birth ? "birth_place" : "live_place");
        json.addProperty("value", place);
        // The item is built by Gson from the title, key and value properties, then copied into the
        // ArrayList that saveExtendItems takes.
        List<ExtendItem> items = Collections.singletonList(new Gson().fromJson(json, ExtendItem.class));
        presenter.saveExtendItems(new ArrayList<>(items));
    }

    private void toggleBind(final String platform) {
        // A held open id means this tap unbinds after confirmation, using the id held when the
        // confirm button is pressed.
        if (!TextUtils.isEmpty(openIds.get(platform))) {
            new AlertDialog.Builder(this).setMessage("确定解除绑定吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.unbindAuthorize(openIds.get(platform), platform);
                        }
                    }).show();
            return;
        }
        TokenCallback callback = new TokenCallback() {
            @Override
            public void onToken(String accessToken, String openId) {
                // A login that yields no open id binds nothing and shows nothing.
                if (!TextUtils.isEmpty(openId)) {
                    presenter.bindAuthorize(platform, openId);
                }
            }
        };
        if ("QQ".equals(platform)) {
            // QQ and Weibo helpers are made anew on each bind; their answers reach them through
            // onActivityResult.
            tencentLoginHelper = new TencentLoginHelper(this, QQ_APP_ID);
            tencentLoginHelper.login(callback);
        } else if ("weibo".equals(platform)) {
            weiboLoginHelper = new WeiboLoginHelper(this);
            weiboLoginHelper.login(callback);
        } else {
            // The WeChat helper is kept for the activity's life so onResume can exchange the code
            // and onDestroy can detach it.
            if (weChatLoginHelper == null) {
                weChatLoginHelper = new WeChatLoginHelper(this, WX_APP_ID);
            }
            // WXEntryActivity keeps the answer's code in pref "wxcode"; onResume picks it up.
            WeChatLoginHelper.loggingIn = true;
            weChatLoginHelper.sendLoginRequest();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume but acts only once this instance has created the WeChat helper and
        // the static flag is set.
        if (WeChatLoginHelper.loggingIn && weChatLoginHelper != null) {
            String code = PreferenceHelper.getInstance().getString("wxcode");
            // With no code yet the flag stays set so a later resume tries again; with a code, the
            // flag and the preference are cleared before the token request so the same code is not
            // exchanged twice.
            if (!TextUtils.isEmpty(code)) {
                WeChatLoginHelper.loggingIn = false;
                PreferenceHelper.getInstance().remove("wxcode");
                weChatLoginHelper.requestAccessToken(WX_APP_ID, WX_APP_SECRET, code, new TokenCallback() {
                    @Override
                    public void onToken(String accessToken, String openId) {
                        if (!TextUtils.isEmpty(openId)) {
                            presenter.bindAuthorize("weixin", openId);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (weChatLoginHelper != null) {
            weChatLoginHelper.detach();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to whichever login helpers exist before the image codes are
        // checked, so QQ and Weibo answers need no request code here.
        if (tencentLoginHelper != null) {
            tencentLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (weiboLoginHelper != null) {
            weiboLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
        // Request code 18 with an "imageItem" extra is the picked image, sent on to cropping; 69
        // with "outputPath" is the cropped file, which is encoded and uploaded.
        if (requestCode == 18 && resultCode == RESULT_OK && data != null) {
            ImageItem imageItem = (ImageItem) data.getSerializableExtra("imageItem");
            imagePath = imageItem.imagePath;
            ImageCropActivity.start(this, imagePath);
        } else if (requestCode == 69 && resultCode == RESULT_OK && data != null) {
            String cropPath = data.getStringExtra("outputPath");
            // The loading dialog is closed by onUrl or onUrlError.
            LoadingDialogUtils.showLoadingMessage(this, "头像上传中", true);
            presenter.loadUrl(ImageEncoder.encode(cropPath));
        }
    }

    private void notifyHeaderChanged() {
        // Posted after avatar, gender, birthday and logout changes; a nickname change posts type 1
        // instead, as onUserMapSaved shows.
        EventBus.getDefault().post(new CommonBean(2));
    }

    @Override
    public void onUserData(UserData userData) {
        showUserData(userData);
    }

    @Override
    public void onUserDataError(int errorCode, String errorMsg) {
        ToastUtils.showToast(this, errorMsg);
    }

    @Override
    public void onProvincesLoaded(ArrayList<JsonBean> provinceList, ArrayList<ArrayList<String>> cityList, ArrayList<ArrayList<ArrayList<String>>> areaList) {
        provinces = provinceList;
        cities = cityList;
        if (pendingPlaceView != null) {
            TextView placeView = pendingPlaceView;
            pendingPlaceView = null;
            showProvinceDialog(placeView);
        }
    }

    @Override
    public void onUrlError(int errorCode, String errorMsg) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(this, errorMsg);
    }

    /**
     * The uploaded avatar's address.
     */
    @Override
    public void onUrl(String url) {
        // Closes the upload dialog opened in onActivityResult.
        LoadingDialogUtils.dismissLoading();
        UserSession.getInstance().setAvatar(url);
        ImageLoader.loadAvatar(this, mIvAvatar, url);
        notifyHeaderChanged();
    }

    @Override
    public void onExtendUserInfo(ExtendUserInfo extendUserInfo) {
    }

    @Override
    public void onExtendUserInfoError(int errorCode, String errorMsg) {
    }

    @Override
    public void onUnbindResult(boolean result, String openId, String platform) {
        // On success the platform is dropped from openIds and the session and its label is
        // redrawn; a false result keeps the binding and only shows a toast.
        if (result) {
            openIds.remove(platform);
            UserSession.getInstance().unbindOpenId(platform);
            showBind(platform);
        } else {
            ToastUtils.showToast(this, "解除绑定失败");
        }
    }

    @Override
    public void onUnbindError(int errorCode, String errorMsg) {
        ToastUtils.showToast(this, errorMsg);
    }

    /**
     * Bound (the presenter hands back the platform and the open id it sent).
     */
    @Override
    public void onUserDeleted(String platform, String openId) {
        // Records the returned open id in both openIds and the session, so the next tap on the
        // same platform offers unbinding.
        openIds.put(platform, openId);
        UserSession.getInstance().bindOpenId(platform, openId);
        showBind(platform);
    }

    @Override
    public void onUserDeleteError(int errorCode, String errorMsg) {
        ToastUtils.showToast(this, errorMsg);
    }

    @Override
    public void onOpenIdError(int errorCode, String errorMsg) {
    }

    @Override
    public void onOpenIdLoaded(String appId, int uid, String openId) {
        // An empty open id removes any held one, so the label shows unbound.
        if (TextUtils.isEmpty(openId)) {
            openIds.remove(appId);
        } else {
            openIds.put(appId, openId);
        }
        showBind(appId);
    }

    @Override
    public void onExtendItemsError(int errorCode, String errorMsg) {
        ToastUtils.showToast(this, errorMsg);
    }

    @Override
    public void onExtendItemsSaved(List<ExtendItem> extendItemList) {
        // Each saved item's key picks its label: "birth_place" goes to the birthplace view, any
        // other key to the home view.
        for (ExtendItem item : extendItemList) {
            ("birth_place".equals(item.getKey()) ? mTvBirthPlace : mTvLivePlace).setText(item.getValue());
        }
    }

    @Override
    public void onLogoutError(int errorCode, String errorMsg) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(this, errorMsg);
    }

    /**
     * Logged out: the account's reminders are gone and the session is empty.
     */
    @Override
    public void onLocalDataCleared(int uid) {
        // Closes the loading dialog from the logout confirmation, tells the Me tab to redraw and
        // leaves the screen.
        LoadingDialogUtils.dismissLoading();
        notifyHeaderChanged();
        finish();
    }

    /**
     * A field of the account was saved (the map that was sent).
     */
    @Override
    public void onUserMapSaved(Map<String, Object> params) {
        // params is the map sent to editUser, so the casts below match its puts: gender was boxed
        // from an int to Integer and birthday from a long to Long.
        if (params.containsKey("nickname")) {
            String nickname = String.valueOf(params.get("nickname"));
            UserSession.getInstance().setNickname(nickname);
            mTvNickname.setText(nickname);
        }
        if (params.containsKey("gender")) {
            gender = (Integer) params.get("gender");
            UserSession.getInstance().setGender(gender);
            showGender();
        }
        if (params.containsKey("birthday")) {
            // Seconds, as pickBirthday sent it; multiplied by 1000 for formatting.
            long birthday = (Long) params.get("birthday");
            UserSession.getInstance().setBirthday(birthday);
            mTvBirthDay.setText(DateNames.format(birthday * 1000L, "yyyy-MM-dd"));
        }
        // Only one event goes out per save: type 1 carrying the nickname when the map held one,
        // else type 2.
        if (params.containsKey("nickname")) {
            // The Me tab shows a new nickname in place of the masked phone number (type 1).
            CommonBean changed = new CommonBean(1);
            changed.setNickname(String.valueOf(params.get("nickname")));
            EventBus.getDefault().post(changed);
        } else {
            notifyHeaderChanged();
        }
    }

    @Override
    public void onUserMapError(int errorCode, String errorMsg) {
        ToastUtils.showToast(this, errorMsg);
    }
}
