/*
 * Callback contract that receives an activity's request code, result code and result Intent.
 */
package com.dh.commonlibrary.utils;

import android.content.Intent;

public interface ActivityResultListener {
    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
