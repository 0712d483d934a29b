/*
 * Lets the user move reward money into the wallet. onCreate reads the reward total from the
 * launching intent and shows it. onClick checks the typed amount against that total and against
 * the 100 minimum, and a valid amount opens a confirmation dialog. The dialog's OK button calls
 * putMoneyToPurs, which sends the request through WalletPresenter. The activity closes when the
 * server answers with status code 0 or when the user taps back.
 */
package com.eltetia.cloud.ui.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyToPursActivity extends BaseActivity implements View.OnClickListener{

    private WalletPresenter walletPresenter;
    private TextView allmoneytopurs;
    private ImageView hometitle_jiantou;
    private  TextView homeblog_fanhui;
    private Button btn_moneytopurs;
    private EditText editmoney;
    private TextView allmoney;
    /**
     * Reward total passed in by the caller under "rewardTotalMoney". It is 0.0 when the extra is
     * absent, which blocks every transfer because the button logic needs a total of at least 100.
     */
    private double rewardTotalMoney = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moneytopurs);
        walletPresenter = new WalletPresenter();
        rewardTotalMoney = getIntent().getDoubleExtra("rewardTotalMoney",0.00);
        hometitle_jiantou = findViewById(R.id.hometitle_jiantou);
        hometitle_jiantou.setOnClickListener(this);
        homeblog_fanhui = findViewById(R.id.homeblog_fanhui);
        homeblog_fanhui.setOnClickListener(this);
        btn_moneytopurs = findViewById(R.id.btn_moneytopurs);
        btn_moneytopurs.setOnClickListener(this);
        editmoney = findViewById(R.id.editmoney);
        allmoneytopurs = findViewById(R.id.allmoneytopurs);
        allmoneytopurs.setOnClickListener(this);
        allmoney = findViewById(R.id.allmoney);
        allmoney.setText("当前总金额:"+rewardTotalMoney+"元");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.homeblog_fanhui:
            case R.id.hometitle_jiantou:
                finish();
                break;
            case R.id.allmoneytopurs:
                // Fills the field with the whole total only when there is something to move; a
                // total of 150 puts the text "150.0" in the field.
                if (rewardTotalMoney >0)
                {
                    editmoney.setText(rewardTotalMoney+"");
                }
                break;
            case R.id.btn_moneytopurs:
                try {
                // Checks run in order: empty text, then a total under 100 (tested before the text
                // is parsed), then the amount range. With a total of 150, input 120 opens the
                // dialog, 80 gives the under-100 message and 200 gives the over-total message.
                if (editmoney.getText().toString().length()==0)
                {
                    ToastUtil.showToast("请输入将要转入钱包的金额");
                }else if(rewardTotalMoney<100)
                {
                    ToastUtil.showToast("您当前奖励金额不满100元，暂时无法转入钱包");
                }else if(rewardTotalMoney>=100&&Double.parseDouble(editmoney.getText().toString())<=rewardTotalMoney&&Double.parseDouble(editmoney.getText().toString())>=100)
                {
                    //弹框提示是否转入
                    showCovertDialog(Double.parseDouble(editmoney.getText().toString()));
                }else if(rewardTotalMoney>=100&&Double.parseDouble(editmoney.getText().toString())<100)
                {
                    ToastUtil.showToast("您要转入钱包的金额少于100元，暂时无法转入");
                }else if(rewardTotalMoney>=100&&Double.parseDouble(editmoney.getText().toString())>rewardTotalMoney)
                {
                    ToastUtil.showToast("您要转入钱包的金额大于您的奖励总金额，无法转入钱包");
                }
                } catch (NumberFormatException e) {
                    ToastUtil.showToast("请输入将要转入钱包的金额");
                }
                break;
        }
    }



    //转入奖励到钱包
    private void putMoneyToPurs()
    {
        JSONObject object = new JSONObject();
        try {
            // The request body holds the stored user id and the amount re-parsed from the field
            // when OK is tapped, not the value shown in the dialog.
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("rewardTotalMoney",Double.parseDouble(editmoney.getText().toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        walletPresenter.sendMoneyToPurse(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Any other status code leaves the screen open with the field unchanged.
                if (model.getStatusCode()==0)
                {
                    finish();
                }

            }
        });
    }


    private void showCovertDialog(double money) {
        // The dialog is local to this call; both buttons dismiss it, and only OK sends the
        // transfer request before dismissing.
        final CommonNotitleDialog convertDialog = new CommonNotitleDialog(this);
        convertDialog.setvisibility(true);
        convertDialog.setcontexttxt("转入金额："+money+"元，将会在24小时内转入到您云家园的钱包中");
        convertDialog.setBtnok("确定");
        convertDialog.setBtncancel("取消");
        convertDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putMoneyToPurs();
                convertDialog.dismiss();
            }
        });
        convertDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                convertDialog.dismiss();
            }
        });
        convertDialog.show();
    }
}
