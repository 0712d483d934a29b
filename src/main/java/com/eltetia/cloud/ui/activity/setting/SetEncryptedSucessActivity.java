/*
 * Shows the current state of one security setting, chosen by the putindex extra: 2 is the bound
 * phone, 3 the bound email, 4 the security questions, and 40 questions set from the phone change
 * flow. onCreate reads only the extras that mode needs, then fills the title, image and texts,
 * masking the phone or email with settingphone or settingemail. Tapping the row starts the
 * matching edit screen, VerifyOldInfoActivity for phone and email or EncryptedQuestionActivity for
 * questions, forwards the same extras and closes this page. With any other putindex the layout's
 * default texts stay and the row does nothing.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/** * 安全设置状态回显页面 */
public class SetEncryptedSucessActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_name;
    private TextView hometitle_fanhui;
    private Button btn_findpwd2_publish;
    private TextView setingpwd_1;   //手机已绑定
    private TextView setingpwd_2;   //绑定手机：
    private TextView anginedit_text;
    private ImageView setsucess_img;
    private RelativeLayout settingok_rela;
    private int putindex;//判断是从手机绑定设置进来的还是邮箱绑定设置进来的
    private int isoldquestion;  //判断当前手机是否存在密保问题
    private String bindphone, oldPhone;  //当前绑定手机号码
    /**
     * Read only in phone mode. A value of 1 selects oldPhone over bindphone, both for display and
     * for forwarding.
     */
    private int hasphone;  //判断当前手机是否存在绑定关系0无 1有
    private String oldCode;
    private String bindEmail;   //当前绑定邮箱
    private String oldemailCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sucessencry);
        // The field's own value is the default, so a missing extra gives 0, which matches none of
        // the branches.
        putindex = getIntent().getIntExtra("putindex", putindex);
        if (putindex == 2) {
            oldCode = getIntent().getStringExtra("oldCode");
            bindphone = getIntent().getStringExtra("bindphone");
            oldPhone = getIntent().getStringExtra("oldPhone");
            hasphone = getIntent().getIntExtra("hasphone", hasphone);
        } else if (putindex == 3) {
            oldemailCode = getIntent().getStringExtra("oldemailCode");  //从邮箱绑定进入接收
            bindEmail = getIntent().getStringExtra("bindEmail");
        }
        // Read in every mode, but only forwarded in modes 4 and 40.
        isoldquestion = getIntent().getIntExtra("isoldquestion", isoldquestion);
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        setsucess_img = findViewById(R.id.setsucess_img);
        setingpwd_1 = findViewById(R.id.setingpwd_1);
        setingpwd_2 = findViewById(R.id.setingpwd_2);
        anginedit_text = findViewById(R.id.anginedit_text);

        settingok_rela = findViewById(R.id.settingok_rela);
        settingok_rela.setOnClickListener(this);

        if (putindex == 2) {
            hometitle_name.setText("手机绑定");//从手机绑定设置进来
            setsucess_img.setImageResource(R.mipmap.sz_image_658);
            setingpwd_1.setText("手机已绑定");
            setingpwd_2.setVisibility(View.VISIBLE);
            // With hasphone 1 the previous number oldPhone is shown; otherwise the newly bound
            // bindphone is shown.
            if (hasphone == 1) {
                setingpwd_2.setText("绑定手机：" + settingphone(oldPhone));
            } else {
                setingpwd_2.setText("绑定手机：" + settingphone(bindphone));
            }
            anginedit_text.setText("修改绑定手机");
        } else if (putindex == 3){
            hometitle_name.setText("邮箱绑定");   //从邮箱绑定进来
            setsucess_img.setImageResource(R.mipmap.sz_image_660);
            setingpwd_1.setText("邮箱已绑定");
            setingpwd_2.setVisibility(View.VISIBLE);
            setingpwd_2.setText("绑定邮箱：" + settingemail(bindEmail));
            anginedit_text.setText("修改绑定邮箱");
        }else if (putindex == 4){
            hometitle_name.setText("密保问题");  //从密保问题进来
            setsucess_img.setImageResource(R.mipmap.sz_image_661);
            setingpwd_1.setText("密保已设置");
            anginedit_text.setText("修改密保问题");
        }else if (putindex == 40){
            hometitle_name.setText("处理结果");  //从手机更换密保问题进来
            setsucess_img.setImageResource(R.mipmap.sz_image_661);
            setingpwd_1.setText("密保设置成功");
            anginedit_text.setText("修改更换手机密保问题");
        }
    }

    /*密保邮箱的模糊处理*/
    public static String settingemail(String email) {
        String pattern1 = "(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)";
        return email.replaceAll(pattern1, "$1****$3$4");
    }

    /*手机号模糊处理*/
    public static String settingphone(String isdigit) {
        // Replaces the middle four of eleven consecutive digits, so 13812345678 becomes
        // 138****5678. Strings without eleven consecutive digits come back unchanged.
        String pattern3 = "(\\d{3})\\d{4}(\\d{4})";
        return isdigit.replaceAll(pattern3, "$1****$2");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.settingok_rela:
                if (putindex == 2) {
                    Intent intent = new Intent(this, VerifyOldInfoActivity.class);  //从手机绑定设置进来
                    intent.putExtra("putindex", putindex);
                    // The forwarded number follows the same hasphone rule as the displayed one,
                    // and oldCode is passed on with it.
                    if (hasphone == 1) {
                        intent.putExtra("bindphone", oldPhone);
                    } else {
                        intent.putExtra("bindphone", bindphone);
                    }
                    intent.putExtra("oldCode", oldCode);
                    startActivity(intent);
                    finish();
                }else if (putindex == 3){
                    Intent intent = new Intent(this, VerifyOldInfoActivity.class);  //从邮箱绑定设置进来
                    intent.putExtra("putindex", putindex);
                    intent.putExtra("bindEmail", bindEmail);
                    intent.putExtra("oldemailCode", oldemailCode);
                    startActivity(intent);
                    finish();
                }else if (putindex == 4){
                    Intent intent = new Intent(this, EncryptedQuestionActivity.class);  //从密保问题进来
                    intent.putExtra("isoldquestion", isoldquestion);
                    startActivity(intent);
                    finish();
                }else if (putindex == 40){
                    // Mode 40 leads to the same question screen as mode 4 and passes the same
                    // extra.
                    Intent intent = new Intent(this, EncryptedQuestionActivity.class);  //从手机更换密保问题进来
                    intent.putExtra("isoldquestion", isoldquestion);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }
}
