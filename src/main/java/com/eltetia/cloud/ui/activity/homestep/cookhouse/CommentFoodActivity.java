/*
 * Collects and posts a review of a finished order. The order arrives serialized in the intent, as
 * ChOrderBean when intent_from is 0 and as SeatOrderBean otherwise. Its dish string is parsed into
 * mFoodlist, where the user toggles dishes they favour. The list shows three dishes until
 * expanded. Publishing requires a star rating; a picked local picture is uploaded first, then the
 * review JSON, with the picture's key and the favoured dish ids, goes to CookHousePresenter. A
 * zero status code ends the screen with RESULT_OK.
 */
package com.eltetia.cloud.ui.activity.homestep.cookhouse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChFoodBean;
import com.eltetia.cloud.http.bean.ChOrderBean;
import com.eltetia.cloud.http.bean.SeatOrderBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.RatingBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用 评论菜品
 */
public class CommentFoodActivity extends BaseActivity implements View.OnClickListener {
    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private TextView mHometitleRight;
    private ImageView mIvCover;
    private ImageView mIvUpdateImg;
    private EditText mEtInput;
    private TextView mTvSurplusWords;
    private RatingBar mRbLevel;
    private AutoListview mAlvFood;
    private ImageView mIvExpend;
    private CheckBox mCbAnonymity;
    /**
     * Sent as orderId in the review body.
     */
    private long orderId;
    public static final String ORDER_INFO = "order_info";
    private String imageUrl;
    /**
     * Read by FoodAdapter.getCount; toggled by the expand arrow.
     */
    private boolean mFoodIsExpend = false;
    private List<ChFoodBean> mFoodlist;
    /**
     * Local path from the picker until submit uploads it and replaces it with the stored key.
     */
    private String mUploadImgUrl;
    /**
     * Ids of the dishes the user marked; row views read and change it, and submit joins it.
     */
    private List<Long> mFaverFoodids;
    /**
     * Reused between publish attempts, so submit clears it before rebuilding.
     */
    private StringBuilder mUploadFoodIds = new StringBuilder();
    private FoodAdapter mAdapter;
    /**
     * Also sent as bookedState, so it decides both the bean type read here and the server field.
     */
    int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_food);
        from = getIntent().getIntExtra("intent_from", 0);
        // intent_from 0 means ORDER_INFO holds a ChOrderBean; any other value means a
        // SeatOrderBean. Both supply the same three fields.
        if (from == 0) {
            ChOrderBean orderBean = (ChOrderBean) getIntent().getSerializableExtra(ORDER_INFO);
            initFoodList(orderBean.getDishameCost());
            orderId = orderBean.getId();
            imageUrl = orderBean.getSmallMap();
        } else {
            SeatOrderBean orderBean = (SeatOrderBean) getIntent().getSerializableExtra(ORDER_INFO);
            initFoodList(orderBean.getDishameCost());
            orderId = orderBean.getId();
            imageUrl = orderBean.getSmallMap();
        }
        // initFoodList runs before initView, because initView reads mFoodlist.size() and builds
        // the adapter over it.
        initView();

    }

    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mHometitleRight = (TextView) findViewById(R.id.hometitle_right);
        mIvCover = (ImageView) findViewById(R.id.iv_cover);
        mRbLevel = (RatingBar) findViewById(R.id.rb_level);
        mEtInput = (EditText) findViewById(R.id.et_input);
        mTvSurplusWords = (TextView) findViewById(R.id.tv_surplus_words);
        mTvSurplusWords.setText("至少输入8个字");
        mIvUpdateImg = (ImageView) findViewById(R.id.iv_update_img);
        mAlvFood = (AutoListview) findViewById(R.id.alv_food);
        mIvExpend = (ImageView) findViewById(R.id.iv_expend);
        mCbAnonymity = (CheckBox) findViewById(R.id.cb_anonymity);

        mHometitleName.setText("评价");
        mHometitleRight.setText("发布");
        mHometitleRight.setVisibility(View.VISIBLE);

        mHometitleFanhui.setOnClickListener(this);
        mHometitleRight.setOnClickListener(this);
        mIvUpdateImg.setOnClickListener(this);
        // The expand arrow appears only when the adapter would cut the list, which is above three
        // dishes.
        if (mFoodlist.size() > 3) {
            mIvExpend.setVisibility(View.VISIBLE);
            mIvExpend.setOnClickListener(this);
        }
        // The order image is a stored key, so it is prefixed with the upload host.
        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + imageUrl).into(mIvCover);
        mAdapter = new FoodAdapter();
        mAlvFood.setAdapter(mAdapter);
        mEtInput.addTextChangedListener(mTextWatcher);
    }

    /**
     * Entries are separated by ";" and fields by ",", as id,name,sales,cost.
     * "12,Rice,3,8.5;15,Soup,1,6" yields two dishes; a single "12,Rice,3,8.5" yields one. A string
     * with neither separator, or an empty one, leaves both lists empty, but they are always
     * created. Each entry needs at least four fields.
     */
    private void initFoodList(String dishameCost) {
        mFoodlist = new ArrayList<>();
        mFaverFoodids = new ArrayList<>();
        if (TextUtils.isEmpty(dishameCost)) return;
        String[] foodArray = null;
        if (dishameCost.indexOf(";") != -1) {
            foodArray = dishameCost.split(";");
        } else if (dishameCost.indexOf(",") != -1) {
            foodArray = new String[]{dishameCost};
        } else {
            return;
        }

        for (int i = 0; i < foodArray.length; i++) {
            ChFoodBean chFoodBean = new ChFoodBean();
            String[] foodItemArray = foodArray[i].split(",");
            chFoodBean.setId(Long.valueOf(foodItemArray[0]));
            chFoodBean.setDishame(foodItemArray[1]);
            chFoodBean.setSales(Integer.valueOf(foodItemArray[2]));
            chFoodBean.setCost(Double.valueOf(foodItemArray[3]));
            mFoodlist.add(chFoodBean);
        }
    }

    private void submit() {
        // A step of 0 means no star was chosen.
        if (mRbLevel.getStatStep() == 0) {
            ToastUtil.showToast("请为您的满意度打分,至少需要选择1星!");
            return;
        }
        // Cleared first so a second publish after a failed post does not repeat ids. For favoured
        // ids [12, 15] the builder holds "12,15".
        mUploadFoodIds.setLength(0);
        if (mFaverFoodids != null && mFaverFoodids.size() > 0) {
            for (int i = 0; i < mFaverFoodids.size(); i++) {
                mUploadFoodIds.append(mFaverFoodids.get(i));
                if (i < mFaverFoodids.size() - 1) {
                    mUploadFoodIds.append(",");
                }
            }
        }

        // A picked picture is a file on the phone: it is uploaded first, and the review carries
        // its key.
        if (mUploadImgUrl != null && !mUploadImgUrl.startsWith("image/kitchen")) {
            showLoadingView("上传中,请稍后");
            FileHttpHelper.getInstance().upLoadFile(mUploadImgUrl, "image/kitchen", ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(String url) {
                    // The stored key replaces the local path. If that key begins with
                    // image/kitchen, a later retry skips the upload.
                    mUploadImgUrl = url;
                    hideLoadingView();
                    commentOrder();
                }

                @Override
                public void onFail() {
                    hideLoadingView();
                }

                @Override
                public void progress(String key, double percent) {
                }
            });
        } else {
            commentOrder();
        }
    }

    /**
     * Posts the review. The content is sent as typed: the eight-character count only drives the
     * hint text.
     */
    private void commentOrder() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
            jsonObject.put("content", mEtInput.getText().toString());
            jsonObject.put("bookedState", from);
            // An empty string stands for no picture.
            jsonObject.put("imgUrls", mUploadImgUrl != null ? mUploadImgUrl : "");
            jsonObject.put("score", mRbLevel.getStatStep());
            jsonObject.put("anonymousType", mCbAnonymity.isChecked() ? 1 : 0);
            // Comma-joined ids built in submit; empty when no dish is favoured.
            jsonObject.put("dishesIds", mUploadFoodIds.toString());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        CookHousePresenter presenter = new CookHousePresenter();
        presenter.addKitchenEvaluate(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Any other status leaves the screen open, so the user can publish again.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("评论成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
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
            case R.id.iv_expend:
                // The flag flips before notifyDataSetChanged, so getCount reports three or all
                // dishes on the redraw.
                mFoodIsExpend = !mFoodIsExpend;
                showExpendOrderAnimation();
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_update_img:
                Intent intent = new Intent(this, ActivityJBAddImg.class);
                intent.putExtra("picture_size", 1);
                startActivityForResult(intent, 110);
                break;
        }
    }

    /**
     * Both rotations pivot on the arrow's centre. Expanding turns 0 to 180 and keeps that pose
     * with fillAfter. Collapsing turns 180 to 360, which ends at the original pose, so no fill is
     * needed.
     */
    private void showExpendOrderAnimation() {
        RotateAnimation animation;
        if (mFoodIsExpend) {
            animation = new RotateAnimation(0, 180, mIvExpend.getWidth() / 2, mIvExpend.getHeight() / 2);
            animation.setFillAfter(true);
        }
        else {
            animation = new RotateAnimation(180, 360, mIvExpend.getWidth() / 2, mIvExpend.getHeight() / 2);
        }
        animation.setDuration(200);
        mIvExpend.startAnimation(animation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 is the request code used for the review picture; the local path is previewed and
        // kept until submit.
        if (requestCode == 110 && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("IMAGE_URL");
            if (list != null && list.size() > 0) {
                mUploadImgUrl = list.get(0);
                Glide.with(this).load(mUploadImgUrl).into(mIvUpdateImg);
            }
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // With 5 characters typed the hint asks for 3 more; from 8 characters on it is
            // cleared.
            if (s.length() < 8) {
                mTvSurplusWords.setText("至少输入" + (8 - s.length()) + "个字");
            } else {
                mTvSurplusWords.setText("");
            }
        }
    };

    /**
     * Builds the dish rows in code as plain TextViews. It returns only the first three dishes
     * while mFoodIsExpend is false.
     */
    private class FoodAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (mFoodlist == null) return 0;
            int count = mFoodlist.size();
            // Five dishes give 3 rows collapsed and 5 expanded; three or fewer are always shown in
            // full.
            if (!mFoodIsExpend && count > 3) {
                return 3;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return mFoodlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is created only when none is recycled. Its right drawable reflects the
            // selected state set below.
            if (convertView == null) {
                final TextView textView = new TextView(CommentFoodActivity.this);
                int padding = Common.dip2px(CommentFoodActivity.this, 7);
                textView.setPadding(padding, padding, padding, padding);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.favor_select_bg, 0);
                convertView = textView;
            }
            final TextView textView = (TextView) convertView;
            textView.setText(mFoodlist.get(position).getDishame());
            // Selected state is set on every bind, because a recycled row still carries the state
            // of the dish it last showed.
            if (mFaverFoodids.contains(mFoodlist.get(position).getId())) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
            // The listener is replaced on every bind so that it captures this row's position, not
            // the recycled one.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFaverFoodids.contains(mFoodlist.get(position).getId())) {
                        // The id is boxed, so the list removes the matching Long value.
                        mFaverFoodids.remove(Long.valueOf(mFoodlist.get(position).getId()));
                        textView.setSelected(false);
                    }
                    else {
                        mFaverFoodids.add(mFoodlist.get(position).getId());
                        textView.setSelected(true);
                    }
                }
            });
            return convertView;
        }
    }
}
