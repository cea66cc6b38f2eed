/*
 * Cleanup hooks a share helper exposes to release its bitmap and activity.
 */
package com.dh.mysharelib.b;

public interface ShareLifecycle {
    void recycleBitmap();
    void detachActivity();
}
