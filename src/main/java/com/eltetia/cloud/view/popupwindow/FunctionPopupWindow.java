/*
 * Shows a drop-down menu built from one inflated layout in three configurations, each chosen by
 * which initPopuWindow variant the caller runs. Every variant creates the inner PopupWindow on
 * first use and reuses it afterwards, anchors it under a view, then toggles which rows and divider
 * views of the shared layout are visible. The layout and window live as long as this object, so
 * visibility and listeners set by one variant stay in place for the next call unless that variant
 * sets them again. Rows bound to this object report to onClick, which forwards icon and delete
 * taps to the stored DialogClicked and closes the window.
 */
package com.eltetia.cloud.view.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.utils.ToastUtil;

/**
 * Display goes through the popupWindow field rather than through this object's own PopupWindow
 * state, so callers use the init methods instead of the inherited show methods.
 */
public class FunctionPopupWindow extends PopupWindow implements View.OnClickListener{
    private Context mcont;
    /**
     * Content view inflated once in the constructor with no parent; all three variants show and
     * modify this same view tree.
     */
    private View popu;
    /**
     * Created by whichever init method runs first and reused by the rest, so it keeps focusable,
     * outside-touch and background settings across calls.
     */
    private PopupWindow popupWindow;
    private int width;
    private int height;
    /**
     * Receiver for icon and delete taps; set only by initPopuWindow2, and onClick reads it with no
     * null check.
     */
    DialogClicked clicked;
    public FunctionPopupWindow(Context mcont) {
        this.mcont=mcont;
        popu = LayoutInflater.from(mcont).inflate(R.layout.yx_round, null);
    }

    /**
     * Shows the menu with the group and chat-room rows made visible by initClickLietener. It does
     * not reset rows hidden by the other variants, so after initPopuWindow2 or initPopuWindow3 the
     * earlier hiding remains.
     */
    public void initPopuWindow(View v) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popu, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that taps outside the
        // window and the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The anchor is a child of v found by id, not v itself, with a 5-pixel horizontal shift; v
        // must contain hometitle_menu3.
        popupWindow.showAsDropDown(v.findViewById(R.id.hometitle_menu3),5,0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();


            }
        });
        // Listeners are bound after showing, which works because the window already holds popu and
        // the bindings take effect on the next tap.
        initClickLietener(popu);


    }

    /**
     * Turns the shared layout into a two-row menu of tv_icon and tv_delete_im, whose taps reach
     * the given DialogClicked through onClick.
     */
    public void initPopuWindow2(View v,DialogClicked clicked) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popu, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        }
        // Stored before any row can be tapped, since onClick calls into it for tv_icon and
        // tv_delete_im.
        this.clicked = clicked;
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored directly on v, offset 50 pixels right and 5 down.
        popupWindow.showAsDropDown(v,50,5);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
        //隐藏
        popu.findViewById(R.id.tv_cover).setVisibility(View.GONE);
        popu.findViewById(R.id.tv_add_paint).setVisibility(View.GONE);
        popu.findViewById(R.id.tv_clean_paint).setVisibility(View.GONE);

        popu.findViewById(R.id.tv_add_friend).setVisibility(View.GONE);
        popu.findViewById(R.id.tv_sweep).setVisibility(View.GONE);
        popu.findViewById(R.id.tv_videochat).setVisibility(View.GONE);
        popu.findViewById(R.id.tv_my_qr_code).setVisibility(View.GONE);
        popu.findViewById(R.id.tv_group_start).setVisibility(View.GONE);
        popu.findViewById(R.id.tv_chat_room).setVisibility(View.GONE);

        // Only these two rows are bound to this object here, so only they reach the clicked
        // callback.
        View viewIcon = popu.findViewById(R.id.tv_icon);
        viewIcon.setVisibility(View.VISIBLE);
        viewIcon.setOnClickListener(this);
        View deleteView = popu.findViewById(R.id.tv_delete_im);
        deleteView.setVisibility(View.VISIBLE);
        deleteView.setOnClickListener(this);
        // Of the eight divider views only view_7 stays visible in this configuration.
        popu.findViewById(R.id.view).setVisibility(View.GONE);
        popu.findViewById(R.id.view_1).setVisibility(View.GONE);
        popu.findViewById(R.id.view_2).setVisibility(View.GONE);
        popu.findViewById(R.id.view_3).setVisibility(View.GONE);
        popu.findViewById(R.id.view_4).setVisibility(View.GONE);
        popu.findViewById(R.id.view_5).setVisibility(View.GONE);
        popu.findViewById(R.id.view_6).setVisibility(View.GONE);
        popu.findViewById(R.id.view_7).setVisibility(View.VISIBLE);
    }

    /**
     * Turns the shared layout into the cover, history-list and clear menu, each row closing the
     * window and then calling the matching GraffittiInterface method.
     */
    public void initPopuWindow3(View v, final GraffittiInterface anInterface) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popu, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        }
        this.clicked = clicked;
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(v,50,5);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
        View coverTv = popu.findViewById(R.id.tv_cover);
        coverTv.setVisibility(View.VISIBLE);
        // This anonymous listener replaces any listener bound to tv_cover earlier, so these taps
        // do not pass through onClick.
        coverTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                anInterface.setCoverClick();
            }
        });
        View historyListTv = popu.findViewById(R.id.tv_add_paint);
        historyListTv.setVisibility(View.VISIBLE);
        historyListTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                anInterface.historyListClick();
            }
        });

        View clearTv = popu.findViewById(R.id.tv_clean_paint);
        clearTv.setVisibility(View.VISIBLE);
        clearTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                anInterface.clearHistoryClcik();
            }
        });

        // Rows from the other configurations are hidden, but tv_group_start and tv_chat_room are
        // not, so if initPopuWindow ran earlier they remain visible and bound to onClick.
        popu.findViewById(R.id.tv_add_friend).setVisibility(View.GONE);
        popu.findViewById(R.id.tv_sweep).setVisibility(View.GONE);
        popu.findViewById(R.id.tv_videochat).setVisibility(View.GONE);
        popu.findViewById(R.id.tv_icon).setVisibility(View.GONE);
        popu.findViewById(R.id.tv_delete_im).setVisibility(View.GONE);
        popu.findViewById(R.id.tv_my_qr_code).setVisibility(View.GONE);
        // Only view and view_1 stay visible here, the dividers around the three drawing rows.
        popu.findViewById(R.id.view).setVisibility(View.VISIBLE);
        popu.findViewById(R.id.view_1).setVisibility(View.VISIBLE);
        popu.findViewById(R.id.view_2).setVisibility(View.GONE);
        popu.findViewById(R.id.view_3).setVisibility(View.GONE);
        popu.findViewById(R.id.view_4).setVisibility(View.GONE);
        popu.findViewById(R.id.view_5).setVisibility(View.GONE);
        popu.findViewById(R.id.view_6).setVisibility(View.GONE);
        popu.findViewById(R.id.view_7).setVisibility(View.GONE);
    }
    /**
     * Makes tv_group_start and tv_chat_room visible and binds five rows to this object;
     * tv_add_friend, tv_my_qr_code, tv_sweep and tv_videochat keep whatever visibility they
     * already have.
     */
    public void initClickLietener(View view){
        view.findViewById(R.id.tv_add_friend).setOnClickListener(this);
        TextView group=view.findViewById(R.id.tv_group_start);
        group.setVisibility(View.VISIBLE);
        group.setOnClickListener(this);
        view.findViewById(R.id.tv_my_qr_code).setOnClickListener(this);
        view.findViewById(R.id.tv_sweep).setOnClickListener(this);
        view.findViewById(R.id.tv_videochat).setOnClickListener(this);
        TextView chatRoom = view.findViewById(R.id.tv_chat_room);
        chatRoom.setOnClickListener(this);
        chatRoom.setVisibility(View.VISIBLE);


    }

    /**
     * Handles taps from every row bound to this object; after the switch the window is closed if
     * still showing, so ids that reach the default case also dismiss it.
     */
    @Override
    public void onClick(View view){
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.tv_group_start:
                popupWindow.dismiss();
                break;
            case R.id.tv_my_qr_code:
                popupWindow.dismiss();
                break;
            case R.id.tv_add_friend:
                popupWindow.dismiss();
                break;
            case R.id.tv_add_paint:
                ToastUtil.showToast2("功能尚未开放，敬请期待!");
                break;
            case R.id.tv_clean_paint:
                ToastUtil.showToast2("功能尚未开放，敬请期待!");
                break;
            // Relies on initPopuWindow2 having stored a DialogClicked; the icon row is bound to
            // this object only by that method.
            case R.id.tv_icon:
                clicked.iconClcik();
                break;
            case R.id.tv_delete_im:
                clicked.deleteClcik();
                break;
            default:
                break;
        }
        // The null and isShowing checks let cases that already dismissed, such as tv_group_start,
        // pass here without a second dismiss.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    /**
     * Callback for the menu configured by initPopuWindow2, one method per visible row.
     */
    public interface DialogClicked {
        void deleteClcik();
        void iconClcik();
    }
    /**
     * Callback for the menu configured by initPopuWindow3, called after the window has been
     * dismissed.
     */
    public interface GraffittiInterface{
        void setCoverClick();
        void historyListClick();
        void clearHistoryClcik();
    }
}
