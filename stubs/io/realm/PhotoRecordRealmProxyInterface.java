// Stands in for Realm Java's generated PhotoRecordRealmProxyInterface: Realm is not served by any registry and needs native code.
package io.realm;

import java.util.Date;

public interface PhotoRecordRealmProxyInterface {
    public boolean realmGet$favorite();
    public Date realmGet$captureDate();
    public Boolean realmGet$synced();
    public Date realmGet$createdDate();
    public Date realmGet$modifiedDate();
    public Boolean realmGet$deleted();
    public String realmGet$path();
    /**
     * Unlike Realm's generated interface, which pairs every getter with a setter, this one
     * declares no realmSet$remoteKey.
     */
    public Long realmGet$remoteKey();
    public Boolean realmGet$uploaded();
    public Date realmGet$uploadDate();
    public Date realmGet$syncDate();
    public void realmSet$favorite(boolean value);
    public void realmSet$captureDate(Date value);
    public void realmSet$synced(Boolean value);
    public void realmSet$createdDate(Date value);
    public void realmSet$modifiedDate(Date value);
    public void realmSet$deleted(Boolean value);
    public void realmSet$path(String value);
    public void realmSet$uploaded(Boolean value);
    public void realmSet$uploadDate(Date value);
    public void realmSet$syncDate(Date value);
}
