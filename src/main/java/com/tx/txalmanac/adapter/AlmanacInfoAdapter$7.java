/*
 * Click listener that sends the user to one of two screens, depending on the adapter's user.
 */
package com.tx.txalmanac.adapter;

import android.view.View;

import com.tx.txalmanac.activity.InputInfoActivity;
import com.tx.txalmanac.activity.UserCreateActivity;

class AlmanacInfoAdapter$7 implements View.OnClickListener {
            final AlmanacInfoAdapter adapter;

            AlmanacInfoAdapter$7(AlmanacInfoAdapter adapter) {
                this.adapter = adapter;
            }

            @Override
            public void onClick(View v) {
                // InputInfoActivity opens, with arguments 0 and 41, only for a non-null,
                // unselected user whose username equals the literal. Every other case, a null user
                // included, opens UserCreateActivity with adapter.user.
                if (adapter.user != null && "测试".equals(adapter.user.getUsername()) && !adapter.user.isSelected()) {
                    InputInfoActivity.start(adapter.activity, 0, 41);
                } else {
                    UserCreateActivity.start(adapter.activity, adapter.user);
                }
            }
        }
