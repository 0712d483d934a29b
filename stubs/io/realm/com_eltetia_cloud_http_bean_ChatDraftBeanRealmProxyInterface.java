/* Stand-in for the interface Realm's annotation processor writes for ChatDraftBean's stored fields. */
package io.realm;

public interface com_eltetia_cloud_http_bean_ChatDraftBeanRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int value);
    String realmGet$msgString();
    void realmSet$msgString(String value);
    String realmGet$userName();
    void realmSet$userName(String value);
}
