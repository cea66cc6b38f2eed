/*
 * Robolectric tests of a CoverFlowAdapter and the FancyCoverFlow inflated from the star-sign
 * layout. The first test drives getView directly and checks that a recycled wrapper is reused and
 * that only its inner item is handed back to getCoverFlowItem. The second test lays the flow out
 * at 600×200 around item 5. It then compares the static transformation alpha of the selected child
 * with that of a child at the edge.
 */
package com.beltetra.francyconverflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.TextView;

import com.updrv.po.lifecalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The star-sign cover flow: items come wrapped, wrappers are reused with their item, and items fade
 * the farther they sit from the centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoverFlowAdapterTest {

    /**
     * Test adapter with twelve items whose id and value are their position; it records the convert
     * view it last received in recycled.
     */
    static class Adapter extends CoverFlowAdapter {
        View recycled;

        @Override
        public int getCount() {
            return 12;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getCoverFlowItem(int n, View view, ViewGroup parent) {
            recycled = view;
            // Reuses the view passed in when there is one, otherwise creates a TextView, then
            // shows the position as text.
            TextView textView = view != null ? (TextView) view : new TextView(parent.getContext());
            textView.setText(String.valueOf(n));
            // Fixed 100×100 items let a 600-wide flow hold several children at once.
            textView.setLayoutParams(new Gallery.LayoutParams(100, 100));
            return textView;
        }
    }

    private FancyCoverFlow inflate() {
        // setup() takes the activity through create, start and resume, giving a live context for
        // inflating the layout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.layout_xingzuo_coverflow, null);
        return (FancyCoverFlow) root.findViewById(R.id.coverFlow);
    }

    @Test
    public void wrapperIsReusedWithItsItem() {
        FancyCoverFlow coverFlow = inflate();
        Adapter adapter = new Adapter();
        View first = adapter.getView(0, null, coverFlow);
        View item = ((FancyCoverFlowItemWrapper) first).getChildAt(0);
        // The wrapper from the first call is passed back as the convert view for position 5.
        View second = adapter.getView(5, first, coverFlow);
        assertSame(first, second);
        // The inner TextView, not the wrapper, must reach getCoverFlowItem as the convert view.
        assertSame(item, adapter.recycled);
        // Reuse must not add a second child to the wrapper.
        assertEquals(1, ((ViewGroup) second).getChildCount());
        assertEquals("5", ((TextView) ((ViewGroup) second).getChildAt(0)).getText().toString());
    }

    @Test
    public void itemsFadeAwayFromTheCentre() {
        FancyCoverFlow coverFlow = inflate();
        coverFlow.setAdapter(new Adapter());
        // Selecting 5 before measure and layout makes the layout centre item 5, so children lie on
        // both sides.
        coverFlow.setSelection(5);
        coverFlow.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        coverFlow.layout(0, 0, 600, 200);
        View selected = coverFlow.getSelectedView();
        assertTrue(coverFlow.getChildCount() > 1);
        // Takes the first child unless it is the selected one, then the last; with more than one
        // child, one of them is not selected.
        View side = coverFlow.getChildAt(0) != selected ? coverFlow.getChildAt(0)
                : coverFlow.getChildAt(coverFlow.getChildCount() - 1);

        Transformation t = new Transformation();
        coverFlow.getChildStaticTransformation(selected, t);
        // The selected, centred child must stay within 0.05 of full opacity.
        assertEquals(1.0f, t.getAlpha(), 0.05f);
        coverFlow.getChildStaticTransformation(side, t);
        assertTrue(t.getAlpha() < 0.9f);
    }
}
