/*
 * Stores small app settings and per-user flags in Android SharedPreferences files, plus one cached
 * object loaded from Realm. Most members are static getter and setter pairs: each opens a named
 * preferences file, reads with a fallback default, or writes through a synchronous commit, and
 * many use a user id as the key so each account keeps its own entry. Instance methods are reached
 * through getInstance; they keep login data in the BASE_INFO file and cache the home-info object
 * until setMaininfo clears it. getMsgNoticeStateAll combines a stored switch with a stored
 * hour:minute window checked against the current local time.
 */
package com.eltetia.cloud.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.http.bean.BlogTagListBean;
import com.eltetia.cloud.http.bean.IdentityTagListinfo;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.http.bean.WelcomeImg;

import io.realm.Realm;

import java.util.Calendar;
import java.util.List;

/**
 * Has no constructor logic; static members can be used directly, while the login, Realm-cache and
 * group-member methods need the object returned by getInstance.
 */
public class SharedPreferencesControl {

    /**
     * Singleton holder, filled on the first getInstance call and reused after that; it is the only
     * place the cached maininfo lives.
     */
    public static SharedPreferencesControl instance = null;
    /**
     * Default preferences cached by getPreference on first use; later calls reuse it and ignore
     * the Context they pass.
     */
    public static SharedPreferences mPreference = null;

    /**
     * Name of the preferences file that keeps the per-user publish-video marker string.
     */
    private static String Publishvideo = "Publishvideo";
    /**
     * Name of the file holding each user's step mode, keyed by user id.
     */
    private static String stepmodel = "stepmodel";

    /**
     * File name for the store id, which is read and written under the fixed key "store".
     */
    private static String storeids = "";

    private static String homeStore = "";
    private static String livingRoom = "";
    private static String storageRoom = "";
    private static String layoutState = "";
    private static String redpacket = "";
    // 用户登录信息
    private String base_info = "BASE_INFO";
    /**
     * These instance fields are key names inside the BASE_INFO file, which every login-related
     * instance method opens.
     */
    private String clientId = "clientId";
    private String token = "token";
    private String userAngent = "userAngent";
    private String qiniu_token = "qiniu_token";
    private String myId = "myId";
    private String guideTag = "isGuide";
    private String welcomeTag = "welcomeTag";
    private String isLogin = "isLogin";
    private String stateCode = "state_code";
    private String loginType = "login_type";
    private String loginTypeAccount = "login_type_account";
    /**
     * Key for the wallet flag; it is stored in the BASE_INFO file, not in a file of its own.
     */
    private static String BASE_WALLET_TAG = "base_wallet_tag";
    /**
     * File name for the pull flag, kept under the key "pull".
     */
    private static String pullState = "PullState";
    private static String showwelcomevideo = "";
    private static String firstshowvideo = "";
    /**
     * FIRST_SHOW names the file and IS_SHOWING is the boolean key inside it, used by saveFirstInfo
     * and getFirstInfo.
     */
    private static String FIRST_SHOW = "FIRST_SHOW";
    private static String IS_SHOWING = "is_showed";
    private static String tveveryvideo = "tveveryvideo";
    private static String everyvideo = "everyvideo";
    //聊天列表开关
    private static String MAIN_MSG_SETTING = "main_msg_setting";
    /**
     * Keys inside the MAIN_MSG_SETTING file; all chat notification switches and the quiet-time
     * strings share that one file.
     */
    private static String MAIN_NEW_MSG_NOTICE = "main_new_msg_notice";
    private static String MAIN_MSG_CONTENT_STATE = "main_msg_content_state";
    private static String MAIN_MSG_NOTICE_STATE = "main_msg_notice_state";
    private static String MAIN_MSG_NOTICE_TIME_START = "main_msg_notice_state_start";
    private static String MAIN_MSG_NOTICE_TIME_END = "main_msg_notice_state_end";
    private static String MAIN_MSG_NOTICE_VOICE = "main_msg_notice_voice";
    private static String MAIN_MSG_NOTICE_VIBRATE = "main_msg_notice_vibrate";
    //群成员昵称是否显示
    private static String CHAT_GROUP_USERNAME_TAG = "chat_group_user_name_show_tag";
    /**
     * Used both as file name and key by getBusinessid and setBusinessid.
     */
    private static String Businessids = "";
    /**
     * tbCount names the file and is also the key of the count; tbStep and tbTime are two more int
     * keys in that same file.
     */
    private static String tbCount = "tbcount";
    private static String tbStep = "tbStep";
    private static String tbTime = "tbTime";
    private static String MAIN_GROUP_MSG_SETTING = "main_group_msg_setting";
    /**
     * CLOUD_BOT names the file; the two speaker keys inside it hold the chosen voice and its
     * display name.
     */
    private static String CLOUD_BOT = "cloud_bot";
    private static String CLOUD_BOT_SPEECKER = "cloud_bot_speecker";
    private static String CLOUD_BOT_SPEECKER_NAME = "cloud_bot_speecker_name";

    /**
     * Creates the singleton on first call and returns the same object after that, so the maininfo
     * cache is shared by all callers.
     */
    public static SharedPreferencesControl getInstance() {
        if (null == instance) {
            instance = new SharedPreferencesControl();
        }
        return instance;
    }

    //步数模式
    public static int getStepModel(String userid,Context context) {
        // Each user id is its own key in the stepmodel file; a user who never saved a mode gets 1.
        return context.getSharedPreferences(stepmodel, Context.MODE_PRIVATE).getInt(userid, 1);
    }

    public static void setStepModel(String userid, Context context, int stepmodelnum) {
        // commit writes to disk before returning, so a read right after this call sees the new
        // value; every setter in this class writes with commit.
        context.getSharedPreferences(stepmodel, Context.MODE_PRIVATE).edit().putInt(userid, stepmodelnum).commit();
    }

    private static String openchidren = "openchidren";
    private static String chidrentime = "chidrentime";
    private static String chidrentimefinish = "chidrentimefinish";
    private static String openchidrentip = "openchidrentip";
    private static String allfansnum = "";
    private static String giftfriendid = "giftfriendid";
    private static String isFriends = "";
    private static String isAttention = "";
    private static String hourlyid = "hourly";
    private static String newred = "newred";
    /**
     * File name for the floor value, stored under the key "inputFloor".
     */
    private static String inputFloors = "inputFloors";

    public static int getinputFloor(Context context) {
        // Returns 0 when no floor has been saved or after cleaninputFloor.
        return context.getSharedPreferences(inputFloors, Context.MODE_PRIVATE).getInt("inputFloor", 0);
    }

    public static void setinputFloor(Context context, int inputFloor) {
        context.getSharedPreferences(inputFloors, Context.MODE_PRIVATE).edit().putInt("inputFloor", inputFloor).commit();
    }

    /**
     * Clearing removes every key in the inputFloors file; only "inputFloor" is written there by
     * this class.
     */
    public static void cleaninputFloor(Context context) {
        context.getSharedPreferences(inputFloors, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static List<IdentityTagListinfo.Identitytaginfo> getCommunityTag(Context context, String communityid) {
        // Each community id is a key in the "communitytag" file whose value is the whole tag list
        // as a JSON string.
        SharedPreferences sharedPreferences = context.getSharedPreferences("communitytag", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // A missing entry yields null here, and Gson returns null for a null string, so callers
        // get null rather than an empty list.
        String personlist = sharedPreferences.getString(communityid, null);
        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
        // Identitytaginfo objects instead of generic maps.
        List<IdentityTagListinfo.Identitytaginfo> students = gson.fromJson(personlist, new TypeToken<List<IdentityTagListinfo.Identitytaginfo>>() {
        }.getType());
        return students;
    }

    public static void setCommunityTag(Context context, String communityid, List<IdentityTagListinfo.Identitytaginfo> taglist) {
        // Serializes the whole list and replaces any earlier list under the same community id;
        // there is no merging.
        SharedPreferences.Editor editor = context.getSharedPreferences("communitytag", Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String jsonstr = gson.toJson(taglist);
        editor.putString(communityid, jsonstr);
        editor.commit();
    }

    public static void ClearCommunityTag(Context context) {
        // Wipes the stored tags of all communities at once, since they all live in the one file.
        context.getSharedPreferences("communitytag", Context.MODE_PRIVATE).edit().clear().commit();
    }


    //    标签收藏夹
    public static void putBlogTag(Context context, List<BlogTagListBean.BlogTagBean> blogtagList) {
        // All saved blog tags go under the single key "blogtaglist", so each call overwrites the
        // full list.
        SharedPreferences.Editor editor = context.getSharedPreferences("blogtag", Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String jsonstr = gson.toJson(blogtagList);
        editor.putString("blogtaglist", jsonstr);
        editor.commit();
    }

    public static List<BlogTagListBean.BlogTagBean> getBlogTag(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("blogtag", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Returns null when nothing has been saved, through the same null-to-null path as
        // getCommunityTag.
        String personlist = sharedPreferences.getString("blogtaglist", null);
        // The TypeToken keeps the BlogTagBean element type so Gson fills typed beans.
        List<BlogTagListBean.BlogTagBean> students = gson.fromJson(personlist, new TypeToken<List<BlogTagListBean.BlogTagBean>>() {
        }.getType());
        return students;
    }


    //    心愿单
    public static long getGiftFriendid(Context context) {
        // One friend id for the whole app, not per user; 0 means none saved or cleared.
        return context.getSharedPreferences(giftfriendid, Context.MODE_PRIVATE).getLong("friendid", 0);
    }

    public static void setGiftFriendid(Context context, long friendid) {
        context.getSharedPreferences(giftfriendid, Context.MODE_PRIVATE).edit().putLong("friendid", friendid).commit();
    }

    public static void clearGiftFriendid(Context context) {
        // Clearing the file removes "friendid", so the next read returns 0.
        context.getSharedPreferences(giftfriendid, Context.MODE_PRIVATE).edit().clear().commit();
    }


    //    入驻律师

    public static boolean getjoinLawyer(Context contex, String lawyeruserid) {
        // The file is named after the lawyer user id, and the key is that id with "-Lawyer"
        // appended; false when never set.
        SharedPreferences sharedPreferences = contex.getSharedPreferences(lawyeruserid, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(lawyeruserid + "-Lawyer", false);

    }

    public static void setjoinLawyer(Context context, boolean lawyerstate, String lawyeruserid) {
        context.getSharedPreferences(lawyeruserid, Context.MODE_PRIVATE).edit().putBoolean(lawyeruserid + "-Lawyer", lawyerstate).commit();
    }


    public static boolean getjoinTeacher(Context contex, String Teacheruserid) {
        // Opens a file named after the given id and uses the bare id as the key; false when never
        // set.
        SharedPreferences sharedPreferences = contex.getSharedPreferences(Teacheruserid, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(Teacheruserid, false);

    }

    public static void setjoinTeacher(Context context, boolean Teacherstate, String Teacheruserid) {
        // Writes the flag to the file named after the id, under that same id as key.
        context.getSharedPreferences(Teacheruserid, Context.MODE_PRIVATE).edit().putBoolean(Teacheruserid, Teacherstate).commit();
    }


    /**
     * Name of the file where each user id maps to its publish-tip flag.
     */
    private static String BlogPublichTip = "BlogPublichTip";

    public static boolean getBlogPublichTip(Context context, String userid) {
        // One boolean per user id; false until setBlogPublichTip stores true.
        SharedPreferences sharedPreferences = context.getSharedPreferences(BlogPublichTip, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(userid, false);
    }

    public static void setBlogPublichTip(Context context, boolean BlogPublichTipstate, String userid) {
        context.getSharedPreferences(BlogPublichTip, Context.MODE_PRIVATE).edit().putBoolean(userid, BlogPublichTipstate).commit();
    }

    //    获取云医生状态
    public static int getDoctorState(String userid, Context context) {
        // Both the file name and the key are the user id; an id with no saved state reads as 1.
        SharedPreferences sharedPreferences = context.getSharedPreferences(userid, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(userid, 1);
    }

    public static void setDoctorState(String userid, Context context, int state) {
        context.getSharedPreferences(userid, Context.MODE_PRIVATE).edit().putInt(userid, state).commit();
    }


    //    获取实名认证状态
    public static int getCertifyState(Context context, String userid) {
        // Uses the shared default preferences with the raw user id as key; 0 when never set.
        SharedPreferences sharedPreferences = getPreference(context);
        return sharedPreferences.getInt(userid, 0);
    }

    public static void setCertifyState(Context context, String userid, int State) {
        SharedPreferences sharedPreferences = getPreference(context);
        // Writes into the default preferences cached by getPreference, not a dedicated file.
        sharedPreferences.edit().putInt(userid, State).commit();
    }

    //    是否播放欢迎视频
    public static boolean getplaywelcomevideo(Context context) {
        // The same field serves as file name and key; the flag reads false until set.
        SharedPreferences sharedPreferences = context.getSharedPreferences(showwelcomevideo, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(showwelcomevideo, false);
    }

    public static void setplaywelcomevideo(Context context, boolean isshowfirstvideo) {
        context.getSharedPreferences(showwelcomevideo, Context.MODE_PRIVATE).edit().putBoolean(showwelcomevideo, isshowfirstvideo).commit();
    }

    //    是否播放欢迎视频
    public static boolean getshowFirstvideo(Context context) {
        // Same layout as the welcome-video flag but driven by firstshowvideo for both file name
        // and key.
        SharedPreferences sharedPreferences = context.getSharedPreferences(firstshowvideo, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(firstshowvideo, false);
    }

    public static void setshowFirstvideo(Context context, boolean isshowfirstvideo) {
        context.getSharedPreferences(firstshowvideo, Context.MODE_PRIVATE).edit().putBoolean(firstshowvideo, isshowfirstvideo).commit();
    }


    //    今日视频红点提示，是否是今天，是自己的
    public static String getEveryTvVideo(Context context, String userid) {
        // Returns "" rather than null when nothing is stored, so callers can call String methods
        // on the result without a null check.
        SharedPreferences sharedPreferences = context.getSharedPreferences(tveveryvideo, Context.MODE_PRIVATE);
        return sharedPreferences.getString(userid, "");
    }

    public static void setEveryTvVideo(Context context, String userid, String nowdata) {
        // Stores the given string as is, one entry per user id in the tveveryvideo file.
        context.getSharedPreferences(tveveryvideo, Context.MODE_PRIVATE).edit().putString(userid, nowdata).commit();
    }

    //    今日视频红点提示，是否是今天，是自己的
    public static String getEveryVideo(Context context, String userid) {
        // Same per-user layout as getEveryTvVideo but in the everyvideo file; "" when unset.
        SharedPreferences sharedPreferences = context.getSharedPreferences(everyvideo, Context.MODE_PRIVATE);
        return sharedPreferences.getString(userid, "");
    }

    public static void setEveryVideo(Context context, String userid, String nowdata) {
        context.getSharedPreferences(everyvideo, Context.MODE_PRIVATE).edit().putString(userid, nowdata).commit();
    }


//    不锁屏提示
    public static String getChidrenTip(Context context, String userid) {
        // Per-user string in the openchidrentip file; "" when unset.
        SharedPreferences sharedPreferences = context.getSharedPreferences(openchidrentip, Context.MODE_PRIVATE);
        return sharedPreferences.getString(userid, "");
    }

    public static void setChidrenTip(Context context, String userid, String nowdata) {
        context.getSharedPreferences(openchidrentip, Context.MODE_PRIVATE).edit().putString(userid, nowdata).commit();
    }


    //    是否开启宽心模式
    public static boolean getChidrenModel(Context context, String userid) {
        // Per-user mode switch in the openchidren file; false when never turned on.
        SharedPreferences sharedPreferences = context.getSharedPreferences(openchidren, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(userid, false);
    }

    public static void setChidrenModel(Context context, String userid, boolean isopen) {
        context.getSharedPreferences(openchidren, Context.MODE_PRIVATE).edit().putBoolean(userid, isopen).commit();
    }

    //    专注时长
    public static int getChidrenTime(Context context, String userid) {
        // Per-user int in the chidrentime file; 0 when never saved.
        SharedPreferences sharedPreferences = context.getSharedPreferences(chidrentime, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(userid, 0);
    }

    public static void setChidrenTime(Context context, String userid, int chidrendate) {
        context.getSharedPreferences(chidrentime, Context.MODE_PRIVATE).edit().putInt(userid, chidrendate).commit();
    }

    //    弹窗专注完毕的
    //专注宽心已结束
    public static boolean getChidrenTimefinish(Context context, String userid) {
        // Per-user finished flag in the chidrentimefinish file; false by default.
        SharedPreferences sharedPreferences = context.getSharedPreferences(chidrentimefinish, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(userid, false);
    }

    public static void setChidrenTimefinish(Context context, String userid, boolean chidrenagain) {
        context.getSharedPreferences(chidrentimefinish, Context.MODE_PRIVATE).edit().putBoolean(userid, chidrenagain).commit();
    }


    //    最新发表的视频，红点还有吗?
    public static String getPublishVideo(Context context, String userid) {
        // Per-user marker string in the Publishvideo file; "" when nothing has been saved.
        SharedPreferences sharedPreferences = context.getSharedPreferences(Publishvideo, Context.MODE_PRIVATE);
        return sharedPreferences.getString(userid, "");
    }

    public static void setPublishVideo(Context context, String userid, String newtip) {
        context.getSharedPreferences(Publishvideo, Context.MODE_PRIVATE).edit().putString(userid, newtip).commit();
    }


    //    获取店铺ID
    public static long getStoreId(Context context) {
        // Returns 0 when no store id has been saved.
        return context.getSharedPreferences(storeids, Context.MODE_PRIVATE).getLong("store", 0);
    }

    public static void setStoreId(Context context, long storeId) {
        context.getSharedPreferences(storeids, Context.MODE_PRIVATE).edit().putLong("store", storeId).commit();
    }

    public static long gethourlyid(Context context, String userid) {
        // One long per user id in the hourly file; 0 when unset.
        return context.getSharedPreferences(hourlyid, Context.MODE_PRIVATE).getLong(userid, 0);
    }

    public static void sethourlyid(Context context, String userid, long feeids) {
        context.getSharedPreferences(hourlyid, Context.MODE_PRIVATE).edit().putLong(userid, feeids).commit();
    }

    /**
     * single model.
     */
    public static SharedPreferences getPreference(Context context) {
        // Loads the app-wide default preferences once and keeps them in mPreference; whichever
        // Context arrives first is used, later ones are ignored.
        if (mPreference == null) {
            mPreference = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return mPreference;
    }

    public static void setInteger(Context context, String key, int value) {
        // Generic int write to the default preferences; the caller chooses the key, so it can
        // overwrite keys used by other methods here.
        SharedPreferences sp = getPreference(context);
        sp.edit().putInt(key, value).commit();
    }

    public static int getInteger(Context context, String key, int default_i) {
        // The caller supplies the fallback returned when the key is absent.
        SharedPreferences sp = getPreference(context);
        return sp.getInt(key, default_i);
    }

    //    保存不同用户的新人红包状态
    public static int getNewRed(Context context, String userid) {
        // Reads the default preferences with the raw user id as key; 0 when never set.
        SharedPreferences sp = getPreference(context);
        return sp.getInt(userid, 0);
    }

    public static void setNewRed(Context context, String userid, int isnewred) {
        SharedPreferences sp = getPreference(context);
        sp.edit().putInt(userid, isnewred).commit();
    }


    public static void setString(Context context, String key, String value) {
        // Generic string write to the default preferences under a caller-chosen key.
        SharedPreferences sp = getPreference(context);
        sp.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        SharedPreferences sp = getPreference(context);
        // Returns null when the key is absent; the overload below lets the caller pick another
        // fallback.
        return sp.getString(key, null);
    }

    public static String getString(Context context, String key, String defaut) {
        SharedPreferences sp = getPreference(context);
        return sp.getString(key, defaut);
    }

    public static void saveFirstInfo(Context context, boolean isopend) {
        // MODE_MULTI_PROCESS makes getSharedPreferences reload the file if it changed on disk, so
        // writes from another process of the app can be seen.
        SharedPreferences sp = context.getSharedPreferences(FIRST_SHOW, Context.MODE_MULTI_PROCESS);
        sp.edit().putBoolean(IS_SHOWING, isopend).commit();
    }

    public static Boolean getFirstInfo(Context context) {
        // Autoboxes the primitive result, so this never returns null; false when never saved.
        SharedPreferences sp = context.getSharedPreferences(FIRST_SHOW, Context.MODE_MULTI_PROCESS);
        return sp.getBoolean(IS_SHOWING, false);

    }


    //   发言智能提示

    public static boolean getSpeakmantip(Context context, String userid) {
        // File name and key are both the user id; false when no tip state was stored.
        SharedPreferences sharedPreferences = context.getSharedPreferences(userid, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(userid, false);

    }

    public static void setSpeakmantip(Context context, boolean tipstate, String userid) {
        context.getSharedPreferences(userid, Context.MODE_PRIVATE).edit().putBoolean(userid, tipstate).commit();
    }


    //    判断是否是已经关注的
    public static int getfriend(Context context) {
        // Int flag under key "isfriend"; 0 when unset or after attenfriendClear.
        return context.getSharedPreferences(isFriends, Context.MODE_PRIVATE).getInt("isfriend", 0);
    }

    public static void setfriend(Context context, int state) {
        context.getSharedPreferences(isFriends, Context.MODE_PRIVATE).edit().putInt("isfriend", state).commit();
    }


    public static int getattention(Context context) {
        // Int flag under key "attention"; 0 when unset or after attenfriendClear.
        return context.getSharedPreferences(isAttention, Context.MODE_PRIVATE).getInt("attention", 0);
    }

    public static void setattention(Context context, int state) {
        context.getSharedPreferences(isAttention, Context.MODE_PRIVATE).edit().putInt("attention", state).commit();
    }

    public static void attenfriendClear(Context context) {
        // Clears the attention file first and then the friends file, so both getters fall back to
        // 0.
        context.getSharedPreferences(isAttention, Context.MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences(isFriends, Context.MODE_PRIVATE).edit().clear().commit();
    }

    //  总粉丝数量//
    public static int getFansNum(Context context) {
        // Fans count under key "fansnum"; 0 when never saved.
        return context.getSharedPreferences(allfansnum, Context.MODE_PRIVATE).getInt("fansnum", 0);
    }

    public static void setFansNum(Context context, int fanNum) {
        context.getSharedPreferences(allfansnum, Context.MODE_PRIVATE).edit().putInt("fansnum", fanNum).commit();
    }


    /**
     * Detached copy of the first stored home-info row; stays null until getmainhomeBean finds one,
     * and setMaininfo resets it.
     */
    private MyHomeZhuyeBaseInfoResponse maininfo = null;

    public MyHomeZhuyeBaseInfoResponse getmainhomeBean() {
        // Queries Realm only while the cache is empty; once filled, later calls return the same
        // object without touching the database.
        if (null == maininfo) {
            // Needs a default Realm configuration to be set up before this call.
            Realm realm = Realm.getDefaultInstance();
            // Takes the first row of the table; with no rows the cache stays null and the next
            // call queries again.
            maininfo = realm.where(MyHomeZhuyeBaseInfoResponse.class).findFirst();
            if (maininfo != null) {
                // copyFromRealm turns the managed row into a plain object that can be kept in a
                // field and read without that Realm instance; later database changes do not reach
                // it.
                maininfo = realm.copyFromRealm(maininfo);
            }
        }
        return maininfo;
    }

    //    清除缓存的主页信息
    public void setMaininfo() {
        // Drops the cached home info so the next getmainhomeBean call reloads it from Realm.
        maininfo = null;
    }

    /**
     * LIVE ROOM.
     *
     */
    public int getLivingRoom(Context context) {
        // Int under "LIVEROOM_STATE" in the file named by livingRoom; 0 when unset.
        SharedPreferences sp = context.getSharedPreferences(livingRoom, Context.MODE_MULTI_PROCESS);
        return sp.getInt("LIVEROOM_STATE", 0);
    }

    public void setLivingRoom(int living, Context context) {
        SharedPreferences sp = context.getSharedPreferences(livingRoom, Context.MODE_MULTI_PROCESS);
        sp.edit().putInt("LIVEROOM_STATE", living).commit();
    }

    /**
     * HOME STORE.
     *
     */
    public int getHomeStore(Context context) {
        // Int under "HOMESTORE_STSTE" in the file named by homeStore; 0 when unset.
        SharedPreferences sp = context.getSharedPreferences(homeStore, Context.MODE_MULTI_PROCESS);
        return sp.getInt("HOMESTORE_STSTE", 0);
    }

    public void setHomeStore(int living, Context context) {
        SharedPreferences sp = context.getSharedPreferences(homeStore, Context.MODE_MULTI_PROCESS);
        sp.edit().putInt("HOMESTORE_STSTE", living).commit();
    }

    /**
     * STORE ROOM.
     *
     */
    public int getStorageRoom(Context context) {
        // Int under "STORAGE_STATE" in the file named by storageRoom; 0 when unset.
        SharedPreferences sp = context.getSharedPreferences(storageRoom, Context.MODE_MULTI_PROCESS);
        return sp.getInt("STORAGE_STATE", 0);
    }

    public void setStorageRoom(int living, Context context) {
        SharedPreferences sp = context.getSharedPreferences(storageRoom, Context.MODE_MULTI_PROCESS);
        sp.edit().putInt("STORAGE_STATE", living).commit();
    }

    public String getUserAngent(Context context) {
        // Reads the user agent from BASE_INFO; null when never saved.
        SharedPreferences sp = context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS);
        return sp.getString(userAngent, null);
    }

    public void setUserAngent(String userAgentStr, Context context) {
        SharedPreferences sp = context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS);
        sp.edit().putString(userAngent, userAgentStr).commit();
    }

    public void savecClientId(String clientStr, Context context) {
        // Stores the client id in BASE_INFO, where getClientId reads it back; null until saved.
        SharedPreferences sp = context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS);
        sp.edit().putString(clientId, clientStr).commit();
    }

    public String getClientId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS);
        return sp.getString(clientId, null);
    }

    public String getUserId() {
        // Uses the application-wide BaseApplication.context instead of a parameter, so that static
        // must be set before this runs; returns null when no id was saved.
        Context context = BaseApplication.context;
        SharedPreferences sp = context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS);
        return sp.getString(myId, null);
    }

    public long getUserId2() {
        // Long.parseLong throws NumberFormatException for null or non-numeric text, so this needs
        // savecMyId to have stored digits first; "1024" gives 1024L.
        return Long.parseLong(getUserId());
    }

    public void savecQiniuToekn(String tokenStr, Context context) {
        SharedPreferences sp = context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS);
        sp.edit().putString(qiniu_token, tokenStr).commit();
    }

    public void savecMyId(String tokenStr, Context context) {
        // The value is stored under the myId key, which getUserId and getUserId2 read.
        SharedPreferences sp = context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS);
        sp.edit().putString(myId, tokenStr).commit();
    }

    public String getQiniuToekn(Context context) {
        // Returns null when no token has been saved.
        SharedPreferences sp = context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS);
        return sp.getString(qiniu_token, null);
    }


    public void savecToekn(String tokenStr, Context context) {
        // Stores the session token in BASE_INFO under the token key; getToekn returns null until
        // this runs.
        SharedPreferences sp = context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS);
        sp.edit().putString(token, tokenStr).commit();
    }

    public String getToekn(Context context) {
        SharedPreferences sp = context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS);
        return sp.getString(token, null);
    }

    public void savecGuideTag(boolean tokenStr, Context context) {

        // Guide flag in BASE_INFO; getGuideTag reads false until this stores true.
        SharedPreferences sp = context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS);
        sp.edit().putBoolean(guideTag, tokenStr).commit();
    }

    //  是否弹出过云帮的引导窗口
    public boolean getGuideTag(Context context) {
        SharedPreferences sp = context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS);
        return sp.getBoolean(guideTag, false);
    }

    //    是否已经弹出过欢迎框
    public void savecWelcomeTag(boolean has, Context context) {
        // Welcome flag in BASE_INFO; reads false until set.
        SharedPreferences sp = context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS);
        sp.edit().putBoolean(welcomeTag, has).commit();
    }

    public boolean getWelcomeTag(Context context) {
        SharedPreferences sp = context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS);
        return sp.getBoolean(welcomeTag, false);
    }

    public void savecLoginState(boolean tokenStr, Context context) {

        // Login flag in BASE_INFO; getLoginState reads false when never saved.
        SharedPreferences sp = context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS);
        sp.edit().putBoolean(isLogin, tokenStr).commit();
    }

    public boolean getLoginState(Context context) {
        SharedPreferences sp = context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS);
        return sp.getBoolean(isLogin, false);
    }

    public void savecstateCode(int code, Context context) {

        // Int state code in BASE_INFO; reads 0 when never saved.
        SharedPreferences sp = context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS);
        sp.edit().putInt(stateCode, code).commit();
    }

    public int getstateCode(Context context) {
        SharedPreferences sp = context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS);
        return sp.getInt(stateCode, 0);
    }

    /**
     * 登录方式
     */
    public void savecLoginType(int loginIndex, Context context) {

        // Login-type index in BASE_INFO; getLoginType reads 0 when never saved.
        SharedPreferences sp = context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS);
        sp.edit().putInt(loginType, loginIndex).commit();
    }

    public int getLoginType(Context context) {
        SharedPreferences sp = context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS);
        return sp.getInt(loginType, 0);
    }

    public void savecLoginTypeAccount(String loginIndex, Context context) {

        // Account string for the login type; getLoginTypeAccount returns "" rather than null when
        // unset.
        SharedPreferences sp = context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS);
        sp.edit().putString(loginTypeAccount, loginIndex).commit();
    }

    public String getLoginTypeAccount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS);
        return sp.getString(loginTypeAccount, "");
    }


    /**
     * 聊天布局
     */

    public static boolean getLayoutState(Context context) {
        // Layout flag under "State"; reads true when never set or after LayoutStateClear.
        SharedPreferences sp = context.getSharedPreferences(layoutState, Context.MODE_PRIVATE);
        return sp.getBoolean("State", true);
    }

    public static void setLayoutState(Context context, boolean state) {
        context.getSharedPreferences(layoutState, Context.MODE_PRIVATE).edit().putBoolean("State", state).commit();
    }

    public static void LayoutStateClear(Context context) {
        // Clearing the file removes "State", so the layout falls back to true.
        context.getSharedPreferences(layoutState, Context.MODE_PRIVATE).edit().clear().commit();
    }


    /**
     * 红包ID
     */

    public static int getRedpacket(Context context) {
        // The redpacket file holds three keys: "redpacketnum", "redclicknum" and "allredclicknum";
        // this int reads 0 when unset.
        return context.getSharedPreferences(redpacket, Context.MODE_PRIVATE).getInt("redpacketnum", 0);
    }

    public static void setRedpacket(Context context, int redNum) {
        context.getSharedPreferences(redpacket, Context.MODE_PRIVATE).edit().putInt("redpacketnum", redNum).commit();
    }

    /**
     * 首页已经领取的钱
     */
    public static int getRedclicknum(Context context) {
        // Second int key in the same file; 0 when unset or after redPacketClear.
        return context.getSharedPreferences(redpacket, Context.MODE_PRIVATE).getInt("redclicknum", 0);
    }

    public static void setRedclicknum(Context context, int redNum) {
        context.getSharedPreferences(redpacket, Context.MODE_PRIVATE).edit().putInt("redclicknum", redNum).commit();
    }


//    所有红包领取的

    public static String getallRedclicknum(Context context) {
        // String key in the same file; null when unset, unlike the int keys, which fall back to 0.
        return context.getSharedPreferences(redpacket, Context.MODE_PRIVATE).getString("allredclicknum", null);
    }

    public static void setallRedclicknum(Context context, String allredNum) {
        context.getSharedPreferences(redpacket, Context.MODE_PRIVATE).edit().putString("allredclicknum", allredNum).commit();
    }

    /**
     * 清理红包
     */
    public static void redPacketClear(Context context) {
        // Clearing the file resets all three keys at once.
        context.getSharedPreferences(redpacket, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * 聊天列表设置
     */

    public static void setNewMsgSetting(Context context, boolean enabled) {
        // New-message switch; getNewMsgSetting reads true when never set, so notices default to
        // on.
        SharedPreferences sp = context.getSharedPreferences(MAIN_MSG_SETTING, Context.MODE_MULTI_PROCESS);
        sp.edit().putBoolean(MAIN_NEW_MSG_NOTICE, enabled).commit();
    }

    public static boolean getNewMsgSetting(Context context) {
        SharedPreferences sp = context.getSharedPreferences(MAIN_MSG_SETTING, Context.MODE_MULTI_PROCESS);
        return sp.getBoolean(MAIN_NEW_MSG_NOTICE, true);
    }


    public static void setMsgContentState(Context context, boolean enabled) {
        // Content-display switch; reads true by default.
        SharedPreferences sp = context.getSharedPreferences(MAIN_MSG_SETTING, Context.MODE_MULTI_PROCESS);
        sp.edit().putBoolean(MAIN_MSG_CONTENT_STATE, enabled).commit();
    }

    public static boolean getMsgContentState(Context context) {
        SharedPreferences sp = context.getSharedPreferences(MAIN_MSG_SETTING, Context.MODE_MULTI_PROCESS);
        return sp.getBoolean(MAIN_MSG_CONTENT_STATE, true);
    }


    public static void setMsgNoticeState(Context context, boolean enabled) {
        // Stored switch that getMsgNoticeStateAll checks before the time window.
        SharedPreferences sp = context.getSharedPreferences(MAIN_MSG_SETTING, Context.MODE_MULTI_PROCESS);
        sp.edit().putBoolean(MAIN_MSG_NOTICE_STATE, enabled).commit();
    }

    public static boolean getMsgNoticeState(Context context) {
        // Reads only the stored switch, false by default; getMsgNoticeStateAll also checks the
        // time window.
        SharedPreferences sp = context.getSharedPreferences(MAIN_MSG_SETTING, Context.MODE_MULTI_PROCESS);
        return sp.getBoolean(MAIN_MSG_NOTICE_STATE, false);
    }

    //    全局
    public static boolean getMsgNoticeStateAll(Context context) {
        // The stored switch wins: if it is true the method returns true without reading the time
        // window.
        SharedPreferences sp = context.getSharedPreferences(MAIN_MSG_SETTING, Context.MODE_MULTI_PROCESS);
        if (sp.getBoolean(MAIN_MSG_NOTICE_STATE, false)) {
            return true;
        } else {
            String starttime = getMsgNoticeStartTime(context);
            String endtime = getMsgNoticeEndTime(context);
            // Both window ends must be stored; if either is null the result is false.
            if (starttime != null && endtime != null) {
                // Calendar.getInstance uses the device's current time zone, and HOUR_OF_DAY runs 0
                // to 23.
                Calendar rightNow = Calendar.getInstance();
                int nowhour = rightNow.get(Calendar.HOUR_OF_DAY);
                int nowmminute = rightNow.get(Calendar.MINUTE);
                // Stored times must have a numeric hour and minute split by a colon; other text
                // makes parseInt throw, and a string without a colon fails the [1] index.
                String starttimes[] = starttime.split(":");
                String endtimes[] = endtime.split(":");
                int starthour = Integer.parseInt(starttimes[0]);
                int startminute = Integer.parseInt(starttimes[1]);
                int endhour = Integer.parseInt(endtimes[0]);
                int endminute = Integer.parseInt(endtimes[1]);
                // Converts each time to minutes since midnight, for example "22:30" gives 1350 and
                // "23:45" gives 1425.
                int nowtimes = nowhour * 60 + nowmminute;
                int start = starthour * 60 + startminute;
                int end = endhour * 60 + endminute;
                // Both bounds are exclusive: with the window above, 23:00 (1380) gives true, while
                // exactly 22:30 (1350) gives false.
                if (nowtimes > start && nowtimes < end) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    public static void setMsgNoticeStartTime(Context context, String time) {
        // Stores the string as given; its format is checked only when getMsgNoticeStateAll parses
        // it.
        SharedPreferences sp = context.getSharedPreferences(MAIN_MSG_SETTING, Context.MODE_MULTI_PROCESS);
        sp.edit().putString(MAIN_MSG_NOTICE_TIME_START, time).commit();
    }

    public static void setMsgNoticeEndTime(Context context, String time) {
        SharedPreferences sp = context.getSharedPreferences(MAIN_MSG_SETTING, Context.MODE_MULTI_PROCESS);
        sp.edit().putString(MAIN_MSG_NOTICE_TIME_END, time).commit();
    }

    public static String getMsgNoticeStartTime(Context context) {
        // Returns null when unset, which makes getMsgNoticeStateAll return false unless the switch
        // is on.
        SharedPreferences sp = context.getSharedPreferences(MAIN_MSG_SETTING, Context.MODE_MULTI_PROCESS);
        return sp.getString(MAIN_MSG_NOTICE_TIME_START, null);
    }

    public static String getMsgNoticeEndTime(Context context) {
        // Returns null when unset, with the same effect as a missing start time.
        SharedPreferences sp = context.getSharedPreferences(MAIN_MSG_SETTING, Context.MODE_MULTI_PROCESS);
        return sp.getString(MAIN_MSG_NOTICE_TIME_END, null);
    }

    public static void setMsgNoticeVoiceState(Context context, boolean enabled) {
        SharedPreferences sp = context.getSharedPreferences(MAIN_MSG_SETTING, Context.MODE_MULTI_PROCESS);
        sp.edit().putBoolean(MAIN_MSG_NOTICE_VOICE, enabled).commit();
    }

    public static boolean getMsgNoticeVoiceState(Context context) {
        // Voice switch; reads true when never set.
        SharedPreferences sp = context.getSharedPreferences(MAIN_MSG_SETTING, Context.MODE_MULTI_PROCESS);
        return sp.getBoolean(MAIN_MSG_NOTICE_VOICE, true);
    }

    public static void setMsgVibrateState(Context context, boolean enabled) {
        SharedPreferences sp = context.getSharedPreferences(MAIN_MSG_SETTING, Context.MODE_MULTI_PROCESS);
        sp.edit().putBoolean(MAIN_MSG_NOTICE_VIBRATE, enabled).commit();
    }

    public static boolean getMsgVibrateState(Context context) {
        // Vibrate switch; reads true when never set.
        SharedPreferences sp = context.getSharedPreferences(MAIN_MSG_SETTING, Context.MODE_MULTI_PROCESS);
        return sp.getBoolean(MAIN_MSG_NOTICE_VIBRATE, true);
    }

    //    群里是否显示
    public void setNikeNameInGroupState(Context context, boolean enabled, String groupid) {
        // All groups with this setting on are kept as one string made by joining their ids, under
        // the CHAT_GROUP_USERNAME_TAG key.
        SharedPreferences sp = context.getSharedPreferences(MAIN_MSG_SETTING, Context.MODE_MULTI_PROCESS);
        // Removes every occurrence of the id first, so enabling twice does not add it twice;
        // stored "g1g2" with id "g2" becomes "g1".
        String calueall = sp.getString(CHAT_GROUP_USERNAME_TAG, "").replace(groupid, "");
        if (enabled) {
            // Appends the id only when enabling; enabling "g3" on "g1" stores "g1g3".
            calueall = calueall + groupid;
        }
        sp.edit().putString(CHAT_GROUP_USERNAME_TAG, calueall).commit();
    }

    public boolean getNikeNameInGroupState(Context context, String groupid) {
        SharedPreferences sp = context.getSharedPreferences(MAIN_MSG_SETTING, Context.MODE_MULTI_PROCESS);
        // Reads "" when nothing is stored, so the check below returns false.
        String calueall = sp.getString(CHAT_GROUP_USERNAME_TAG, "");
        // A plain substring test against the joined string of enabled ids.
        if (calueall.contains(groupid)) {
            return true;
        } else {
            return false;
        }
    }

    //    群里是否显示群友的提示消息，不再包含了
    public static void setGroupMsgState(Context context, String groupid) {

    }

    //  声音设置
    public static void setBotSpeecker(Context context, String sex) {
        // Stores the voice choice in the CLOUD_BOT file; getBotSpeecker falls back to a built-in
        // default name when unset.
        context.getSharedPreferences(CLOUD_BOT, Context.MODE_MULTI_PROCESS).edit().putString(CLOUD_BOT_SPEECKER, sex).commit();
    }

    public static String getBotSpeecker(Context context) {
        // Returns the built-in default voice when none was saved.
        return context.getSharedPreferences(CLOUD_BOT, Context.MODE_MULTI_PROCESS).getString(CLOUD_BOT_SPEECKER, "xiaoqian");
    }

    public static void setBotSpeeckerName(Context context, String name) {
        // Display name saved next to the voice choice; the getter falls back to a built-in default
        // label.
        context.getSharedPreferences(CLOUD_BOT, Context.MODE_MULTI_PROCESS).edit().putString(CLOUD_BOT_SPEECKER_NAME, name).commit();
    }

    public static String getBotSpeeckerName(Context context) {
        return context.getSharedPreferences(CLOUD_BOT, Context.MODE_MULTI_PROCESS).getString(CLOUD_BOT_SPEECKER_NAME, "小燕普通话");
    }

    //    添加钱包tag
    public void  saveWallteTag(Context context, boolean show) {
        // Wallet flag kept in BASE_INFO with the login data; getWallteTag reads true when never
        // set.
        context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS).edit().putBoolean(BASE_WALLET_TAG, show).commit();
    }

    public boolean getWallteTag(Context context) {
        return context.getSharedPreferences(base_info, Context.MODE_MULTI_PROCESS).getBoolean(BASE_WALLET_TAG, true);
    }


    //    添加群成员
    public void saveMenber(Context context, String groupId, int count, String conferenceId) {
        // A count of zero or below wipes the whole group_message file instead of storing values,
        // so the getters fall back to "" and 0.
        if (count <= 0) {
            clearMenber(context);
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences("group_message", Context.MODE_MULTI_PROCESS);
            // The three values are written with three separate commits, one edit each.
            sharedPreferences.edit().putString("group_id", groupId).commit();
            sharedPreferences.edit().putString("conferenceId", conferenceId).commit();
            sharedPreferences.edit().putInt("joincount", count).commit();
        }
    }

    public void clearMenber(Context context) {
        // Removes the group id, conference id and count together.
        SharedPreferences sharedPreferences = context.getSharedPreferences("group_message", Context.MODE_MULTI_PROCESS);
        sharedPreferences.edit().clear().commit();
    }

    public String getMenber(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("group_message", Context.MODE_MULTI_PROCESS);
        // Returns "" both when nothing was saved and after clearMenber.
        return sharedPreferences.getString("group_id", "");
    }

    public String getMenberConferenceId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("group_message", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getString("conferenceId", "");
    }

    public int getMenberCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("group_message", Context.MODE_MULTI_PROCESS);
        // Returns 0 when unset or cleared, which matches what saveMenber stores for no members.
        return sharedPreferences.getInt("joincount", 0);
    }

    //    为了引导钱包提现的时候要用到

    public void saveWallteWDType(Context context, int state) {
        // Int under "state" in the wallte_withd_info file; getWallteWDType reads 1 when never set.
        context.getSharedPreferences("wallte_withd_info", Context.MODE_MULTI_PROCESS).edit().putInt("state", state).commit();
    }

    public int getWallteWDType(Context context) {
        return context.getSharedPreferences("wallte_withd_info", Context.MODE_MULTI_PROCESS).getInt("state", 1);
    }

    //保存欢迎页图片信息
    public  void  saveWelcome(Context context,WelcomeImg welcome){
        // Serializes the whole WelcomeImg with Gson and keeps it as one JSON string under "info".
        SharedPreferences sharedPreferences = context.getSharedPreferences("WELCOME_IMAGE", Context.MODE_MULTI_PROCESS);
        String json=new Gson().toJson(welcome);
        sharedPreferences.edit().putString("info", json).commit();
    }

    public WelcomeImg getWelcome(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("WELCOME_IMAGE", Context.MODE_MULTI_PROCESS);
        // Null when nothing has been saved.
        String json = sharedPreferences.getString("info", null);
        if(null!=json) {
            // Only parses when a string exists; otherwise the method returns null.
            return new Gson().fromJson(json, WelcomeImg.class);
        }
        return null;
    }

    //    保存权限的开关状态
    public  void savePermisssionInfo(Context context,String name,boolean permission){
        // One boolean per permission name in the cloud_Permissions file.
        context.getSharedPreferences("cloud_Permissions", Context.MODE_MULTI_PROCESS).edit().putBoolean( name,permission).commit();
    }

    public  boolean  getPermisssionInfo(Context context,String name){
       // A name never saved reads as true.
       return context.getSharedPreferences("cloud_Permissions", Context.MODE_MULTI_PROCESS).getBoolean(name, true);
    }

    public void changeGiftButton(Context context,boolean show,String id){
        // The file is named by id and the key adds the current user id from getUserId, so each
        // user has a separate flag for each id.
        context.getSharedPreferences(id, Context.MODE_MULTI_PROCESS).edit().putBoolean("chat_gitf_btn"+SharedPreferencesControl.getInstance().getUserId(), show).commit();
    }

    public boolean isShowGiftButton(Context context,String id){
        // Reads the same per-user key; true when never set.
        return context.getSharedPreferences(id, Context.MODE_MULTI_PROCESS).getBoolean("chat_gitf_btn"+SharedPreferencesControl.getInstance().getUserId(), true);
    }

    //    VIP弹窗
    public void addVipDialgTag(Context context,boolean show,String id){
        // Boolean under "main_vip_dialog" in a file named by the given id.
        context.getSharedPreferences(id, Context.MODE_PRIVATE).edit().putBoolean("main_vip_dialog", show).commit();
    }

    public boolean getVipDialogTag(Context context,String id){
        // Reads true until addVipDialgTag stores false for that id.
        return context.getSharedPreferences(id, Context.MODE_PRIVATE).getBoolean("main_vip_dialog", true);
    }
//  访问的商家id
  public static long getBusinessid(Context context){

    // Returns 0 when no business id has been saved.
    return context.getSharedPreferences(Businessids, Context.MODE_PRIVATE).getLong(Businessids, 0l);
  }

    public static void setBusinessid(Context context,long Businessid){
        // Stores the business id in the Businessids file, under that same field as key.
        context.getSharedPreferences(Businessids, Context.MODE_PRIVATE).edit().putLong(Businessids,Businessid).commit();
    }

    public static   void  setTbCount(Context context,int count){
      // Stores the count under the key tbCount in the file of the same name.
      context.getSharedPreferences(tbCount, Context.MODE_PRIVATE).edit().putInt(tbCount, count).commit();

    }

    public static   int  getTbCount(Context context  ){

      // Returns 0 when unset.
      return context.getSharedPreferences(tbCount, Context.MODE_PRIVATE).getInt(tbCount,0);
    }

    public static   void  setTbStep(Context context,int count){
      // tbStep is a key in the tbCount file, not a file of its own.
      context.getSharedPreferences(tbCount, Context.MODE_PRIVATE).edit().putInt(tbStep, count).commit();

    }

    public static   int  getTbStep(Context context  ){

      // Returns 0 when unset.
      return context.getSharedPreferences(tbCount, Context.MODE_PRIVATE).getInt(tbStep,0);
    }
    public static   void  setTbTime(Context context,int count){
      // tbTime is also stored in the tbCount file.
      context.getSharedPreferences(tbCount, Context.MODE_PRIVATE).edit().putInt(tbTime, count).commit();

    }

    public static   int  getTbTime(Context context  ){

      // Returns 0 when unset.
      return context.getSharedPreferences(tbCount, Context.MODE_PRIVATE).getInt(tbTime,0);
    }

    public static   void  setPullState(Context context,boolean state){
      // Boolean under "pull" in the PullState file.
      context.getSharedPreferences(pullState, Context.MODE_PRIVATE).edit().putBoolean("pull", state).commit();
    }

    public static   boolean  getPullState(Context context  ){
      // Reads true when never set.
      return context.getSharedPreferences(pullState, Context.MODE_PRIVATE).getBoolean("pull",true);
    }

}
