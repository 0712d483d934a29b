/*
 * Shows one dish's details and lets the user change the quantity chosen for it, reporting each
 * change through a FoodCallBack. The host hands over the dish with setFoodInfo before the view
 * exists, or with refrenceData afterwards; initView renders whichever bean is held at that point.
 * The bean's sales value serves as the chosen quantity: add and delete clicks change it on the
 * shared bean, pass the bean to the callback, then update the count text and the visibility of the
 * minus button. The host can read the bean back with getmFoodBean, reset its count with
 * refrenceNum, or redraw the count with notifyDataChange.
 */
package com.eltetia.cloud.ui.fragment.cookhouse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.ChFoodBean;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 订餐-菜品、
 */

public class FoodDetailFragment extends BaseFragment implements View.OnClickListener {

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
    private ChFoodBean mFoodBean;
    private boolean mIsReady = false;
    /**
     * Receives add, delete and animation events; it must be set before the add or delete buttons
     * are pressed, since onClick calls it directly.
     */
    FoodCallBack addShopFood;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_food_detail, container, false);
        initView(view);
        return view;
    }

    /**
     * 加菜
     *
     * @param addShopFood
     */
    public void setAddShopFood(FoodCallBack addShopFood) {
        this.addShopFood = addShopFood;
    }

    /**
     * Binds the views and click handlers, then renders mFoodBean, which is null unless setFoodInfo
     * ran before the view was created.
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
        mIvCover.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mIbDelete.setOnClickListener(this);
        mIbAdd.setOnClickListener(this);
        refrenceData(mFoodBean);
    }

    /**
     * Stores the bean and fills the views; nothing is drawn when the bean is null or the fragment
     * has no activity, though the bean is still kept. The cover loads from qiniuHostUrl plus the
     * image path, with R.mipmap.icon shown if loading fails.
     */
    public void refrenceData(ChFoodBean foodBean) {
        mFoodBean = foodBean;
        if (foodBean != null && getActivity() != null) {
            Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.icon)).load(FileHttpHelper.qiniuHostUrl + mFoodBean.getImgUrl()).into(mIvCover);
            mTvFoodName.setText(mFoodBean.getDishame());
            mTvShopedNum.setText("月售" + mFoodBean.getSales());
            mTvMoney.setText("￥" + mFoodBean.getCost());
            mTvCount.setText("" + mFoodBean.getSales());
            mTvFoodDes.setText(mFoodBean.getIngredients());
            // A zero count hides the minus button and the count, so an unselected dish shows only
            // the add button.
            if (mFoodBean.getSales() == 0) {
                mIbDelete.setVisibility(View.INVISIBLE);
                mTvCount.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Sets the chosen count on the held bean to zero and hides the minus button and count; the
     * count text itself is not rewritten here.
     */
    public void refrenceNum() {
        mFoodBean.setSales(0);
        if (mFoodBean.getSales() == 0) {
            mIbDelete.setVisibility(View.INVISIBLE);
            mTvCount.setVisibility(View.INVISIBLE);
        }

    }

    public void setFoodInfo(ChFoodBean foodBean) {
        mFoodBean = foodBean;
    }

    public ChFoodBean getmFoodBean() {
        return mFoodBean;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_back:
                getActivity().onBackPressed();
                break;
            case R.id.ib_add:
                // Example: a count of 2 becomes 3, the callback gets the bean, the minus button
                // and count turn visible, and the count shows 3.
                mFoodBean.setSales(mFoodBean.getSales() + 1);
                addShopFood.addFood(mFoodBean);
                if (mFoodBean.getSales() <= 0) {
                    mIbDelete.setVisibility(View.INVISIBLE);
                    mTvCount.setVisibility(View.INVISIBLE);
                } else {
                    mIbDelete.setVisibility(View.VISIBLE);
                    mTvCount.setVisibility(View.VISIBLE);
                }
                mTvCount.setText(mFoodBean.getSales() + "");


                // The add button's screen coordinates, x then y, give showAnim the start point of
                // the animation.
                int[] locations = new int[2];
                mIbAdd.getLocationOnScreen(locations);
                addShopFood.showAnim(mFoodBean.getImgUrl(), locations);
                break;
            case R.id.ib_delete:
                // The count stops at zero, but deleteFood is still called at zero, so the host
                // sees every press.
                if (mFoodBean.getSales() > 0) {
                    mFoodBean.setSales(mFoodBean.getSales() - 1);
                }
                addShopFood.deleteFood(mFoodBean);
                mTvCount.setText(mFoodBean.getSales() + "");
                // Going from 1 to 0 hides the minus button and the count again.
                if (mFoodBean.getSales() <= 0) {
                    mIbDelete.setVisibility(View.INVISIBLE);
                    mTvCount.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.iv_cover:
                // Opens the image viewer with a one-item list, starting at index 0.
                List<String> imgUrl = new ArrayList<>();
                imgUrl.add(mFoodBean.getImgUrl());
                ImgScanHelper imgScanHelper = new ImgScanHelper(getContext(), imgUrl, 0);
                imgScanHelper.show();
                break;
        }
    }

    /**
     * Redraws only the count text from the bean, for use after the host has changed the bean's
     * sales value.
     */
    public void notifyDataChange() {
        mTvCount.setText(mFoodBean.getSales() + "");
    }

    /**
     * 加菜回调接口
     */
    public interface FoodCallBack {

        /**
         * 加菜
         *
         * @param chFoodInfo
         */
        void addFood(ChFoodBean chFoodInfo);

        /**
         * 删除菜
         *
         * @param chFoodInfo
         */
        void deleteFood(ChFoodBean chFoodInfo);

        /**
         * 开始动画
         *
         * @param url
         * @param locations
         */
        void showAnim(String url, int[] locations);
    }
}
