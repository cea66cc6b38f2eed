/*
 * Shows one memo read-only: the AlarmBean passed in the "alarmBean" extra supplies the title, a
 * creation time with its category, and HTML content. The content is split into parts on an IO
 * thread, and each part is appended to the rich text view on the main thread. A loading dialog
 * shown in initViews is dismissed when that stream completes or fails. Clicking an image opens
 * BigImageActivity at that image's index, and clicking audio goes to onRichTextReady. The header
 * edit button opens AddBianqianActivity; if the edit returns OK, this screen also returns OK and
 * closes.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.mysharelib.b.ResultCallback;
import com.sendtion.xrichtext.RichTextView;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.utils.AudioPlayer;
import com.tx.txalmanac.utils.HtmlImageUtils;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

public class BianqianDetailActivity extends PlayAudioActivity implements ResultCallback<FileAddBean> {

    @BindView(R.id.tv_item_bianqian_title)
    TextView mTvTitle;
    @BindView(R.id.tv_item_bianqian_time)
    TextView mTvTime;
    @BindView(R.id.tv_content)
    RichTextView mRichTextView;

    /**
     * Set once in initData and read by initViews, the click listeners and the edit intent; the
     * screen never reloads it, so after an edit it finishes instead of refreshing.
     */
    AlarmBean alarmBean;

    /**
     * Holds the content-loading stream so onDestroy can unsubscribe it, which stops parts from
     * being appended to a destroyed view.
     */
    private Subscription subscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bianqian_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initViews dereferences this bean without a null check, so the activity must be started
        // with a serializable AlarmBean under this key.
        alarmBean = (AlarmBean) getIntent().getSerializableExtra("alarmBean");
    }

    @Override
    public void initViews() {
        // The inherited header button becomes the edit action that onClick handles.
        mIvRight.setImageResource(R.mipmap.icon_edit_white);
        mTvTitle.setText(alarmBean.getTitle());

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarmBean.getCreateTime());
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Hours and minutes are zero-padded to two digits, so 9:05 renders as "09:05", and the
        // category name is wrapped in # marks after the time.
        String date = String.format("%1$d年%2$d月%3$d日 %4$02d:%5$02d #%6$s#", year, month, day, hour, minute,alarmBean.getCategoryName());
        mTvTime.setText(date);
        // Only the content observer's onCompleted or onError dismisses this.
        LoadingDialogUtils.showLoading(this);

        // On an image click, the content is scanned again for image sources, and the clicked
        // path's position in that list is passed with the full list to BigImageActivity; nothing
        // happens when the content or the path is empty.
        mRichTextView.setOnRtImageClickListener(new RichTextView.b() {
            @Override
            public void a(String imagePath) {
                String content = alarmBean.getContent();
                if (!TextUtils.isEmpty(content)) {
                    List<String> imageList = HtmlImageUtils.filterHtmlParts(content, true);

                    if (!TextUtils.isEmpty(imagePath)) {
                        int current = imageList.indexOf(imagePath);
                        Intent intent = new Intent(BianqianDetailActivity.this, BigImageActivity.class);
                        intent.putExtra("position", current);
                        intent.putStringArrayListExtra("images", (ArrayList<String>) imageList);
                        startActivity(intent);
                    }
                }
            }
        });
        // Audio clicks are passed unchanged to onRichTextReady, which this class inherits.
        mRichTextView.setOnAudioClickListener(new RichTextView.a() {
            @Override
            public void a(com.sendtion.xrichtext.a_2 item) {
                onRichTextReady(item);
            }
        });
        // Posting queues the load on the UI thread, so it runs after initViews, including
        // super.initViews, has returned.
        mRichTextView.post(new Runnable() {
            @Override
            public void run() {
                mRichTextView.a();
                loadContent(alarmBean.getContent());
            }
        });
        super.initViews();
    }

    private void loadContent(String content) {
        // Splitting runs in emitParts on an IO thread; each part reaches showContent on the main
        // thread in order, and onBackpressureBuffer queues parts when the main thread falls
        // behind.
        subscription = Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribeContent((Subscriber) o);
            }

            public void subscribeContent(Subscriber<? super String> subscriber) {
                emitParts(subscriber, content);
            }

        }).onBackpressureBuffer().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onNext(Object next) {
                showContent((String) next);
            }

            @Override
            public void onCompleted() {
                LoadingDialogUtils.dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogUtils.dismissLoading();
                // Parts emitted before the failure stay displayed; only the dialog is closed and a
                // toast shown.
                ToastUtils.showToast(BianqianDetailActivity.this,"解析错误：文件不存在或已损坏");
            }

            // Each part is added at the index returned by getLastIndex. A part containing both
            // "<img" and "src=" is treated as an embedded item: its first src value is taken, a
            // value containing ";" is read as an audio record of three fields, and any other value
            // as an image path. Parts without both markers, or whose src cannot be read, are added
            // as text.
            public void showContent(String text) {
                if (text.contains("<img") &&
                        text.contains("src=")) {// 如果是img，就显示图片
                    String imagePath = HtmlImageUtils.getFirstImageSrc(text);
                    LogUtils.log("dh","bianqian detail onNext imagePath:" + imagePath);
                    if (imagePath == null) {// src 无引号，取不到路径，按文本显示
                        mRichTextView.a(mRichTextView.getLastIndex(), (CharSequence) text);
                    } else if (imagePath.contains(";")) {// 音频
                        // For a value like "x;y;1500", split[0] is "x", split[1] is "y" and 1500
                        // is parsed as a long. A missing field or a non-numeric third field throws
                        // inside the try, the remaining fields stay unset, and the record is still
                        // added.
                        String[] split = imagePath.split(";");
                        com.sendtion.xrichtext.a_2 recordData = new com.sendtion.xrichtext.a_2();
                        try {
                            recordData.a(split[0]);
                            recordData.b(split[1]);
                            recordData.a(Long.valueOf(split[2]));
                        } catch (Exception ignored) {
                        }
                        mRichTextView.a(mRichTextView.getLastIndex(), recordData);
                    } else {
                        mRichTextView.a(mRichTextView.getLastIndex(), imagePath);
                    }
                } else {
                    mRichTextView.a(mRichTextView.getLastIndex(), (CharSequence) text);
                }
            }
        });
    }

    /**
     * 分割html字符串
     *
     * @param subscriber 订阅者
     * @param content    内容
     */
    private void emitParts(Subscriber<? super String> subscriber, String content) {
        // An exception while splitting ends the stream with onError, so onCompleted is signalled
        // only after every part has been emitted.
        try {
            // 根据图片标签分割
            List<String> textList = HtmlImageUtils.splitHtmlImages(content);

            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);
                subscriber.onNext(text);
            }
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    /**
     * Type 1 opens BigImageActivity over the paths of all type-1 files in fileList, positioned at
     * the clicked path; type 2 plays the file's audio; other types do nothing. For types [2,1,1]
     * with paths [a,b,c] and a click on c, the list is [b,c] and the position is 1. The position
     * stays 0 if no path matches, and with duplicate paths the last match wins.
     */
    @Override
    public void onResult(FileAddBean bean) {
        if(bean.getType()==1){
            ArrayList<String> picList=new ArrayList<>();
            int position=0;
            List<FileAddBean> fileList = alarmBean.getFileList();
            for(int i=0;i<fileList.size();i++){
                FileAddBean temp = fileList.get(i);
                if(temp.getType()==1){
                    picList.add(temp.getPath());
                    if(bean.getPath().equals(temp.getPath())){
                        position=picList.size()-1;
                    }
                }
            }
            Intent intentBigImage = new Intent(this, BigImageActivity.class);
            intentBigImage.putStringArrayListExtra("images", picList);
            intentBigImage.putExtra("position", position);
            startActivity(intentBigImage);
        }else if(bean.getType()==2){
            AudioPlayer.getInstance(this).playFile(bean.getPath());
        }
    }

    @OnClick({R.id.iv_header_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_right:
                Intent intent = new Intent(this, AddBianqianActivity.class);
                intent.putExtra("alarmBean", alarmBean);
                // Request code 28 is matched in onActivityResult.
                startActivityForResult(intent, 28);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 28 && resultCode == RESULT_OK) {
            // Reporting OK lets the list screen that started this one with request 29 reload,
            // since this screen would otherwise keep showing the bean it was started with.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onDestroy runs before the posted load has started.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
