/*
 * A speed selector with five buttons from activity_video_speed_view. A click turns all five back
 * to white, then highlights the clicked one with black text on shape_white_lucency_bg. It takes
 * the matching entry of RecordSettings.RECORD_SPEED_ARRAY and reports it to the listener set with
 * setListener. setSpeed only stores a value and changes no button.
 */
package com.eltetia.cloud.widget.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.record.RecordSettings;

public class SpeedView extends RelativeLayout implements View.OnClickListener {
    private Button speed01, speed02, speed03, speed04, speed05;
    /**
     * Last chosen speed. It starts at 1.0 and is sent to the listener after each click.
     */
    private double speed = 1.0;

    /**
     * Stores the value without highlighting a button or notifying the listener.
     */
    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public SpeedView(Context context) {
        super(context);
        init(context);
    }

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private OnSpeedCheckListener listener;

    public void setListener(OnSpeedCheckListener listener) {
        this.listener = listener;
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.activity_video_speed_view, this, true);
        speed01 = findViewById(R.id.speed_btn_01);
        speed02 = findViewById(R.id.speed_btn_02);
        speed03 = findViewById(R.id.speed_btn_03);
        speed04 = findViewById(R.id.speed_btn_04);
        speed05 = findViewById(R.id.speed_btn_05);
        speed01.setOnClickListener(this);
        speed02.setOnClickListener(this);
        speed03.setOnClickListener(this);
        speed04.setOnClickListener(this);
        speed05.setOnClickListener(this);
    }

    /**
     * Marks one button as selected; onClick clears all five first, so only one ends up
     * highlighted.
     */
    public void setCheckBackground(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        textView.setBackgroundResource(R.drawable.shape_white_lucency_bg);
    }

    /**
     * Restores all five buttons to white text with no background.
     */
    public void setUnCheckBackground() {
        speed01.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        speed02.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        speed03.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        speed04.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        speed05.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        speed01.setBackgroundResource(0);
        speed02.setBackgroundResource(0);
        speed03.setBackgroundResource(0);
        speed04.setBackgroundResource(0);
        speed05.setBackgroundResource(0);
    }

    /**
     * Button n maps to array index n - 1, so RECORD_SPEED_ARRAY needs at least five entries.
     */
    @Override
    public void onClick(View view) {
        //设置为白色
        setUnCheckBackground();
        switch (view.getId()) {
            case R.id.speed_btn_01:
                speed = RecordSettings.RECORD_SPEED_ARRAY[0];
                setCheckBackground(speed01);
                break;
            case R.id.speed_btn_02:
                speed = RecordSettings.RECORD_SPEED_ARRAY[1];
                setCheckBackground(speed02);
                break;
            case R.id.speed_btn_03:
                speed = RecordSettings.RECORD_SPEED_ARRAY[2];
                setCheckBackground(speed03);
                break;
            case R.id.speed_btn_04:
                speed = RecordSettings.RECORD_SPEED_ARRAY[3];
                setCheckBackground(speed04);
                break;
            case R.id.speed_btn_05:
                speed = RecordSettings.RECORD_SPEED_ARRAY[4];
                setCheckBackground(speed05);
                break;
        }
        // The listener is optional; without one the choice is only kept in speed.
        if (listener != null) {
            listener.onChecked(speed);
        }
    }

    /**
     * Called with the chosen value after every click, including a repeat click on the button
     * already selected.
     */
    public interface OnSpeedCheckListener {
        void onChecked(double speed);
    }
}
