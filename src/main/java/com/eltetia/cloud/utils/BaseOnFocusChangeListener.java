/*
 * Shows the soft keyboard for a view that gains focus, and hides it through the stored EditText's
 * window token when focus leaves.
 */
package com.eltetia.cloud.utils;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 对输入框进行监听，但是输入框调用的时候要 setOnFocusChangeListener()
 */
public class BaseOnFocusChangeListener implements View.OnFocusChangeListener{
	
	
		private EditText editText;
		private InputMethodManager mng;
		
		public BaseOnFocusChangeListener(EditText editText,InputMethodManager mng){
			this.editText = editText;
			this.mng = mng;
		}
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){   		
				// showSoftInput opens the keyboard for the focused view.
				mng.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
			}else{
				// Hiding runs only while the manager is active; HIDE_NOT_ALWAYS leaves alone a
				// keyboard that was opened with SHOW_FORCED.
				if(mng !=null && mng.isActive()){
					mng.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  // 隐藏键盘
				}
			}
		}
}
