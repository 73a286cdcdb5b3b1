// Stands in for Realm Java's generated PhotoItemRealmProxyInterface (io.realm.n in the app): Realm is not served by any registry and needs native code.
package io.realm;

import java.util.Date;

public interface n {
    public Date g();   // realmGet$addedDate
    public Long h();   // realmGet$photoId
    public Date i();   // realmGet$lastModifyDate
    public Date j();   // realmGet$photoDate
    public String k();   // realmGet$thumbnailUrl
    public String l();   // realmGet$url
    public String m();   // realmGet$urlNoFilter
    public void a(Date value);   // realmSet$addedDate
    public void b(Date value);   // realmSet$lastModifyDate
    public void c(Date value);   // realmSet$photoDate
    public void a(String value);   // realmSet$thumbnailUrl
    public void b(String value);   // realmSet$url
    public void c(String value);   // realmSet$urlNoFilter
}
