/*
 * Callback for the update check whose methods all have empty default bodies, so a listener
 * overrides only the events it needs, from the check starting through to a refused forced update.
 */
package com.tx.appversionmanagerlib.intent;

/**
 * 检查更新的回调，只需重写关心的方法
 */
public abstract class UpdateListener {
    /**
     * 开始检查
     */
    public void onStart() {
    }

    /**
     * 检查结果
     * @param isUdpateRequired 是否有新版本
     */
    public void onCheckResult(boolean isUdpateRequired) {
    }

    /**
     * 得到新版本的下载地址
     */
    public void onUrlReceived(String url) {
    }

    /**
     * 更新提示框显示或关闭
     */
    public void onShowStateChanged(boolean isShowing) {
    }

    public void onUpdateError(String message) {
    }

    /**
     * 强制更新被拒绝，应用需退出
     */
    public void restartApp() {
    }
}
