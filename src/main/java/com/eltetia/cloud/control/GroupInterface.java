/*
 * Declares group callbacks, each taking one result: a created or loaded group, a group list, a
 * group after an owner change, a new name, member ids or announcement text.
 */
package com.eltetia.cloud.control;

import com.hyphenate.chat.EMGroup;

import java.util.List;

/**
 * when do group operation
 */

public interface GroupInterface {

    /**create a group*/
    void createGroup(EMGroup group);
    void onLoadGroupList(List<EMGroup>  emGroups);
    void onChangeOwner(EMGroup emGroup);
    void  onChangeGroupName(String name);
    void fetchGroupMembers(List<String> memembers);
    void frtchGroupAnnouncement(String announcement);
    void onLoadGroupInfo(EMGroup group);
    void updateGroupAnnouncement(String announcement);

}
