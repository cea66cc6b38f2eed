/*
 * Builds and returns a three-column picker from three parallel option lists and reports the chosen
 * entries as three strings through a TripleStringCallback. The second and third lists are nested
 * by the earlier choices: options2Items.get(i) holds the choices for first entry i, and
 * options3Items.get(i).get(j) holds those for the pair (i, j). The built picker is kept in a field
 * so that the custom layout's confirm and reset buttons can reach it.
 */
package com.tx.txalmanac.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tx.txalmanac.bean.JsonBean;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;

public class CityPickerHelper {
    /**
     * Overwritten on each call, and the button listeners read it only when clicked, so they act on
     * the picker built most recently.
     */
    com.bigkoo.pickerview.view.a_2 cityPicker;
    public com.bigkoo.pickerview.view.a_2 showCityPicker(Context context, ArrayList<JsonBean> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items, final TripleStringCallback callback) {
        // The context must be an Activity: it is later cast to Activity so that the window's
        // content container can be passed in, and any other Context throws ClassCastException.
        cityPicker = new com.bigkoo.pickerview.b.a_2(context,
                new com.bigkoo.pickerview.d.f() {
                    @Override
                    public void a(int options1, int options2, int options3, View view) {
                        // Example: indices (2, 0, 3) give the picker text of options1Items[2],
                        // then options2Items[2][0] and options3Items[2][0][3]. The nested lists
                        // must have matching sizes, or get throws IndexOutOfBoundsException.
                        String tx = options1Items.get(options1).getPickerViewText();

                        String tx2 = options2Items.get(options1).get(options2);
                        String tx3 = options3Items.get(options1).get(options2).get(options3);

                        // With a null callback the selection is simply dropped.
                        if (callback != null) {
                            callback.onResult(tx, tx2, tx3);
                        }
                    }
                })

                .a(R.layout.pickerview_city, new com.bigkoo.pickerview.d.a_2() {
                    @Override
                    public void a(View v) {
                        // R.layout.pickerview_city must contain views with ids tv_confirm and
                        // tv_reset; a missing one makes setOnClickListener below throw
                        // NullPointerException.
                        TextView tv_confirm = (TextView) v.findViewById(R.id.tv_confirm);
                        TextView tv_reset = (TextView) v.findViewById(R.id.tv_reset);

                        tv_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cityPicker.k();
                                cityPicker.f();
                            }
                        });

                        tv_reset.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cityPicker.f();
                            }
                        });

                    }


                })
                .b(context.getResources().getColor(R.color.c_fcdddb))
                .a(22)
                .d(context.getResources().getColor(R.color.c_global_color))
                .c(context.getResources().getColor(R.color.c_common_red))
                .a((ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content))
                .a();

        return cityPicker;
    }

}
