/*
 * Butter Knife binding for AlmanacExplain2Activity. The constructor first lets the base binding
 * fill the inherited views, then looks up each annotated view in the source view by its id and
 * assigns it to the matching field. unbind reverses this: it clears every field of this class and
 * then the inherited ones, and it may run only once for each binding.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tx.txalmanac.view.NoScrollListView;
import com.updrv.po.lifecalendar.R;

public class AlmanacExplain2Activity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields were filled. unbind sets it to null, which marks the binding as used up.
   */
  private AlmanacExplain2Activity target;

  public AlmanacExplain2Activity_ViewBinding(AlmanacExplain2Activity target, View source) {
    // The base binding runs first, so the inherited fields are in place before this class's own
    // fields are assigned.
    super(target, source);

    this.target = target;

    // Each lookup is required. If the id is absent from the layout, or the view is not of the
    // given class, Butter Knife throws IllegalStateException naming the field in the quoted text.
    // A layout mismatch therefore fails here at bind time rather than later in bindAlmanacData.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rcYi = Utils.findRequiredViewAsType(source, R.id.recyclerView_yi, "field 'rcYi'", NoScrollListView.class);
    target.rcJi = Utils.findRequiredViewAsType(source, R.id.recyclerView_ji, "field 'rcJi'", NoScrollListView.class);
    target.tvShengxiaoTitle = Utils.findRequiredViewAsType(source, R.id.tv_shengxiao_title, "field 'tvShengxiaoTitle'", TextView.class);
    target.tvShengxiaoSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_shengxiao_sub_title, "field 'tvShengxiaoSubtitle'", TextView.class);
    target.tvChongshaTitle = Utils.findRequiredViewAsType(source, R.id.tv_chongsha_title, "field 'tvChongshaTitle'", TextView.class);
    target.tvChongshaSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_chongsha_sub_title, "field 'tvChongshaSubtitle'", TextView.class);
    target.tvZhishenTitle = Utils.findRequiredViewAsType(source, R.id.tv_zhishen_title, "field 'tvZhishenTitle'", TextView.class);
    target.tvZhishenSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_zhishen_sub_title, "field 'tvZhishenSubtitle'", TextView.class);
    target.tvWuxingTitle = Utils.findRequiredViewAsType(source, R.id.tv_wuxing_title, "field 'tvWuxingTitle'", TextView.class);
    target.tvWuxingSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_wuxing_sub_title, "field 'tvWuxingSubtitle'", TextView.class);
    target.rcJiShen = Utils.findRequiredViewAsType(source, R.id.recyclerView_jishen, "field 'rcJiShen'", NoScrollListView.class);
    target.rcXiongshen = Utils.findRequiredViewAsType(source, R.id.recyclerView_xiongshen, "field 'rcXiongshen'", NoScrollListView.class);
    target.rcPengzu = Utils.findRequiredViewAsType(source, R.id.recyclerView_pengzu, "field 'rcPengzu'", NoScrollListView.class);
    target.tvJianchuTitle = Utils.findRequiredViewAsType(source, R.id.tv_jianchu_title, "field 'tvJianchuTitle'", TextView.class);
    target.tvJianchuSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_jianchu_sub_title, "field 'tvJianchuSubtitle'", TextView.class);
    target.tvTaishenTitle = Utils.findRequiredViewAsType(source, R.id.tv_taishen_title, "field 'tvTaishenTitle'", TextView.class);
    target.tvTaishenSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_taishen_sub_title, "field 'tvTaishenSubtitle'", TextView.class);
    target.tvXingsuTitle = Utils.findRequiredViewAsType(source, R.id.tv_xingsu_title, "field 'tvXingsuTitle'", TextView.class);
    target.tvXingsuSubtitle2 = Utils.findRequiredViewAsType(source, R.id.tv_xingsu_sub_title2, "field 'tvXingsuSubtitle2'", TextView.class);
    target.tvXingsuSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_xingsu_sub_title, "field 'tvXingsuSubtitle'", TextView.class);
    // The section containers are used only as scroll targets and need no subclass methods, so they
    // are bound as plain Views without a cast.
    target.mLayoutChongsha = Utils.findRequiredView(source, R.id.layout_chongsha, "field 'mLayoutChongsha'");
    target.mLayoutJI = Utils.findRequiredView(source, R.id.layout_ji, "field 'mLayoutJI'");
    target.mLayoutShengxiao = Utils.findRequiredView(source, R.id.layout_shengxiao, "field 'mLayoutShengxiao'");
    target.mLayoutZhishen = Utils.findRequiredView(source, R.id.layout_zhishen, "field 'mLayoutZhishen'");
    target.mLayoutWuxing = Utils.findRequiredView(source, R.id.layout_wuxing, "field 'mLayoutWuxing'");
    target.mLayoutJIshen = Utils.findRequiredView(source, R.id.layout_jishen, "field 'mLayoutJIshen'");
    target.mLayoutXiongshen = Utils.findRequiredView(source, R.id.layout_xiongshen, "field 'mLayoutXiongshen'");
    target.mLayoutJianChu = Utils.findRequiredView(source, R.id.layout_jianchu, "field 'mLayoutJianChu'");
    target.mLayoutTaishen = Utils.findRequiredView(source, R.id.layout_taishen, "field 'mLayoutTaishen'");
    target.mLayoutPengzu = Utils.findRequiredView(source, R.id.layout_pengzu, "field 'mLayoutPengzu'");
    target.mLayoutXingsu = Utils.findRequiredView(source, R.id.layout_xingsu, "field 'mLayoutXingsu'");
  }

  /**
   * Releases the view references held by the activity so that the view tree is no longer reachable
   * through it after unbinding.
   */
  @Override
  public void unbind() {
    AlmanacExplain2Activity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the check above.
    this.target = null;

    // Each field bound in the constructor is set back to null here, in the same order.
    target.scrollView = null;
    target.rcYi = null;
    target.rcJi = null;
    target.tvShengxiaoTitle = null;
    target.tvShengxiaoSubtitle = null;
    target.tvChongshaTitle = null;
    target.tvChongshaSubtitle = null;
    target.tvZhishenTitle = null;
    target.tvZhishenSubtitle = null;
    target.tvWuxingTitle = null;
    target.tvWuxingSubtitle = null;
    target.rcJiShen = null;
    target.rcXiongshen = null;
    target.rcPengzu = null;
    target.tvJianchuTitle = null;
    target.tvJianchuSubtitle = null;
    target.tvTaishenTitle = null;
    target.tvTaishenSubtitle = null;
    target.tvXingsuTitle = null;
    target.tvXingsuSubtitle2 = null;
    target.tvXingsuSubtitle = null;
    target.mLayoutChongsha = null;
    target.mLayoutJI = null;
    target.mLayoutShengxiao = null;
    target.mLayoutZhishen = null;
    target.mLayoutWuxing = null;
    target.mLayoutJIshen = null;
    target.mLayoutXiongshen = null;
    target.mLayoutJianChu = null;
    target.mLayoutTaishen = null;
    target.mLayoutPengzu = null;
    target.mLayoutXingsu = null;

    // The base fields are cleared last, the reverse of the constructor, which bound them first.
    super.unbind();
  }
}
