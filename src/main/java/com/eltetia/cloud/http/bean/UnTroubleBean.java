/*
 * A Realm-persisted do-not-disturb entry holding one userId string. Because it is a RealmObject,
 * changing its fields changes the stored schema, which calls for a Realm migration.
 */
package com.eltetia.cloud.http.bean;

import io.realm.RealmObject;
import java.io.Serializable;

/**
 * 免打扰名单（Realm 本地保存），userId 为好友或群组的 id
 */
public class UnTroubleBean extends RealmObject implements Serializable {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
