/*
 * Connects a day-page layout to the fields and click handling of AlmanacAdapter3.ViewHolder
 * through ButterKnife's Unbinder contract. The constructor looks up each child view in source by
 * id and stores it on the holder. For the eleven tappable views it also keeps its own reference
 * and installs a debouncing listener, and every listener class forwards to the same
 * holder.onClick, which tells the cases apart by view id. unbind reverses this and may run only
 * once: it clears the holder's fields first, then detaches each listener and drops its own
 * references; the holder's release calls it through the Unbinder it keeps.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class AlmanacAdapter3$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private AlmanacAdapter3.ViewHolder target;
    /**
     * References kept only for views that received a click listener, so unbind can still detach
     * each listener after the holder's own fields are cleared; ivCompass1 has no holder field at
     * all, so its field here is the only reference to that view.
     */
    private View viewZhishenClick;
    private View viewChongshaClick;
    private View viewXiongClick;
    private View viewJishenClick;
    private View viewJianchuClick;
    private View viewTaishenClick;
    private View viewPengzuClick;
    private View viewJiClick;
    private View viewYiClick;
    private View layoutLuckyShengxiao;
    private View ivCompass1;

    /**
     * Every lookup runs eagerly. Utils.findRequiredView throws when an id is missing from source
     * and puts the quoted description in its message, so a layout lacking any one of these ids
     * fails here rather than at first use.
     */
    public AlmanacAdapter3$ViewHolder_ViewBinding(AlmanacAdapter3.ViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType also casts the found view, so a layout element of the wrong class
        // fails during binding instead of at a later setText.
        target.mTvZhishen = Utils.findRequiredViewAsType(source, R.id.tv_zhishen, "field 'mTvZhishen'", TextView.class);
        // One local variable is reused for each clickable view: the view is stored on the holder,
        // kept in the matching field here and given its own listener instance before the next
        // lookup overwrites the local.
        View view = Utils.findRequiredView(source, R.id.view_zhishen_click, "field 'mViewZhishenClick' and method 'onClick'");
        target.mViewZhishenClick = view;
        this.viewZhishenClick = view;
        // The listener is given both this binding and the holder; only the holder is used when a
        // click arrives.
        view.setOnClickListener(new ZhishenClick(this, target));
        target.mTvChongSha = Utils.findRequiredViewAsType(source, R.id.tv_chongsha, "field 'mTvChongSha'", TextView.class);
        view = Utils.findRequiredView(source, R.id.view_chongsha_click, "field 'mViewChongsha' and method 'onClick'");
        target.mViewChongsha = view;

        this.viewChongshaClick = view;
        view.setOnClickListener(new ChongshaClick(this, target));
        // Lookups whose description has no "and method" part get no listener and no reference of
        // their own here; only the holder field points to them.
        target.mTvPengzu = Utils.findRequiredViewAsType(source, R.id.tv_pengzu, "field 'mTvPengzu'", TextView.class);
        target.mTvXiong = Utils.findRequiredViewAsType(source, R.id.tv_xiong, "field 'mTvXiong'", TextView.class);
        view = Utils.findRequiredView(source, R.id.view_xiong_click, "field 'mViewXiongshen' and method 'onClick'");
        target.mViewXiongshen = view;
        this.viewXiongClick = view;
        view.setOnClickListener(new XiongClick(this, target));
        view = Utils.findRequiredView(source, R.id.view_jishen_click, "field 'mViewJishen' and method 'onClick'");
        target.mViewJishen = view;
        this.viewJishenClick = view;
        view.setOnClickListener(new JishenClick(this, target));
        view = Utils.findRequiredView(source, R.id.view_jianchu_click, "field 'mViewJianchu' and method 'onClick'");
        target.mViewJianchu = view;
        this.viewJianchuClick = view;
        view.setOnClickListener(new JianchuClick(this, target));
        view = Utils.findRequiredView(source, R.id.view_taishen_click, "field 'mViewTaishen' and method 'onClick'");
        target.mViewTaishen = view;
        this.viewTaishenClick = view;
        view.setOnClickListener(new TaishenClick(this, target));
        view = Utils.findRequiredView(source, R.id.view_pengzu_click, "field 'mViewPengzu' and method 'onClick'");
        target.mViewPengzu = view;
        this.viewPengzuClick = view;
        view.setOnClickListener(new PengzuClick(this, target));
        view = Utils.findRequiredView(source, R.id.view_ji_click, "field 'mViewJi' and method 'onClick'");
        target.mViewJi = view;
        this.viewJiClick = view;
        view.setOnClickListener(new JiClick(this, target));
        view = Utils.findRequiredView(source, R.id.view_yi_click, "field 'mViewYi' and method 'onClick'");
        target.mViewYi = view;
        this.viewYiClick = view;
        view.setOnClickListener(new YiClick(this, target));
        target.mTvJiShen = Utils.findRequiredViewAsType(source, R.id.tv_jishen, "field 'mTvJiShen'", TextView.class);
        target.mTvYi = Utils.findRequiredViewAsType(source, R.id.tv_yi, "field 'mTvYi'", TextView.class);
        target.mTvJi = Utils.findRequiredViewAsType(source, R.id.tv_ji, "field 'mTvJi'", TextView.class);
        target.mTvJianchu = Utils.findRequiredViewAsType(source, R.id.tv_jianchu, "field 'mTvJianchu'", TextView.class);
        target.mTvTaiShen = Utils.findRequiredViewAsType(source, R.id.tv_taishen, "field 'mTvTaiShen'", TextView.class);
        target.mTvNongli = Utils.findRequiredViewAsType(source, R.id.tv_nongli, "field 'mTvNongli'", TextView.class);
        target.mTvCai = Utils.findRequiredViewAsType(source, R.id.tv_caishen, "field 'mTvCai'", TextView.class);
        target.mTvFu = Utils.findRequiredViewAsType(source, R.id.tv_fu, "field 'mTvFu'", TextView.class);
        target.mTvXi = Utils.findRequiredViewAsType(source, R.id.tv_xi, "field 'mTvXi'", TextView.class);
        target.mTvSheng = Utils.findRequiredViewAsType(source, R.id.tv_sheng, "field 'mTvSheng'", TextView.class);
        target.mIvCompass = Utils.findRequiredViewAsType(source, R.id.iv_compass, "field 'mIvCompass'", ImageView.class);
        target.tvSolarDay = Utils.findRequiredViewAsType(source, R.id.tv_solar_day, "field 'tvSolarDay'", TextView.class);
        target.tvChongshaTitle = Utils.findRequiredViewAsType(source, R.id.tv_chongsha_title, "field 'tvChongshaTitle'", TextView.class);
        target.ivChongshaShengxiao1 = Utils.findRequiredViewAsType(source, R.id.iv_chongsha_shengxiao, "field 'ivChongshaShengxiao1'", ImageView.class);
        target.ivChongshaShengxiao2 = Utils.findRequiredViewAsType(source, R.id.iv_chongsha_shengxiao2, "field 'ivChongshaShengxiao2'", ImageView.class);
        target.ivLuckyShengxiao1 = Utils.findRequiredViewAsType(source, R.id.iv_lucky_shengxiao1, "field 'ivLuckyShengxiao1'", ImageView.class);
        target.ivLuckyShengxiao2 = Utils.findRequiredViewAsType(source, R.id.iv_lucky_shengxiao2, "field 'ivLuckyShengxiao2'", ImageView.class);
        target.ivLuckyShengxiao3 = Utils.findRequiredViewAsType(source, R.id.iv_lucky_shengxiao3, "field 'ivLuckyShengxiao3'", ImageView.class);
        target.tvLuckyShengxiao1 = Utils.findRequiredViewAsType(source, R.id.tv_lucky_shengxiao1, "field 'tvLuckyShengxiao1'", TextView.class);
        target.tvLuckyShengxiao2 = Utils.findRequiredViewAsType(source, R.id.tv_lucky_shengxiao2, "field 'tvLuckyShengxiao2'", TextView.class);
        target.tvLuckyShengxiao3 = Utils.findRequiredViewAsType(source, R.id.tv_lucky_shengxiao3, "field 'tvLuckyShengxiao3'", TextView.class);
        // The two divider lines are looked up as plain View because only their layout width is
        // changed, in AlmanacAdapter3.instantiateItem.
        target.viewLineLeft2 = Utils.findRequiredView(source, R.id.view_line_left_2, "field 'viewLineLeft2'");
        target.viewLineRight2 = Utils.findRequiredView(source, R.id.view_line_right_2, "field 'viewLineRight2'");
        // This layout is both a holder field and a click target; its tag, a JSONObject set by
        // showTextTripleAlt, is what the click reads.
        view = Utils.findRequiredView(source, R.id.layout_lucky_shengxiao, "field 'mLayoutLuckyShengxiao' and method 'onClick'");
        target.mLayoutLuckyShengxiao = view;
        this.layoutLuckyShengxiao = view;
        view.setOnClickListener(new LuckyShengxiaoClick(this, target));
        // iv_compass1 is bound for its click only, as the description names just the method; the
        // holder's onClick checks this id to report a direction through the adapter's listener.
        view = Utils.findRequiredView(source, R.id.iv_compass1, "method 'onClick'");
        this.ivCompass1 = view;
        view.setOnClickListener(new Compass1Click(this, target));
    }

    /**
     * Must run at most once: a second call finds target null and throws IllegalStateException.
     * Nulling target before anything else marks the binding as spent.
     */
    @Override
    public void unbind() {
        AlmanacAdapter3.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Holder fields are cleared first; the click views stay reachable through this
            // binding's own fields, which the steps below still need.
            target.mTvZhishen = null;
            target.mViewZhishenClick = null;
            target.mTvChongSha = null;
            target.mViewChongsha = null;
            target.mTvPengzu = null;
            target.mTvXiong = null;
            target.mViewXiongshen = null;
            target.mViewJishen = null;
            target.mViewJianchu = null;
            target.mViewTaishen = null;
            target.mViewPengzu = null;
            target.mViewJi = null;
            target.mViewYi = null;
            target.mTvJiShen = null;
            target.mTvYi = null;
            target.mTvJi = null;
            target.mTvJianchu = null;
            target.mTvTaiShen = null;
            target.mTvNongli = null;
            target.mTvCai = null;
            target.mTvFu = null;
            target.mTvXi = null;
            target.mTvSheng = null;
            target.mIvCompass = null;
            target.tvSolarDay = null;
            target.tvChongshaTitle = null;
            target.ivChongshaShengxiao1 = null;
            target.ivChongshaShengxiao2 = null;
            target.ivLuckyShengxiao1 = null;
            target.ivLuckyShengxiao2 = null;
            target.ivLuckyShengxiao3 = null;
            target.tvLuckyShengxiao1 = null;
            target.tvLuckyShengxiao2 = null;
            target.tvLuckyShengxiao3 = null;
            target.viewLineLeft2 = null;
            target.viewLineRight2 = null;
            target.mLayoutLuckyShengxiao = null;
            // Each listener is removed before its reference is dropped, so a click arriving after
            // unbind no longer reaches a holder whose fields are null.
            this.viewZhishenClick.setOnClickListener(null);
            this.viewZhishenClick = null;
            this.viewChongshaClick.setOnClickListener(null);
            this.viewChongshaClick = null;
            this.viewXiongClick.setOnClickListener(null);
            this.viewXiongClick = null;
            this.viewJishenClick.setOnClickListener(null);
            this.viewJishenClick = null;
            this.viewJianchuClick.setOnClickListener(null);
            this.viewJianchuClick = null;
            this.viewTaishenClick.setOnClickListener(null);
            this.viewTaishenClick = null;
            this.viewPengzuClick.setOnClickListener(null);
            this.viewPengzuClick = null;
            this.viewJiClick.setOnClickListener(null);
            this.viewJiClick = null;
            this.viewYiClick.setOnClickListener(null);
            this.viewYiClick = null;
            this.layoutLuckyShengxiao.setOnClickListener(null);
            this.layoutLuckyShengxiao = null;
            // ivCompass1 is handled last, like the other click views, although no holder field
            // mirrors it.
            this.ivCompass1.setOnClickListener(null);
            this.ivCompass1 = null;
        }
    }

    /**
     * Forwards clicks on the zhishen view to holder.onClick. ButterKnife's
     * DebouncingOnClickListener passes only the first of several clicks posted in quick succession
     * through to doClick, so a double tap reaches the holder once.
     */
    static class ZhishenClick extends DebouncingOnClickListener {
        final AlmanacAdapter3.ViewHolder holder;
        final AlmanacAdapter3$ViewHolder_ViewBinding binding;

        ZhishenClick(AlmanacAdapter3$ViewHolder_ViewBinding binding, AlmanacAdapter3.ViewHolder viewHolder) {
            super();
            this.binding = binding;
            this.holder = viewHolder;
        }

        /**
         * Called by the debouncing base class in place of onClick; the view passed is the clicked
         * one, whose id the holder switches on.
         */
        @Override
        public void doClick(View view) {
            this.holder.onClick(view);
        }
    }

    /**
     * Forwards clicks on the chongsha click view; holder.onClick reads the AlmanacChongShaData tag
     * set by showChongSha and opens a dialog only when that tag is present.
     */
    static class ChongshaClick extends DebouncingOnClickListener {
        final AlmanacAdapter3.ViewHolder holder;
        final AlmanacAdapter3$ViewHolder_ViewBinding binding;

        ChongshaClick(AlmanacAdapter3$ViewHolder_ViewBinding binding, AlmanacAdapter3.ViewHolder viewHolder) {
            super();
            this.binding = binding;
            this.holder = viewHolder;
        }

        @Override
        public void doClick(View view) {
            this.holder.onClick(view);
        }
    }

    /**
     * Forwards clicks on the xiong view, which holder.onClick routes to showYiDialog with the
     * xiongshen array.
     */
    static class XiongClick extends DebouncingOnClickListener {
        final AlmanacAdapter3.ViewHolder holder;
        final AlmanacAdapter3$ViewHolder_ViewBinding binding;

        XiongClick(AlmanacAdapter3$ViewHolder_ViewBinding binding, AlmanacAdapter3.ViewHolder viewHolder) {
            super();
            this.binding = binding;
            this.holder = viewHolder;
        }

        @Override
        public void doClick(View view) {
            this.holder.onClick(view);
        }
    }

    /**
     * Forwards clicks on the jishen view, which holder.onClick routes to showYiDialog with the
     * jishen array.
     */
    static class JishenClick extends DebouncingOnClickListener {
        final AlmanacAdapter3.ViewHolder holder;
        final AlmanacAdapter3$ViewHolder_ViewBinding binding;

        JishenClick(AlmanacAdapter3$ViewHolder_ViewBinding binding, AlmanacAdapter3.ViewHolder viewHolder) {
            super();
            this.binding = binding;
            this.holder = viewHolder;
        }

        @Override
        public void doClick(View view) {
            this.holder.onClick(view);
        }
    }

    /**
     * Forwards clicks on the jianchu view; the holder builds a one-item dialog from the
     * AlmanacData tag.
     */
    static class JianchuClick extends DebouncingOnClickListener {
        final AlmanacAdapter3.ViewHolder holder;
        final AlmanacAdapter3$ViewHolder_ViewBinding binding;

        JianchuClick(AlmanacAdapter3$ViewHolder_ViewBinding binding, AlmanacAdapter3.ViewHolder viewHolder) {
            super();
            this.binding = binding;
            this.holder = viewHolder;
        }

        @Override
        public void doClick(View view) {
            this.holder.onClick(view);
        }
    }

    /**
     * Forwards clicks on the taishen view; the holder reads the name and explain keys of the
     * JSONObject tag set by showTextPairAlt.
     */
    static class TaishenClick extends DebouncingOnClickListener {
        final AlmanacAdapter3.ViewHolder holder;
        final AlmanacAdapter3$ViewHolder_ViewBinding binding;

        TaishenClick(AlmanacAdapter3$ViewHolder_ViewBinding binding, AlmanacAdapter3.ViewHolder viewHolder) {
            super();
            this.binding = binding;
            this.holder = viewHolder;
        }

        @Override
        public void doClick(View view) {
            this.holder.onClick(view);
        }
    }

    /**
     * Forwards clicks on the pengzu view; the holder turns its AlmanacPengzuData tag into a
     * two-item dialog.
     */
    static class PengzuClick extends DebouncingOnClickListener {
        final AlmanacAdapter3.ViewHolder holder;
        final AlmanacAdapter3$ViewHolder_ViewBinding binding;

        PengzuClick(AlmanacAdapter3$ViewHolder_ViewBinding binding, AlmanacAdapter3.ViewHolder viewHolder) {
            super();
            this.binding = binding;
            this.holder = viewHolder;
        }

        @Override
        public void doClick(View view) {
            this.holder.onClick(view);
        }
    }

    /**
     * Forwards clicks on the ji view to holder.onClick, which shows the tagged AlmanacData's ji
     * array.
     */
    static class JiClick extends DebouncingOnClickListener {
        final AlmanacAdapter3.ViewHolder holder;
        final AlmanacAdapter3$ViewHolder_ViewBinding binding;

        JiClick(AlmanacAdapter3$ViewHolder_ViewBinding binding, AlmanacAdapter3.ViewHolder viewHolder) {
            super();
            this.binding = binding;
            this.holder = viewHolder;
        }

        @Override
        public void doClick(View view) {
            this.holder.onClick(view);
        }
    }

    /**
     * Forwards clicks on the yi view to holder.onClick, which shows the tagged AlmanacData's yi
     * array.
     */
    static class YiClick extends DebouncingOnClickListener {
        final AlmanacAdapter3.ViewHolder holder;
        final AlmanacAdapter3$ViewHolder_ViewBinding binding;

        YiClick(AlmanacAdapter3$ViewHolder_ViewBinding binding, AlmanacAdapter3.ViewHolder viewHolder) {
            super();
            this.binding = binding;
            this.holder = viewHolder;
        }

        @Override
        public void doClick(View view) {
            this.holder.onClick(view);
        }
    }

    /**
     * Forwards clicks on layout_lucky_shengxiao; the holder needs all keys of the JSONObject tag
     * written by showTextTripleAlt to open its dialog.
     */
    static class LuckyShengxiaoClick extends DebouncingOnClickListener {
        final AlmanacAdapter3.ViewHolder holder;
        final AlmanacAdapter3$ViewHolder_ViewBinding binding;

        LuckyShengxiaoClick(AlmanacAdapter3$ViewHolder_ViewBinding binding, AlmanacAdapter3.ViewHolder viewHolder) {
            super();
            this.binding = binding;
            this.holder = viewHolder;
        }

        @Override
        public void doClick(View view) {
            this.holder.onClick(view);
        }
    }

    /**
     * Forwards clicks on iv_compass1; unlike the others, this view has no holder field, so the
     * binding's ivCompass1 is the only handle unbind can use to detach it.
     */
    static class Compass1Click extends DebouncingOnClickListener {
        final AlmanacAdapter3.ViewHolder holder;
        final AlmanacAdapter3$ViewHolder_ViewBinding binding;

        Compass1Click(AlmanacAdapter3$ViewHolder_ViewBinding binding, AlmanacAdapter3.ViewHolder viewHolder) {
            super();
            this.binding = binding;
            this.holder = viewHolder;
        }

        @Override
        public void doClick(View view) {
            // Reaches the holder only while this listener is installed on the view; unbind removes
            // it before dropping its reference.
            this.holder.onClick(view);
        }
    }
}
