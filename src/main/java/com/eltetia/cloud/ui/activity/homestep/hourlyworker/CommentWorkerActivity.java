/*
 * Lets a customer rate a finished hourly-worker order with a star score, any number of the order's
 * work types marked as favoured, and an anonymity flag, then posts them. onCreate reads the
 * serialized order from the intent and parses its worker type string into mWorkList. It also
 * creates the favoured-id list before the views and adapter are built, because the adapter reads
 * both. Tapping a row toggles its id in mFaverWorkids, and the publish button runs submit, which
 * checks the score, joins the chosen ids and hands off to commentOrder. A successful request
 * returns RESULT_OK to the caller and closes the screen.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HwOrderBean;
import com.eltetia.cloud.http.bean.HwWorkBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.HourlyPresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.RatingBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentWorkerActivity extends BaseActivity implements View.OnClickListener {

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private TextView mHometitleRight;
    private ImageView mIvCover;
    private RatingBar mRbLevel;
    private AutoListview mAlvWork;
    /**
     * Reused buffer for the comma-joined favoured ids; submit empties and refills it on every
     * attempt before commentOrder sends it.
     */
    private StringBuffer mUploadWorkIds = new StringBuffer();
    private HwOrderBean mOrderInfo;
    private List<HwWorkBean.HourlyType> mWorkList;
    private List<Long> mFaverWorkids;
    private WorkAdapter mAdapter;
    private CheckBox hw_anonymity;
    private int anonymousType = 0;//0不是 1是匿名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderInfo = (HwOrderBean) getIntent().getSerializableExtra("order_info");
        // Without an order there is nothing to rate, so the screen closes before any layout is
        // set. The return keeps initFoodList and initView from dereferencing the null order.
        if (mOrderInfo == null) {
            finish();
            return;
        }
        initFoodList();
        mFaverWorkids = new ArrayList<>();
        setContentView(R.layout.activity_comment_worker);
        initView();
    }

    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mHometitleRight = (TextView) findViewById(R.id.hometitle_right);
        mIvCover = (ImageView) findViewById(R.id.iv_cover);
        mRbLevel = (RatingBar) findViewById(R.id.rb_level);
        mAlvWork = (AutoListview) findViewById(R.id.alv_work);
        hw_anonymity = (CheckBox) findViewById(R.id.hw_anonymity);
        hw_anonymity.setOnClickListener(this);
        mHometitleName.setText("评价");
        mHometitleRight.setText("发布");
        mHometitleRight.setVisibility(View.VISIBLE);
        mHometitleFanhui.setOnClickListener(this);
        mHometitleRight.setOnClickListener(this);

        Glide.with(this).load(RetrofitHelper.imghostUrl+"/"+mOrderInfo.getCoverMap()).into(mIvCover);
        mAdapter = new WorkAdapter();
        mAlvWork.setAdapter(mAdapter);
    }

    /**
     * Parses the order's worker type string of id,name pairs separated by semicolons. For example,
     * "1,Cleaning;2,Cooking" splits into two entries with ids 1 and 2. "4,Cleaning" has no
     * semicolon but has a comma, so it is wrapped as one entry with id 4. A string with neither
     * separator, or an empty one, leaves the list empty.
     */
    private void initFoodList() {
        mWorkList = new ArrayList<>();
        String workTypes = mOrderInfo.getWorkerTypeIds();
        if (TextUtils.isEmpty(workTypes)) {
            return;
        }
        String[] typeArr;
        if (workTypes.indexOf(";") != -1) {
            typeArr = workTypes.split(";");
        } else if (workTypes.indexOf(",") != -1) {
            typeArr = new String[] { workTypes };
        } else {
            return;
        }
        for (int i = 0; i < typeArr.length; i++) {
            String typeStr = typeArr[i];
            HwWorkBean.HourlyType workType = new HwWorkBean.HourlyType();
            String[] detailArr = typeStr.split(",");
            // Each piece holds the id before its first comma and the name after it; Long.valueOf
            // throws NumberFormatException if the id part is not numeric.
            workType.setId(Long.valueOf(detailArr[0]));
            workType.setWorkerType(detailArr[1]);
            mWorkList.add(workType);
        }
    }

    /*
   提交评价
    */
    private void commentOrder() {
        JSONObject params = new JSONObject();
        try {
            params.put("orderId", mOrderInfo.getId());//订单主键
            params.put("typeIds", mUploadWorkIds.toString());
            // The rating bar's step value is truncated to a whole number for the score field.
            params.put("score", (int)mRbLevel.getStatStep());
            params.put("anonymousType", anonymousType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only onSuccess is overridden here; it shows a toast, reports RESULT_OK to the caller and
        // closes this screen.
        new HourlyPresenter().addHourlyEvaluate(params, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                ToastUtil.showToast("评论成功");
                setResult(RESULT_OK);
                finish();
            }
        });

        System.out.println("-------评论------"+params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                submit();
                break;
            case R.id.hw_anonymity:
                //匿名，0不是 1是匿名
                if(anonymousType == 0){
                    hw_anonymity.setChecked(true);
                    anonymousType = 1;
                }else if(anonymousType == 1){
                    hw_anonymity.setChecked(false);
                    anonymousType = 0;
                }

                break;
        }
    }

    private void submit() {
        // A zero step means no star was chosen, and no request is sent until at least one star is
        // set.
        if (mRbLevel.getStatStep() == 0) {
            ToastUtil.showToast("请为您的满意度打分,至少需要选择1星!");
            return;
        }
        // The chosen ids are written comma-joined, for example [3, 5] becomes "3,5", into an
        // emptied mUploadWorkIds.
        mUploadWorkIds.setLength(0);
        if (mFaverWorkids != null && mFaverWorkids.size() > 0) {
            for (int i = 0; i < mFaverWorkids.size(); i++) {
                mUploadWorkIds.append(mFaverWorkids.get(i));
                if (i < mFaverWorkids.size() - 1) {
                    mUploadWorkIds.append(",");
                }
            }
        }
        commentOrder();
    }

    /**
     * Shows each parsed work type as a text row with a selector drawable on its right; a row's
     * selected state marks whether its id is in mFaverWorkids.
     */
    private class WorkAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (mWorkList == null) {
                return 0;
            }
            return mWorkList.size();
        }

        @Override
        public Object getItem(int position) {
            return mWorkList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id; the work type's own id is read from mWorkList
            // where needed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView == null) {
                textView = new TextView(parent.getContext());
                int padding = Common.dip2px(parent.getContext(), 7);
                textView.setPadding(padding, padding, padding, padding);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.favor_select_bg, 0);
                convertView = textView;
            } else {
                textView = (TextView) convertView;
            }
            textView.setText(mWorkList.get(position).getWorkerType());
            if (mFaverWorkids.contains(mWorkList.get(position).getId())) {
                textView.setSelected(true);
            }
            final TextView finalTextView = textView;
            // Clicking a row toggles its id and the row's selected state. Present ids are removed
            // by value, and wrapping in Long.valueOf picks remove(Object) rather than remove(int
            // index). Absent ids are appended, so submit sends them in the order they were tapped.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFaverWorkids.contains(mWorkList.get(position).getId())) {
                        mFaverWorkids.remove(Long.valueOf(mWorkList.get(position).getId()));
                        finalTextView.setSelected(false);
                    } else {
                        mFaverWorkids.add(Long.valueOf(mWorkList.get(position).getId()));
                        finalTextView.setSelected(true);
                    }
                }
            });
            return convertView;
        }
    }

}
