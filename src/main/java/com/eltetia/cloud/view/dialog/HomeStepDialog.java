/*
 * Dialog built through a nested Builder. Callers store a title, a message and two button labels
 * with click listeners, given as strings or resource ids, and then call create. create inflates
 * homestepdialog with R.style.Dialog and copies the texts into it. It hides any button whose label
 * was never set and wraps each listener so it receives the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE. The buttons do not dismiss the dialog on their own; the listener decides that.
 */
package com.eltetia.cloud.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetia.cloud.R;

public class HomeStepDialog extends Dialog {

    /**
     * Used by Builder.create with R.style.Dialog.
     */
    public HomeStepDialog(Context context, int theme) {
        super(context, theme);
    }

    public HomeStepDialog(Context context) {
        super(context);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        /**
         * Used to resolve resource ids in the int overloads and to inflate the layout in create.
         */
        private Context context;
        private String home_hintcontent;
        private String home_yes,homestep_hint,home_no;
        private View contentView;

        private DialogInterface.OnClickListener home_yesClickListener;
        private DialogInterface.OnClickListener home_noClickListener;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the Dialog message from String
         * 对话框的contentview
         */
        public Builder setMessage(String home_hintcontent) {
            this.home_hintcontent = home_hintcontent;
            return this;
        }

        /**
         * Set the Dialog message from resource
         * 对话框的contentview
         */
        public Builder setMessage(int home_hintcontent) {
            // Resolves the resource when called, through the builder's context; the String and int
            // overloads write the same field, so the later call wins.
            this.home_hintcontent = (String) context.getText(home_hintcontent);
            return this;
        }

        /**
         * Set the Dialog title from resource
         * 标题
         */
        public Builder setTitle(int homestep_hint) {
            this.homestep_hint = (String) context.getText(homestep_hint);
            return this;
        }

        /**
         * Set the Dialog title from String
         * 标题
         */

        public Builder setTitle(String homestep_hint) {
            this.homestep_hint = homestep_hint;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         * 确定按钮
         */
        public Builder setHome_yes(int home_yes,
                                   DialogInterface.OnClickListener listener) {
            // Label and listener are stored together, and another call replaces both.
            this.home_yes = (String)context.getText(home_yes);
            this.home_yesClickListener = listener;
            return this;
        }

        /**
         * 确定按钮
         */
        public Builder setHome_yes(String home_yes,
                                   DialogInterface.OnClickListener listener) {
            this.home_yes = home_yes;
            this.home_yesClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         * 取消按钮
         */
        public Builder setHome_no(int home_no,
                                  DialogInterface.OnClickListener listener) {
            this.home_no = (String)context.getText(home_no);
            this.home_noClickListener = listener;
            return this;
        }

        /**
         * 取消按钮
         */
        public Builder setHome_no(String home_no,
                                  DialogInterface.OnClickListener listener) {
            this.home_no = home_no;
            this.home_noClickListener = listener;
            return this;
        }


        /**
         * Each call builds a new dialog from the stored values, so one builder can make several
         * dialogs with the same content.
         */
        public HomeStepDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final HomeStepDialog dialog = new HomeStepDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.homestepdialog, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ((TextView) layout.findViewById(R.id.homestep_hint)).setText(homestep_hint);
            ((TextView) layout.findViewById(R.id.txt_autoupdate_text)).setText(home_hintcontent);
            // set the confirm button
            if (home_yes != null) {
                ((TextView) layout.findViewById(R.id.home_yes)).setText(home_yes);
                // A label without a listener still shows the button, but a click on it does
                // nothing.
                if (home_yesClickListener != null) {
                    ((TextView) layout.findViewById(R.id.home_yes))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Passes the dialog being built, not the builder, so the
                                    // listener can dismiss it.
                                    home_yesClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.home_yes).setVisibility(
                        View.GONE);
            }

            // set the cancel button
            if (home_no != null) {
                ((TextView) layout.findViewById(R.id.home_no)).setText(home_no);
                // The cancel button follows the same rules as the confirm button.
                if (home_noClickListener != null) {
                    ((TextView) layout.findViewById(R.id.home_no))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Reports BUTTON_NEGATIVE, so one listener shared by both
                                    // buttons can tell them apart.
                                    home_noClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.home_no).setVisibility(View.GONE);
            }

            dialog.setContentView(layout);
            return dialog;
        }


    }
}
