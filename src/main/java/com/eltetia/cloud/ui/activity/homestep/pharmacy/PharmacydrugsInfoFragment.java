/*
 * Shows one drug item in a fragment: its name, price, count, description and a list of images
 * built from its comma-separated picture string. The item lives in ticketsBean and may be handed
 * in before the view exists, because initView draws it once the views are found. The add and
 * delete buttons change the item's count in place and pass that same object to the FoodCallBack.
 * That callback must be set through setAddShopFood before either button is pressed. The delete
 * button and count label are hidden whenever the count reaches zero.
 */
package com.eltetia.cloud.ui.activity.homestep.pharmacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.http.bean.PharmacydrugsBean;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.F_DetailImgAdapter;
import com.eltetia.cloud.view.AutoListview;

import java.util.Arrays;

public class PharmacydrugsInfoFragment extends BaseFragment implements View.OnClickListener{

    private PharmacydrugsBean.Pharmacydrugs ticketsBean;
    private TextView mTvFoodName;
    private TextView mTvShopedNum;
    private TextView mTvMoney;
    private ImageButton mIbAdd;
    private TextView mTvCount;
    private ImageButton mIbDelete;
    private TextView mTvFoodDes;

    LinearLayout linearLayout;

    AutoListview autoListview;
    BaseQuickAdapter adapter;
    FoodCallBack addShopFood;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_pharmcy_drugs_detail,container,false);
        initView(view);
        return view;
    }
    public void setAddShopFood(FoodCallBack addShopFood) {
        this.addShopFood = addShopFood;
    }

    private void initView(View view) {
        mTvFoodName = view.findViewById(R.id.tv_food_name);
        mTvShopedNum = view.findViewById(R.id.tv_shoped_num);
        mTvMoney = view.findViewById(R.id.tv_money);
        mIbDelete = view.findViewById(R.id.ib_delete);
        mTvCount = view.findViewById(R.id.tv_count);
        mIbAdd = view.findViewById(R.id.ib_add);
        mTvFoodDes = view.findViewById(R.id.tv_food_des);

        view.findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        mIbDelete.setOnClickListener(this);
        mIbAdd.setOnClickListener(this);

        autoListview = (AutoListview) view.findViewById(R.id.detail_imglist);
        // Draws whatever bean setFoodInfo stored before the view was made; with a null bean
        // nothing is drawn.
        refrenceData(ticketsBean);

    }

    /**
     * Stores the bean first, then draws only if it is non-null and the fragment is attached, so
     * the views from initView must already exist. A picture value of "a.jpg,b.jpg" gives two rows
     * in the image list.
     */
    public void refrenceData(PharmacydrugsBean.Pharmacydrugs ticketsBean){
        this.ticketsBean = ticketsBean;
        if(ticketsBean!=null&&getActivity()!=null){
            String[] images = this.ticketsBean.getPicture().split(",");
            F_DetailImgAdapter foodInfoImgAdapter =new F_DetailImgAdapter(Arrays.asList(images),getContext());
            autoListview.setAdapter(foodInfoImgAdapter);
            mTvFoodName.setText(this.ticketsBean.getName());
            mTvMoney.setText("￥"+ this.ticketsBean.getCost());
            mTvCount.setText(this.ticketsBean.getCount()+"");
            mTvFoodDes.setText(this.ticketsBean.getDescribes());
            // Visibility is only reduced here; the add branch of onClick is what shows the two
            // views again.
            if(this.ticketsBean.getCount()==0){
                mIbDelete.setVisibility(View.INVISIBLE);
                mTvCount.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Resets the count to zero and hides the delete button and count label; the count text itself
     * is left as it was.
     */
    public void refrenceNum(){
        ticketsBean.setCount(0);
        if( ticketsBean.getCount()==0){
            mIbDelete.setVisibility(View.INVISIBLE);
            mTvCount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores the bean without touching any view; refrenceData or notifyDataChange does the
     * drawing.
     */
    public void setFoodInfo(PharmacydrugsBean.Pharmacydrugs foodBean) {
        this.ticketsBean = foodBean;
    }

    public PharmacydrugsBean.Pharmacydrugs getmFoodBean() {
        return ticketsBean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_add:
                // The count is raised before addFood so the callback sees the new value: 0 becomes
                // 1, and both views turn visible with the text "1".
                ticketsBean.setCount(ticketsBean.getCount()+1);
                addShopFood.addFood(ticketsBean);

                if (ticketsBean.getCount() <= 0) {
                    mIbDelete.setVisibility(View.INVISIBLE);
                    mTvCount.setVisibility(View.INVISIBLE);
                }else {
                    mIbDelete.setVisibility(View.VISIBLE);
                    mTvCount.setVisibility(View.VISIBLE);
                }
                mTvCount.setText(ticketsBean.getCount()+"");


                // Filled with the add button's x and y on screen, the starting point handed to
                // showAnim along with the first picture, e.g. "a.jpg" from "a.jpg,b.jpg".
                int [] location=new int[2];
                mIbAdd.getLocationOnScreen(location);
                addShopFood.showAnim(ticketsBean.getPicture().split(",")[0],location);
                break;
            case R.id.ib_delete:
                // The count never goes below zero, but deleteFood is still called when it is
                // already zero; going from 1 to 0 hides both views.
                if (ticketsBean.getCount() > 0) {
                    ticketsBean.setCount(ticketsBean.getCount() - 1);

                }
                addShopFood.deleteFood(ticketsBean);
                mTvCount.setText(ticketsBean.getCount()+"");

                if(ticketsBean.getCount()<=0) {
                    mIbDelete.setVisibility(View.INVISIBLE);
                    mTvCount.setVisibility(View.INVISIBLE);
                }
                break;
            default:
        }
    }
    /**
     * Only the count text is refreshed; visibility stays as it is.
     */
    public void notifyDataChange() {
        mTvCount.setText(ticketsBean.getCount()+"");
    }

    /**
     * Implemented by the host; addFood and deleteFood receive the fragment's own bean after any
     * count change.
     */
    public interface FoodCallBack{
        void addFood(PharmacydrugsBean.Pharmacydrugs foodBean);
        void deleteFood(PharmacydrugsBean.Pharmacydrugs foodBean);
        void showAnim(String imageurl, int[] location);
    }
}
