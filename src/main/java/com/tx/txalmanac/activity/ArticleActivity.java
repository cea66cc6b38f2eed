package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.mysharelib.share.SHARE_TYPE;
import com.tx.txalmanac.bean.ArticleBean;
import com.tx.txalmanac.fragment.WebViewFragment;
import com.tx.txalmanac.presenter.ArticlePresenter;
import com.tx.txalmanac.presenter.ArticleView;
import com.updrv.po.lifecalendar.R;

/**
 * An article (UrlRouter.openArticle): its page ("url") in WebViewFragment, which gives pages of
 * this host its own background, and a share icon in the header. Extras "title", "subtitle" and
 * "pic" are the share texts (read by BaseShareActivity); "articleId" is asked for from the
 * server, "from" tells where it was opened from.
 */
public class ArticleActivity extends BaseShareActivity<ArticlePresenter> implements ArticleView {

    private WebViewFragment mWebViewFragment;
    private String articleId;

    @Override
    protected ArticlePresenter createPresenter() {
        return new ArticlePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_article;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        articleId = getIntent().getStringExtra("articleId");
    }

    @Override
    public void initViews() {
        mTvTitle.setText(shareSubtitle);
        mIvRight.setImageResource(R.mipmap.icon_share_white);
        if (TextUtils.isEmpty(shareUrl)) {
            ViewUtils.hide(mIvRight);
        } else {
            ViewUtils.show(mIvRight);
        }
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareHelper != null) {
                    shareHelper.setShareType(SHARE_TYPE.LINK);
                    shareHelper.show();
                }
            }
        });

        mWebViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", ArticleActivity.class.getName());
        bundle.putString("jumpUrl", shareUrl);
        bundle.putInt("app_id", 32);
        bundle.putString("shareSubtitle", shareSubtitle);
        mWebViewFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_webview_container, mWebViewFragment);
        transaction.commit();

        if (!TextUtils.isEmpty(articleId)) {
            presenter.fetchArticle(articleId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebViewFragment != null && mWebViewFragment.getWebView() != null
                && mWebViewFragment.getWebView().canGoBack()) {
            mWebViewFragment.getWebView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onArticleLoaded(ArticleBean articleBean) {
        // The page itself shows the article; the answer carries nothing this screen reads.
    }

    @Override
    public void onArticleFailed(int code, String msg) {
        ToastUtils.showToast(this, msg);
    }
}
