/*
 * Lets the user manage two lists of modules: the added ones, shown in mRvAdded, and the rest,
 * shown in mRvUnAdded, both filled from ModuleManager at the end of initViews. Tapping an item's
 * icon moves it between the lists, flips its add flag, writes it through AlmanacDbHelper and posts
 * a ModuleList of the added items on EventBus. Long-pressing an added item starts an
 * ItemTouchHelper drag that reorders addedItems and swaps sort values; when the drag ends, the new
 * order is saved and posted. The two adapters use addedItems and unaddedItems as their backing
 * lists, so each change edits a list and then notifies the matching adapter.
 */
package com.tx.txalmanac.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.dh.commonutilslib.adapter.ViewHolder;
import com.tx.txalmanac.bean.ModuleItem;
import com.tx.txalmanac.model.ModuleList;
import com.tx.txalmanac.module.ModuleManager;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModuleManagerActivity extends BaseActivity {

    @BindView(R.id.recyclerView_added)
    RecyclerView mRvAdded;

    @BindView(R.id.recyclerView_unadded)
    RecyclerView mRvUnAdded;

    @BindView(R.id.tv_add_title)
    TextView mTvAddTitle;

    /**
     * The adapters are built over addedItems and unaddedItems, so these lists are what the rows
     * display; any edit to them must be followed by a notify call on the matching adapter.
     */
    CommonAdapter<ModuleItem> addedAdapter;
    private CommonAdapter<ModuleItem> unaddedAdapter;

    List<ModuleItem> addedItems = new ArrayList<>();
    List<ModuleItem> unaddedItems = new ArrayList<>();

    /**
     * Assigned later in initViews, after the long-click listener that uses it is registered; a
     * long press can only arrive after initViews returns, so the field is set by then.
     */
    android.support.v7.widget.helper.ItemTouchHelper itemTouchHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_module_manager;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        mTvTitle.setText("模块管理");
        mRvAdded.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is off for both lists, so each RecyclerView does not dispatch nested
        // scroll events to a scrolling parent.
        mRvAdded.setNestedScrollingEnabled(false);

        mRvUnAdded.setLayoutManager(new LinearLayoutManager(context));
        mRvUnAdded.setNestedScrollingEnabled(false);

        addedAdapter = new CommonAdapter<ModuleItem>(this, R.layout.item_module_manager, addedItems) {

            // The icon listener is attached once per holder here rather than in convert, so the
            // position is read from the holder at click time.
            @Override
            public void onViewHolderCreated(final ViewHolder viewHolder, View itemView) {
                final ImageView modulIv = viewHolder.getView(R.id.iv_module);
                modulIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's current adapter position stays correct after drags. As an
                        // int, List.remove(int) removes by index rather than by object.
                        int position = viewHolder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The item is removed before posting, so the posted ModuleList already
                        // lacks it.
                        ModuleItem moduleItem = addedItems.remove(position);
                        EventBus.getDefault().post(new ModuleList(addedItems));
                        moduleItem.setAdd(false);
                        // Appended to the end of the unadded list; setTransparentStatusBar below
                        // then shows that section if it was hidden and refreshes its adapter.
                        unaddedItems.add(moduleItem);
                        AlmanacDbHelper.updateModuleAdded(moduleItem);
                        addedAdapter.notifyDataSetChanged();
                        setTransparentStatusBar();
                    }
                });
            }

            // Runs for each bound row: the icon shows delete for added items and add for the
            // others, and the divider is hidden only on the last row, e.g. with 3 items only at
            // position 2.
            @Override
            protected void convert(ViewHolder holder, ModuleItem o, int position) {
                TextView titleTv = holder.getView(R.id.tv_module_name);
                titleTv.setText(o.getModuleName());

                ImageView imageView = holder.getView(R.id.iv_module);
                if (o.isAdd()) {
                    imageView.setImageResource(R.mipmap.delete_module);
                } else {
                    imageView.setImageResource(R.mipmap.add_module);
                }

                View lineView = holder.getView(R.id.view_line);
                if (position == addedItems.size() - 1) {
                    ViewUtils.hideViews(lineView);
                } else {
                    ViewUtils.showViews(lineView);
                }
                imageView.setTag(position);
            }
        };
        mRvAdded.setAdapter(addedAdapter);

        unaddedAdapter = new CommonAdapter<ModuleItem>(this, R.layout.item_module_manager, unaddedItems) {
            @Override
            public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
                final ImageView modulIv = viewHolder.getView(R.id.iv_module);
                modulIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads back the index that convert stored in the tag, i.e. the position
                        // from the row's last bind.
                        int position = (int) v.getTag();
                        ModuleItem moduleItem = unaddedItems.remove(position);
                        moduleItem.setAdd(true);
                        // The new item goes after the last added one with a sort one higher, e.g.
                        // a last sort of 4 gives 5; an empty added list starts at 0.
                        int sort = 0;
                        if (addedItems.size() > 0){
                            sort = addedItems.get(addedItems.size() - 1).getSort() + 1;
                        }else {
                            sort = 0;
                        }
                        moduleItem.setSort(sort);
                        addedItems.add(moduleItem);
                        EventBus.getDefault().post(new ModuleList(addedItems));
                        AlmanacDbHelper.updateModuleState(moduleItem);
                        // Only addedAdapter is notified here; unaddedAdapter is refreshed by
                        // setTransparentStatusBar on the next line.
                        addedAdapter.notifyDataSetChanged();
                        setTransparentStatusBar();
                    }
                });
            }

            @Override
            protected void convert(ViewHolder holder, ModuleItem o, int position) {
                TextView titleTv = holder.getView(R.id.tv_module_name);
                titleTv.setText(o.getModuleName());

                ImageView imageView = holder.getView(R.id.iv_module);
                if (o.isAdd()) {
                    imageView.setImageResource(R.mipmap.delete_module);
                } else {
                    imageView.setImageResource(R.mipmap.add_module);
                }

                View lineView = holder.getView(R.id.view_line);
                if (position == unaddedItems.size() - 1) {
                    ViewUtils.hideViews(lineView);
                } else {
                    ViewUtils.showViews(lineView);
                }
                // The unadded click handler uses this tag as the index to remove from
                // unaddedItems.
                imageView.setTag(position);
            }
        };
        mRvUnAdded.setAdapter(unaddedAdapter);

        // Plain clicks do nothing.
        addedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            // A drag is started only when there are at least two added items, since a single item
            // has nowhere to move; returning true consumes the long press either way.
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (addedItems.size() > 1) {
                    itemTouchHelper.startDrag(holder);
                }
                return true;
            }
        });

        itemTouchHelper = new android.support.v7.widget.helper.ItemTouchHelper(new android.support.v7.widget.helper.ItemTouchHelper.Callback() {
            // mRvAdded is given a LinearLayoutManager above, so only up and down dragging applies
            // to it; swipe flags are 0, so rows cannot be swiped and onSwiped stays empty.
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = 15; // up, down, left and right
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = 3; // up and down
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            // Returning false keeps the built-in long-press drag off, so drags start only through
            // startDrag in onItemLongClick, which applies the two-item check.
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            // Moves the dragged item one step at a time through adjacent swaps and exchanges sort
            // values at each step, so the sort values stay in their list slots while the items
            // move. For A(0), B(1), C(2) dragged from 0 to 2: step 0 gives B(0), A(1), C(2), and
            // step 1 gives B(0), C(1), A(2).
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                int oldPosition = source.getAdapterPosition();
                int newPosition = target.getAdapterPosition();
                if (newPosition == addedItems.size() - 1){
                    ViewUtils.hideViews(((ViewHolder) target).getView(R.id.view_line));
                }else {
                    ViewUtils.showViews(((ViewHolder) target).getView(R.id.view_line));
                }
                if (oldPosition < newPosition) {
                    for (int i = oldPosition; i < newPosition; i++) {
                        ModuleItem oItem = addedItems.get(i);
                        int sort = oItem.getSort();
                        ModuleItem oItem2 = addedItems.get(i + 1);
                        oItem.setSort(oItem2.getSort());
                        oItem2.setSort(sort);
                        Collections.swap(addedItems, i, i + 1);
                    }
                } else {
                    for (int i = oldPosition; i > newPosition; i--) {
                        ModuleItem oItem = addedItems.get(i);
                        int sort = oItem.getSort();
                        ModuleItem oItem2 = addedItems.get(i - 1);
                        oItem.setSort(oItem2.getSort());
                        oItem2.setSort(sort);
                        Collections.swap(addedItems, i, i - 1);
                    }
                }
                // This only tells the adapter about the move; convert is not rerun for the moved
                // rows, so the dividers are set by hand below.
                addedAdapter.notifyItemMoved(oldPosition, newPosition);

                LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRvAdded.getLayoutManager();    //获取目前可见部分的第一个和最后一个
                int firstItem = mLayoutManager.findFirstVisibleItemPosition();
                int lastItem = mLayoutManager.findLastVisibleItemPosition();
                //小于最后一个或者大于第一个则更新
                int position = addedItems.size() - 1;
                // The row now last gets its divider hidden and the row before it gets it shown,
                // each only when it is on screen; findViewHolderForAdapterPosition may return
                // null, which the instanceof check skips, and rows bound later get their divider
                // from convert.
                if (position >= firstItem && position <= lastItem) {
                    RecyclerView.ViewHolder holder = mRvAdded.findViewHolderForAdapterPosition(position);
                    if (holder instanceof ViewHolder){
                        ViewUtils.hideViews(((ViewHolder) holder).getView(R.id.view_line));
                    }
                }
                position = addedItems.size() - 2;
                if (position >= firstItem && position <= lastItem) {
                    RecyclerView.ViewHolder holder = mRvAdded.findViewHolderForAdapterPosition(position);
                    if (holder instanceof ViewHolder){
                        ViewUtils.showViews(((ViewHolder) holder).getView(R.id.view_line));
                    }
                }
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            // Any non-idle state, which here can only be dragging, paints the picked-up row with
            // the c_eeeeee color; clearView sets it back to white.
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // 0 is the idle state
                if (actionState != 0) {
                    viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.c_eeeeee));
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            // Runs when the drag ends, so the order is saved through AlmanacDbHelper and posted
            // once per drag rather than on every onMove step.
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // 恢复Item的状态
                viewHolder.itemView.setBackgroundColor(Color.WHITE);
                AlmanacDbHelper.updateModuleSort(addedItems);
                EventBus.getDefault().post(new ModuleList(addedItems));
            }
        });
        // The helper is attached to the added list only, so the unadded list cannot be reordered.
        itemTouchHelper.attachToRecyclerView(mRvAdded);


        // Data is loaded after both adapters exist; addedAdapter is notified directly and
        // unaddedAdapter through setTransparentStatusBar.
        List<ModuleItem> modules = ModuleManager.getInstance().getModules();
        addedItems.clear();
        addedItems.addAll(modules);
        addedAdapter.notifyDataSetChanged();
        List<ModuleItem> otherModules = ModuleManager.getInstance().getOtherModules();
        unaddedItems.clear();
        unaddedItems.addAll(otherModules);
        setTransparentStatusBar();
    }

    /**
     * Hides the add title and the unadded list when unaddedItems is empty, shows them otherwise,
     * and then refreshes unaddedAdapter; both click handlers call it after changing unaddedItems,
     * and so does the end of initViews.
     */
    final void setTransparentStatusBar() {
        if (unaddedItems.size() == 0) {
            ViewUtils.hideViews(mTvAddTitle, mRvUnAdded);
        } else {
            ViewUtils.showViews(mTvAddTitle, mRvUnAdded);
        }
        unaddedAdapter.notifyDataSetChanged();
    }
}
