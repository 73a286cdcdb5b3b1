// Stands in for Realm Java's generated PhotoRecordRealmProxyInterface (io.realm.f in the app): Realm is not served by any registry and needs native code.
package io.realm;

import java.util.Date;

public interface f {
    public boolean a();   // realmGet$favorite
    public Date b();   // realmGet$captureDate
    public Boolean F_();   // realmGet$synced
    public Date d();   // realmGet$createdDate
    public Date e();   // realmGet$modifiedDate
    public Boolean f();   // realmGet$deleted
    public String g();   // realmGet$path
    public Long h();   // realmGet$remoteKey
    public Boolean i();   // realmGet$uploaded
    public Date j();   // realmGet$uploadDate
    public Date k();   // realmGet$syncDate
    public void a(boolean value);   // realmSet$favorite
    public void a(Date value);   // realmSet$captureDate
    public void a(Boolean value);   // realmSet$synced
    public void b(Date value);   // realmSet$createdDate
    public void c(Date value);   // realmSet$modifiedDate
    public void b(Boolean value);   // realmSet$deleted
    public void a(String value);   // realmSet$path
    public void c(Boolean value);   // realmSet$uploaded
    public void d(Date value);   // realmSet$uploadDate
    public void e(Date value);   // realmSet$syncDate
}
