/*
 * Shows an introduction screen for binding a phone number (input 1) or an email address (input 2),
 * and picks the title, image and explanation text from that mode. The bind button passes the mode
 * and the current phone or email to BindingEditActivity, with otherinput 0 and an empty oldCode,
 * then closes this screen.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class BindingPhoneActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private Button btn_bind;
    private int input;
    private ImageView bind_img;
    private TextView bind_text;
    private String oldPhone;
    private String bindtext1 = "绑定手机号码可以帮助你快速找到通讯录中的朋友，并在账号被盗时帮你立即找回。";
    private String bindtext2 = "绑定邮箱号码可以帮助你快速找到通讯录中的朋友，并在账号被盗时帮你立即找回。";
    private String bindEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // If the extra is missing, input stays 0, so neither branch runs and the layout's own
        // title, image and text remain.
        input = getIntent().getIntExtra("input", input);
        if (input == 1) {
            oldPhone = getIntent().getStringExtra("oldPhone");
        } else if (input == 2) {
            bindEmail = getIntent().getStringExtra("bindEmail");
        }
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        btn_bind = (Button) findViewById(R.id.btn_bind);
        btn_bind.setOnClickListener(this);
        bind_img = (ImageView) findViewById(R.id.bind_img);
        bind_text = (TextView) findViewById(R.id.bind_text);
        if (input == 1) {
            hometitle_name.setText("绑定手机号码");
            bind_img.setImageResource(R.mipmap.sz_image_658);
            bind_text.setText(bindtext1);
        } else if (input == 2) {
            hometitle_name.setText("绑定邮箱号码");
            bind_img.setImageResource(R.mipmap.sz_image_659);
            bind_text.setText(bindtext2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_bind:
                Intent intent = new Intent(this, BindingEditActivity.class);
                intent.putExtra("otherinput", 0);
                intent.putExtra("input", input);
                intent.putExtra("oldCode", "");
                // Only the extra that matches the mode is forwarded; the other is left out.
                if (input == 1) {
                    intent.putExtra("oldPhone", oldPhone);
                } else if (input == 2) {
                    intent.putExtra("bindEmail", bindEmail);

                }


                startActivity(intent);
                // Finishing takes this screen off the back stack, so pressing back on the next
                // screen skips it.
                finish();

                break;

        }
    }
}
