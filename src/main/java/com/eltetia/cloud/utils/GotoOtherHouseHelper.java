/*
 * Routes navigation from a user id or a recording request to the right Activity. The profile
 * methods compare the id with the stored own id from SharedPreferencesControl: a match opens
 * MainActivity, and any other id opens NewOtherHouseActivity with the id under the 'userID' extra.
 * Most recording methods ask useFirstRecorder, which reads the first MyHomeZhuyeBaseInfoResponse
 * in the default Realm, and pick RecordActivity when its videoshootType is 0 and RecordActivity2
 * otherwise.
 */
package com.eltetia.cloud.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.eltetia.cloud.ui.activity.record.RecordActivity;
import com.eltetia.cloud.ui.activity.record.RecordActivity2;
import com.eltetia.cloud.ui.activity.record.RecordActivity3;

import io.realm.Realm;

public class GotoOtherHouseHelper {

    public static void gotoOther(Context context, long userId) {
        if (userId == SharedPreferencesControl.getInstance().getUserId2()) {
            context.startActivity(new Intent(context, MainActivity.class));
        } else {
            Intent intent = new Intent(context, NewOtherHouseActivity.class);
            intent.putExtra("userID", userId);
            context.startActivity(intent);
        }
    }

    /**
     * Same routing as the Context overload, but started for a result so that requestCode comes
     * back to the caller. The MainActivity branch carries no extra.
     */
    public static void gotoOther(Activity activity, long userId, int requestCode) {
        if (userId == SharedPreferencesControl.getInstance().getUserId2()) {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivityForResult(intent, requestCode);
        } else {
            Intent intent = new Intent(activity, NewOtherHouseActivity.class);
            intent.putExtra("userID", userId);
            activity.startActivityForResult(intent, requestCode);
        }
    }


    public static void goRecordActivity(Context context) {
        if (useFirstRecorder()){
            context.startActivity(new Intent(context, RecordActivity.class));
        }else{
            context.startActivity(new Intent(context, RecordActivity2.class));
        }
    }

    private static boolean useFirstRecorder() {
        // Opens and closes a Realm on each call, on the calling thread. The flag is copied into a
        // local before close because Realm objects can't be read after it. No stored record means
        // false, so RecordActivity2 is used.
        Realm realm = Realm.getDefaultInstance();
        MyHomeZhuyeBaseInfoResponse myHomeZhuyeBaseInfo = realm.where(MyHomeZhuyeBaseInfoResponse.class).findFirst();
        boolean useFirst = myHomeZhuyeBaseInfo!=null&&myHomeZhuyeBaseInfo.getVideoshootType()==0;
        realm.close();
        return useFirst;
    }

    public static void goTvRecordActivity(Context context) {
        // Always opens RecordActivity3 and does not consult the stored videoshootType.
        context.startActivity(new Intent(context, RecordActivity3.class));
    }

    public static void goRecordActivityByTime(Context context) {
        if (useFirstRecorder()){
            // Passes 60 * 1000 * 10 = 600000 to startOrdByTime of the chosen activity.
            RecordActivity.startOrdByTime(context, 60 * 1000 * 10);
        }else{
            RecordActivity2.startOrdByTime(context, 60 * 1000 * 10);
        }
    }

    public static void goRecordActivityForResult(Activity context, int requestCode) {
        if (useFirstRecorder()){
            context.startActivityForResult(new Intent(context, RecordActivity.class), requestCode);
        }else{
            context.startActivityForResult(new Intent(context, RecordActivity2.class), requestCode);
        }
    }
}
