/*
 * A movement method that only handles taps on ClickableSpans and otherwise returns false, so the
 * touch is not consumed and a parent such as a list row can take the click. onTouchEvent maps the
 * touch point to a character offset through the text layout. It highlights the span on down and
 * fires its onClick on up, and getInstance hands out one shared instance.
 */
package com.eltetia.cloud.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Describe: 只处理 ClickableSpan 的点击；点在普通文字上时不消费事件，
 * 这样列表条目等父控件仍能收到点击
 */
public class LinkMovementClickMethod extends LinkMovementMethod {

    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static LinkMovementClickMethod sInstance;

    public static LinkMovementClickMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LinkMovementClickMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Turns view coordinates into layout coordinates by removing padding and adding
            // scroll; a touch at x=50 with 10px left padding and no scroll lands at layout x=40.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            // getOffsetForHorizontal returns the nearest character even for a point past the end
            // of the line, which is why the x check below is needed.
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            // 点在行尾之后的空白处不算点中
            if (links.length != 0 && x <= layout.getLineRight(line)) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);
                } else {
                    // On down the span's range is selected as visual feedback; the click itself
                    // waits for the up.
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                }
                return true;
            }
            // Clears a selection left by an earlier down so no highlight stays behind after a
            // miss.
            Selection.removeSelection(buffer);
            return false;
        }
        // Any other action, such as a move, returns false without calling the superclass.
        return false;
    }
}
