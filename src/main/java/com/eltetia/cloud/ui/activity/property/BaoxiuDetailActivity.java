/*
 * Shows the details of one repair report passed in as the serializable "baoxiuinfo" extra. The
 * report's time is shown formatted, and its content is shown in the title view while the separate
 * content view stays hidden. The picture field is treated as a comma-separated list of file names.
 * Several names go to a carousel, while a single name is loaded with rounded corners into an image
 * that opens a full viewer on tap.
 */
package com.eltetia.cloud.ui.activity.property;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaoxiuListBean;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.view.CarouselImagsView;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修详情
 */
public class BaoxiuDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private CarouselImagsView civ_images;
    private RelativeLayout civ_images_rela;
    private ImageView mcnews_onlyone;
    private ImageView mcnews_media;
    private RelativeLayout rela_mcnews_video;
    private TextView tvTitle;
    private BaoxiuListBean baoxiuinfo;
    private TextView tvTime;
    private TextView tvContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informationdetail);

        // initView reads this object without a null check, so the extra must be present.
        baoxiuinfo = (BaoxiuListBean) getIntent().getSerializableExtra("baoxiuinfo");

        initView();
    }

    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);

        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mHometitleName.setText("详情");
        mHometitleFanhui.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);

        civ_images = (CarouselImagsView) findViewById(R.id.civ_images);
        mcnews_onlyone = (ImageView) findViewById(R.id.mcnews_onlyone);
        civ_images_rela = (RelativeLayout) findViewById(R.id.civ_images_rela);
        mcnews_media = (ImageView) findViewById(R.id.mcnews_media);
        rela_mcnews_video = (RelativeLayout) findViewById(R.id.rela_mcnews_video);
        tvContent = (TextView) findViewById(R.id.tv_content);

        //创建时间
        if (baoxiuinfo.getTime() != null) {
            // The stored time string is converted to seconds and then formatted; when the time is
            // null, the text view keeps its layout default.
            String createTime = DateFormatUtils.format(DateTimeUtils.timeStrToSecond(baoxiuinfo.getTime()));
            tvTime.setText(createTime);
        }
        //标题
        if(TextUtils.isEmpty(baoxiuinfo.getContent())){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(baoxiuinfo.getContent());
        }
        tvContent.setVisibility(View.GONE);

        //图片
        if(baoxiuinfo.getPicture() != "" && !TextUtils.isEmpty(baoxiuinfo.getPicture())){
            civ_images_rela.setVisibility(View.VISIBLE);
            rela_mcnews_video.setVisibility(View.GONE);
            //多张图片
            if(baoxiuinfo.getPicture() .contains(",")){
                mcnews_onlyone.setVisibility(View.GONE);
                civ_images.setVisibility(View.VISIBLE);
                String[] split = baoxiuinfo.getPicture().split(",");
                String[] split1 = baoxiuinfo.getPicture().split(",");

                civ_images.setImgUrls(split,split1);
                //一张图片
            }else{

                mcnews_onlyone.setVisibility(View.VISIBLE);
                civ_images.setVisibility(View.GONE);
                //加载圆角图片
                RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25));
                Glide.with(BaoxiuDetailActivity.this)
                        .load(RetrofitHelper.imghostUrl + "/" + baoxiuinfo.getPicture())
                        .apply(options)
                        .into(mcnews_onlyone);
                mcnews_onlyone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> pictures =new ArrayList<>();
                        // The viewer gets the bare file name, while the Glide load above prefixes
                        // the image host URL.
                        pictures.add(baoxiuinfo.getPicture());
                        new ImgScanHelper(BaoxiuDetailActivity.this, pictures, 0).show();
                    }
                });
            }
        }else {
            // With no picture, the whole image area is hidden.
            civ_images_rela.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;

            default:
                break;
        }
    }
}
