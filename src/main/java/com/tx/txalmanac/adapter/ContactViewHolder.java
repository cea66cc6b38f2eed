/*
 * Caches the name and phone text views of one ContactsAdapter row, kept as the row's view tag.
 */
package com.tx.txalmanac.adapter;

import android.widget.TextView;

class ContactViewHolder {
    final ContactsAdapter adapter;
    TextView nameView;
    TextView phoneView;

    ContactViewHolder(ContactsAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
