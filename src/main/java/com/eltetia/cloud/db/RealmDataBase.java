/*
 * Writes app records into the default Realm through one lazily created shared helper, and each
 * write opens its own Realm, runs one transaction and closes it. The instance methods block the
 * calling thread until the transaction commits. executeAsync instead hands the transaction to
 * Realm's background writer and closes the Realm from both completion callbacks.
 */
package com.eltetia.cloud.db;

import com.hyphenate.chat.EMClient;
import com.eltetia.cloud.http.bean.GroupInviteBean;
import com.eltetia.cloud.http.bean.PushFriendBean;

import io.realm.Realm;

public class RealmDataBase {

    private static volatile RealmDataBase instance;

    /**
     * Double-checked locking: the volatile field keeps another thread from seeing a partly built
     * instance, and the inner check stops two threads from each creating one.
     */
    public static RealmDataBase getInstance(){
        if(instance == null){
            synchronized (RealmDataBase.class){
                if(instance == null){
                    instance = new RealmDataBase();
                }
            }
        }
        return instance;
    }

    public static void executeAsync(Realm.Transaction transaction) {
        // The Realm has to stay open until a callback fires, so it is closed in the success and
        // error callbacks rather than when this method returns.
        final Realm uiRealm = Realm.getDefaultInstance();
        uiRealm.executeTransactionAsync(transaction, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                uiRealm.close();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                uiRealm.close();
            }
        });
    }

    public void addPushBean(PushFriendBean pushFriendBean){
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // copyToRealm stores a managed copy inside the transaction, and the bean passed in
                // stays unmanaged.
                realm.copyToRealm(pushFriendBean);
            }
        });
        realm.close();
    }

    //申请入群的数据
    public void addGroupInviteBean(GroupInviteBean groupInviteBean){
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(groupInviteBean);
            }
        });
        realm.close();
    }

    public void markGroupInviteAsRead() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Only the signed-in chat user's unread invites (isRead 0) are set to 1, all in a
                // single transaction.
                for(GroupInviteBean item : realm.where(GroupInviteBean.class).equalTo("isRead",0).equalTo("user", EMClient.getInstance().getCurrentUser()).findAll()){
                    item.setIsRead(1);
                }
            }
        });
        realm.close();
    }
}
