/*
 * Shows the bird-egg prize screen for the house owned by userid, with two swipeable prize
 * galleries (gold eggs type 1, silver eggs type 2), an issue title, and a bottom button whose
 * action depends on the YING extra. onCreate requests both prize lists and the egg state through
 * two BirdPresenter instances. Their answers come back through newprizeInterface and
 * eggstateInterface, which fill the galleries, isssue and eggState. In YING 2 mode the button runs
 * a chain: egg-state check, server feed-count query, confirmation dialog, feed log request, then a
 * success dialog that opens TampEgg_AwardActivity. Tapping a prize page opens BirdsDetailActivity
 * with that prize.
 */
package com.eltetia.cloud.ui.activity.birdsagg;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.WebStatusCode;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.EggStateBean;
import com.eltetia.cloud.http.bean.FeedBirdNumBean;
import com.eltetia.cloud.http.bean.NewPrizeResponse;
import com.eltetia.cloud.http.bean.UserIdBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.BirdPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.BirdContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleOneBtnDialog;
import com.eltetia.cloud.view.popupwindow.BridPopupWindow;
import com.eltetia.cloud.widget.CirclePageIndicator;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Implements both BirdContract callback interfaces so one activity receives the prize lists and
 * the egg state; the results are kept in fields that the click handlers read later.
 */
public class BirdsAggMainActivity extends BaseActivity implements View.OnClickListener, BirdContract.BirdeggState, BirdContract.NewPrizeInfo {
    /**
     * Mode read from the "YING" extra: 1 makes the bottom button open the feeding records, 2 runs
     * the feeding flow, and any other value leaves that button without an action.
     */
    private int YING;
    private ImageView brid_im;
    /**
     * Id of the house owner whose bird is shown; it is compared with the stored user id to tell
     * one's own house from someone else's, and it is sent with every egg and feeding request.
     */
    private long userid;
    /**
     * Remaining feed count from the last successful feed-count query, shown in the confirmation
     * dialog.
     */
    private String nums;
    private BaseAdapter jinAdapter, yinAdapter;
    //金蛋list,银蛋list
    private List<NewPrizeResponse> jinList = new ArrayList<>(), yinList = new ArrayList<>();
    /**
     * Issue number taken from the first entry of the most recently arrived prize list; since both
     * lists set it, the later response wins. It stays 0 until a non-empty list arrives.
     */
    private int isssue;
    private TextView titleTv;
    private BridPopupWindow popupWindow;
    /**
     * Two presenters of the same class, each built with this activity cast to a different contract
     * interface so that each reports to its own callback.
     */
    private BirdPresenter eggstatePre, newprizePre;
    //蛋状态：0可喂食，1产蛋中，2有金蛋未收取
    int eggState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birds_agg_main);
        // Both extras default to the field's current value, 0, when absent; userid must be read
        // before initView, which uses it to choose the button text and menu visibility.
        YING = getIntent().getIntExtra("YING", YING);
        userid = getIntent().getLongExtra("userid", userid);
        initView();
        // The presenters are created before the requests below, which call through them.
        eggstatePre = new BirdPresenter((BirdContract.BirdeggState) this);
        newprizePre = new BirdPresenter((BirdContract.NewPrizeInfo) this);
        //获取金蛋、银蛋奖品列表及蛋状态
        getPricelist(1);
        // The two prize requests run independently and may answer in either order;
        // newprizeInterface sorts each answer by the egg type of its first entry.
        getPricelist(2);
        getEggStatus();
    }


    private void initView() {
        TextView quckTv = findViewById(R.id.quck_tv);
        quckTv.setBackground(new CommonShapeDrawable.Builder()
                .setBackgroundColor(Color.parseColor("#ff4e00"))
                .setRadius(50).setStrokeWidth(4).setStrokeColors(new int[]{Color.parseColor("#ffffff")})
                .create());
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        quckTv.setOnClickListener(this);
        //箭头动画
        ImageView jiantouIv = findViewById(R.id.bird_jiantou);
        Glide.with(this).asGif().load(R.drawable.bird_jiantou).into(jiantouIv);
        TextView tv04 = findViewById(R.id.tv_04);
        tv04.setOnClickListener(this);
        ImageView menu3Iv = findViewById(R.id.hometitle_menu3);
        // Someone else's house gets the silver-egg feeding label and no top menu, while the owner
        // gets the records label and the menu button; only the label depends on the house, the
        // click action is decided by YING.
        if (userid != SharedPreferencesControl.getInstance().getUserId2()) {//如果是别人的房子，不显示顶部菜单按钮，按钮显示喂鸟砸银蛋
            tv04.setText("喂鸟砸\n银蛋");
            menu3Iv.setVisibility(View.GONE);
        } else if (userid == SharedPreferencesControl.getInstance().getUserId2()) {//如果是自己的房子
            tv04.setText("查看喂\n鸟记录");
            menu3Iv.setVisibility(View.VISIBLE);
            menu3Iv.setImageResource(R.mipmap.jh_btn_5182);
            menu3Iv.setOnClickListener(this);
        }
        brid_im = findViewById(R.id.brid_im);
        ViewPager jinVp = findViewById(R.id.jin_viewpager);
        // Each adapter is stored in its field inside the setAdapter call so newprizeInterface can
        // fill it later; each pager is bound to its own page indicator.
        jinVp.setAdapter(jinAdapter = new BaseAdapter(this));
        CirclePageIndicator appendIndicator = findViewById(R.id.append_indicator);
        appendIndicator.setViewPager(jinVp);
        ViewPager yinVp = findViewById(R.id.yin_viewpager);
        yinVp.setAdapter(yinAdapter = new BaseAdapter(this));
        CirclePageIndicator indicator2 = findViewById(R.id.append_indicator_02);
        indicator2.setViewPager(yinVp);
        titleTv = findViewById(R.id.title_tv);
    }

    /**
     * Asks for the prize list of one egg type; the answer arrives in newprizeInterface.
     */
    public void getPricelist(int eggType) {//1金蛋 2银蛋
        newprizePre.getbirdnewPrize(eggType);
    }

    /**
     * Asks for the egg state of the shown house; the answer arrives in eggstateInterface.
     */
    public void getEggStatus() {
        eggstatePre.birdEggSatate(userid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_menu3:
                // The popup is built once, on the first tap, with the isssue value of that moment;
                // later changes to isssue do not reach it.
                if (popupWindow == null) {
                    popupWindow = new BridPopupWindow(this, isssue);
                }
                popupWindow.initPopuWindow(v);
                break;
            case R.id.quck_tv:
                // 拜访好友的归属房间
                getWallkerId();
                break;
            case R.id.tv_04:
                // With YING 2 the feeding flow is gated on eggState; before the state response
                // arrives eggState is still 0, so the check falls through to the server, which can
                // still refuse with its own status codes. States other than 0, 1 and 2 do nothing.
                if (YING == 1) {
                    startActivityForResult(new Intent(BirdsAggMainActivity.this, Bird_recordsActivit.class), 333);
                } else if (YING == 2) {//银蛋
                    if (eggState == 0) {//可以喂，继续往下走
                        getBirdseatnNum();
                    } else if (eggState == 1) {//产蛋中不能喂食物
                        feeddialog("鹦鹉产蛋中，不能喂鸟！");
                    } else if (eggState == 2) {//有蛋未收取
                        feeddialog("有尚未收取的金蛋，不能喂鸟！");
                    }
                }
                break;
        }
    }

    /**
     * Queries how many feeds are left for this house. Status 0 with is 0 shows the confirmation
     * dialog with the count, is 1 and the known refusal codes show a one-button notice, and any
     * other code is toasted only when WebStatusCode.getCodeType accepts it.
     */
    public void getBirdseatnNum() {//喂食的次数
        BaseCallBack callBack = new BaseCallBack<BaseResponse<FeedBirdNumBean>>() {
            @Override
            public void onSuccess(BaseResponse<FeedBirdNumBean> model) {//接口返回bean对象
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    nums = String.valueOf(model.getData().getNum());
                    int is = model.getData().getIs();
                    if (is == 0) {//可以喂，弹出确认框
                        mainDialog(nums);
                    } else if (is == 1) {//今天已喂过，弹窗提示
                        feeddialog("您今天已经喂过了，明天再来吧！");
                    }
                } else if (model.getStatusCode() == 292) {//今天已喂过
                    feeddialog("您今天已经喂过了，明天再来吧！");
                } else if (model.getStatusCode() == 291) {//当天喂鸟总次数用完
                    feeddialog("今日喂鸟总次数用完，明天再来吧！");
                } else if (model.getStatusCode() == 293) {//当天这只鹦鹉已喂饱
                    feeddialog("今日这只鹦鹉已喂饱");
                } else if (model.getStatusCode() == 296) {
                    feeddialog("产蛋中不能喂食");
                } else if (WebStatusCode.getCodeType(model.getStatusCode())) {//全局状态码统一处理
                    ToastUtil.showToast(model.getMsg());//未捕获的状态 统一提示
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<FeedBirdNumBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        };
        new BirdContract().feedBirdNum(userid, callBack);
    }

    //喂鸟的dialog
    public void mainDialog(String num) {
        CommonNotitleOneBtnDialog maindialog = new CommonNotitleOneBtnDialog(BirdsAggMainActivity.this);
        maindialog.setmaintxt("喂鹦鹉、砸银蛋、赢奖品、撞艳遇。你确定为这家主人的鹦鹉喂食吗？");
        maindialog.setbtntxt("确定");
        maindialog.setRelashow(false);
        // Picks the remaining-count label by membership level 0 to 4; any other level leaves the
        // label unset here.
        int membershipLevel = SharedPreferencesControl.getInstance().getmainhomeBean().getMembershipLevel();
        if (membershipLevel == 0) {
            maindialog.setmaintiptxt("普通用户剩余:");
        } else if (membershipLevel == 1) {
            maindialog.setmaintiptxt("家园会员剩余:");
        } else if (membershipLevel == 2) {
            maindialog.setmaintiptxt("高级会员剩余:");
        } else if (membershipLevel == 3) {
            maindialog.setmaintiptxt("元老级会员剩余:");
        } else if (membershipLevel == 4) {
            maindialog.setmaintiptxt("创始元老级会员剩余:");
        }
        maindialog.settipnum(num + "次");
        // Confirming sends the feed log and closes the dialog at once, without waiting for the
        // response.
        maindialog.setOnlistner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加喂鸟记录
                AddBirdFeedLog();
                maindialog.dismiss();
            }
        });
        maindialog.show();
        // The window width is changed after show(), on the window the dialog now has, to
        // Common.dip2px(this, 290).
        WindowManager.LayoutParams attributes = maindialog.getWindow().getAttributes();
        attributes.width = Common.dip2px(this, 290);
        maindialog.getWindow().setAttributes(attributes);
    }

    //添加喂鸟记录
    public void AddBirdFeedLog() {
        // Records the feed on the server. Success shows the feed-success dialog after a 300 ms
        // delay through a Handler; codes 291, 292, 293, 296 and 297 each show a notice, and other
        // codes go through WebStatusCode as in getBirdseatnNum.
        BaseCallBack callBack = new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            birdseatdialog();
                        }
                    }, 300);

                } else if (model.getStatusCode() == 291) {//当天喂鸟总次数用完
                    feeddialog("今日喂鸟总次数用完，明天再来吧！");
                } else if (model.getStatusCode() == 292) {//这只鹦鹉今天已喂过
                    feeddialog("这只鹦鹉已经喂过，明天再来吧！");
                } else if (model.getStatusCode() == 293) {
                    feeddialog("今日这只鹦鹉已喂饱");
                } else if (model.getStatusCode() == 296) {
                    feeddialog("产蛋中不能喂食");
                } else if (model.getStatusCode() == 297) {//主人未领取鹦鹉蛋
                    feeddialog("未领取蛋不能喂食");
                } else if (WebStatusCode.getCodeType(model.getStatusCode())) {//全局状态码统一处理
                    ToastUtil.showToast(model.getMsg());//未捕获的状态 统一提示
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        };
        new BirdContract().AddFeedBird(userid, callBack);

    }

    //喂食成功弹窗，点击进入砸银蛋
    public void birdseatdialog() {
        // Success dialog: tapping either the egg image or its caption starts TampEgg_AwardActivity
        // for this house with checkid 2, the current isssue and request code 333, then closes the
        // dialog.
        Dialog eatdialog = new Dialog(this, R.style.Dialog);
        View     view    = View.inflate(this, R.layout.getegg_succes, null);
        eatdialog.setContentView(view);
        ImageView imgegg = view.findViewById(R.id.egg_img);
        imgegg.setImageResource(R.mipmap.wnzd_image_240);
        TextView tampText = view.findViewById(R.id.egg_tamp);
        tampText.setText("砸银蛋");
        TextView textthx = view.findViewById(R.id.getegg_text);
        textthx.setText("喂食成功，开始砸银蛋吧！");
        imgegg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BirdsAggMainActivity.this, TampEgg_AwardActivity.class);
                intent.putExtra("userid", userid);
                intent.putExtra("checkid", 2);
                intent.putExtra("isssue", isssue);
                startActivityForResult(intent, 333);
                eatdialog.dismiss();
            }
        });
        tampText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BirdsAggMainActivity.this, TampEgg_AwardActivity.class);
                intent.putExtra("userid", userid);
                intent.putExtra("checkid", 2);
                intent.putExtra("isssue", isssue);
                startActivityForResult(intent, 333);
                eatdialog.dismiss();
            }
        });
        eatdialog.show();
        WindowManager.LayoutParams attributes = eatdialog.getWindow().getAttributes();
        attributes.width = Common.dip2px(this, 290);
        eatdialog.getWindow().setAttributes(attributes);
    }

    /**
     * One-button notice used for every refusal message; its button only closes it.
     */
    private void feeddialog(String tiptext) {
        CommonNotitleOneBtnDialog maindialog = new CommonNotitleOneBtnDialog(BirdsAggMainActivity.this);
        maindialog.setmaintxt(tiptext);
        maindialog.setbtntxt("确定");
        maindialog.setRelashow(true);
        maindialog.setOnlistner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maindialog.dismiss();
            }
        });
        maindialog.show();
        WindowManager.LayoutParams attributes = maindialog.getWindow().getAttributes();
        attributes.width = Common.dip2px(this, 290);
        maindialog.getWindow().setAttributes(attributes);
    }

    //获取要拜访的用户并进入其房间
    private void getWallkerId() {
        // Asks the server for a user to visit. On status 0 GotoOtherHouseHelper opens that user's
        // house with the value 2000, otherwise the status message is toasted; no failure handler
        // is overridden here.
        new MainHomePresenter().goWalk(new BaseCallBack<BaseResponse<UserIdBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserIdBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    //进入好友房间
                    GotoOtherHouseHelper.gotoOther(BirdsAggMainActivity.this, model.getData().getUserId(), 2000);
                } else {
                    ToastUtil.showToast(model.getStatusMsg());
                }
            }
        });
    }

    @Override
    public void eggstateInterface(EggStateBean infobean) {
        // Only stores the state and redraws nothing; it is read the next time the bottom button is
        // tapped in YING 2 mode.
        eggState = infobean.getEggState();
    }

    @Override
    public void newprizeInterface(List<NewPrizeResponse> info) {
        // A null or empty list changes nothing: the title, isssue and both galleries keep their
        // values.
        if (info == null || info.size() <= 0) {
            return;
        }
        // The first entry stands for the whole list: its issue, dates and egg type are used for
        // all of it.
        isssue = info.get(0).getIssue();
        String startTime = info.get(0).getStartTime();
        String endTime = info.get(0).getEndTime();
        // Dates arrive as yyyyMMdd and are shown as yyyy/MM/dd. If either fails to parse, the
        // stack trace is printed and the title is left as it was, but the list is still added
        // below.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy/MM/dd");
        try {
            String date1 = simpleDateFormat2.format(simpleDateFormat1.parse(startTime));
            String date2 = simpleDateFormat2.format(simpleDateFormat1.parse(endTime));
            titleTv.setText("第" + isssue + "期：" + date1 + "-" + date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Lists whose first egg type is neither 1 nor 2 are dropped.
        if (info.get(0).getEggType() == 1) {
            jinList.addAll(info);
            jinAdapter.initData(jinList);
        }
        if (info.get(0).getEggType() == 2) {
            yinList.addAll(info);
            yinAdapter.initData(yinList);
        }

    }

    /**
     * Pager adapter for one prize gallery; it keeps its own list, and initData appends to it.
     */
    private class BaseAdapter extends PagerAdapter {

        List<NewPrizeResponse> data = new ArrayList<>();
        Context context;

        public BaseAdapter(Context context) {
            this.context = context;
        }

        public void initData(List<NewPrizeResponse> d) {
            data.addAll(d);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a bare ImageView loaded from qiniuHostUrl plus the prize image path,
            // center-cropped and then rounded with radius 20; the view itself is the page key
            // returned to the pager.
            ImageView view = new ImageView(context);
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + data.get(position).getImgUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
                    .into(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BirdsAggMainActivity.this, BirdsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The prize goes in under the key "NewPrizeResponse", the key
                    // BirdsDetailActivity reads.
                    bundle.putSerializable("NewPrizeResponse", data.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast holds because instantiateItem only adds ImageViews.
            container.removeView((ImageView) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
