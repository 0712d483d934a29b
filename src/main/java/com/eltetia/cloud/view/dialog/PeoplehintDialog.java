/*
 * Hint dialog assembled through a Builder. Callers set a title, optional yes and no texts with
 * their listeners, and a checkbox listener, then call create. create inflates the positionhint
 * layout into a new dialog themed with R.style.Dialog, fills in the title in bold, shows each
 * button only when its text was set, and routes taps to the stored listeners with this dialog as
 * the DialogInterface. Button taps do not close the dialog by themselves; a listener receives the
 * dialog and must dismiss it when needed.
 */
package com.eltetia.cloud.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eltetia.cloud.R;

/*
* 友情提示的弹窗
* */
public class PeoplehintDialog extends Dialog {
    /**
     * Uses the default dialog theme; create uses the themed constructor instead.
     */
    public PeoplehintDialog(Context context) {
        super(context);
    }

    public PeoplehintDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds values until create is called. Each setter returns the builder so calls can be
     * chained.
     */
    public static class Builder {
        private Context context;
        private String people_hintcontent;
        private String people_hint;
        private DialogInterface.OnMultiChoiceClickListener chooce_btnClickListener;
        private CheckBox chooce_btn;
        private String hint_yes;
        private DialogInterface.OnClickListener hint_yesClickListener;
        private String hint_no;
        private DialogInterface.OnClickListener hint_noClickListener;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * 自定义Dialog
         * Set a custom content view for the Dialog.
         *
         * @param v
         * @return
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /*
        * Set the message text for the dialog
        * */
        public Builder setMessage(String people_hintcontent) {
            this.people_hintcontent = people_hintcontent;
            return this;
        }

        /**
         * The int overloads resolve a string resource through the builder's context and cast the
         * result to String, so they expect plain text resources.
         */
        public Builder setMessage(int people_hintcontent) {
            this.people_hintcontent = (String) context.getText(people_hintcontent);
            return this;
        }

        public Builder setTitle(String string) {
            this.people_hint = string;
            return this;
        }

        public Builder setTitle(int id) {
            this.people_hint = (String) context.getText(id);
            return this;
        }

        /**
         * Stores the given CheckBox as well as the listener; the one-argument form replaces only
         * the listener.
         */
        public Builder setButtn(CheckBox buttn, DialogInterface.OnMultiChoiceClickListener listener) {
            this.chooce_btn = buttn;
            this.chooce_btnClickListener = listener;
            return this;
        }

        public Builder setButtn(DialogInterface.OnMultiChoiceClickListener listener) {
            this.chooce_btnClickListener = listener;
            return this;
        }

        /**
         * Setting a yes text makes the button visible in create. A null listener leaves the button
         * shown but without a click handler.
         */
        public Builder setHint_yes(int id
                , DialogInterface.OnClickListener yesListener) {
            this.hint_yes = (String) context.getText(id);
            this.hint_yesClickListener = yesListener;
            return this;
        }


        public Builder setHint_yes(String hint_yes
                , DialogInterface.OnClickListener yesListener) {
            this.hint_yes = hint_yes;
            this.hint_yesClickListener = yesListener;
            return this;
        }


        /**
         * The listener is stored as the no-button handler, which create calls with
         * BUTTON_NEGATIVE.
         */
        public Builder setHint_no(int id,
                                  DialogInterface.OnClickListener yesListener) {
            this.hint_no = (String) context.getText(id);
            this.hint_noClickListener = yesListener;
            return this;
        }

        public Builder setHint_no(String hint_no,
                                  DialogInterface.OnClickListener yesListener) {
            this.hint_no = hint_no;
            this.hint_noClickListener = yesListener;
            return this;
        }


        /**
         * Each call builds a new dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public PeoplehintDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final PeoplehintDialog dialog = new PeoplehintDialog(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.positionhint, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.people_hint)).setText(people_hint);
            ((TextView) layout.findViewById(R.id.people_hint)).getPaint().setFakeBoldText(true);
            // A null yes text hides the button entirely, even when a listener was supplied.
            if (hint_yes != null) {

                ((TextView) layout.findViewById(R.id.hint_yes))
                        .setText(hint_yes);
                if (hint_yesClickListener != null) {
                    ((TextView) layout.findViewById(R.id.hint_yes))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    hint_yesClickListener
                                            .onClick(dialog,
                                                    DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.hint_yes).setVisibility(
                        View.GONE);
            }

            // set the cancel button
            if (hint_no != null) {

                ((TextView) layout.findViewById(R.id.hint_no))
                        .setText(hint_no);
                // With text but no listener, the no button is shown and does nothing when tapped.
                if (hint_noClickListener != null) {
                    ((TextView) layout.findViewById(R.id.hint_no))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    hint_noClickListener
                                            .onClick(dialog,
                                                    DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // A null no text hides the button, whatever listener was set.
                layout.findViewById(R.id.hint_no).setVisibility(
                        View.GONE);
            }


            // Every tap passes which -2 and the box's current checked state.
            if (chooce_btnClickListener != null) {
                ((CheckBox) layout.findViewById(R.id.chooce_btn))
                        .setOnClickListener(new View.OnClickListener() {
                            // The checked state read here is the value after the tap has already
                            // toggled the box.
                            public void onClick(View v) {
                                chooce_btnClickListener
                                        .onClick(dialog,
                                                -2,((CheckBox) v).isChecked());
                            }
                        });
            }
            // Returned unshown; the caller decides when to call show.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
