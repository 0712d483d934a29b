/*
 * Implements every GroupInterface callback with an empty body. A listener can extend it and
 * override only the callbacks it needs, and a call to any method it does not override does nothing
 * and returns at once.
 */
package com.eltetia.cloud.control;

import com.hyphenate.chat.EMGroup;

import java.util.List;

/**
 * GroupInterface 空实现
 */
public class GroupCallback implements GroupInterface  {


    @Override
    public void createGroup(EMGroup group) {

    }

    @Override
    public void onLoadGroupList(List<EMGroup> emGroups) {

    }

    @Override
    public void onChangeOwner(EMGroup emGroup) {

    }

    @Override
    public void onChangeGroupName(String name) {

    }

    @Override
    public void fetchGroupMembers(List<String> memembers) {

    }

    @Override
    public void frtchGroupAnnouncement(String announcement) {

    }

    @Override
    public void onLoadGroupInfo(EMGroup group) {

    }

    @Override
    public void updateGroupAnnouncement(String announcement) {

    }
}
