/*
 * Holds the full text of one drawing result: a headline group of allusion name, sign, verdict,
 * verse and interpretation fields, followed by one answer string per topic from cause through
 * healthy. Every field is a String with a plain getter and setter; nothing here builds, joins or
 * checks them.
 */
package com.eltetia.cloud.http.bean;

/**
 * The class is not Serializable and has only the default constructor, so an instance starts with
 * every field null and is filled only through setters.
 */
public class DrawingsResultBean {
    private String allusionName;
    private String sign;
    /**
     * goodOrBad is free text, not a boolean or a code, so any comparison on it is a string
     * comparison done by the caller.
     */
    private String goodOrBad;
    private String poeticFlavour;
    private String heSaid;
    private String immortalMachine;
    /**
     * whole, quintessence and allusion are independent strings; whole is not assembled from the
     * other fields.
     */
    private String whole;
    private String quintessence;
    private String allusion;
    private String cause;
    /**
     * The topic fields from cause to healthy share one shape, so adding a topic means a new field
     * plus its getter and setter, with nothing else to update in this class.
     */
    private String business;
    private String investment;
    private String love;
    private String work;
    private String travelFar;
    private String seek;
    private String lawsuit;
    /**
     * The accessors getPrayForAson and setPrayForAson follow the field's exact spelling, so tools
     * that map by bean property name see the property as prayForAson.
     */
    private String prayForAson;
    private String examination;
    private String transaction;
    private String changes;
    /**
     * healthy is the last topic; an unset topic returns null rather than an empty string.
     */
    private String healthy;

    public String getAllusionName() {
        return allusionName;
    }

    public void setAllusionName(String allusionName) {
        this.allusionName = allusionName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getGoodOrBad() {
        return goodOrBad;
    }

    public void setGoodOrBad(String goodOrBad) {
        this.goodOrBad = goodOrBad;
    }

    public String getPoeticFlavour() {
        return poeticFlavour;
    }

    public void setPoeticFlavour(String poeticFlavour) {
        this.poeticFlavour = poeticFlavour;
    }

    public String getHeSaid() {
        return heSaid;
    }

    public void setHeSaid(String heSaid) {
        this.heSaid = heSaid;
    }

    public String getImmortalMachine() {
        return immortalMachine;
    }

    public void setImmortalMachine(String immortalMachine) {
        this.immortalMachine = immortalMachine;
    }

    public String getWhole() {
        return whole;
    }

    public void setWhole(String whole) {
        this.whole = whole;
    }

    public String getQuintessence() {
        return quintessence;
    }

    public void setQuintessence(String quintessence) {
        this.quintessence = quintessence;
    }

    public String getAllusion() {
        return allusion;
    }

    public void setAllusion(String allusion) {
        this.allusion = allusion;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getInvestment() {
        return investment;
    }

    public void setInvestment(String investment) {
        this.investment = investment;
    }

    public String getLove() {
        return love;
    }

    public void setLove(String love) {
        this.love = love;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getTravelFar() {
        return travelFar;
    }

    public void setTravelFar(String travelFar) {
        this.travelFar = travelFar;
    }

    public String getSeek() {
        return seek;
    }

    public void setSeek(String seek) {
        this.seek = seek;
    }

    public String getLawsuit() {
        return lawsuit;
    }

    public void setLawsuit(String lawsuit) {
        this.lawsuit = lawsuit;
    }

    public String getPrayForAson() {
        return prayForAson;
    }

    public void setPrayForAson(String prayForAson) {
        this.prayForAson = prayForAson;
    }

    public String getExamination() {
        return examination;
    }

    public void setExamination(String examination) {
        this.examination = examination;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public String getChanges() {
        return changes;
    }

    public void setChanges(String changes) {
        this.changes = changes;
    }

    public String getHealthy() {
        return healthy;
    }

    public void setHealthy(String healthy) {
        this.healthy = healthy;
    }
}
