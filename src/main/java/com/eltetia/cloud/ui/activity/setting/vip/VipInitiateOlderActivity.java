/*
 * Founder-membership screen: fetches the user's membership state on creation, then shows a badge
 * for founder levels 1–5 and marks the button as already joined. Tapping the button at level 0
 * opens ChooceMoneyActivity with request code 1100. A RESULT_OK reply starts a fresh fetch, so the
 * badge updates. Button taps do nothing until a successful fetch has stored mVipInfo.
 */
package com.eltetia.cloud.ui.activity.setting.vip;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.VipBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.widget.CommonShapeDrawable;

/**
 * 创始级会员
 */
public class VipInitiateOlderActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_fanhui, hometitle_name;
    private ImageView vip_img;
    private TextView btn_initiatevip;

    /**
     * Null until a response with status 0 arrives; onClick checks it before reading the level.
     */
    private VipBean mVipInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initiatevip);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("创始元老级会员");
        vip_img = findViewById(R.id.vip_img);
        btn_initiatevip = (TextView) findViewById(R.id.btn_initiatevip);
        btn_initiatevip.setOnClickListener(this);
        Drawable background = (new CommonShapeDrawable.Builder())
                .setRadius(DisplayUtils.dp2px(this, 5))
                .setBackgroundColor(Color.parseColor("#f7a880"))
                .create();
        btn_initiatevip.setBackground(background);

        findvipuser();
    }

    public void findvipuser() {
        WalletPresenter walletPresenter = new WalletPresenter();
        walletPresenter.getUserVipState(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<VipBean>>() {
            @Override
            public void onSuccess(BaseResponse<VipBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    mVipInfo = model.getData();
                    refreshView();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_initiatevip:
                // No state has been fetched yet, so the tap is ignored instead of acting on an
                // unknown level.
                if (mVipInfo == null) {
                    break;
                }
                // Only level 0 opens the amount screen; any other value shows the already-joined
                // toast.
                if (mVipInfo.getInitiatorMembershipLevel() == 0) {
                    Intent intent = new Intent(VipInitiateOlderActivity.this, ChooceMoneyActivity.class);
                    startActivityForResult(intent, 1100);
                } else {
                    ToastUtil.showToast("您已成为创始元老级会员");
                }
                break;
        }
    }

    public void refreshView() {
        // A level of 0 or below leaves the button and image as the layout defines them.
        if (mVipInfo.getInitiatorMembershipLevel() > 0) {
            btn_initiatevip.setText("已成为创始元老级会员");
            vip_img.setVisibility(View.VISIBLE);
            int resId;
            switch (mVipInfo.getInitiatorMembershipLevel()) {
                case 1:
                    resId = R.mipmap.ylj_image_733;
                    break;
                case 2:
                    resId = R.mipmap.ylj_image_734;
                    break;
                case 3:
                    resId = R.mipmap.ylj_image_735;
                    break;
                case 4:
                    resId = R.mipmap.ylj_image_736;
                    break;
                case 5:
                    resId = R.mipmap.ylj_image_737;
                    break;
                default:
                    // Levels outside 1–5 have no badge resource, so the image is hidden.
                    resId = -1;
            }
            if (resId != -1) {
                vip_img.setImageResource(resId);
            } else {
                vip_img.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChooceMoneyActivity returns RESULT_OK only after its own request 101 comes back with
        // result code 1.
        if (requestCode == 1100 && resultCode == RESULT_OK) {
            findvipuser();
        }
    }
}
