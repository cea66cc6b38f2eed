/*
 * Holds no state; its constructor takes a Context and ignores it.
 */
package com.tx.txalmanac.utils;

import android.content.Context;

public class RecordHelper {

    public RecordHelper(Context context){
    }

}
