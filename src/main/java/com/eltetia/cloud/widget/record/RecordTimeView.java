/*
 * A recording-length picker that inflates video_record_time_view with a time label, a start button
 * and a seek bar. The label shows the bar's progress as seconds. A release below the start point
 * snaps the bar back to it; the start point is the first touch's progress, or the value from
 * setStartPro. getCheckPro returns the chosen span as the last accepted release minus that start.
 */
package com.eltetia.cloud.widget.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eltetia.cloud.R;

public class RecordTimeView extends RelativeLayout {

    private TextView textView;
    private Button button;
    private SeekBar seekBar;

    /**
     * -1 means unset. startPro is fixed by the first drag unless setStartPro runs first, and
     * endPro stays -1 until a release at or above the start.
     */
    private int startPro = -1;
    private int endPro = -1;

    public RecordTimeView(Context context) {
        super(context);
        init(context);
    }

    public RecordTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setMaxProgress(int pro) {
        seekBar.setMax(pro);
    }

    public void setProgress(int pro) {
        seekBar.setProgress(pro);
    }

    public void init(Context context) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.video_record_time_view, this, true);
        textView = (TextView) convertView.findViewById(R.id.current_time_tv);
        button = (Button) convertView.findViewById(R.id.start_btn_02);
        seekBar = (SeekBar) convertView.findViewById(R.id.during_seekbar);
        setSeekBar();
    }

    public void setSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textView.setText(progress + "s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (startPro == -1) {
                    startPro = seekBar.getProgress();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A release below the start snaps back, and that setProgress also refreshes the
                // label; endPro keeps its earlier value.
                if (seekBar.getProgress() < startPro) {
                    seekBar.setProgress(startPro);
                } else {
                    endPro = seekBar.getProgress();
                }
            }
        });
    }

    /**
     * The listener goes to the start button; this view starts no recording itself.
     */
    public void startRecord(OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void setStartPro(int pro) {
        startPro = pro;
    }

    /**
     * Before any accepted release this is -1 minus startPro, so -1 - 5 gives -6.
     */
    public int getCheckPro() {
        return endPro - startPro;
    }

}
