/*
 * Wraps a PopupWindow, rather than extending one, that offers four entries on the video home page.
 * Each tap on an entry closes the popup and starts one of four activities. Each activity receives
 * the head value from the stored main home bean under the key myhead.
 */
package com.eltetia.cloud.view.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.homeblog.doctor.MainDoctorActivity;
import com.eltetia.cloud.ui.activity.homeblog.entertainment.EntertainmentActivity;
import com.eltetia.cloud.ui.activity.homeblog.lawyer.MainLawyerActivity;
import com.eltetia.cloud.ui.activity.homeblog.todayscene.TodaySceneActivity;

/**
 * 视频首页更多
 */
public class VideoMorePopupwaindow implements View.OnClickListener {
    private Context mContext;
    private PopupWindow mPopupWindow;

    private TextView tv_todayscene, tv_yule, tv_doctor, tv_lvshi;

    public VideoMorePopupwaindow(Context mContext) {
        this.mContext = mContext;
        //初始化
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_mainvideo_more, null);
        // Full width and content height; the layout is inflated with no parent.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //响应空白处的点击需要设置一个他的背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        tv_todayscene = (TextView) view.findViewById(R.id.tv_todayscene);
        tv_todayscene.setOnClickListener(this);

        tv_yule = (TextView) view.findViewById(R.id.tv_yule);
        tv_yule.setOnClickListener(this);

        tv_doctor = (TextView) view.findViewById(R.id.tv_doctor);
        tv_doctor.setOnClickListener(this);

        tv_lvshi = (TextView) view.findViewById(R.id.tv_lvshi);
        tv_lvshi.setOnClickListener(this);
    }

    /**
     * Shows below the anchor but shifted up 200 pixels, so the popup overlaps the anchor's lower
     * part.
     */
    public void show(View view) {
        mPopupWindow.showAsDropDown(view, 0, -200);
    }

    /**
     * Lets the owner close the popup without a tap on an entry.
     */
    public void closePopup() {
        mPopupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the switch, so any tap, including one on an id with no
        // case, closes it.
        mPopupWindow.dismiss();
        switch (v.getId()) {
            case R.id.tv_todayscene:
                //今日看点
                Intent intent = new Intent(mContext, TodaySceneActivity.class);
                // The stored bean is read on each tap; the four branches differ only in the target
                // activity.
                intent.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                mContext.startActivity(intent);
                break;
            case R.id.tv_yule:
                //娱乐
                Intent intent1 = new Intent(mContext, EntertainmentActivity.class);
                intent1.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                mContext.startActivity(intent1);
                break;
            case R.id.tv_doctor:
                //医生
                Intent intent2 = new Intent(mContext, MainDoctorActivity.class);
                intent2.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                mContext.startActivity(intent2);
                break;
            case R.id.tv_lvshi:
                //律师
                Intent intent3 = new Intent(mContext, MainLawyerActivity.class);
                intent3.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                mContext.startActivity(intent3);
                break;
            default:
                break;
        }
    }
}
