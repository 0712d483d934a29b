/*
 * Holds process-wide state: the static window size, a once-per-process flag for the overlay
 * permission prompt, the list of created activities, and a main-screen flag. It also offers setup
 * for the Baidu map and location SDKs, the Hyphenate chat client and Realm. Helpers find this
 * process's name, finish the tracked activities, and test which activity is on top.
 */
package com.eltetia.cloud.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.db.RealmUpdateControl;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SupportApplication extends Application {

    /**
     * Plain static fields that are also read directly, as BaseActivity does with windowHeight;
     * they stay 0 until the setters are called.
     */
    public static int windowWidth,windowHeight;
    /*******
     * 获取程序窗口的宽度
     * @return 窗口宽度
     */
    public static int getWindowWidth(){
        return windowWidth;
    }
    /*****
     * 设置程序窗口宽度
     * @param wwidth
     */
    public static void setWindowWidth(int wwidth){
        windowWidth = wwidth;
    }

    /*******
     * 获取程序窗口的高度
     * @return 窗口高度
     */
    public static int getWindowHeight(){
        return windowHeight;
    }
    /*****
     * 设置程序窗口高度
     * @param wheight
     */
    public static void setWindowHeight(int wheight){
        windowHeight = wheight;
    }

    /**
     * Static so the overlay-permission dialog is offered at most once per process, whichever
     * activity asks.
     */
    public  static boolean canShow = false;//悬浮窗权限提示是否已弹出

    public List<Activity> activities = new ArrayList<>();
    /**
     * Cleared by destroyActivitys; BaseActivity.onResume needs it true before scheduling the
     * red-packet button.
     */
    public boolean isMain = false;
    public  void initBd() {

        try {
            // Privacy consent for both SDKs is set ahead of initialize; a BaiduMapSDKException is
            // only logged.
            SDKInitializer.setAgreePrivacy(this, true);
            LocationClient.setAgreePrivacy(true);
            SDKInitializer.initialize(this);
        }catch (BaiduMapSDKException err){
            Log.e("Baidu----","BaiduMapSDKException");
        }
    }
    public   void initTb() {
    }
    public void initHxSdk(){
        String pName = getAppName(android.os.Process.myPid());
        // Only the process whose name equals the package name initialises the chat client, so the
        // app's other processes skip it. It enables auto-login, disables auto-accepting group
        // invitations, and asks for a push when a call target is offline.
        if (pName != null && pName.equalsIgnoreCase(getPackageName())) {
            EMOptions options = new EMOptions();
            // 不自动接受群组邀请
            options.setAutoAcceptGroupInvitation(false);
            options.setAutoLogin(true);
            //初始化
            EMClient.getInstance().init(getApplicationContext(), options);
            //在做打包混淆时，要关闭debug模式，避免消耗不必要的资源
            EMClient.getInstance().setDebugMode(false);
            EMClient.getInstance().callManager().getCallOptions().setIsSendPushIfOffline(true);
        }
    }
    public void preinitUM() {
        initRealm();
    }

    public SupportApplication() {
    }

    /**
     * Returns the name of the running process whose pid matches, or null when none matches.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }


    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Clears the main flag, finishes each non-null tracked activity, and logs the chat user out.
     * With exit true, it then ends the process with status 0.
     */
    public void destroyActivitys(boolean exit) {
        isMain = false;
        if (activities == null||activities.size()==0) {
        } else {
            for (Activity activity : activities) {
                if (activity != null) {
                    activity.finish();
                }
            }
        }
        ChatControl.getInstance().loginOut();

        if (exit) {
            // 杀死该应用进程
            System.exit(0);
        }
    }

    /**
     * Looks at the top activity of the most recent task only. ComponentName.toString gives a form
     * like ComponentInfo{package/class}, so a substring such as "MainActivity" matches.
     */
    public boolean isTopActivy(String cmdName) {
        ActivityManager manager = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
        String cmpNameTemp = null;
        if (runningTaskInfo != null) {
            cmpNameTemp = (runningTaskInfo.get(0).topActivity).toString();
        }
        if (cmpNameTemp == null) {
            return false;
        }
        return cmpNameTemp.contains(cmdName);
    }
    /**
     * 初始化realm
     */
    private void initRealm() {
        // Uses the file cloud02.realm at schema version 18; changing Realm model classes needs
        // this number raised and a matching step in RealmUpdateControl.
        Realm.init(this);
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .name("cloud02.realm")
                .schemaVersion(18)
                .migration(new RealmUpdateControl())
                .build();
        Realm.setDefaultConfiguration(configuration);
    }

}
