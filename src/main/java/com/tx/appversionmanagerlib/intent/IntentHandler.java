/*
 * Callback contract for code that receives and processes an Intent.
 */
package com.tx.appversionmanagerlib.intent;

import android.content.Intent;

// 用于处理意图
public interface IntentHandler {
    void handle(Intent data);
}
