/*
 * Lists the Hyphenate chat groups returned by EMClient that belong to the current community, and
 * opens ChatInGroupActivity for a tapped group. The groups are filtered once, when the view is
 * created, into the groups field, which then fills GroupListAdpter. When no group matches, a
 * placeholder is shown instead, and tapping it toasts a message. The right-hand title button opens
 * ComAnnounceListActivity and is hidden when ChatglobalDef.communityidtags is null or empty.
 */
package com.eltetia.cloud.ui.activity.community;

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

public class MC_InteractionFragment extends BaseFragment implements View.OnClickListener {

    ListView listView;
    View tempView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.fragment_mc_interaction_layout, container, false);
        // initGroupList must run after initView, because it uses listView, tempView and
        // groupListAdpter, which initView assigns.
        initView(inflate);
        initGroupList();
        return inflate;
    }

    private void initView(View view) {
        tempView = view.findViewById(R.id.temp_view);
        TextView name = (TextView) view.findViewById(R.id.hometitle_name);
        name.setText("互动");
        listView = (ListView) view.findViewById(R.id.family_listview);
        groupListAdpter = new GroupListAdpter(getContext());
        listView.setAdapter(groupListAdpter);
        view.findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView next = (TextView) view.findViewById(R.id.hometitle_right);
        next.setText("内部通知");
        next.setOnClickListener(this);
        // The notice button is hidden when communityidtags is null or empty; it is otherwise left
        // visible.
        if (ChatglobalDef.communityidtags == null || ChatglobalDef.communityidtags.length() == 0) {
            next.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With no groups the list is hidden anyway, and this check keeps a stray click
                // from indexing an empty list.
                if (groups.size() == 0)
                    return;
                Intent chatInGroupIntent = new Intent(getActivity(), ChatInGroupActivity.class);
                // The clicked position is used directly as an index into groups, so the adapter
                // rows must be in the same order as groups.
                chatInGroupIntent.putExtra("GROUPID", groups.get(i).getGroupId());
                startActivity(chatInGroupIntent);
            }
        });
        tempView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast("请联系管理员，邀请您进群!");
            }
        });
    }

    /**
     * The list is filled in reverse order of getAllGroups, because the filter loop runs from the
     * last group to the first.
     */
    private ArrayList<EMGroup> groups = new ArrayList<EMGroup>();

    private GroupListAdpter groupListAdpter;

    private void initGroupList() {
        // 获取所有群组
        groups.clear();
        List<EMGroup> groupLists = EMClient.getInstance().groupManager().getAllGroups();
        if (groupLists != null && groupLists.size() != 0) {
            for (int i = (groupLists.size() - 1); i >= 0; i--) {
                EMGroup group = groupLists.get(i);
                // 只保留最大人数为498、998、1998且扩展字段为当前社区id的群组
                if ((group.getMaxUserCount() == 498 || group.getMaxUserCount() == 998 || group.getMaxUserCount() == 1998)
                        && group.getExtension().equals(   ChatglobalDef.communityid+"")) {
                    groups.add(group);
                }
            }
        }

        // Either the list or the placeholder is visible, never both.
        if (groups.size() != 0) {
            groupListAdpter.loadData(groups, true);
            listView.setVisibility(View.VISIBLE);
            tempView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            tempView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hometitle_fanhui) {
            getActivity().finish();
        } else if (id == R.id.hometitle_right) {
            Intent intent = new Intent(getActivity(), ComAnnounceListActivity.class);
            intent.putExtra("looktype", 1);
            intent.putExtra("noticeType", 2);
            startActivity(intent);
        }
    }
}
