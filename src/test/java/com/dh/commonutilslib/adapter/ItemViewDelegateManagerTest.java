/*
 * Adds PrefixDelegate instances to an ItemViewDelegateManager and checks how view types map back
 * to delegates. A null delegate is passed between two real ones; the count of 2 and the image
 * delegate's type of 1 show that the null was skipped. convert routes an item to the delegate
 * whose isForViewType accepts it, and an item no delegate accepts throws IllegalArgumentException
 * with its position in the message.
 */
package com.dh.commonutilslib.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Multi-type rows: each delegate keeps the view type it was added under. */
public class ItemViewDelegateManagerTest {

    /** Accepts the strings that start with its prefix and records what it binds. */
    static class PrefixDelegate implements ItemViewDelegate<String> {
        /**
         * An item belongs to this delegate when it starts with this prefix, such as "t:" or "i:".
         */
        final String prefix;
        /**
         * Collects each item that convert received, so the test can see which delegate bound it.
         */
        final List<String> bound = new ArrayList<>();

        PrefixDelegate(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public int getLayoutId() {
            // No layout is inflated in these tests, so 0 is never used.
            return 0;
        }

        @Override
        public boolean isForViewType(String item, int position) {
            return item.startsWith(prefix);
        }

        @Override
        public void convert(ViewHolder holder, String s, int position) {
            bound.add(s);
        }
    }

    @Test
    public void viewTypeLeadsBackToTheDelegateThatTookTheItem() {
        ItemViewDelegateManager<String> manager = new ItemViewDelegateManager<>();
        PrefixDelegate text = new PrefixDelegate("t:");
        PrefixDelegate image = new PrefixDelegate("i:");
        // The null in the middle does not take a type, so image gets 1 rather than 2.
        manager.addDelegate(text).addDelegate(null).addDelegate(image);

        assertEquals(2, manager.getItemViewDelegateCount());
        // "i:cat.png" fails the "t:" check and passes the "i:" check, so the image delegate's type
        // is returned.
        int imageType = manager.getItemViewType("i:cat.png", 0);
        assertEquals(1, imageType);
        assertSame(image, manager.getItemViewDelegate(imageType));
        assertSame(text, manager.getItemViewDelegate(manager.getItemViewType("t:hello", 1)));

        // A null holder is enough here because PrefixDelegate.convert never touches it.
        manager.convert(null, "i:cat.png", 0);
        assertEquals(1, image.bound.size());
        assertEquals(0, text.bound.size());
    }

    @Test
    public void itemNoDelegateTakesIsRefused() {
        ItemViewDelegateManager<String> manager = new ItemViewDelegateManager<>();
        manager.addDelegate(new PrefixDelegate("t:"));
        try {
            // Neither check matches "x:other", and the position 3 shows up in the message.
            manager.getItemViewType("x:other", 3);
            fail("an item without a delegate must not get a view type");
        } catch (IllegalArgumentException expected) {
            assertEquals("No ItemViewDelegate added that matches position=3 in data source", expected.getMessage());
        }
    }
}
