/*
 * Two-field text dialog with cancel and confirm buttons, configured entirely through setters after
 * construction. Callers fill each field, relabel the buttons and attach click listeners. No button
 * has a default listener and nothing here calls dismiss, so the supplied listeners must close the
 * dialog themselves.
 */
package com.eltetia.cloud.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;

public class AddWarningDialog extends Dialog{
    private EditText addwarnnum;
    private EditText setwarnnum;
    TextView dialog_cancel;
    TextView dialog_commit;
    public AddWarningDialog(Context context) {
        this(context, R.style.Dialog);
    }
    public AddWarningDialog(Context context, int themeResId) {
        super(context, themeResId);
        View view = LayoutInflater.from(context).inflate(R.layout.addwarning_dialog, null);
        setContentView(view);
        // setwarnnum is filled by setcontexttxt1 and addwarnnum by setcontexttxt2, the reverse of
        // the lookup order here.
        setwarnnum = (EditText)view.findViewById(R.id.setwarnnum);
        addwarnnum = (EditText)view.findViewById(R.id.addwarnnum);
        dialog_cancel = (TextView)view.findViewById(R.id.dialog_cancel);
        dialog_commit = (TextView)view.findViewById(R.id.dialog_commit);
    }
    public void setcontexttxt1(String contexttxt) {
        setwarnnum.setText(contexttxt);
    }
    public void setcontexttxt2(String contexttxt) {
        addwarnnum.setText(contexttxt);
    }
    public void setBtnok(String btnok) {
        dialog_commit.setText(btnok);
    }
    public void setBtncancel(String btncancel) {
        dialog_cancel.setText(btncancel);
    }
    /**
     * Replaces any earlier listener on the confirm button. The dialog stays open unless the
     * listener dismisses it.
     */
    public void setokListener(View.OnClickListener oklistener){
        dialog_commit.setOnClickListener(oklistener);
    }
    public void setcancelListener(View.OnClickListener cancellistener){
        dialog_cancel.setOnClickListener(cancellistener);
    }

}
