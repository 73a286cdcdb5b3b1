package com.dalremex.kojicam.model;

import io.realm.internal.n;
import io.realm.l;
import io.realm.y;

import java.util.Date;

/**
 * Each named getter and setter delegates to a one-letter override of l. The setters overload by
 * type: a(Boolean) showDate, a(Integer) filterId, a(Float) vignetteStrength, a(Date) timestamp;
 * b(Boolean) enabled, b(Integer) lightLeakId, b(Float) filterStrength; c(Integer) borderId,
 * c(Float) lightLeakStrength; d(Integer) dustId, d(Float) dustStrength.
 */
public class FilterPreset extends y implements l {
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
        boolean proxy = this instanceof n;
        // On such an instance the default strengths are written after the first I_() call and
        // before the second.
        if (proxy) {
            ((n) this).I_();
        }
        // The defaults are filter 1.0, light leak 0.5, vignette 0.75 and dust 0.5, and the float
        // literals box to Float through the named setters. Every id, showDate, enabled, timestamp
        // and recordId stay null.
        this.setFilterStrength(1.0f);
        this.setLightLeakStrength(0.5f);
        this.setVignetteStrength(0.75f);
        this.setDustStrength(0.5f);
        if (proxy) {
            ((n) this).I_();
        }
    }

    @Override
    public String toString(){
        // Leaves out borderId, vignetteStrength, enabled and timestamp.
        return "id: "+a()+ " showDate: "+ b()+ " filterId: " +H_()
                + " lightLeakid: " + d()+ " dustId: " + g() + " filterStrength: " + h()
                + " dustStrength: " + j() + " lightLeakStrength: " + i() ;
    }
    @Override
    public Long a() {
        return this.recordId;
    }

    /**
     * recordId has no getter wrapper, so read it through a().
     */
    public void setRecordId(Long recordId){
        this.recordId = recordId;
    }

    @Override
    public Boolean b() {
        return this.showDate;
    }

    @Override
    public void a(Boolean bool) {
        this.showDate = bool;
    }

    @Override
    public Integer H_() {
        return this.filterId;
    }

    @Override
    public void a(Integer num) {
        this.filterId = num;
    }

    @Override
    public Integer d() {
        return this.lightLeakId;
    }

    @Override
    public void b(Integer num) {
        this.lightLeakId = num;
    }

    @Override
    public Integer e() {
        return this.borderId;
    }

    @Override
    public void c(Integer num) {
        this.borderId = num;
    }

    @Override
    public Float f() {
        return this.vignetteStrength;
    }

    @Override
    public void a(Float vig) {
        this.vignetteStrength = vig;
    }

    @Override
    public Integer g() {
        return this.dustId;
    }

    @Override
    public void d(Integer num) {
        this.dustId = num;
    }

    @Override
    public Float h() {
        return this.filterStrength;
    }

    @Override
    public void b(Float fil) {
        this.filterStrength = fil;
    }

    @Override
    public Float i() {
        return this.lightLeakStrength;
    }

    @Override
    public void c(Float fil) {
        this.lightLeakStrength = fil;
    }

    @Override
    public Float j() {
        return this.dustStrength;
    }

    @Override
    public void d(Float dus) {
        this.dustStrength = dus;
    }

    @Override
    public Boolean k() {
        return this.enabled;
    }

    @Override
    public void b(Boolean bool) {
        this.enabled = bool;
    }

    @Override
    public Date l() {
        return this.timestamp;
    }

    @Override
    public void a(Date ts){
        this.timestamp = ts;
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
        return this.b();
    }

    /**
     * Set whether to render the current date.
     * @param showDate
     */
    public void setShowDate(Boolean showDate) {
        this.a(showDate);
    }

    /**
     * Get ID of the currently applied Filter.
     * @return filterId
     */
    public Integer getFilterId() {
        // Null on a new preset, because no default id is assigned.
        return this.H_();
    }

    /**
     * Set the ID of the filter to be applied
     * @param filterId
     */
    public void setFilterId(Integer filterId) {
        this.a(filterId);
    }

    /**
     * Get ID of the light leak currently applied.
     * @return lightLeakId
     */
    public Integer getLightLeakId() {
        return this.d();
    }

    /**
     * Set ID of the light leak to be applied.
     * @param lightLeakId
     */
    public void setLightLeakId(Integer lightLeakId) {
        this.b(lightLeakId);
    }

    /**
     * Get ID of the dust texture currently applied
     * @return dustId
     */
    public Integer getDustId() {
        return this.g();
    }

    /**
     * Set ID of the dust texture to be applied
     * @param dustId
     */
    public void setDustId(Integer dustId) {
        this.d(dustId);
    }

    /**
     * Get the strength of the filter
     * @return s
     */
    public Float getFilterStrength() {
        return this.h();
    }

    /**
     * Set the strength of the filter.
     * @param filterStrength
     */
    public void setFilterStrength(Float filterStrength) {
        this.b(filterStrength);
    }

    /**
     * Get the strength of the light leak.
     * @return s
     */
    public Float getLightLeakStrength() {
        return this.i();
    }

    /**
     * Set the strength of the light leak.
     * @param lightLeakStrength
     */
    public void setLightLeakStrength(Float lightLeakStrength) {
        this.c(lightLeakStrength);
    }

    /**
     * Get the strength of the dust.
     * @return s
     */
    public Float getDustStrength() {
        return this.j();
    }

    /**
     * Set the strength of the dust.
     * @param dustStrength
     */
    public void setDustStrength(Float dustStrength) {
        this.d(dustStrength);
    }

    /**
     * Get the timestamp of this preset.
     * @return
     */
    public Date getTimestamp() {
        return this.l();
    }

    /**
     * Set the time stamp for the current settings.
     * @param timestamp
     */
    public void setTimestamp(Date timestamp) {
        this.a(timestamp);
    }


    /**
     * Get whether these Filter settings are enabled.
     * @return true: the Settings object is enabled.
     */
    public Boolean getEnabled() {
        // Null on a new preset, since the constructor leaves enabled unset.
        return this.k();
    }

    /**
     * Set whether this filter preset is enabled
     * @param b the value to set : true - the preset is enabled.
     */
    public void setEnabled(Boolean b) {
        this.b(b);
    }

    /**
     * Get the ID of the border texture applied.
     * @return ID for the border resource.
     */
    public Integer getBorderId(){
        return this.e();
    }

    /**
     * Set the ID of the border texture to apply.
     * @param borderId
     */
    public void setBorderId(Integer borderId){
        this.c(borderId);
    }

    /**
     * Reads 0.75 on a new preset. It is stored through a(Float), the same letter that sets
     * showDate and filterId for other argument types.
     */
    public Float getVignetteStrength(){
        return  this.f();
    }

    public void setVignetteStrength(Float strength){
        this.a(strength);
    }
}
