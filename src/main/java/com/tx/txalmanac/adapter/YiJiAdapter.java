/*
 * Supplies rows built from a list of YiJiBean.DetailBean entries to an AdapterView, one item_yiji
 * row per entry. getView reuses a row's ViewHolder through the view tag and fills its nine text
 * views from the bean's time, week, nongli, jinian and other fields. Rows are bound by position
 * alone, since getItem returns null and getItemId returns 0.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tx.txalmanac.bean.YiJiBean;
import com.updrv.po.lifecalendar.R;

import java.util.List;

public class YiJiAdapter extends BaseAdapter {

	private List<YiJiBean.DetailBean> beans;
	private Context context;

	public YiJiAdapter(Context context, List<YiJiBean.DetailBean> details) {
		this.beans = details;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row.
		return beans == null ? 0 : beans.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating without a parent drops the layout parameters of item_yiji's root.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yiji, null);
			holder = new ViewHolder(this, convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		YiJiBean.DetailBean bean = beans.get(position);
		holder.tvXinliYear.setText(bean.getTime().getY() + "." + bean.getTime().getM());
		holder.tvXinliDay.setText(bean.getTime().getD());
		holder.tvXinliWeek.setText(bean.getWeek());
		holder.tvNongliMonthday.setText(bean.getNongli().getM() + bean.getNongli().getD());

		YiJiBean.DetailBean.JinianBean jinian = bean.getJinian();
		StringBuilder sb = new StringBuilder();
		// The three jinian arrays are joined without separators, each followed by a marker. For
		// example, y parts A,B with shengxiao S, m parts C,D and d parts E,F give "AB[S]年 CD月
		// EF日".
		for (String tiangan : jinian.getY()) {
			sb.append(tiangan);
		}
		sb.append("[").append(bean.getShengxiao()).append("]").append("年").append(" ");
		for (String y : jinian.getM()) {
			sb.append(y);
		}
		sb.append("月").append(" ");
		for (String x : jinian.getD()) {
			sb.append(x);
		}
		sb.append("日");
		holder.tvJiyuan.setText(sb.toString());
		holder.tvZhishen.setText(bean.getZhi_ri().getShen_sha());
		holder.tvShiershen.setText(bean.getJian_chu() + "日");
		holder.tvXingsu.setText(bean.getXing_su() + "星");

		// A tian of 0 shows the fixed today text. Any other value, negative included, fills
		// s_left_day with its decimal string; for example, 5 inserts "5".
		if (bean.getTian() == 0) {
			holder.tvLeftDay.setText("今天");
		} else {
			holder.tvLeftDay.setText(context.getString(R.string.s_left_day, String.valueOf(bean.getTian())));
		}


		return convertView;
	}

	static class ViewHolder {
		@BindView(R.id.tv_xinli_year)
		TextView tvXinliYear;

		@BindView(R.id.tv_xinli_day)
		TextView tvXinliDay;

		@BindView(R.id.tv_xinli_week)
		TextView tvXinliWeek;

		@BindView(R.id.tv_nongli_month_day)
		TextView tvNongliMonthday;

		@BindView(R.id.tv_jiyuan)
		TextView tvJiyuan;

		@BindView(R.id.tv_zhishen)
		TextView tvZhishen;

		@BindView(R.id.tv_shiershen)
		TextView tvShiershen;

		@BindView(R.id.tv_xingsu)
		TextView tvXingsu;

		@BindView(R.id.tv_left_day)
		TextView tvLeftDay;

		final YiJiAdapter adapter;

		public ViewHolder(YiJiAdapter adapter, View view) {
			this.adapter = adapter;
			// Fills the @BindView fields through YiJiAdapter$ViewHolder_ViewBinding and throws if
			// any id is missing.
			ButterKnife.bind(this,view);
		}
	}
}
