/* Stand-in for the interface Realm's annotation processor writes for GroupInviteBean's stored fields. */
package io.realm;

/**
 * One getter-setter pair per stored field; id, a boxed Long, may be null.
 */
public interface com_eltetia_cloud_http_bean_GroupInviteBeanRealmProxyInterface {
    Long realmGet$id();
    void realmSet$id(Long value);
    String realmGet$groupId();
    void realmSet$groupId(String value);
    String realmGet$groupName();
    void realmSet$groupName(String value);
    String realmGet$inviter();
    void realmSet$inviter(String value);
    String realmGet$reason();
    void realmSet$reason(String value);
    String realmGet$groupIcon();
    void realmSet$groupIcon(String value);
    int realmGet$joinState();
    void realmSet$joinState(int value);
    int realmGet$isRead();
    void realmSet$isRead(int value);
    String realmGet$user();
    void realmSet$user(String value);
    long realmGet$time();
    void realmSet$time(long value);
}
