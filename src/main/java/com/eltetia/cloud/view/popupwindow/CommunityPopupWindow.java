/*
 * Top-right "more" menu for the community page with six items that forward taps to a caller's
 * callback. The constructor inflates the menu once. Each show call wraps that view in a new
 * PopupWindow, drops it below the anchor, stores the callback and binds the six items to this
 * object. onClick closes the popup and calls the callback method that matches the tapped item.
 */
package com.eltetia.cloud.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;

/**
 * 社区主页点击右上角更多弹出的窗口
 */
public class CommunityPopupWindow implements OnClickListener {
    private PopupWindow mPopupWindow;
    private Context    context;
    private View view;

    private TextView mc_menu1,mc_menu2,mc_menu3,mc_menu4,mc_menu5,mc_menu6;

    private btnClickCall callback;

    public CommunityPopupWindow(Context context){
        this.context=context;
        view=LayoutInflater.from(context).inflate(R.layout.popup_comunity_more, null);
    }



    /**
     * Creates a new PopupWindow on every call around the same inflated view, so the previous popup
     * should be dismissed before calling again.
     */
    public void show(View v,btnClickCall callback) {
        this.callback=callback;
        mPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        // Shifted 200 px left of the anchor's left edge so it lines up under a right-hand title
        // button.
        mPopupWindow.showAsDropDown(v, -200, 0);

        // The background is applied after showing, so it may only affect later shows; item lookups
        // also run after showing.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        mc_menu1 = (TextView) view.findViewById(R.id.mc_menu1);
        mc_menu2 = (TextView) view.findViewById(R.id.mc_menu2);
        mc_menu3 = (TextView) view.findViewById(R.id.mc_menu3);
        mc_menu4 = (TextView) view.findViewById(R.id.mc_menu4);
        mc_menu5 = (TextView) view.findViewById(R.id.mc_menu5);
        mc_menu6 = (TextView) view.findViewById(R.id.mc_menu6);
        mc_menu1.setOnClickListener(this);
        mc_menu2.setOnClickListener(this);
        mc_menu3.setOnClickListener(this);
        mc_menu4.setOnClickListener(this);
        mc_menu5.setOnClickListener(this);
        mc_menu6.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, then dispatches, so the callback runs with the menu already closed. The
        // callback must be non-null, since show stores whatever it was given.
        mPopupWindow.dismiss();
        switch (v.getId()){
            case R.id.mc_menu1:
                callback.Btn1Click();
                break;
            case R.id.mc_menu2:
                callback.Btn2Click();
                break;
            case R.id.mc_menu3:
                callback.Btn3Click();
                break;
            case R.id.mc_menu4:
                callback.Btn4Click();
                break;
            case R.id.mc_menu5:
                callback.Btn5Click();
                break;
            case R.id.mc_menu6:
                callback.Btn6Click();
                break;
        }
    }

    /**
     * One method per item mc_menu1 to mc_menu6, in that order.
     */
    public interface btnClickCall{
        public void Btn1Click();
        public void Btn2Click();
        public void Btn3Click();
        public void Btn4Click();
        public void Btn5Click();
        public void Btn6Click();
    }
}
