package cn.jiguang.verifysdk.d;

/**
 * Posted by dismissLoading so the loading view is hidden, and the login button made clickable
 * again, on the UI thread.
 */
class LoadingHideTask implements Runnable {
    final LoginUIHelper owner;

    LoadingHideTask(LoginUIHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.stopLoading();
    }
}
