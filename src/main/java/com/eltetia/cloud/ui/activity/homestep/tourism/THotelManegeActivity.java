/*
 * Shows a hotel's booking-management screen with an open/closed switch icon, a link to room
 * management and a back button. init reads type, infoId and state from the launching Intent and
 * draws the icon to match. Tapping the switch flips the local state at once through toggle, then
 * openDoor sends that state with type and id through TourismPresenter.relationSet. A zero
 * statusCode sends a TOURISM_REFRNCE broadcast; any other code runs toggle again to undo the flip.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.homehotel.HotelRoomManageActivity;
import com.eltetia.cloud.ui.presenter.TourismPresenter;

//酒店代理管理
public class THotelManegeActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Stays 0 when the Intent has no "type" extra, because the current value is passed as the
     * default.
     */
    int type=0;
    String id;
    ImageView aSwitch;
    /**
     * openState and state must agree: state is 1 exactly when openState is true, and after init
     * only toggle changes them.
     */
    boolean openState=false;
    int state=0;//0 关闭 1开门
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thotel_manege);
        init();
    }

    private void init() {
        ((TextView)findViewById(R.id.hometitle_name)).setText("订房管理");
        type=getIntent().getIntExtra("type",type);
        id=getIntent().getStringExtra("infoId");
        state = getIntent().getIntExtra("state", 0);
        // Any non-zero state from the Intent, say 2, counts as open. The icon check below tests
        // state==0, so icon and flag agree, and toggle later writes only 0 or 1.
        openState = state != 0;
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        findViewById(R.id.seat_food).setOnClickListener(this);
        findViewById(R.id.seat_set).setOnClickListener(this);
        findViewById(R.id.seat_state).setOnClickListener(this);
        aSwitch = (ImageView) findViewById(R.id.m_switvh);
        if (state==0) {
            aSwitch.setImageResource(R.mipmap.pub_qz_btn_207);
        } else {
            aSwitch.setImageResource(R.mipmap.pub_qz_btn_208);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.seat_set:
                  Intent intent=new Intent(this,HotelRoomManageActivity.class);
                  // The room screen gets the id as a long under "hotelid", with type fixed at 1
                  // rather than this screen's type.
                  intent.putExtra("hotelid",Long.parseLong(id));
                  intent.putExtra("type",1);
                  startActivity(intent);
                break;
            case R.id.seat_state:
                // The icon and state flip before the server answers, and openDoor sends the new
                // value. A non-zero statusCode flips them back.
                toggle();
                openDoor();
                break;
        }
    }
    public void  openDoor() {
        // By now state already holds the flipped value, so the request carries the state the user
        // just chose.
        new TourismPresenter().relationSet(type, state, id, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0) {
                    sendBroadcast(new Intent("TOURISM_REFRNCE"));
                } else {
                    toggle();
                }
            }
        });
    }

    /**
     * Flips openState, state and the icon together.
     */
    private void toggle() {
        openState = !openState;
        state = openState ? 1 : 0;
        aSwitch.setImageResource(openState ? R.mipmap.pub_qz_btn_208 : R.mipmap.pub_qz_btn_207);
    }
}
