package com.tx.txalmanac.delegate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.callback.ShareListener;
import com.tx.txalmanac.utils.UrlRouter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opens the page a txhl:// link names (UrlRouter): a link the app was started with, or one the
 * user copied to the clipboard. A link that first needs a login is opened once the login
 * succeeds.
 */
public class ParseUrlPathDelegate implements ShareListener {

    private static final Pattern APP_LINK = Pattern.compile("txhl://[^\\s]+");

    /**
     * The one link UrlRouter opens only after a login.
     */
    private static final String LOGIN_LINK = "txhl://user/ffsmorder/list/";

    private final Context context;

    /**
     * The link routed last, kept while it waits for a login.
     */
    private BaseCSItem pendingItem;

    public ParseUrlPathDelegate(Context context) {
        this.context = context;
    }

    /**
     * url is the launch intent's data; from the clipboard it is ignored and the copied text is
     * searched for a txhl:// link instead, which is then cleared so it opens once.
     */
    public void parse(Context context, String url, boolean isFromClipboard) {
        String link = url;
        if (isFromClipboard) {
            link = takeClipboardLink(context);
        }
        if (TextUtils.isEmpty(link)) {
            return;
        }
        BaseCSItem item = new BaseCSItem();
        item.setUrl(link);
        route(context, item);
    }

    private void route(Context context, BaseCSItem item) {
        // Without a user, the order list link starts the login instead; it is kept until then.
        pendingItem = item.getUrl().startsWith(LOGIN_LINK) && !UserSession.getInstance().hasUser() ? item : null;
        UrlRouter.routeUrl(context, item, true, this);
    }

    private String takeClipboardLink(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        Matcher matcher = APP_LINK.matcher(clip.getItemAt(0).getText());
        if (!matcher.find()) {
            return null;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        return matcher.group();
    }

    /**
     * Opens the link that was waiting for the login.
     */
    public void onLoginSuccess() {
        if (pendingItem != null && UserSession.getInstance().hasUser()) {
            BaseCSItem item = pendingItem;
            pendingItem = null;
            UrlRouter.routeUrl(context, item, true, this);
        }
    }

    /**
     * The links opened here start no payment of their own (orders are paid in WebActivity, which
     * takes the result itself), so a finished payment leaves nothing to do here.
     */
    public void onPayFinished() {
    }

    /**
     * See onPayFinished: no payment of this delegate waits for the result.
     */
    public void handlePayResult(CommonBean result) {
    }

    @Override
    public void onRouteFailed() {
        pendingItem = null;
    }

    @Override
    public void onUnknownRoute(Context context, BaseCSItem item, Uri uri) {
        pendingItem = null;
    }
}
