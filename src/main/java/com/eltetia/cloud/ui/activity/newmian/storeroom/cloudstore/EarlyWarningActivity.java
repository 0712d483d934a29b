/*
 * Shows a list screen with two tabs and a pop-up menu for each row. The tabs only change which
 * label and underline are highlighted; the list below stays the same. EarlyWarningAdapter builds
 * the rows and calls back into onmoreClick when a row's "more" area is tapped. That call opens a
 * bottom popup and dims the whole activity window to alpha 0.7. Every way of closing the popup
 * puts the alpha back to 1, and the dismiss listener also does this when the popup closes.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.view.xlistview.XListView;

/**
 * Implements the adapter's callback so that taps on a row's "more" area come back here and open
 * the popup.
 */
public class EarlyWarningActivity extends BaseActivity implements View.OnClickListener, EarlyWarningAdapter.EarlyWarnCallback {
   private TextView hometitle_fanhui,text_title;
   private RelativeLayout earlywarn_rela1,earlywarn_rela2;
   private TextView earlywarn_text1,earlywarn_text2;
   /**
    * Underlines that mark the selected tab. They switch between VISIBLE and INVISIBLE, so each
    * keeps its space and the tab row does not shift.
    */
   private TextView earlywarn_line1,earlywarn_line2;
   private XListView earlywarning_list;
   private EarlyWarningAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earlywarning);
        hometitle_fanhui=(TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);

        text_title=(TextView)findViewById(R.id.hometitle_name);
        text_title.setText("已预警宝贝");

        earlywarn_rela1=(RelativeLayout)findViewById(R.id.earlywarn_rela1);
        earlywarn_rela2=(RelativeLayout)findViewById(R.id.earlywarn_rela2);
        earlywarn_rela1.setOnClickListener(this);
        earlywarn_rela2.setOnClickListener(this);

        earlywarn_line1=(TextView)findViewById(R.id.earlywarn_line1);
        earlywarn_line2=(TextView)findViewById(R.id.earlywarn_line2);
        earlywarn_text1=(TextView)findViewById(R.id.earlywarn_text1);
        earlywarn_text2=(TextView)findViewById(R.id.earlywarn_text2);
        earlywarning_list=(XListView)findViewById(R.id.earlywarning_list);
        // The activity is passed twice: once as the Context used to inflate rows, and once as the
        // callback for "more" taps.
        adapter=new EarlyWarningAdapter(this,this);
        earlywarning_list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            // The first tab gets the accent colour #ff6633 and its underline. The second tab goes
            // back to grey #666666 with its underline hidden, so exactly one tab looks selected.
            case R.id.earlywarn_rela1:
                earlywarn_text1.setTextColor(Color.parseColor("#ff6633"));
                earlywarn_line1.setVisibility(View.VISIBLE);
                earlywarn_text2.setTextColor(Color.parseColor("#666666"));
                earlywarn_line2.setVisibility(View.INVISIBLE);

                break;

            // Mirror of the first tab: the same colours and visibility, applied the other way
            // round.
            case R.id.earlywarn_rela2:
                earlywarn_text2.setTextColor(Color.parseColor("#ff6633"));
                earlywarn_line2.setVisibility(View.VISIBLE);
                earlywarn_text1.setTextColor(Color.parseColor("#666666"));
                earlywarn_line1.setVisibility(View.INVISIBLE);

                break;
        }
    }
    @Override
    public void onmoreClick(View view, int position) {
        showMorePopup(view);
    }
    /**
     * Holds the popup created most recently. Each call makes a new one and overwrites this field.
     * The listeners read the field when they fire, so they close the latest popup.
     */
    PopupWindow more_popupWindow;
    private void showMorePopup(View view) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        final View popupView = inflater.inflate(R.layout.goodstype_more, null);
        LinearLayout updatetypeLinear = (LinearLayout) popupView.findViewById(R.id.updatetype_linear);
        LinearLayout deletetypeLinear = (LinearLayout) popupView.findViewById(R.id.deletetype_linear);
        TextView cancelBtn = (TextView) popupView.findViewById(R.id.goodsmore_cancel_btn);
        ImageView addfridImg = (ImageView) popupView.findViewById(R.id.addfrid_img);
        TextView updatetypeBtn = (TextView) popupView.findViewById(R.id.updatetype_btn);
        // Reuses the category "more" layout, then changes the edit button's label and its icon for
        // this screen.
        updatetypeBtn.setText("重新设置");
        addfridImg.setImageResource(R.mipmap.jd_btn_1299);


        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(popupView);
        // 设置弹窗的宽度和高度
        more_popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes focus and receives key events such as Back.
        more_popupWindow.setFocusable(true);
        // Dims the activity behind the popup. If alpha is not set back to 1, the screen stays dim
        // after the popup is gone.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //当弹出Popupwindow时，背景变半透明
        params.alpha=0.7f;
        getWindow().setAttributes(params);
        //设置Popupwindow关闭监听，当Popupwindow关闭，背景恢复1f
        more_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha=1f;
                getWindow().setAttributes(params);
            }
        });
        // 点击弹窗内容上方的区域时关闭弹窗
        popupView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Top of the visible content, measured within popupView. A touch with a smaller y
                // landed in the empty strip above the menu.
                int height = popupView.findViewById(R.id.pop_layout).getTop(); //弹窗内容顶部的Y坐标
                int y = (int) event.getY();   //getY()：返回该事件的基于y坐标
                // Only the finger lift is checked. Returning true for every event, including
                // ACTION_DOWN, is what keeps the later ACTION_UP coming to this listener.
                if (event.getAction() == MotionEvent.ACTION_UP)
                {   //抬起时判断
                    if (y < height)
                    {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha=1f;
                        getWindow().setAttributes(params);
                        more_popupWindow.dismiss();     //更多pop弹框消失
                    }
                }
                return true;
            }
        });
        // 删除分类
        deletetypeLinear.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha=1f;
                getWindow().setAttributes(params);
                more_popupWindow.dismiss();

            }
        });

        // 修改分类
        updatetypeLinear.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha=1f;
                getWindow().setAttributes(params);
                more_popupWindow.dismiss();
            }
        });
        // 取消
        cancelBtn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha=1f;
                getWindow().setAttributes(params);
                more_popupWindow.dismiss();
            }
        });
        // Anchored to the bottom of the window and centred, with no offset; the width is already
        // full screen.
        more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    //设置背景的透明度
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
