/*
 * Lets the user mark an order as shipped by choosing a carrier and entering the tracking number
 * twice. The intent extras decide whether the carrier row opens DeliveryListActivity for a result
 * or is fixed to a given carrier. The chosen carrier index is kept in brand. Confirm validates
 * brand and both entries, then calls the presenter's Ordersendgoods. The presenter's
 * sendgoodsOrder callback shows a toast, sets result 2000 and finishes.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.presenter.NoticeUseredPresenter;
import com.eltetia.cloud.ui.presenter.contract.NoticeUseredContract;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.utils.ToastUtil;

public class ChangeDeliverGoodsActivity extends BaseActivity implements View.OnClickListener, NoticeUseredContract.sendgoodsOrderView {
    private TextView hometitle_fanhui, hometitle_name, hometitle_qita, senddeliver_name;
    private EditText logistics_ed1, agianlogistics_ed2;
    private RelativeLayout rl_deliver;
    private NoticeUseredPresenter sendgoodsPre;

    /**
     * Request code for the carrier list, matched in onActivityResult.
     */
    private int CHANGEGOODS_ICODE = 10000;
    /**
     * The only result code from the carrier list that is accepted.
     */
    private static int DELIVERYBACK = 2000;
    /**
     * Carrier index, either taken from distributioMode or from the list result. -1 means none
     * chosen, which makes confirm stop with a toast.
     */
    private int brand = -1;
    private long infoId;
    private int pinkageType;
    private int distributioMode = -2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivergoods_activity);
        sendgoodsPre = new NoticeUseredPresenter(this);
        // Each field is passed as its own default, so a missing extra leaves infoId 0, pinkageType
        // 0 and distributioMode -2.
        infoId = this.getIntent().getLongExtra("infoId", infoId);
        pinkageType = this.getIntent().getIntExtra("pinkageType", pinkageType);
        distributioMode = this.getIntent().getIntExtra("distributioMode", distributioMode);

        System.out.println("--------Mode---" +pinkageType + "//" + distributioMode);

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("发货");
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("确定");
        hometitle_qita.setOnClickListener(this);
        senddeliver_name = (TextView) findViewById(R.id.senddeliver_name);
        rl_deliver = (RelativeLayout) findViewById(R.id.rl_deliver);


        // pinkageType 2, or pinkageType 1 with mode -1, makes the row pick a carrier from the
        // list. pinkageType 1 with any other mode fixes the carrier. Any other pinkageType, such
        // as 0 when the extra is missing, leaves the row inert and brand at -1.
        if (pinkageType == 2) {
            rl_deliver.setOnClickListener(this);

        } else if (pinkageType == 1) {
            if (distributioMode == -1) {
                rl_deliver.setOnClickListener(this);

            } else {
                brand = distributioMode;
                // distributioMode is used directly as an index into NoticeUtils.alldeliveryname.
                senddeliver_name.setText(NoticeUtils.alldeliveryname[distributioMode]);
            }

        }


        logistics_ed1 = (EditText) findViewById(R.id.logistics_ed1);
        agianlogistics_ed2 = (EditText) findViewById(R.id.agianlogistics_ed2);

    }

    private void ChangeDeliverGoods(long infoId, String logisticsNo, String brand) {
        sendgoodsPre.Ordersendgoods(infoId, logisticsNo, brand);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.rl_deliver:
                intent = new Intent(this, DeliveryListActivity.class);
                startActivityForResult(intent, CHANGEGOODS_ICODE);
                break;
            case R.id.hometitle_qita:
                // Checks run in order: carrier, first entry non-empty, at most 30 characters,
                // second entry non-empty, then match. Emptiness and length use trimmed text, so "
                // AB  " counts as 2 characters. The match check and the value sent use the text as
                // typed.
                if (brand > -1) {
                    if (!TextUtils.isEmpty(logistics_ed1.getText().toString().trim())) {
                        if (logistics_ed1.getText().toString().trim().length() > 30) {
                            ToastUtil.showToast("物流编号长度不能超过30");
                        } else {
                            if (!TextUtils.isEmpty(agianlogistics_ed2.getText().toString().trim())) {
                                if (!agianlogistics_ed2.getText().toString().equals(logistics_ed1.getText().toString())) {
                                    ToastUtil.showToast("两次输入的物流编号不一致");

                                } else {
                                    // brand is sent as a decimal string, for example 3 becomes
                                    // "3".
                                    ChangeDeliverGoods(infoId, logistics_ed1.getText().toString(), String.valueOf(brand));

                                }
                            } else {
                                ToastUtil.showToast("请确认物流编号");
                            }
                        }
                    } else {
                        ToastUtil.showToast("请输入物流编号");
                    }
                } else {
                    ToastUtil.showToast("请选择物流方式");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On that result, "deliveryname" is shown and "position" becomes brand. If "position" is
        // missing, the previous brand is kept.
        if (requestCode == CHANGEGOODS_ICODE && resultCode == DELIVERYBACK) {
            senddeliver_name.setText(data.getStringExtra("deliveryname"));
            brand = data.getIntExtra("position", brand);
        }
    }

    @Override
    public void sendgoodsOrder() {
        ToastUtil.showToast("已发货");
        // Reports 2000 to the caller before closing.
        this.setResult(2000);
        this.finish();
    }
}
