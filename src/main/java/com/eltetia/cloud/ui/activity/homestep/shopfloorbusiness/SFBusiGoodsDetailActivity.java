/*
 * Shows one goods item, fetched by the id passed in the "goodsId" extra, with its name, price,
 * stock, description and a swipeable strip of its pictures. onResume calls getgoodsinfo each time
 * the screen comes to the foreground. Its callback fills the text views, hands the picture names
 * to GoodsPagerAdapter, and shows the edit and delete buttons only to the item's owner. Edit opens
 * AddSFBusinessGoodsActivity with the business and goods ids, and delete goes through a
 * confirmation dialog to detelehotelroom, which closes the screen once the server reports success.
 * The loader and the click handlers share goodsinfo, so the handlers act on whatever the last load
 * stored.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.SFBusinessGoodsBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.List;

public class SFBusiGoodsDetailActivity extends BaseActivity implements View.OnClickListener{


    private RelativeLayout back_rela;
    /**
     * Id of the goods to show, read once in onCreate and sent with every fetch; if the extra is
     * absent, the default is this field's own initial value, 0.
     */
    private long goodsid;

    private TextView text_goodsname,text_goodsprice,text_goodsstock,text_goodscontent;
    private TextView btn_roomedit,btn_roomdetel;

    //商品图片
    private GoodsPagerAdapter myPagerAdapter;
    /**
     * Picture names of the current goods, replaced on every successful load; the page-change
     * listener reads its size for the position counter.
     */
    private List<String> topImgArr = new ArrayList<>();
    private TextView detailroom_img_num;
    private ViewPager vp_detailroomimg;


    /**
     * Starts as an empty bean rather than null, so the edit and delete handlers have an object
     * before the first load. A successful response replaces it, with null if the server sends no
     * data.
     */
    private SFBusinessGoodsBean.SFBusinessGoods goodsinfo = new SFBusinessGoodsBean.SFBusinessGoods();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sfbusigoodsdetail);
        goodsid = getIntent().getLongExtra("goodsId",goodsid);

        back_rela = findViewById(R.id.back_rela);
        back_rela.setOnClickListener(this);

        text_goodsname = findViewById(R.id.text_goodsname);
        text_goodsprice = findViewById(R.id.text_goodsprice);
        text_goodsstock = findViewById(R.id.text_goodsstock);
        text_goodscontent = findViewById(R.id.text_goodscontent);


        btn_roomedit = findViewById(R.id.btn_roomedit);
        btn_roomedit.setOnClickListener(this);

        btn_roomdetel = findViewById(R.id.btn_roomdetel);
        btn_roomdetel.setOnClickListener(this);

        detailroom_img_num = findViewById(R.id.detailroom_img_num);
        vp_detailroomimg = findViewById(R.id.vp_detailroomimg);
        myPagerAdapter = new GoodsPagerAdapter(this);
        vp_detailroomimg.setAdapter(myPagerAdapter);
        vp_detailroomimg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {
                // Keeps the counter in step with the visible picture: selecting page index 1 of 3
                // pictures shows "2/3".
                detailroom_img_num.setText((i+1)+"/"+topImgArr.size());
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here rather than in onCreate reloads the goods each time the screen comes back,
        // for example after returning from the edit screen opened in onClick.
        getgoodsinfo();
    }

    private void getgoodsinfo(){
        ShopFloorContract roomContract = new ShopFloorContract();
        roomContract.getBusiCommodity(goodsid, new BaseCallBack<BaseResponse<SFBusinessGoodsBean.SFBusinessGoods>>(){
            @Override
            public void onSuccess(BaseResponse<SFBusinessGoodsBean.SFBusinessGoods> model) {
                super.onSuccess(model);
                // Only status code 0 is handled; any other code leaves the screen as it was, with
                // no message.
                if (0 == model.getStatusCode()){
                    goodsinfo = model.getData();
                    if (goodsinfo != null){
                        // The picture field is turned into a list of names and the counter is
                        // reset to the first page, e.g. "1/4" for four pictures. The adapter is
                        // refreshed only when at least one name exists.
                        topImgArr = AtUtils.getStringToList(goodsinfo.getPicture());
                        detailroom_img_num.setText("1/"+topImgArr.size());
                        if (topImgArr != null && topImgArr.size()>0){
                            myPagerAdapter.refreshImgData(topImgArr);
                        }

                        text_goodsname.setText(goodsinfo.getName());
                        // Price and stock both append the getCompany value: a cost of 12 with "件"
                        // reads "12元/件", and a stock of 5 reads "5件".
                        text_goodsprice.setText(goodsinfo.getCost()+"元/"+goodsinfo.getCompany());
                        text_goodsstock.setText(goodsinfo.getStock()+goodsinfo.getCompany());
                        text_goodscontent.setText(goodsinfo.getDescribes());
                    }
                    // Edit and delete are offered only when the goods' user id equals the
                    // logged-in user id from SharedPreferencesControl; a null payload hides them
                    // too.
                    if (goodsinfo != null && goodsinfo.getUserId() == SharedPreferencesControl.getInstance().getUserId2()){
                        btn_roomedit.setVisibility(View.VISIBLE);
                        btn_roomdetel.setVisibility(View.VISIBLE);
                    }else {
                        btn_roomedit.setVisibility(View.GONE);
                        btn_roomdetel.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_rela:
                finish();
                break;
            case R.id.btn_roomdetel:
                DeleDialog();
                break;
            case R.id.btn_roomedit:
                // Sends the business id and goods id of the last loaded goods to
                // AddSFBusinessGoodsActivity.
                Intent toaddroom = new Intent(SFBusiGoodsDetailActivity.this,AddSFBusinessGoodsActivity.class);
                toaddroom.putExtra("businessId",goodsinfo.getBusinessId());
                toaddroom.putExtra("goodsId",goodsinfo.getId());
                startActivity(toaddroom);
                break;
        }
    }

    /**
     * Builds the delete confirmation. The labels are set crosswise to the listener names: the ok
     * button reads "取消" and only dismisses, while the cancel button reads "确定" and runs
     * detelehotelroom before dismissing.
     */
    private void DeleDialog(){
        CommonNotitleDialog deleDialog = new CommonNotitleDialog(this);
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt("您确定要删除当前商品吗？");
        deleDialog.setBtnok("取消");
        deleDialog.setBtncancel("确定");
        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleDialog.dismiss();
            }
        });
        deleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detelehotelroom();
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }

    /**
     * Sends the loaded goods' id as a string. On status code 0 it shows a toast and finishes; on
     * any other code the screen stays open with no message.
     */
    private void detelehotelroom(){
        ShopFloorContract roomContract = new ShopFloorContract();
        roomContract.deleCommodity(String.valueOf(goodsinfo.getId()), new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (0 == model.getStatusCode()){
                    ToastUtil.showToast("删除成功");
                    finish();
                }
            }
        });
    }



    /**
     * Pager over the picture names. Each page is a plain ImageView created on demand and removed
     * in destroyItem, and the page view is itself the key object, which is why isViewFromObject
     * compares by identity.
     */
    private class GoodsPagerAdapter extends PagerAdapter {
        private List<String> topImgArr = new ArrayList<>();
        private Context context;
        private int mChildCount = 0;
        public GoodsPagerAdapter(Context context){
            this.context = context;
        }

        @Override
        public void notifyDataSetChanged() {
            // Records how many pages exist at refresh time so getItemPosition can answer
            // POSITION_NONE that many times. With 3 pictures, the next three calls return
            // POSITION_NONE and later calls fall back to the default.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // force the existing pages to be recreated after a data refresh
            if (mChildCount > 0) {
                mChildCount --;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return topImgArr.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1){
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(SFBusiGoodsDetailActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            if (topImgArr != null && topImgArr.size()>0){
                // Each picture is loaded through the application context from
                // RetrofitHelper.imghostUrl, joined to the name with a slash.
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" + topImgArr.get(position))
                        .into(imageView);
            }
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping opens ImgScanHelper on the whole list, starting at the tapped
                    // position.
                    new ImgScanHelper(SFBusiGoodsDetailActivity.this, topImgArr,position).show();
                }
            });
            return imageView;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        /**
         * Holds the passed list itself rather than a copy; clearing the old list first also
         * empties whatever list the caller handed in on the previous refresh.
         */
        public void refreshImgData(List<String> ImgArr){
            if (topImgArr != null){
                topImgArr.clear();
            }
            topImgArr = ImgArr;
            this.notifyDataSetChanged();
        }
    }



}
