/*
 * Shows a pager of seven daily message cards, from six days ago at position 0 up to today at
 * position 6. instantiateItem takes a recycled page view or inflates one, computes the page's day
 * and looks it up in the dayMsgs map. A hit fills the card through fillHolder and fillYi; a miss
 * hands the position, day and holder to the empty-day listener when one is set. destroyItem
 * returns pages to the queue that instantiateItem draws from.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.ScaleCalculator;
import com.tx.txalmanac.bean.DayMsgBean;
import com.tx.txalmanac.callback.CalendarDayListener;
import com.updrv.po.lifecalendar.R;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.Map;

public class DayMsgPagerAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	private Map<String, DayMsgBean> dayMsgs = null;
	/**
	 * Pages removed by destroyItem, reused first-in first-out by instantiateItem.
	 */
	private LinkedList<View> recycledViews = null;
	private Context context;

	
	public DayMsgPagerAdapter(Context context, Map<String, DayMsgBean> msg) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.dayMsgs = msg;
		this.recycledViews = new LinkedList<View>();
		this.context = context;
	}

	/**
	 * Called for days that have no entry in dayMsgs, so the caller can fill the card itself.
	 */
	private CalendarDayListener emptyDayListener;
	public void setEmptyDayListener(CalendarDayListener listener) {
		this.emptyDayListener = listener;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes every page be destroyed and rebuilt on
		// notifyDataSetChanged, so a changed message map shows up.
		return POSITION_NONE;
	}
	
	@Override
	public int getCount() {
		return 7;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemView = null;
		DayMsgViewHolder viewHolder = null;
		
		if (recycledViews.size() == 0) {
			viewHolder = new DayMsgViewHolder(this);
			itemView = inflater.inflate(R.layout.item_day_msg, null, false);
			
			viewHolder.yearText = (TextView) itemView.findViewById(R.id.tv_day_msg_year);
			viewHolder.monthText = (TextView) itemView.findViewById(R.id.tv_day_msg_month);
			viewHolder.dayText = (TextView) itemView.findViewById(R.id.tv_day_msg_day);
			viewHolder.lunarMonthText = (TextView) itemView.findViewById(R.id.tv_day_msg_lunar_month);
			viewHolder.lunarDayText = (TextView) itemView.findViewById(R.id.tv_day_msg_lunar_day);
			viewHolder.weekText = (TextView) itemView.findViewById(R.id.tv_day_msg_week);
			viewHolder.contentText = (TextView) itemView.findViewById(R.id.tv_day_msg_content);
			viewHolder.yiText = (TextView) itemView.findViewById(R.id.tv_msg_yi);
			viewHolder.layoutView = itemView.findViewById(R.id.layout);
			viewHolder.bgImage = (ImageView) itemView.findViewById(R.id.iv_bg);

			itemView.setTag(viewHolder);
		} else {
			itemView = recycledViews.removeFirst();
			viewHolder = (DayMsgViewHolder) itemView.getTag();
		}

		/**
		 * 将position作为tag存储在控件当中
		 */
		viewHolder.yearText.setTag(position);
		/**
		 * 设置item的position
		 */
		viewHolder.bgImage.setTag(R.id.itemView_tag, position);
		
		// The day is recomputed from the current time on each call, so it follows the device
		// clock.
		Calendar dayCalendar = getDayCalendar(position);
		int year = dayCalendar.get(Calendar.YEAR);
		int month = dayCalendar.get(Calendar.MONTH) + 1;
		int day = dayCalendar.get(Calendar.DAY_OF_MONTH);
		
		DayMsgBean dayMsgBean = null;
		// Months and days are not zero-padded in the key, so month 3 and day 5 give a key ending
		// in "-3-5".
		String currentDay = String.format("%1$d-%2$d-%3$d", year, month, day);
		if (dayMsgs.containsKey(currentDay)) {
			dayMsgBean = dayMsgs.get(currentDay);
			
			if (TextUtils.isEmpty(dayMsgBean.getImage())) {
				viewHolder.bgImage.setImageResource(R.mipmap.day_msg_bg);
			} else {
				ImageLoader.loadImage(context, dayMsgBean.getImage(), viewHolder.bgImage);
			}
			
			fillHolder(viewHolder, dayCalendar, year, month, day, dayMsgBean);
		} else {
			// No background or text is set here for a missing day; the listener receives the
			// holder to do that.
			if (emptyDayListener != null) {
				emptyDayListener.onDaySelected(position, dayCalendar, viewHolder);
			}
		}

		container.addView(itemView);

		return itemView;
	}

	/***
	 * 填充显示日历消息
	 * @param viewHolder 缓存的视图
	 * @param dayCalendar 日历
	 * @param year
	 * @param month
	 * @param day
	 * @param dayMsgBean 数据模型
	 */
	public void fillHolder(DayMsgViewHolder viewHolder, Calendar dayCalendar, int year, int month, int day, DayMsgBean dayMsgBean) {
		//设置年份
		viewHolder.yearText.setText(String.valueOf(year));
		//设置月份
		viewHolder.monthText.setText(String.format("%02d", month));
		//设置day
		viewHolder.dayText.setText(String.format("%02d", day));
		
		// The lunar string needs at least four characters: the first two are the month, the next
		// two the day.
		String dayLunar = dayMsgBean.getLunarMonthDayString();
		viewHolder.lunarMonthText.setText("农历" + dayLunar.substring(0, 2));
		viewHolder.lunarDayText.setText(dayLunar.substring(2, 4));
		
		viewHolder.contentText.setText(dayMsgBean.getMessage());
		int dayOfWeek = dayCalendar.get(Calendar.DAY_OF_WEEK);
		String dayOfWeekString = DateNames.getWeekName(dayOfWeek);
		viewHolder.weekText.setText(dayOfWeekString);
		
		fillYi(dayMsgBean.getYi(), viewHolder);
	}

	/**
	 * 根据position返回对应的日历对象
	 * @param position
	 * @return
	 */
	private Calendar getDayCalendar(int position) {
		Calendar calendar = Calendar.getInstance();
		
		// Position p maps to p - 6 days from today; position 6 and any other value fall to the
		// default and stay on today.
		switch (position) {
			case 0:
				calendar.add(Calendar.DAY_OF_MONTH, -6);
				break;
			case 1:
				calendar.add(Calendar.DAY_OF_MONTH, -5);
				break;
			case 2:
				calendar.add(Calendar.DAY_OF_MONTH, -4);
				break;
			case 3:
				calendar.add(Calendar.DAY_OF_MONTH, -3);
				break;
			case 4:
				calendar.add(Calendar.DAY_OF_MONTH, -2);
				break;
			case 5:
				calendar.add(Calendar.DAY_OF_MONTH, -1);
				break;
			default:	
				break;
		}
		
		return calendar;
	}
	
	private void fillYi(String[] yi, DayMsgViewHolder viewHolder) {
		String yiString = "";

		// A null array returns before setText, leaving the yi text as it was.
		if (yi == null) {
			return;
		}

		// At most the first two entries are joined without a separator; an empty array gives just
		// the label.
		if (yi.length >= 2) {
			yiString = yi[0] + yi[1];
		} else if (yi.length > 0) {
			yiString = yi[0];
		}
		// The range 0 to 2 passed with the red color spans the 宜 character and the first of its
		// two spaces.
		viewHolder.yiText.setText(ScaleCalculator.getColorText("宜  " + yiString,
				context.getResources().getColor(R.color.c_common_red), 0, 2));
	}

	/**
	 * 回收view
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View itemView = (View) object;
		container.removeView(itemView);
		// Queued for reuse by the next instantiateItem.
		recycledViews.add(itemView);
	}
	
}
