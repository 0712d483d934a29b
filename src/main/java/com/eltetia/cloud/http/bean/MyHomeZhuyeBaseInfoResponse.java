/*
 * Holds one user's profile and home-page flags as a flat set of fields with plain getters and
 * setters; each accessor reads or writes only its own field. Extending RealmObject lets Realm
 * store instances as a table whose columns are the non-ignored fields, and implementing
 * Serializable lets the same object go through Java serialization. Most fields are int codes whose
 * meaning, where given, is in the field or setter docs. No setter validates or converts, so any
 * int or long is stored exactly as passed. No field is derived from another, so the order of
 * setter calls does not matter.
 */
package com.eltetia.cloud.http.bean;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.io.Serializable;

public class MyHomeZhuyeBaseInfoResponse extends RealmObject implements Serializable {

    /**
     * Stored as a long, so ids beyond the int range are kept intact, and a new instance reports 0
     * until setUserId is called.
     */
    private long userId;
    /**
     * These four int codes have no encoding given in this class and are returned unchanged.
     * membershipLevel and memberLevel are separate columns, so setting one leaves the other as it
     * was.
     */
    private int accessRights;
    private int membershipLevel;
    private int memberLevel;
    private int graffitiStatus;
    /**
     * Like name and spokesmanName, this String is null on a new instance until its setter runs, so
     * readers must handle null.
     */
    private String head;
    /**
     * 是否会员，1表示是会员，0表示非会员
     */
    private int proType;
    /**
     * A long like userId, so large values are kept without truncation.
     */
    private long houseNumber;
    private String name;
    /**
     * 性别  1为男性 2为女性
     */
    private int sex;

    /**
     * 是否是新用户 1表示 新用户 0表示老用户
     */
    private int isNewUser;
    /**
     * welcomeInfoStatus, isFriend and flag have no encoding given here, and each reads 0 on a new
     * instance.
     */
    private int welcomeInfoStatus;
    private int isFriend;
    private int flag;

    /**
     * 博客权限  0为正常  1为禁止
     */
    private int blogQualifications;

    /**
     * 邀约社工作权限
     */
    private int workQualifications;

    /**
     * 原会员等级  1表示会员且非超级大咖，2表示非会员非超级大咖，3表示非会员超级大咖，4表示非会员非超级大咖但有40个以上关注者
     */
    private int oldMembershipLevel;

    /**
     * 发起者会员等级 0表示普通用户 1是普通会员，2是钻石用户，3是尊享用户
     */
    private int initiatorMembershipLevel;

    /**
     * garden, livingRoom, homeStore and storageRoom are independent ints with no range check, so a
     * setter accepts negative values as readily as positive ones.
     */
    private int garden;
    private int livingRoom;
    private int homeStore;
    private int storageRoom;
    /**
     * Realm takes column names from field names, so renaming this or any other persisted field
     * changes the stored schema and needs a Realm migration.
     */
    private int user_ce;

    /**
     * 开关灯 是否有提示消息 0表示无，1表示有
     */
    private int switchLamp;


    /**
     * 是否关注，0表示未关注1表示已关注
     */
    private int isFollow;

    /**
     * 关注总量
     */
    private long followCounts;

    /**
     * 标记号
     */
    private int flagByAndroid;
    private int flagByAndroidJisu;//极速
    private int flagByAndroidTx;//腾讯最新
    private int flagByAndroidJisuTx;//腾讯极速最新

    private int isGoodNumber;//1标记为靓号  0不是靓号

    @Ignore
    private int purseCashOutStatus;//1表示该用户有摇钱暑 0表示该用户没有摇钱树

    /**
     * 新访问总量
     */
    private long totalVisitCount;

    /**
     * The spelling of this name is shared by its getter, its setter and the Realm column, so all
     * three must change together.
     */
    private int chatnteractionStatus;//魅力文化墙 1表示有，0表示无

    /**
     * These fourteen ints form seven pairs, each with a plain and a Jisu variant, alongside the
     * four flagByAndroid fields above. The setter docs give a meaning for 0 and 1, but nothing
     * here rejects other values.
     */
    private int flagByAndroidBd;
    private int flagByAndroidJisuBd;
    private int flagByAndroid360;
    private int flagByAndroidJisu360;
    private int flagByAndroidAl;
    private int flagByAndroidJisuAl;
    private int flagByAndroidXm;
    private int flagByAndroidJisuXm;
    private int flagByAndroidHw;
    private int flagByAndroidJisuHw;
    private int flagByAndroidVivo;
    private int flagByAndroidJisuVivo;
    private int flagByAndroidOppo;
    private int flagByAndroidJisuOppo;

    private int videoshootType;//yaokantype  1表示有摇看  0表示没有摇看
    /**
     * This is the only field the constructor assigns.
     */
    private int advertStatusByAndroid;
    /**
     * No encoding is given for this code in this class, and it defaults to 0.
     */
    private int shopFloorStatus;
    /**
     * Null on a new instance until setSpokesmanName runs.
     */
    private String spokesmanName;
    private int isSpokesman;//官方公告使用  1表示是发言人   0表示是官方公告
    /**
     * Realm needs a public no-argument constructor to create instances when loading rows, so
     * removing this one or giving it parameters breaks reads from a Realm.
     */
    public MyHomeZhuyeBaseInfoResponse(){
        // 0 is also Java's default for an int, so a new instance reports advertStatusByAndroid as
        // 0 whether or not this line runs.
        advertStatusByAndroid = 0;
    }


    /**
     * 标记号
     *
     * @return
     */

    public int getFlagByAndroidTx() {
        return flagByAndroidTx;
    }

    /**
     * 标记号
     *
     * @param flagByAndroidTx 安卓过审最新改为腾讯渠道  0为正常  1为禁止 只有开关出现红包，语音 此值才有用
     */
    public void setFlagByAndroidTx(int flagByAndroidTx) {
        this.flagByAndroidTx = flagByAndroidTx;
    }

    /**
     * 极速标记号
     *
     * @return
     */
    public int getFlagByAndroidJisuTx() {
        return flagByAndroidJisuTx;
    }


    /**
     * 极速标记号
     *
     * @param flagByAndroidJisuTx 安卓极速过审最新改为腾讯渠道  0为正常  1为禁止 只有开关出现红包，语音 此值才有用
     */
    public void setFlagByAndroidJisuTx(int flagByAndroidJisuTx) {
        this.flagByAndroidJisuTx = flagByAndroidJisuTx;
    }


    /**
     * 极速标记号
     *
     * @return
     */
    public int getFlagByAndroidJisu() {
        return flagByAndroidJisu;
    }

    /**
     * 极速标记号
     *
     * @param flagByAndroidJisu 安卓极速渠道过审 0为正常  1为禁止 只有开关出现红包，语音 此值才有用
     */
    public void setFlagByAndroidJisu(int flagByAndroidJisu) {
        this.flagByAndroidJisu = flagByAndroidJisu;
    }



    /**
     * 百度标记号
     *
     * @return
     */
    public int getFlagByAndroidBd() {
        return flagByAndroidBd;
    }

    /**
     * 百度标记号
     *
     * @param flagByAndroidBd 安卓百度渠道过审 0为正常  1为禁止 只有开关出现红包，语音 此值才有用
     */
    public void setFlagByAndroidBd(int flagByAndroidBd) {
        this.flagByAndroidBd = flagByAndroidBd;
    }

    /**
     * 百度极速标记号
     *
     * @return
     */
    public int getFlagByAndroidJisuBd() {
        return flagByAndroidJisuBd;
    }

    /**
     * 百度极速标记号
     *
     * @param flagByAndroidJisuBd 安卓百度极速渠道过审 0为正常  1为禁止 只有开关出现红包，语音 此值才有用
     */
    public void setFlagByAndroidJisuBd(int flagByAndroidJisuBd) {
        this.flagByAndroidJisuBd = flagByAndroidJisuBd;
    }


    /**
     * 360标记号
     *
     * @return
     */
    public int getFlagByAndroid360() {
        return flagByAndroid360;
    }

    /**
     * 360标记号
     *
     * @param flagByAndroid360 安卓360渠道过审 0为正常  1为禁止 只有开关出现红包，语音 此值才有用
     */
    public void setFlagByAndroid360(int flagByAndroid360) {
        this.flagByAndroid360 = flagByAndroid360;
    }

    /**
     * 360极速标记号
     *
     * @return
     */
    public int getFlagByAndroidJisu360() {
        return flagByAndroidJisu360;
    }

    /**
     * 360极速标记号
     *
     * @param flagByAndroidJisu360 安卓360极速渠道过审 0为正常  1为禁止 只有开关出现红包，语音 此值才有用
     */
    public void setFlagByAndroidJisu360(int flagByAndroidJisu360) {
        this.flagByAndroidJisu360 = flagByAndroidJisu360;
    }

    /**
     * 阿里标记号
     *
     * @return
     */
    public int getFlagByAndroidAl() {
        return flagByAndroidAl;
    }

    /**
     * 阿里标记号
     *
     * @param flagByAndroidAl 安卓阿里过审 0为正常  1为禁止 只有开关出现红包，语音 此值才有用
     */
    public void setFlagByAndroidAl(int flagByAndroidAl) {
        this.flagByAndroidAl = flagByAndroidAl;
    }

    /**
     * 阿里极速标记号
     *
     * @return
     */
    public int getFlagByAndroidJisuAl() {
        return flagByAndroidJisuAl;
    }

    /**
     * 阿里极速标记号
     *
     * @param flagByAndroidJisuAl 安卓阿里极速渠道过审 0为正常  1为禁止 只有开关出现红包，语音 此值才有用
     */
    public void setFlagByAndroidJisuAl(int flagByAndroidJisuAl) {
        this.flagByAndroidJisuAl = flagByAndroidJisuAl;
    }

    /**
     * 小米标记号
     *
     * @return
     */
    public int getFlagByAndroidXm() {
        return flagByAndroidXm;
    }

    /**
     * 小米标记号
     *
     * @param flagByAndroidXm 安卓小米过审 0为正常  1为禁止 只有开关出现红包，语音 此值才有用
     */
    public void setFlagByAndroidXm(int flagByAndroidXm) {
        this.flagByAndroidXm = flagByAndroidXm;
    }

    /**
     * 小米极速标记号
     *
     * @return
     */
    public int getFlagByAndroidJisuXm() {
        return flagByAndroidJisuXm;
    }

    /**
     * 小米极速标记号
     *
     * @param flagByAndroidJisuXm 安卓小米极速渠道过审 0为正常  1为禁止 只有开关出现红包，语音 此值才有用
     */
    public void setFlagByAndroidJisuXm(int flagByAndroidJisuXm) {
        this.flagByAndroidJisuXm = flagByAndroidJisuXm;
    }

    /**
     * 华为标记号
     *
     * @return
     */
    public int getFlagByAndroidHw() {
        return flagByAndroidHw;
    }

    /**
     * 华为标记号
     *
     * @param flagByAndroidHw 安卓华为过审 0为正常  1为禁止 只有开关出现红包，语音 此值才有用
     */
    public void setFlagByAndroidHw(int flagByAndroidHw) {
        this.flagByAndroidHw = flagByAndroidHw;
    }

    /**
     * 华为极速标记号
     *
     * @return
     */
    public int getFlagByAndroidJisuHw() {
        return flagByAndroidJisuHw;
    }

    /**
     * 华为极速标记号
     *
     * @param flagByAndroidJisuHw 安卓华为极速渠道过审 0为正常  1为禁止 只有开关出现红包，语音 此值才有用
     */
    public void setFlagByAndroidJisuHw(int flagByAndroidJisuHw) {
        this.flagByAndroidJisuHw = flagByAndroidJisuHw;
    }


    /**
     * Vivo标记号
     *
     * @return
     */
    public int getFlagByAndroidVivo() {
        return flagByAndroidVivo;
    }

    /**
     * Vivo标记号
     *
     * @param flagByAndroidVivo 安卓Vivo过审 0为正常  1为禁止 只有开关出现红包，语音 此值才有用
     */
    public void setFlagByAndroidVivo(int flagByAndroidVivo) {
        this.flagByAndroidVivo = flagByAndroidVivo;
    }


    /**
     * Vivo极速标记号
     *
     * @return
     */
    public int getFlagByAndroidJisuVivo() {
        return flagByAndroidJisuVivo;
    }

    /**
     * Vivo极速标记号
     *
     * @param flagByAndroidJisuVivo 安卓Vivo极速渠道过审 0为正常  1为禁止 只有开关出现红包，语音 此值才有用
     */
    public void setFlagByAndroidJisuVivo(int flagByAndroidJisuVivo) {
        this.flagByAndroidJisuVivo = flagByAndroidJisuVivo;
    }


    /**
     * OPPO标记号
     *
     * @return
     */
    public int getFlagByAndroidOppo() {
        return flagByAndroidOppo;
    }

    /**
     * OPPO标记号
     *
     * @param flagByAndroidOppo 安卓OPPO过审 0为正常  1为禁止 只有开关出现红包，语音 此值才有用
     */
    public void setFlagByAndroidOppo(int flagByAndroidOppo) {
        this.flagByAndroidOppo = flagByAndroidOppo;
    }

    /**
     * OPPO极速标记号
     *
     * @return
     */
    public int getFlagByAndroidJisuOppo() {
        return flagByAndroidJisuOppo;
    }

    /**
     * OPPO极速标记号
     *
     * @param flagByAndroidJisuOppo 安卓OPPO极速渠道过审 0为正常  1为禁止 只有开关出现红包，语音 此值才有用
     */
    public void setFlagByAndroidJisuOppo(int flagByAndroidJisuOppo) {
        this.flagByAndroidJisuOppo = flagByAndroidJisuOppo;
    }


    /**
     * 博客权限
     *
     * @return
     */
    public int getBlogQualifications() {
        return blogQualifications;
    }


    /**
     * 博客权限
     *
     * @param blogQualifications 博客权限  ，0表示正常，1表示此功能被禁止
     */
    public void setBlogQualifications(int blogQualifications) {
        this.blogQualifications = blogQualifications;
    }

    /**
     * 邀约社工作权限
     *
     * @return
     */
    public int getWorkQualifications() {
        return workQualifications;
    }

    /**
     * 邀约社工作权限
     *
     * @param workQualifications 邀约社工作权限  ，0表示全部都有权限 1表示和我合作按钮不可点击,2表示和我合作按钮 和同城按钮都不可点击
     */
    public void setWorkQualifications(int workQualifications) {
        this.workQualifications = workQualifications;
    }

    /**
     * 原会员等级
     *
     * @return
     */
    public int getOldMembershipLevel() {
        return oldMembershipLevel;
    }

    /**
     * 原会员等级
     *
     * @param oldMembershipLevel 1表示会员且非超级大咖，2表示非会员非超级大咖，3表示非会员超级大咖，4表示非会员非超级大咖但有40个以上关注者
     */
    public void setOldMembershipLevel(int oldMembershipLevel) {
        this.oldMembershipLevel = oldMembershipLevel;
    }

    /**
     * 发起者会员等级
     *
     * @return
     */
    public int getInitiatorMembershipLevel() {
        return initiatorMembershipLevel;
    }

    /**
     * 发起者会员等级
     *
     * @param initiatorMembershipLevel 0表示普通用户 1是普通会员，2是钻石用户，3是尊享用户
     */
    public void setInitiatorMembershipLevel(int initiatorMembershipLevel) {
        this.initiatorMembershipLevel = initiatorMembershipLevel;
    }

    /**
     * Returns the stored code unchanged; no other method reads or sets it.
     */
    public int getShopFloorStatus() {
        return shopFloorStatus;
    }

    public void setShopFloorStatus(int shopFloorStatus) {
        this.shopFloorStatus = shopFloorStatus;
    }

    /**
     * May return null if the setter was never called or was given null.
     */
    public String getSpokesmanName() {
        return spokesmanName;
    }

    public void setSpokesmanName(String spokesmanName) {
        this.spokesmanName = spokesmanName;
    }

    /**
     * Returns the raw int; the field comment describes 1 and 0, and any other stored value passes
     * through as is.
     */
    public int getIsSpokesman() {
        return isSpokesman;
    }

    public void setIsSpokesman(int isSpokesman) {
        this.isSpokesman = isSpokesman;
    }

    /**
     * Reads the field with the same spelling as its name, so callers must use this exact method
     * name.
     */
    public int getChatnteractionStatus() {
        return chatnteractionStatus;
    }

    public void setChatnteractionStatus(int chatnteractionStatus) {
        this.chatnteractionStatus = chatnteractionStatus;
    }

    /**
     * The field is not persisted, so on an object fetched from a Realm this returns 0 unless
     * setPurseCashOutStatus was called on that same instance.
     */
    public int getPurseCashOutStatus() {
        return purseCashOutStatus;
    }

    /**
     * The value lives only on this Java object and in its serialized form, and it is never written
     * to the Realm table.
     */
    public void setPurseCashOutStatus(int purseCashOutStatus) {
        this.purseCashOutStatus = purseCashOutStatus;
    }

    /**
     * A long, so a visit total such as 3000000000, above the int maximum of 2147483647, comes back
     * intact.
     */
    public long getTotalVisitCount() {
        return totalVisitCount;
    }

    public void setTotalVisitCount(long totalVisitCount) {
        this.totalVisitCount = totalVisitCount;
    }

    /**
     * 标记号
     *
     * @return
     */
    public int getFlagByAndroid() {
        return flagByAndroid;
    }

    /**
     * 标记号
     *
     * @param flagByAndroid 安卓过审 0为正常  1为禁止 只有开关出现红包，语音 此值才有用
     */
    public void setFlagByAndroid(int flagByAndroid) {
        this.flagByAndroid = flagByAndroid;
    }


    /**
     * 是否靓号
     *
     * @return
     */
    public int getIsGoodNumber() {
        return isGoodNumber;
    }

    /**
     * 是否靓号
     *
     * @param isGoodNumber isGoodNumber 1标记为靓号  0不是靓号
     */
    public void setIsGoodNumber(int isGoodNumber) {
        this.isGoodNumber = isGoodNumber;
    }

    /**
     * 标记
     *
     * @return
     */
    public int getUser_ce() {
        // Returns the raw code; the setter doc lists 0, 1 and 2, and other values are stored and
        // returned unchanged.
        return user_ce;
    }

    /**
     * @param user_ce 用户属性    1为正厅  2 为测试  ,0 为不显示
     */
    public void setUser_ce(int user_ce) {
        this.user_ce = user_ce;
    }

    /**
     * 开关灯
     *
     * @return
     */
    public int getSwitchLamp() {
        return switchLamp;
    }

    /**
     * 开关灯
     *
     * @param switchLamp 是否有提示消息 0表示无，1表示有
     */
    public void setSwitchLamp(int switchLamp) {
        this.switchLamp = switchLamp;
    }

    /**
     * 是否关注
     *
     * @return
     */
    public int getIsFollow() {
        return isFollow;
    }

    /**
     * 是否关注
     *
     * @param isFollow 是否关注  0表示未关注1表示已关注
     */
    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * 关注总量
     *
     * @return
     */
    public long getFollowCounts() {
        // A long like totalVisitCount, so large follower totals are not truncated.
        return followCounts;
    }

    /**
     * 关注总量
     *
     * @param followCounts
     */
    public void setFollowCounts(long followCounts) {
        this.followCounts = followCounts;
    }

    /**
     * 用户Id
     *
     * @return
     */
    public long getUserId() {
        return userId;
    }

    /**
     * 用户Id
     *
     * @param userId
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * accessRights has no encoding given in this class, so callers decide what each value means.
     */
    public int getAccessRights() {
        return accessRights;
    }

    public void setAccessRights(int accessRights) {
        this.accessRights = accessRights;
    }

    public int getMembershipLevel() {
        return membershipLevel;
    }

    public void setMembershipLevel(int membershipLevel) {
        this.membershipLevel = membershipLevel;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getGraffitiStatus() {
        return graffitiStatus;
    }

    public void setGraffitiStatus(int graffitiStatus) {
        this.graffitiStatus = graffitiStatus;
    }

    /**
     * Returns the raw int; the field comment gives 1 and 0, and any other value passes through
     * without mapping.
     */
    public int getProType() {
        return proType;
    }

    public void setProType(int proType) {
        this.proType = proType;
    }

    /**
     * Returns the long exactly as stored, with 0 on a new instance.
     */
    public long getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(long houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getName() {
        return name;
    }

    /**
     * Accepts null and stores it as is, since there is no check here.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Per the field comment, 1 and 2 are the documented values; a new instance reports 0, which is
     * neither, until setSex runs.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * The field comment documents 1 and 0, and a new instance reports 0.
     */
    public int getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public int getWelcomeInfoStatus() {
        return welcomeInfoStatus;
    }

    public void setWelcomeInfoStatus(int welcomeInfoStatus) {
        this.welcomeInfoStatus = welcomeInfoStatus;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    /**
     * flag is distinct from the flagByAndroid family, and setting one does not touch the others.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getGarden() {
        return garden;
    }

    public void setGarden(int garden) {
        this.garden = garden;
    }

    public int getLivingRoom() {
        return livingRoom;
    }

    public void setLivingRoom(int livingRoom) {
        this.livingRoom = livingRoom;
    }

    public int getHomeStore() {
        return homeStore;
    }

    public void setHomeStore(int homeStore) {
        this.homeStore = homeStore;
    }

    public int getStorageRoom() {
        return storageRoom;
    }

    public void setStorageRoom(int storageRoom) {
        this.storageRoom = storageRoom;
    }


    /**
     * The field comment gives 1 and 0; no check stops other values.
     */
    public int getVideoshootType() {
        return videoshootType;
    }

    public void setVideoshootType(int videoshootType) {
        this.videoshootType = videoshootType;
    }

    /**
     * Reports 0 on a new instance because of the constructor, until setAdvertStatusByAndroid is
     * called.
     */
    public int getAdvertStatusByAndroid() {
        return advertStatusByAndroid;
    }

    /**
     * Overrides the 0 written by the constructor, and a later call replaces the earlier value.
     */
    public void setAdvertStatusByAndroid(int advertStatusByAndroid) {
        this.advertStatusByAndroid = advertStatusByAndroid;
    }
}
