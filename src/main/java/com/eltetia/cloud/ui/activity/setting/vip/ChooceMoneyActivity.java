/*
 * Lets the user choose a payment amount and validates that choice when the pay button is tapped.
 * The amount comes either from a grid of five presets or from a typed custom value. The field
 * number carries the choice: a grid tap sets it to the tapped index 0–4, and any non-empty typed
 * text sets it to 5, one past the last preset. The pay handler reads number together with the
 * typed text to fill the order fields. When a result arrives for request code 101 with result code
 * 1, RESULT_OK is reported to the caller, and the screen finishes on any result.
 */
package com.eltetia.cloud.ui.activity.setting.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.wallet.WalletRechargeActivity;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.MoneyInputFilter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooceMoneyActivity extends BaseActivity implements View.OnClickListener {

    private ChoocemoneyAdapter moneyadapter;
    private MyGridView money_grid;
    /**
     * Preset amounts shown in the grid; getCount follows this array's length, so a preset choice
     * puts an index from 0 to 4 into number.
     */
    private String[] moneyarr = new String[]{"100", "200", "300", "400", "500"};
    private TextView hometitle_fanhui, hometitle_name, btn_pay;
    private EditText moneyTv;
    /**
     * Selected option: 0–4 selects moneyarr at that index, and 5 means the typed amount. It starts
     * at 0 to match the first cell, which onCreate highlights.
     */
    int number = 0;

    private CommonDialog mNoMoneyDialog;

    private WalletPresenter walletPresenter = new WalletPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choocemoney);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("选择金额");

        money_grid = (MyGridView) findViewById(R.id.money_grid);
        moneyadapter = new ChoocemoneyAdapter(ChooceMoneyActivity.this);
        // Highlight the first preset before the grid is attached, so the display agrees with the
        // initial number of 0.
        moneyadapter.setSelectedPosition(0);
        money_grid.setAdapter(moneyadapter);
        money_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                number = position;
                // Clearing the text fires afterTextChanged with empty text, which leaves number
                // unchanged, so the grid index set just above is kept.
                moneyTv.setText(null);
                moneyadapter.setSelectedPosition(position);
                // Makes the grid rebind every cell, so the old highlight is removed and the new
                // one is drawn.
                moneyadapter.notifyDataSetInvalidated();
            }
        });
        btn_pay = (TextView) findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);


        moneyTv = (EditText) findViewById(R.id.money_edit);
        // Allows digits and a decimal point but no sign, so a negative amount cannot be typed.
        DigitsKeyListener keyListener = new DigitsKeyListener(false, true);
        moneyTv.setKeyListener(keyListener);
        // Built with the same 10000 upper bound that setVipAddOrders checks before accepting a
        // custom amount.
        InputFilter[] filters = {new MoneyInputFilter(10000)};
        moneyTv.setFilters(filters);
        moneyTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only non-empty text switches to the custom option; emptying the box does not
                // switch back, because a grid tap sets number itself.
                if (!TextUtils.isEmpty(editable)) {
                    number = 5;
                }
            }
        });
    }

    public class ChoocemoneyAdapter extends BaseAdapter {
        private Context context;
        private ViewHolder viewholder;
        /**
         * -1 means no cell is highlighted until setSelectedPosition is called.
         */
        private int selectedPos = -1;

        public void setSelectedPosition(int position) {
            selectedPos = position;
        }

        public ChoocemoneyAdapter(Context context) {
            this.context = context;
        }


        @Override
        public int getCount() {
            return moneyarr.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.choocemoney_item, null);
                viewholder.money_txt = convertView.findViewById(R.id.money_txt);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }

            viewholder.money_txt.setText(moneyarr[position]);
            // First reset the cell to the unselected look, because a recycled view may still carry
            // the selected style from another position.
            viewholder.money_txt.setTextColor(Color.parseColor("#ff9000"));
            viewholder.money_txt.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
            if (selectedPos == position) {
                viewholder.money_txt.setTextColor(Color.parseColor("#ffffff"));
                // Selected cell: white text on a rounded background filled with the same color the
                // unselected text uses.
                Drawable background = (new CommonShapeDrawable.Builder())
                        .setRadius(5)
                        .setBackgroundColor(Color.parseColor("#ff9000"))
                        .create();
                viewholder.money_txt.setBackground(background);
            } else {
                viewholder.money_txt.setTextColor(Color.parseColor("#ff9000"));
                viewholder.money_txt.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
            }
            return convertView;
        }

        class ViewHolder {
            TextView money_txt;
        }
    }

    //购买会员
    public void setVipAddOrders() {
        String moneyStr = moneyTv.getText().toString();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("expireType", 0);
            jsonObject.put("number", number);
            jsonObject.put("payType", "0");
            // The amount check applies only to the custom option; a preset choice (number 0–4)
            // adds no money field. Example: typing 50 parses to 50.0, which is below 100, so a
            // toast is shown and the method returns. Typing 100.5 passes, and the raw string is
            // stored.
            if (number == 5 && !TextUtils.isEmpty(moneyStr)) {
                double doubleMoney = Double.parseDouble(moneyStr);
                if (doubleMoney >= 100 && doubleMoney <= 10000) {
                    jsonObject.put("money", moneyStr);
                } else {
                    ToastUtil.showToast("充值金额需在100-10000之间");
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_pay:
                setVipAddOrders();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes success on only for request 101 returning result code 1. VipInitiateOlderActivity
        // refetches its state when it receives RESULT_OK.
        if (requestCode == 101 && resultCode == 1) {
            setResult(RESULT_OK);
        }
        finish();
    }

    private void showNoMoneyDialog() {
        // The dialog is built on the first call and reused on later calls.
        if (mNoMoneyDialog == null) {
            mNoMoneyDialog = new CommonDialog(this);
            mNoMoneyDialog.setText("提示", "钱包余额不足，请充值", "去充值", "取消");
            mNoMoneyDialog.setComfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mNoMoneyDialog.dismiss();
                    Intent intent = new Intent(ChooceMoneyActivity.this, WalletRechargeActivity.class);
                    startActivity(intent);
                }
            });
            mNoMoneyDialog.setSingleButton(false);
        }
        mNoMoneyDialog.show();
    }
}
