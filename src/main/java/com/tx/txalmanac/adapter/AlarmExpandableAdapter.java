/*
 * Feeds an expandable list with sections of AlarmBean rows: each AlarmSectionData is a group whose
 * header shows its time string, and its list holds the child alarms. Group and child views are
 * inflated once, their holders are stored as view tags, and recycled views are rebound from those
 * holders. Each child's row layout carries its current AlarmBean as a tag, which the long-click
 * and click listeners read back to hand the bean to the delete or add listener, when one is set. A
 * single Calendar is reused to split each alarm's creation time into fields for its subtitle.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dh.commonutilslib.ViewUtils;
import com.dh.mysharelib.b.ResultCallback;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AlarmSectionData;
import com.tx.txalmanac.callback.ResultListener;
import com.updrv.po.lifecalendar.R;

import java.util.Calendar;
import java.util.List;

public class AlarmExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Kept by reference, not copied, so edits to the caller's list show up once the list is told
     * its data changed.
     */
    private List<AlarmSectionData> sections = null;

    /**
     * Shared by every getChildView call; setTimeInMillis resets it before each read, so no value
     * carries over from one row to the next.
     */
    private Calendar calendar;

    /**
     * Receives the AlarmBean of a long-pressed row; while it is null a long press is still
     * consumed but nothing else happens.
     */
    ResultListener deleteListener;
    /**
     * Receives the AlarmBean of a tapped row; while it is null a tap does nothing.
     */
    ResultCallback addListener;

    public void setAddListener(ResultCallback addListener) {
        this.addListener = addListener;
    }

    public void setDeleteListener(ResultListener deleteListener) {
        this.deleteListener = deleteListener;
    }


    public AlarmExpandableAdapter(Context context, List<AlarmSectionData> sections) {
        super();
        this.context = context;
        this.sections = sections;

        calendar = Calendar.getInstance();
    }

    @Override
    public int getGroupCount() {
        // A null section list is shown as an empty list.
        return sections == null ? 0 : sections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return sections.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sections.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return sections.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so with stable ids declared an id names a slot in the list, not
        // a particular alarm.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AlarmGroupHolder holder;
        // Only a new view is inflated and gets a holder; a recycled view brings its holder back
        // through its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.group_view, null);
            holder = new AlarmGroupHolder(this);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_group_title);
            holder.dividerView = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (AlarmGroupHolder) convertView.getTag();
        }


        // Only the first header hides its divider. Both branches are needed because a recycled
        // header keeps whatever visibility it last had.
        if(groupPosition == 0){
            ViewUtils.hideViews(holder.dividerView);
        }else{
            ViewUtils.showViews(holder.dividerView);
        }

        AlarmSectionData sectionData = sections.get(groupPosition);
        holder.titleText.setText(sectionData.getTime());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        AlarmChildHolder holder;
        // A new row gets its holder, layout and both listeners once; a recycled row reuses all of
        // them through its tag.
        if (convertView == null) {

            holder = new AlarmChildHolder(this);

            convertView = LayoutInflater.from(context).inflate(R.layout.item_bianqian, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_item_bianqian_title);
            holder.itemLayout = convertView.findViewById(R.id.layout_bianqian_item);
            // The listeners read the bean from the view tag instead of capturing a position, so a
            // recycled row always acts on the alarm it currently shows.
            holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlarmBean bean = (AlarmBean) v.getTag();
                    if (deleteListener != null) {
                        deleteListener.onItemLongClick(bean);
                    }
                    // Returning true consumes the long press, so the normal click listener does
                    // not also fire for it.
                    return true;
                }
            });
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlarmBean alarmBean = (AlarmBean) v.getTag();
                    if (addListener != null) {
                        addListener.onResult(alarmBean);
                    }

                }
            });

            holder.timeText = (TextView) convertView.findViewById(R.id.tv_item_bianqian_time);

            convertView.setTag(holder);
        } else {
            holder = (AlarmChildHolder) convertView.getTag();
        }

        AlarmBean alarm = (AlarmBean) sections.get(groupPosition).getList().get(childPosition);
        // Must be set on every bind, because the click and long-click listeners find the row's
        // alarm only through this tag.
        holder.itemLayout.setTag(alarm);

        holder.titleText.setText(alarm.getTitle());


        long millis = alarm.getCreateTime();
        calendar.setTimeInMillis(millis);

        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so one is added: a MONTH of 0 is shown as 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Year, month and day are followed by their Chinese unit characters, then zero-padded hour
        // and minute and the category name between # marks; an hour of 9 and a minute of 5 print
        // as 09:05.
        String time = String.format("%1$d年%2$d月%3$d日 %4$02d:%5$02d #%6$s#", year, month, day, hour, minute, alarm.getCategoryName());

        holder.timeText.setText(time);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
