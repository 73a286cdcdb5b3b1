// Stands in for Realm Java's generated FilterPresetRealmProxyInterface: Realm is not served by any registry and needs native code.
package io.realm;

import java.util.Date;

public interface FilterPresetRealmProxyInterface {
    /**
     * Realm's generated proxy interface declares a setter for every field, but this one has no
     * realmSet$recordId.
     */
    public Long realmGet$recordId();
    public Boolean realmGet$showDate();
    public void realmSet$showDate(Boolean value);
    public Integer realmGet$filterId();
    public void realmSet$filterId(Integer value);
    public Integer realmGet$lightLeakId();
    public void realmSet$lightLeakId(Integer value);
    public Integer realmGet$borderId();
    public void realmSet$borderId(Integer value);
    public Float realmGet$vignetteStrength();
    public void realmSet$vignetteStrength(Float value);
    public Integer realmGet$dustId();
    public void realmSet$dustId(Integer value);
    public Float realmGet$filterStrength();
    public void realmSet$filterStrength(Float value);
    public Float realmGet$lightLeakStrength();
    public void realmSet$lightLeakStrength(Float value);
    public Float realmGet$dustStrength();
    public void realmSet$dustStrength(Float value);
    public Boolean realmGet$enabled();
    public void realmSet$enabled(Boolean value);
    public Date realmGet$timestamp();
    public void realmSet$timestamp(Date value);
}
