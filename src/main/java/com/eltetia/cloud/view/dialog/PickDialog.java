/*
 * Titled dialog with a left and a right button and a list of selectable rows, reporting taps to a
 * PickDialogListener. The constructor only stores the context, title and listener. Views are
 * looked up and wired in onCreate, which Dialog runs when the dialog is first created or shown, so
 * initInfo and initListViewData must be called after that point. A row tap reports its position
 * and text, then marks that row in the adapter.
 */
package com.eltetia.cloud.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.adapter.DialogListViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView的弹窗
 *
 */
public class PickDialog extends Dialog {
    private Context context;

    private LinearLayout blend_dialog_preview;
    private TextView blend_dialog_cancel;
    private TextView blend_dialog_submit;

    private ListView blend_dialog_nextview;
    DialogListViewAdapter adapter;
    /**
     * Used to look up a row's text by position. initListViewData replaces it with the adapter's
     * list, so positions match what is shown.
     */
    private List<String> items=new ArrayList<String>();

    private String title;
    private  PickDialogListener pickDialogListener;
    TextView titleTextview;
    public PickDialog(Context context, String title, PickDialogListener pickDialogListener) {
        super(context, R.style.blend_theme_dialog);
        this.context = context;
        this.title = title;
        this.pickDialogListener = pickDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.blend_dialog_preview_layout, null);

        TextView tv = (TextView)view.findViewById(R.id.textv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The textv view acts as a close control.
                PickDialog.this.dismiss();
            }
        });
        titleTextview = (TextView)view.findViewById(R.id.blend_dialog_title);
        titleTextview.setText(title);
        blend_dialog_cancel = (TextView)view.findViewById(R.id.blend_dialog_cancel);
        blend_dialog_submit = (TextView)view.findViewById(R.id.blend_dialog_submit);
        blend_dialog_preview = (LinearLayout)view.findViewById(R.id.blend_dialog_preview);

        blend_dialog_nextview = (ListView)view.findViewById(R.id.blend_dialog_nextview);

        //设置点击屏幕外部消失
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Cancelling, by the back key or a touch outside, only dismisses; no listener method is
        // called.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
            }
        });


        //左侧按钮
        blend_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Both buttons call the listener without checking it, so it must be non-null. The
                // dialog closes after the callback returns.
                pickDialogListener.onLeftBtnClick();
                dismiss();
            }
        });

        //右侧按钮
        blend_dialog_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDialogListener.onRightBtnClick();
                dismiss();
            }
        });
        setContentView(view);
    }

    public void initInfo(String info,String strquit) {
        // Only hides the preview block.
        blend_dialog_preview.setVisibility(View.GONE);
    }


    public void initListViewData(List<String> list) {
        items = list;
        blend_dialog_preview.setVisibility(View.GONE);
        blend_dialog_nextview.setVisibility(View.VISIBLE);
        adapter = new DialogListViewAdapter(context, list);
        blend_dialog_nextview.setAdapter(adapter);
        blend_dialog_nextview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row taps are ignored when no listener was given. The checked row in the adapter
                // is updated after the callback.
                if (pickDialogListener != null) {
                    pickDialogListener.onListItemClick(position, items.get(position));
                    adapter.setcheckPosition(position);
                }
            }
        });
    }

}
