/*
 * Shows one dish's picture, name, monthly sales, price and ingredients, and lets the user raise or
 * lower a count with add and delete buttons. The dish can be handed in through setFoodInfo or
 * refrenceData before the view exists, because initView ends by drawing whatever bean is stored.
 * The bean's sales field doubles as the count in mTvCount. Each tap edits that shared bean in
 * place and then reports it through the FoodCallBack given to setAddShopFood, which has to be set
 * before any button is tapped.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism.seat;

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
import com.eltetia.cloud.http.bean.TFoodBean;

/*
 * 显示详细信息
 *
 */
public class ToutismFoodInfoFragment extends BaseFragment implements View.OnClickListener {
    private boolean mIsReady = false;
    private ImageView mIvCover;
    private TFoodBean mFoodBean;
    private TextView mTvFoodName;
    private TextView mTvShopedNum;
    private TextView mTvMoney;
    private ImageButton mIbDelete;
    private TextView mTvCount;
    private ImageButton mIbAdd;
    private TextView mTvFoodDes;
    private TextView mTvPercent;
    private TextView mTvCommentCount;
    private TextView mTvBack;

    /**
     * Host that receives add, delete and animation events; while it is null, any add or delete tap
     * throws.
     */
    FoodCallBack addShopFood;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_detail, container, false);
        initView(view);
        return view;
    }
    public void setAddShopFood(FoodCallBack shopFood){
            this.addShopFood=shopFood;
    }
    private void initView(View rootView) {
        mTvBack = rootView.findViewById(R.id.tv_back);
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

        // Draws a bean stored earlier through setFoodInfo; with none stored, the views stay empty
        // until refrenceData is called.
        refrenceData(mFoodBean);
    }

    /**
     * The bean is stored even when the fragment is detached or the argument is null, so a later
     * initView can still draw it; the views are filled only when both the bean and the activity
     * exist.
     */
    public void refrenceData(TFoodBean foodBean) {
        mFoodBean = foodBean;
        if (foodBean != null && getActivity() != null) {
            Glide.with(getActivity())
                    .applyDefaultRequestOptions(new RequestOptions()
                            .error(R.mipmap.icon))
                    .load(FileHttpHelper.qiniuHostUrl + mFoodBean.getImgUrl())
                    .into(mIvCover);
            mTvFoodName.setText(mFoodBean.getDishame());
            mTvShopedNum.setText("月售" + mFoodBean.getSales());
            mTvMoney.setText("￥" + mFoodBean.getCost());
            mTvCount.setText(mFoodBean.getSales() + "");
            mTvFoodDes.setText(mFoodBean.getIngredients());
            // A zero count hides the minus button and the count, e.g. sales 0 hides both, while
            // sales 2 shows both with the text "2".
            if (mFoodBean.getSales() == 0) {
                mIbDelete.setVisibility(View.INVISIBLE);
                mTvCount.setVisibility(View.INVISIBLE);
            } else {
                mIbDelete.setVisibility(View.VISIBLE);
                mTvCount.setVisibility(View.VISIBLE);
            }

        }
    }
    /**
     * Resets the count to zero and hides the minus button and count; the count text is not
     * rewritten, only hidden.
     */
    public void refrenceNum(){
        if(mFoodBean==null){
            return;
        }
        mFoodBean.setSales(0);
        if (mFoodBean.getSales() == 0) {
            mIbDelete.setVisibility(View.INVISIBLE);
            mTvCount.setVisibility(View.INVISIBLE);
        }
    }
    public void setFoodInfo(TFoodBean foodBean) {
        mFoodBean = foodBean;
    }

    public TFoodBean getmFoodBean() {
        return mFoodBean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                getActivity().onBackPressed();
                break;
            case R.id.ib_delete:
                // The count never drops below zero here, but the host is told of the delete on
                // every tap.
                if (mFoodBean.getSales() > 0) {
                    mFoodBean.setSales(mFoodBean.getSales() - 1);
                }
                addShopFood.deleteFood(mFoodBean);
                mTvCount.setText("" + mFoodBean.getSales());
                if (mFoodBean.getSales() <= 0) {
                    mIbDelete.setVisibility(View.INVISIBLE);
                    mTvCount.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.ib_add:
                // Unlike delete there is no upper bound: each tap adds one, e.g. 2 becomes 3, and
                // the host receives the bean already updated.
                mFoodBean.setSales(mFoodBean.getSales() + 1);
                addShopFood.addFood(mFoodBean);

                if (mFoodBean.getSales() <= 0) {
                    mIbDelete.setVisibility(View.INVISIBLE);
                    mTvCount.setVisibility(View.INVISIBLE);
                } else {
                    mIbDelete.setVisibility(View.VISIBLE);
                    mTvCount.setVisibility(View.VISIBLE);
                }

                mTvCount.setText("" + mFoodBean.getSales());
                // getLocationOnScreen fills index 0 with the add button's x and index 1 with its y
                // on screen, which showAnim gets as its starting point.
                int[] locations = new int[2];
                mIbAdd.getLocationOnScreen(locations);
                addShopFood.showAnim(mFoodBean.getImgUrl(), locations);
                break;
        }
    }

    /**
     * Contract for the host: addFood and deleteFood receive the same bean after its count changed,
     * and showAnim receives the dish image path with the add button's screen coordinates.
     */
    public interface FoodCallBack {
        void addFood(TFoodBean bean);

        void deleteFood(TFoodBean bean);

        void showAnim(String imgUrl, int[] locations);
    }

    /**
     * Rewrites the count text from the bean without touching visibility; it needs both the view
     * and a bean to be present.
     */
    public void notifyDataChange() {
        mTvCount.setText("" + mFoodBean.getSales());
    }
}
