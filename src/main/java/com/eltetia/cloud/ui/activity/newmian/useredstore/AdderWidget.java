/*
 * A horizontal quantity stepper built in code from a minus label, a numeric EditText and a plus
 * label, styled from the adder_widget attributes. The count lives in value, which the buttons, the
 * text watcher and setTextValue all write. The watcher keeps value in step with whatever the
 * EditText shows. Button clicks keep it between 1 and 1000 and report the shown text to the
 * OnAdderValueListener. Typed edits are capped at 1000 with a toast but are not reported.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetia.cloud.R;

/**
 * @数量加加减减的小部件
 */
public class AdderWidget extends LinearLayout {
    private TextView btnAdd, btnMinus;
    private EditText textView;
    private int btnBackground, tvBackground;
    private int btnWidth, btnHeight;
    private int btnTextColor, tvTextColor;
    private float btnTextSize, tvTextSize;
    /** 整体高度 */
    private float adderHeight;
    /** 整体宽度 */
    private float adderWidth;
    
    
    public AdderWidget(Context context) {
        this(context, null);
    }
    
    public AdderWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
    
    
    public AdderWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
    
    
    private String TAG = getClass().getSimpleName();
    /**
     * Field initializers run right after super(), before the constructor body, so value is already
     * 1 when initView wires up the listeners, even though it is declared below the constructors.
     */
    private int value = 1;
    
    /**
     * 初始化视图
     *
     * @param context
     * @param attrs
     */
    private void initView(Context context, AttributeSet attrs) {
        // 方向横向
        setOrientation(HORIZONTAL);
    
        // 控件自定义属性文件
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.adder_widget);
        // Attributes are read by their index in the adder_widget styleable array; the defaults are
        // raw pixel values used when the XML leaves an attribute out.
        adderHeight = array.getDimension(5, 21);
        adderWidth = array.getDimension(9, 87);
        btnHeight = array.getDimensionPixelSize(1, 21);
        btnWidth = array.getDimensionPixelSize(4, 60);
        tvTextColor = array.getColor(7, Color.TRANSPARENT);
        tvTextSize = array.getDimensionPixelSize(8, 9);
        btnTextColor = array.getColor(2, Color.TRANSPARENT);
        btnTextSize = array.getDimensionPixelSize(3, 9);
        btnBackground = array.getColor(0, Color.TRANSPARENT);
        tvBackground = array.getColor(6, Color.TRANSPARENT);
        array.recycle();
    
        buildView(context);
        setListener();
    }
    
    private void setListener() {
        btnAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ++value;
                updateValue();
            }
        });
        btnMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Floor at 1: from 1 the value stays 1, yet onMinusValue is still called with "1".
                if (value > 1) {
                    --value;
                } else {
                    value = 1;
                }
                updateMinusValue();
            }
        });
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty or blank text counts as 1, which is also how the fresh, empty EditText
                // starts.
                if (charSequence.toString().trim().equals("")) {
                    value = 1;
                } else {
                    try {
                        value = Integer.valueOf(charSequence.toString());
                    } catch (NumberFormatException e) {
                        // Too many digits for an int; afterTextChanged caps it at 1000.
                        value = Integer.MAX_VALUE;
                    }
                }
            }
        
            @Override
            public void afterTextChanged(Editable editable) {
                // replace() changes the text and runs this watcher again; on that pass "1000"
                // parses to 1000 and nothing more happens, so the recursion stops after one step.
                // Typing 5000 ends with the field and value both at 1000.
                if (value > 1000) {
                    editable.replace(0, textView.getText().toString().length(), "1000");
                    value = 1000;
                    Toast.makeText(getContext(), "最大只能到1000", Toast.LENGTH_SHORT).show();
                }
            }
        });
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            
            }
        });
    }
    
    /**
     * 渲染控件
     *
     * @param context
     */
    private void buildView(Context context) {
        btnMinus = new TextView(context);
        btnMinus.setGravity(Gravity.CENTER);
        // Sizes were read with getDimensionPixelSize, so they are applied as pixels rather than
        // scaled units.
        btnMinus.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        btnMinus.setTextColor(btnTextColor);
        btnMinus.setText("-");
        btnMinus.setElevation(4);
        btnMinus.setBackgroundResource(R.drawable.shop_leftbackground);
        LayoutParams params = new LayoutParams(btnWidth, LayoutParams.MATCH_PARENT);
        btnMinus.setLayoutParams(params);
        
        btnAdd = new TextView(context);
        // Shares the minus button's LayoutParams object, so both buttons get the same size.
        btnAdd.setLayoutParams(params);
        btnAdd.setGravity(Gravity.CENTER);
        btnAdd.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        btnAdd.setTextColor(btnTextColor);
        btnAdd.setElevation(4);
        btnAdd.setBackgroundResource(R.drawable.shop_rightbackground);
        btnAdd.setText("+");
        
        textView = new EditText(context);
        // A new object is assigned instead of changing the old one, which both buttons still hold;
        // width 0 with weight 1 lets the text take all space left between the buttons.
        params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        params.setMargins(2, 0, 2, 0);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(tvTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
        // Digits only, with no sign, so typed values are 0 or more; the watcher's catch covers
        // numbers too long for an int.
        textView.setInputType(InputType.TYPE_CLASS_NUMBER);
        textView.setBackgroundColor(tvBackground);
        textView.setPadding(0, 0, 0, 0);
        textView.setElevation(4);
        textView.setCursorVisible(false);
        
        addView(btnMinus);
        addView(textView);
        addView(btnAdd);
    }
    
    private void updateValue() {
        String valueView = String.valueOf(value);
        
        // At 1000 a plus click makes 1001, which is pulled back to 1000 with a toast before it is
        // shown or reported.
        if (value > 1000) {
            value = 1000;
            valueView = "1000";
            Toast.makeText(getContext(), "最大只能到1000", Toast.LENGTH_SHORT).show();
        }
        
        // setText also fires the text watcher, which parses the same number back into value.
        textView.setText(valueView);
        if (onAdderValueListener != null) {
            onAdderValueListener.onAdderValue(valueView);
        }
    }
    
    private void updateMinusValue() {
        String valueView = String.valueOf(value);
        
        if (value > 1000) {
            value = 1000;
            valueView = "1000";
            Toast.makeText(getContext(), "最大只能到1000", Toast.LENGTH_SHORT).show();
        }
        
        textView.setText(valueView);
        if (onAdderValueListener != null) {
            onAdderValueListener.onMinusValue(valueView);
        }
    }
    
    /**
     * Stores and shows the number without calling the listener; the text watcher then reparses it,
     * so setTextValue(5000) ends with value 1000 and a toast.
     */
    public void setTextValue(int value) {
        this.value = value;
        textView.setText(String.valueOf(value));
    }
    
    public int getTextValue() {
        return value;
    }
    
    private OnAdderValueListener onAdderValueListener;
    
    public void setOnAdderValueListener(OnAdderValueListener onAdderValueListener) {
        this.onAdderValueListener = onAdderValueListener;
    }
    
    /**
     * onAdderValue follows a plus click and onMinusValue a minus click, each with the text now
     * shown.
     */
    public interface OnAdderValueListener {
        void onAdderValue(String value);
        void onMinusValue(String value);
    }
}
