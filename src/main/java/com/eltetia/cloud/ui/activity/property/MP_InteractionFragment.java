/*
 * Lists the chat groups tied to the current property and opens a group chat when a row is tapped.
 * onCreateView inflates the layout and calls initView, which sets up the title bar, the list with
 * its GroupListAdpter and the click handlers. Only then does initGroupList fill the groups field,
 * because it needs the list, adapter and placeholder view that initView creates. The groups field
 * is shared state: the filter writes it and the row-click handler reads it by position. With no
 * matching group the list is hidden and a placeholder view is shown instead; tapping the
 * placeholder only shows a toast.
 */
package com.eltetia.cloud.ui.activity.property;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.ui.activity.chat.ChatInGroupActivity;
import com.eltetia.cloud.ui.adapter.GroupListAdpter;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MP_InteractionFragment extends BaseFragment implements View.OnClickListener {

    ListView listView;
    View tempView;
    private GroupListAdpter groupListAdpter;
    /**
     * Rows are looked up in this list by index, so it must keep the groups in the same order that
     * was handed to the adapter.
     */
    private ArrayList<EMGroup> groups = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.fragment_mp_interaction_layout, container, false);
        initView(view);
        initGroupList();
        return view;
    }

    private void initView(View view) {
        tempView = view.findViewById(R.id.temp_view);
        tempView = view.findViewById(R.id.temp_view);
        TextView hometitle_name = (TextView) view.findViewById(R.id.hometitle_name);
        hometitle_name.setText("缴费与互动");

        listView = (ListView) view.findViewById(R.id.family_listview);
        groupListAdpter = new GroupListAdpter(getContext());
        listView.setAdapter(groupListAdpter);
        view.findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView hometitle_msg = (TextView) view.findViewById(R.id.hometitle_right);
        // When ChatglobalDef.communityidentity is 0 the right-hand title view is hidden; for any
        // other value it keeps the visibility set in the layout.
        if (ChatglobalDef.communityidentity == 0) {
            hometitle_msg.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Guards the lookup below: with no groups held, a tap does nothing instead of
                // indexing an empty list.
                if (groups.size() == 0) return;
                Intent intent = new Intent(getActivity(), ChatInGroupActivity.class);
                // The tapped position indexes straight into groups, so the chat screen receives
                // that group's id under the GROUPID extra.
                intent.putExtra("GROUPID", groups.get(i).getGroupId());
                startActivity(intent);
            }
        });
        tempView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast("请联系管理员，邀请您进群!");
            }
        });
        view.findViewById(R.id.top_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ToastUtil.showToast("即将上线，敬请期待!");
            }
        });
    }

    private void initGroupList() {
        // Clearing first makes each call rebuild the list rather than append duplicates to an
        // earlier result.
        groups.clear();
        List<EMGroup> list = EMClient.getInstance().groupManager().getAllGroups();
        if (list != null && list.size() != 0) {
            // Walks from the last group to the first, so matches are kept in reverse of the SDK's
            // order; given groups A, B and C that all match, the list shows C, B, A.
            for (int i = list.size() - 1; i >= 0; i--) {
                EMGroup group = list.get(i);
                // A group is kept only if its max user count is exactly 498, 998 or 1998 and its
                // extension string equals the property id written as decimal text, e.g. id 12
                // matches the extension "12".
                if (group.getMaxUserCount() == 498 || group.getMaxUserCount() == 998 || group.getMaxUserCount() == 1998) {
                    if (group.getExtension().equals(ChatglobalDef.propertyid + "")) {
                        groups.add(group);
                    }
                }
            }
        }
        if (groups.size() == 0) {
            listView.setVisibility(View.GONE);
            tempView.setVisibility(View.VISIBLE);
        } else {
            groupListAdpter.loadData(groups, true);
            listView.setVisibility(View.VISIBLE);
            tempView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled, and it closes the whole hosting activity rather than
        // just this fragment.
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                getActivity().finish();
                break;
        }
    }

}
