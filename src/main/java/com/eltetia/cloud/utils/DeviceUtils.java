/*
 * Static helpers that read device and app facts from Android system services and Build constants:
 * a device id, phone-number format checks, the installed package list, network state, screen
 * aspect ratio, a user-agent string, the build channel and the Wi-Fi IPv4 address. The methods
 * stand alone, except that getUserAgent joins the three Build getters and getChannelType maps the
 * result of getChannel onto a flag of a MyHomeZhuyeBaseInfoResponse. Only isAllScreenDevice keeps
 * state, caching its answer in two static volatile fields for the life of the process.
 */
package com.eltetia.cloud.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class DeviceUtils {

    /**
     * On API 28 and below, the telephony device id is hashed with UUID.nameUUIDFromBytes and its
     * dashes stripped, giving 32 hex chars; Secure ANDROID_ID is used when that id is null. Above
     * API 28, the System ANDROID_ID string is returned as read, with no hashing or dash removal,
     * so the two branches give differently shaped values for the same device.
     */
    public static String getDeviceUUID(Context context) {
        if (null == context) {
            return null;
        }
        String deviceId = null;
        if (android.os.Build.VERSION.SDK_INT > 28) {
            return Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        } else {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String phoneId = manager.getDeviceId();
            if (phoneId != null) {
                deviceId = UUID.nameUUIDFromBytes(phoneId.getBytes()).toString();
            } else {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                deviceId = UUID.nameUUIDFromBytes(deviceId.getBytes()).toString();
            }
        }
        return deviceId.replace("-", "");
    }

    /**
     * 验证中国手机号是否合法
     *
     * @param number
     * @return 是否合法
     * @throws PatternSyntaxException
     */
    public static boolean isChinaPhoneLegal(String number)
            throws PatternSyntaxException {
        // Eleven digits in all: a three-digit prefix from the listed ranges (15x, for example,
        // excludes 154), then exactly eight digits. The '^' and '$' together with matches()
        // require the whole string to fit.
        String regExp = "^((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(17[013678])|(18[0,5-9]))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(number);
        return m.matches();
    }

    public static boolean isMobileNO(String mobiles) {
        // String.matches needs a full match, so this accepts exactly 11 digits that start with 1
        // and have 3 to 8 as the second digit, e.g. 13812345678. A null argument throws
        // NullPointerException.
        String regExp = "[1][345678]\\d{9}";
        return mobiles.matches(regExp);
    }


    /**
     * Returns the package name of every package that getInstalledPackages(0) reports, and callers
     * can test membership with contains. A null result from the package manager gives an empty
     * list, never null.
     */
    public static List<String> isAvilible(Context context) {
        PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> packages = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                packages.add(pinfo.get(i).packageName);
            }
        }
        return packages;
    }

    public static boolean isNetworkConnected() {
        // Uses the application instance, so no caller Context is needed. The result is true only
        // when an active network reports both isConnected and state CONNECTED, and false when
        // there is no connectivity service or no active network.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isConnected() && mNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        return false;
    }

    /**
     * Once the first flag is set, every later call returns the second without measuring again,
     * even with a different context.
     */
    private static volatile boolean mHasCheckAllScreen;
    private static volatile boolean mIsAllScreenDevice;

    /**
     * 是否是全面屏
     */
    @SuppressLint("NewApi")
    public static boolean isAllScreenDevice(Context context) {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }

        // The flag is set before measuring, so a below-API-21 result or a missing WindowManager is
        // also cached as false.
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        // 低于 API 21的，都不会是全面屏。。。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            float width;
            float height;
            // Puts the shorter real dimension in width, so the ratio does not depend on the
            // current rotation.
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            // Ratio of the long side to the short side: 2340x1080 gives 2.17 and counts, while
            // 1920x1080 gives 1.78 and does not.
            if (height / width >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }

    /**
     * 用户代理
     *
     * @return
     */

    public static String getUserAgent() {
        // For example, brand 'Brand', model 'M1' and release '10' give 'Brand/M1/Android:10/',
        // trailing slash included.
        return getDeviceBrand() + '/'
                + getSystemModel() + '/'
                + "Android" + ":"
                + getSystemVersion() + '/';
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }


    /**
     * 获取渠道
     *
     * @param context
     * @return
     */
    public static String getChannel(Context context) {
        // Reads the CHANNEL entry of the manifest meta-data. When the key is absent or the package
        // lookup fails, the method returns 'default' rather than null.
        String channel = "default";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("CHANNEL");
            if (channel == null){
                channel = "default";
            }
            Log.e("channal------",channel+"");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * 得到流行渠道显示标识
     *
     * @return
     */
    public static int getChannelType(MyHomeZhuyeBaseInfoResponse myHomeZhuyeBaseInfo, Context context) {
        // Exact, case-sensitive names pick one flag getter each. Any other channel, 'default'
        // included, returns 0.
        int imgId = 0;
        String channel = getChannel(context);
        if (channel.equals("yingyongbao")) {//应用宝
            imgId = myHomeZhuyeBaseInfo.getFlagByAndroidTx();
        } else if (channel.equals("xiaomi")) {//小米
            imgId = myHomeZhuyeBaseInfo.getFlagByAndroidXm();
        } else if (channel.equals("huawei")) {//华为
            imgId = myHomeZhuyeBaseInfo.getFlagByAndroidHw();
        } else if (channel.equals("qihu360")) {//360
            imgId = myHomeZhuyeBaseInfo.getFlagByAndroid360();
        } else if (channel.equals("ali")) {//阿里
            imgId = myHomeZhuyeBaseInfo.getFlagByAndroidAl();
        } else if (channel.equals("baidu")) {//百度
            imgId = myHomeZhuyeBaseInfo.getFlagByAndroidBd();
        } else if (channel.equals("vivo")) {
            imgId = myHomeZhuyeBaseInfo.getFlagByAndroidVivo();
        } else if (channel.equals("oppo")) {
            imgId = myHomeZhuyeBaseInfo.getFlagByAndroidOppo();
        }
        return imgId;
    }


    /**
     * 获取WiFi IP地址
     *
     * @param context
     * @return
     */
    @SuppressLint({"WifiManagerLeak", "WifiManagerPotentialLeak"})
    public static String getWifiIpAddress(Context context) {
        // Returns null when Wi-Fi is switched off; an int address of 0 formats as 0.0.0.0.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            return null;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        // getIpAddress() 的低位字节是 IP 的第一段
        byte[] ipByte = new byte[4];
        for (int i = 0; i < 4; i++) {
            ipByte[i] = (byte) (ipAddress >> i * 8);
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            builder.append(ipByte[i] & 0xFF).append(".");
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

}
