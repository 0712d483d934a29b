/*
 * Shows one ticket's picture, name, price, description and chosen count, and lets the user raise
 * or lower that count with the add and delete buttons. The ticket can be handed in through
 * setFoodInfo or refrenceData before the view exists, and initView then replays refrenceData so
 * the stored ticket is drawn once the widgets are found. Each count change goes to the host
 * through FoodCallBack, which must be set with setAddShopFood before a button is tapped. The back
 * link casts the hosting activity to TourismDetailActivity, so the fragment must be hosted there.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.TicketsBean;

/**
 * 商品详情
 *
 */
public class TicketsInfoFragment extends BaseFragment implements View.OnClickListener {
    private TextView mTvBack;
    private ImageView mIvCover;
    private TextView mTvFoodName;
    private TextView mTvShopedNum;
    private TextView mTvMoney;
    private ImageButton mIbDelete;
    private TextView mTvCount;
    private ImageButton mIbAdd;
    private TextView mTvFoodDes;
    private TextView mTvPercent;
    private TextView mTvCommentCount;

    /**
     * The ticket shown and edited in place; the add and delete handlers change its count directly,
     * so the same object passed to the callbacks carries the new count.
     */
    private TicketsBean ticketsBean;
    private boolean mIsReady = false;

    /**
     * 接口回调
     */
    FoodCallBack addShopFood;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_detail, container, false);
        initView(view);
        return view;
    }

    public void setAddShopFood(FoodCallBack addShopFood) {
        this.addShopFood = addShopFood;
    }

    /**
     * @description 显示商品详细信息
     */
    private void initView(View rootView) {
        mTvBack = (TextView) rootView.findViewById(R.id.tv_back);
        mIvCover = (ImageView) rootView.findViewById(R.id.iv_cover);
        mTvFoodName = (TextView) rootView.findViewById(R.id.tv_food_name);
        mTvShopedNum = (TextView) rootView.findViewById(R.id.tv_shoped_num);
        mTvMoney = (TextView) rootView.findViewById(R.id.tv_money);
        mIbDelete = (ImageButton) rootView.findViewById(R.id.ib_delete);
        mTvCount = (TextView) rootView.findViewById(R.id.tv_count);
        mIbAdd = (ImageButton) rootView.findViewById(R.id.ib_add);
        mTvFoodDes = (TextView) rootView.findViewById(R.id.tv_food_des);
        mTvPercent = (TextView) rootView.findViewById(R.id.tv_percent);
        mTvCommentCount = (TextView) rootView.findViewById(R.id.tv_comment_count);

        mTvBack.setOnClickListener(this);
        mIbDelete.setOnClickListener(this);
        mIbAdd.setOnClickListener(this);
        // Draws whatever ticket was stored before the view was created; if none was stored, the
        // widgets are left untouched.
        refrenceData(ticketsBean);
    }

    public void refrenceData(TicketsBean foodBean) {
        this.ticketsBean = foodBean;
        // The ticket is stored before this check, so it is kept even when the fragment has no
        // activity yet and initView can draw it later.
        if (foodBean == null || getActivity() == null) return;
        // Picture holds a comma-separated list and only the first entry is loaded, appended to the
        // image host: for "a.jpg,b.jpg" the host plus "a.jpg" is loaded. A failed load shows the
        // app icon.
        Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.icon))
                .load(FileHttpHelper.qiniuHostUrl + ticketsBean.getPicture().split(",")[0]).into(mIvCover);
        mTvFoodName.setText(ticketsBean.getName());
        mTvMoney.setText("￥" + ticketsBean.getCost());
        mTvCount.setText("" + ticketsBean.getCount());
        mTvFoodDes.setText(ticketsBean.getDescribes());

        // With a count of zero, the decrement button and the count text are hidden, so the user
        // can only add.
        if (ticketsBean.getCount() == 0) {
            mIbDelete.setVisibility(View.INVISIBLE);
            mTvCount.setVisibility(View.INVISIBLE);
        } else {
            mIbDelete.setVisibility(View.VISIBLE);
            mTvCount.setVisibility(View.VISIBLE);
        }
    }

    public void refrenceNum() {
        // Resets the count to zero and hides the decrement controls; the count text itself is not
        // rewritten here.
        ticketsBean.setCount(0);
        if (ticketsBean.getCount() == 0) {
            mIbDelete.setVisibility(View.INVISIBLE);
            mTvCount.setVisibility(View.INVISIBLE);
        }
    }

    public void setFoodInfo(TicketsBean foodBean) {
        this.ticketsBean = foodBean;
    }

    public TicketsBean getmFoodBean() {
        return ticketsBean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                ((TourismDetailActivity) getActivity()).hideFoodDetailFragment();
                break;
            case R.id.ib_delete:
                // Lowers the count only while it is above zero, so it never goes negative;
                // deleteFood is still called when the count was already zero.
                if (ticketsBean.getCount() > 0)
                    ticketsBean.setCount(ticketsBean.getCount() - 1);
                addShopFood.deleteFood(ticketsBean);
                mTvCount.setText("" + ticketsBean.getCount());
                if (ticketsBean.getCount() <= 0) {
                    // 减少按钮不可见
                    mIbDelete.setVisibility(View.INVISIBLE);
                    mTvCount.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.ib_add:
                ticketsBean.setCount(ticketsBean.getCount() + 1);
                addShopFood.addFood(ticketsBean);
                if (ticketsBean.getCount() <= 0) {
                    mIbDelete.setVisibility(View.INVISIBLE);
                    mTvCount.setVisibility(View.INVISIBLE);
                } else {
                    mIbDelete.setVisibility(View.VISIBLE);
                    mTvCount.setVisibility(View.VISIBLE);
                }
                mTvCount.setText("" + ticketsBean.getCount());
                // The screen position of the add button is sent with the first picture name, so
                // the host can start its animation from this spot.
                int[] loc = new int[2];
                mIbAdd.getLocationOnScreen(loc);
                addShopFood.showAnim(ticketsBean.getPicture().split(",")[0],loc);
                break;
        }
    }

    public void notifyDataChange() {
        // Refreshes only the number; the visibility of the decrement controls is left as it was.
        mTvCount.setText("" + ticketsBean.getCount());
    }

    /**
     * 对外暴露的回调接口
     */
    public interface FoodCallBack {
        void addFood(TicketsBean foodBean);

        void showAnim(String url, int[] loc);

        void deleteFood(TicketsBean foodBean);
    }
}
