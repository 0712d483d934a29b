/*
 * Wraps a list of detail records in a response that extends BaseResponse and overrides its getData
 * to return the typed list. Each record is the inner NoticeMarriageFindDetailInfo, a mutable bean
 * whose private fields are reached only through getters and setters that store and return values
 * unchanged. data stays null until setData is called, so readers must check for null as well as
 * for an empty list.
 */
package com.eltetia.cloud.http.bean;

import java.util.Date;
import java.util.List;

public class NoticeMarriageFindDetailInfoResponse extends BaseResponse {
	
	private List<NoticeMarriageFindDetailInfo> data;


	@Override
	public List<NoticeMarriageFindDetailInfo> getData() {
		return data;
	}

	public void setData(List<NoticeMarriageFindDetailInfo> data) {
		this.data = data;
	}



	/**
	 * This inner class is not static, so every instance holds a reference to an enclosing response
	 * and is created with response.new NoticeMarriageFindDetailInfo(). Its implicit constructor
	 * takes that enclosing instance as a parameter, so it has no true no-argument constructor for
	 * reflection to call.
	 */
	public class NoticeMarriageFindDetailInfo {



		private int age;



		private String bigImgUrl;



		private String content;



		private int education;



		private String head;



		private int houseNumber;



		private long id;



		private int income;



		private String label;



		private long likeNumber;



		private int locationCity;
		
		

		/**
		 * This getter comes before the proTypeId field it reads; Java lets a method use a field
		 * declared later in the class, so the position changes nothing.
		 */
		public int getProTypeId() {
			return proTypeId;
		}

		public void setProTypeId(int proTypeId) {
			this.proTypeId = proTypeId;
		}

		private int locationDistrict;



		private int locationProvince;



		private int marriage;



		private String matching;



		private String mediumImgUrl;



		private String name;



		private int proTypeId;



		private String proTypeShortName;



		/**
		 * Date objects are mutable, and these getters and setters hand over the same object, so
		 * changing a Date obtained from getRefreshTime, or one passed to setRefreshTime, also
		 * changes this record; copy with new Date(d.getTime()) to keep them apart.
		 */
		private Date refreshTime;



		private Date releaseTime;



		/**
		 * seeNumber and likeNumber are long, so they can pass Integer.MAX_VALUE (2147483647)
		 * without wrapping, which the int fields such as age and stature cannot.
		 */
		private long seeNumber;



		private int sex;



		private String smallImgUrl;



		private int stature;



		private String title;



		private long userId;



		public int getAge() {
			return age;
		}



		public void setAge(int age) {
			this.age = age;
		}



		public String getBigImgUrl() {
			return bigImgUrl;
		}



		public void setBigImgUrl(String bigImgUrl) {
			this.bigImgUrl = bigImgUrl;
		}



		public String getContent() {
			return content;
		}



		public void setContent(String content) {
			this.content = content;
		}



		public int getEducation() {
			return education;
		}



		public void setEducation(int education) {
			this.education = education;
		}



		public String getHead() {
			return head;
		}



		public void setHead(String head) {
			this.head = head;
		}



		public int getHouseNumber() {
			return houseNumber;
		}



		public void setHouseNumber(int houseNumber) {
			this.houseNumber = houseNumber;
		}



		public long getId() {
			return id;
		}



		public void setId(long id) {
			this.id = id;
		}



		public int getIncome() {
			return income;
		}



		public void setIncome(int income) {
			this.income = income;
		}



		public String getLabel() {
			return label;
		}



		public void setLabel(String label) {
			this.label = label;
		}



		public long getLikeNumber() {
			return likeNumber;
		}



		public void setLikeNumber(long likeNumber) {
			this.likeNumber = likeNumber;
		}



		public int getLocationCity() {
			return locationCity;
		}



		public void setLocationCity(int locationCity) {
			this.locationCity = locationCity;
		}



		public int getLocationDistrict() {
			return locationDistrict;
		}



		public void setLocationDistrict(int locationDistrict) {
			this.locationDistrict = locationDistrict;
		}



		public int getLocationProvince() {
			return locationProvince;
		}



		public void setLocationProvince(int locationProvince) {
			this.locationProvince = locationProvince;
		}



		public int getMarriage() {
			return marriage;
		}



		public void setMarriage(int marriage) {
			this.marriage = marriage;
		}



		public String getMatching() {
			return matching;
		}



		public void setMatching(String matching) {
			this.matching = matching;
		}



		public String getMediumImgUrl() {
			return mediumImgUrl;
		}



		public void setMediumImgUrl(String mediumImgUrl) {
			this.mediumImgUrl = mediumImgUrl;
		}



		public String getName() {
			return name;
		}



		public void setName(String name) {
			this.name = name;
		}



		public String getProTypeShortName() {
			return proTypeShortName;
		}



		public void setProTypeShortName(String proTypeShortName) {
			this.proTypeShortName = proTypeShortName;
		}



		public Date getRefreshTime() {
			return refreshTime;
		}



		public void setRefreshTime(Date refreshTime) {
			this.refreshTime = refreshTime;
		}



		public Date getReleaseTime() {
			return releaseTime;
		}



		public void setReleaseTime(Date releaseTime) {
			this.releaseTime = releaseTime;
		}



		public long getSeeNumber() {
			return seeNumber;
		}



		public void setSeeNumber(long seeNumber) {
			this.seeNumber = seeNumber;
		}



		public int getSex() {
			return sex;
		}



		public void setSex(int sex) {
			this.sex = sex;
		}



		public String getSmallImgUrl() {
			return smallImgUrl;
		}



		public void setSmallImgUrl(String smallImgUrl) {
			this.smallImgUrl = smallImgUrl;
		}



		public int getStature() {
			return stature;
		}



		public void setStature(int stature) {
			this.stature = stature;
		}



		public String getTitle() {
			return title;
		}



		public void setTitle(String title) {
			this.title = title;
		}



		public long getUserId() {
			return userId;
		}



		public void setUserId(long userId) {
			this.userId = userId;
		}
	}


}
