/*
 * Builds the "my" screen: a profile header (avatar, masked mobile number, editable signature), two
 * four-column grids of items and an optional ad image, all filled through CsPresenter2 callbacks.
 * initView draws the header from UserSession, wires the grids and pull-to-refresh, then starts the
 * item load behind a loading dialog that each item callback dismisses. Login state is re-read from
 * the session whenever profile data or EventBus events arrive; the subscription opens in initData
 * and closes in onDestroy. A new avatar is picked, cropped, decoded, saved, encoded and uploaded
 * through onActivityResult, and the result comes back in onUrl or onUrlError.
 */
package com.tx.txalmanac.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.FileProviderUtils;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.ImageEncoder;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.KeyboardUtils;
import com.dh.commonutilslib.PhotoCropTask;
import com.dh.commonutilslib.ScaleCalculator;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.dh.commonutilslib.adapter.ViewHolder;
import com.dh.commonutilslib.decoration.GridSpacingItemDecoration;
import com.dh.selectimagelib.activity.ImageCropActivity;
import com.dh.selectimagelib.bean.ImageItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.callback.LoginCallback;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.activity.ModifyUserInfoActivity;
import com.tx.txalmanac.activity.SettingActivity;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.LoginEvent;
import com.tx.txalmanac.delegate.LoginManager;
import com.tx.txalmanac.presenter.CsContract2;
import com.tx.txalmanac.presenter.CsPresenter2;
import com.tx.txalmanac.utils.UrlRouter;
import com.tx.txalmanac.utils.UiHelper;
import com.tx.txalmanac.view.MyClassicsHeader;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every presenter call casts to CsPresenter2, so newPresenter must keep returning that type or
 * those casts fail at runtime.
 */
public class MyFragment extends BaseMVPFragment implements CsContract2.View2 {

    @BindView(R.id.view_status_bar_place)
    View mViewStatusBarPlace;

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;

    @BindView(R.id.iv_edit_signature)
    ImageView mIvEdit;

    @BindView(R.id.tv_username)
    TextView mTvUsername;

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRv;

    @BindView(R.id.recyclerView1)
    RecyclerView mRvHeader;

    @BindView(R.id.et_signature)
    public EditText mEtSignature;

    @BindView(R.id.iv_ad)
    ImageView mIvAd;

    private CommonAdapter toolAdapter;
    private CommonAdapter headerAdapter;
    /**
     * Kept so a tap on the ad image can open the first ad entry; it stays null until a load shows
     * the ad and is not cleared when a later load hides the ad again.
     */
    private BaseCSItem adItem;

    /**
     * Both lists are passed to the adapters and are changed in place and then followed by
     * notifyDataSetChanged; assigning new list objects would leave the adapters showing the old
     * ones.
     */
    List<BaseCSItem> toolItems = new ArrayList<>();
    List<BaseCSItem> headerItems = new ArrayList<>();

    /**
     * Latest signature text, capped at 16 characters by the watcher; saveSignature sends this
     * field rather than reading the EditText.
     */
    String signature = "您还没有设置您的个性签名~";

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Enables updateAvatar and loginSuccess; balanced by unregister in onDestroy, and EventBus
        // rejects a second register of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(View view) {
        //设置状态栏占位View的高度
        ViewGroup.LayoutParams params = mViewStatusBarPlace.getLayoutParams();
        // The placeholder view is sized to the status bar height so the content below starts under
        // it.
        params.height = UiHelper.getStatusBarHeight(activity);
        mViewStatusBarPlace.setLayoutParams(params);

        // Draws the header from the session at once, before any server data arrives.
        observeLoginState();
        mSmartRefreshLayout.a(new MyClassicsHeader(activity));
        mSmartRefreshLayout.a(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull to refresh reloads the profile only when a user is in session, but reloads
                // the item groups every time; the argument strings match the initial load in
                // initView, so both places must change together.
                if (UserSession.getInstance().hasUser()) {
                    ((CsPresenter2) presenter).loadUserData();
                }
                ((CsPresenter2) presenter).loadCsItems("152,157,158", "100,100,1");
            }
        });
        // Nested scrolling is turned off on both grids so that scrolling is left to the enclosing
        // layout.
        mRvHeader.setNestedScrollingEnabled(false);
        mRvHeader.setLayoutManager(new GridLayoutManager(activity, 4));
        mRvHeader.addItemDecoration(new GridSpacingItemDecoration(0, DimenUtils.dp2px(activity, 20.0F), 0, 0, DimenUtils.dp2px(activity, 15.0F), 0));

        mRv.setNestedScrollingEnabled(false);
        mRv.setLayoutManager(new GridLayoutManager(activity, 4));
        mRv.addItemDecoration(new GridSpacingItemDecoration(0, DimenUtils.dp2px(activity, 20.0F), 0, 0, DimenUtils.dp2px(activity, 15.0F), 0));
        // Binds each item's image and title; the click listener reads toolItems by position, which
        // matches the rows only because the adapter shows that same list.
        toolAdapter = new CommonAdapter<BaseCSItem>(this.activity, R.layout.item_my_almanac_tool, toolItems) {
            @Override
            protected void convert(ViewHolder holder, BaseCSItem baseCSItem, int position) {
                ImageView iv = (ImageView) holder.getView(R.id.iv_tool_image);
                TextView tv = (TextView) holder.getView(R.id.tv_tool_name);
                ImageLoader.loadImage(context, baseCSItem.getImage(), iv);
                tv.setText(baseCSItem.getTitle());
            }
        };
        toolAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                UrlRouter.openCsItem(activity, toolItems.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRv.setAdapter(toolAdapter);

        //加顶部宫格数据
        headerAdapter = new CommonAdapter<BaseCSItem>(this.activity, R.layout.item_my_header, headerItems) {
            @Override
            protected void convert(ViewHolder holder, BaseCSItem baseCSItem, int position) {
                ImageView iv = (ImageView) holder.getView(R.id.iv_image);
                TextView tv = (TextView) holder.getView(R.id.tv_cs);
                ImageLoader.loadImage(context, baseCSItem.getImage(), iv);
                tv.setText(baseCSItem.getTitle());
            }
        };
        headerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                UrlRouter.openCsItem(activity, headerItems.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRvHeader.setAdapter(headerAdapter);

        // This dialog is dismissed by onCsItemsLoaded or onCsItemsError.
        LoadingDialogUtils.showLoading(activity);
        ((CsPresenter2) presenter).loadCsItems("152,157,158", "100,100,1");

        mEtSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trace: pasting 20 characters sets signature to the first 16, rewrites the box,
                // which re-enters this callback with 16 characters and is now under the limit so
                // no loop forms, moves the cursor to the end and shows the toast.
                signature = s.toString();
                if (!TextUtils.isEmpty(signature)) {
                    if (signature.length() > 16) {
                        signature = signature.substring(0, 16);
                        mEtSignature.setText(signature);
                        mEtSignature.setSelection(16);
                        ToastUtils.showToast(activity, "个性签名长度超过限制");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtSignature.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action ends editing and triggers a save; returning false for other
                // actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    setSignatureEditable(false);
                    return true;
                }
                return false;
            }
        });

        // After observeLoginState has drawn the session's stored user, a logged-in user also gets
        // a fresh profile fetch, answered by onUserData or onUserDataError.
        UserSession.getInstance().checkLogin(new LoginCallback() {
            @Override
            public void onResult(boolean hasLogin) {
                if (hasLogin) {
                    ((CsPresenter2) presenter).loadUserData();
                }
            }
        });

    }

    /**
     * Disabling ends an edit: it hides the keyboard and saves the signature field for the session
     * user, and with no user the text is only kept locally. Enabling makes the box focusable,
     * focuses it, puts the cursor after the last character and opens the keyboard. The edit icon
     * toggles between the two through isEnabled.
     */
    public void setSignatureEditable(boolean editable) {
        mEtSignature.setEnabled(editable);
        if (!editable) {
            KeyboardUtils.hideKeyboard(activity, mEtSignature);
            if (UserSession.getInstance().hasUser()) {
                ((CsPresenter2) presenter).saveSignature(signature, UserSession.getInstance().getCurrentUser().getUid());
            }
        } else {
            mEtSignature.setFocusable(true);
            mEtSignature.setFocusableInTouchMode(true);
            mEtSignature.requestFocus();
            mEtSignature.setSelection(mEtSignature.getText().toString().length());
            KeyboardUtils.showKeyboard(activity, mEtSignature);
        }
    }

    /**
     * Redraws the header from the session. Logged in: masked mobile, locked signature box reloaded
     * from the server, edit icon shown, and for gender 0, 1 or 2 the avatar URL or the default
     * image; any other gender leaves the avatar as it was. Logged out: default avatar, login
     * label, hidden edit icon and the placeholder signature.
     */
    private void observeLoginState() {
        UserSession.getInstance().checkLogin(new LoginCallback() {
            @Override
            public void onResult(boolean hasLogin) {
                if (hasLogin) {
                    UserData currentUser = UserSession.getInstance().getCurrentUser();
                    mTvUsername.setText(ScaleCalculator.maskMobile(currentUser.getMobile()));
                    mEtSignature.setEnabled(false);
                    ((CsPresenter2) presenter).loadSignature(currentUser.getUid());
                    ViewUtils.showView(mIvEdit);
                    int gender = currentUser.getGender();
                    if (gender == 1) {
                        if (!TextUtils.isEmpty(currentUser.getAvatar())) {
                            ImageLoader.loadAvatar(activity, mIvAvatar, currentUser.getAvatar());
                        } else {
                            mIvAvatar.setImageResource(R.mipmap.default_avatar);
                        }
                    } else if (gender == 2) {
                        if (!TextUtils.isEmpty(currentUser.getAvatar())) {
                            ImageLoader.loadAvatar(activity, mIvAvatar, currentUser.getAvatar());
                        } else {
                            mIvAvatar.setImageResource(R.mipmap.default_avatar);
                        }
                    } else if (gender == 0) {
                        if (!TextUtils.isEmpty(currentUser.getAvatar())) {
                            ImageLoader.loadAvatar(activity, mIvAvatar, currentUser.getAvatar());
                        } else {
                            mIvAvatar.setImageResource(R.mipmap.default_avatar);
                        }
                    }
                } else {
                    mIvAvatar.setImageResource(R.mipmap.default_avatar);
                    mTvUsername.setText("登录/注册");
                    ViewUtils.hideViews(mIvEdit);
                    mEtSignature.setEnabled(false);
                    mEtSignature.setText("您还没有设置您的个性签名~");
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @OnClick({R.id.view_user_info, R.id.iv_edit_signature, R.id.iv_setting, R.id.iv_avatar, R.id.iv_ad})
    public void onClick(View view) {
        // The user area and the avatar act alike: profile editing when logged in, otherwise
        // LoginManager is initialised with this activity before login is called.
        switch (view.getId()) {
            case R.id.view_user_info:
                if (UserSession.getInstance().hasUser()) {
                    startActivity(new Intent(activity, ModifyUserInfoActivity.class));
                } else {
                    LoginManager.getInstance().init(activity);
                    LoginManager.getInstance().login();
                }
                break;
            case R.id.iv_avatar:
                if (UserSession.getInstance().hasUser()) {
                    startActivity(new Intent(activity, ModifyUserInfoActivity.class));
                } else {
                    LoginManager.getInstance().init(activity);
                    LoginManager.getInstance().login();
                }
                break;
            case R.id.iv_edit_signature:
                setSignatureEditable(!mEtSignature.isEnabled());
                break;
            case R.id.iv_setting:
                this.startActivity(new Intent(this.activity, SettingActivity.class));
                break;
            case R.id.iv_ad:
                // adItem is null until an ad has been shown, so taps before then do nothing.
                if (null != adItem) {
                    UrlRouter.openCsItem(activity, adItem);
                }
                break;
        }
    }

    /**
     * Holds the last decoded crop; any earlier bitmap is recycled before the next decode, so at
     * most one crop bitmap is kept by this field.
     */
    private Bitmap bitmap;
    /**
     * Path of the picked photo; it is handed to the crop screen and later replaced by the path
     * that saveBitmap returns.
     */
    private String imagePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked image arrives as a serializable "imageItem" extra; its path is stored before
        // the crop screen opens, since startCrop reads the field.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                ImageItem imageItem = (ImageItem) data.getSerializableExtra("imageItem");
                imagePath = imageItem.imagePath;
                startCrop();
            }
        } else if (requestCode == 211 && resultCode == Activity.RESULT_OK) {
            new PhotoCropTask(activity, FileUtils.getPhotoPath(activity), null);
            startCrop();
        } else if (requestCode == 69 && resultCode == Activity.RESULT_OK) {
            // The crop output path is read from "outputPath". If decoding fails, nothing is
            // uploaded and no dialog appears; otherwise the bitmap is saved, the saved file is
            // encoded and sent via loadUrl, and onUrl or onUrlError closes the dialog.
            String corpPath = data.getStringExtra("outputPath");
            if (!(bitmap == null || bitmap.isRecycled())) {
                bitmap.recycle();
                bitmap = null;
            }
            bitmap = BitmapFactory.decodeFile(corpPath);
            if (bitmap != null) {
                imagePath = FileProviderUtils.saveBitmap(activity, imagePath, bitmap);
                String encodedImage = ImageEncoder.encode(imagePath);
                LoadingDialogUtils.showLoadingMessage(activity, "头像上传中", true);
                ((CsPresenter2) presenter).loadUrl(encodedImage);
            }
        }
    }

    private void startCrop() {
        // Passes this fragment and the current imagePath, so imagePath must be set before this is
        // called.
        ImageCropActivity.start(this, imagePath);
    }

    /**
     * The single place that chooses the presenter; createPresenter returns whatever this builds.
     */
    protected CsPresenter2 newPresenter() {
        return new CsPresenter2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onUserData(UserData data) {
        mSmartRefreshLayout.g();
        LoadingDialogUtils.dismissLoading();
        UserSession.getInstance().saveUser(data);
        observeLoginState();
    }

    @Override
    public void onUserDataError(int key, String msg) {
        mSmartRefreshLayout.g();
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(activity, msg);
    }

    @Override
    public void onCsItemsLoaded(ArrayList<BaseCSItem> list2, ArrayList<BaseCSItem> list1, ArrayList<BaseCSItem> list0) {
        mSmartRefreshLayout.g();
        LoadingDialogUtils.dismissLoading();
        toolItems.clear();
        toolItems.addAll(list2);
        if (toolAdapter != null) {
            toolAdapter.notifyDataSetChanged();
        }
        headerItems.clear();
        headerItems.addAll(list1);
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
        // Only the first entry of list0 is used; it is shown unless its isshow value equals "0",
        // and the image is hidden when list0 is null or empty.
        if (list0 != null && list0.size() != 0) {
            if (!"0".equals(list0.get(0).getIsshow())) {
                ViewUtils.showView(mIvAd);
                adItem = list0.get(0);
                // The target is raw-typed, so onResourceReady casts to Bitmap and relies on
                // loadBitmap delivering one.
                ImageLoader.loadBitmap(activity, list0.get(0).getImage(), new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        showAdBitmap((Bitmap) resource, transition);
                    }

                    public void showAdBitmap(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // The target width is the screen width minus 10 dp, passed with the
                        // bitmap's own size; the returned value becomes the view height so the
                        // image keeps its shape at that width.
                        int pictureHeight = ScaleCalculator.scaleHeight(DimenUtils.getScreenWidth(activity) - DimenUtils.dip2px(activity, 10.0F), bitmap.getWidth(), bitmap.getHeight());
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mIvAd.getLayoutParams();
                        layoutParams.height = pictureHeight;
                        mIvAd.setLayoutParams(layoutParams);
                        mIvAd.setImageBitmap(bitmap);
                    }
                });
            }
            else {
                ViewUtils.hideViews(mIvAd);
            }
        }
        else {
            ViewUtils.hideViews(mIvAd);
        }

    }

    @Override
    public void onCsItemsError(int key, String msg) {
        mSmartRefreshLayout.g();
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(activity, "数据获取失败");
    }

    @Override
    public void onUrl(String url) {
        LoadingDialogUtils.dismissLoading();
        // The session is updated with the uploaded URL so that later header redraws use the new
        // avatar.
        UserSession.getInstance().setAvatar(url);
        ImageLoader.showImage((Activity) activity, url, mIvAvatar);
    }

    @Override
    public void onUrlError(int key, String msg) {
        LoadingDialogUtils.dismissLoading();
        // Falls back to the fixed upload-failure text when the server gives no message.
        ToastUtils.showToast(activity, TextUtils.isEmpty(msg) ? "上传头像失败" : msg);
    }

    @Override
    public void onSignatureLoaded(String sign) {
        // setText fires the watcher, so the signature field is updated too and text over 16
        // characters is cut to 16.
        mEtSignature.setText(sign);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAvatar(CommonBean commonBean) {
        if (commonBean.getType() == 1) {
            mTvUsername.setText(commonBean.getNickname());
        } else if (commonBean.getType() == 2) {
            observeLoginState();
        } else if (commonBean.getType() == 18) {
            ImageLoader.loadAvatar(activity, mIvAvatar, commonBean.getAvatar());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent loginEvent) {
        // If the login event already carries the profile, the header is redrawn from the session.
        // Otherwise the profile is fetched, and onUserData or onUserDataError dismisses the
        // dialog.
        if (loginEvent.isGetUserInfoSuccess()) {
            observeLoginState();
        } else {
            LoadingDialogUtils.showLoading(activity);
            ((CsPresenter2) presenter).loadUserData();
        }
    }

}
