// Stands in for Realm Java's generated FilterPresetRealmProxyInterface (io.realm.l in the app): Realm is not served by any registry and needs native code.
package io.realm;

import java.util.Date;

public interface l {
    public Long a();   // realmGet$recordId
    public Boolean b();   // realmGet$showDate
    public void a(Boolean value);   // realmSet$showDate
    public Integer H_();   // realmGet$filterId
    public void a(Integer value);   // realmSet$filterId
    public Integer d();   // realmGet$lightLeakId
    public void b(Integer value);   // realmSet$lightLeakId
    public Integer e();   // realmGet$borderId
    public void c(Integer value);   // realmSet$borderId
    public Float f();   // realmGet$vignetteStrength
    public void a(Float value);   // realmSet$vignetteStrength
    public Integer g();   // realmGet$dustId
    public void d(Integer value);   // realmSet$dustId
    public Float h();   // realmGet$filterStrength
    public void b(Float value);   // realmSet$filterStrength
    public Float i();   // realmGet$lightLeakStrength
    public void c(Float value);   // realmSet$lightLeakStrength
    public Float j();   // realmGet$dustStrength
    public void d(Float value);   // realmSet$dustStrength
    public Boolean k();   // realmGet$enabled
    public void b(Boolean value);   // realmSet$enabled
    public Date l();   // realmGet$timestamp
    public void a(Date value);   // realmSet$timestamp
}
