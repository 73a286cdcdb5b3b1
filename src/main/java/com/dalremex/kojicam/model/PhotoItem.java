/*
 * Keeps one photo's record as a Realm object: an id, three URL strings and three dates. Plain
 * getters read through the realmGet$ accessors, and getDisplayUrl picks the thumbnail URL when it
 * has text and falls back to the full URL otherwise. The five-argument constructor fills every
 * field except lastModifyDate, which only realmSet$lastModifyDate writes, and stamps addedDate
 * with the moment of construction. Both constructors call realm$injectObjectContext() twice when
 * the instance is a RealmObjectProxy.
 */
package com.dalremex.kojicam.model;

import io.realm.PhotoItemRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class PhotoItem extends RealmObject implements PhotoItemRealmProxyInterface {

    private Long photoId;
    private Date lastModifyDate;
    private Date photoDate;
    private String url;
    private String thumbnailUrl;
    private String urlNoFilter;
    private Date addedDate;

    /**
     * On a plain instance every field is left null, so getDisplayUrl on such an object returns
     * null.
     */
    public PhotoItem() {
        // extra setup when this is a proxy instance
        boolean proxy = this instanceof RealmObjectProxy;
        if (proxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        if (proxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String toString() {
        // addedDate is not part of this text, so two items that differ only in addedDate print the
        // same.
        return "id: " + realmGet$photoId() + " - lastModifyDate: " + realmGet$lastModifyDate() + " -photoDate: " + realmGet$photoDate() + " - thumbnailUrl: " + realmGet$thumbnailUrl() + " -url: " + realmGet$url() + " -urlNoFilter: " + realmGet$urlNoFilter();
    }

    /**
     * Argument order differs from field order: urlNoFilter comes before url, so swapping them at a
     * call site compiles but stores the wrong links.
     */
    public PhotoItem(Long photoId, String urlNoFilter, String url, String thumbnailUrl, Date photoDate) {
        boolean proxy = this instanceof RealmObjectProxy;
        if (proxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        if (proxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        setPhotoId(photoId);
        realmSet$url(url);
        realmSet$urlNoFilter(urlNoFilter);
        // addedDate comes from the clock at construction, not from an argument, so photoDate and
        // addedDate usually differ.
        realmSet$addedDate(new Date());
        realmSet$thumbnailUrl(thumbnailUrl);
        realmSet$photoDate(photoDate);

    }

    public Date getAddedDate() {
        return realmGet$addedDate();
    }

    public Long getPhotoId() {
        return realmGet$photoId();
    }

    public Date getLastModifyDate() {
        return realmGet$lastModifyDate();
    }

    public String getUrl() {
        return realmGet$url();
    }

    public String getDisplayUrl(){
        // Prints the thumbnail value to standard output on every call, even when it is null.
        System.out.println("Thumbnail: "+ realmGet$thumbnailUrl());
        // Both null and "" fall back to url; for example, thumbnailUrl "" with url "a.jpg" returns
        // "a.jpg", while thumbnailUrl "t.jpg" returns "t.jpg".
        if (realmGet$thumbnailUrl() == null || "".equals(realmGet$thumbnailUrl())){
            return realmGet$url();
        } else {
            return realmGet$thumbnailUrl();
        }
    }

    public String getUrlNoFilter() {
        return realmGet$urlNoFilter();
    }

    @Override
    public Date realmGet$addedDate() {
        return this.addedDate;
    }

    @Override
    public Long realmGet$photoId() {
        return this.photoId;
    }

    @Override
    public Date realmGet$lastModifyDate() {
        return this.lastModifyDate;
    }

    @Override
    public Date realmGet$photoDate() {
        return this.photoDate;
    }

    @Override
    public String realmGet$thumbnailUrl() {
        return this.thumbnailUrl;
    }

    @Override
    public String realmGet$url() {
        return this.url;
    }

    @Override
    public String realmGet$urlNoFilter() {
        return this.urlNoFilter;
    }

    @Override
    public void realmSet$addedDate(Date addedDate) {
        this.addedDate = addedDate;
    }

    /**
     * No realmSet$photoId is declared here, so this plain setter is the only shown way to write
     * photoId.
     */
    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    @Override
    public void realmSet$lastModifyDate(Date lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    @Override
    public void realmSet$photoDate(Date photoDate) {
        this.photoDate = photoDate;
    }

    @Override
    public void realmSet$thumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$urlNoFilter(String urlNoFilter) {
        this.urlNoFilter = urlNoFilter;
    }
}
