/*
 * Shows the rules text for a channel singing activity and a join button whose state comes from the
 * server. onCreate creates two CloudVideoPresenter instances, one for each view contract, and asks
 * for the VIP and join status. judgeJoinInterface stores isVIP and wires the button's click
 * listener only when the user has not joined. A non-VIP click goes through a confirm dialog and an
 * open-VIP dialog to an order request. The returned order number is passed to PayNoInfoActivity,
 * and returning from that screen asks for the status again.
 */
package com.eltetia.cloud.ui.activity.hometelevision;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.IsTvVipBean;
import com.eltetia.cloud.ui.activity.wallet.PayNoInfoActivity;
import com.eltetia.cloud.ui.presenter.CloudVideoPresenter;
import com.eltetia.cloud.ui.presenter.contract.CloudVideoContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.dialog.TvsVipDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class TvAdvertisementActivity extends BaseActivity implements View.OnClickListener, CloudVideoContract.judgeJoinView, CloudVideoContract.VipOrderView {
    /**
     * Request code for PayNoInfoActivity; onActivityResult matches it to refresh the status.
     */
    private static final int VIPBACK = 300;
    private TextView hometitle_fanhui;
    private TextView adverising_content;
    private Button btn_jointvaction;
    private String contents = "规则及要求：\n" +
            "一、开通自频道成为会员后，无论男女老少均可免费参加云频道·大家都来唱节目。旨在活跃云家园家人们的精彩生活，展现家人们的歌唱才艺，并得到广泛传播和宣传。" +
            "\n" +
            "二、上传或录制单曲作品后，审核通过即可在云频道播出，因是家人们的大众娱乐节目，没有特殊情况均可通过并播放。\n" +
            "三、参加者基本要求：因有每年一度的评选活动，故需实名认证。其他个人信息均和云家园个人信息一致，姓名、地区、年龄等，均需要认真填写。\n" +
            "四、歌曲录制要求：歌曲为完整单曲，各种形式均可。要用情演唱，认真表演，杜绝假唱。假唱者取消参加年度评选资格。\n" +
            "五、播放作品除了云频道播放外，还可以为喜欢的用户歌手投票点赞。每年会根据得票情况评选出省区（市）云家园年度三十四强歌手，和云家园年度全国冠、亚、季军歌手（奖金奖品在第六条详细公布）。这样，不但得到了宣传自己和娱乐大家的效果，优秀选手还会随时被演艺机构发现，逐步成为网络红人或走上明星之路。\n" +
            "六、年度获奖歌手奖金奖品（择日公布）\n" +
            "七、本节目活动最终解释权为云家园运营团队。\n";
    /**
     * Set from the server response. onClick treats 0 as needing the open-VIP dialog and 1 as
     * allowed to join, and any other value makes the click do nothing.
     */
    int isVIP;
    private CloudVideoPresenter isjoinTvPre;
    private CloudVideoPresenter addviporderPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        // The activity implements both contracts, so the cast chooses which constructor overload,
        // and so which callback interface, each presenter reports to.
        isjoinTvPre = new CloudVideoPresenter((CloudVideoContract.judgeJoinView) this);
        addviporderPre = new CloudVideoPresenter((CloudVideoContract.VipOrderView) this);
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        adverising_content = findViewById(R.id.adverising_content);
        adverising_content.setText(contents);
        btn_jointvaction = findViewById(R.id.btn_jointvaction);
        // The button gets no listener here; it becomes clickable only after judgeJoinInterface
        // sees isJoin equal to 0.
        isjoinTvVideo();
    }

    /**
     * @Description: 判断是不是自频道vip和活动参与情况
     */
    private void isjoinTvVideo() {
        isjoinTvPre.isjoinTv(0);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_jointvaction:
                if (isVIP == 0) {
                    showJoinDialog();
                } else if (isVIP == 1) {
                    startActivity(new Intent(TvAdvertisementActivity.this, TvJoinActionActivity.class));
                }
                break;

        }
    }

    private void showJoinDialog() {
        final CommonNotitleDialog convertDialog = new CommonNotitleDialog(TvAdvertisementActivity.this);
        convertDialog.setvisibility(true);
        convertDialog.setcontexttxt("您还未开通自频道，无法参加活动!");
        convertDialog.setBtnok("立即开通");
        convertDialog.setBtncancel("取消");
        convertDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order request can only start from this second dialog's open button, so
                // confirming here chains into it.
                openVipDialog();
                convertDialog.dismiss();
            }
        });
        convertDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convertDialog.dismiss();
            }
        });
        convertDialog.show();
    }

    private void openVipDialog() {//自频道开通弹窗
        final TvsVipDialog vipdialog = new TvsVipDialog(TvAdvertisementActivity.this);
        vipdialog.setMsgText("开通自频道会员可参加\n云频道▪大家都来唱节目");
        vipdialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipdialog.dismiss();
            }
        });
        vipdialog.setOpenListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addVIPOrder();
                vipdialog.dismiss();
            }
        });
        vipdialog.show();
        // The width is set after show(), once the dialog window exists. The 290 value goes through
        // Common.dip2px and becomes the window width, which Android reads in pixels.
        WindowManager.LayoutParams params = vipdialog.getWindow().getAttributes();
        params.width = Common.dip2px(TvAdvertisementActivity.this, 290.0F);
        vipdialog.getWindow().setAttributes(params);
    }

    private void addVIPOrder() {//生成订单
        JSONObject resobj = new JSONObject();
        // If put fails, the exception is only printed and the order request still goes out with an
        // object that has no userId.
        try {
            resobj.put("userId", SharedPreferencesControl.getInstance().getUserId2());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        System.out.println("--------发布活动-----" + resobj);
        addviporderPre.addCloudVIPOrder(resobj);
    }

    @Override
    public void judgeJoinInterface(IsTvVipBean joinbean) {//检测是否vip和是否已参加活动
        isVIP = joinbean.getIsVip();
        // When isJoin is 1, the button shows the joined text with no listener, so it stays inert.
        // Any other value leaves the button as the layout set it.
        if (joinbean.getIsJoin() == 0) {
            btn_jointvaction.setText("立即参加");
            btn_jointvaction.setOnClickListener(this);
        } else if (joinbean.getIsJoin() == 1) {
            btn_jointvaction.setText("已参加");
        }
    }

    @Override
    public void viporderInterface(String orderdata) {//生成vip订单
        // orderType 12 travels with the order number returned by the presenter.
        Intent intent = new Intent(TvAdvertisementActivity.this, PayNoInfoActivity.class);
        intent.putExtra("orderType", 12);
        intent.putExtra("orderNumber", orderdata);
        startActivityForResult(intent, VIPBACK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refresh runs for every result code, cancel included, so the button and isVIP match
        // whatever the server now reports.
        if (requestCode == VIPBACK) {//支付后
            isjoinTvVideo();
        }
    }
}
