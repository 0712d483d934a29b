/*
 * Holds one year's holiday data: a String id, a numeric year id, one String per named festival,
 * and two further Strings for holiday and overtime days. No field is parsed or validated, so the
 * format of each string is whatever the caller stores. The only behaviour beyond plain accessors
 * is toString, which builds a one-line dump of the values.
 */
package com.eltetia.cloud.http.bean;

public class HolidayBean {

    /**
     * This is kept separate from thisYearId: id is a String key, while the year id is a long that
     * reads 0 when never set.
     */
    private String id;
    /**
     * 年份
     */
    private long thisYearId;
    /**
     * 元旦
     */
    private String newYearsDays;
    /**
     * 春节
     */
    private String springFestivals;
    /**
     * 清明节
     */

    private String qingMingFestival;
    /**
     * 劳动节
     */
    private String laborDay;
    /**
     * 端午节
     */
    private String dragonBoatFestival;
    /**
     * 中秋节
     */
    private String midAutumnFestival;

    /**
     * 国庆节
     */

    private String nationalDay;

    /**
     * Like every field here, holidayDays and overtimeDays are opaque strings; this class never
     * splits or counts their contents.
     */
    private String holidayDays;

    private String overtimeDays;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getThisYearId() {
        return thisYearId;
    }

    /**
     * Any long is accepted; no range check ties it to a calendar year.
     */
    public void setThisYearId(long thisYearId) {
        this.thisYearId = thisYearId;
    }

    public String getNewYearsDays() {
        return newYearsDays;
    }

    public void setNewYearsDays(String newYearsDays) {
        this.newYearsDays = newYearsDays;
    }

    public String getSpringFestivals() {
        return springFestivals;
    }

    public void setSpringFestivals(String springFestivals) {
        this.springFestivals = springFestivals;
    }

    public String getQingMingFestival() {
        return qingMingFestival;
    }

    public void setQingMingFestival(String qingMingFestival) {
        this.qingMingFestival = qingMingFestival;
    }

    public String getLaborDay() {
        return laborDay;
    }

    public void setLaborDay(String laborDay) {
        this.laborDay = laborDay;
    }

    public String getDragonBoatFestival() {
        return dragonBoatFestival;
    }

    public void setDragonBoatFestival(String dragonBoatFestival) {
        this.dragonBoatFestival = dragonBoatFestival;
    }

    public String getMidAutumnFestival() {
        return midAutumnFestival;
    }

    public void setMidAutumnFestival(String midAutumnFestival) {
        this.midAutumnFestival = midAutumnFestival;
    }

    public String getNationalDay() {
        return nationalDay;
    }

    public void setNationalDay(String nationalDay) {
        this.nationalDay = nationalDay;
    }

    public String getOvertimeDays() {
        return overtimeDays;
    }

    public void setOvertimeDays(String overtimeDays) {
        this.overtimeDays = overtimeDays;
    }

    public String getHolidayDays() {
        return holidayDays;
    }

    public void setHolidayDays(String holidayDays) {
        this.holidayDays = holidayDays;
    }

    /**
     * String fields are wrapped in single quotes and thisYearId is not, so a bean never set prints
     * id='null' and thisYearId=0; a null field and the literal text null look the same in this
     * output.
     */
    @Override
    public String toString() {
        return "HolidayBean{" +
                "id='" + id + '\'' +
                ", thisYearId=" + thisYearId +
                ", newYearsDays='" + newYearsDays + '\'' +
                ", springFestivals='" + springFestivals + '\'' +
                ", qingMingFestival='" + qingMingFestival + '\'' +
                ", laborDay='" + laborDay + '\'' +
                ", dragonBoatFestival='" + dragonBoatFestival + '\'' +
                ", midAutumnFestival='" + midAutumnFestival + '\'' +
                ", nationalDay='" + nationalDay + '\'' +
                ", holidayDays='" + holidayDays + '\'' +
                '}';
    }
}
