/*
 * Feeds a RecyclerView with news rows from zxItems and, when baseItems is non-empty, a big-image
 * row from baseItems at every sixth position. getItemViewType picks the row type,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder maps the position to a list
 * index and stores the position in the view tag for the holders' click handlers. Until setData
 * runs both lists are null and getItemCount returns 0.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dh.commonutilslib.ImageLoader;
import com.dh.mysharelib.b.ResultCallback;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.ZXItemBean;
import com.updrv.po.lifecalendar.R;

import java.util.List;

public class ZxAdapter extends Adapter<ViewHolder>{

    List<ZXItemBean> zxItems;
    List<BaseCSItem> baseItems;
    private Context context;
    ResultCallback selectListener;
    /**
     * These values are used as switch labels, so they must stay compile-time constants.
     */
    private final int typeNormal = 0;
    private final int typeBigImage = 1;

    public ZxAdapter(Context context,ResultCallback listener) {
        this.context = context;
        selectListener = listener;
    }
    public void setData(List<BaseCSItem> baseItems, List<ZXItemBean> zxItems) {
        this.zxItems = zxItems;
        this.baseItems = baseItems;
    }

    @Override
    public int getItemViewType(int position) {

        int type = typeNormal;
        // Without base items every row is normal, so positions 5, 11 and so on carry news too.
        if(baseItems != null && baseItems.size() !=0){
            int realPosition = position % 6;
            if (realPosition == 5) {
                type = typeBigImage;
            }
        }
        return type;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;

        switch (viewType) {
            case typeNormal:
                viewHolder = new NormalViewHolder(this,LayoutInflater.from(context).inflate(R.layout.item_zx_normal, parent,false));
                break;
            case typeBigImage:
                viewHolder = new BigImageViewHolder(this,LayoutInflater.from(context).inflate(R.layout.item_zx_big_image, parent,false));
                break;
        }
        // Any view type other than the two constants yields null.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case typeNormal:
                NormalViewHolder normalViewHolder = (NormalViewHolder)holder;
                normalViewHolder.rootView.setTag(R.id.itemView_tag,position);

                // Each full block of six before this position holds one big-image slot, so
                // position 13 gives 13 - 2 = 11.
                int index = position - position / 6;
                ZXItemBean zxItemBean = zxItems.get(index);
                normalViewHolder.titleText.setText(zxItemBean.getTitle());
                normalViewHolder.commentText.setText(zxItemBean.getHits() + "评");
                normalViewHolder.fromText.setText(zxItemBean.getFrom());
                ImageLoader.loadImage(context, zxItemBean.getPic() , normalViewHolder.imageView);
                break;
            case typeBigImage:
                final BigImageViewHolder bigImageViewHolder = (BigImageViewHolder)holder;
                bigImageViewHolder.rootView.setTag(R.id.itemView_tag,position);
                // Big-image slots are numbered from 0 at position 5; position 17 gives 2, and
                // baseItems wraps with modulo when it has fewer entries.
                int zIndex = (position-5)/6;
                BaseCSItem baseCSItem = baseItems.get(zIndex % baseItems.size());
                bigImageViewHolder.titleText.setText(baseCSItem.getTitle());
                ImageLoader.loadImage(context, baseCSItem.getImage(), bigImageViewHolder.imageView);
                break;
        }
    }

    @Override
	public int getItemCount() {
        int itemCount = 0;
        if (zxItems != null && zxItems.size() != 0) {
            if(baseItems == null) {
                itemCount = zxItems.size();
            } else {
                // One big-image slot after every five zxItems that still have zxItems after them,
                // none without base items. With 14 zxItems and 5 base items, max is 2, giving 16 rows.
                int max = (zxItems.size() - 1) / 5;
            	// An empty base list adds no slots, matching getItemViewType.
            	if (baseItems.size() == 0) {
            		max = 0;
            	}
                itemCount = zxItems == null ? 0 : zxItems.size() + max;

            }
        }
        return itemCount;
    }


}
