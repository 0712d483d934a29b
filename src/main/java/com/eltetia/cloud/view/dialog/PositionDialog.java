/*
 * Position hint dialog built through a Builder that records a title, a message or custom body
 * view, and one positive button. create inflates the positiondialog layout into a new dialog
 * themed with R.style.Dialog, sets the title in bold, shows the positive button only when it has
 * text, and fills the R.id.content area. A button tap calls the listener with BUTTON_POSITIVE and
 * this dialog, but does not dismiss it.
 */
package com.eltetia.cloud.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;

/*
* 位置提示的弹窗
* */
public class PositionDialog extends Dialog {
    public PositionDialog(Context context) {
        super(context);
    }

    public PositionDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters chain by returning the builder. The int overloads look the text up through the
     * builder's context and cast it to String.
     */
    public static class Builder {
        private Context context;
        private String myhelp_content;
        private String title;
        private String positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * 自定义Dialog
         * Set a custom content view for the Dialog.
         * If a message is set, the contentView is not
         * added to the Dialog...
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
        public Builder setMessage(String myhelp_content) {
            this.myhelp_content = myhelp_content;
            return this;
        }

        public Builder setMessage(int myhelp_content) {
            this.myhelp_content = (String) context.getText(myhelp_content);
            return this;
        }

        public Builder setTitle(int id) {
            this.title = (String) context.getText(id);
            return this;
        }

        public Builder setTitle(String string) {
            this.title = string;
            return this;
        }


        public Builder setPositiveButton(int id
                , DialogInterface.OnClickListener yesListener) {
            this.positiveButtonText = (String) context.getText(id);
            this.positiveButtonClickListener = yesListener;
            return this;
        }

        public Builder setPositiveButton(String yesString
                , DialogInterface.OnClickListener yesListener) {
            this.positiveButtonText = yesString;
            this.positiveButtonClickListener = yesListener;
            return this;
        }


        /**
         * Each call produces a fresh dialog from the builder's current values.
         */
        public PositionDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final PositionDialog dialog = new PositionDialog(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.positiondialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.position_hint)).setText(title);
            ((TextView) layout.findViewById(R.id.position_hint)).getPaint().setFakeBoldText(true);
            // Without text the button is hidden, even if a listener was set. With text but no
            // listener it is shown and does nothing on tap.
            if (positiveButtonText != null) {

                ((TextView) layout.findViewById(R.id.position_yes))
                        .setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.position_yes))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    positiveButtonClickListener
                                            .onClick(dialog,
                                                    DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.position_yes).setVisibility(
                        View.GONE);
            }

            // Existing children of R.id.content are removed first, so the message, or else the
            // custom view, becomes the only body content.
            View body = contentView;
            // The message takes precedence: when both a message and a custom view are set, only a
            // new TextView holding the message is added.
            if (myhelp_content != null) {
                // show the message text as the dialog body
                TextView messageView = new TextView(context);
                messageView.setText(myhelp_content);
                body = messageView;
            }
            // When neither is set, the layout's own children in R.id.content stay as they are.
            if (body != null) {
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(
                        body, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Returned unshown; callers call show themselves.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
