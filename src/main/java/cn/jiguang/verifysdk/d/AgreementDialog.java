package cn.jiguang.verifysdk.d;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Full-screen dialog showing one agreement page. The page is loaded when the dialog is first
 * shown, so building the login screen loads nothing.
 */
class AgreementDialog extends Dialog {
    private final String url;

    AgreementDialog(Context context, int theme, String url) {
        super(context, theme);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(getContext());
        // Links stay inside the dialog instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        setContentView(webView);
    }
}
