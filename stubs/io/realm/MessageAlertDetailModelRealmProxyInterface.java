// Stand-in for the io.realm.MessageAlertDetailModelRealmProxyInterface that Realm's annotation
// processor generates for MessageAlertDetailModel: the field accessors its proxy overrides.
package io.realm;

public interface MessageAlertDetailModelRealmProxyInterface {
    String realmGet$alertType();
    String realmGet$alertTime();
    String realmGet$alertContent();
    String realmGet$alertLatitude();
    String realmGet$alertLongtitude();
    String realmGet$alertDeviceId();
    String realmGet$onlyLable();
    void realmSet$alertType(String value);
    void realmSet$alertTime(String value);
    void realmSet$alertContent(String value);
    void realmSet$alertLatitude(String value);
    void realmSet$alertLongtitude(String value);
    void realmSet$alertDeviceId(String value);
    void realmSet$onlyLable(String value);
}
