/*
 * Shows a caller-supplied view as a full-width popup one third as tall as the given height, and
 * dims the host window while it is open. initPopuWindow builds the inner PopupWindow once and
 * reuses it. It then sets the dim, chooses a vertical offset and shows the popup over the window's
 * decor view. The dismiss listener puts the window alpha back to fully opaque.
 */
package com.eltetia.cloud.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class AddPopupWindow extends PopupWindow {
	private PopupWindow popupWindow;
	private Context mcont;
	private View popu;
	private Window window;
	private int width;
	private int height;

	public AddPopupWindow(Context mcont, Window window, int width, int height,
			View root) {
		this.mcont = mcont;
		this.window = window;
		this.width = width;
		this.height = height;
		this.popu = root;

	}

	public void initPopuWindow() {
		if (popupWindow == null) {
			// Created only on the first call; later calls reuse it with the size fixed at
			// creation.
			popupWindow = new PopupWindow(popu, width, height / 3);
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// Dims the whole host window to 40% alpha; only the dismiss listener below restores it.
		backgroundAlpha(0.4f);

		// Offset that centers the popup vertically: with height 1200 the popup is 400 tall and
		// posY = (1200 - 400) / 2 = 400.
		int posY = ((height - height / 3) / 2);
		// The centered offset is used only while the root view still reports height 0; once it has
		// a measured height the popup goes to the top-left corner.
		if (popu.getHeight() == 0) {
			popupWindow.showAtLocation(window.getDecorView(), Gravity.TOP | Gravity.LEFT, 0, posY);
		} else {
			popupWindow.showAtLocation(window.getDecorView(), Gravity.TOP | Gravity.LEFT, 0, 0);
		}

		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Writes the alpha (0.0 to 1.0) into the host window's layout params; setAttributes is needed
	 * for the change to take effect.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		window.setAttributes(lp);
	}

}
