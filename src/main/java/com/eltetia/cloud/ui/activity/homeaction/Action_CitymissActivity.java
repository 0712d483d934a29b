/*
 * Screen that shows one of three event panels, picked by the "selectionType" extra, and a join
 * button whose action depends on the user's join status. onCreate asks ActionPresenter for that
 * status, and the presenter answers through isjoinact, which stores isJoin, sex and myinfoId and
 * relabels the button. onClick reads those stored fields: it either shows a tip dialog, opens the
 * sign-up screen or opens the user's own entry. onActivityResult reacts only to the sign-up
 * screen's result.
 */
package com.eltetia.cloud.ui.activity.homeaction;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.IsJoinAction;
import com.eltetia.cloud.ui.presenter.ActionPresenter;
import com.eltetia.cloud.ui.presenter.contract.ActionContract;

public class Action_CitymissActivity extends BaseActivity implements View.OnClickListener, ActionContract.isjoinCallBack{
    private LinearLayout linear_action1, linear_action2, linear_action3;
    private ImageView back_img, background_img;
    private TextView join_btn, action_timetxt;
    /**
     * isJoin and sex stay 0 until isjoinact runs, and 0 matches no branch in onClick, so taps on
     * the join button do nothing before the status arrives.
     */
    private int selectionType, isJoin, sex, isrecruit;
    private ActionPresenter isjoinPre;
    /**
     * The user's own entry id, filled in by isjoinact and passed as "infoId" when the entry is
     * opened.
     */
    private long myinfoId;

    private String citymisstime = "2024年12月31日止";
    String citymisscontent = "云家园将每年举行一次城市佳丽评选活动，各大中小城市（包括县）均可参加。\n" +
            "年龄要求：年满十八岁至三十五岁；身高要求：一米六以上；体重适中，外型靓丽，有突出才艺，如唱歌、表演、朗诵、走台等更佳。参加者必须是真实身份，只可代表户口所在地城市参加。参赛者需提供生活照、艺术照（含全身照）共九张。上传自我介绍小视频一个。\n" +
            "参赛者将根据投票结果，评选出各个城市年度城市佳丽。本省内票数最高者可获得该省年度佳丽。省属佳丽，年终集中进行全国冠亚季军决赛（本比赛规则从2024年度城市佳丽评选开始，奖品届时公布），云家园视频直播。\n" +
            "该比赛均颁发获奖证书，并在云家园享受特殊殊荣标示，让更多人认识你，为你未来的人生发展之路，起到至关重要的引领作用。同时将你的获奖情况推荐至当地宣传部门，并提议称为该地形象大使。此外，所有参赛者均可参加年终的一个抽奖活动（此活动从2024年度城市佳丽评选开始，届时公布细则及奖品）。\n" +
            "本活动最终解释权归云家园运营企业。";

    private String schoolmisstime = "2024年12月31日止";
    String schoolmisscontent = "云家园将每年举行一次大学校花评选活动，全国各大院校均可参加。\n" +
            "参选要求：必须是在校大学生（含应届毕业生）；身高要求：一米六以上；体重适中，外型靓丽，有突出才艺，如唱歌、表演、朗诵、走台等更佳。参赛者必须是真实身份，只可代表所在院校参加。参赛者需提供生活照、艺术照（含全身照）共九张（含一张学生证照片）。上传自我介绍小视频一个。\n" +
            "参赛者将根据投票结果，评选出年度各院校校花。根据得票情况，前三十名校花年终将集中进行全国冠亚季军决赛（本比赛规则从2024年度校花评选开始，奖品届时公布），云家园视频直播。\n" +
            "该比赛均颁发获奖证书，并在云家园享受特殊殊荣标示，让更多人认识你，为你未来的人生发展之路，起到至关重要的引领作用。同时将你的获奖情况推荐至所在学校，并提议称为该校形象大使。此外，所有参赛者均可参加年终的一个抽奖活动（此活动从2024年度校花评选开始，届时公布细则及奖品）。\n" +
            "本活动最终解释权归云家园运营企业。";

    String recruitcontent = "一、招募对象及内容：各城市（县）年度（2024）云家园代言人。如云家园年度北京代言人、年度深圳代言人等。\n" +
            "二、具体要求：每个城市（县）限男性和女性各一名；年龄16岁以上，身材外形出众、有特点、有活力、活泼多才艺；尤其是喜欢拍摄小视频展示作品。青年男性和女性优先。不限制户口所在地，但必须是生活在本城市（县）的人士。\n" +
            "三、云家园年度各地代言人职责：每年在云家园“生活秀”发布才艺展示、精彩生活场景、本地风土人情、美食、美景、特产、家乡话及家乡发展变迁等的健康正能量的短视频作品不低于三百个，即每个月不低于二十五个，均给稿费。同时负有云家园推介官的责任，让本城市（县）更多的人知道并加入云家园。如此，不但提升了自己的知名度，也宣传了家乡。\n" +
            "四、云家园年度各地代言人的优势：所有短视频作品或直播等，均打xx城市（县）云家园代言人标签，并最优先推荐让更多人看到你，这样就会获得大批家粉成为网红及本地名人，以后无论是现实生活，还是直播或开店等，均能得到更多赚钱和发展的机会。\n" +
            "五，云家园年度各地代言人的确定：下载注册加入云家园后，在主界面“活动”选项里按要求认真填写并提交相关资料及文件，通过投票或邀请等形式等待云家园官方确认即可。未能成为云家园本年度各地代言人者，还有望成为下年度云家园各地代言人的机会，故请继续参与和关注云家园。\n" +
            "六、云家园年度代言人的取消：发布不健康作品、作品水准不高、没达到作品数量要求等原因，均会被取消代言人资格。\n" +
            "七、本招募的最终解释权为云家园运用商。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action__citymiss);

        isjoinPre = new ActionPresenter(this);
        // The default is the field's current value, which is still 0 here, so a missing extra
        // selects the first panel.
        selectionType = this.getIntent().getIntExtra("selectionType", selectionType);
        // Only a value of 1 lets a finished sign-up send the user on to MainActionActivity in
        // onActivityResult.
        isrecruit = this.getIntent().getIntExtra("isrecruit", 0);
        back_img = findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        // join_btn must be looked up before getisaction runs, because the isjoinact callback sets
        // its text.
        join_btn = findViewById(R.id.join_btn);
        join_btn.setOnClickListener(this);
        getisaction();
        background_img = findViewById(R.id.background_img);
        linear_action1 = findViewById(R.id.linear_action1);
        linear_action2 = findViewById(R.id.linear_action2);
        linear_action3 = findViewById(R.id.linear_action3);
        // Each known type shows exactly one panel and sets its own background. Any value other
        // than 0, 1 or 2 leaves the panels and the background as the layout defines them.
        if (selectionType == 0){
            linear_action1.setVisibility(View.VISIBLE);
            linear_action2.setVisibility(View.GONE);
            linear_action3.setVisibility(View.GONE);
            background_img.setImageResource(R.mipmap.zm_image_5022);
        }else if (selectionType == 1){
            linear_action1.setVisibility(View.GONE);
            linear_action2.setVisibility(View.VISIBLE);
            linear_action3.setVisibility(View.GONE);
            background_img.setImageResource(R.mipmap.hd_haibao_image_478);
        }else if (selectionType == 2){
            linear_action1.setVisibility(View.GONE);
            linear_action2.setVisibility(View.GONE);
            linear_action3.setVisibility(View.VISIBLE);
            background_img.setImageResource(R.mipmap.hd_image_692);
        }
    }

    /**
     * Starts the status request for the current selectionType. The reply comes back through
     * isjoinact, not as a return value.
     */
    private void getisaction(){
        isjoinPre.IsJoinActions(selectionType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.join_btn:
                // With isJoin 0, sex 1 gets only the tip dialog, sex 2 goes to sign-up, and any
                // other sex value does nothing. With isJoin 1 the user's own entry opens instead.
                if (isJoin == 0) {
                    if (sex == 1) {
                        showTipDialog();
                    } else if (sex == 2) {
                        Intent intent = new Intent(this, ActionJoinActivity.class);
                        intent.putExtra("joinType", 0);
                        intent.putExtra("selectionType", selectionType);
                        // Request code 1000 marks the sign-up screen, the only result
                        // onActivityResult acts on.
                        startActivityForResult(intent, 1000);
                    }
                } else if (isJoin == 1) {
                    Intent intent = new Intent(this, Action_peoDetailActivity.class);
                    intent.putExtra("infoId", myinfoId);
                    intent.putExtra("userId", SharedPreferencesControl.getInstance().getUserId2());
                    // Request code 100 has no handling in onActivityResult, so returning from the
                    // entry screen changes nothing here.
                    startActivityForResult(intent, 100);
                }
                
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. For example, a sign-up returning result code 200 opens
        // MainActionActivity and closes this screen only when isrecruit was 1; otherwise the user
        // simply lands back here.
        if (requestCode == 1000 && resultCode == 200 && isrecruit == 1) {
            startActivity(new Intent(this, MainActionActivity.class));
            finish();
        }
    }

    Dialog deleteDialog;
    /**
     * Builds a new dialog on every call and stores it in deleteDialog. The click listeners read
     * that field, so they dismiss the dialog most recently shown.
     */
    private void showTipDialog() {
        deleteDialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(view);
        TextView autoupdate_ok = view.findViewById(R.id.autoupdate_ok);
        autoupdate_ok.setText("确定");
        TextView autoupdate_cancel = view.findViewById(R.id.autoupdate_cancel);
        autoupdate_cancel.setText("取消");
        TextView autoupdate_text = view.findViewById(R.id.autoupdate_text);
        // The message tells the user that only women may take part, matching the sex 1 branch in
        // onClick.
        autoupdate_text.setText("只有女生可以参加活动！");
        autoupdate_text.setGravity(Gravity.CENTER);

        // The OK and Cancel buttons both just close the dialog, and neither one starts the
        // sign-up.
        autoupdate_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                deleteDialog.dismiss();
            }
        });

        autoupdate_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                deleteDialog.dismiss();
            }
        });

        deleteDialog.show();
    }

    @Override
    public void isjoinact(IsJoinAction data) {
        isJoin = data.getIsJoin();
        sex = data.getSex();
        myinfoId = data.getId();
        if (isJoin == 0) {
            join_btn.setText("报名参加");
        } else if (isJoin == 1) {
            join_btn.setText("我的票数");
        }

    }
}
