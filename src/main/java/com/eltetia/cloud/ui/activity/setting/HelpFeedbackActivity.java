/*
 * Lists help, complaint or report categories and opens SendFeedbackActivity for the one tapped.
 * Two extras choose the screen. With "opentype" equal to 1 it shows the report title and the
 * feedback list. Otherwise ACTION_TYPE chooses complaint or feedback, defaulting to feedback. The
 * inner adapter draws each entry of the chosen array as a numbered row, and the click handler
 * forwards the position, its text, actionType and opentype.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.Common;

/**
 * 帮助与反馈
 */
public class HelpFeedbackActivity extends BaseActivity {
    /**
     * Intent key both read here and written into the intent for SendFeedbackActivity, so the next
     * screen sees the same category.
     */
    public static final String ACTION_TYPE = "action_type";       //进入类别
    public static final int TYPE_FEEDBACK = 0;                    //帮助与反馈
    public static final int TYPE_COMPLAINT = 1;                   //投诉

    private TextView hometitleFanhui;
    private TextView hometitleName;
    private ListView llFeedback;

    private int actionType;
    private String[] items;
    /**
     * Read from the "opentype" extra, default 0; the value 1 selects report mode.
     */
    private int opentype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_feedback);
        actionType = getIntent().getIntExtra(ACTION_TYPE, TYPE_FEEDBACK);
        opentype = getIntent().getIntExtra("opentype", 0);
        initView();
    }

    private void initView() {
        hometitleFanhui = findViewById(R.id.hometitle_fanhui);
        hometitleName = findViewById(R.id.hometitle_name);
        llFeedback = findViewById(R.id.ll_feedback);

        // opentype is tested first, so report mode wins even when ACTION_TYPE is TYPE_COMPLAINT.
        if (opentype != 1) {

            if (actionType == TYPE_COMPLAINT) {
                items = getResources().getStringArray(R.array.setting_complaint_list);
                hometitleName.setText("投诉");
            } else {
                hometitleName.setText("帮助与反馈");
                items = getResources().getStringArray(R.array.setting_feedback_list);
            }
        } else {
            hometitleName.setText("举报");
            items = getResources().getStringArray(R.array.setting_feedback_list);
        }

        hometitleFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpFeedbackActivity.this.finish();
            }
        });

        llFeedback.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HelpFeedbackActivity.this, SendFeedbackActivity.class);
                intent.putExtra(ACTION_TYPE, actionType);
                intent.putExtra("type", position);
                // Row positions map one to one onto items, so position indexes the array directly,
                // starting at 0.
                intent.putExtra("typename", items[position]);
                intent.putExtra("opentype", opentype);
                startActivity(intent);
            }
        });

        llFeedback.setAdapter(new ItemAdapter());
    }

    public class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // items is assigned in initView before setAdapter, so the array is ready when the list
            // first asks for its size.
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView i;
            View v;
            // Rows are built in code rather than inflated; a recycled row is reused as is and only
            // its text is replaced.
            if (convertView == null) {
                v = i = new TextView(HelpFeedbackActivity.this);
                i.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                // Fixed 44dp row height, with 17dp left and 12dp right padding and an arrow-style
                // drawable on the right.
                i.setHeight(Common.dip2px(HelpFeedbackActivity.this, 44));
                i.setPadding(Common.dip2px(HelpFeedbackActivity.this, 17), 0, Common.dip2px(HelpFeedbackActivity.this, 12), 0);
                i.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.pub_zjj_btn_100, 0);
                i.setTextColor(ContextCompat.getColor(HelpFeedbackActivity.this, R.color.black));
                i.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                v = convertView;
                i = (TextView) v;
            }
            // Numbering is 1-based: position 0 holding "X" is shown as "1.X".
            i.setText((position + 1) + "." + items[position]);
            return v;
        }
    }
}
