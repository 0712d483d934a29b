/*
 * A themed dialog that shows a message with an open button and a close icon. The caller provides
 * the text and both click handlers.
 */
package com.eltetia.cloud.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltetia.cloud.R;

public class TvsVipDialog extends Dialog {
    private Context context;
    private Button btn_opentvvip;
    private ImageView close_tvvipbtn;
    private TextView vip_text;
    public TvsVipDialog(@NonNull Context context) {
        // With no theme given, the dialog uses R.style.dialog_bottom_full.
        this(context, R.style.dialog_bottom_full);
    }

    public TvsVipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The layout is inflated from getContext(), so it picks up the dialog's theme. The three
        // views are looked up once here, and that is why the setters work right after
        // construction.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tvsvip, null);
        setContentView(contentView);
        btn_opentvvip = (Button) contentView.findViewById(R.id.btn_opentvvip);
        close_tvvipbtn = (ImageView) contentView.findViewById(R.id.close_tvvipbtn);
        vip_text = (TextView) contentView.findViewById(R.id.vip_text);
    }

    public void setMsgText(String text){
        vip_text.setText(text);
    }
    /**
     * The dialog only forwards these listeners. It never dismisses itself, so closing is up to the
     * listener.
     */
    public void setOpenListener(View.OnClickListener listener){
        btn_opentvvip.setOnClickListener(listener);
    }
    public void setCloseListener(View.OnClickListener listener){
        close_tvvipbtn.setOnClickListener(listener);
    }



}
