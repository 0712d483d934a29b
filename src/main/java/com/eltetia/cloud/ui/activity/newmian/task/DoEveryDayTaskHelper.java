/*
 * Turns a tapped task into the screen or server call it needs, and reports finished tasks back to
 * the server. A TaskBean goes through doTask, which acts only on status 0. It then tries the daily
 * dispatcher (type 1) and the one-time dispatcher (type 0), and each returns unless the type
 * matches. Some cases open a screen, and some reopen MainActivity on a chosen tab and close the
 * current activity. Some call finishTask right away. A successful commit or prize claim broadcasts
 * the action that EverydayTaskActivity listens for, so the list reloads.
 */
package com.eltetia.cloud.ui.activity.newmian.task;

import android.app.Activity;
import android.content.Intent;

import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TaskBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.chat.StrangerActivity;
import com.eltetia.cloud.ui.activity.chatroom.ChatRoomMerbersActivity;
import com.eltetia.cloud.ui.activity.family.MyFamilyActivity;
import com.eltetia.cloud.ui.activity.homeblog.MainHomeBlogActivity;
import com.eltetia.cloud.ui.activity.hometelevision.HomeTvActivity;
import com.eltetia.cloud.ui.activity.newmian.MainHomeInfo.MyHomeMainPageEditActivity;
import com.eltetia.cloud.ui.activity.newmian.MyHomeChuanmenActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.Search_Term_FrendActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.applyjobs.MyApplyJobsActivity;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.activity.wallet.redPacket.RedPacketShareActivity;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DoEveryDayTaskHelper {
    /**
     * Intent extra key under which startToMainActivity passes one of the VIEW_TYPE values below to
     * MainActivity.
     */
    public static final String SHOW_TASK_VIEW_TYPE = "show_task_view_type";
    public static final int VIEW_TYPE_ADD=0;      //添加
    public static final int VIEW_TYPE_MAIN=1;      //主页
    public static final int VIEW_TYPE_MORE=2;      //更多
    public static final int VIEW_TYPE_STOREROOM_OPTION=3;      //仓库
    public static final int VIEW_TYPE_HOME_OPTION=4;      //家庭
    public static final int VIEW_TYPE_LIVING_ROOM_OPTION=5;      //聊天
    public static final int VIEW_TYPE_LIVING_ROOM=6;      //聊天 客厅
    public static final int VIEW_TYPE_ADDBOOK_ROOM=7;      //聊天 通讯录

    private Activity mActivity;
    /**
     * Created by the first getInstance call only; later calls return it and ignore their Activity
     * argument, so it keeps the first activity. The constructor is public as well, and
     * EverydayTaskActivity makes its own instance that way.
     */
    public static  DoEveryDayTaskHelper instance;
    public static DoEveryDayTaskHelper getInstance(Activity mActivity){
        if (instance == null){
            instance = new DoEveryDayTaskHelper(mActivity);
        }
        return instance;
    }
    public DoEveryDayTaskHelper(Activity activity) {

        this.mActivity = activity;
    }

    /**
     * The task last passed to doTask. finishTask's callback checks it to decide on the sign-in
     * toast; it stays null if doTask is never called.
     */
    private  TaskBean info;

    //点击中央的任务跳转
    public void doTask(TaskBean taskBean){
        this.info = taskBean;
        // A task of type 1 reaches only doTaskEveryday and a task of type 0 only doTaskOnece. Any
        // other type, or any status other than 0, does nothing.
        if (taskBean.getTaskStatus()==0){
            doTaskEveryday(taskBean);
            doTaskOnece(taskBean);
        }
    }
    //每日一次的任务
    public void doTaskEveryday(TaskBean taskBean){

        if (taskBean.getTaskType()!=1){
            return;
        }

        // Ids with no case, for example 4 or 5 here, fall through the switch with no effect.
        switch (taskBean.getTaskId()){


            // Sign-in opens no screen; it is reported straight away, and the success toast depends
            // on info being this same task.
            case 0:
                //签到
                finishTask(taskBean.getTaskId(), taskBean.getTaskType());
                break;
            case 1:
                //留言
                Intent msg_intent0=new Intent(mActivity, MainHomeBlogActivity.class);
                // Cases 1 and 2 send identical extras to the same screen.
                msg_intent0.putExtra("visitId", SharedPreferencesControl.getInstance().getUserId2());
                msg_intent0.putExtra("peohead",SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                msg_intent0.putExtra("peoname", SharedPreferencesControl.getInstance().getmainhomeBean().getName());
                msg_intent0.putExtra("isoneself",false);
                mActivity.startActivity(msg_intent0);
                break;
            case 2:
                //传播
                Intent msg_intent=new Intent(mActivity, MainHomeBlogActivity.class);
                msg_intent.putExtra("visitId", SharedPreferencesControl.getInstance().getUserId2());
                msg_intent.putExtra("peohead",SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                msg_intent.putExtra("peoname", SharedPreferencesControl.getInstance().getmainhomeBean().getName());
                msg_intent.putExtra("isoneself",false);
                mActivity.startActivity(msg_intent);
                break;
            case 3:
                //学习
                Intent notice=new Intent(mActivity, NoticeDetailActivity.class);
                notice.putExtra("userId",SharedPreferencesControl.getInstance().getUserId2());//发布公告人的ID
                mActivity.startActivity(notice);

                break;
            case 6:
                //邀请家人
                Intent shareRed=new Intent(mActivity, RedPacketShareActivity.class);
                // 分享码：两位的 proType（不足补 0）接房号，与导航“分享给钱”一致
                int proType = SharedPreferencesControl.getInstance().getmainhomeBean().getProType();
                // The house number follows proType, padded to two digits when it is below 10. For
                // example, proType 5 with house number 1203 gives 051203, and proType 12 gives
                // 121203.
                shareRed.putExtra("share_code", (proType < 10 ? "0" : "") + proType + SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber());
                mActivity.startActivity(shareRed);
                break;

            case 7:
                //串门
                Intent visit=new Intent(mActivity, MyHomeChuanmenActivity.class);
                mActivity.startActivity(visit);
                break;
            case 8:
                //邀请好友
                Intent invite=new Intent(mActivity, MyHomeChuanmenActivity.class);
                mActivity.startActivity(invite);
                break;
            case 10:
                //拼箱30元以上
                Intent wallet=new Intent(mActivity, WalletActivity.class);
                mActivity.startActivity(wallet);

                // Starts the wallet screen, then MainActivity on the add tab, then closes the
                // current activity.
                startToMainActivity(VIEW_TYPE_ADD);

                break;
            case 13:
                //应聘职位

                Intent applyJobs=new Intent(mActivity,MyApplyJobsActivity.class);
                mActivity.startActivity(applyJobs);

                break;


        }

    }
    //每人一次的任务
    public void doTaskOnece(TaskBean taskBean){

        // One-time tasks use their own id numbering, so id 0 here is a different task from daily
        // id 0.
        if (taskBean.getTaskType()!=0){
            return;
        }

        switch (taskBean.getTaskId()){

            case 0:
                //绑定门牌
                startToMainActivity(VIEW_TYPE_MAIN);
                break;
            case 1:
                //涂鸦墙
                Intent graffiti=new Intent(mActivity, MyHomeMainPageEditActivity.class);
                graffiti.putExtra("GRAFFITI",0);//带涂鸦墙参数
                graffiti.putExtra("mainhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                mActivity.startActivity(graffiti);
                break;
            case 2:
                //头像
                Intent head=new Intent(mActivity, MyHomeChuanmenActivity.class);
                mActivity.startActivity(head);

                break;
            case 4:
                //绑定我的空间
                startToMainActivity(VIEW_TYPE_LIVING_ROOM_OPTION);

                break;
            case 5:
                //拥有一名亲友
                startToMainActivity(VIEW_TYPE_LIVING_ROOM);

                // The task is reported as soon as the screen opens, without waiting for anything
                // to happen there.
                finishTask(taskBean.getTaskId(), taskBean.getTaskType());
                break;

            case 6:
                startToMainActivity(VIEW_TYPE_STOREROOM_OPTION);
                break;
            case 7:
                startToMainActivity(VIEW_TYPE_MORE);
                break;
            case 9:
                //看视频（首次）
                Intent home=new Intent(mActivity, HomeTvActivity.class);
                home.putExtra("userId",SharedPreferencesControl.getInstance().getUserId2());
                mActivity.startActivity(home);

                // Passes the literal values 9 and 0, which match this case's id and type.
                finishTask(9, 0);
                break;
            case 12:
                //认识陌生人
                Intent stranger= new Intent(mActivity, StrangerActivity.class);
                mActivity.startActivity(stranger);

                finishTask(taskBean.getTaskId(), taskBean.getTaskType());
                break;
            case 13:
                //寻亲交友
                Intent frend= new Intent(mActivity, Search_Term_FrendActivity.class);
                mActivity.startActivity(frend);
                break;
            case 14:
                Intent chatroommember=new Intent(mActivity, ChatRoomMerbersActivity.class);
                mActivity.startActivity(chatroommember);
                finishTask(taskBean.getTaskId(),taskBean.getTaskType());
                break;
            case 15:
                //通讯录标签
                startToMainActivity(VIEW_TYPE_ADDBOOK_ROOM);

                break;
            case 16:
                // Reported before the family screen opens, the reverse of the order used in cases
                // 5, 9, 12 and 14.
                finishTask(16, 0);
                mActivity.startActivity(new Intent(mActivity, MyFamilyActivity.class));


                break;

        }

    }

    /**
     * 打开主页面并显示指定的页签，关闭当前页面
     */
    private void startToMainActivity(int viewType) {
        // Opens MainActivity with the chosen tab as an extra, then finishes the current activity,
        // so the user returns to MainActivity rather than here.
        Intent intent = new Intent(mActivity,MainActivity.class);
        intent.putExtra(SHOW_TASK_VIEW_TYPE,viewType);
        mActivity.startActivity(intent);
        mActivity.finish();
    }
    /**
     * Sends userId, taskType and the task id (under the key sortTask) to the server through
     * MainHomePresenter. The call returns at once and the reply arrives in the callback.
     */
    public void finishTask(int task,int taskType) {

        //type:0,1
        final JSONObject object = new JSONObject();
        try {
            // Uses getUserId here, while the screen intents above use getUserId2.
            object.put("userId",SharedPreferencesControl.getInstance().getUserId());
            object.put("taskType",taskType);
            object.put("sortTask",task);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new MainHomePresenter().commitTask(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only a status code of 0 triggers the toast and the broadcast; any other code is
                // ignored silently.
                if (model.getStatusCode() == 0){
                    if (info != null){
                        // The toast only appears when the last task passed to doTask was daily
                        // task 0, whichever task this call reports.
                        if (info.getTaskId() == 0 && info.getTaskType() == 1){
                            ToastUtil.showToast("签到成功");
                        }
                    }
                    // EverydayTaskActivity is registered for this action and reloads its list when
                    // it arrives.
                    mActivity.sendBroadcast(new Intent("com.fast.licheng.cloud.action_refrence_money"));
                }
            }
        });
    }
    /**
     * 领取奖励
     */
    public void taskPrize(int taskId,int taskType){
        // Claims a task's reward. Note that the presenter takes taskType before taskId, the
        // reverse of this method's parameter order.
        new MainHomePresenter().getPtize(SharedPreferencesControl.getInstance().getUserId(), taskType, taskId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // A successful claim shows no toast but sends the same refresh broadcast as
                // finishTask.
                if (model.getStatusCode() == 0){

                    mActivity.sendBroadcast(new Intent("com.fast.licheng.cloud.action_refrence_money"));
                }

            }
        });
    }
}
