/*
 * Lets a reviewer set the pay level and amount for one blog post and submit the review for the
 * user and blog ids passed in the Intent. Tapping check_rela1 opens a bottom wheel popup that sets
 * the level (1 to 4). Tapping text_money opens one of four amount popups, chosen by that level.
 * The submit button sends userId, blogId, grade, type and money through HomeBlogPresenter. The
 * shared fields grade, money, lastGrade and lastMoney hold the current and committed selection.
 * onChanged updates them live as any wheel scrolls, and the popup handlers confirm or roll them
 * back.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TotalRewardBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

/**
 * 审核
 */
public class RemunerationCheckActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {

    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private TextView money_text;
    private RelativeLayout check_rela1;
    private TextView grade_tip;
    private RelativeLayout remunerationrule_rela;
    private CardView money_card;
    private RelativeLayout money_rela;
    private Button btn_submitcheck;

    /**
     * Fixed at 2 and sent unchanged as the type argument of getgradeBlog; nothing in this screen
     * reassigns it.
     */
    private int type = 2;//审核
    /**
     * One-based level from 1 to 4: the grade wheel index plus one. It is read as
     * remunerationgrade[grade - 1] and decides which amount popup text_money opens.
     */
    private int grade = 1;//级别
    private double money;//金额
    /**
     * lastGrade and lastMoney are the committed selection. The grade popup's dismiss listener
     * always copies them back into grade and money, so confirming must store the new values here
     * before dismissing, or they would be reverted.
     */
    private int lastGrade = 1;
    private double lastMoney;

    private long userId;//用户id
    private long blogId;//博客id

    private TextView video_grade;//审核级别
    private PopupWindow moneypopup;
    private PopupWindow gradepopup;

    private View money_view;
    private View grade_view;

    private TextView grade_name;
    private TextView grade_cancel;
    private TextView grade_submit;
    private WheelView grade_wheelview;
    private TextView remuneration_rule;

    private TextView money_name;
    private TextView money_cancel;
    private TextView money_submit;
    private WheelView money_wheelview;

    private View money_view2;
    private TextView money_name2;
    private TextView money_cancel2;
    private TextView money_submit2;
    private WheelView money_wheelview2;

    private View money_view3;
    private TextView money_name3;
    private TextView money_cancel3;
    private TextView money_submit3;
    private WheelView money_wheelview3;

    private View money_view4;
    private TextView money_name4;
    private TextView money_cancel4;
    private TextView money_submit4;
    private WheelView money_wheelview4;
    private TextView text_money;

    private PopupWindow moneypopup2;
    private PopupWindow moneypopup3;
    private PopupWindow moneypopup4;
    /**
     * Amount list of the most recently built amount popup; each setMoneyView variant overwrites it
     * before reading the wheel's current item.
     */
    String[] moneystring;
    public static final int finish_RemunerationCheck=100;
    /**
     * Index of the selected item in the amount wheel that last changed or was built.
     */
    private int moneyindex=0;
    private String textgrade;

    private WalletPresenter walletPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remunerationcheck);
        walletPresenter = new WalletPresenter();
        // The current field values (0 on a new activity) are the fallbacks, so a missing extra
        // leaves the id at 0.
        userId = getIntent().getLongExtra("userId", userId);
        blogId = getIntent().getLongExtra("blogId", blogId);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("生活圈稿费审核");
        money_text = (TextView) findViewById(R.id.money_text);
        check_rela1 = (RelativeLayout) findViewById(R.id.check_rela1);
        check_rela1.setOnClickListener(this);
        grade_tip = (TextView) findViewById(R.id.grade_tip);
        remunerationrule_rela = (RelativeLayout) findViewById(R.id.remunerationrule_rela);
        money_card = (CardView) findViewById(R.id.money_card);
        money_rela = (RelativeLayout) findViewById(R.id.money_rela);
        money_rela.setOnClickListener(this);
        btn_submitcheck = (Button) findViewById(R.id.btn_submitcheck);
        btn_submitcheck.setOnClickListener(this);

        video_grade = (TextView) findViewById(R.id.video_grade);
        remuneration_rule = (TextView) findViewById(R.id.remuneration_rule);

        text_money = (TextView) findViewById(R.id.text_money);
        text_money.setOnClickListener(this);

        // The level popup's view is inflated once here and reused by initgradePopu, unlike the
        // amount popups, whose views are rebuilt on every open.
        grade_view = getLayoutInflater().inflate(R.layout.search_sex_popu, null);
        grade_wheelview = (WheelView) grade_view.findViewById(R.id.search_sex_populistview);
        grade_wheelview.setVisibility(View.VISIBLE);
        grade_name = (TextView) grade_view.findViewById(R.id.search_marry_name);
        grade_name.setText("视频级别");
        grade_cancel = (TextView) grade_view.findViewById(R.id.search_sex_popuconfirm_cancel);
        grade_submit = (TextView) grade_view.findViewById(R.id.search_sex_popuconfirm_submit);
        //滑动事件
        grade_wheelview.addChangingListener(this);
        grade_wheelview.setVisibleItems(1);//条目数
        grade_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.remunerationgrade));
        // Deriving grade from the wheel's current item keeps grade and textgrade in step with what
        // the wheel first shows.
        grade = grade_wheelview.getCurrentItem() + 1;
        textgrade = FindFriendUtil.remunerationgrade[grade - 1];
        //确定点击事件
        grade_submit.setOnClickListener(this);
        // Cancel only dismisses; the rollback to lastGrade and lastMoney happens in the dismiss
        // listener set in initgradePopu.
        grade_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradepopup.dismiss();
            }
        });


        // Starts at 2, the first level-one amount, to match the starting level and the value
        // onChanged picks when level one is selected.
        money = 2;
        text_money.setText(money + "元");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the accumulated total each time the screen comes to the foreground, not only on
        // first creation.
        getMoneyNum();
    }

    /*获取累计生活圈稿费*/
    private void getMoneyNum(){
        walletPresenter.getRewardMoney(userId, new BaseCallBack<BaseResponse<TotalRewardBean>>() {
            @Override
            public void onSuccess(BaseResponse<TotalRewardBean> model) {
                super.onSuccess(model);
                // Only status code 0 updates money_text; any other status leaves the previous text
                // in place.
                if (model.getStatusCode() == 0){
                    TotalRewardBean bean = model.getData();
                    money_text.setText(NumberUtil.doubletwopoit(bean.getRewardTotalMoney()) + "");
                }
            }
        });
    }

    /**
     * 设置 money_view的数据
     */
    private void setMoneyView() {
        // Each call inflates a new view, so the wheel, its listener and the button handlers are
        // new on every open. initMoneyPopu puts this view into the reused PopupWindow.
        money_view = getLayoutInflater().inflate(R.layout.search_sex_popu, null);
        money_name = (TextView) money_view.findViewById(R.id.search_marry_name);
        money_name.setText("指定金额");
        money_cancel = (TextView) money_view.findViewById(R.id.search_sex_popuconfirm_cancel);
        money_submit = (TextView) money_view.findViewById(R.id.search_sex_popuconfirm_submit);
        money_wheelview = (WheelView) money_view.findViewById(R.id.search_sex_populistview);
        money_wheelview.setVisibility(View.VISIBLE);
        money_wheelview.addChangingListener(this);
        money_wheelview.setVisibleItems(1);//条目数
        moneystring = FindFriendUtil.remunerationmoney1;
        money_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, moneystring));
        // money is read from the fresh wheel at once, so just opening the popup replaces the
        // previous amount and label before anything is confirmed.
        moneyindex = money_wheelview.getCurrentItem();
        money = Double.valueOf(moneystring[moneyindex]);
        text_money.setText(money + "元");
        //确定点击事件
        money_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_money.setText(money + "元");
                moneypopup.dismiss();
            }
        });
        // Cancel resets money to the first level-one entry and closes the popup; the label is not
        // rewritten here.
        money_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                money = Double.valueOf(FindFriendUtil.remunerationmoney1[0]);
                moneypopup.dismiss();
            }
        });
    }

    /**
     * Same steps as setMoneyView but with the level-two amount list and the second set of view
     * fields; it serves moneypopup2.
     */
    private void setMoneyView2() {
        money_view2 = getLayoutInflater().inflate(R.layout.search_sex_popu, null);
        money_name2 = (TextView) money_view2.findViewById(R.id.search_marry_name);
        money_name2.setText("指定金额");
        money_cancel2 = (TextView) money_view2.findViewById(R.id.search_sex_popuconfirm_cancel);
        money_submit2 = (TextView) money_view2.findViewById(R.id.search_sex_popuconfirm_submit);
        money_wheelview2 = (WheelView) money_view2.findViewById(R.id.search_sex_populistview);
        money_wheelview2.setVisibility(View.VISIBLE);
        money_wheelview2.addChangingListener(this);
        money_wheelview2.setVisibleItems(1);//条目数
        moneystring = FindFriendUtil.remunerationmoney2;
        money_wheelview2.setViewAdapter(new ArrayWheelAdapter<String>(this, moneystring));
        moneyindex = money_wheelview2.getCurrentItem();
        money = Double.valueOf(moneystring[moneyindex]);
        text_money.setText(money + "元");
        //确定点击事件
        money_submit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_money.setText(money + "元");
                moneypopup2.dismiss();
            }
        });
        money_cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                money = Double.valueOf(FindFriendUtil.remunerationmoney2[0]);
                moneypopup2.dismiss();
            }
        });
    }

    /**
     * Level-three version of setMoneyView, using remunerationmoney3 and the third set of view
     * fields for moneypopup3.
     */
    private void setMoneyView3() {
        money_view3 = getLayoutInflater().inflate(R.layout.search_sex_popu, null);
        money_name3 = (TextView) money_view3.findViewById(R.id.search_marry_name);
        money_name3.setText("指定金额");
        money_cancel3 = (TextView) money_view3.findViewById(R.id.search_sex_popuconfirm_cancel);
        money_submit3 = (TextView) money_view3.findViewById(R.id.search_sex_popuconfirm_submit);
        money_wheelview3 = (WheelView) money_view3.findViewById(R.id.search_sex_populistview);
        money_wheelview3.setVisibility(View.VISIBLE);
        money_wheelview3.addChangingListener(this);
        money_wheelview3.setVisibleItems(1);//条目数
        moneystring = FindFriendUtil.remunerationmoney3;
        money_wheelview3.setViewAdapter(new ArrayWheelAdapter<String>(this, moneystring));
        moneyindex = money_wheelview3.getCurrentItem();
        money = Double.valueOf(moneystring[moneyindex]);
        text_money.setText(money + "元");
        //确定点击事件
        money_submit3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_money.setText(money + "元");
                moneypopup3.dismiss();
            }
        });
        money_cancel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                money = Double.valueOf(FindFriendUtil.remunerationmoney3[0]);
                moneypopup3.dismiss();
            }
        });
    }

    /**
     * Level-four version of setMoneyView, using remunerationmoney4 and the fourth set of view
     * fields for moneypopup4.
     */
    private void setMoneyView4() {
        money_view4 = getLayoutInflater().inflate(R.layout.search_sex_popu, null);
        money_name4 = (TextView) money_view4.findViewById(R.id.search_marry_name);
        money_name4.setText("指定金额");
        money_cancel4 = (TextView) money_view4.findViewById(R.id.search_sex_popuconfirm_cancel);
        money_submit4 = (TextView) money_view4.findViewById(R.id.search_sex_popuconfirm_submit);
        money_wheelview4 = (WheelView) money_view4.findViewById(R.id.search_sex_populistview);
        money_wheelview4.setVisibility(View.VISIBLE);
        money_wheelview4.addChangingListener(this);
        money_wheelview4.setVisibleItems(1);//条目数
        moneystring = FindFriendUtil.remunerationmoney4;
        money_wheelview4.setViewAdapter(new ArrayWheelAdapter<String>(this, moneystring));
        moneyindex = money_wheelview4.getCurrentItem();
        money = Double.valueOf(moneystring[moneyindex]);
        text_money.setText(money + "元");
        //确定点击事件
        money_submit4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_money.setText(money + "元");
                moneypopup4.dismiss();
            }
        });
        money_cancel4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                money = Double.valueOf(FindFriendUtil.remunerationmoney4[0]);
                moneypopup4.dismiss();
            }
        });
    }

    /**
     * A new presenter is created for each submission; the request carries the current grade and
     * money, not the committed lastGrade and lastMoney.
     */
    private void getRemunerationCheck() {
        HomeBlogPresenter homeBlogPresenter = new HomeBlogPresenter();
        homeBlogPresenter.getgradeBlog(userId, blogId, grade, type, money, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // On status 0 it closes the screen referenced by
                // RemunerationVideoActivity.instence, sends the broadcast so receivers of that
                // action can react, then finishes itself. Any other status leaves the screen open
                // without a message.
                if (model.getStatusCode() == 0) {
                    System.out.println("--------审核-----" + grade + "/" + type + "/" + money);
                    ToastUtil.showToast2("审核成功");
                    RemunerationVideoActivity.instence.finish();
                    Intent intent1=new Intent("licheng.activity.homeblog.gradblog");
                    sendBroadcast(intent1);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submitcheck:
                // Blocks submission while money is 0; otherwise the request is sent with whatever
                // amount is currently held.
                if (money == 0) {
                    ToastUtil.showToast2("请选择金额");
                } else {
                    getRemunerationCheck();
                }

                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            // Level confirm: it shows the level name and a hint listing that level's amounts. It
            // copies grade and money into lastGrade and lastMoney before dismissing, so the
            // dismiss listener re-applies the new choice instead of rolling it back.
            case R.id.search_sex_popuconfirm_submit:
                video_grade.setText(textgrade);
                if (grade == 1) {
                    grade_tip.setText("一级：稿费金额为2元、5元、10元");
                } else if (grade == 2) {
                    grade_tip.setText("二级：稿费金额为20元、50元、100元");
                } else if (grade == 3) {
                    grade_tip.setText("三级：稿费金额为200元、500元、800元、1000元、1500元、2000元");
                } else if (grade == 4) {
                    grade_tip.setText("四级：稿费金额为3000元、5000元、8000元、10000元、15000元、20000元");
                }
                lastGrade = grade;
                lastMoney = money;
                gradepopup.dismiss();
                break;
            case R.id.check_rela1:
                initgradePopu();
                break;
            // Opens the amount popup that belongs to the current level; a grade outside 1 to 4
            // opens nothing.
            case R.id.text_money:
                if (grade == 1) {
                    initMoneyPopu();
                } else if (grade == 2) {
                    initMoneyPopu2();
                } else if (grade == 3) {
                    initMoneyPopu3();
                } else if (grade == 4) {
                    initMoneyPopu4();
                }
                break;
            default:
                break;
        }
    }

    /*审核分级*/
    private void initgradePopu() {

        // The window is created on first use and reused afterwards, always with the same
        // grade_view.
        if (gradepopup == null) {
            gradepopup = new PopupWindow(grade_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        gradepopup.setFocusable(true);
        gradepopup.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        gradepopup.setBackgroundDrawable(dw);

        // Dims the activity to 0.4 alpha while the popup is up; the dismiss listener restores 1.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.4f;
        getWindow().setAttributes(layoutParams);
        // Snapshot for rollback. Example: grade 1 and money 5 are saved. Scrolling to level 3 sets
        // money to 200. Cancel then restores grade 1 and money 5, while confirm would first save 3
        // and 200.
        lastGrade = grade;
        lastMoney = money;
        gradepopup.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //添加监听
        gradepopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Moving the wheel back to lastGrade - 1 makes the next open show the committed
                // level. It also triggers onChanged, but the lines that follow overwrite grade,
                // textgrade and money with the committed values.
                grade_wheelview.setCurrentItem(lastGrade - 1);
                grade = lastGrade;
                textgrade = FindFriendUtil.remunerationgrade[grade - 1];
                money = lastMoney;
                text_money.setText(money + "元");
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });

    }

    /*稿费*/
    private void initMoneyPopu() {
        setMoneyView();
        //创建对象
        if (moneypopup == null) {
            moneypopup = new PopupWindow(money_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            moneypopup.setContentView(money_view);
        }
        //设置焦点
        moneypopup.setFocusable(true);
        moneypopup.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        moneypopup.setBackgroundDrawable(dw);

        // Dims the background the same way as the level popup.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.4f;
        getWindow().setAttributes(layoutParams);
        moneypopup.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //添加监听
        moneypopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });
    }

    /**
     * Level-two counterpart of initMoneyPopu, built from setMoneyView2 and moneypopup2.
     */
    private void initMoneyPopu2() {
        setMoneyView2();
        //创建对象
        if (moneypopup2 == null) {
            moneypopup2 = new PopupWindow(money_view2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            moneypopup2.setContentView(money_view2);
        }
        //设置焦点
        moneypopup2.setFocusable(true);
        moneypopup2.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        moneypopup2.setBackgroundDrawable(dw);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.4f;
        getWindow().setAttributes(layoutParams);
        moneypopup2.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //添加监听
        moneypopup2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });
    }

    /**
     * 三级稿费弹框
     */
    private void initMoneyPopu3() {
        // Uses setMoneyView3 and moneypopup3; otherwise identical to initMoneyPopu.
        setMoneyView3();
        //创建对象
        if (moneypopup3 == null) {
            moneypopup3 = new PopupWindow(money_view3, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            moneypopup3.setContentView(money_view3);
        }
        //设置焦点
        moneypopup3.setFocusable(true);
        moneypopup3.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        moneypopup3.setBackgroundDrawable(dw);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.4f;
        getWindow().setAttributes(layoutParams);
        moneypopup3.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //添加监听
        moneypopup3.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });
    }

    /**
     * Level-four counterpart of initMoneyPopu, built from setMoneyView4 and moneypopup4.
     */
    private void initMoneyPopu4() {
        setMoneyView4();
        //创建对象
        if (moneypopup4 == null) {
            moneypopup4 = new PopupWindow(money_view4, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            moneypopup4.setContentView(money_view4);
        }
        //设置焦点
        moneypopup4.setFocusable(true);
        moneypopup4.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        moneypopup4.setBackgroundDrawable(dw);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.4f;
        getWindow().setAttributes(layoutParams);
        moneypopup4.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //添加监听
        moneypopup4.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });
    }

    /**
     * 滑动事件
     * 根据级别改变稿酬步进不同金额
     *
     * @param wheel    当前滑动控件
     * @param oldValue 原选项
     * @param newValue 新选项
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A level change resets money to that level's first amount (2, 20, 200 or 3000) and
        // updates the label at once. Example: scrolling to item 2 gives grade 3, textgrade
        // remunerationgrade[2] and money 200.
        if (wheel == grade_wheelview) {
            grade = grade_wheelview.getCurrentItem() + 1;
            textgrade = FindFriendUtil.remunerationgrade[grade - 1];
            if (grade == 1) {//初始值为当前级别的第一个稿费
                money = 2;
                text_money.setText(money + "元");
            } else if (grade == 2) {
                money = 20;
                text_money.setText(money + "元");
            } else if (grade == 3) {
                money = 200;
                text_money.setText(money + "元");
            } else if (grade == 4) {
                money = 3000;
                text_money.setText(money + "元");
            }
        }

        // Each amount wheel reads its own fixed list by index rather than moneystring. The wheels
        // are distinct objects, so at most one of these checks matches a given event.
        if (wheel == money_wheelview) {
            moneyindex = money_wheelview.getCurrentItem();
            money = Double.valueOf(FindFriendUtil.remunerationmoney1[moneyindex]);
        }
        if (wheel == money_wheelview2) {
            moneyindex = money_wheelview2.getCurrentItem();
            money = Double.valueOf(FindFriendUtil.remunerationmoney2[moneyindex]);
        }
        if (wheel == money_wheelview3) {
            moneyindex = money_wheelview3.getCurrentItem();
            money = Double.valueOf(FindFriendUtil.remunerationmoney3[moneyindex]);
        }
        if (wheel == money_wheelview4) {
            moneyindex = money_wheelview4.getCurrentItem();
            money = Double.valueOf(FindFriendUtil.remunerationmoney4[moneyindex]);
        }
    }
}
