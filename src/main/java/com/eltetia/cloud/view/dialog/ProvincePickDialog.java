/*
 * Shows a full-width pick dialog whose body is a list of strings. The caller builds it with a
 * title and a PickDialogListener, then fills it through initListViewData. Picking a row reports
 * its position and text to the listener, copies the text into the title and marks the row in the
 * adapter. The cancel and submit views report onLeftBtnClick or onRightBtnClick and then dismiss.
 * The listener is called directly from init, so it must not be null when the dialog is built.
 */
package com.eltetia.cloud.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.adapter.DialogListViewAdapter;

import java.util.ArrayList;

public class ProvincePickDialog extends Dialog {
	
	private Context context;
	
	private String title;
	private TextView blend_dialog_cancel;
	private TextView blend_dialog_submit;
	private PickDialogListener pickDialogListener;
    /**
     * Holds the strings behind the list; initListViewData replaces it with the caller's own list
     * reference, and row clicks read from it by position at click time.
     */
    private ArrayList<String> items = new ArrayList<String>();
    private LinearLayout blend_dialog_preview;
    private ListView blend_dialog_nextview;
    DialogListViewAdapter adapter;
    TextView titleTextview;
    public ProvincePickDialog(Context context, String title, PickDialogListener pickDialogListener) {
        super(context, R.style.blend_theme_dialog);
        this.context = context;
        this.title = title;
        this.pickDialogListener = pickDialogListener;
        // init runs inside the constructor, so every view is bound and the listener has already
        // been called once before the caller can touch the dialog.
        this.init();
    }
    public void init() {
        RelativeLayout scheduleRela = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.blend_dialog_preview_layout, null);
        TextView textView = (TextView) scheduleRela.findViewById(R.id.textv);
        // Tapping this view closes the dialog without telling the listener anything.
        textView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ProvincePickDialog.this.dismiss();
				}
			});
        titleTextview = (TextView) scheduleRela.findViewById(R.id.blend_dialog_title);
        // Reports position 0 together with the title at build time, before any list exists, so the
        // listener starts with the title as its current value.
        pickDialogListener.onListItemClick(0, title);
        titleTextview.setText(title);
        blend_dialog_cancel = (TextView) scheduleRela.findViewById(R.id.blend_dialog_cancel);
        blend_dialog_submit = (TextView) scheduleRela.findViewById(R.id.blend_dialog_submit);
        blend_dialog_preview = (LinearLayout) scheduleRela.findViewById(R.id.blend_dialog_preview);
        blend_dialog_nextview = (ListView) scheduleRela.findViewById(R.id.blend_dialog_nextview);
        this.setCanceledOnTouchOutside(true); //设置window外（非Dialog内）是否响应点击事件。设置为true则响应，否则不响应
        this.setCancelable(true); //设置是否响应back按钮,设置为true则响应，否则不响应
        // Back-key cancels go straight to dismiss with no listener call, unlike the two buttons
        // below.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            //监听Dialog被取消事件，即按back键消失
            public void onCancel(DialogInterface dialog) {
            	ProvincePickDialog.this.dismiss();
            }
        });
        blend_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) { 
            		// The listener runs before dismiss, so it is called while the dialog is still
            		// showing.
            		pickDialogListener.onLeftBtnClick();
                ProvincePickDialog.this.dismiss();
            }
        });
        blend_dialog_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            		// Same order as cancel: notify first, then dismiss.
            		pickDialogListener.onRightBtnClick();
                    ProvincePickDialog.this.dismiss();
            }
        });
        setContentView(scheduleRela);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Stretches the window to the full screen width; the height keeps whatever the theme and
        // layout give it.
        WindowManager.LayoutParams mParams = this.getWindow().getAttributes(); //获取对话框当前的参数值
        mParams.width = WindowManager.LayoutParams.FILL_PARENT;
        this.getWindow().setAttributes(mParams);
    }
    public void initInfo(String info, String strquit){
       blend_dialog_preview.setVisibility(View.GONE);
    } 
    /**
     * Switches the body from the preview block to the list and binds a new adapter for the given
     * strings; call it after construction, since it uses views bound in init. For a list of three
     * names, tapping the second reports position 1 and that name, sets it as the title and checks
     * row 1 in the adapter.
     */
    public void initListViewData(ArrayList<String> items){
    	this.items = items;
    	blend_dialog_preview.setVisibility(View.GONE);
    	blend_dialog_nextview.setVisibility(View.VISIBLE);
    	adapter = new DialogListViewAdapter(context, items);
    	blend_dialog_nextview.setAdapter(adapter);
    	blend_dialog_nextview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Guards only the click path; init itself already assumes a non-null listener.
				if(null != pickDialogListener){
					pickDialogListener.onListItemClick(position, ProvincePickDialog.this.items.get(position));
					titleTextview.setText(ProvincePickDialog.this.items.get(position));
					adapter.setcheckPosition(position);
				}
			}
		} );
    }
}
