// Stand-in for XRichText's RichTextView (sendtion), not the real library: a scrolling column of
// text parts, images (from file paths) and audio items, added at an index. Taps on an image or an
// audio item go to the listeners.
package com.sendtion.xrichtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class RichTextView extends ScrollView {

    /** Audio item tapped. */
    public interface a {
        void a(a_2 item);
    }

    /** Image tapped, with its path. */
    public interface b {
        void a(String imagePath);
    }

    private final LinearLayout column;
    private a audioListener;
    private b imageListener;

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRtImageClickListener(b listener) {
        imageListener = listener;
    }

    public void setOnAudioClickListener(a listener) {
        audioListener = listener;
    }

    /** Removes every part. */
    public void a() {
        column.removeAllViews();
    }

    /** The index after the last part. */
    public int getLastIndex() {
        return column.getChildCount();
    }

    /** Adds a text part at index. */
    public void a(int index, CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(16);
        column.addView(view, index);
    }

    /** Adds the image at this file path at index. */
    public void a(int index, final String imagePath) {
        ImageView view = new ImageView(getContext());
        view.setAdjustViewBounds(true);
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap != null) view.setImageBitmap(bitmap);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageListener != null) imageListener.a(imagePath);
            }
        });
        column.addView(view, index, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Adds an audio item (name and length) at index. */
    public void a(int index, final a_2 audio) {
        TextView view = new TextView(getContext());
        view.setText(String.format("▶ %s  %d\"", audio.name() == null ? "" : audio.name(), audio.duration() / 1000));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioListener != null) audioListener.a(audio);
            }
        });
        column.addView(view, index);
    }
}
