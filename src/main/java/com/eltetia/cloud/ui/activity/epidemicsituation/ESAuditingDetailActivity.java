/*
 * Shows one submitted piece of work, passed in as a serialized ESAuditingListBean under
 * "auditingbean", together with an int "findtype" that chooses the mode. For findtype 1 or 2 it
 * shows the recorded review outcome. For any other value it shows a 审核 button that opens
 * ESAuditingCheckActivity for the item's id. setdetaildata fills the author row, title, text and
 * one media block from the bean, choosing images before video. All shown data comes from the
 * intent, read once in onCreate.
 */
package com.eltetia.cloud.ui.activity.epidemicsituation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.ESAuditingListBean;
import com.eltetia.cloud.ui.activity.homeblog.ExpandableTextView;
import com.eltetia.cloud.ui.adapter.HomeblogGridimgAdapter;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.NameClickTextView;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;

/**
 * Description:投稿详情
 */
public class ESAuditingDetailActivity extends BaseActivity implements View.OnClickListener{
    private TextView hometitleFanhui;
    private TextView hometitleName;
    private ImageView esaward_itemhead;
    private ImageView video_img;
    private ImageView item_esaward_media;//视频封面图
    private TextView esaward_itemname;
    private TextView esaward_itemtime;
    private TextView esaward_itemtitle;
    private TextView esawarddetail_itemtitle;//投稿标题
    private TextView tv_item_esawardmore;
    private TextView tv_item_unfold;
    private ExpandableTextView esaward_itemcontent;
    private RelativeLayout rl_esaward_img;

    private TextView esdele_btn;//删除按钮
    private RelativeLayout right_btnrela;

    /**
     * Mode taken from the "findtype" extra. It is 0 when absent, which falls into the
     * review-button branch.
     */
    private int findtype;
    private TextView auditing_text;
    private TextView auditing_finish;
    private TextView es_getmoney_btn;//领取稿费
    private MyGridView gv_esawardimg;
    private NameClickTextView blogdetail_content;//内容
    private RelativeLayout item_esawardvideo_rela;
    private ImageView esawardimg_onlyone;//一张图片
    private TextView votesnum_text;//投票数
    private TextView esvotes_btn;//投票按钮
    private PopupWindow more_popupWindow;

    /**
     * Must be present in the intent, since setdetaildata calls its getters without a null check.
     */
    private ESAuditingListBean auditingbean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esdetail);

        Intent intent = getIntent();
        findtype = intent.getIntExtra("findtype",findtype);
        auditingbean = (ESAuditingListBean)intent.getSerializableExtra("auditingbean");

        hometitleFanhui = (TextView)findViewById(R.id.hometitle_fanhui);
        hometitleFanhui.setOnClickListener(this);
        hometitleName = (TextView)findViewById(R.id.hometitle_name);
        hometitleName.setText("详情");

        esaward_itemhead = (ImageView)findViewById(R.id.esaward_itemhead);
        video_img = (ImageView)findViewById(R.id.video_img);
        item_esaward_media = (ImageView)findViewById(R.id.item_esaward_media);
        esaward_itemname = (TextView)findViewById(R.id.esaward_itemname);
        esaward_itemtime = (TextView)findViewById(R.id.esaward_itemtime);
        esaward_itemtitle = (TextView)findViewById(R.id.esaward_itemtitle);
        // The detail screen hides esaward_itemtitle and shows esawarddetail_itemtitle in its
        // place. It also hides the expandable content, because the full text goes into
        // blogdetail_content.
        esaward_itemtitle.setVisibility(View.GONE);
        esawarddetail_itemtitle = (TextView)findViewById(R.id.esawarddetail_itemtitle);
        esawarddetail_itemtitle.setVisibility(View.VISIBLE);
        tv_item_esawardmore = (TextView)findViewById(R.id.tv_item_esawardmore);
        tv_item_unfold = (TextView)findViewById(R.id.tv_item_unfold);
        esaward_itemcontent = (ExpandableTextView)findViewById(R.id.esaward_itemcontent);
        esaward_itemcontent.setVisibility(View.GONE);

        esdele_btn = (TextView)findViewById(R.id.esdele_btn);
        esdele_btn.setOnClickListener(this);
        right_btnrela = (RelativeLayout)findViewById(R.id.right_btnrela);
        right_btnrela.setOnClickListener(this);

        auditing_text = (TextView)findViewById(R.id.auditing_text);
        auditing_finish = (TextView)findViewById(R.id.auditing_finish);

        es_getmoney_btn = (TextView)findViewById(R.id.es_getmoney_btn);
        es_getmoney_btn.setOnClickListener(this);

        gv_esawardimg = (MyGridView)findViewById(R.id.gv_esawardimg);
        blogdetail_content = (NameClickTextView)findViewById(R.id.blogdetail_content);
        item_esawardvideo_rela = (RelativeLayout) findViewById(R.id.item_esawardvideo_rela);

        esawardimg_onlyone = (ImageView)findViewById(R.id.esawardimg_onlyone);

        votesnum_text = (TextView)findViewById(R.id.votesnum_text);
        esvotes_btn = (TextView)findViewById(R.id.esvotes_btn);
        esvotes_btn.setOnClickListener(this);

        rl_esaward_img = (RelativeLayout)findViewById(R.id.rl_esaward_img);

        // Runs only after every view has been looked up, since it sets visibility on most of them.
        setdetaildata();
    }

    private void setdetaildata(){
        // The delete button, the right-hand button area and the vote count are hidden in every
        // mode.
        right_btnrela.setVisibility(View.GONE);
        esdele_btn.setVisibility(View.GONE);
        votesnum_text.setVisibility(View.GONE);
        if(findtype == 1 || findtype == 2){
            esvotes_btn.setVisibility(View.GONE);
            // Type 2 shows a waiting label, and type 3 shows the fee, so a draftMoney of 50 reads
            // 稿费50元. Any other type leaves auditing_finish as the layout defines it.
            if(auditingbean.getExamineType() == 2) {
                auditing_finish.setVisibility(View.VISIBLE);
                auditing_finish.setText("等待用户抽取");
            }else if(auditingbean.getExamineType() == 3) {
                auditing_finish.setVisibility(View.VISIBLE);
                auditing_finish.setText("稿费" + auditingbean.getDraftMoney() + "元");
            }
        }else {
            auditing_finish.setVisibility(View.GONE);
            esvotes_btn.setVisibility(View.VISIBLE);
            esvotes_btn.setText("审核");
        }
        // Server paths are relative, so the image host plus a slash is prefixed. circleCrop
        // renders the avatar round.
        Glide.with(this).load(RetrofitHelper.imghostUrl+"/"+auditingbean.getHead())
                .apply(new RequestOptions().circleCrop())
                .into(esaward_itemhead);
        // The author line reads name(province text + house number), where the province text is
        // looked up by ProvincesUtils from getProTypeId.
        esaward_itemname.setText(auditingbean.getName()+"("+new ProvincesUtils(this).ProText(auditingbean.getProTypeId())+auditingbean.getHouseNumber()+")");
        // A null time leaves the layout's text in place. Otherwise the time string is converted to
        // seconds and then formatted.
        if (auditingbean.getTime() != null) {
            esaward_itemtime.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(auditingbean.getTime())));
        }
        if(auditingbean.getTitle()!=null && auditingbean.getTitle().length()>0){
            esawarddetail_itemtitle.setVisibility(View.VISIBLE);
            esawarddetail_itemtitle.setText(auditingbean.getTitle());
        }else{
            esawarddetail_itemtitle.setVisibility(View.GONE);
        }
        String content = auditingbean.getContent();
        if (content!= null && content.length()>0) {
            blogdetail_content.setVisibility(View.VISIBLE);
            // The view is cleared and the text appended as a Spannable, so that YunXinImageUtil
            // can first replace smiley codes with images. Linkify then makes web URLs clickable.
            blogdetail_content.setText("");
            Spannable span = Spannable.Factory.getInstance().newSpannable(auditingbean.getContent());
            YunXinImageUtil.addSmiles(this, span);
            blogdetail_content.append(span);
            Linkify.addLinks(blogdetail_content,Linkify.WEB_URLS);
        }else {
            blogdetail_content.setVisibility(View.GONE);
        }
        //图文 视频为空
        if(TextUtils.isEmpty(auditingbean.getImgUrl()) && TextUtils.isEmpty(auditingbean.getVideoUrl())){
            // With neither images nor video, every media container is hidden.
            item_esawardvideo_rela.setVisibility(View.GONE);
            rl_esaward_img.setVisibility(View.GONE);
            esawardimg_onlyone.setVisibility(View.GONE);
            gv_esawardimg.setVisibility(View.GONE);
        }else if(!TextUtils.isEmpty(auditingbean.getImgUrl())){
            item_esawardvideo_rela.setVisibility(View.GONE);
            rl_esaward_img.setVisibility(View.GONE);
            //多张图
            if(auditingbean.getImgUrl().contains(",")){
                esawardimg_onlyone.setVisibility(View.GONE);
                gv_esawardimg.setVisibility(View.VISIBLE);
                // gridlist is final so the click listener can hand the same list to ImgScanHelper.
                // For example, "a.jpg,b.jpg" gives two entries. "a.jpg," gives one entry, because
                // split drops trailing empty strings, yet the comma still selects the grid.
                final ArrayList<String> gridlist = new ArrayList<String>();
                for (int i = 0; i < auditingbean.getImgUrl().split(",").length; i++) {
                    gridlist.add(auditingbean.getImgUrl().split(",")[i]);
                }
                HomeblogGridimgAdapter imgadapter = new HomeblogGridimgAdapter(this,gridlist);
                gv_esawardimg.setAdapter(imgadapter);
                gv_esawardimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The viewer receives the full list and opens at the tapped position.
                        new ImgScanHelper(ESAuditingDetailActivity.this,gridlist,position).show();
                    }
                });
            }else{
                // A single path without a comma goes into the one large image view, centre-cropped
                // with 25 pixel rounded corners.
                esawardimg_onlyone.setVisibility(View.VISIBLE);
                gv_esawardimg.setVisibility(View.GONE);
                String grimgurl = auditingbean.getImgUrl();
                Glide.with(this).load(RetrofitHelper.imghostUrl+"/"+grimgurl)
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop(),new RoundedCorners(25)))
                        .into(esawardimg_onlyone);
            }
        }else if(!TextUtils.isEmpty(auditingbean.getVideoUrl())){
            //视频
            esawardimg_onlyone.setVisibility(View.GONE);
            gv_esawardimg.setVisibility(View.GONE);
            rl_esaward_img.setVisibility(View.GONE);
            item_esawardvideo_rela.setVisibility(View.VISIBLE);
            // Only the cover image is loaded for video, taken from getVideoCoverUrl. asBitmap
            // decodes it as a still, memory caching stays on, and dontAnimate skips the
            // transition.
            Glide.with(this).asBitmap().load(RetrofitHelper.imghostUrl + "/" + auditingbean.getVideoCoverUrl())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(25))
                            .skipMemoryCache(false)
                            .dontAnimate())
                    .into(item_esaward_media);
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.esvotes_btn:
                Intent  intent = new Intent(this, ESAuditingCheckActivity.class);
                // The key "id" matches the getLongExtra read in ESAuditingCheckActivity. The value
                // must be stored as a long, or the check screen falls back to 0.
                intent.putExtra("id",auditingbean.getId());
                // Started without a result, so this screen stays open behind it and keeps showing
                // the data it was given.
                startActivity(intent);
                break;
        }
    }
}
