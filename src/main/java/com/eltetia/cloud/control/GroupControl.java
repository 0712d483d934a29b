/*
 * Singleton front for the Hyphenate group manager. Each group operation except getCreatedGroup
 * wraps its SDK call in a Runnable handed to ExecutorControl; HyphenateException is caught and
 * only logged, so on failure the GroupInterface callback is skipped, except in getGroupMenber,
 * which still reports whatever members it gathered. init must be called before invitations are
 * recorded, because it stores the Context and registers the change listener once. The listener
 * turns each invitation into a GroupInviteBean saved through RealmDataBase and then sends the
 * "cloud_chat_group_invite" broadcast.
 */
package com.eltetia.cloud.control;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.exceptions.HyphenateException;
import com.eltetia.cloud.db.RealmDataBase;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.GroupInviteBean;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组操作：建群、拉人、踢人、转让、退群、解散、群名、公告、屏蔽；收到入群邀请时存成群通知。
 * 环信的群组接口都是同步网络调用，这里放到 ExecutorControl 的线程里执行，
 * 结果通过 GroupInterface 回调（回调在后台线程，调用方自己用 handler 回主线程）。
 *
 * 群的类型记在最大人数里：普通会员 500、会员 1000、高级会员 2000，再减去类型号
 * （0 普通群、1 家庭群、2 社区群、3 物业群），社区群和物业群的扩展字段是社区/物业 id。
 */
public class GroupControl {

    private static final String TAG = "GroupControl";
    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls still share
     * one object.
     */
    private static GroupControl instance;
    /**
     * Assigned in init before the listener is registered, so the listener never runs before it is
     * set; a later init replaces it.
     */
    private Context context;
    /**
     * Non-null after the first init, which makes later init calls skip adding a second listener;
     * two listeners would save each invitation twice.
     */
    private EMGroupChangeListener groupChangeListener;

    public synchronized static GroupControl getInstance() {
        if (instance == null) {
            instance = new GroupControl();
        }
        return instance;
    }

    private GroupControl() {
    }

    /**
     * The Context is kept for as long as this singleton lives, so passing an activity here would
     * keep that activity from being collected.
     */
    public void init(Context context) {
        this.context = context;
        if (groupChangeListener == null) {
            groupChangeListener = new EMGroupChangeListener() {
                /**
                 * 收到入群邀请（不自动同意）：存成当前账号未读的群通知，再广播刷新接待页和红点
                 */
                @Override
                public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
                    // One timestamp is used both as the first constructor argument and for
                    // setTime.
                    long time = System.currentTimeMillis();
                    // A null or empty reason gives a generated text ending in the group name, e.g.
                    // group "Home" yields 邀请你加入群聊Home.
                    String info = TextUtils.isEmpty(reason) ? "邀请你加入群聊" + groupName : reason;
                    GroupInviteBean bean = new GroupInviteBean(time, groupId, groupName, inviter, info, null, 0, 0);
                    // Records which logged-in account received the invitation.
                    bean.setUser(EMClient.getInstance().getCurrentUser());
                    bean.setTime(time);
                    RealmDataBase.getInstance().addGroupInviteBean(bean);
                    // The broadcast carries no extras, so receivers must read the saved notice
                    // back from the database.
                    GroupControl.this.context.sendBroadcast(new Intent("cloud_chat_group_invite"));
                }
            };
            // Without this registration no invitation reaches the listener.
            manager().addGroupChangeListener(groupChangeListener);
        }
    }

    private EMGroupManager manager() {
        return EMClient.getInstance().groupManager();
    }

    /**
     * 创建群组
     *
     * @param name     群名
     * @param descript 群描述
     * @param type     群类型编号（字符串形式）
     * @param mebers   初始成员
     * @param from     1 社区建群，2 物业建群，其余为普通建群
     */
    public void createChatGroup(final String name, final String descript, final String type, final String[] mebers,
                                final GroupInterface callback, final int from) {
        ExecutorControl.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A null or non-numeric type leaves groupType at 0, an ordinary group.
                int groupType = 0;
                try {
                    groupType = Integer.parseInt(type);
                } catch (NumberFormatException e) {
                }
                EMGroupOptions option = new EMGroupOptions();
                // Worked example: a level-1 member (cap 1000) creating type 2 gets maxUsers 998; a
                // level-0 member creating type 0 gets 500.
                option.maxUsers = baseMaxUsers() - groupType;
                option.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
                // For from values other than 1 and 2, extField is not set here.
                if (from == 1) {
                    option.extField = "" + ChatglobalDef.communityid;
                } else if (from == 2) {
                    option.extField = "" + ChatglobalDef.propertyid;
                }
                try {
                    // Blocks until the server answers; the callback receives the new group only if
                    // no exception was thrown.
                    EMGroup group = manager().createGroup(name, descript, mebers, "", option);
                    if (callback != null) callback.createGroup(group);
                } catch (HyphenateException e) {
                    Log.e(TAG, "createGroup " + e.getMessage());
                }
            }
        });
    }

    /**
     * 按会员等级给出群的人数上限
     */
    private int baseMaxUsers() {
        // Stays 0, giving 500, when no profile is cached or reading it throws.
        int level = 0;
        try {
            MyHomeZhuyeBaseInfoResponse bean = SharedPreferencesControl.getInstance().getmainhomeBean();
            if (bean != null) level = bean.getMembershipLevel();
        } catch (Exception e) {
        }
        // Levels above 2 also get 2000, and negative levels fall through to 500.
        if (level >= 2) return 2000;
        if (level == 1) return 1000;
        return 500;
    }

    /**
     * 邀请成员入群，完成后以 onLoadGroupList 通知（带最新的群列表）
     */
    public void addUserToGroup(final String groupId, final String[] userIds, final GroupInterface callback) {
        ExecutorControl.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    EMGroup group = manager().getGroup(groupId);
                    String me = EMClient.getInstance().getCurrentUser();
                    // Only the owner adds members directly; everyone else, or anyone when the
                    // group is not in the local cache, sends invitations instead.
                    if (group != null && me != null && me.equals(group.getOwner())) {
                        manager().addUsersToGroup(groupId, userIds);
                    } else {
                        manager().inviteUser(groupId, userIds, "");
                    }
                    // Reports getAllGroups, the local cache, not a fresh server list.
                    if (callback != null) callback.onLoadGroupList(manager().getAllGroups());
                } catch (HyphenateException e) {
                    Log.e(TAG, "addUserToGroup " + e.getMessage());
                }
            }
        });
    }

    /**
     * 把成员移出群
     */
    public void removeUserFromGroup(final String groupId, final List<String> userIds) {
        ExecutorControl.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Each removal has its own try, so one failure does not stop the remaining users;
                // no callback reports the outcome.
                for (String userId : userIds) {
                    try {
                        manager().removeUserFromGroup(groupId, userId);
                    } catch (HyphenateException e) {
                        Log.e(TAG, "removeUserFromGroup " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 转让群主
     */
    public void changeOwner(final String groupId, final String newOwner, final GroupInterface callback) {
        ExecutorControl.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The group returned by the SDK goes straight to the callback.
                    EMGroup group = manager().changeOwner(groupId, newOwner);
                    if (callback != null) callback.onChangeOwner(group);
                } catch (HyphenateException e) {
                    Log.e(TAG, "changeOwner " + e.getMessage());
                }
            }
        });
    }

    /**
     * 退出群组
     */
    public void leaveGroup(final String groupId) {
        ExecutorControl.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // No callback here or in destoryFGroup, so the caller is not told whether it
                    // worked.
                    manager().leaveGroup(groupId);
                } catch (HyphenateException e) {
                    Log.e(TAG, "leaveGroup " + e.getMessage());
                }
            }
        });
    }

    /**
     * 解散群组（群主）
     */
    public void destoryFGroup(final String groupId) {
        ExecutorControl.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    manager().destroyGroup(groupId);
                } catch (HyphenateException e) {
                    Log.e(TAG, "destroyGroup " + e.getMessage());
                }
            }
        });
    }

    /**
     * 修改群名
     */
    public void setGroupName(final String name, final String groupId, final GroupInterface callback) {
        ExecutorControl.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    manager().changeGroupName(groupId, name);
                    // The callback echoes the requested name rather than a value read back from
                    // the server.
                    if (callback != null) callback.onChangeGroupName(name);
                } catch (HyphenateException e) {
                    Log.e(TAG, "changeGroupName " + e.getMessage());
                }
            }
        });
    }

    /**
     * 修改群公告
     */
    public void setGroupAnnouncement(final String groupId, final String announcement, final GroupInterface callback) {
        ExecutorControl.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    manager().updateGroupAnnouncement(groupId, announcement);
                    // As with the name, the callback echoes the text that was sent.
                    if (callback != null) callback.updateGroupAnnouncement(announcement);
                } catch (HyphenateException e) {
                    Log.e(TAG, "updateGroupAnnouncement " + e.getMessage());
                }
            }
        });
    }

    /**
     * 获取群公告
     */
    public void getGroupAnnouncemegetnt(final String groupId, final GroupInterface callback) {
        ExecutorControl.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String announcement = manager().fetchGroupAnnouncement(groupId);
                    if (callback != null) callback.frtchGroupAnnouncement(announcement);
                } catch (HyphenateException e) {
                    Log.e(TAG, "fetchGroupAnnouncement " + e.getMessage());
                }
            }
        });
    }

    /**
     * 获取群成员（不含群主），pageSize 为每次向服务器取的条数，取完为止
     */
    public void getGroupMenber(final String groupId, final int pageSize, final GroupInterface callback) {
        ExecutorControl.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<String> members = new ArrayList<>();
                try {
                    EMCursorResult<String> result = null;
                    // The first request sends an empty cursor, each later one the cursor just
                    // returned. The loop ends when the cursor is null or empty or a page comes
                    // back short, e.g. pageSize 20 and 45 members give pages of 20, 20 and 5, then
                    // stop.
                    do {
                        result = manager().fetchGroupMembers(groupId,
                                result != null ? result.getCursor() : "", pageSize);
                        members.addAll(result.getData());
                    } while (result.getCursor() != null && !result.getCursor().isEmpty()
                            && result.getData().size() == pageSize);
                } catch (HyphenateException e) {
                    Log.e(TAG, "fetchGroupMembers " + e.getMessage());
                }
                // Runs even after an exception, handing over the members gathered before it,
                // possibly none.
                if (callback != null) callback.fetchGroupMembers(members);
            }
        });
    }

    /**
     * 从服务器刷新一个群的信息
     */
    public void getGroupFromWeb(final String groupId, final GroupInterface callback) {
        ExecutorControl.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Server fetch, not the local cache.
                    EMGroup group = manager().getGroupFromServer(groupId);
                    if (callback != null) callback.onLoadGroupInfo(group);
                } catch (HyphenateException e) {
                    Log.e(TAG, "getGroupFromServer " + e.getMessage());
                }
            }
        });
    }

    /**
     * 从服务器刷新已加入的群列表
     */
    public void getGroupListFromWeb(final GroupInterface callback) {
        ExecutorControl.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The server's list, unlike the getAllGroups cache reported by addUserToGroup
                    // and joinGroup.
                    List<EMGroup> groups = manager().getJoinedGroupsFromServer();
                    if (callback != null) callback.onLoadGroupList(groups);
                } catch (HyphenateException e) {
                    Log.e(TAG, "getJoinedGroupsFromServer " + e.getMessage());
                }
            }
        });
    }

    /**
     * 我创建的群（本地已加载的群里群主是自己的）
     */
    public List<EMGroup> getCreatedGroup() {
        // Runs on the caller's thread and reads only locally loaded groups; with no current user
        // or nothing loaded it returns an empty list.
        List<EMGroup> created = new ArrayList<>();
        String me = EMClient.getInstance().getCurrentUser();
        for (EMGroup group : manager().getAllGroups()) {
            if (me != null && me.equals(group.getOwner())) {
                created.add(group);
            }
        }
        return created;
    }

    /**
     * 屏蔽或取消屏蔽群消息
     */
    public void blockGroupMessage(final boolean block, final String groupId) {
        ExecutorControl.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // true blocks and false unblocks; neither path has a callback.
                    if (block) {
                        manager().blockGroupMessage(groupId);
                    } else {
                        manager().unblockGroupMessage(groupId);
                    }
                } catch (HyphenateException e) {
                    Log.e(TAG, "blockGroupMessage " + e.getMessage());
                }
            }
        });
    }

    /**
     * 同意入群邀请，完成后以 onLoadGroupList 通知
     */
    public void joinGroup(final String groupId, final String inviter, final GroupInterface callback) {
        ExecutorControl.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    manager().acceptInvitation(groupId, inviter);
                    // Like addUserToGroup, reports the local group list after accepting.
                    if (callback != null) callback.onLoadGroupList(manager().getAllGroups());
                } catch (HyphenateException e) {
                    Log.e(TAG, "acceptInvitation " + e.getMessage());
                }
            }
        });
    }

    /**
     * 拒绝入群邀请
     */
    public void unjoinGroup(final String groupId, final String inviter, final String reason) {
        ExecutorControl.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Failure is only logged; nothing tells the caller the decline did not go
                    // through.
                    manager().declineInvitation(groupId, inviter, reason);
                } catch (HyphenateException e) {
                    Log.e(TAG, "declineInvitation " + e.getMessage());
                }
            }
        });
    }
}
