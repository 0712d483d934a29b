/*
 * Reusable bottom option list with a cancel button, configured as this PopupWindow itself. The
 * constructor sets the layout, size, focus, backdrop and animation. setOptionNames fills the list
 * and setOnOptionClickListener receives the tapped index. show places it at the bottom of the
 * given view. Item clicks do not dismiss the window; only cancel, an outside touch or the listener
 * does.
 */
package com.eltetia.cloud.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;

/**
 * 选择弹窗控制器
 */
public class CommonOptionPopupWindow extends PopupWindow {
    private Context context;
    private ListView listView;
    private OnOptionClickListener listener;

    public CommonOptionPopupWindow(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.publish_menu_popup, null);
        listView = (ListView) view.findViewById(R.id.ll_menu);
        // The listener is read at click time, so it can be set after construction; taps made while
        // it is null are ignored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(listener != null){
                    listener.onOptionClick(position);
                }
            }
        });

        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        // The cancel label is set in code, overriding whatever the layout holds.
        btnCancel.setText("取消");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setContentView(view);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);
    }

    /**
     * Positions reported to the listener are indices into this array: for {"A","B"} a tap on B
     * gives onOptionClick(1). The item layout must be a TextView for ArrayAdapter's
     * single-resource constructor.
     */
    public void setOptionNames(String[] optionNames){
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.publish_menu_item,optionNames);
        listView.setAdapter(adapter);
    }

    public void setOnOptionClickListener(OnOptionClickListener listener){
        this.listener = listener;
    }

    /**
     * Any view in the target window works as the anchor; only its window token is needed for
     * BOTTOM gravity.
     */
    public void show(View view){
        showAtLocation(view, Gravity.BOTTOM,0,0);
    }

    public interface OnOptionClickListener{
        public void onOptionClick(int position);
    }

}
