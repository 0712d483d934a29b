/*
 * Shows one daily task passed in the intent extras as a serialized TaskBean, with its content, the
 * prize text and two buttons whose states follow the task status. onCreate reads the task first
 * and builds the views only when one is present. Reading the task also creates the helper and
 * registers a receiver, which onDestroy unregisters. Clicks on the do-task and prize buttons go to
 * DoEveryDayTaskHelper. The refresh broadcast received afterwards moves the buttons from to-do to
 * claimable, and from claimable to claimed.
 */
package com.eltetia.cloud.ui.activity.newmian.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.TaskBean;
import com.eltetia.cloud.utils.ToastUtil;

/**
 * @Description: 每日任务详情UI
 */
public class EverydayTaskDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitleFanhui, hometitleName,
                     //    任务详情  做任务   奖励信息    领奖
            tvTsakDetail, tvDoTsak, tvPrize, tvGetPrize;

    /**
     * Set once from the extras; null means the activity finishes without building any views.
     */
    private TaskBean taskInfo;
    /**
     * Receiver returned by registerBroadcas for the refresh action.
     */
    private SupportActivity.BaseBroadCase baseBroadCase;
    private DoEveryDayTaskHelper doEveryDayTaskHelper;
    public static final String TASK_DETAIL = "task_detail";
    String[] action = {"com.fast.licheng.cloud.action_refrence_money",
            "com.fast.licheng.cloud.action_refrence_money"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_everyday_task_detail);
        initIntent();
        // initIntent already called finish() here; returning keeps initView from reading the null
        // task.
        if (taskInfo == null) {
            return;
        }
        initView();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        taskInfo = bundle == null ? null : (TaskBean) bundle.getSerializable(TASK_DETAIL);
        if (taskInfo == null) {
            finish();
            return;
        }
        // The helper is created only for a real task, so onClick never sees it null once initView
        // has set the listeners.
        doEveryDayTaskHelper = new DoEveryDayTaskHelper(this);
        baseBroadCase = registerBroadcas(action);
    }

    private void initView() {
        hometitleFanhui = findViewById(R.id.hometitle_fanhui);
        hometitleName = findViewById(R.id.hometitle_name);
        tvTsakDetail = findViewById(R.id.tv_tsak_detail);
        tvDoTsak = findViewById(R.id.tv_do_task);
        tvPrize = findViewById(R.id.tv_prize);
        tvGetPrize = findViewById(R.id.tv_get_prize);
        hometitleName.setText("任务详情");
        // Only a finished, unclaimed task starts with the prize button enabled; a disabled view
        // gets no clicks, so taskPrize cannot be reached before then.
        if (taskInfo.getTaskStatus() == 1) {
            tvGetPrize.setEnabled(true);
        }
        tvTsakDetail.setText(taskInfo.getTaskContent());
        // 拼接奖励文字
        StringBuffer stringBuffer = new StringBuffer();
        // Base reward is 20, followed by any member bonus: level 1 gives "20家点 + 2家点(会员10%额外奖励)"
        // and level 2 gives "20家点 + 10家点(高级会员50%额外奖励)".
        stringBuffer.append("20").append("家点");
        // 如果是vip会员 额外奖励10%
        if (SharedPreferencesControl.getInstance().getmainhomeBean().getMembershipLevel() == 1) {
            stringBuffer.append(" + ").append(2).append("家点").append("(会员10%额外奖励)");
        }
        // 如果身份是高于会员等级，获得家点数量提升
        if (SharedPreferencesControl.getInstance().getmainhomeBean().getMembershipLevel() > 1) {
            stringBuffer.append(" + ").append(10);
            switch (SharedPreferencesControl.getInstance().getmainhomeBean().getMembershipLevel()) {
                case 2:
                    stringBuffer.append("家点").append("(高级会员50%额外奖励)");
                    break;
                case 3:
                    stringBuffer.append("家点").append("(元老会员50%额外奖励)");
                    break;
                case 4:
                    stringBuffer.append("家点").append("(创始元老会员50%额外奖励)");
                    break;
                default:
                    break;
            }
        }
        if (SharedPreferencesControl.getInstance().getmainhomeBean().getMembershipLevel() > 0) {
            SpannableString ss = new SpannableString(stringBuffer);
            // Index 5 skips "20家点" (4 chars) and the space, so the red runs from the plus sign to
            // the end; any level above 0 appended a bonus above, so the text is long enough.
            ss.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.red)), 5,
                    stringBuffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrize.setText(ss);
        }else {
            tvPrize.setText(stringBuffer);
        }
        
        // Listeners go on before the status switch because setOnClickListener makes a view
        // clickable; the switch then turns clicks off again for statuses 1 and 2.
        hometitleFanhui.setOnClickListener(this);
        tvDoTsak.setOnClickListener(this);
        tvGetPrize.setOnClickListener(this);
        
        // 任务状态(0：未完成，1：已完成，2：已领取)
        switch (taskInfo.getTaskStatus()) {
            case 0:
                tvDoTsak.setEnabled(true);
                tvDoTsak.setSelected(true);
                tvDoTsak.setClickable(true);
                // Task id 0 with type 1 gets the 签到 label; every other unfinished task gets 做任务.
                if (taskInfo.getTaskId() == 0&&taskInfo.getTaskType() == 1) {
                    tvDoTsak.setText("签到");
                }else {
                    tvDoTsak.setText("做任务");
                }
                break;
            case 1:
                // Enabled but not clickable, so the button shows the claimable label without
                // reacting; claiming goes through the prize button.
                tvDoTsak.setEnabled(true);
                tvDoTsak.setSelected(false);
                tvDoTsak.setClickable(false);
                tvDoTsak.setText("可领奖");
                break;
            case 2:
                // Disabled and unselected, the look a claimed task keeps; onReceived sets the same
                // look after a claim.
                tvDoTsak.setEnabled(false);
                tvDoTsak.setSelected(false);
                tvDoTsak.setClickable(false);
                tvDoTsak.setText("已领奖");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate stopped early for a missing task.
        if (baseBroadCase != null) {
            unregisterReceiver(baseBroadCase);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.tv_do_task:
                // 做任务 或者签到
                doEveryDayTaskHelper.doTask(taskInfo);
                break;
            case R.id.tv_get_prize:
                // 领奖
                doEveryDayTaskHelper.taskPrize(taskInfo.getTaskId(), taskInfo.getTaskType());
                break;
        }
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        String action = intent.getAction();
        // The same action follows a claim and a finished task: a claim is only possible while
        // the prize button is enabled, so that state tells the two apart.
        if(action.equals("com.fast.licheng.cloud.action_refrence_money") && tvGetPrize.isEnabled()) {
            // 当领奖成功后,再领奖，回来刷新状态
            ToastUtil.showToast("领取成功");
            // No clicks and a grey background end claims from this screen, and the do-task button
            // takes the claimed look used for status 2.
            tvGetPrize.setClickable(false);
            tvGetPrize.setBackgroundResource(R.drawable.shape_gray_bg);
            tvDoTsak.setEnabled(false);
            tvDoTsak.setSelected(false);
            tvDoTsak.setText("已领奖");
        } else if(action.equals("com.fast.licheng.cloud.action_refrence_money")) {
            // 做完任务后，回来刷新为可领奖
            tvGetPrize.setEnabled(true);
            // Same look as status 1 in initView, so the screen now matches a finished, unclaimed
            // task.
            tvDoTsak.setEnabled(true);
            tvDoTsak.setSelected(false);
            tvDoTsak.setClickable(false);
            tvDoTsak.setText("可领奖");
        }
    }
}
