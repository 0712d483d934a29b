/*
 * Holds a set of calendar-related values, all as Strings: a gregorian and a lunar date-time, the
 * lunar year, month and day parts, and many named text entries. Each field has a matching getter
 * and setter that only stores and returns it, so no date parsing or conversion happens here, and
 * unset fields stay null.
 */
package com.eltetia.cloud.http.bean;

public class AlmancBean {
	/**
	 * The fields have package access, so code in this package can read or write them without the
	 * accessors.
	 */
	String gregorianDatetime;
	String lunarDatetime;
	/**
	 * lYear, lMonth and lDay are separate from lunarDatetime, so setting one does not update the
	 * others.
	 */
	String lYear;
	String lMonth;
	String lDay;
	String tianGanDiZhiYear;
	String tianGanDiZhiMonth;
	String tianGanDiZhiDay;
	String pengZu;
	String xingEast;
	String moonName;
	String wuXingNaYear;
	String wuXingNaMonth;
	String wuXingNaDay;
	String wuXingJiaZi;
	String chong;
	String taiShen;
	String ji;
	String yi;
	String travelFar;
	String dressing;
	String party;
	String partner;
	String friends;
	/**
	 * The accessors are in a different order from the fields, but each pair reads and writes only
	 * its own field.
	 */
	public String getFriends() {
		return friends;
	}
	public void setFriends(String friends) {
		this.friends = friends;
	}
	public String getPartner() {
		return partner;
	}
	public void setPartner(String partner) {
		this.partner = partner;
	}
	public String getParty() {
		return party;
	}
	public void setParty(String party) {
		this.party = party;
	}
	public String getDressing() {
		return dressing;
	}
	public void setDressing(String dressing) {
		this.dressing = dressing;
	}
	public String getTravelFar() {
		return travelFar;
	}
	public void setTravelFar(String travelFar) {
		this.travelFar = travelFar;
	}
	public String getGregorianDatetime() {
		return gregorianDatetime;
	}
	public void setGregorianDatetime(String gregorianDatetime) {
		this.gregorianDatetime = gregorianDatetime;
	}
	public String getLunarDatetime() {
		return lunarDatetime;
	}
	public void setLunarDatetime(String lunarDatetime) {
		this.lunarDatetime = lunarDatetime;
	}

	/**
	 * yi and ji are stored separately, and nothing here checks them against each other or against
	 * the date fields.
	 */
	public String getYi() {
		return yi;
	}
	public void setYi(String yi) {
		this.yi = yi;
	}
	public String getJi() {
		return ji;
	}
	public void setJi(String ji) {
		this.ji = ji;
	}
	public String getTaiShen() {
		return taiShen;
	}
	public void setTaiShen(String taiShen) {
		this.taiShen = taiShen;
	}
	public String getChong() {
		return chong;
	}
	public void setChong(String chong) {
		this.chong = chong;
	}
	public String getWuXingJiaZi() {
		return wuXingJiaZi;
	}
	public void setWuXingJiaZi(String wuXingJiaZi) {
		this.wuXingJiaZi = wuXingJiaZi;
	}
	public String getWuXingNaYear() {
		return wuXingNaYear;
	}
	public void setWuXingNaYear(String wuXingNaYear) {
		this.wuXingNaYear = wuXingNaYear;
	}
	public String getWuXingNaMonth() {
		return wuXingNaMonth;
	}
	public void setWuXingNaMonth(String wuXingNaMonth) {
		this.wuXingNaMonth = wuXingNaMonth;
	}
	public String getWuXingNaDay() {
		return wuXingNaDay;
	}
	public void setWuXingNaDay(String wuXingNaDay) {
		this.wuXingNaDay = wuXingNaDay;
	}
	public String getMoonName() {
		return moonName;
	}
	public void setMoonName(String moonName) {
		this.moonName = moonName;
	}
	public String getXingEast() {
		return xingEast;
	}
	public void setXingEast(String xingEast) {
		this.xingEast = xingEast;
	}
	public String getPengZu() {
		return pengZu;
	}
	public void setPengZu(String pengZu) {
		this.pengZu = pengZu;
	}
	public String getTianGanDiZhiYear() {
		return tianGanDiZhiYear;
	}
	public void setTianGanDiZhiYear(String tianGanDiZhiYear) {
		this.tianGanDiZhiYear = tianGanDiZhiYear;
	}
	public String getTianGanDiZhiMonth() {
		return tianGanDiZhiMonth;
	}
	public void setTianGanDiZhiMonth(String tianGanDiZhiMonth) {
		this.tianGanDiZhiMonth = tianGanDiZhiMonth;
	}
	public String getTianGanDiZhiDay() {
		return tianGanDiZhiDay;
	}
	public void setTianGanDiZhiDay(String tianGanDiZhiDay) {
		this.tianGanDiZhiDay = tianGanDiZhiDay;
	}
	/**
	 * The accessor names keep the field's lowercase l right after get and set, so bean tools that
	 * strip the prefix see the property as lYear.
	 */
	public String getlYear() {
		return lYear;
	}
	public void setlYear(String lYear) {
		this.lYear = lYear;
	}
	public String getlMonth() {
		return lMonth;
	}
	public void setlMonth(String lMonth) {
		this.lMonth = lMonth;
	}
	public String getlDay() {
		return lDay;
	}
	public void setlDay(String lDay) {
		this.lDay = lDay;
	}

}
