/*
 * Shows a dialog with stock and price fields and confirm and cancel buttons, both of which by
 * default only dismiss it. The constructor inflates the layout and binds every view, so the
 * setters and listener methods work right after construction. setComfirmListener and
 * setCancelListener replace those default handlers, so a replacement has to call dismiss itself if
 * the dialog should close.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;

public class SpecsDialog extends Dialog {

     private TextView dialog_commit; //确认
     private TextView dialog_cancel; //取消
     private EditText ed_stock;//库存
      private EditText ed_price;//价格
    /**
     * Falls back to the app's R.style.Dialog theme when no theme is given.
     */
    public SpecsDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public SpecsDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Inflated without a parent, so layout params on the layout's root are not applied.
        View  view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_specs, null);
        this.setContentView(view);
        ed_stock= (EditText) view.findViewById(R.id.ed_stock);
        ed_price= (EditText) view.findViewById(R.id.ed_price);
        dialog_cancel = (TextView)view.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              dismiss();
            }
        });
        dialog_commit= (TextView)view.findViewById(R.id.dialog_commit);
        dialog_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
    //设置价格

    public void setpricetxt(String contexttxt){
        ed_price.setText(contexttxt);
    }

    //设置库存数量
    public void setstocktxt(String contexttxt){
        ed_stock.setText(contexttxt);
    }
    //获取价格数量
    public void getpricetxt(){
        ed_price.getText().toString();
    }
    //获取库存
    public void getstocktxt(){
        ed_stock.getText().toString();
    }
    public void setComfirmListener(View.OnClickListener listener) {
        dialog_commit.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        dialog_cancel.setOnClickListener(listener);
    }


}
