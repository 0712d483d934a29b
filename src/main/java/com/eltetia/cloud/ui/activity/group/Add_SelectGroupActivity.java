/*
 * Shows the user's friend groups, minus the group whose id is -4, and returns the tapped group to
 * the calling screen. Each time the screen resumes, getFriendList asks FriendPresenter for the
 * groups. The callback drops that one group, builds the list adapter over the same list object and
 * attaches a click listener. A tap sends the group's id and name back as the result and closes the
 * screen.
 */
package com.eltetia.cloud.ui.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.GroupBean;
import com.eltetia.cloud.ui.presenter.FriendPresenter;
import com.eltetia.cloud.ui.presenter.contract.FriendContract;
import com.eltetia.cloud.view.AutoListview;

import java.util.List;

public class Add_SelectGroupActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_name;
    private TextView hometitle_fanhui;
    private TextView hometitle_qita;
    private AutoListview grouplist;
    private Add_SelectGroupAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_addselectgroup);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("分组");
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        grouplist = (AutoListview) findViewById(R.id.grouplist);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list and its adapter are rebuilt each time the screen comes
        // back into view.
        getFriendList();
    }

    public void getFriendList() {
        FriendPresenter friendPresenter = new FriendPresenter(new FriendContract.FriendView() {
            @Override
            public void onFriendList(final List<GroupBean> friendBeans) {
                // An empty list sets no new adapter or click listener, so whatever the list view
                // already showed stays.
                if (friendBeans.size() != 0) {
                    for (int i = 0; i < friendBeans.size(); i++) {
                        // Removes only the first entry with groupId -4, then stops; the break also
                        // keeps the loop from skipping the element that shifts into the removed
                        // index. For example, ids [0, -4, 3] become [0, 3].
                        if(friendBeans.get(i).getGroupId() == -4){
                            friendBeans.remove(i);
                            break;
                        }

                    }
                    // The adapter shares the list after removal, so row positions line up with
                    // friendBeans in the click handler.
                    adapter = new Add_SelectGroupAdapter(friendBeans, Add_SelectGroupActivity.this);
                    grouplist.setAdapter(adapter);
                    grouplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent();
                            // The caller reads the picked group from the "groupId" and "groupname"
                            // extras under result code 1.
                            intent.putExtra("groupId", friendBeans.get(position).getGroupId());
                            intent.putExtra("groupname", friendBeans.get(position).getGroupName());
                            setResult(1, intent);
                            finish();
                        }
                    });
                }
            }

        });
        friendPresenter.getFriendList(1, 200);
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
     * Read-only adapter that shows each group's name in one text row, in list order.
     */
    private class Add_SelectGroupAdapter extends BaseAdapter {
        private List<GroupBean> grouplist;
        private Context context;

        public Add_SelectGroupAdapter(List<GroupBean> grouplist, Context context) {
            this.grouplist = grouplist;
            this.context = context;
        }

        @Override
        public int getCount() {
            return grouplist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is offered; the holder is stored as the
            // view's tag so a reused row skips the findViewById lookup.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_addselectgroup, null);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.term_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(grouplist.get(position).getGroupName());
            return convertView;
        }

        private class ViewHolder {
            private TextView tvName;
        }
    }
}
