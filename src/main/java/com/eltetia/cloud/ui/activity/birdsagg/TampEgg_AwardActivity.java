/*
 * Shows what a user won by breaking an egg. onCreate reads userid, checkid and isssue from the
 * launching intent and sends a break request with checkid as the egg type. The success callback
 * then shows one of three panels according to the returned awardsId. Award 1 also asks
 * BirdPresenter for random users; those arrive in randomPeople, which fills the list. Awards 2 to
 * 4 show a prize message that ends in a clickable wallet link. Leaving through the title back
 * button, the no button or the back key sets result code 3.
 */
package com.eltetia.cloud.ui.activity.birdsagg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BreakEggsBean;
import com.eltetia.cloud.http.bean.ChatRoomUserBean;
import com.eltetia.cloud.http.bean.UserIdBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.adapter.Award_TypepersonAdapter;
import com.eltetia.cloud.ui.presenter.BirdPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.BirdContract;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyListview;

import java.util.List;

import retrofit2.Call;

/**
 * 砸蛋奖励
 */

public class TampEgg_AwardActivity extends BaseActivity implements View.OnClickListener, BirdContract.randomPeopleView{
    private TextView hometitle_fanhui;
    private TextView hometitle_name;

    private TextView toptip_text;

    /**
     * 第一队 中的图片变量
     */
    private RelativeLayout content1;
    /**
     * Set only from the break callback: chosen by checkid when nothing was won, and also used for
     * status code 295.
     */
    private ImageView tamp_result_img; //内容是变化的
    private TextView search_button, no_button;
    private TextView award_text;

    /**
     * 第二队 内容区域及图片
     */
    private RelativeLayout content2;
    private ImageView award_img;
    private TextView award_tip;

    /**
     * 第三对显示个人信息的listview
     */
    private RelativeLayout content3;
    private MyListview award_listview;
    private Award_TypepersonAdapter peradpater;
    private MainHomePresenter homePresenter;
    /**
     * Stays 0 until a status-0 response arrives, because only the success callback assigns it.
     */
    int awardsId;  //奖励Id  0:表示未中奖    1表示邂逅    2:家点红包   3家币红包   4:现金红包
    /**
     * Read from the "isssue" intent extra (default 0) and passed unchanged to breakEggs.
     */
    private int isssue;
    /**
     * Read from the "userid" intent extra (default 0) and sent as the first breakEggs argument.
     */
    private long userid;
    /**
     * Used twice: it is sent to the server as the egg type, and it picks the no-award image. With
     * awardsId 0, values other than 1 or 2 leave every panel as it was.
     */
    int checkid;
    private BirdPresenter randomPeoplePre;
    /**
     * Prize amount for awards 2 to 4. As a double it is joined into the text in decimal form, so a
     * cost of 5 reads "5.0".
     */
    double cost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tamp_egg__award);
        homePresenter=new MainHomePresenter();
        randomPeoplePre = new BirdPresenter(this);

        Intent intent = getIntent();
        // The fields are still 0 here, so passing them as defaults makes a missing extra read as
        // 0.
        userid = intent.getLongExtra("userid", userid);
        checkid = intent.getIntExtra("checkid", checkid);
        isssue = intent.getIntExtra("isssue", isssue);


        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("砸蛋奖励");

        getBirdFeedlogAward(checkid);

        toptip_text = (TextView) findViewById(R.id.toptip_text);
        // 第一队的container
        content1 = (RelativeLayout) findViewById(R.id.content1);
        tamp_result_img = (ImageView) findViewById(R.id.tamp_result_img);
        search_button = (TextView) findViewById(R.id.search_button);
        search_button.setOnClickListener(this);
        no_button = (TextView) findViewById(R.id.no_button);
        no_button.setOnClickListener(this);
        award_text = (TextView) findViewById(R.id.award_text);

        //第二对的container
        content2 = (RelativeLayout) findViewById(R.id.content2);
        award_img = (ImageView) findViewById(R.id.award_img);
        award_tip = (TextView) findViewById(R.id.award_tip);


        //第三对的container
        content3 = (RelativeLayout) findViewById(R.id.content3);
        award_listview = (MyListview) findViewById(R.id.award_listview);

    }

    /**
     * 设置文本高亮和内容的点击事件
     *
     * @param string 前面的描述文字
     * @return 可点击的"钱包"文字
     */
    private SpannableString getFlagText(String string) {
        // "钱包" has two characters, so the span from 0 to 2 covers the whole word.
        SpannableString ss = new SpannableString("钱包");
        ShuoMClickableSpan clickableSpan1 = new ShuoMClickableSpan("钱包", this);
        ss.setSpan(clickableSpan1, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // setText replaces any earlier tip, and append then puts the link after the description,
        // so the text reads "...已存入钱包" with only the last word clickable.
        award_tip.setText(string);
        award_tip.append(ss);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        award_tip.setMovementMethod(LinkMovementMethod.getInstance());
        return ss;
    }

    /**
     * Colours the link and, on tap, opens WalletActivity and closes this screen. The stored string
     * and context are used only to start that activity.
     */
    class ShuoMClickableSpan extends ClickableSpan {
        String string;
        Context context;

        public ShuoMClickableSpan(String string, Context context) {
            this.string = string;
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the default link styling is replaced and only this colour is
            // applied.
            ds.setColor(Color.parseColor("#346abc"));
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, WalletActivity.class);
            context.startActivity(intent);
            // No setResult is called on this path, so the caller gets the default result rather
            // than 3.
            TampEgg_AwardActivity.this.finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key closes the screen with result 3.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // setResult must come before finish so the caller receives code 3.
            setResult(3);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Any click on a view other than these three ids does nothing.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                setResult(3);
                finish();
                break;
            case R.id.search_button:
                // The activity finishes right after the walk request starts. Navigation to the
                // other house happens later, in that request's callback.
                getWallkerId();//走一走
                finish();
                break;
            case R.id.no_button:
                setResult(3);
                finish();
                break;
        }
    }

    /**
     * 砸蛋并根据奖励种类显示对应内容
     *
     * @param hitEggType 蛋的种类
     */
    public void getBirdFeedlogAward(int hitEggType) {
        BaseCallBack callBack =
                new BaseCallBack<BaseResponse<BreakEggsBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<BreakEggsBean> model) {
                        super.onSuccess(model);
                        // Status 0 shows a prize panel, and 295 shows the claimed message. Any
                        // other status code, or a failure, leaves the layout untouched.
                        if (model.getStatusCode() == 0) {
                          awardsId= model.getData().getAwardsId();
                          // Each branch shows exactly one of content1, content2 and content3 and
                          // hides the other two.
                          if(awardsId==0){
                              if(checkid==1){
                                  content1.setVisibility(View.VISIBLE);
                                  tamp_result_img.setImageResource(R.mipmap.wnzd_image_244);
                                  content3.setVisibility(View.GONE);
                                  content2.setVisibility(View.GONE);

                              }else if(checkid==2){
                                  content1.setVisibility(View.VISIBLE);
                                  tamp_result_img.setImageResource(R.mipmap.wnzd_image_245);
                                  content2.setVisibility(View.GONE);
                                  content3.setVisibility(View.GONE);

                              }
                          }else if(awardsId==1){
                              // content3 is shown at once, but its list is filled only when
                              // randomPeople is called back.
                              getnewuser();
                              content3.setVisibility(View.VISIBLE);
                              // The sex value comes from the cached home bean. 1 and 2 pick
                              // different tip texts, and any other value leaves toptip_text
                              // unchanged.
                              if(SharedPreferencesControl.getInstance().getmainhomeBean().getSex()==1){
                                  toptip_text.setText("哇！您砸到了艳遇蛋，总会有美女吧，快去串门碰碰运气吧！");
                              }else if(SharedPreferencesControl.getInstance().getmainhomeBean().getSex()==2){
                                  toptip_text.setText("哇！您砸到了艳遇蛋，总会有帅哥吧，快去串门碰碰运气吧！");
                              }

                              content1.setVisibility(View.GONE);
                              content2.setVisibility(View.GONE);
                          }else if (awardsId==2){
                              // Awards 2, 3 and 4 share one layout and image. They differ only in
                              // the unit wording of the message, for example cost 10.0 with award
                              // 3 reads "...10.0个家币红包，已存入钱包".
                              cost = model.getData().getCost();
                              content2.setVisibility(View.VISIBLE);
                              award_img.setImageResource(R.mipmap.wnzd_image_714);
                              getFlagText("恭喜您，您中了一个红包，里面有" + cost + "个家点红包，已存入");
                              // The title changes to "中奖结果" only for the red-packet awards.
                              hometitle_name.setText("中奖结果");
                              content1.setVisibility(View.GONE);
                              content3.setVisibility(View.GONE);

                          }else if(awardsId==3){
                              cost = model.getData().getCost();
                              content2.setVisibility(View.VISIBLE);
                              award_img.setImageResource(R.mipmap.wnzd_image_714);
                              getFlagText("恭喜您，您中了一个红包，里面有" + cost + "个家币红包，已存入");
                              hometitle_name.setText("中奖结果");
                              content1.setVisibility(View.GONE);
                              content3.setVisibility(View.GONE);
                          }else if(awardsId==4){
                              cost = model.getData().getCost();
                              content2.setVisibility(View.VISIBLE);
                              award_img.setImageResource(R.mipmap.wnzd_image_714);
                              getFlagText("恭喜您，您中了一个红包，里面有" + cost + "元现金红包，已存入");
                              hometitle_name.setText("中奖结果");
                              content1.setVisibility(View.GONE);
                              content3.setVisibility(View.GONE);
                          }


                        } else if (model.getStatusCode() == 295) {
                            content1.setVisibility(View.VISIBLE);
                            award_text.setText("蛋已被领取");
                            content2.setVisibility(View.GONE);
                            tamp_result_img.setImageResource(R.mipmap.wnzd_image_244);
                            content3.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseResponse<BreakEggsBean>> call, Throwable error) {
                        // Only the base failure handling runs, so a failed request leaves all
                        // panels as they were.
                        super.onFailure(call, error);
                    }
                };

        // A new BirdContract is built on every call. Its breakEggs takes the user, egg type,
        // isssue and this callback.
        BirdContract breakeggs = new BirdContract();
        breakeggs.breakEggs(userid, hitEggType, isssue, callBack);

    }



    /**
     * 获取随机用户列表
     */
    public void getnewuser() {
        // Results come back through the randomPeople view callback that this activity implements.
        randomPeoplePre.getrandomPeople();
    }
    /**
     * 跳转到其他家界面
     */
    private void getWallkerId() {
        homePresenter.goWalk(new BaseCallBack<BaseResponse<UserIdBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserIdBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    // Uses the same 2000 argument as the list item click, with the user id
                    // returned by goWalk.
                    GotoOtherHouseHelper.gotoOther(TampEgg_AwardActivity.this,model.getData().getUserId(),2000);
                } else {
                    // On a non-zero status, the server's message is shown instead of navigating.
                    ToastUtil.showToast(model.getStatusMsg());
                }
            }
        });
    }


    @Override
    public void randomPeople(final List<ChatRoomUserBean> info) {
        // A new adapter is built on each callback, so a repeated call replaces the whole list
        // rather than adding to it.
        peradpater = new Award_TypepersonAdapter(this, info);
        award_listview.setAdapter(peradpater);
        award_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // info is final so the listener can capture it. The position indexes the same list
                // the adapter was given.
                GotoOtherHouseHelper.gotoOther(TampEgg_AwardActivity.this,info.get(position).getUserId(),2000);

            }
        });
    }


}
