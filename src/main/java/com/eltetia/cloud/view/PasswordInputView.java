/*
 * Draws a fixed-length PIN-style input on top of an EditText: a bordered rounded box split into
 * passwordLength equal cells, with each typed character shown as a dot, or as the character itself
 * when isShowText is true. Sizes start as sp defaults converted to pixels and can be overridden by
 * XML attributes, then both paints are configured once. onTextChanged triggers a redraw, so the
 * cells refresh on every edit.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import com.eltetia.cloud.R;

/**
 * @describe 密码输入框
 */

public class PasswordInputView extends AppCompatEditText {
	private static final int defaultContMargin = 5;
	private static final int defaultSplitLineWidth = 3;

	private int textLength;
	private int borderColor = 0xffD4D4D4;
	private float borderWidth = 1;
	private float borderRadius = 1;
	private int passwordLength = 6;
	private int passwordColor = Color.LTGRAY;
	private float passwordWidth = 20;
	private float passwordRadius = 40;
	private Paint passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	boolean isShowText =false;

	public PasswordInputView(Context context, AttributeSet attrs) {
		super(context, attrs);

		final DisplayMetrics dm = this.getResources().getDisplayMetrics();
		// Defaults are converted from sp and truncated to whole pixels, then used as fallbacks
		// when the layout leaves the styled attributes unset.
		borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, borderWidth, dm);
		borderRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, borderRadius, dm);
		passwordWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, passwordWidth, dm);
		passwordRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, passwordRadius, dm);

		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PasswordInputView, 0, 0);
		borderColor = ta.getColor(R.styleable.PasswordInputView_borderColor, borderColor);
		borderWidth = ta.getDimension(R.styleable.PasswordInputView_borderWidth, borderWidth);
		borderRadius = ta.getDimension(R.styleable.PasswordInputView_borderRadius, borderRadius);
		passwordLength = ta.getInt(R.styleable.PasswordInputView_passwordLength, passwordLength);
		passwordColor = ta.getColor(R.styleable.PasswordInputView_passwordColor, passwordColor);
		passwordWidth = ta.getDimension(R.styleable.PasswordInputView_passwordWidth, passwordWidth);
		passwordRadius = ta.getDimension(R.styleable.PasswordInputView_passwordRadius, passwordRadius);
		ta.recycle();

		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(borderColor);
		passwordPaint.setStrokeWidth(passwordWidth);
		// passwordRadius is used as the text size for the visible-character mode.
		passwordPaint.setTextSize(passwordRadius);
		passwordPaint.setStyle(Paint.Style.FILL);
		passwordPaint.setColor(passwordColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is not called, so the EditText's own text drawing is skipped and only the
		// boxes and characters drawn here appear.
		int width = getWidth();
		int height = getHeight();
		RectF rectF = new RectF(0, 0, width, height);
		borderPaint.setColor(borderColor);
		canvas.drawRoundRect(rectF, borderRadius, borderRadius, borderPaint);//布局大小
		// The inner box is inset by 5 px, so the border colour shows as a 5 px frame around a
		// white fill.
		RectF rectFinner = new RectF(rectF.left+defaultContMargin,rectF.top+defaultContMargin,rectF.right-defaultContMargin,rectF.bottom-defaultContMargin);
		borderPaint.setColor(Color.WHITE);
		canvas.drawRoundRect(rectFinner,borderRadius,borderRadius,borderPaint);//内容边框大小


		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(defaultSplitLineWidth);
		for (int x = 1; x < passwordLength; x++) {//间隔线
			// The integer division happens before the float assignment; with a width of 600 and 6
			// cells, the lines fall at 100, 200, 300, 400 and 500.
			float stopX = (width * x) / passwordLength;
			canvas.drawLine(stopX, 0, stopX, height, borderPaint);
		}

		float stopY = (height)/2;
		// One third of a cell width is used both as the x inset and as the extra baseline drop in
		// text mode; for a width of 600 it is 33.
		float startx = (width/passwordLength)/3;

		String psw = this.getText().toString();
		for (int y = 0; y < psw.length(); y++) {//密码
			if(isShowText){
				float stopx = ((width * y) / passwordLength) + startx;
				String shwoChar = String.valueOf(psw.charAt(y));
				canvas.drawText(shwoChar, stopx, stopY + startx, passwordPaint);
			}else{
				int unitwidth = (width/passwordLength);
				// Each dot has a 15 px radius, centred in its cell, so the first dot sits at x =
				// 50 when cells are 100 wide.
				canvas.drawCircle((unitwidth*y)+(unitwidth/2),stopY,15,passwordPaint);
			}

		}

	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Records the new length and redraws so the dots follow each edit.
		textLength = text.toString().length();
		invalidate();
	}

	public boolean isShowText(){
		return this.isShowText;
	}

	public void setShowText(boolean isShow){
		// Only changes the flag, so the new mode appears on the next redraw, such as after the
		// next text change.
		this.isShowText = isShow;
	}

}
