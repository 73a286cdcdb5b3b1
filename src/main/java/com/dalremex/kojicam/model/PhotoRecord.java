package com.dalremex.kojicam.model;

import io.realm.PhotoRecordRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

import java.util.Date;

public class PhotoRecord extends RealmObject implements PhotoRecordRealmProxyInterface {
    private Date createdDate;   // created date
    private Date modifiedDate;  // last modified date
    private Boolean deleted;    // whether the record is deleted
    private String path;
    private Long remoteKey;
    private Boolean uploaded;   // Whether it has been uploaded.
    private Date uploadDate;    // Date it was uploaded.
    private Date syncDate;      // Date the record was last synced.
    private Date captureDate;
    private Boolean synced;     // Whether the record has been synced.
    private boolean favorite;

    public PhotoRecord(){
        // extra setup when this is a proxy instance
        boolean proxy = this instanceof RealmObjectProxy;
        // The flag is computed once and tested twice, so realm$injectObjectContext() runs twice on
        // such an instance and never on a plain one.
        if (proxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        if (proxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // A new record starts with deleted and synced false but uploaded null, so readers of
        // realmGet$uploaded() must treat null as well as false.
        this.realmSet$deleted(false);
        this.realmSet$synced(false);
        this.realmSet$uploaded(null);
    }

    @Override
    public boolean realmGet$favorite() {
        return this.favorite;
    }

    @Override
    public Date realmGet$captureDate() {
        return this.captureDate;
    }

    @Override
    public Boolean realmGet$synced() {
        return this.synced;
    }

    @Override
    public Date realmGet$createdDate() {
        return this.createdDate;
    }

    @Override
    public Date realmGet$modifiedDate() {
        return this.modifiedDate;
    }

    @Override
    public Boolean realmGet$deleted() {
        return this.deleted;
    }

    @Override
    public String realmGet$path() {
        return this.path;
    }

    @Override
    public Long realmGet$remoteKey() {
        return this.remoteKey;
    }

    @Override
    public Boolean realmGet$uploaded() {
        return this.uploaded;
    }

    @Override
    public Date realmGet$uploadDate() {
        return this.uploadDate;
    }

    @Override
    public Date realmGet$syncDate() {
        return this.syncDate;
    }

    @Override
    public void realmSet$favorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public void realmSet$captureDate(Date captureDate) {
        this.captureDate = captureDate;
    }

    @Override
    public void realmSet$synced(Boolean synced) {
        this.synced = synced;
    }

    @Override
    public void realmSet$createdDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public void realmSet$modifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    @Override
    public void realmSet$deleted(Boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public void realmSet$path(String path) {
        this.path = path;
    }

    @Override
    public void realmSet$uploaded(Boolean uploaded) {
        this.uploaded = uploaded;
    }

    @Override
    public void realmSet$uploadDate(Date uploadDate){
        this.uploadDate = uploadDate;
    }

    @Override
    public void realmSet$syncDate(Date syncDate){
        this.syncDate = syncDate;
    }
}
