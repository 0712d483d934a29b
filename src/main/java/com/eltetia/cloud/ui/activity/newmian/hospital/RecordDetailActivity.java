/*
 * Displays one consultation record, passed in as a serialized DoctorAdviceBean under
 * "record_info". initView fills the type label, fee, durations, avatar, name, time, prescription
 * and question text from it. For type 2 it also turns the title-bar right button into a link to
 * the chat screen. When the extra is missing, every field keeps its layout default and only the
 * title and back button are set.
 */
package com.eltetia.cloud.ui.activity.newmian.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.DoctorAdviceBean;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;

public class RecordDetailActivity extends BaseActivity implements View.OnClickListener {
    TextView typeTv;
    TextView moneyTv;
    TextView askTimeTv;
    TextView realTime;
    ImageView headIm;
    TextView nameTv;
    TextView detailTv;
    TextView timeTv;
    TextView questionTv;
    private DoctorAdviceBean mRecord;

    /**
     * Labels are indexed directly by getType(), so type values 0 to 3 pick these four entries in
     * order; type 2 is the third label and type 3 the last.
     */
    String[] s = {"语音咨询", "视频咨询 ", "图文咨询", "上门服务"};
    String[] time = { "5分钟","15分钟", "30分钟 ", "60分钟"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        mRecord = (DoctorAdviceBean) getIntent().getSerializableExtra("record_info");
        initView();
    }

    private void initView() {
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("咨询详情");
        // Only type 2 records get the chat-history button; mRecord is checked first because the
        // extra may be absent.
        if (mRecord != null && mRecord.getType() == 2) {
            TextView textView = findViewById(R.id.hometitle_right);
            textView.setText("聊天记录");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chat screen receives the doctor as a FriendBean built from the record's
                    // fields; getDoctorId() is turned into text by string concatenation before it
                    // is passed to setFriendId.
                    FriendBean friendBean = new FriendBean();
                    friendBean.setProType(mRecord.getProTypeId());
                    friendBean.setName(mRecord.getName());
                    friendBean.setHead(mRecord.getHead());
                    friendBean.setFriendId(mRecord.getDoctorId()+"");
                    friendBean.setHouseNumber(mRecord.getHouseNumber());
                    Intent intent=new Intent(RecordDetailActivity.this,ActivityChatToFriend.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("FRIEND_BEAN", friendBean);
                    // The booked duration travels under the key "during", with the order number
                    // and an occupation of 0 in the same bundle.
                    bundle.putInt("during",mRecord.getDuration());
                    bundle.putString("orderNumber",mRecord.getOrderNumber());
                    bundle.putInt("occupation",0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
        typeTv = (TextView) findViewById(R.id.type_tv);
        moneyTv = (TextView) findViewById(R.id.money_tv);
        askTimeTv = (TextView) findViewById(R.id.during_tv);
        realTime = (TextView) findViewById(R.id.real_time);
       headIm = (ImageView) findViewById(R.id.cover_im);
        nameTv = (TextView) findViewById(R.id.name_view);
        detailTv = (TextView) findViewById(R.id.record_detail);
        timeTv = (TextView) findViewById(R.id.record_time);
        questionTv = (TextView) findViewById(R.id.record_tv);
        if (mRecord != null) {
            // Example: a record with type 1 shows the second label, followed by the fee in yuan
            // and both durations in minutes.
            typeTv.setText("咨询类型:" + s[mRecord.getType()]);
            moneyTv.setText("咨询费用:" + mRecord.getMoney() + "元");
            askTimeTv.setText("咨询时长:" + mRecord.getDuration() + "分钟");
            realTime.setText("实际咨询时长:" + mRecord.getActualDuration() + "分钟");

            // The avatar URL is FileHttpHelper.qiniuHostUrl with getHead() appended, loaded
            // center-cropped into headIm.
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mRecord.getHead()).apply(new RequestOptions().centerCrop()).into(headIm);
            nameTv.setText(mRecord.getName());
            timeTv.setText(mRecord.getTime());
            // A null or zero-length prescription shows the placeholder text instead of an empty
            // field.
            if (mRecord.getPrescribed() != null && mRecord.getPrescribed().length() != 0)
                detailTv.setText(mRecord.getPrescribed());
            else
                detailTv.setText("暂无");
            questionTv.setText(mRecord.getContent());
            // Type 3 records hide both duration rows, leaving the fee, avatar, name and text
            // fields.
            if (mRecord.getType() == 3){
                realTime.setVisibility(View.GONE);
                askTimeTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
}
