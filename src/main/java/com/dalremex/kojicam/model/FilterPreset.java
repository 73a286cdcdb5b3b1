package com.dalremex.kojicam.model;

import io.realm.internal.RealmObjectProxy;
import io.realm.FilterPresetRealmProxyInterface;
import io.realm.RealmObject;

import java.util.Date;

public class FilterPreset extends RealmObject implements FilterPresetRealmProxyInterface {
    private Long recordId;

    private Boolean showDate;           //Should the date appear over the image.
    private Integer filterId;           //ID of the filter effect.
    private Integer lightLeakId;        //ID of the light leak effect.
    private Integer borderId;           //ID of the border effect
    private Integer dustId;             //ID of the dust effect.

    private Float filterStrength;       //Strength of filter effect
    private Float lightLeakStrength;    //Light leak strength.
    private Float dustStrength;         //Dust strength.
    private Float vignetteStrength;

    private Boolean enabled;            //Is the preset enabled or disabled

    private Date timestamp;             //Timestamp

    public FilterPreset(){
        // extra setup when this is a proxy instance
        boolean proxy = this instanceof RealmObjectProxy;
        // On such an instance the default strengths are written after the first realm$injectObjectContext() call and
        // before the second.
        if (proxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The defaults are filter 1.0, light leak 0.5, vignette 0.75 and dust 0.5, and the float
        // literals box to Float through the named setters. Every id, showDate, enabled, timestamp
        // and recordId stay null.
        this.setFilterStrength(1.0f);
        this.setLightLeakStrength(0.5f);
        this.setVignetteStrength(0.75f);
        this.setDustStrength(0.5f);
        if (proxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String toString(){
        // Leaves out borderId, vignetteStrength, enabled and timestamp.
        return "id: "+realmGet$recordId()+ " showDate: "+ realmGet$showDate()+ " filterId: " +realmGet$filterId()
                + " lightLeakid: " + realmGet$lightLeakId()+ " dustId: " + realmGet$dustId() + " filterStrength: " + realmGet$filterStrength()
                + " dustStrength: " + realmGet$dustStrength() + " lightLeakStrength: " + realmGet$lightLeakStrength() ;
    }
    @Override
    public Long realmGet$recordId() {
        return this.recordId;
    }

    /**
     * recordId has no getter wrapper, so read it through realmGet$recordId().
     */
    public void setRecordId(Long recordId){
        this.recordId = recordId;
    }

    @Override
    public Boolean realmGet$showDate() {
        return this.showDate;
    }

    @Override
    public void realmSet$showDate(Boolean showDate) {
        this.showDate = showDate;
    }

    @Override
    public Integer realmGet$filterId() {
        return this.filterId;
    }

    @Override
    public void realmSet$filterId(Integer filterId) {
        this.filterId = filterId;
    }

    @Override
    public Integer realmGet$lightLeakId() {
        return this.lightLeakId;
    }

    @Override
    public void realmSet$lightLeakId(Integer lightLeakId) {
        this.lightLeakId = lightLeakId;
    }

    @Override
    public Integer realmGet$borderId() {
        return this.borderId;
    }

    @Override
    public void realmSet$borderId(Integer borderId) {
        this.borderId = borderId;
    }

    @Override
    public Float realmGet$vignetteStrength() {
        return this.vignetteStrength;
    }

    @Override
    public void realmSet$vignetteStrength(Float vignetteStrength) {
        this.vignetteStrength = vignetteStrength;
    }

    @Override
    public Integer realmGet$dustId() {
        return this.dustId;
    }

    @Override
    public void realmSet$dustId(Integer dustId) {
        this.dustId = dustId;
    }

    @Override
    public Float realmGet$filterStrength() {
        return this.filterStrength;
    }

    @Override
    public void realmSet$filterStrength(Float filterStrength) {
        this.filterStrength = filterStrength;
    }

    @Override
    public Float realmGet$lightLeakStrength() {
        return this.lightLeakStrength;
    }

    @Override
    public void realmSet$lightLeakStrength(Float lightLeakStrength) {
        this.lightLeakStrength = lightLeakStrength;
    }

    @Override
    public Float realmGet$dustStrength() {
        return this.dustStrength;
    }

    @Override
    public void realmSet$dustStrength(Float dustStrength) {
        this.dustStrength = dustStrength;
    }

    @Override
    public Boolean realmGet$enabled() {
        return this.enabled;
    }

    @Override
    public void realmSet$enabled(Boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Date realmGet$timestamp() {
        return this.timestamp;
    }

    @Override
    public void realmSet$timestamp(Date timestamp){
        this.timestamp = timestamp;
    }

    /**
     * Same effect as setRecordId.
     */
    public void assignRecordId(Long id){
        this.setRecordId(id);
    }
    /**
     * Get whether to show the current date
     * @return true or false.
     */
    public Boolean getShowDate() {
        // May return null when never set, and unboxing the result to boolean then throws
        // NullPointerException.
        return this.realmGet$showDate();
    }

    /**
     * Set whether to render the current date.
     * @param showDate
     */
    public void setShowDate(Boolean showDate) {
        this.realmSet$showDate(showDate);
    }

    /**
     * Get ID of the currently applied Filter.
     * @return filterId
     */
    public Integer getFilterId() {
        // Null on a new preset, because no default id is assigned.
        return this.realmGet$filterId();
    }

    /**
     * Set the ID of the filter to be applied
     * @param filterId
     */
    public void setFilterId(Integer filterId) {
        this.realmSet$filterId(filterId);
    }

    /**
     * Get ID of the light leak currently applied.
     * @return lightLeakId
     */
    public Integer getLightLeakId() {
        return this.realmGet$lightLeakId();
    }

    /**
     * Set ID of the light leak to be applied.
     * @param lightLeakId
     */
    public void setLightLeakId(Integer lightLeakId) {
        this.realmSet$lightLeakId(lightLeakId);
    }

    /**
     * Get ID of the dust texture currently applied
     * @return dustId
     */
    public Integer getDustId() {
        return this.realmGet$dustId();
    }

    /**
     * Set ID of the dust texture to be applied
     * @param dustId
     */
    public void setDustId(Integer dustId) {
        this.realmSet$dustId(dustId);
    }

    /**
     * Get the strength of the filter
     * @return s
     */
    public Float getFilterStrength() {
        return this.realmGet$filterStrength();
    }

    /**
     * Set the strength of the filter.
     * @param filterStrength
     */
    public void setFilterStrength(Float filterStrength) {
        this.realmSet$filterStrength(filterStrength);
    }

    /**
     * Get the strength of the light leak.
     * @return s
     */
    public Float getLightLeakStrength() {
        return this.realmGet$lightLeakStrength();
    }

    /**
     * Set the strength of the light leak.
     * @param lightLeakStrength
     */
    public void setLightLeakStrength(Float lightLeakStrength) {
        this.realmSet$lightLeakStrength(lightLeakStrength);
    }

    /**
     * Get the strength of the dust.
     * @return s
     */
    public Float getDustStrength() {
        return this.realmGet$dustStrength();
    }

    /**
     * Set the strength of the dust.
     * @param dustStrength
     */
    public void setDustStrength(Float dustStrength) {
        this.realmSet$dustStrength(dustStrength);
    }

    /**
     * Get the timestamp of this preset.
     * @return
     */
    public Date getTimestamp() {
        return this.realmGet$timestamp();
    }

    /**
     * Set the time stamp for the current settings.
     * @param timestamp
     */
    public void setTimestamp(Date timestamp) {
        this.realmSet$timestamp(timestamp);
    }


    /**
     * Get whether these Filter settings are enabled.
     * @return true: the Settings object is enabled.
     */
    public Boolean getEnabled() {
        // Null on a new preset, since the constructor leaves enabled unset.
        return this.realmGet$enabled();
    }

    /**
     * Set whether this filter preset is enabled
     * @param enabled the value to set : true - the preset is enabled.
     */
    public void setEnabled(Boolean enabled) {
        this.realmSet$enabled(enabled);
    }

    /**
     * Get the ID of the border texture applied.
     * @return ID for the border resource.
     */
    public Integer getBorderId(){
        return this.realmGet$borderId();
    }

    /**
     * Set the ID of the border texture to apply.
     * @param borderId
     */
    public void setBorderId(Integer borderId){
        this.realmSet$borderId(borderId);
    }

    /**
     * Reads 0.75 on a new preset.
     */
    public Float getVignetteStrength(){
        return  this.realmGet$vignetteStrength();
    }

    public void setVignetteStrength(Float strength){
        this.realmSet$vignetteStrength(strength);
    }
}
