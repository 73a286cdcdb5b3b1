package com.dalremex.kojicam.model;

import io.realm.f;
import io.realm.internal.n;
import io.realm.y;

import java.util.Date;

/**
 * Every one-letter method overrides f and reads or writes exactly one field. The letter does not
 * follow the field name: a(boolean) sets favorite, while a(Boolean) sets synced.
 */
public class PhotoRecord extends y implements f {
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
        boolean proxy = this instanceof n;
        // The flag is computed once and tested twice, so I_() runs twice on such an instance and
        // never on a plain one.
        if (proxy) {
            ((n) this).I_();
        }
        if (proxy) {
            ((n) this).I_();
        }
        // A new record starts with deleted and synced false but uploaded null, so readers of i()
        // must treat null as well as false.
        this.b(Boolean.valueOf(false));
        this.a(Boolean.valueOf(false));
        this.c((Boolean) null);
    }

    @Override
    public boolean a() {
        return this.favorite;
    }

    @Override
    public Date b() {
        return this.captureDate;
    }

    @Override
    public Boolean F_() {
        return this.synced;
    }

    @Override
    public Date d() {
        return this.createdDate;
    }

    @Override
    public Date e() {
        return this.modifiedDate;
    }

    @Override
    public Boolean f() {
        return this.deleted;
    }

    @Override
    public String g() {
        return this.path;
    }

    @Override
    public Long h() {
        return this.remoteKey;
    }

    @Override
    public Boolean i() {
        return this.uploaded;
    }

    @Override
    public Date j() {
        return this.uploadDate;
    }

    @Override
    public Date k() {
        return this.syncDate;
    }

    /**
     * a(true) binds here without boxing, but a(Boolean.TRUE) binds to the synced setter instead.
     */
    @Override
    public void a(boolean z) {
        this.favorite = z;
    }

    @Override
    public void a(Date date) {
        this.captureDate = date;
    }

    @Override
    public void a(Boolean bool) {
        this.synced = bool;
    }

    @Override
    public void b(Date date) {
        this.createdDate = date;
    }

    @Override
    public void c(Date date) {
        this.modifiedDate = date;
    }

    @Override
    public void b(Boolean bool) {
        this.deleted = bool;
    }

    @Override
    public void a(String str) {
        this.path = str;
    }

    @Override
    public void c(Boolean bool) {
        this.uploaded = bool;
    }

    @Override
    public void d(Date date){
        this.uploadDate = date;
    }

    @Override
    public void e(Date date){
        this.syncDate = date;
    }
}
