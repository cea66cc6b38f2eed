/*
 * A contact picker that returns the chosen contact's name as the "name" result. Contacts are
 * queried on a background task started from the setTransparentStatusBar override. The result
 * refills the contacts list that ContactsAdapter displays. Text typed in the search box is passed
 * to the adapter's filter. initViews styles the header, wires the list and finally asks for
 * contacts permission through ContactPermissionHelper.
 */
package com.tx.txalmanac.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.adapter.ContactsAdapter;
import com.tx.txalmanac.bean.ContactsInfo;
import com.tx.txalmanac.permission.ContactPermissionHelper;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.List;

public class SelectContactActivity extends ContactRequestPermissionActivity {
    @BindView(R.id.listView)
    ListView mLv;
    @BindView(R.id.et_search_contact)
    EditText mEtSearch;
    @BindView(R.id.view)
    View mLine;

    ContactsAdapter adapter;
    /**
     * Shared with the adapter; it is only cleared and refilled in place, so the adapter sees
     * loaded data even if it was created first.
     */
    List<ContactsInfo> contacts = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_contact;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setTransparentStatusBar() {
        super.setTransparentStatusBar();
        // doInBackground runs the contacts query. onPostExecute replaces the list contents with
        // the result.
        ThreadUtils.execute(new AsyncCallback<List<ContactsInfo>, Integer>() {

            @Override
            public List<ContactsInfo> doInBackground(Integer integer) {
                return queryContacts();
            }

            @Override
            public void onPostExecute(List<ContactsInfo> contactsInfos) {
                // adapter can still be null here if initViews has not run yet. The list is filled
                // anyway, and the adapter picks it up when it is created over the same list.
                contacts.clear();
                contacts.addAll(contactsInfos);
                if (contacts.size() == 0) {
                    ToastUtils.showToast(SelectContactActivity.this, "未获取到联系人");
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initViews() {
        mTvTitle.setText("选择联系人");
        mTvTitle.setTextColor(0xffffffff);
        mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.c_title_bar));
        mLine.setBackgroundColor(getResources().getColor(R.color.c_title_bar));
        mIvClose.setImageResource(R.mipmap.icon_back_white);
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches filter with the trimmed text, so all-space input filters with an
                // empty string.
                String filterString = s.toString().trim();
                if (TextUtils.isEmpty(filterString)) {
                    adapter.getFilter().filter("");
                } else {
                    adapter.getFilter().filter(filterString);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Disables ListView's own type-to-filter behaviour; filtering is driven only by the search
        // box.
        mLv.setTextFilterEnabled(false);
        adapter = new ContactsAdapter(contacts);
        mLv.setAdapter(adapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The tapped item is resolved through the adapter rather than by indexing
                // contacts, so it matches the row the adapter reports at that position.
                ContactsInfo contactsInfo = (ContactsInfo) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.putExtra("name", contactsInfo.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The permission request comes last, after the adapter and listeners are in place.
        ContactPermissionHelper.requestContactPermission(this);
    }

    /**
     * 查询联系人列表
     */
    public List<ContactsInfo> queryContacts() {
        // Queries the phone-number table with every column, so a contact with two numbers produces
        // two entries.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null, null);
        List<ContactsInfo> contacts = new ArrayList<ContactsInfo>();
        // Each row yields one ContactsInfo built from the display name and number columns.
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)); // 联系人姓名
            String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)); // 联系人电话
            ContactsInfo info = new ContactsInfo(name, number);
            contacts.add(info);
        }
        // The cursor is closed after the loop, and a new list is returned for the caller to copy.
        cursor.close();
        return contacts;
    }
}
