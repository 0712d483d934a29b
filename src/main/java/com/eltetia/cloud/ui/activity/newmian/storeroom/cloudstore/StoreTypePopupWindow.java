/*
 * Shows a 170dp-wide dropdown menu with two entries under an anchor view. One entry is handed back
 * to the owner through the callback, and the other opens EditGoodsManageActivity directly. The
 * constructor builds the whole popup once, so show can be called again on the same instance.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.utils.Common;

public class StoreTypePopupWindow implements View.OnClickListener{
    private Context mContext;
    private PopupWindow mPopupWindow;
    private storetypeCallback mcallback;
    private TextView moreedit_txt,typemanage_txt;
    public StoreTypePopupWindow(Context context, storetypeCallback callback) {
        mContext=context;
        mcallback = callback;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_right_storetype, null);
        // The width is fixed at 170dp converted to pixels, and the height follows the inflated
        // content.
        mPopupWindow = new PopupWindow(contentView,Common.dip2px(context, 170),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the popup or the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        moreedit_txt=(TextView)contentView.findViewById(R.id.moreedit_txt);
        typemanage_txt=(TextView)contentView.findViewById(R.id.typemanage_txt);
        typemanage_txt.setOnClickListener(this);
        moreedit_txt.setOnClickListener(this);

    }
    public void show(View parent){
        // Places the popup directly below the anchor, shifted 200 pixels left of the anchor's left
        // edge.
        mPopupWindow.showAsDropDown(parent,-200,0);
    }
    public interface storetypeCallback {
        void ontypeclick();
    }

    @Override
    public void onClick(View view) {
        // Dismisses before dispatching, so the popup is already gone when the callback runs or the
        // new activity opens.
        mPopupWindow.dismiss();
        switch (view.getId()) {
            case R.id.moreedit_txt:
                mcallback.ontypeclick();
                break;
            case R.id.typemanage_txt:
                Intent typeintent=new Intent(mContext, EditGoodsManageActivity.class);
                mContext.startActivity(typeintent);
                break;
        }
    }
}
