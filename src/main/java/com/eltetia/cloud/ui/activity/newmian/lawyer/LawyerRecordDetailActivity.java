/*
 * Shows one finished lawyer consultation, read from the serializable extra "record_info": its
 * type, fee, booked and actual minutes, lawyer name, head image, time, reply and question. For a
 * record of type 2, the title's right button reopens the chat screen. It passes the same bundle
 * keys that LawyerShopActivity sends after payment (FRIEND_BEAN, during, occupation 1,
 * orderNumber), so ActivityChatToFriend gets one bundle shape from both screens.
 */
package com.eltetia.cloud.ui.activity.newmian.lawyer;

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
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.LawyerConsultBean;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;

public class LawyerRecordDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Indexed by the record's type code: 0 voice, 1 video, 2 text. LawyerShopActivity converts its
     * own screen type into this same code before ordering, so both screens agree on it.
     */
    String[] s = {"语音咨询","视频咨询 ","图文咨询"};
    String[] time = {"5分钟","15分钟","30分钟 ","60分钟"};
    private LawyerConsultBean mRecord;

    TextView typeTv,moneyTv,askTimeTv,realTime,nameTv,detailTv,timeTv,questionTv;
    ImageView headIm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ly_record_detail);
        // When the extra is absent this is null, and initView then leaves every field at its
        // layout default and adds no chat button.
        mRecord = (LawyerConsultBean)getIntent().getSerializableExtra("record_info");
        initView();
    }

    private void initView(){
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView)findViewById(R.id.hometitle_name)).setText("咨询详情");
        typeTv =  (TextView) findViewById(R.id.type_tv);
        moneyTv =  (TextView) findViewById(R.id.money_tv);
        askTimeTv =  (TextView) findViewById(R.id.during_tv);
        realTime =  (TextView) findViewById(R.id.real_time);
        headIm =  (ImageView) findViewById(R.id.cover_im);
        nameTv =  (TextView) findViewById(R.id.name_view);
        detailTv =  (TextView) findViewById(R.id.record_detail);
        timeTv =  (TextView) findViewById(R.id.record_time);
        questionTv =  (TextView) findViewById(R.id.record_tv);

        // Type 2 is the text consultation, the only kind whose chat can be reopened, so only it
        // gets the right-hand button.
        if(mRecord != null && mRecord.getType() == 2){
            TextView tvRight = ((TextView)findViewById(R.id.hometitle_right));
            tvRight.setText("聊天记录");
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FriendBean bean = new FriendBean();
                    bean.setProType(mRecord.getProTypeId());
                    bean.setName(mRecord.getName());
                    bean.setHead(mRecord.getHead());
                    // The chat partner id is the record's getDoctorId value, turned into a string
                    // by concatenating it with an empty string.
                    bean.setFriendId(mRecord.getDoctorId()+"");
                    bean.setHouseNumber(mRecord.getHouseNumber());
                    Intent intent = new Intent(LawyerRecordDetailActivity.this, ActivityChatToFriend.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("FRIEND_BEAN", bean);
                    // during carries the booked minutes. occupation 1 matches the value
                    // LawyerShopActivity sends in both its order and its chat bundle.
                    bundle.putInt("during", mRecord.getDuration());
                    bundle.putInt("occupation", 1);
                    bundle.putString("orderNumber", mRecord.getOrderNumber());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
        if(mRecord!=null) {
            typeTv.setText("咨询类型:" + s[mRecord.getType()]);
            moneyTv.setText("咨询费用:" + mRecord.getMoney() + "元");
            askTimeTv.setText("咨询时长:" + mRecord.getDuration() + "分钟");
            realTime.setText("实际咨询时长:" + mRecord.getActualDuration() + "分钟");
            // The stored head value is appended to the host prefix held by FileHttpHelper, and
            // Glide center-crops the image to fill headIm.
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl+mRecord.getHead()).apply(new RequestOptions().centerCrop()).into(headIm);
            nameTv.setText(mRecord.getName());
            timeTv.setText(mRecord.getTime());

            detailTv.setText(mRecord.getPrescribed());
            questionTv.setText(mRecord.getContent());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
}
