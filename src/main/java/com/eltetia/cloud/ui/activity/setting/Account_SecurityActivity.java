/*
 * Shows the account security screen: it asks a presenter for the current user's account data, then
 * fills in a security grade header and the state of phone, email, security question, real-name
 * check and third-party binding. When the presenter answers through getAccount, the header fades
 * between a base color and the grade color while a GIF plays. The GIF's frame delays, summed in a
 * Glide listener, set when the handler stops that fade and shows the fixed grade look. A refresh
 * broadcast re-runs the request, and row clicks open setting screens chosen from the last stored
 * answer.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.UserAccountBean;
import com.eltetia.cloud.ui.presenter.SetAccountPresenter;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 账号安全界面
 */

public class Account_SecurityActivity extends BaseActivity implements View.OnClickListener,SetAccountContract.AccountView {
    private TextView hometitle_fanhui, hometitle_name;
    private RelativeLayout password_rela, phone_rela, email_rela, realname_rela, bound_rela, question_rela;
    private TextView grade_text, isbindphone, isbindemail, securityQuestion_text, bound_text, realName_text;
    /**
     * Bound phone, third-party account and bound email from the last getAccount answer; null or
     * empty means not bound, and onClick passes them on to the next screen.
     */
    private String oldPhone,otherPlatformAccount,bindEmail;
    /**
     * grade is read by the handler, which only acts on 1 to 5; otherPlatformType 0 means no
     * third-party account is bound, and any other value is shown as bound.
     */
    private int grade,otherPlatformType= 0;
    private SetAccountPresenter AccountPre;
    private LinearLayout setting_top;
    private ImageView grade_img;
    /**
     * 密保问题状态，0 代表未设置，1 代表已设置
     */
    private int securityQuestionStatus;
    /**
     * Real-name status from getAccount: 0 shows not verified and lets the row open the
     * verification screen, 1 shows verified and makes that row do nothing.
     */
    private int realNameStatus;
    /**
     * Header color animator built in getAccount for the current grade and ended by the handler; it
     * stays null until a grade from 1 to 5 arrives.
     */
    ValueAnimator colorAnim;
    /**
     * Milliseconds for one pass of the header GIF, summed in the Glide listener; it is 0 until
     * that GIF is ready, and getAccount uses it as the delay before the handler runs.
     */
    int duration;
    private GifListener gifListener;
    private BaseBroadcastReceiver receiver;//定义广播接收对象
    /**
     * Target colors for the header fade, one per grade 1 to 5; the handler sets the matching
     * colors as fixed backgrounds when the fade ends.
     */
    private static final int GRADE_1 = 0xFFFF6160; //颜色1
    private static final int GRADE_2 = 0xFFFFA401; //颜色2
    private static final int GRADE_3 = 0XFFFFC501;
    private static final int GRADE_4 = 0XFF73BB00;
    private static final int GRADE_5 = 0XFF04B300;
    private static final int GRADE_COLOR = 0xFF5F9BF8;

    /**
     * Runs on the main thread after getAccount's delay: it ends the fade, then gives the header
     * the fixed color, icon and label for grade. For example, grade 3 gets the same color as
     * GRADE_3 and the fairly-safe label; a grade outside 1 to 5 only ends the animation and leaves
     * the header as it was.
     */
    Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Ending the infinite reverse animation stops its frame updates, so the fixed color
            // set below is not overwritten.
            if (colorAnim!=null){
                colorAnim.end();
            }
            System.out.println("------grade----"+grade);

            if (grade==1){
                setting_top.setBackgroundColor(Color.parseColor("#ff6160"));
                grade_img.setImageResource(R.mipmap.sz_image_666);
                grade_text.setText("安全等级：危险");
            }else if (grade==2){
                setting_top.setBackgroundColor(Color.parseColor("#ffa401"));
                grade_img.setImageResource(R.mipmap.sz_image_667);
                grade_text.setText("安全等级：一般");
            }else if (grade==3){
                setting_top.setBackgroundColor(Color.parseColor("#ffc501"));
                grade_img.setImageResource(R.mipmap.sz_image_669);
                grade_text.setText("安全等级：比较安全");
            }else if (grade==4){
                setting_top.setBackgroundColor(Color.parseColor("#73bb00"));
                grade_img.setImageResource(R.mipmap.sz_image_670);
                grade_text.setText("安全等级：安全");
            }else if (grade==5){
                setting_top.setBackgroundColor(Color.parseColor("#04b300"));
                grade_img.setImageResource(R.mipmap.sz_image_668);
                grade_text.setText("安全等级：非常安全");
            }

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        // The presenter must exist before getAccountSecurity runs, and the receiver is registered
        // before the first request so any refresh broadcast from then on reloads the data.
        AccountPre=new SetAccountPresenter(this);
        initView();
        initRecover();
        getAccountSecurity();
    }

    private void initView() {
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("账号安全");
        setting_top = (LinearLayout) findViewById(R.id.setting_top);
        grade_text = (TextView) findViewById(R.id.grade_text);
        grade_img = (ImageView) findViewById(R.id.grade_img);

        // Loads the header GIF into the grade image; the listener only measures its length and
        // returns false in both callbacks so Glide still handles display and failure itself.
        Glide.with(this)
                .asGif()
                .load(R.mipmap.setting)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // 通过反射读取各帧延时，累加得到播放一遍的总时长，播放完毕后回调
                        try {
                            // Walks GifDrawable's private state to its frame loader and then its
                            // decoder, because per-frame delays are reachable only through the
                            // decoder's getDelay; if a field, class or method lookup fails, the
                            // exception is printed, no callback is posted and duration keeps its
                            // previous value.
                            Field stateField = GifDrawable.class.getDeclaredField("state");
                            stateField.setAccessible(true);
                            Field gifStateField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                            gifStateField.setAccessible(true);
                            Class gifFrameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                            Field gifDecoderField = gifFrameLoaderClass.getDeclaredField("gifDecoder");
                            gifDecoderField.setAccessible(true);
                            Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                            Object gifDecoder = gifDecoderField.get(gifStateField.get(stateField.get(resource)));
                            Method getDelayMethod = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                            getDelayMethod.setAccessible(true);
                            // Limits the GIF to one pass so the summed delays match how long it
                            // stays animated.
                            resource.setLoopCount(1);
                            duration = 0;
                            // Sums every frame's delay; for example 20 frames at 50 ms give
                            // duration 1000, so the callback is posted 1000 ms out and getAccount
                            // waits 1000 ms before the handler.
                            for (int i = 0, count = resource.getFrameCount(); i < count; i++) {
                                int delay = (int) getDelayMethod.invoke(gifDecoder, i);
                                duration += delay;
                            }

                            // Fires once on the image view's message queue, duration milliseconds
                            // after the GIF became ready.
                            grade_img.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(gifListener != null){
                                        gifListener.gifPlayComplete();
                                    }
                                }
                            }, duration);
                        } catch (NoSuchFieldException e2) {
                            e2.printStackTrace();
                        } catch (ClassNotFoundException e1) {
                            e1.printStackTrace();
                        } catch (IllegalAccessException e1) {
                            e1.printStackTrace();
                        } catch (NoSuchMethodException e1) {
                            e1.printStackTrace();
                        } catch (InvocationTargetException e1) {
                            e1.printStackTrace();
                        }

                        return false;
                    }
                })
                .into(grade_img);
        password_rela = (RelativeLayout) findViewById(R.id.password_rela);
        password_rela.setOnClickListener(this);
        phone_rela = (RelativeLayout) findViewById(R.id.phone_rela);
        phone_rela.setOnClickListener(this);
        isbindphone = (TextView) findViewById(R.id.isbindphone);
        email_rela = (RelativeLayout) findViewById(R.id.email_rela);
        email_rela.setOnClickListener(this);
        isbindemail = (TextView) findViewById(R.id.isbindemail);
        realname_rela = (RelativeLayout) findViewById(R.id.realname_rela);
        realname_rela.setOnClickListener(this);
        bound_rela = (RelativeLayout) findViewById(R.id.bound_rela);
        bound_rela.setOnClickListener(this);
        question_rela = (RelativeLayout) findViewById(R.id.question_rela);
        question_rela.setOnClickListener(this);
        securityQuestion_text = (TextView) findViewById(R.id.securityQuestion_text);
        realName_text = (TextView) findViewById(R.id.realName_text);
        bound_text = (TextView) findViewById(R.id.bound_text);
    }

    private void initRecover(){
        receiver=new BaseBroadcastReceiver();//初始化广播接收者对象
        // Listens for the account refresh action so a broadcast can make this screen reload;
        // registered here and removed in onDestroy, so each created instance holds one
        // registration.
        IntentFilter filter=new IntentFilter("licheng.broadcast.action.account_refrence");
        registerReceiver(receiver,filter);
    }
    /**
     * 重写销毁方法，反注册广播接收者
     */
    protected void onDestroy() {
        // Pairs with registerReceiver in initRecover; without it the destroyed activity would stay
        // registered.
        unregisterReceiver(receiver);
        super.onDestroy();

    }

    public void getAccountSecurity(){
        // Requests the account for the stored user id; the answer arrives through getAccount.
        // Called from onCreate and again on each refresh broadcast.
        AccountPre.getUserAccount(SharedPreferencesControl.getInstance().getUserId2());
    }


    public  interface  GifListener{
        void gifPlayComplete();
    }

    /**
     * 处理界面重要设置控制信息
     * @param v
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        // Each row reads fields stored by the last getAccount call, so a click before the first
        // answer sees null strings and zero states.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.bound_rela:
                //处理已经绑定的第三方账号
                intent=new Intent(Account_SecurityActivity.this, BoundChatQQActivity.class);
                // Hands the stored platform type and account to the binding screen.
                intent.putExtra("otherPlatformType",otherPlatformType);
                intent.putExtra("otherPlatformAccount",otherPlatformAccount);
                startActivity(intent);
                // Unlike the other rows, this one also closes the security screen after opening
                // the next one.
                finish();
                break;
            case R.id.password_rela://修改密码
                intent = new Intent(Account_SecurityActivity.this, EditPasswordActivity.class);
                // putindex 1 marks the password case; the phone, email and security question state
                // go along with it.
                intent.putExtra("putindex", 1);
                intent.putExtra("oldPhone", oldPhone);
                intent.putExtra("bindEmail", bindEmail);
                intent.putExtra("securityQuestionStatus",securityQuestionStatus);
                startActivity(intent);
                break;
            case R.id.phone_rela://绑定手机
                /**
                 * 当 oldPhone 为空时，说明没有绑定手机，那么执行绑定手机界面
                 * 否则执行修改手机界面
                 */
                if (oldPhone != null && oldPhone != "" && oldPhone.length() != 0) {
                    // A bound phone opens the shared screen with putindex 2 and hasphone 1; a null
                    // or empty phone goes to the binding screen with input 1 instead.
                    intent = new Intent(Account_SecurityActivity.this, SetEncryptedSucessActivity.class);
                    intent.putExtra("putindex", 2);
                    intent.putExtra("hasphone", 1);//已绑定手机
                    intent.putExtra("oldPhone", oldPhone);
                    startActivity(intent);
                } else {
                    intent = new Intent(Account_SecurityActivity.this, BindingPhoneActivity.class);
                    intent.putExtra("input", 1);
                    intent.putExtra("oldPhone", oldPhone);
                    startActivity(intent);
                }
                break;
            case R.id.email_rela://绑定邮箱
                // Same split as the phone row: a bound email opens the shared screen with putindex
                // 3, otherwise the binding screen opens with input 2.
                if (bindEmail != null && bindEmail != "" && bindEmail.length() != 0) {
                    intent = new Intent(Account_SecurityActivity.this, SetEncryptedSucessActivity.class);
                    intent.putExtra("putindex", 3);
                    intent.putExtra("bindEmail", bindEmail);//已绑定邮箱
                    startActivity(intent);
                } else {
                    intent = new Intent(Account_SecurityActivity.this, BindingPhoneActivity.class);
                    intent.putExtra("input", 2);
                    intent.putExtra("bindEmail", bindEmail);
                    startActivity(intent);
                }
                break;
            case R.id.question_rela://密保设置
                // Status 1 opens the shared screen with putindex 4 and 0 opens the question setup
                // screen; any other value does nothing.
                if (securityQuestionStatus == 1) {
                    intent = new Intent(Account_SecurityActivity.this, SetEncryptedSucessActivity.class);
                    intent.putExtra("isoldquestion", 1);
                    intent.putExtra("putindex", 4);
                    startActivity(intent);
                } else if (securityQuestionStatus == 0) {
                    intent = new Intent(Account_SecurityActivity.this, EncryptedQuestionActivity.class);
                    intent.putExtra("isoldquestion", 0);
                    startActivity(intent);
                }
                break;
            case R.id.realname_rela://实名认证
                // Only the unverified state 0 opens the verification screen; a verified account's
                // row does nothing.
                if (realNameStatus == 0) {
                    intent = new Intent(Account_SecurityActivity.this, RealNameStatusActivity.class);
                    startActivity(intent);
                }
                break;
        }

    }
    /**
     * 定义广播接收类
     */
    private  class  BaseBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            // Re-requests only for the refresh action, so a new answer rebuilds the labels and
            // restarts the fade.
            if (action!=null&&action.equals("licheng.broadcast.action.account_refrence"))
                getAccountSecurity();
        }
    }

    @Override
    public void getAccount(UserAccountBean bean) {
        grade = bean.getGrade();
        oldPhone = bean.getBindPhone();
        bindEmail = bean.getBindEmail();
        securityQuestionStatus = bean.getSecurityQuestionStatus();
        // These static fields of ChatglobalDef keep the values after this screen is gone.
        ChatglobalDef.securityQuestionStatus = securityQuestionStatus;
        ChatglobalDef.bindEmail = bean.getBindEmail();
        ChatglobalDef.bindPhone = bean.getBindPhone();
        realNameStatus = bean.getRealNameStatus();
        otherPlatformType = bean.getOtherPlatformType();
        otherPlatformAccount = bean.getOtherPlatformAccount();

        // Picks the fade target from grade; for a grade outside 1 to 5 colorAnim keeps what it
        // held before, which is null on the first answer.
        if (grade == 1)
            colorAnim = ObjectAnimator.ofInt(setting_top, "backgroundColor",
                    GRADE_COLOR, GRADE_1);
        else if (grade == 2)
            colorAnim = ObjectAnimator.ofInt(setting_top, "backgroundColor",
                    GRADE_COLOR,GRADE_2);
        else if (grade == 3)
            colorAnim = ObjectAnimator.ofInt(setting_top, "backgroundColor",
                    GRADE_COLOR,GRADE_3);
        else if (grade == 4)
            colorAnim = ObjectAnimator.ofInt(setting_top, "backgroundColor",
                    GRADE_COLOR,GRADE_4);
        else if (grade == 5)
            colorAnim = ObjectAnimator.ofInt(setting_top, "backgroundColor",
                    GRADE_COLOR,GRADE_5);
        if (colorAnim != null) {
            // Fades over 3000 ms, then plays back in reverse without end until the handler ends
            // it; ArgbEvaluator blends each color channel separately instead of stepping the
            // packed integer.
            colorAnim.setDuration(3000);
            //设置估值器
            colorAnim.setEvaluator(new ArgbEvaluator());
            //设置重复次数
            colorAnim.setRepeatCount(ValueAnimator.INFINITE);
            //设置循环模式  正反播放
            colorAnim.setRepeatMode(ValueAnimator.REVERSE);
            //启动动画
            colorAnim.start();
        }

        // Bound means a non-null, non-empty string; null or empty shows not bound.
        if (oldPhone != null && oldPhone != "" && oldPhone.length() != 0) {
            isbindphone.setText("已绑定");
        } else {
            isbindphone.setText("未绑定");
        }
        if (bindEmail != null && bindEmail != "" && bindEmail.length() != 0) {
            isbindemail.setText("已绑定");
        } else {
            isbindemail.setText("未绑定");
        }

        /**
         *  0代表没有设置密保
         *  1代表已设置密保
         */
        if (securityQuestionStatus == 0) {
            securityQuestion_text.setText("未设置");
        } else if (securityQuestionStatus == 1) {
            securityQuestion_text.setText("已设置");
        }

        // As with the question status above, a value other than 0 or 1 leaves this label
        // unchanged.
        if (realNameStatus == 0) {
            realName_text.setText("未认证");
        } else if (realNameStatus == 1) {
            realName_text.setText("已认证");
        }

        if (otherPlatformType == 0) {//表示未绑定
            bound_text.setText("未绑定");
        } else {
            bound_text.setText("已绑定");
        }
        // Settles the header after one GIF pass; if the answer comes before the GIF is ready,
        // duration is still 0 and the handler runs right away, ending the fade almost at once.
        handler.sendEmptyMessageDelayed(0, duration);
    }
}
