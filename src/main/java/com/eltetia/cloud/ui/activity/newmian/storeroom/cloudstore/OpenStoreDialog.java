/*
 * Builds a themed dialog from one layout with a title, a tag line and three button areas: the
 * cancel/confirm row, a single manage button and a pair of join buttons. Callers choose the area
 * to show with setvisibility or setvisibility2, then fill in text and click handlers through the
 * setters before showing the dialog. By default cancel and confirm dismiss the dialog. The setters
 * replace those handlers, so a replacement handler must call dismiss itself if the dialog should
 * close.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;

public class OpenStoreDialog extends Dialog {

    private LinearLayout btn_linear;
    private TextView dialog_tag_tv;
    private TextView dialog_title_tv, dialog_cancel, dialog_commit, storemanage_commit;


    /*加入按钮*/
    private LinearLayout juweihui_linear;
    private TextView juweihui_commit1, juweihui_commit2;


    public OpenStoreDialog(Context context) {
        // Uses the app's Dialog style as the default theme.
        this(context, R.style.Dialog);
    }

    public OpenStoreDialog(Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_openstore, null);
        setContentView(view);

        dialog_tag_tv = view.findViewById(R.id.dialog_tag_tv);
        btn_linear = view.findViewById(R.id.btn_linear);



        dialog_title_tv = (TextView) view.findViewById(R.id.dialog_title_tv);
        dialog_cancel = (TextView) view.findViewById(R.id.dialog_cancel);


        /*加入按钮*/
        juweihui_linear = view.findViewById(R.id.juweihui_linear);
        juweihui_commit1 = view.findViewById(R.id.juweihui_commit1);
        juweihui_commit2 = view.findViewById(R.id.juweihui_commit2);

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        dialog_commit = (TextView) view.findViewById(R.id.dialog_commit);
        dialog_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        storemanage_commit = (TextView) view.findViewById(R.id.storemanage_commit);
        storemanage_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


    }

    /**
     * Switches to the join-button layout and hides both the cancel/confirm row and the manage
     * button. setvisibility never touches the join area, so it stays visible after this call.
     */
    public void setvisibility2() {
        juweihui_linear.setVisibility(View.VISIBLE);
        btn_linear.setVisibility(View.GONE);

        storemanage_commit.setVisibility(View.GONE);
    }

    /**
     * true shows the cancel/confirm row and false shows the single manage button instead. The two
     * are always set opposite to each other.
     */
    public void setvisibility(boolean isShow) {

        if (isShow) {
            btn_linear.setVisibility(View.VISIBLE);
            storemanage_commit.setVisibility(View.GONE);
        } else {
            btn_linear.setVisibility(View.GONE);
            storemanage_commit.setVisibility(View.VISIBLE);
        }

    }

    public void setcontexttxt(String contexttxt) {
        dialog_title_tv.setText(contexttxt);
    }

    public void setTagtxt(String contexttxt) {
        dialog_tag_tv.setText(contexttxt);
    }

    /**
     * Only the second join button has a text setter, so the first keeps its layout text.
     */
    public void setbtn2txt(String contexttxt) {
        juweihui_commit2.setText(contexttxt);
    }

    public void setJuweihui1Listener(View.OnClickListener listener) {
        juweihui_commit1.setOnClickListener(listener);
    }

    public void setJuweihui2Listener(View.OnClickListener listener) {
        juweihui_commit2.setOnClickListener(listener);
    }

    /**
     * Replaces the default confirm handler, which only dismissed the dialog.
     */
    public void setComfirmListener(View.OnClickListener listener) {
        dialog_commit.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        dialog_cancel.setOnClickListener(listener);
    }

    public void setmanageListener(View.OnClickListener listener) {
        storemanage_commit.setOnClickListener(listener);
    }


}
