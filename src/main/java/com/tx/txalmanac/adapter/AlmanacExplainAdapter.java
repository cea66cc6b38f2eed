/*
 * Feeds a ListView with one almanac day described by a DetailBean, laid out as a fixed set of
 * twelve rows. getItemViewType maps each position to one of three row layouts, and getView
 * inflates or reuses that layout, finds its holder in the view tag and fills it from the matching
 * DetailBean getter. Rows of types 1 and 2 hold a nested RecyclerView driven by an ItemAdapter,
 * which is created on first use and then handed a new list whenever the row view is reused. The
 * hideDetails flag, when true, skips all filling, so views keep whatever they last showed.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tx.txalmanac.bean.DetailBean;
import com.updrv.po.lifecalendar.R;

import java.util.List;

public class AlmanacExplainAdapter extends BaseAdapter {
    /**
     * Source of every row's content. When null the list shows no rows at all, so getView is never
     * reached with a null detail.
     */
    private DetailBean detail;

    /**
     * When true, getView only creates or reuses row views and leaves their text and nested lists
     * untouched.
     */
    private boolean hideDetails;

    private Context context;

    public AlmanacExplainAdapter(Context context, DetailBean detail) {
        this.context = context;
        this.detail = detail;
    }

    @Override
    public int getCount() {
        // The row count is fixed at 12, positions 0 to 11, and does not depend on the sizes of any
        // lists in detail.
        return detail == null ? 0 : 12;

    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return (0, 1 and 2), so that ListView only
        // recycles a convertView into a position of the same type. That is what keeps the getTag
        // casts in getView valid.
        return 3;
    }

    // Rows 0 and 1 show the yi/ji lists, rows 6, 7 and 10 show other lists, the rest show title and subtitle.
    @Override
    public int getItemViewType(int position) {
        // Positions 2, 3, 4, 5, 8, 9 and 11 fall through with the default 0 and use the
        // title/subtitle layout.
        int type = 0;
        if (position == 0 || position == 1) {
            type = 1;
        } else if (position == 6 || position == 7 || position == 10) {
            type = 2;
        }
        return type;
    }

    @Override
    public Object getItem(int position) {
        // Rows are built straight from detail by position, so no per-item object or id is
        // provided.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        // Stays null for positions not matched below. It is only handed to an ItemAdapter, which
        // treats a null list as zero rows.
        List<DetailBean.YiBean> items = null;
        if (itemType == 1) {
            MyYiViewHolder holder;
            // A fresh view gets its holder stored as the plain tag. A recycled view is of the same
            // type, because getViewTypeCount separates the layouts, so the cast on reuse matches.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_yi, null);
                holder = new MyYiViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyYiViewHolder) convertView.getTag();
            }
            // Position 0 fills the row from the yi list with a green marker and position 1 from
            // the ji list with a deep red marker. These are the only type-1 positions.
            if (!hideDetails) {
                if (position == 0) {
                    items = detail.getYi();
                    holder.tvYiJi.setText("宜");
                    holder.tvYiJi.setBackgroundResource(R.drawable.shape_circle_green);
                } else if (position == 1) {
                    items = detail.getJi();
                    holder.tvYiJi.setText("忌");
                    holder.tvYiJi.setBackgroundResource(R.drawable.shape_circle_red_deep);
                }

                // One ItemAdapter is attached per row view and then reused. For example, a view
                // first shown at position 0 and later recycled for position 1 keeps its adapter,
                // and setItems switches its data from getYi() to getJi() and refreshes.
                if (holder.recyclerView.getAdapter() == null) {
                    ItemAdapter adapter = new ItemAdapter(context, items);
                    holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    holder.recyclerView.setAdapter(adapter);
                } else {
                    ItemAdapter adapter = (ItemAdapter) holder.recyclerView.getAdapter();
                    adapter.setItems(items);
                }
            }
        } else if (itemType == 2) {
            MyOtherHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_other, null);
                holder = new MyOtherHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyOtherHolder) convertView.getTag();
            }
            if (!hideDetails) {

                // Positions 6, 7 and 10 each choose their list and heading label. The nested
                // adapter is then created or updated exactly as for the yi/ji rows.
                if (position == 6) {
                    items = detail.getJishen();
                    holder.tvName.setText("吉神宜趋");
                } else if (position == 7) {
                    items = detail.getXiong();
                    holder.tvName.setText("凶神宜忌");
                } else if (position == 10) {
                    items = detail.getPeng_zu();
                    holder.tvName.setText("彭祖百忌");
                }
                // Without the reuse branch, a recycled view would keep the previous row's adapter
                // and show the wrong list.
                if (holder.recyclerView.getAdapter() == null) {
                    ItemAdapter adapter = new ItemAdapter(context, items);
                    holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    holder.recyclerView.setAdapter(adapter);
                } else {
                    ItemAdapter adapter = (ItemAdapter) holder.recyclerView.getAdapter();
                    adapter.setItems(items);
                }
            }
        } else if (itemType == 0) {
            MyNormalViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.include_lucky_shengxiao, null);
                holder = new MyNormalViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyNormalViewHolder) convertView.getTag();
            }
            if (!hideDetails) {
                // Each position sets all three text views, because a recycled view would otherwise
                // still show text from the row it was last used for.
                if (position == 2) {
                    holder.tvName.setText("幸运生肖");
                    // The lucky zodiac value appears both after the fixed label here and as the
                    // first argument of the s_shengxiao format string below.
                    holder.tvTitle.setText("六合生肖：" + detail.getLucky().getShengxiao());
                    holder.tvSubtitle.setText(context.getString(R.string.s_shengxiao, detail.getLucky().getShengxiao(), detail.getLucky().getGanzhi()));
                } else if (position == 3) {
                    holder.tvName.setText("冲煞");
                    holder.tvTitle.setText(context.getString(R.string.s_chongsha, detail.getChong_sha().getChong(), detail.getChong_sha().getSha()));
                    holder.tvSubtitle.setText(context.getString(R.string.s_chongsha1, detail.getChong_sha().getChong(), detail.getChong_sha().getSha(), detail.getChong_sha().getSha()));
                } else if (position == 4) {
                    holder.tvName.setText("值神");
                    holder.tvTitle.setText(detail.getZhi_shen().getShen_sha());
                    holder.tvSubtitle.setText(detail.getZhi_shen().getShen_sha_detail());
                } else if (position == 5) {
                    holder.tvName.setText("今日五行");
                    // At least two entries are needed because indexes 0 and 1 are read. With
                    // fewer, or with a null list, both texts are cleared instead, so no stale text
                    // from a recycled row remains.
                    if (detail.getNa_yin() != null && detail.getNa_yin().size() > 1) {
                        holder.tvTitle.setText(detail.getNa_yin().get(0));
                        holder.tvSubtitle.setText(detail.getNa_yin().get(1));
                    } else {
                        holder.tvTitle.setText("");
                        holder.tvSubtitle.setText("");
                    }

                } else if (position == 8) {
                    holder.tvName.setText("建除十二神");
                    if (detail.getJian_chu() != null && detail.getJian_chu().size() > 1) {
                        holder.tvTitle.setText(detail.getJian_chu().get(0));
                        holder.tvSubtitle.setText(detail.getJian_chu().get(1));
                    } else {
                        holder.tvTitle.setText("");
                        holder.tvSubtitle.setText("");
                    }
                } else if (position == 9) {
                    holder.tvName.setText("今日胎神");
                    if (detail.getTai_shen() != null && detail.getTai_shen().size() > 1) {
                        holder.tvTitle.setText(detail.getTai_shen().get(0));
                        holder.tvSubtitle.setText(detail.getTai_shen().get(1));
                    } else {
                        holder.tvTitle.setText("");
                        holder.tvSubtitle.setText("");
                    }
                } else if (position == 11) {
                    holder.tvName.setText("二十八星宿");
                    // Needs more than two entries because the subtitle reads index 2 and index 1
                    // is never shown. For example, a three-element list shows elements 0 and 2,
                    // while a two-element list leaves both texts blank.
                    if (detail.getXing_su() != null && detail.getXing_su().size() > 2) {
                        holder.tvTitle.setText(detail.getXing_su().get(0).toString());
                        holder.tvSubtitle.setText(detail.getXing_su().get(2).toString());
                    } else {
                        holder.tvTitle.setText("");
                        holder.tvSubtitle.setText("");
                    }
                }
            }
        }

        // Either the newly inflated view or the reused convertView is returned, and its tag still
        // holds the holder for later reuse.
        return convertView;
    }

    static class MyNormalViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_sub_title)
        TextView tvSubtitle;

        public MyNormalViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class MyYiViewHolder {
        @BindView(R.id.tv_yi_ji)
        TextView tvYiJi;
        @BindView(R.id.recyclerView_yi)
        RecyclerView recyclerView;

        public MyYiViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Disables nested scrolling, so the inner list does not scroll independently of the
            // outer ListView.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }


    static class MyOtherHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.recyclerView_other)
        RecyclerView recyclerView;

        public MyOtherHolder(View view) {
            ButterKnife.bind(this, view);
            recyclerView.setNestedScrollingEnabled(false);
        }
    }
}
