/*
 * Shows the details of one prize, chosen from the grade, cost and eggType extras set by
 * MyPrizeActivity. The grade picks which one of three panels is visible: content1 with an egg
 * image, content3 with a list of users, or content2 with a prize image and text. For grade 1 the
 * activity asks BirdPresenter for users, and the presenter later calls randomPeople to fill the
 * list. For grades 2–4 the text ends in a clickable word that opens WalletActivity.
 */
package com.eltetia.cloud.ui.activity.birdsagg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.ChatRoomUserBean;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.adapter.Award_TypepersonAdapter;
import com.eltetia.cloud.ui.presenter.BirdPresenter;
import com.eltetia.cloud.ui.presenter.contract.BirdContract;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.view.MyListview;

import java.util.List;

public class MyPrizeDetailActivity extends BaseActivity implements View.OnClickListener, BirdContract.randomPeopleView {
    private TextView hometitle_fanhui, hometitle_name;
    private ImageView tamp_result_img, award_img;
    private TextView award_text, award_tip, search_button, no_button;
    private RelativeLayout content1, content2, content3;
    private MyListview award_listview;
    private Award_TypepersonAdapter peradpater;
    private int grade;
    private double cost;
    private int eggType;
    private BirdPresenter randomPeoplePre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tamp_egg__award);
        randomPeoplePre = new BirdPresenter(this);
        // Each default is the field's current value, which is still 0 (or 0.0 for cost) here, so a
        // missing extra behaves as grade 0, cost 0.0 or eggType 0.
        grade = getIntent().getIntExtra("grade",grade);
        cost = getIntent().getDoubleExtra("cost",cost);
        eggType = getIntent().getIntExtra("eggType",eggType);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("奖品详情");
        content1 = (RelativeLayout) findViewById(R.id.content1);
        tamp_result_img = (ImageView) findViewById(R.id.tamp_result_img);
        search_button = (TextView) findViewById(R.id.search_button);
        search_button.setOnClickListener(this);
        no_button = (TextView) findViewById(R.id.no_button);
        no_button.setOnClickListener(this);
        award_text = (TextView) findViewById(R.id.award_text);
        content2 = (RelativeLayout) findViewById(R.id.content2);
        award_img = (ImageView) findViewById(R.id.award_img);
        award_tip = (TextView) findViewById(R.id.award_tip);
        content3 = (RelativeLayout) findViewById(R.id.content3);
        award_listview = (MyListview) findViewById(R.id.award_listview);
        // Grades outside 0–6 match no branch, so every panel keeps the visibility set in the
        // layout.
        if(grade == 0){
            if(eggType == 1){
                content1.setVisibility(View.VISIBLE);
                tamp_result_img.setImageResource(R.mipmap.wnzd_image_244);
                content3.setVisibility(View.GONE);
                content2.setVisibility(View.GONE);
            }else if(eggType == 2){
                content1.setVisibility(View.VISIBLE);
                tamp_result_img.setImageResource(R.mipmap.wnzd_image_245);
                content2.setVisibility(View.GONE);
                content3.setVisibility(View.GONE);
            }
        }else if(grade == 1){
            // The user list fills in only when the presenter delivers its result to randomPeople,
            // so the panel can briefly appear empty.
            getnewuser();
            content3.setVisibility(View.VISIBLE);
            content1.setVisibility(View.GONE);
            content2.setVisibility(View.GONE);
        }else if(grade == 2){
            content2.setVisibility(View.VISIBLE);
            award_img.setImageResource(R.mipmap.wnzd_image_714);
            // With cost 5.0, string concatenation gives "…里面有5.0个家点红包，已存入", followed by the wallet
            // link.
            getFlagText("恭喜您，您中了一个红包，里面有"+cost+"个家点红包，已存入");
            hometitle_name.setText("中奖结果");
            content1.setVisibility(View.GONE);
            content3.setVisibility(View.GONE);
        }else if(grade == 3){
            content2.setVisibility(View.VISIBLE);
            award_img.setImageResource(R.mipmap.wnzd_image_714);
            getFlagText("恭喜您，您中了一个红包，里面有"+cost+"个家币红包，已存入");
            hometitle_name.setText("中奖结果");
            content1.setVisibility(View.GONE);
            content3.setVisibility(View.GONE);
        }else if(grade == 4){
            content2.setVisibility(View.VISIBLE);
            award_img.setImageResource(R.mipmap.wnzd_image_714);
            getFlagText("恭喜您，您中了一个红包，里面有"+cost+"元现金红包，已存入");
            hometitle_name.setText("中奖结果");
            content1.setVisibility(View.GONE);
            content3.setVisibility(View.GONE);
        }else if(grade == 5){
            content2.setVisibility(View.VISIBLE);
            award_img.setImageResource(R.mipmap.wnzd_image_713);
            // Grades 5 and 6 set fixed text directly, without the wallet link added for grades
            // 2–4.
            award_tip.setText("恭喜您，您中了一等奖");
            hometitle_name.setText("中奖结果");
            content1.setVisibility(View.GONE);
            content3.setVisibility(View.GONE);
        }else if(grade == 6){
            content2.setVisibility(View.VISIBLE);
            award_img.setImageResource(R.mipmap.wnzd_image_715);
            award_tip.setText("恭喜您，您中了二等奖");
            hometitle_name.setText("中奖结果");
            content1.setVisibility(View.GONE);
            content3.setVisibility(View.GONE);
        }
    }
    /**
     * 设置提示文本，并在末尾追加可点击跳转到钱包的“钱包”字样。
     * @param phoneNum 文本字符串
     * @return SpannableString对象
     */
    private SpannableString getFlagText(String phoneNum) {
        SpannableString ss = new SpannableString("钱包");
        // The span covers indices 0 to 2, the whole two-character word, so the entire word is
        // clickable.
        ss.setSpan(new ShuoMClickableSpan("钱包",this), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        award_tip.setText(phoneNum);
        // Appending after setText keeps the span at the end of the message, with the plain prefix
        // before it.
        award_tip.append(ss);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, and
        // tapping the word would do nothing.
        award_tip.setMovementMethod(LinkMovementMethod.getInstance());
        return ss;
    }

    /**
     * An inner, non-static class, so finish() in onClick closes the enclosing detail activity.
     */
    class ShuoMClickableSpan extends ClickableSpan {
        String string;
        Context context;

        public ShuoMClickableSpan(String string,Context context) {
            this.string = string;
            this.context = context;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            // Because super is not called, ClickableSpan's default link styling is skipped: the
            // word gets this fixed colour and no underline.
            ds.setColor(Color.parseColor("#346abc"));
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context,WalletActivity.class);
            context.startActivity(intent);
            // Finishing after starting the wallet removes this detail screen from the back stack,
            // so going back from the wallet skips it.
            finish();
        }
    }

    public void getnewuser()
    {
        randomPeoplePre.getrandomPeople();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.hometitle_fanhui){
            finish();
        }
    }

    @Override
    public void randomPeople(final List<ChatRoomUserBean> info) {
        // A new adapter is created each time the presenter delivers a list, and it replaces any
        // earlier one.
        peradpater=new Award_TypepersonAdapter(this,info);
        award_listview.setAdapter(peradpater);
        award_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes info directly, since no header offset is applied for this
                // list.
                GotoOtherHouseHelper.gotoOther(MyPrizeDetailActivity.this,info.get(position).getUserId());

            }
        });
    }
}
