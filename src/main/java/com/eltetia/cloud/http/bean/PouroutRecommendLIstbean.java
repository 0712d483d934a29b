/*
 * Holds a list of user-profile records, each a mutable holder of account, location, profile and
 * status values that are read and written only through plain getters and setters. The outer bean
 * owns the list, and each record is an instance of a non-static inner class, so every record
 * object carries a reference to an outer bean and cannot be created without one. No method
 * computes or checks anything, so values pass in and out unchanged. Fields that are never set keep
 * the Java defaults: null for strings, 0 for int and long, and 0.0 for double.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

/**
 * The only state is the list field, and the constructor sets nothing, so getList returns null
 * until setList is called.
 */
public class PouroutRecommendLIstbean {

    /**
     * setList stores the caller's reference here as is, so records are neither copied nor checked
     * on the way in.
     */
    private List<PouroutRecommendLIst> list;

    /**
     * This class is declared without static, so code outside the outer class must create a record
     * through an enclosing instance, as in outer.new PouroutRecommendLIst(). Only the implicit
     * constructor exists, and it leaves every field at its default.
     */
    public class PouroutRecommendLIst {

        /**
         * isNewUser and accountStatus are plain ints rather than booleans, so any int value can be
         * stored in them. A record that never had them set reads 0.
         */
        private int isNewUser;
        private int accountStatus;
        /**
         * positionTime is kept as raw text and is never parsed or format-checked here, so a caller
         * that compares or sorts these times must parse them itself.
         */
        private String positionTime;
        /**
         * radius is the only double in the record, and it reads 0.0 when unset.
         */
        private double radius;
        private String otherPlatformKey;
        private int otherPlatformType;
        private String clientId;
        private String token;
        /**
         * userId is a long here, while PushFriendBean keeps its user IDs as String, so moving an
         * ID between the two needs String.valueOf in one direction or Long.parseLong in the other.
         * Long.parseLong throws NumberFormatException on text that is not a number.
         */
        private long userId;                    //用户ID
        /**
         * When unset this reads 0, which the listed codes map to the first type, so a missing
         * value cannot be told apart from an explicit 0.
         */
        private int proType;	                    //	专业类型：0商户，1业主，2住户

        /**
         * birthday is held as text with no parsing, so its format is whatever the setter was
         * given.
         */
        private String birthday;	        //出生的年月日
        private String phone;	        //手机号
        private String email;	            //邮箱
        private String password;	        //密码
        private String im_password;	        //IM密码
        /**
         * country, province, city and district are integer codes, not names. A value of 0 is what
         * an unset field holds.
         */
        private int country;	                //国家
        private int sex;	                //性别，1：男，2：女
        private String sentiment;	        //情感状态
        private int isGoodNumber;	        //是否是靓号
        private String code;
        private String head;
        private int province;	                //省
        private int city;	                //市
        private int district;	                //区/县
        private int type;	                    //用户类型
        private int nation;	                //民族
        private int studyRank;	            //学历
        /**
         * RegisterBean also keeps houseNumber as a long, so the value copies between the two
         * without conversion. PushFriendBean keeps userHouseNum as a String, which needs parsing.
         */
        private long houseNumber;	            //户号
        private String idCard;	        //身份证号
        private int isOnline;
        /**
         * The getters and setters for these birthplace fields keep the underscore in the field
         * name, as in getBirthPlace_province.
         */
        private int birthPlace_province;	    //籍贯（省）
        private int birthPlace_city;	        //籍贯（市）
        private int birthPlace_district;        //籍贯（区）
        private int user_ce;
        private String key;
        private String name;

        /**
         * newPassword is stored separately from password, and nothing in this class copies one
         * into the other or compares them.
         */
        private String newPassword;

        /**
         * When unset this reads 0, which by the listed codes is the "not allowed" value.
         */
        private int accessRights;            //发布朋友圈权限0 不可以，1可以
        private int talkToSomeoneStatus;                            //喊话
        /**
         * An unset field reads 0, which is the first listed code.
         */
        private int maritalStatus;              //婚姻状态：0保密，1未婚，2已婚，3离婚
        private String gxqm;                    //个性签名
        /**
         * job is a plain int with no range check, so setJob keeps any value it is given, including
         * values outside the listed codes.
         */
        private int job;                        //职业:1.互联网/IT/通信/电子/硬件 2.电商产品/游戏策划 3.市场/公关/广告/会展 4.采购/贸易/物流/交通 5.金融/律师/建筑咨询/审计 6.其它（0-6）
        private String time;                        //任职时期
        private String position;                    //职位
        /**
         * vestId and isVest are independent fields, and nothing here keeps them consistent with
         * each other.
         */
        private int vestId;

        private int isVest;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getNewPassword() {
            return newPassword;
        }

        public void setNewPassword(String newPassword) {
            this.newPassword = newPassword;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public int getProType() {
            return proType;
        }

        public void setProType(int proType) {
            this.proType = proType;
        }

        public long getHouseNumber() {
            return houseNumber;
        }

        public void setHouseNumber(long houseNumber) {
            this.houseNumber = houseNumber;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getIm_password() {
            return im_password;
        }

        public void setIm_password(String im_password) {
            this.im_password = im_password;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getCountry() {
            return country;
        }

        public void setCountry(int country) {
            this.country = country;
        }

        public String getSentiment() {
            return sentiment;
        }

        public void setSentiment(String sentiment) {
            this.sentiment = sentiment;
        }

        public int getIsGoodNumber() {
            return isGoodNumber;
        }

        public void setIsGoodNumber(int isGoodNumber) {
            this.isGoodNumber = isGoodNumber;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getCity() {
            return city;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public int getNation() {
            return nation;
        }

        public void setNation(int nation) {
            this.nation = nation;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public int getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(int isOnline) {
            this.isOnline = isOnline;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getBirthPlace_province() {
            return birthPlace_province;
        }

        public void setBirthPlace_province(int birthPlace_province) {
            this.birthPlace_province = birthPlace_province;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public int getAccountStatus() {
            return accountStatus;
        }

        public void setAccountStatus(int accountStatus) {
            this.accountStatus = accountStatus;
        }

        public String getPositionTime() {
            return positionTime;
        }

        public void setPositionTime(String positionTime) {
            this.positionTime = positionTime;
        }

        public int getProvince() {
            return province;
        }

        public void setProvince(int province) {
            this.province = province;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public double getRadius() {
            return radius;
        }

        public void setRadius(double radius) {
            this.radius = radius;
        }

        public int getWelcomeInfoStatus() {
            return welcomeInfoStatus;
        }

        public void setWelcomeInfoStatus(int welcomeInfoStatus) {
            this.welcomeInfoStatus = welcomeInfoStatus;
        }

        public String getGraffitiHead() {
            return graffitiHead;
        }

        public void setGraffitiHead(String graffitiHead) {
            this.graffitiHead = graffitiHead;
        }

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public int getBirthPlace_city() {
            return birthPlace_city;
        }

        public void setBirthPlace_city(int birthPlace_city) {
            this.birthPlace_city = birthPlace_city;
        }

        public int getStudyRank() {
            return studyRank;
        }

        public void setStudyRank(int studyRank) {
            this.studyRank = studyRank;
        }

        /**
         * company and the fields after it are declared below some of their accessors, for example
         * getCompany. Java lets a method use a field declared later in the class, so moving these
         * declarations changes nothing.
         */
        private String company;
        private int chatnteractionStatus;                            //私聊
        /**
         * With the codes in this field's comment, an unset field reads 0, which means "yes".
         */
        private int welcomeInfoStatus;                              //欢迎刷，设置0是，1否

        private String graffitiHead;                //涂鸦的头像
        private int homeBlogStatus;                //工作圈状态
        /**
         * todayVisitCount and totalVisitCount are set independently, and nothing here ties today's
         * count to the total.
         */
        private int todayVisitCount;                       //今日访问量
        private int totalVisitCount;                    //累计访问量

        public String getOtherPlatformKey() {
            return otherPlatformKey;
        }

        public void setOtherPlatformKey(String otherPlatformKey) {
            this.otherPlatformKey = otherPlatformKey;
        }

        public int getOtherPlatformType() {
            return otherPlatformType;
        }

        public void setOtherPlatformType(int otherPlatformType) {
            this.otherPlatformType = otherPlatformType;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getUser_ce() {
            return user_ce;
        }

        public void setUser_ce(int user_ce) {
            this.user_ce = user_ce;
        }

        public int getIsNewUser() {
            return isNewUser;
        }

        public void setIsNewUser(int isNewUser) {
            this.isNewUser = isNewUser;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getDistrict() {
            return district;
        }

        public void setDistrict(int district) {
            this.district = district;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getBirthPlace_district() {
            return birthPlace_district;
        }

        public void setBirthPlace_district(int birthPlace_district) {
            this.birthPlace_district = birthPlace_district;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getJob() {
            return job;
        }

        public void setJob(int job) {
            this.job = job;
        }

        public String getGxqm() {
            return gxqm;
        }

        public void setGxqm(String gxqm) {
            this.gxqm = gxqm;
        }

        public int getMaritalStatus() {
            return maritalStatus;
        }

        public void setMaritalStatus(int maritalStatus) {
            this.maritalStatus = maritalStatus;
        }

        public int getHomeBlogStatus() {
            return homeBlogStatus;
        }

        public void setHomeBlogStatus(int homeBlogStatus) {
            this.homeBlogStatus = homeBlogStatus;
        }

        public int getAccessRights() {
            return accessRights;
        }

        public void setAccessRights(int accessRights) {
            this.accessRights = accessRights;
        }

        public int getTalkToSomeoneStatus() {
            return talkToSomeoneStatus;
        }

        public void setTalkToSomeoneStatus(int talkToSomeoneStatus) {
            this.talkToSomeoneStatus = talkToSomeoneStatus;
        }

        public int getChatnteractionStatus() {
            return chatnteractionStatus;
        }

        public void setChatnteractionStatus(int chatnteractionStatus) {
            this.chatnteractionStatus = chatnteractionStatus;
        }

        public int getTodayVisitCount() {
            return todayVisitCount;
        }

        public void setTodayVisitCount(int todayVisitCount) {
            this.todayVisitCount = todayVisitCount;
        }

        public int getTotalVisitCount() {
            return totalVisitCount;
        }

        public void setTotalVisitCount(int totalVisitCount) {
            this.totalVisitCount = totalVisitCount;
        }

        public int getIsVest() {
            return isVest;
        }

        public void setIsVest(int isVest) {
            this.isVest = isVest;
        }

        public int getVestId() {
            return vestId;
        }

        public void setVestId(int vestId) {
            this.vestId = vestId;
        }

    }

    /**
     * This constructor only calls super(), so list stays null. Callers that iterate getList must
     * therefore handle null as well as an empty list.
     */
    public PouroutRecommendLIstbean() {
        super();
    }

    public List<PouroutRecommendLIst> getList() {
        return list;
    }

    /**
     * Because the given reference is stored directly, later changes to that list show through
     * getList, and passing null clears the field.
     */
    public void setList(List<PouroutRecommendLIst> list) {
        this.list = list;
    }

}
