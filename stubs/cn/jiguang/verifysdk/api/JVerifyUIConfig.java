// Stand-in for JVerification's cn.jiguang.verifysdk.api.JVerifyUIConfig: the look of the one-tap
// login screen (read by the app's LoginUIHelper), made with its Builder.
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;

import cn.jiguang.verifysdk.b.CustomView;

public class JVerifyUIConfig {

    private int navColor;
    private String navText;
    private int navTextColor;
    private String navReturnImgPath;
    private int logoWidth;
    private int logoHeight;
    private boolean logoHidden;
    private int logoOffsetY;
    private String logoImgPath;
    private int numberColor;
    private int numFieldOffsetY;
    private String logBtnText;
    private int logBtnTextColor;
    private String logBtnBackgroundPath;
    private int logBtnOffsetY;
    private int clauseBaseColor;
    private int clauseColor;
    private String uncheckedImgPath;
    private String checkedImgPath;
    private int sloganTextColor;
    private int sloganOffsetY;
    private int privacyOffsetY;
    private String authBGImgPath;
    /**
     * No Builder method in this stub sets the clause names and URLs or authBGImgPath, so
     * getClauseName, getClauseUrl, getClauseNameTwo, getClauseUrlTwo and getAuthBGImgPath always
     * give null; the SDK's Builder sets them through setAppPrivacyOne, setAppPrivacyTwo and
     * setAuthBGImgPath.
     */
    private String clauseName;
    private String clauseUrl;
    private String clauseNameTwo;
    private String clauseUrlTwo;
    private final ArrayList<CustomView> customViews = new ArrayList<>();

    public int getNavColor() { return navColor; }
    public String getNavText() { return navText; }
    public int getNavTextColor() { return navTextColor; }
    public String getNavReturnImgPath() { return navReturnImgPath; }
    public int getLogoWidth() { return logoWidth; }
    public int getLogoHeight() { return logoHeight; }
    public boolean isLogoHidden() { return logoHidden; }
    public int getLogoOffsetY() { return logoOffsetY; }
    public int getNumberColor() { return numberColor; }
    public int getNumFieldOffsetY() { return numFieldOffsetY; }
    public String getLogBtnText() { return logBtnText; }
    public int getLogBtnTextColor() { return logBtnTextColor; }
    public String getLogBtnBackgroundPath() { return logBtnBackgroundPath; }
    public int getLogBtnOffsetY() { return logBtnOffsetY; }
    public int getClauseBaseColor() { return clauseBaseColor; }
    public int getClauseColor() { return clauseColor; }
    public String getUncheckedImgPath() { return uncheckedImgPath; }
    public String getCheckedImgPath() { return checkedImgPath; }
    public int getSloganTextColor() { return sloganTextColor; }
    public int getSloganOffsetY() { return sloganOffsetY; }
    public int getPrivacyOffsetY() { return privacyOffsetY; }
    public String getAuthBGImgPath() { return authBGImgPath; }
    public String getClauseName() { return clauseName; }
    public String getClauseUrl() { return clauseUrl; }
    public String getClauseNameTwo() { return clauseNameTwo; }
    public String getClauseUrlTwo() { return clauseUrlTwo; }
    public ArrayList<CustomView> getCustomViews() { return customViews; }

    public static class Builder {

        private final JVerifyUIConfig config = new JVerifyUIConfig();

        public Builder setNavColor(int color) { config.navColor = color; return this; }
        public Builder setNavText(String text) { config.navText = text; return this; }
        public Builder setNavTextColor(int color) { config.navTextColor = color; return this; }
        public Builder setNavReturnImgPath(String name) { config.navReturnImgPath = name; return this; }
        public Builder setLogoWidth(int dp) { config.logoWidth = dp; return this; }
        public Builder setLogoHeight(int dp) { config.logoHeight = dp; return this; }
        public Builder setLogoHidden(boolean hidden) { config.logoHidden = hidden; return this; }
        public Builder setLogoOffsetY(int dp) { config.logoOffsetY = dp; return this; }
        public Builder setLogoImgPath(String name) { config.logoImgPath = name; return this; }
        public Builder setNumberColor(int color) { config.numberColor = color; return this; }
        public Builder setNumFieldOffsetY(int dp) { config.numFieldOffsetY = dp; return this; }
        public Builder setLogBtnText(String text) { config.logBtnText = text; return this; }
        public Builder setLogBtnTextColor(int color) { config.logBtnTextColor = color; return this; }
        public Builder setLogBtnImgPath(String name) { config.logBtnBackgroundPath = name; return this; }
        public Builder setLogBtnOffsetY(int dp) { config.logBtnOffsetY = dp; return this; }
        public Builder setUncheckedImgPath(String name) { config.uncheckedImgPath = name; return this; }
        public Builder setCheckedImgPath(String name) { config.checkedImgPath = name; return this; }
        public Builder setSloganTextColor(int color) { config.sloganTextColor = color; return this; }
        public Builder setSloganOffsetY(int dp) { config.sloganOffsetY = dp; return this; }
        public Builder setPrivacyOffsetY(int dp) { config.privacyOffsetY = dp; return this; }

        /** baseColor for the privacy text, clauseColor for the agreement names in it. */
        public Builder setAppPrivacyColor(int baseColor, int clauseColor) {
            config.clauseBaseColor = baseColor;
            config.clauseColor = clauseColor;
            return this;
        }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            config.customViews.add(new CustomView(view, finishFlag, callback));
            return this;
        }

        public JVerifyUIConfig build() {
            return config;
        }
    }
}
