/*
 * RecyclerView adapter that hands each item to whichever registered delegate accepts it.
 * RecyclerView asks getItemViewType, which uses the delegate manager to pick a type.
 * onCreateViewHolder inflates that delegate's layout and attaches click listeners.
 * onBindViewHolder reads the item at the position and has the manager bind it through the first
 * matching delegate. The data list, delegate manager and click listener are state shared by all
 * these calls.
 */
package com.dh.commonutilslib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 多条目类型的数据的适配器
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter {
    protected List<T> data;
    protected Context context;
    protected ItemViewDelegateManager delegateManager;
    protected OnItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public MultiItemTypeAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        delegateManager = new ItemViewDelegateManager<>();
    }

    @Override
    public int getItemViewType(int position) {

        //判断是否有条目类型存在
        if (!hasItemViewDelegates())
            return super.getItemViewType(position);
        //根据当前的position执行条目类型管理去判断viewtype
        return delegateManager.getItemViewType(data.get(position), position);
    }

    /**
     * 创建viewholder
     */
    public ViewHolder createItemViewHolder(final ViewGroup parent, final int viewType) {

        //先获取实体并通过条目delegate管理获取当前的布局ID
        final int layoutId = delegateManager.getItemViewDelegate(viewType).getLayoutId();

        // Inflated without attaching, then offered to onViewHolderCreated before listeners are
        // set, so subclasses can adjust each new view once per holder.
        final ViewHolder holder = ViewHolder.create(context, parent, layoutId);

        onViewHolderCreated(holder, holder.getItemView());

        //设置条目的点击事件
        setItemClickListeners(parent, holder, viewType);

        return holder;
    }

    /**
     * Empty hook for subclasses, called once for each newly created holder.
     */
    public void onViewHolderCreated(ViewHolder holder, View itemView) {

    }

    /**
     * 交给匹配的条目类型绑定数据
     */
    public void convert(ViewHolder holder, T item) {
        // Delegates receive the holder's current adapter position, not the position passed to
        // bindView.
        delegateManager.convert(holder, item, holder.getAdapterPosition());
    }

    /**
     * 默认可以进行点击
     */
    protected boolean isItemClickable(int viewType) {
        // Override to return false for view types that should get no click or long-click
        // listeners.
        return true;
    }

    /**
     * 点击事件的全局监听回调
     */
    protected void setItemClickListeners(final ViewGroup parent, final ViewHolder holder, int viewType) {
        if (isItemClickable(viewType)) {
            // Listeners are attached once per holder, so the position and the current listener are
            // both read at click time, staying correct after the holder is rebound or the listener
            // is replaced.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        int position = holder.getAdapterPosition();
                        onItemClickListener.onItemClick(v, holder, position);
                    }
                }
            });
            holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null) {
                        int position = holder.getAdapterPosition();
                        return onItemClickListener.onItemLongClick(v, holder, position);
                    }
                    // Without a listener the long press is not consumed.
                    return false;
                }
            });
        }
    }

    /**
     * 实际绑定界面数据的地方
     */
    public void bindView(ViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    public void setData(List<T> data) {
        // Does not notify RecyclerView; callers must trigger a notify call afterwards for the
        // change to show.
        this.data = data;
    }

    /**
     * 新增条目类型,由用户处理
     */
    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        delegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    /**
     * 存在至少一个条目类型则判定为有
     */
    protected boolean hasItemViewDelegates() {
        return delegateManager.getItemViewDelegateCount() > 0;
    }

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
