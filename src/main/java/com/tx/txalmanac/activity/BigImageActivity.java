/*
 * Shows a swipeable gallery of image paths received in the launching intent, opening at a given
 * index, with an "n/total" counter kept in step with the pager. Tapping the right view deletes the
 * current image. Tapping the left view, pressing back, or deleting down to a single image finishes
 * the screen with RESULT_OK and the current list under "images". initViews builds the adapter and
 * counter from the list and index that initData loads, so initData must run first.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tx.txalmanac.adapter.BigImageAdapter;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;

public class BigImageActivity extends BaseActivity implements View.OnClickListener {

    ArrayList<String> images;
    @BindView(R.id.viewPager_show_bigPic)
    ViewPager viewPager;
    @BindView(R.id.tv_big_image_count)
    TextView tvCount;
    private BigImageAdapter adapter;
    /**
     * Index of the page on screen; onPageSelected keeps it current so that a deletion removes the
     * image being shown.
     */
    int position = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_image;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        images = intent.getStringArrayListExtra("images");
    }

    @Override
    public void initViews() {
        mTvTitle.setText("图片查看");
        viewPager = findViewById(R.id.viewPager_show_bigPic);
        adapter = new BigImageAdapter(this, images);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        // The counter is one-based: index 0 of three images reads "1/3".
        tvCount.setText(String.format("%1$d/%2$d", position + 1, images.size()));

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                BigImageActivity.this.position = position;
                tvCount.setText(String.format("%1$d/%2$d", position + 1, images.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right: {
                images.remove(position);
                // Example: deleting from three images leaves two, so the pager is refreshed;
                // deleting from two leaves one, so the list is returned and the screen closes.
                if (images.size() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("images", images);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
                adapter.notifyDataSetChanged();
                tvCount.setText(String.format("%1$d/%2$d", position + 1, images.size()));
            }
            break;
            case R.id.left: {
                Intent intent = new Intent();
                intent.putExtra("images", images);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so that the caller gets the possibly shortened list as a result rather
        // than a plain cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("images", images);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
