/*
 * Wraps a full-width drop-down PopupWindow over the popup_stepright layout, whose fifteen TextView
 * rows are looked up once in the constructor. Callers attach their own click handlers row by row
 * through the sethomestep…Listener methods, then call show with an anchor view and hidePopup to
 * close it. All row lookups and window settings happen at construction, so listeners may be
 * attached before or after the first show.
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

public class HomeStepPopupWindow {

    private Context mContext;
    /**
     * Created once in the constructor and reused by every show and hidePopup call.
     */
    private PopupWindow mPopupWindow;

    /**
     * Row N of the layout; each setter whose name ends in 1 followed by N binds this field, for
     * example sethomestep110Listener binds popup_homestep10.
     */
    private TextView popup_homestep1;
    private TextView popup_homestep2;
    private TextView popup_homestep3;
    private TextView popup_homestep4;
    private TextView popup_homestep5;
    private TextView popup_homestep6;
    private TextView popup_homestep7;
    private TextView popup_homestep8;
    private TextView popup_homestep9;
    private TextView popup_homestep10;
    private TextView popup_homestep11;
    private TextView popup_homestep12;
    private TextView popup_homestep13;
    private TextView popup_homestep14;
    private TextView popup_homestep15;

    public HomeStepPopupWindow(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_stepright, null);
        // MATCH_PARENT width stretches the window across the screen, while height follows the
        // layout content.
        mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        mPopupWindow.setFocusable(true);
        // Together with the background drawable set next, lets taps outside the window and the
        // back key close it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Rows are resolved from the freshly inflated view so the setters can bind listeners
        // without any further lookup.
        popup_homestep1 = (TextView) view.findViewById(R.id.popup_homestep1);
        popup_homestep2 = (TextView) view.findViewById(R.id.popup_homestep2);
        popup_homestep3 = (TextView) view.findViewById(R.id.popup_homestep3);
        popup_homestep4 = (TextView) view.findViewById(R.id.popup_homestep4);
        popup_homestep5 = (TextView) view.findViewById(R.id.popup_homestep5);
        popup_homestep6 = (TextView) view.findViewById(R.id.popup_homestep6);
        popup_homestep7 = (TextView) view.findViewById(R.id.popup_homestep7);
        popup_homestep8 = (TextView) view.findViewById(R.id.popup_homestep8);
        popup_homestep9 = (TextView) view.findViewById(R.id.popup_homestep9);
        popup_homestep10 = (TextView) view.findViewById(R.id.popup_homestep10);
        popup_homestep11 = (TextView) view.findViewById(R.id.popup_homestep11);
        popup_homestep12 = (TextView) view.findViewById(R.id.popup_homestep12);
        popup_homestep13 = (TextView) view.findViewById(R.id.popup_homestep13);
        popup_homestep14 = (TextView) view.findViewById(R.id.popup_homestep14);
        popup_homestep15 = (TextView) view.findViewById(R.id.popup_homestep15);
    }

    public void show(View parent) {

        // Shifted 200 pixels left of the anchor's left edge; the window is full width, so how far
        // the shift moves it depends on the system clamping it to the screen.
        mPopupWindow.showAsDropDown(parent,-200, 0);
    }

    public void hidePopup() {
        // Safe to call repeatedly; PopupWindow.dismiss does nothing when the window is not
        // showing.
        mPopupWindow.dismiss();
    }

    /**
     * Binds popup_homestep2, not a twelfth row; only the digits after the leading 1 select the
     * field.
     */
    public void sethomestep12Listener(OnClickListener listener) {
        popup_homestep2.setOnClickListener(listener);
    }
    public void sethomestep13Listener(OnClickListener listener) {
        popup_homestep3.setOnClickListener(listener);
    }
    public void sethomestep11Listener(OnClickListener listener) {
        popup_homestep1.setOnClickListener(listener);
    }
    public void sethomestep14Listener(OnClickListener listener) {
        popup_homestep4.setOnClickListener(listener);
    }
    public void sethomestep15Listener(OnClickListener listener) {
        popup_homestep5.setOnClickListener(listener);
    }
    public void sethomestep16Listener(OnClickListener listener) {
        popup_homestep6.setOnClickListener(listener);
    }
    public void sethomestep17Listener(OnClickListener listener) {
        popup_homestep7.setOnClickListener(listener);
    }
    public void sethomestep18Listener(OnClickListener listener) {
        popup_homestep8.setOnClickListener(listener);
    }
    /**
     * Binds popup_homestep10, following the same rule: 110 drops the leading 1 to give row 10.
     */
    public void sethomestep110Listener(OnClickListener listener) {
        popup_homestep10.setOnClickListener(listener);
    }
    public void sethomestep19Listener(OnClickListener listener) {
        popup_homestep9.setOnClickListener(listener);
    }
    public void sethomestep111Listener(OnClickListener listener) {
        popup_homestep11.setOnClickListener(listener);
    }
    public void sethomestep112Listener(OnClickListener listener) {
        popup_homestep12.setOnClickListener(listener);
    }
    public void sethomestep113Listener(OnClickListener listener) {
        popup_homestep13.setOnClickListener(listener);
    }
    public void sethomestep114Listener(OnClickListener listener) {
        popup_homestep14.setOnClickListener(listener);
    }
    public void sethomestep115Listener(OnClickListener listener) {
        popup_homestep15.setOnClickListener(listener);
    }
}
