/*
 * Builds a laid-out ListView over three rows and calls ViewUtils.notifyItemVisibility with
 * positions 2 and 0. The test expects position 0 to be delivered to onItemLongClick and position 2
 * to onItemClick, in that order, each with the row's own view. The callbacks only record strings,
 * so the assertion checks the order of the calls and which view each one received.
 */
package com.dh.commonutilslib;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.commonutilslib.callback.ItemClickCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The image grids toggle a picked item through notifyItemVisibility with an ItemClickCallback:
 * the newly shown item arrives as a click, the one left as a long click.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewUtilsTest {

    @Test
    public void visibleItemArrivesAsClick() {
        Application app = RuntimeEnvironment.getApplication();
        ListView list = new ListView(app);
        // Each row view is tagged with its position as it is bound, so the row views carry their
        // positions.
        list.setAdapter(new ArrayAdapter<String>(app, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                view.setTag(position);
                return view;
            }
        });
        // Measuring and laying out at 480×800 makes the ListView create child views for the three
        // rows; before layout it has no children to hand to the callback.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        final List<String> calls = new ArrayList<>();
        // The second argument is the item to show and the third the one left: the expected calls
        // are "click 2 c" and "long 0 a".
        ViewUtils.notifyItemVisibility(list, 2, 0, new ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // simple_list_item_1 rows are TextViews, so the cast reads each row's label.
                calls.add("click " + position + " " + ((TextView) view).getText());
            }

            @Override
            public void onItemLongClick(View view, int position) {
                calls.add("long " + position + " " + ((TextView) view).getText());
            }
        });
        // The long click for the item left comes before the click for the new one.
        assertEquals(Arrays.asList("long 0 a", "click 2 c"), calls);
    }
}
