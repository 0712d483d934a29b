/*
 * Displays one feedback entry passed in as the intent extra "feedbackinfo": its text content and a
 * grid of its images. The image field is turned into a list by AtUtils.getStringToList, and the
 * inner adapter loads each list entry with Glide from the image host. The extra must be present,
 * because onCreate reads it before any other use.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.OpinionInfoBean;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.view.MyGridView;

import java.util.List;

public class FeedBackDetailActivity extends BaseActivity implements View.OnClickListener{
    private TextView hometitle_fanhui,hometitle_name;
    private TextView text_feedback_content;
    private MyGridView gv_feedback;
    private FeedBackDetailAdapter adapter;
    private OpinionInfoBean.OpinionInfo feedbackinfo;
    private List<String> imglist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedbackdetail);

        feedbackinfo= (OpinionInfoBean.OpinionInfo) getIntent().getSerializableExtra("feedbackinfo");
        hometitle_fanhui =  findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("举报/投诉/反馈详情");

        // feedbackinfo is dereferenced without a null check, so the extra is required. The
        // returned list goes straight to the adapter, whose getCount calls size() on it, so it
        // must not be null.
        imglist= AtUtils.getStringToList(feedbackinfo.getImgUrl());


        text_feedback_content=findViewById(R.id.text_feedback_content);
        gv_feedback = findViewById(R.id.gv_feedback);
        adapter=new FeedBackDetailAdapter(imglist,this);
        gv_feedback.setAdapter(adapter);

        text_feedback_content.setText(feedbackinfo.getContent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
    /**
     * Read-only adapter over image paths. getItem returns null and getItemId returns 0, so only
     * the position-based lookup in getView reaches the data.
     */
    private class FeedBackDetailAdapter  extends BaseAdapter {
        private List<String> list;
        private Context context;

        public FeedBackDetailAdapter(List<String> list,Context context) {
            this.list = list;
            this.context=context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A recycled row reuses the holder stored in its tag, which avoids calling
            // findViewById again for each bind.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.adapter_feedbackimg_item, viewGroup, false);
                viewHolder.imageView = view.findViewById(R.id.feedback_item_img);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The URL is imghostUrl + "/" + path, so path "a.jpg" becomes imghostUrl followed by
            // "/a.jpg". The image is center-cropped first and then given rounded corners of radius
            // 20.
            Glide.with(context).load(RetrofitHelper.imghostUrl+"/"+list.get(i)).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20))).into(viewHolder.imageView);
            return view;
        }

        public class ViewHolder{
            ImageView imageView;
        }
    }
}
