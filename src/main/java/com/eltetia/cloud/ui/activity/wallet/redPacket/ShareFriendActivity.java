/*
 * Shows an invite screen with a title, a back button and a list view fetched from the layout. Back
 * is the only tap it handles. It also defines a four-column phone-contact projection and a small
 * holder for a contact's name, photo bytes, phone number and state.
 */
package com.eltetia.cloud.ui.activity.wallet.redPacket;

import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class ShareFriendActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private TextView backBtn ;
    private TextView hometitle_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_addressfrend_layout);
        initView();
    }

    public void initView() {
       backBtn = (TextView) findViewById(R.id.hometitle_fanhui);
        backBtn.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("邀请");
        // The list is looked up here; no adapter is set in this method.
        listView = (ListView) findViewById(R.id.addbook_list_exlv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    /**
     * Selects display name, number, photo id and contact id from the phone data rows in that
     * order, so index-based cursor reads must follow this order.
     */
    private static final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};

    /**联系人展示数据*/
    private class ContactSimpleInfo {

        public String name;
        /**
         * Raw photo bytes, stored by reference as passed to the constructor.
         */
        public byte[] cover;
        public String phone;
        /**
         * Starts at 0; the constructor does not set it.
         */
        public int state = 0;

        public ContactSimpleInfo(String name, byte[] cover, String phone) {
            this.name = name;
            this.cover = cover;
            this.phone = phone;
        }
    }

}
