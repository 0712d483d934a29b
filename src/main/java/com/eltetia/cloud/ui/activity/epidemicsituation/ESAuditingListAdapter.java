/*
 * Binds each entry of the activity's list to an item_esaward row. The query type set through
 * getfindtype decides whether a row shows a review button (type 0) or a result label (types 1 and
 * 2). The media area becomes a grid, a single image, a video cover, or nothing, depending on the
 * entry's image and video URLs. Rows are recycled through a ViewHolder kept in the view's tag, so
 * each getView call sets again every visibility it relies on. A tap on the review button is
 * reported through EsAwardCallBack with the row's list index.
 */
package com.eltetia.cloud.ui.activity.epidemicsituation;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.ESAuditingListBean;
import com.eltetia.cloud.ui.activity.homeblog.ExpandableTextView;
import com.eltetia.cloud.ui.adapter.HomeblogGridimgAdapter;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.List;

public class ESAuditingListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is read here and never changed. The activity adds and clears entries and then calls
     * notifyDataSetChanged.
     */
    private List<ESAuditingListBean> auditinglist;
    private EsAwardCallBack escallback;
    /**
     * Stays 0, which means rows with a review button, until getfindtype is called.
     */
    private int findtype;


    public ESAuditingListAdapter(Context context, List<ESAuditingListBean> auditinglist,EsAwardCallBack escallback){
        this.context=context;
        this.auditinglist=auditinglist;
        this.escallback=escallback;
    }

    /**
     * Stores the type and redraws the visible rows at once, so buttons and labels switch without
     * waiting for new data.
     */
    public void getfindtype(int findtype){
        this.findtype=findtype;
        notifyDataSetChanged();
        System.out.println("-------findtype------"+findtype);
    }

    @Override
    public int getCount() {
        return auditinglist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and id 0 for every row. The activity reads entries from its own list
        // instead of through these methods.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and caches every child view in the holder. A recycled row
        // takes the holder back from its tag.
        ViewHolder vh=null;
        if(convertView==null){
            vh=new ViewHolder();
            convertView=View.inflate(context,R.layout.item_esaward,null);
            vh.esaward_itemhead=convertView.findViewById(R.id.esaward_itemhead);
            vh.video_img=convertView.findViewById(R.id.video_img);
            vh.item_esaward_media=convertView.findViewById(R.id.item_esaward_media);
            vh.esaward_itemname=convertView.findViewById(R.id.esaward_itemname);
            vh.esaward_itemtime=convertView.findViewById(R.id.esaward_itemtime);
            vh.esaward_itemtitle=convertView.findViewById(R.id.esaward_itemtitle);
            vh.tv_item_esawardmore=convertView.findViewById(R.id.tv_item_esawardmore);
            vh.tv_item_unfold=convertView.findViewById(R.id.tv_item_unfold);
            vh.esdele_btn=convertView.findViewById(R.id.esdele_btn);
            vh.esaward_itemcontent=convertView.findViewById(R.id.esaward_itemcontent);
            vh.right_btnrela=convertView.findViewById(R.id.right_btnrela);
            vh.gv_esawardimg=convertView.findViewById(R.id.gv_esawardimg);
            vh.item_esawardvideo_rela=convertView.findViewById(R.id.item_esawardvideo_rela);
            vh.esawardimg_onlyone=convertView.findViewById(R.id.esawardimg_onlyone);
            vh.votesnum_text=convertView.findViewById(R.id.votesnum_text);
            vh.esvotes_btn=convertView.findViewById(R.id.esvotes_btn);
            vh.rl_esaward_img=convertView.findViewById(R.id.rl_esaward_img);
            vh.auditing_finish=convertView.findViewById(R.id.auditing_finish);

            convertView.setTag(vh);
        }else {
            vh = (ViewHolder)convertView.getTag();
        }

        // The delete button, vote count and delete area are hidden on every bind, so a recycled
        // row never shows them.
        vh.esdele_btn.setVisibility(View.GONE);
        vh.votesnum_text.setVisibility(View.GONE);
        vh.right_btnrela.setVisibility(View.GONE);
        //按查询类型显示审核按钮或审核结果
        if (findtype==1||findtype==2){
            vh.esvotes_btn.setVisibility(View.GONE);
            if (auditinglist.get(position).getExamineType()==2){
                //等待用户抽取
                vh.auditing_finish.setVisibility(View.VISIBLE);
                vh.auditing_finish.setText("等待用户抽取");
            }else if (auditinglist.get(position).getExamineType()==3){
                vh.auditing_finish.setVisibility(View.VISIBLE);
                vh.auditing_finish.setText("稿费"+auditinglist.get(position).getDraftMoney()+"元");
            }
        }else {
            // Type 0 shows the review button and hides any result label left on a recycled row.
            vh.auditing_finish.setVisibility(View.GONE);
            vh.esvotes_btn.setVisibility(View.VISIBLE);
            vh.esvotes_btn.setText("审核");
        }

        //头像
        Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+auditinglist.get(position).getHead())
                .apply(new RequestOptions().circleCrop()).into(vh.esaward_itemhead);
        //名称(楼层号)
        vh.esaward_itemname.setText(auditinglist.get(position).getName()+"("+new ProvincesUtils(context).ProText(auditinglist.get(position).getProTypeId())+auditinglist.get(position).getHouseNumber()+")");
        //时间
        if (auditinglist.get(position).getTime()!=null){
            // The time string is converted to seconds first and then formatted. When the time is
            // null, the text is cleared.
            vh.esaward_itemtime.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(auditinglist.get(position).getTime()).longValue()));
        }else {
            // The text is cleared so a recycled row does not keep an earlier entry's time.
            vh.esaward_itemtime.setText("");
        }
        //内容标题
        if (auditinglist.get(position).getTitle()!=null&&auditinglist.get(position).getTitle().length()>0){
            vh.esaward_itemtitle.setVisibility(View.VISIBLE);
            vh.esaward_itemtitle.setText(auditinglist.get(position).getTitle());
        }else {
            // Hidden when the title is null or empty.
            vh.esaward_itemtitle.setVisibility(View.GONE);
        }
        // 内容详情
        if (auditinglist.get(position).getContent()!= null&&auditinglist.get(position).getContent().length() > 0) {
            vh.esaward_itemcontent.setVisibility(View.VISIBLE);
            // The text is cleared before the new spannable is set.
            vh.esaward_itemcontent.setText("");
            // The content is wrapped in a spannable and passed to YunXinImageUtil.addSmiles before
            // it is shown.
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(auditinglist.get(position).getContent());
            YunXinImageUtil.addSmiles(context, spannable);
            vh.esaward_itemcontent.setText(spannable);
        } else {
            vh.esaward_itemcontent.setVisibility(View.GONE);
        }
        //有图片时显示图片，否则显示视频缩略图
        if (TextUtils.isEmpty(auditinglist.get(position).getImgUrl()) && TextUtils.isEmpty(auditinglist.get(position).getVideoUrl())) {
            // With no image and no video URL, all four media views are hidden.
            vh.item_esawardvideo_rela.setVisibility(View.GONE);
            vh.rl_esaward_img.setVisibility(View.GONE);
            vh.esawardimg_onlyone.setVisibility(View.GONE);
            vh.gv_esawardimg.setVisibility(View.GONE);
        }else if (!TextUtils.isEmpty(auditinglist.get(position).getImgUrl())) {
            vh.item_esawardvideo_rela.setVisibility(View.GONE);
            vh.rl_esaward_img.setVisibility(View.GONE);
            // A comma marks more than one image. For example, "a.jpg,b.jpg" fills the grid with
            // two entries.
            if (auditinglist.get(position).getImgUrl().contains(",")) {
                vh.esawardimg_onlyone.setVisibility(View.GONE);
                vh.gv_esawardimg.setVisibility(View.VISIBLE);
                final ArrayList<String> gridlist = new ArrayList<>();
                // The URL string is split again on each pass. The result is the same each time, so
                // the loop copies every part in order.
                for (int i = 0; i < auditinglist.get(position).getImgUrl().split(",").length; i++) {
                    gridlist.add(auditinglist.get(position).getImgUrl().split(",")[i]);
                }

                HomeblogGridimgAdapter gridimgAdapter = new HomeblogGridimgAdapter(context, gridlist);
                vh.gv_esawardimg.setAdapter(gridimgAdapter);
                vh.gv_esawardimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // This position is the tapped grid cell, not the list row. It picks the
                        // image that ImgScanHelper opens first.
                        ImgScanHelper helper = new ImgScanHelper(context, gridlist, position);
                        helper.show();
                    }
                });
            } else {
                vh.esawardimg_onlyone.setVisibility(View.VISIBLE);
                vh.gv_esawardimg.setVisibility(View.GONE);
                // A single image is loaded from imghostUrl plus "/" plus the stored path,
                // center-cropped with corners rounded by 25.
                String str = auditinglist.get(position).getImgUrl();
                Glide.with(context).load(RetrofitHelper.imghostUrl+"/"+str).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(25))).into(vh.esawardimg_onlyone);
            }
        }else if (!TextUtils.isEmpty(auditinglist.get(position).getVideoUrl())) {
            // Reached only when the image URL is empty and the video URL is not.
            vh.esawardimg_onlyone.setVisibility(View.GONE);
            vh.gv_esawardimg.setVisibility(View.GONE);
            vh.rl_esaward_img.setVisibility(View.GONE);
            vh.item_esawardvideo_rela.setVisibility(View.VISIBLE);
            // The video cover URL is loaded as a bitmap, not the video URL itself.
            Glide.with(context).asBitmap()
                    .load(RetrofitHelper.imghostUrl+"/"+auditinglist.get(position).getVideoCoverUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)).skipMemoryCache(false)
                    .dontAnimate()).into(vh.item_esaward_media);
        }
        //投票总数
        vh.votesnum_text.setText(auditinglist.get(position).getVotesCounts()+"票");
        //审核
        vh.esvotes_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is set again on each bind, so a recycled button reports the row
                    // it now shows.
                    escallback.auditingclick(position);
                }
            });
        return convertView;
    }


    /**
     * Caches one row's child views so that scrolling does not repeat the findViewById lookups.
     */
    private class ViewHolder{
        private ImageView esaward_itemhead;        //头像
        private ImageView video_img;    //视频标识
        private ImageView item_esaward_media;  //视频缩略图
        private TextView esaward_itemname;         //名称
        private TextView esaward_itemtime;         //时间
        private TextView esaward_itemtitle;        //内容标题
        private TextView tv_item_esawardmore;
        private TextView tv_item_unfold;           //显示全文
        private TextView esdele_btn;               //删除按钮
        private ExpandableTextView esaward_itemcontent; //内容详情
        private RelativeLayout right_btnrela;     //删除按钮区域
        private RelativeLayout item_esawardvideo_rela; //视频缩略图区域
        private RelativeLayout rl_esaward_img;    //图片缩略图区域

        private ImageView esawardimg_onlyone;
        private MyGridView gv_esawardimg;
        private ImageView show_video_img;
        private TextView votesnum_text;            //投票数
        private TextView esvotes_btn;              //审核按钮
        private TextView auditing_finish;

    }
    /**
     * Implemented by the activity. auditingclick gets the index into the shared list of the row
     * whose review button was tapped.
     */
    public interface EsAwardCallBack{
        void auditingclick(int position);
    }
}
