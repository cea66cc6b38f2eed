/*
 * Filters ContactsAdapter's contacts by name and hands the result back to the adapter. Android
 * runs performFiltering off the main thread and publishResults on it, so only publishResults
 * touches the adapter's display list.
 */
package com.tx.txalmanac.adapter;

import android.text.TextUtils;
import android.widget.Filter;

import com.tx.txalmanac.bean.ContactsInfo;

import java.util.ArrayList;
import java.util.List;

class  ContactsFilter extends Filter {
    final ContactsAdapter adapter;

    ContactsFilter(ContactsAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();

        List<ContactsInfo> values = null;
        // An empty or null query shows the full list itself, not a copy.
        if (TextUtils.isEmpty(prefix)) {
            values = adapter.allContacts;
        } else {
            values = new ArrayList<ContactsInfo>();
            for (ContactsInfo c: adapter.allContacts) {
                // Case-sensitive substring match anywhere in the name, not only at its start.
                if(c.getName().contains(prefix)) {
                    values.add(c);
                }
            }
        }
        results.values = values;
        results.count = values.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
        //noinspection unchecked
        adapter.displayList = (List<ContactsInfo>) results.values;
        // An empty result invalidates the data set instead of just notifying a change.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
