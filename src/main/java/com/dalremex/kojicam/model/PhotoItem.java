package com.dalremex.kojicam.model;

import io.realm.n;
import io.realm.y;

import java.util.Date;

/**
 * The public getters delegate to the one-letter overrides of n: g() addedDate, h() photoId, i()
 * lastModifyDate, j() photoDate, k() thumbnailUrl, l() url, m() urlNoFilter.
 */
public class PhotoItem extends y implements n {

    private Long photoId;
    private Date lastModifyDate;
    private Date photoDate;
    private String url;
    private String thumbnailUrl;
    private String urlNoFilter;
    private Date addedDate;

    public PhotoItem() {
        // extra setup when this is a proxy instance
        boolean proxy = this instanceof io.realm.internal.n;
        if (proxy) {
            ((io.realm.internal.n) this).I_();
        }
        if (proxy) {
            ((io.realm.internal.n) this).I_();
        }
    }

    @Override
    public String toString() {
        // addedDate is not included.
        return "id: " + h() + " - lastModifyDate: " + i() + " -photoDate: " + j() + " - thumbnailUrl: " + k() + " -url: " + l() + " -urlNoFilter: " + m();
    }

    public PhotoItem(Long photoId, String urlNoFilter, String url, String thumbnailUrl, Date photoDate) {
        boolean proxy = this instanceof io.realm.internal.n;
        if (proxy) {
            ((io.realm.internal.n) this).I_();
        }
        if (proxy) {
            ((io.realm.internal.n) this).I_();
        }

        setPhotoId(photoId);
        b(url);
        // c(String) stores urlNoFilter, while c(Date) below stores photoDate; the argument type
        // alone picks the field.
        c(urlNoFilter);
        // addedDate is stamped with the construction time, and lastModifyDate is left null by both
        // constructors.
        a(new Date());
        a(thumbnailUrl);
        c(photoDate);

    }

    public Date getAddedDate() {
        return g();
    }

    public Long getPhotoId() {
        return h();
    }

    public Date getLastModifyDate() {
        return i();
    }

    public String getUrl() {
        return l();
    }

    /**
     * Falls back to url when the thumbnail is null or empty, and prints the thumbnail value to
     * standard output on every call.
     */
    public String getDisplayUrl(){
        System.out.println("Thumbnail: "+ k());
        if (k() == null || "".equals(k())){
            return l();
        } else {
            return k();
        }
    }

    public String getUrlNoFilter() {
        return m();
    }

    @Override
    public Date g() {
        return this.addedDate;
    }

    @Override
    public Long h() {
        return this.photoId;
    }

    @Override
    public Date i() {
        return this.lastModifyDate;
    }

    @Override
    public Date j() {
        return this.photoDate;
    }

    @Override
    public String k() {
        return this.thumbnailUrl;
    }

    @Override
    public String l() {
        return this.url;
    }

    @Override
    public String m() {
        return this.urlNoFilter;
    }

    @Override
    public void a(Date date) {
        this.addedDate = date;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    @Override
    public void b(Date lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    @Override
    public void c(Date photoDate) {
        this.photoDate = photoDate;
    }

    @Override
    public void a(String str) {
        this.thumbnailUrl = str;
    }

    @Override
    public void b(String str) {
        this.url = str;
    }

    @Override
    public void c(String str) {
        this.urlNoFilter = str;
    }
}
