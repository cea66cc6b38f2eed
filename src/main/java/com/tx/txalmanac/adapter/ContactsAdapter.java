/*
 * Lists contacts as name and phone rows and supports filtering by name. Both lists start as the
 * same list; ContactsFilter scans allContacts and replaces displayList with its result, which
 * getView, getCount and getItem then read.
 */
package com.tx.txalmanac.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.tx.txalmanac.bean.ContactsInfo;
import com.updrv.po.lifecalendar.R;

import java.util.List;

public class ContactsAdapter extends BaseAdapter implements Filterable{


    /**
     * Source list that the filter scans, while displayList holds what the rows currently show.
     */
    List<ContactsInfo> allContacts ;
    List<ContactsInfo> displayList = null;
    public  ContactsAdapter(List<ContactsInfo> list) {
        displayList = list;
        allContacts = list;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ContactViewHolder viewHolder = null;
        // A null view means there is no row to reuse, so a new holder is created and kept as the
        // view's tag; otherwise the holder comes back from the tag.
        if (view == null) {
            viewHolder = new ContactViewHolder(this);
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contact, null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.phoneView = (TextView) view.findViewById(R.id.tv_phone);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ContactViewHolder) view.getTag();
        }
        viewHolder.nameView.setText(displayList.get(position).getName());
        viewHolder.phoneView.setText(displayList.get(position).getNumber());

        return view;
    }

    @Override
    public int getCount() {
        return displayList == null ? 0 : displayList.size();
    }

    @Override
    public Object getItem(int position) {
        return displayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private ContactsFilter contactFilter;

    @Override
    public Filter getFilter() {
        // Created on first use and reused, so every call returns the same filter.
        if (contactFilter == null) {
            contactFilter = new ContactsFilter(this);
        }
        return contactFilter;
    }


}
