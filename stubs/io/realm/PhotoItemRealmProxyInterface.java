// Stands in for Realm Java's generated PhotoItemRealmProxyInterface: Realm is not served by any registry and needs native code.
package io.realm;

import java.util.Date;

public interface PhotoItemRealmProxyInterface {
    public Date realmGet$addedDate();
    public Long realmGet$photoId();
    public Date realmGet$lastModifyDate();
    public Date realmGet$photoDate();
    public String realmGet$thumbnailUrl();
    public String realmGet$url();
    public String realmGet$urlNoFilter();
    public void realmSet$addedDate(Date value);
    public void realmSet$lastModifyDate(Date value);
    public void realmSet$photoDate(Date value);
    public void realmSet$thumbnailUrl(String value);
    public void realmSet$url(String value);
    public void realmSet$urlNoFilter(String value);
}
