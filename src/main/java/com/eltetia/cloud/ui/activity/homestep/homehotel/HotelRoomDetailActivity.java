/*
 * Shows one hotel or guesthouse room, fetched by the id passed in the Intent. onResume calls
 * getHotelDatabean, which fills name, price, size, description and the image pager. It shows the
 * edit and delete buttons only when the room's user id equals the stored login id. Edit opens
 * AddHotelRoomActivity with the loaded room, and because onResume reloads, changes show on return.
 * Delete asks for confirmation and then calls the delete API, closing the screen on success. The
 * image names live in topImgArr, which the page counter reads and RoomPagerAdapter receives
 * through refreshImgData.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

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
import com.eltetia.cloud.http.bean.HotelRoomListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.Arrays;
import java.util.List;

/**
 * 酒店、民宿房间详情
 */

public class HotelRoomDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code used when starting the room editor; the refresh after editing comes from
     * onResume.
     */
    private static int back_hoteldetail=1000;
    private RelativeLayout back_rela;//返回按钮
    private TextView text_roomname;//房间名字
    private TextView text_roomprice;//房间价钱
    private TextView text_roompsize;//房间面积
    private TextView text_roomcontent;//房间描述
    private TextView btn_roomedit;//编辑按钮
    private TextView btn_roomdetel;//删除按钮
    private TextView detailroom_img_num;//图片张数
    private ViewPager vp_detailroomimg;//图片展示
    private RoomPagerAdapter myPagerAdapter;
    /**
     * Image file names split from the room's picture field; only the load callback sets them, so
     * the page counter relies on a load having finished.
     */
    private String[] topImgArr;
    private long id;
    /**
     * The room last loaded; edit and delete both read it, and those buttons only become visible
     * after it is set.
     */
    private HotelRoomListBean.HotelRoomBean roominfo;
    /**
     * Passed unchanged to the room editor.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_hotelroomdetail);
        type=getIntent().getIntExtra("type",type);
        id=getIntent().getLongExtra("roominfoid",id);
        back_rela= (RelativeLayout) findViewById(R.id.back_rela);
        back_rela.setOnClickListener(this);
        text_roomname= (TextView) findViewById(R.id.text_roomname);
        text_roomprice= (TextView) findViewById(R.id.text_roomprice);
        text_roompsize= (TextView) findViewById(R.id.text_roompsize);
        text_roomcontent= (TextView) findViewById(R.id.text_roomcontent);
        btn_roomedit= (TextView) findViewById(R.id.btn_roomedit);
        btn_roomedit.setOnClickListener(this);
        btn_roomdetel= (TextView) findViewById(R.id.btn_roomdetel);
        btn_roomdetel.setOnClickListener(this);
        detailroom_img_num= (TextView) findViewById(R.id.detailroom_img_num);
        vp_detailroomimg= (ViewPager) findViewById(R.id.vp_detailroomimg);
        //图片视图适配器
        myPagerAdapter = new RoomPagerAdapter(this);
        vp_detailroomimg.setAdapter(myPagerAdapter);
        vp_detailroomimg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }
            @Override
            public void onPageSelected(int position) {
                // Pages are zero based, so the first of three images reads "1/3".
                detailroom_img_num.setText((position + 1) + "/" +  topImgArr.length);
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also picks up edits made in AddHotelRoomActivity.
        getHotelDatabean(id);
    }

    private void getHotelDatabean(long id){
        HotelHomeContract contract=new HotelHomeContract();
        contract.findHotelRoomInfo(id, new BaseCallBack<BaseResponse<HotelRoomListBean.HotelRoomBean>>() {
            @Override
            public void onSuccess(BaseResponse<HotelRoomListBean.HotelRoomBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    roominfo=model.getData();
                    if(roominfo!=null){
                        // The picture field holds comma-separated file names, e.g. "a.jpg,b.jpg"
                        // gives two pages.
                        topImgArr = roominfo.getPicture().split(",");
                        // The counter restarts at the first image after each load.
                        detailroom_img_num.setText( "1/" + (topImgArr.length));
                        if (topImgArr!=null && topImgArr.length > 0){
                            myPagerAdapter.refreshImgData(topImgArr);
                        }
                        text_roomname.setText(roominfo.getName());
                        text_roomprice.setText(roominfo.getCost()+"元");
                        text_roompsize.setText(roominfo.getSquareMetre()+"㎡");
                        text_roomcontent.setText(roominfo.getDescribes());
                        // Only the room's own user sees the edit and delete buttons.
                        if(roominfo.getUserId()==SharedPreferencesControl.getInstance().getUserId2()){
                            btn_roomedit.setVisibility(View.VISIBLE);
                            btn_roomdetel.setVisibility(View.VISIBLE);
                        }else{
                            btn_roomedit.setVisibility(View.GONE);
                            btn_roomdetel.setVisibility(View.GONE);
                        }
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
            case R.id.btn_roomedit:
                Intent intent2=new Intent(HotelRoomDetailActivity.this,AddHotelRoomActivity.class);
                intent2.putExtra("roominfo",roominfo);
                intent2.putExtra("hotelid",roominfo.getHotelId());
                intent2.putExtra("type",type);
                // Started for a result with back_hoteldetail as the request code.
                startActivityForResult(intent2,back_hoteldetail);
                break;
            case R.id.btn_roomdetel:
                DeleDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     *删除
     */
    private void DeleDialog() {
        final CommonNotitleDialog deleDialog = new CommonNotitleDialog(this);
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt("您确定要删除当前房间信息吗？");
        // Labels and listeners are crossed: the button set through setBtnok reads 取消 and only
        // dismisses, while the one set through setBtncancel reads 确定 and deletes.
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
                // The delete request is fired before the dialog is dismissed, and its result
                // arrives later in detelehotelroom's callback.
                detelehotelroom();
                deleDialog.dismiss();

            }
        });
        deleDialog.show();

    }

    /**
     * 删除房间
     */
    private void detelehotelroom() {
        HotelHomeContract contract = new HotelHomeContract();
        // Uses the loaded room's id, so roominfo must be set; on status 0 it toasts and closes the
        // screen, and other codes do nothing here.
        contract.deleHotelRoom(String.valueOf(roominfo.getId()), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    ToastUtil.showToast("删除成功");
                    finish();
                }
            }
        });
    }

    /**
     * Page adapter over the image names: each page is an ImageView loaded from the image host plus
     * the name, and a tap opens ImgScanHelper over all names at that position.
     */
    private class RoomPagerAdapter extends PagerAdapter {
        private Context context;//唯一上下文
        /**
         * Starts empty, so getCount is 0 before the first load.
         */
        private String[] topImgArr = new String[]{} ;//列表图列表Url链接
        /**
         * How many more getItemPosition calls should answer POSITION_NONE.
         */
        private int mChildCount = 0;

        public RoomPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void notifyDataSetChanged() {
            // Records the current page count before notifying. With 3 pages, the next 3
            // getItemPosition calls return POSITION_NONE, so the ViewPager drops and rebuilds
            // those pages and shows the new images instead of keeping the old views.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            if ( mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            // Once the count runs out, the default answer leaves the remaining pages in place.
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return topImgArr.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is the ImageView itself, so the check compares by identity.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(HotelRoomDetailActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (topImgArr != null && topImgArr.length > 0) {
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl +"/"+ topImgArr[position]).into(imageView);
            }
            container.addView(imageView);
            // The preview gets the bare names as a list, not the full host-prefixed URLs.
            final List<String> imgUrlList = Arrays.asList(topImgArr);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   new ImgScanHelper(HotelRoomDetailActivity.this, imgUrlList, position).show();
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem added and returned.
            container.removeView((View) object);
        }

        public void refreshImgData(String[] imagesUrlList) {
            // Swaps in the new array and triggers the page rebuild set up in notifyDataSetChanged.
            topImgArr = imagesUrlList;
            notifyDataSetChanged();
        }
    }
}
