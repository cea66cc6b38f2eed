/*
 * Shows CommonNameValue entries in a ListView-style adapter, one item_sub row per entry, with the
 * name as the title and the value as the subtitle. getView inflates a row only when no recycled
 * view is offered and stores a MyViewHolder in that row's tag. On reuse it reads the holder back,
 * so the TextView lookups happen once per row view.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tx.txalmanac.bean.CommonNameValue;
import com.updrv.po.lifecalendar.R;

import java.util.List;

public class ItemAdapter2 extends BaseAdapter {
	private List<CommonNameValue> items;
	private Context context;

	public ItemAdapter2(Context context,List<CommonNameValue> items) {
		super();
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked to index it.
		return items == null ?0:items.size();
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
		MyViewHolder holder ;
		if(convertView ==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sub,null);
			holder = new MyViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (MyViewHolder) convertView.getTag();
		}
		holder.tvTitle.setText(items.get(position).getName());
		holder.tvSubTitle.setText(items.get(position).getValue());
		
		return convertView;
	}

	static class MyViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_title)
		TextView tvTitle;
		@BindView(R.id.tv_sub_title)
		TextView tvSubTitle;

		/**
		 * ButterKnife.bind fills tvTitle and tvSubTitle from the view; a layout missing either id
		 * fails here.
		 */
		public MyViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
