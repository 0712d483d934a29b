/*
 * Shows a refund dialog with two amount texts, a confirm text, a refund-type text and a list of
 * eleven fixed refund options from Selectadapter. The class only inflates and binds views and
 * exposes setters for text, visibility and listeners. Every action, closing included, comes from
 * listeners the caller attaches, and no method here dismisses the dialog itself.
 */
package com.eltetia.cloud.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;

public class RentingMoneyDialog extends Dialog {
	private ImageView btnclose_dialog;
	private Selectadapter adpter;
	private ListView listselect_moneytype;
	private LinearLayout llselect_moneytype;
    TextView  rentingmoney_text;
    TextView  realmoney_text;
    TextView  setting_yes;
    TextView  tuimoney_type;

    public RentingMoneyDialog(Context context) {
        // Uses the Dialog style unless a theme is passed to the second constructor.
        this(context, R.style.Dialog);
    }

    public RentingMoneyDialog(Context context, int theme) {
        super(context, theme);
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.rentingmoney_dialog, null);
        setContentView(contentView);
        rentingmoney_text = (TextView) contentView
                .findViewById(R.id.rentingmoney_text);
        realmoney_text = (TextView) contentView
                .findViewById(R.id.realmoney_text);
        setting_yes = (TextView) contentView
                .findViewById(R.id.setting_yes);
        tuimoney_type = (TextView) contentView
        		.findViewById(R.id.tuimoney_type);
        llselect_moneytype = (LinearLayout) contentView
        		.findViewById(R.id.llselect_moneytype);
        btnclose_dialog = (ImageView) contentView
        		.findViewById(R.id.btnclose_dialog);
        listselect_moneytype = (ListView) contentView
        		.findViewById(R.id.listselect_moneytype);
        // The list always shows the same eleven options in a fixed order, so a clicked position
        // from 0 to 10 maps straight to one of them.
        adpter = new Selectadapter(context);
        listselect_moneytype.setAdapter(adpter);
    }

    /**
     * The listener gets the clicked row's position; the adapter's getItem returns null, so for
     * example position 1 has to be read as the ninety percent deposit refund by the caller.
     */
    public void setselectlistListener(
    		AdapterView.OnItemClickListener listener) {
        listselect_moneytype.setOnItemClickListener(listener);
    }
    
    public void setmoneytext(String text) {
        rentingmoney_text.setText(text);
    }
    public void setrealmoneytext(String text) {
        realmoney_text.setText(text);
    }
    
    public void setBtnok(String text) {
        setting_yes.setText(text);
    }
    
    /**
     * true shows the option container, false sets it to GONE so it also takes no space in the
     * layout.
     */
    public void isshowList(boolean isshow){
    	if (isshow) {
    		llselect_moneytype.setVisibility(View.VISIBLE);
		}else{
			llselect_moneytype.setVisibility(View.GONE);
		}
    }
    
    /**
     * Attaches the listener to the confirm text, the same view setBtnok labels.
     */
    public void setcancelListener(
            android.view.View.OnClickListener listener) {
    	setting_yes.setOnClickListener(listener);
    }

    public void settypetext(String text) {
    	tuimoney_type.setText(text);
    }
    
    /**
     * Attaches to the refund-type text that settypetext fills.
     */
    public void setselectListener(
    		android.view.View.OnClickListener listener) {
    	tuimoney_type.setOnClickListener(listener);
    }
    
    public void setcloseListener(
    		android.view.View.OnClickListener listener) {
    	btnclose_dialog.setOnClickListener(listener);
    }

	

}
