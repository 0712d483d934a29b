/*
 * Shows a store notice dialog with two action buttons and a close image. The class only inflates
 * and binds the layout, and each action is whatever listener the caller attaches through the three
 * setters. Nothing here dismisses the dialog, so a listener that should close it has to call
 * dismiss itself.
 */
package com.eltetia.cloud.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;

public class StoreTipDialog extends Dialog {
    private TextView dialog_title_tv;
    private Button dialog_otherstore,dialog_service;
    private ImageView close_btn;

    public StoreTipDialog(Context context) {
        // Falls back to the Dialog style when no theme is given.
        this(context, R.style.Dialog);
    }

    public StoreTipDialog(Context context, int theme) {
        super(context, theme);
        // Inflates through getContext(), the dialog's own themed context, rather than the raw
        // context argument.
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_storetip, null);
        setContentView(contentView);
        dialog_title_tv = (TextView) contentView
                .findViewById(R.id.dialog_title_tv);
        dialog_otherstore = (Button) contentView
                .findViewById(R.id.dialog_otherstore);
        dialog_service = (Button) contentView
        		.findViewById(R.id.dialog_service);
        close_btn = (ImageView) contentView
                .findViewById(R.id.close_btn);
        
    }

    /**
     * Each setter replaces any listener set before on that view.
     */
    public void setOtherstoreListener(
            android.view.View.OnClickListener listener) {
    	dialog_otherstore.setOnClickListener(listener);
    }
    public void setServiceListener(
            android.view.View.OnClickListener listener) {
    	dialog_service.setOnClickListener(listener);
    }
    public void setCloseListener(
            android.view.View.OnClickListener listener) {
    	close_btn.setOnClickListener(listener);
    }
}
