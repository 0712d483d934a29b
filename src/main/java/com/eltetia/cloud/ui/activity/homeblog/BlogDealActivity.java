/*
 * Shows a static page about fees and likes: it sets the title bar, makes the back view finish the
 * screen, and fills three text views with text whose opening characters are set in bold.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eltetia.cloud.R;

public class BlogDealActivity extends AppCompatActivity {

    private TextView top_text;
    private TextView blogdeal_2_1;
    private TextView blogdeal_2_2;
    /**
     * Its first eight characters, the heading up to and including the colon, are set bold and
     * orange in onCreate.
     */
    private String tiotext = "稿费标准及说明：稿费标准分为普通用户、稿费初级资格用户和稿费高级资格用户三种。普通用户稿费标准为2至10元；" +
            "稿费初级资格用户稿费标准为2至50元；稿费高级资格用户稿费标准为2至20000元。且具备稿费作品资格用户，" +
            "首发视频必给10元或20元稿费奖励。云家园云视频栏目的所有广告等收入，百分之七十以上均会以稿费作品的云家园福利形式反赠给用户，" +
            "以达到鼓励家人们创作优质作品和活跃云家园生活的目的。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_deal);

        ((TextView) findViewById(R.id.hometitle_name)).setText("稿费及点赞");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlogDealActivity.this.finish();
            }
        });

        top_text = (TextView) findViewById(R.id.top_text);
        blogdeal_2_1 = (TextView) findViewById(R.id.blogdeal_2_1);
        blogdeal_2_2 = (TextView) findViewById(R.id.blogdeal_2_2);

        SpannableString text = new SpannableString(tiotext);
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4800")), 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        top_text.setText(text);

        // Bold covers the first five characters of this string resource, and the first six of the
        // next one. These counts must change along with the resource text, because setSpan throws
        // if a string is shorter than its span.
        SpannableString text2 = new SpannableString(getResources().getString(R.string.cloud_blog_deal_01));
        text2.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        blogdeal_2_1.setText(text2);

        SpannableString text3 = new SpannableString(getResources().getString(R.string.cloud_blog_deal_001));
        text3.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        blogdeal_2_2.setText(text3);

    }
}
