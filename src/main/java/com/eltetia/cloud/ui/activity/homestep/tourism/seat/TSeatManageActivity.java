/*
 * Runs the seat-management screen for one listing, identified by the infoId, type and state extras
 * it was started with. The food and seat-setting rows open their own screens and pass the same
 * infoId and type on. The state row flips the local switch first and then reports the new state to
 * the server through TourismPresenter.relationSet. openState, state and the switch icon are shared
 * by toggle and the request callback, so they must change together. If the server answers with a
 * status code other than 0, the callback toggles again to undo the change.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism.seat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.TourismPresenter;

public class TSeatManageActivity extends BaseActivity implements View.OnClickListener {

    String id;
    /**
     * Stays 0 when the intent has no "type" extra. It is forwarded unchanged to both child screens
     * and to relationSet.
     */
    int type = 0;
    ImageView aSwitch;
    boolean openState = false;
    /**
     * This is the value sent to the server. The intent may supply any int, and any nonzero value
     * counts as open, but toggle only ever writes 0 or 1. For example, an incoming state of 2
     * shows the open icon, and the first tap sets state to 0.
     */
    int state = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_seat_manage);
        init();
    }

    private void init() {
        TextView textView = (TextView) findViewById(R.id.hometitle_name);
        textView.setText("订座管理");
        type = getIntent().getIntExtra("type", type);
        id = getIntent().getStringExtra("infoId");
        state = getIntent().getIntExtra("state",0);
        // keep the toggle in step with the state passed in
        openState = state != 0;
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        findViewById(R.id.seat_food).setOnClickListener(this);
        findViewById(R.id.seat_set).setOnClickListener(this);
        findViewById(R.id.seat_state).setOnClickListener(this);
        aSwitch = (ImageView) findViewById(R.id.m_switvh);
        // The icon is chosen with the same zero/nonzero rule as openState, so the picture matches
        // the flag from the start.
        if (state==0){
            aSwitch.setImageResource(R.mipmap.pub_qz_btn_207);
        }else{
            aSwitch.setImageResource(R.mipmap.pub_qz_btn_208);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui://点击返回
                finish();
                break;

            case R.id.seat_food://菜单管理
                Intent intent = new Intent(this, TourismFoodManageActivity.class);
                intent.putExtra("infoId", id);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.seat_set://席位设置
                Intent i = new Intent(this, TourismSeatManageActivity.class);
                i.putExtra("type", type);
                i.putExtra("infoId", id);
                startActivity(i);
                break;
            case R.id.seat_state:
                // The order matters: toggle must run before openDoor so the request carries the
                // flipped state rather than the old one.
                toggle();
                openDoor();
                break;
            default:
                break;
        }
    }

    /**
     * Sends type, state and id. Only a status code of 0 sends the TOURISM_REFRNCE broadcast; other
     * codes flip the switch back.
     */
    public void openDoor() {
        new TourismPresenter().relationSet(type,state, id, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                if (baseResponse.getStatusCode() == 0) {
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
