/*
 * Upgrades an on-disk Realm schema step by step from whatever version the file holds. Each block
 * matches one old version, applies that version's change through the dynamic schema and bumps
 * oldVersion, so the next block then matches within the same call. A file at version 1 passes
 * through every block in order, while one at version 10 starts at the GroupInviteBean step.
 * newVersion is not read, and the chain ends with the version 17 block. Every step only adds
 * fields or creates classes, so existing objects keep their stored data.
 */
package com.eltetia.cloud.db;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class RealmUpdateControl implements RealmMigration {



    /**
     * 之后每次数据库更新时都需在此方法里面增加一个判断
     * if(oldVersion == 当前版本){
     *      //写数据库的更新操作
     *      oldVersion++;
     * }
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Classes and fields are addressed here by name strings, so each name must match the model
        // class and field names exactly, or get returns no class for it.
        RealmSchema realmSchema = realm.getSchema();

        // FieldAttribute.REQUIRED makes birthday non-nullable, unlike the String fields added in
        // later steps, which stay nullable.
        if(oldVersion == 1){
            realmSchema.get("FriendBean")
                    .addField("birthday", String.class, FieldAttribute.REQUIRED);
            // The increment inside each block is what chains the steps: without it the next if
            // would not match, and every later change would be skipped.
            oldVersion++;
        }

        if(oldVersion == 2){
            // create adds a whole new class; id is added as a plain int with no primary-key
            // attribute.
            realmSchema.create("ChatDraftBean")
                    .addField("userName",String.class)
                    .addField("id",int.class)
                    .addField("msgString",String.class);
            oldVersion++;
        }

        if(oldVersion == 3){
            realmSchema.create("ChatSessionBean")
                    .addField("userId",String.class)
                    .addField("friendId",String.class)
                    .addField("sessionId",String.class);
            oldVersion++;
        }

        if(oldVersion == 4){
            // From here on, most steps extend MyHomeZhuyeBaseInfoResponse by one or a few fields
            // per version.
            realmSchema.get("MyHomeZhuyeBaseInfoResponse")
                    .addField("videoshootType", int.class);
            oldVersion++;
        }

        if(oldVersion == 5){
            realmSchema.get("MyHomeZhuyeBaseInfoResponse")
                    .addField("isGoodNumber", int.class)
                    .addField("user_ce", int.class);
            oldVersion++;
        }

        if(oldVersion == 6){
            realmSchema.get("MyHomeZhuyeBaseInfoResponse")
                    .addField("flagByAndroid", int.class);
            oldVersion++;
        }

        if(oldVersion == 7){
            // The count is stored as a long, so values beyond the int range are kept without loss.
            realmSchema.get("MyHomeZhuyeBaseInfoResponse")
                    .addField("totalVisitCount", long.class);
            oldVersion++;
        }


        if(oldVersion == 8){
            realmSchema.get("MyHomeZhuyeBaseInfoResponse")
                    .addField("chatnteractionStatus", int.class);
            oldVersion++;
        }

        if(oldVersion == 9){
            realmSchema.get("MyHomeZhuyeBaseInfoResponse")
                    .addField("isSpokesman", int.class)
                    .addField("spokesmanName", String.class);
            oldVersion++;
        }

        if(oldVersion == 10){
            // Adds user, the field markGroupInviteAsRead in RealmDataBase filters on, and time.
            realmSchema.get("GroupInviteBean")
                    .addField("user", String.class)
                    .addField("time", long.class);
            oldVersion++;
        }

        if(oldVersion == 11){
            realmSchema.get("MyHomeZhuyeBaseInfoResponse")
                    .addField("shopFloorStatus", int.class);
            oldVersion++;
        }

        if(oldVersion == 12){
            realmSchema.get("MyHomeZhuyeBaseInfoResponse")
                    .addField("blogQualifications", int.class);
            oldVersion++;
        }

        if(oldVersion == 13){
            realmSchema.get("MyHomeZhuyeBaseInfoResponse")
                    .addField("workQualifications", int.class);
            oldVersion++;
        }

        if(oldVersion == 14){
            realmSchema.get("MyHomeZhuyeBaseInfoResponse")
                    .addField("oldMembershipLevel", int.class)
                    .addField("initiatorMembershipLevel", int.class);
            oldVersion++;
        }

        if(oldVersion == 15){
            realmSchema.get("MyHomeZhuyeBaseInfoResponse")
                    .addField("flagByAndroidJisu", int.class);
            oldVersion++;
        }

        if(oldVersion == 16){
            realmSchema.get("MyHomeZhuyeBaseInfoResponse")
                    .addField("advertStatusByAndroid", int.class);
            oldVersion++;
        }

        if(oldVersion == 17){
            // Sixteen int flags are added in one step, a plain and a Jisu variant for each of
            // eight suffixes.
            realmSchema.get("MyHomeZhuyeBaseInfoResponse")
                    .addField("flagByAndroidTx", int.class)
                    .addField("flagByAndroidJisuTx", int.class)
                    .addField("flagByAndroidBd", int.class)
                    .addField("flagByAndroidJisuBd", int.class)
                    .addField("flagByAndroid360", int.class)
                    .addField("flagByAndroidJisu360", int.class)
                    .addField("flagByAndroidAl", int.class)
                    .addField("flagByAndroidJisuAl", int.class)
                    .addField("flagByAndroidXm", int.class)
                    .addField("flagByAndroidJisuXm", int.class)
                    .addField("flagByAndroidHw", int.class)
                    .addField("flagByAndroidJisuHw", int.class)
                    .addField("flagByAndroidVivo", int.class)
                    .addField("flagByAndroidJisuVivo", int.class)
                    .addField("flagByAndroidOppo", int.class)
                    .addField("flagByAndroidJisuOppo", int.class);
        }
    }
}
