/*
 * Serves one calendar day per page to a ViewPager, from LunarCalendar's base date through its end
 * date. instantiateItem inflates or reuses a page, writes the solar date and asks
 * AlmanacPresenter2 to fill it, either from cached AlmanacData or by loading. The presenter then
 * calls back into the show* methods of AlmanacAdapterView, which set text, images and view tags on
 * the page's ViewHolder. Those tags carry the data that ViewHolder.onClick later turns into detail
 * dialogs. Per-position results are cached in sparse arrays, and release must be called when the
 * pager goes away, to stop compasses and cancel the presenter's subscriptions.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.CalendarUtils;
import com.dh.commonutilslib.ScreenUtils;
import com.tx.txalmanac.bean.AlmanacBaziData;
import com.tx.txalmanac.bean.AlmanacChongShaData;
import com.tx.txalmanac.bean.AlmanacCurrentShiChenYJ;
import com.tx.txalmanac.bean.AlmanacData;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.AlmanacPengzuData;
import com.tx.txalmanac.bean.AlmanacWuxingBeanData;
import com.tx.txalmanac.bean.ShichenJXBean;
import com.tx.txalmanac.callback.DirectionListener;
import com.tx.txalmanac.model.TextInfo;
import com.tx.txalmanac.presenter.AlmanacAdapterView;
import com.tx.txalmanac.presenter.AlmanacPresenter2;
import com.tx.txalmanac.utils.LunarCalendar;
import com.tx.txalmanac.utils.ResourceUtils;
import com.tx.txalmanac.utils.TypefaceManager;
import com.updrv.po.lifecalendar.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import com.tx.txalmanac.bean.AlmanacSelectedResult;
import com.tx.txalmanac.dialog.AlmanacPengzuDialog;
import com.tx.txalmanac.dialog.AlmanacYJDialog;
import com.tx.txalmanac.utils.OrientationSensorHelper;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 老黄历分页适配器，每页对应一天
 */
public class AlmanacAdapter3 extends PagerAdapter implements AlmanacAdapterView {

    private static int noPosition = -1;

    /**
     * Days between LunarCalendar's base and end dates; getCount adds one so that both ends get a
     * page.
     */
    private int dayOffset = 0;  //日期偏移量

    /**
     * The page the pager currently shows, set from outside through setPosition and passed to the
     * presenter alongside the page's own position when an almanac is loaded.
     */
    private int position;  //当前视图位置

    /**
     * Pages currently attached, keyed by position; release walks it to stop their compasses, and
     * getActiveViews hands it to callers.
     */
    private Map<Integer, View> activeViews = new HashMap<>(); //活动视图

    /**
     * Holds at most one detached page for reuse: destroyItem adds a page only when the list is
     * empty, and instantiateItem takes from the front.
     */
    private LinkedList<View> recycledViews = null;  //缓存视图

    /**
     * Per-position caches; instantiateItem binds from almanacData without loading when an entry
     * exists, and shichenJxData entries, stored by showShichenJx, stop a position's shichen data
     * from being requested again.
     */
    private SparseArray<AlmanacData> almanacData = new SparseArray<>();  //老黄历数据
    private SparseArray<ShichenJXBean> shichenJxData = new SparseArray<>();  //时辰吉凶数据
    private SparseArray<TextInfo> wuxingData = new SparseArray<>(); //五行数据

    private Typeface typeface; //字体

    private LayoutInflater inflater;
    private Context context;

    private AlmanacPresenter2 presenter;
    /**
     * Gathers wuxing fields across several callbacks for the page being bound: showWuxing sets
     * title, subtitle and content, showTextTriple sets the source, and showTextTripleAlt sets the
     * link and then copies the whole object into wuxingData. The copy carries one page's values
     * only if that page's earlier callbacks ran before its showTextTripleAlt.
     */
    private TextInfo currentWuxing;  //当前五行数据

    /**
     * The first instantiateItem call loads no almanac when nothing is cached and requests no
     * shichen data; each flag is cleared on that first call, so only later pages trigger presenter
     * loads.
     */
    private boolean skipInitialLoad = true; //是否跳过首次加载
    private boolean skipFirstCheck = true;  //是否跳过首次时辰吉凶加载
    private boolean loaded = false;

    /**
     * The caches are returned as the live objects, so callers read and change the same arrays the
     * adapter uses.
     */
    public SparseArray<ShichenJXBean> getShichenJxData() {
        return shichenJxData;
    }

    public SparseArray<TextInfo> getWuxingData() {
        return wuxingData;
    }

    public SparseArray<AlmanacData> getAlmanacData() {
        return almanacData;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public Map<Integer, View> getActiveViews() {
        return activeViews;
    }

    /**
     * Receives direction picks from the compass click and is handed to both dialog types; the
     * holder reaches it through adapter.listener.
     */
    DirectionListener listener;

    /**
     * The context serves inflation, fonts, resources and string lookups. The presenter is created
     * and attached here, so show* callbacks can arrive as soon as a page starts loading; release
     * detaches it.
     */
    public AlmanacAdapter3(Context context, DirectionListener listener) {
        this.context = context;
        this.listener = listener;
        currentWuxing = new TextInfo();
        typeface = TypefaceManager.getInstance().getTypeface(context);
        inflater = LayoutInflater.from(context);
        // 计算日期偏移量
        Calendar base = LunarCalendar.getBaseDate();
        Calendar end = LunarCalendar.getEndDate();
        // The millisecond span is divided by one day and rounded rather than truncated, so a span
        // one hour short of whole days still counts fully: 47 hours gives 1.96 days, which rounds
        // to 2.
        dayOffset = (int) Math.round((end.getTimeInMillis() - base.getTimeInMillis()) / (double) (24 * 60 * 60 * 1000));
        recycledViews = new LinkedList<>();
        presenter = new AlmanacPresenter2();
        presenter.attachView(this);
    }

    /**
     * Create a view for the requested position
     */
    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // The page's date depends only on position, through LunarCalendar.getDayCalendar.
        Calendar calendar = LunarCalendar.getDayCalendar(position);
        View view;
        ViewHolder holder;

        // A new page is inflated only when nothing is recycled. The new holder binds its views in
        // its constructor and is stored as the view's tag, which the recycle branch and
        // destroyItem read back.
        if (recycledViews.size() == 0) {
            view = inflater.inflate(R.layout.banner_almanac, null, false);
            holder = new ViewHolder(context, view, this);
            //按屏幕剩余宽度的比例设置左右分隔线的宽度
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.viewLineLeft2.getLayoutParams();
            // Both divider widths are fractions of the screen width less three 7dp gaps. For
            // example, a 1080px screen at density 3 leaves 1080 - 63 = 1017px, giving 324px on the
            // left and 304px on the right once the int cast truncates.
            layoutParams.width = (int) (0.31932773109243695f * (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 7.0F) * 3.0F));
            holder.viewLineLeft2.setLayoutParams(layoutParams);
            layoutParams = (ConstraintLayout.LayoutParams) holder.viewLineRight2.getLayoutParams();
            layoutParams.width = (int) (0.29971988795518206f * (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 7.0F) * 3.0F));
            holder.viewLineRight2.setLayoutParams(layoutParams);

            // The typeface and divider widths are set only when a page is created, since a
            // recycled page keeps them.
            holder.mTvNongli.setTypeface(typeface);
            holder.initCompass();
            view.setTag(holder);
        } else {
            view = recycledViews.removeFirst();
            holder = (ViewHolder) view.getTag();
            // A recycled page's compass was stopped in destroyItem, so a fresh one is created and
            // started here, as it is for a new page above.
            holder.initCompass();
        }

        // The page is registered before binding, so release can find it even while its loads are
        // still pending.
        activeViews.put(position, view);

        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1 before formatting and before the shichen
        // request.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);

        // Slash-separated year, month with day, and the weekday text from CalendarUtils.
        holder.tvSolarDay.setText(String.format("%1$d年/%2$d月%3$d日/%4$s", year, month, day, CalendarUtils.getWeekText(weekday)));
        // Resets the holder's theme on every bind, replacing its initial "green", so the dialogs
        // from this page receive an empty color name.
        holder.setTheme("");
        bindPlaceholder(holder, "");

        AlmanacData almanac = almanacData.get(position);

        // Cached data is bound directly; otherwise the presenter loads it, receiving both this
        // page's position and the currently shown one.
        if (almanac == null) {
            if (skipInitialLoad) {
                skipInitialLoad = false;
            } else {
                presenter.updateAlmanac(calendar, holder, "", position, this.position); //更新老黄历
            }

        } else {
            presenter.bindAlmanacData(holder, "", almanac, position);
        }
        // Later calls request shichen data only for positions with no cached ShichenJXBean;
        // showShichenJx stores the result when it arrives.
        if (skipFirstCheck) {
            skipFirstCheck = false;
        } else {
            ShichenJXBean shichenJx = shichenJxData.get(position);
            if (shichenJx == null) {
                presenter.loadShichenAsync(year, month, day, position);
            }
        }
        // The view itself is returned as the page key, and isViewFromObject compares it by
        // identity.
        collection.addView(view);
        return view;
    }

    private void bindPlaceholder(ViewHolder holder, String dailyNote) {
    }


    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        activeViews.remove(position);
        View v = (View) view;
        collection.removeView(v);
        if (recycledViews.size() == 0) {
            if (v.getTag() instanceof ViewHolder) {
                ((ViewHolder) v.getTag()).stopCompass();
            }
            recycledViews.add(v);
        } else {
            if (v.getTag() instanceof ViewHolder) {
                ((ViewHolder) v.getTag()).release();
            }
        }
    }

    @Override
    public int getCount() {
        // Inclusive count: a dayOffset of 2 gives 3 pages, positions 0 to 2.
        return dayOffset + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public void onViewReady() {
    }

    @Override
    public void showText(String text, ViewHolder holder) {
        // Fills mTvNongli, which uses the adapter's typeface set at page creation.
        holder.mTvNongli.setText(text);
    }

    @Override
    public void showTextAlt(String text, ViewHolder holder) {
    }

    @Override
    public void showBazi(AlmanacBaziData bazi, ViewHolder holder) {
    }

    @Override
    public void showZhishen(AlmanacLocalData.DataBean.ZhishenBean yi, ViewHolder holder) {
        holder.mTvZhishen.setText(yi.getName());
        // The bean becomes the click view's tag; the zhishen branch of ViewHolder.onClick reads
        // its name and explanation back.
        holder.mViewZhishenClick.setTag(yi);
    }

    @Override
    public void showChongSha(AlmanacChongShaData chongSha, ViewHolder holder, String textSha) {

        // Drawable names are built from the indexes; for example, index 3 looks up
        // "almanac_animal_red_3".
        String animalTextRes1 = "almanac_animal_red_" + chongSha.getXiangchongIndex();
        String animalTextRes2 = "almanac_animal_red_" + chongSha.getSxIndex();
        int animalId1 = ResourceUtils.getResourceId(context, animalTextRes1);
        int animalId2 = ResourceUtils.getResourceId(context, animalTextRes2);

        // Only the xiangchongIndex image is decoded and inverted into a new bitmap; the sxIndex
        // image is shown as the plain resource.
        Bitmap inverseBitmap1 = BitmapUtils.invert(BitmapFactory.decodeResource(context.getResources(), animalId1));


        // Each image view's tag holds the resource id of the image it shows: the first shows
        // sxIndex, the second xiangchongIndex.
        holder.ivChongshaShengxiao1.setTag(animalId2);
        holder.ivChongshaShengxiao2.setTag(animalId1);
        holder.ivChongshaShengxiao1.setImageResource(animalId2);
        holder.ivChongshaShengxiao2.setImageBitmap(inverseBitmap1);

        // The title is the day's shengxiao, then 日冲, then the xiangchong value. The tag on
        // mViewChongsha feeds the chongsha dialog.
        holder.tvChongshaTitle.setText(String.format("%1$s日冲%2$s", chongSha.getShengxiao(), chongSha.getXiangchong()));
        holder.mTvChongSha.setText(chongSha.getShafang());
        holder.mViewChongsha.setTag(chongSha);
    }

    @Override
    public void showWuxing(AlmanacWuxingBeanData wuxing, ViewHolder holder, int position) {
        // Writes into the shared currentWuxing rather than the holder; showTextTripleAlt later
        // copies it per position.
        currentWuxing.setTitle(wuxing.getNayin());
        currentWuxing.setSubtitle(wuxing.getWuxingTG());
        currentWuxing.setContent(wuxing.getWuxingDZ());
    }

    @Override
    public void showPengzu(AlmanacPengzuData pengzu, ViewHolder holder) {
        holder.mTvPengzu.setText(pengzu.getTvText());
        holder.mViewPengzu.setTag(pengzu);
    }

    @Override
    public void showTextPair(String shichen, String preview, ViewHolder holder) {
        // Shows only the first character of shichen followed by 日, so shichen must be non-empty or
        // substring throws.
        holder.mTvJianchu.setText(shichen.substring(0, 1) + "日");
    }

    @Override
    public void showTextPairAlt(String shichen, String preview, ViewHolder holder) {
        holder.mTvTaiShen.setText(shichen);
        // The name and explanation pair travels as a JSONObject tag; the taishen branch of onClick
        // reads both keys back.
        JSONObject object = new JSONObject();
        try {
            String name = shichen;
            String explain = preview;
            object.put("name", name);
            object.put("explain", explain);
            holder.mViewTaishen.setTag(object);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showTextTriple(String jiazi, String content, String yiji, ViewHolder holder, int position) {
        currentWuxing.setSource(jiazi);
    }

    @Override
    public void showTextTripleAlt(String jiazi, String missing, String shenshen, ViewHolder holder, int position) {
        JSONObject object = new JSONObject();
        // jiazi is a ';'-separated list of "name,index" entries. For example, "A,1;B,2;C,3" gives
        // "A B C" as the link text, images for indexes 1 to 3, and sanhe keys for B and C only.
        // Every entry must contain a comma, or split1[1] throws.
        String[] split = jiazi.split(";");
        StringBuilder builder = new StringBuilder();
        JSONObject objectSanhe = new JSONObject();

        for (int i = 0; i < split.length; i++) {
            String[] split1 = split[i].split(",");
            // Names are joined with single spaces, with none after the last.
            builder.append(split1[0]);
            if (i != split.length - 1) {
                builder.append(" ");
            }

            String animalTextRes1 = "almanac_animal_red_" + split1[1];
            int resId = ResourceUtils.getResourceId(context, animalTextRes1);

            // Every entry's image is decoded and inverted, but only the first three entries reach
            // a view; any later entry only adds its name to the joined text.
            Bitmap inverseBitmap1 = BitmapUtils.invert(BitmapFactory.decodeResource(context.getResources(), resId));

            if (i == 0) {
                holder.ivLuckyShengxiao1.setImageBitmap(inverseBitmap1);
                holder.tvLuckyShengxiao1.setText(split1[0]);
            } else if (i == 1) {
                holder.ivLuckyShengxiao2.setImageBitmap(inverseBitmap1);
                holder.tvLuckyShengxiao2.setText(split1[0]);
                // The second and third names become sanhe_sx1 and sanhe_sx2. Each _dz key is added
                // only when the name equals an entry of LunarCalendar.zodiacNames, and it takes
                // the dizhiNames entry at the same index. A missing key later makes the
                // layout_lucky_shengxiao click fail in getString and show nothing.
                try {
                    objectSanhe.put("sanhe_sx1", split1[0]);
                    for (int j = 0; j < LunarCalendar.zodiacNames.length; j++) {
                        if (split1[0].equals(LunarCalendar.zodiacNames[j])) {
                            objectSanhe.put("sanhe_sx1_dz", LunarCalendar.dizhiNames[j]);
                            break;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (i == 2) {
                holder.ivLuckyShengxiao3.setImageBitmap(inverseBitmap1);
                holder.tvLuckyShengxiao3.setText(split1[0]);

                try {
                    objectSanhe.put("sanhe_sx2", split1[0]);
                    for (int j = 0; j < LunarCalendar.zodiacNames.length; j++) {
                        if (split1[0].equals(LunarCalendar.zodiacNames[j])) {
                            objectSanhe.put("sanhe_sx2_dz", LunarCalendar.dizhiNames[j]);
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        currentWuxing.setLink(builder.toString());

        // The cached copy for a position is written once, and the entries four positions on either
        // side are dropped; caching position 10, for example, removes 6 and 14.
        if (wuxingData.get(position) == null) {
            TextInfo textInfo = new TextInfo();
            textInfo.setSource(currentWuxing.getSource());
            textInfo.setLink(currentWuxing.getLink());
            textInfo.setContent(currentWuxing.getContent());
            textInfo.setSubtitle(currentWuxing.getSubtitle());
            textInfo.setTitle(currentWuxing.getTitle());
            wuxingData.put(position, textInfo);
            wuxingData.remove(position - 4);
            wuxingData.remove(position + 4);
        }

        // The final tag shape is {"sanhe": {...}, "shengxiao": {"name": missing, "dizhi":
        // shenshen}}, which are the keys onClick's layout_lucky_shengxiao branch reads.
        try {
            object.put("sanhe", objectSanhe);

            JSONObject objectShengxiao = new JSONObject();
            objectShengxiao.put("name", missing);
            objectShengxiao.put("dizhi", shenshen);
            object.put("shengxiao", objectShengxiao);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        holder.mLayoutLuckyShengxiao.setTag(object);
    }

    @Override
    public void showStringArray(String[] jishen, String yd, JSONArray jsonArray, ViewHolder holder) {
        // Shows the first two names joined by a space, or a single name alone. An empty array
        // leaves the view's current text, which on a recycled page is the previous day's.
        if (jishen.length >= 2) {
            holder.mTvJiShen.setText(jishen[0] + " " + jishen[1]);
        } else {
            if (jishen.length > 0) {
                holder.mTvJiShen.setText(jishen[0]);
            }
        }
    }

    @Override
    public void showStringArrayAlt(String[] xiongshen, String yd, JSONArray jsonArray, ViewHolder holder) {
        // Same rule as showStringArray, applied to the xiongshen names.
        if (xiongshen.length >= 2) {
            holder.mTvXiong.setText(xiongshen[0] + " " + xiongshen[1]);
        } else {
            if (xiongshen.length > 0) {
                holder.mTvXiong.setText(xiongshen[0]);
            }

        }
    }

    @Override
    public void showStringArrayExtra(String[] yi, String yd, JSONArray jsonArray, ViewHolder holder) {

        // Shows at most four items, two per line: ["a","b","c","d","e"] shows "a b" and then "c d"
        // on the next line; three items give "a b" and "c".
        StringBuilder builder = new StringBuilder();
        int shows = 4;
        if (yi.length <= 4) {
            shows = yi.length;
        }

        for (int i = 0; i < shows; i++) {
            if (i == 0) {
                builder.append(yi[i]);
            } else if (i == 1) {
                builder.append(" ");
                builder.append(yi[i]);
            } else if (i == 2) {
                builder.append("\n");
                builder.append(yi[i]);
            } else {
                builder.append(" ");
                builder.append(yi[i]);
            }
        }

        holder.mTvYi.setText(builder.toString());
    }

    @Override
    public void showStringArrayMore(String[] ji, String yd, JSONArray jsonArray, ViewHolder holder) {
        // Same two-per-line layout as showStringArrayExtra, for the ji items.
        StringBuilder builder = new StringBuilder();
        int shows = 4;
        if (ji.length <= 4) {
            shows = ji.length;
        }

        for (int i = 0; i < shows; i++) {
            if (i == 0) {
                builder.append(ji[i]);
            } else if (i == 1) {
                builder.append(" ");
                builder.append(ji[i]);
            } else if (i == 2) {
                builder.append("\n");
                builder.append(ji[i]);
            } else {
                builder.append(" ");
                builder.append(ji[i]);
            }
        }

        holder.mTvJi.setText(builder.toString());
    }

    @Override
    public void showShenFangwei(AlmanacLocalData.DataBean.ShenFangweiBean fangwei, ViewHolder holder) {
        holder.mTvCai.setText(fangwei.getCaishen());
        holder.mTvFu.setText(fangwei.getFushen());
        holder.mTvXi.setText(fangwei.getXishen());
    }

    @Override
    public void showTextExtra(String shengchen, ViewHolder holder) {
        holder.mTvSheng.setText(shengchen);
    }

    @Override
    public void showIndexItem(int index, ViewHolder holder) {
    }

    @Override
    public void showShichenYi(List<String> yi, List<String> ji, List<String> jishen, AlmanacCurrentShiChenYJ currentShichenYj, String fangwei, ViewHolder holder, String typicalYiji) {
    }

    @Override
    public void showAlmanac(AlmanacData almanacData, ViewHolder holder) {

        // Dismisses the loading dialog and stores the data on the holder, where the compass click
        // reads its direction bean.
        LoadingDialogUtils.dismissLoading();

        holder.setAlmanacData(almanacData);

        // The same AlmanacData becomes the tag of the jianchu, xiongshen, jishen, yi and ji click
        // views; their branches in onClick read it back.
        holder.mViewJianchu.setTag(almanacData);
        holder.mViewXiongshen.setTag(almanacData);
        holder.mViewJishen.setTag(almanacData);
        holder.mViewYi.setTag(almanacData);
        holder.mViewJi.setTag(almanacData);
    }

    @Override
    public void showShichenJx(ShichenJXBean chongSha, int position) {
        // Storing the result here is what stops instantiateItem from requesting the same position
        // again.
        shichenJxData.put(position, chongSha);
    }

    /**
     * Drains the presenter's list, unsubscribing each subscription that is still live so that no
     * result is delivered after release, and then detaches the view.
     */
    private void unsubscribeAll() {
        if (presenter != null) {
            LinkedList<Subscription> subscriptions = presenter.getSubscriptions();
            if (subscriptions != null) {
                while (subscriptions.size() > 0) {
                    Subscription subscription = subscriptions.removeFirst();
                    if (subscription != null && !subscription.isUnsubscribed()) {
                        subscription.unsubscribe();
                    }
                }
            }
            presenter.detachView();
        }
    }

    /**
     * Stops the compass of every attached page, then cancels loads; a recycled spare already had
     * its compass stopped in destroyItem.
     */
    public void release() {
        for (View v : activeViews.values()) {
            if (v.getTag() instanceof ViewHolder) {
                ((ViewHolder) v.getTag()).stopCompass();
            }
        }
        unsubscribeAll();
    }

    public static class ViewHolder {

        @BindView(R.id.iv_compass)
        ImageView mIvCompass;

        @BindView(R.id.view_line_left_2)
        View viewLineLeft2;
        @BindView(R.id.view_line_right_2)
        View viewLineRight2;

        @BindView(R.id.iv_chongsha_shengxiao)
        ImageView ivChongshaShengxiao1;
        @BindView(R.id.iv_chongsha_shengxiao2)
        ImageView ivChongshaShengxiao2;

        @BindView(R.id.iv_lucky_shengxiao1)
        ImageView ivLuckyShengxiao1;
        @BindView(R.id.iv_lucky_shengxiao2)
        ImageView ivLuckyShengxiao2;
        @BindView(R.id.iv_lucky_shengxiao3)
        ImageView ivLuckyShengxiao3;
        @BindView(R.id.tv_lucky_shengxiao1)
        TextView tvLuckyShengxiao1;
        @BindView(R.id.tv_lucky_shengxiao2)
        TextView tvLuckyShengxiao2;
        @BindView(R.id.tv_lucky_shengxiao3)
        TextView tvLuckyShengxiao3;
        @BindView(R.id.view_zhishen_click)
        View mViewZhishenClick;
        @BindView(R.id.tv_zhishen)
        TextView mTvZhishen;
        @BindView(R.id.view_chongsha_click)
        View mViewChongsha;

        @BindView(R.id.view_xiong_click)
        View mViewXiongshen;
        @BindView(R.id.view_jishen_click)
        View mViewJishen;
        @BindView(R.id.view_jianchu_click)
        View mViewJianchu;
        @BindView(R.id.view_taishen_click)
        View mViewTaishen;
        @BindView(R.id.view_pengzu_click)
        View mViewPengzu;
        @BindView(R.id.view_ji_click)
        View mViewJi;
        @BindView(R.id.view_yi_click)
        View mViewYi;
        @BindView(R.id.layout_lucky_shengxiao)
        View mLayoutLuckyShengxiao;

        @BindView(R.id.tv_chongsha)
        TextView mTvChongSha;
        @BindView(R.id.tv_nongli)
        TextView mTvNongli;
        @BindView(R.id.tv_pengzu)
        TextView mTvPengzu;
        @BindView(R.id.tv_xiong)
        TextView mTvXiong;
        @BindView(R.id.tv_jishen)
        TextView mTvJiShen;
        @BindView(R.id.tv_jianchu)
        TextView mTvJianchu;
        @BindView(R.id.tv_taishen)
        TextView mTvTaiShen;
        @BindView(R.id.tv_ji)
        TextView mTvJi;
        @BindView(R.id.tv_yi)
        TextView mTvYi;
        @BindView(R.id.tv_caishen)
        TextView mTvCai;
        @BindView(R.id.tv_fu)
        TextView mTvFu;
        @BindView(R.id.tv_xi)
        TextView mTvXi;
        @BindView(R.id.tv_sheng)
        TextView mTvSheng;
        @BindView(R.id.tv_solar_day)
        TextView tvSolarDay;
        @BindView(R.id.tv_chongsha_title)
        TextView tvChongshaTitle;

        private Unbinder unbinder;

        /**
         * initCompass replaces this on every call, and stopCompass stops only the latest instance.
         */
        private OrientationSensorHelper compass; //指南针
        /**
         * Held weakly so the holder does not keep the context alive; every dialog and string
         * lookup goes through get().
         */
        private WeakReference<Context> contextRef = null;

        /**
         * Passed to both dialogs as their color; instantiateItem overwrites it with "" on each
         * bind.
         */
        private String theme = "green";  //弹窗颜色主题

        /**
         * Set by showAlmanac; the compass click reports its direction bean only when this is
         * non-null.
         */
        private AlmanacData almanacData;

        private AlmanacAdapter3 adapter;

        /**
         * ButterKnife.bind fills the annotated fields and wires onClick; the returned Unbinder is
         * kept for release.
         */
        public ViewHolder(Context context, View view, AlmanacAdapter3 adapter) {
            contextRef = new WeakReference<>(context);
            this.adapter = adapter;
            unbinder = ButterKnife.bind(this, view);
        }

        public void setAlmanacData(AlmanacData almanacData) {
            this.almanacData = almanacData;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public void initCompass() {
            // Each call starts a new helper without stopping the previous one, so an old compass
            // has to be stopped first; destroyItem does this before a page is reused.
            compass = new OrientationSensorHelper(contextRef.get(), mIvCompass, 0);
            compass.start();
        }

        /**
         * Full teardown for a page being discarded: after unbind the bound fields are null, so the
         * holder must not be used again.
         */
        public void release() {
            stopCompass();
            unbindViews();
        }

        public void stopCompass() {
            if (compass != null) {
                compass.stop();
            }
        }

        private void unbindViews() {
            if (unbinder != null) {
                unbinder.unbind();
            }
        }

        /**
         * Each branch reads the data that a show* method left as the clicked view's tag (the
         * compass branch reads the holder's field) and does nothing while it is null, so taps made
         * before loading finishes are ignored.
         */
        @OnClick({R.id.iv_compass1, R.id.view_jianchu_click, R.id.view_xiong_click, R.id.view_jishen_click,
                R.id.view_ji_click, R.id.view_yi_click, R.id.view_pengzu_click, R.id.view_chongsha_click,
                R.id.view_taishen_click, R.id.view_zhishen_click, R.id.layout_lucky_shengxiao,})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_compass1: {
                    if (almanacData != null) {
                        if (adapter.listener != null) {
                            // Only this branch calls the listener directly; the others open a
                            // dialog that is also given it.
                            adapter.listener.onDirectionPicked(almanacData.getShenFangweiBean());
                        }
                    }
                    break;
                }

                case R.id.view_jianchu_click: {
                    AlmanacData almanacData = (AlmanacData) (view.getTag());
                    if (almanacData != null) {
                        List<AlmanacSelectedResult.YiBean> objects = new ArrayList<>();

                        AlmanacSelectedResult.YiBean bean = new AlmanacSelectedResult.YiBean();
                        bean.setName(almanacData.getJianchuName());
                        bean.setValue(almanacData.getJianchuExplain());

                        objects.add(bean);


                        // A one-item list built from the jianchu name and explanation.
                        showPengzuDialog(objects, "十二建除");
                    }
                    break;
                }

                case R.id.view_xiong_click: {
                    // Four branches share showYiDialog and differ only in which JSON array of the
                    // tagged AlmanacData is shown.
                    showYiDialog("xiongshen", "凶神宜忌", view);
                    break;
                }

                case R.id.view_jishen_click: {
                    showYiDialog("jishen", "吉神宜趋", view);
                    break;
                }

                case R.id.view_ji_click: {
                    showYiDialog("ji", "今日忌", view);

                    break;
                }
                case R.id.view_yi_click: {
                    showYiDialog("yi", "今日宜", view);
                    break;
                }
                case R.id.view_pengzu_click: {
                    AlmanacPengzuData almanacData = (AlmanacPengzuData) (view.getTag());

                    if (almanacData != null) {
                        List<AlmanacSelectedResult.YiBean> objects = new ArrayList<>();

                        AlmanacSelectedResult.YiBean bean = new AlmanacSelectedResult.YiBean();
                        // Two items, in order: the tg name and value, then the dz name and value.
                        bean.setName(almanacData.getTgName());
                        bean.setValue(almanacData.getTgValue());

                        objects.add(bean);

                        AlmanacSelectedResult.YiBean bean2 = new AlmanacSelectedResult.YiBean();
                        bean2.setName(almanacData.getDzName());
                        bean2.setValue(almanacData.getDzValue());

                        objects.add(bean2);

                        showPengzuDialog(objects, "彭祖百忌");
                    }
                    break;
                }
                case R.id.layout_lucky_shengxiao: {

                    // Needs all six keys written by showTextTripleAlt; a missing key throws
                    // JSONException, which is caught and printed, and then no dialog opens.
                    JSONObject jsonObject = (JSONObject) view.getTag();
                    try {
                        if (jsonObject != null) {
                            JSONObject objectSx = jsonObject.getJSONObject("shengxiao");
                            String sxName = objectSx.getString("name");
                            String sxSource = objectSx.getString("dizhi");

                            // R.string.s_shengxiao is formatted with the name and the dizhi; the
                            // sanhe string below takes four arguments in the order sx1, its dizhi,
                            // sx2, its dizhi.
                            String shengxiaoExplain = contextRef.get().getString(R.string.s_shengxiao, sxName, sxSource);

                            JSONObject objectSanhe = jsonObject.getJSONObject("sanhe");
                            String sanhe_sx1 = objectSanhe.getString("sanhe_sx1");
                            String sanhe_sx2 = objectSanhe.getString("sanhe_sx2");
                            String sanhe_sx1_dz = objectSanhe.getString("sanhe_sx1_dz");
                            String sanhe_sx2_dz = objectSanhe.getString("sanhe_sx2_dz");

                            String shengxiaoTitle = String.format("三合生肖:%1$s、%2$s", sanhe_sx1, sanhe_sx2);
                            String shengxiaoExplain2 = contextRef.get().getString(R.string.s_sanhe_explain, sanhe_sx1, sanhe_sx1_dz, sanhe_sx2, sanhe_sx2_dz);


                            List<AlmanacSelectedResult.YiBean> objects = new ArrayList<>();
                            AlmanacSelectedResult.YiBean bean = new AlmanacSelectedResult.YiBean();
                            bean.setName("六合生肖：" + sxName);
                            bean.setValue(shengxiaoExplain);
                            objects.add(bean);

                            AlmanacSelectedResult.YiBean bean2 = new AlmanacSelectedResult.YiBean();
                            bean2.setName(shengxiaoTitle);
                            bean2.setValue(shengxiaoExplain2);
                            objects.add(bean2);

                            showPengzuDialog(objects, "幸运生肖");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                }

                case R.id.view_taishen_click: {

                    try {

                        // The tag set by showTextPairAlt, holding the name and explain keys.
                        JSONObject object1 = (JSONObject) view.getTag();
                        if (object1 != null) {
                            String name = object1.getString("name");
                            String explain = object1.getString("explain");
                            List<AlmanacSelectedResult.YiBean> objects = new ArrayList<>();
                            AlmanacSelectedResult.YiBean bean = new AlmanacSelectedResult.YiBean();
                            bean.setName(name);
                            bean.setValue(explain);
                            objects.add(bean);
                            showPengzuDialog(objects, "今日胎神");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case R.id.view_chongsha_click: {

                    AlmanacChongShaData chongsha = (AlmanacChongShaData) view.getTag();

                    if (chongsha != null) {
                        // The explanation string takes the xiangchong value once and the shafang
                        // value twice.
                        String explain = contextRef.get().getString(R.string.s_chongsha1, chongsha.getXiangchong(), chongsha.getShafang(), chongsha.getShafang());
                        List<AlmanacSelectedResult.YiBean> objects = new ArrayList<>();
                        AlmanacSelectedResult.YiBean bean = new AlmanacSelectedResult.YiBean();
                        bean.setName(chongsha.getName());
                        bean.setValue(explain);
                        objects.add(bean);
                        showPengzuDialog(objects,"今日冲煞");
                    }

                    break;
                }
                case R.id.view_zhishen_click: {

                    // The tag set by showZhishen.
                    AlmanacLocalData.DataBean.ZhishenBean zhishen = (AlmanacLocalData.DataBean.ZhishenBean) view.getTag();
                    if (zhishen != null) {
                        List<AlmanacSelectedResult.YiBean> objects = new ArrayList<>();
                        AlmanacSelectedResult.YiBean bean = new AlmanacSelectedResult.YiBean();
                        bean.setName(zhishen.getName());
                        bean.setValue(zhishen.getExplain());
                        objects.add(bean);
                        showPengzuDialog(objects,"今日值神");
                    }

                    break;
                }
            }
        }

        /**
         * Passes the items and title to AlmanacPengzuDialog, with the holder's theme as its color
         * and the adapter's listener.
         */
        private void showPengzuDialog(List<AlmanacSelectedResult.YiBean> objects,String title)
        {
            AlmanacPengzuDialog dialog = new AlmanacPengzuDialog(contextRef.get());
            dialog.setListener(adapter.listener);
            dialog.setColor(theme);
            dialog.setData(objects,title);
            dialog.show();
        }

        /**
         * keyName picks one of four arrays. An unknown key or a null array becomes an empty
         * JSONArray, so showYiList always receives a non-null array.
         */
        private void showYiDialog(String keyName, String title, View v) {
            AlmanacData almanacData = (AlmanacData) v.getTag();
            if (almanacData != null) {
                AlmanacYJDialog dialog = new AlmanacYJDialog(contextRef.get());
                dialog.setColor(theme);
                dialog.setCallback(adapter.listener);
                JSONArray jsonArray = null;
                if ("yi".equals(keyName)) {
                    jsonArray = almanacData.getYiJsonArr();
                } else if ("ji".equals(keyName)) {
                    jsonArray = almanacData.getJiJsonArr();
                } else if ("jishen".equals(keyName)) {
                    jsonArray = almanacData.getJiShenJsonArr();
                } else if ("xiongshen".equals(keyName)) {
                    jsonArray = almanacData.getXiongShenJsonArr();
                }

                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }
                dialog.showYiList(jsonArray, title);
                dialog.show();
            }
        }

    }
}
