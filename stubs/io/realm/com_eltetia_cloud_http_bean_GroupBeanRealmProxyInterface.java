/* Stand-in for the interface Realm's annotation processor writes for GroupBean's stored fields. */
package io.realm;

public interface com_eltetia_cloud_http_bean_GroupBeanRealmProxyInterface {
    int realmGet$groupId();
    void realmSet$groupId(int value);
    String realmGet$groupName();
    void realmSet$groupName(String value);
    RealmList realmGet$userList();
    void realmSet$userList(RealmList value);
}
