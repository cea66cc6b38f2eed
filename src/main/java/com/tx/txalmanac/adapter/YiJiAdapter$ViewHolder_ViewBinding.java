/*
 * Binds and releases the nine TextView fields of YiJiAdapter.ViewHolder. The constructor looks up
 * each view in the source view by id and stores it on the target; unbind clears them all and drops
 * the target. ButterKnife.bind finds this class by the target's class name plus _ViewBinding, so
 * renaming either class breaks the lookup.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class YiJiAdapter$ViewHolder_ViewBinding implements Unbinder {
  private YiJiAdapter.ViewHolder target;

  public YiJiAdapter$ViewHolder_ViewBinding(YiJiAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has the wrong type, naming the field
    // in the message, so binding fails at once rather than leaving a null.
    target.tvXinliYear = Utils.findRequiredViewAsType(source, R.id.tv_xinli_year, "field 'tvXinliYear'", TextView.class);
    target.tvXinliDay = Utils.findRequiredViewAsType(source, R.id.tv_xinli_day, "field 'tvXinliDay'", TextView.class);
    target.tvXinliWeek = Utils.findRequiredViewAsType(source, R.id.tv_xinli_week, "field 'tvXinliWeek'", TextView.class);
    target.tvNongliMonthday = Utils.findRequiredViewAsType(source, R.id.tv_nongli_month_day, "field 'tvNongliMonthday'", TextView.class);
    target.tvJiyuan = Utils.findRequiredViewAsType(source, R.id.tv_jiyuan, "field 'tvJiyuan'", TextView.class);
    target.tvZhishen = Utils.findRequiredViewAsType(source, R.id.tv_zhishen, "field 'tvZhishen'", TextView.class);
    target.tvShiershen = Utils.findRequiredViewAsType(source, R.id.tv_shiershen, "field 'tvShiershen'", TextView.class);
    target.tvXingsu = Utils.findRequiredViewAsType(source, R.id.tv_xingsu, "field 'tvXingsu'", TextView.class);
    target.tvLeftDay = Utils.findRequiredViewAsType(source, R.id.tv_left_day, "field 'tvLeftDay'", TextView.class);
  }

  @Override
  public void unbind() {
    YiJiAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvXinliYear = null;
    target.tvXinliDay = null;
    target.tvXinliWeek = null;
    target.tvNongliMonthday = null;
    target.tvJiyuan = null;
    target.tvZhishen = null;
    target.tvShiershen = null;
    target.tvXingsu = null;
    target.tvLeftDay = null;
  }
}
