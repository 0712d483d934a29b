/*
 * Loads one shop goods entry by the "infoid" extra and shows it, then chains a second request for
 * the description using the detailsId from the first response. findGoodsDetail and findCartNum
 * start together in onCreate. goodsinfo and imglist are filled only after the detail response
 * arrives, and addShoppingCart returns early until then. Tapping the picture cycles through
 * imglist using imgindex, and adding to the cart reruns findCartNum so the badge updates.
 * Collecting and adding to the cart send JSON bodies built from infoid and the user id from
 * SharedPreferencesControl.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FSCartNumBean;
import com.eltetia.cloud.http.bean.GoodsDescribe;
import com.eltetia.cloud.http.bean.GoodsDetailInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 零售商品详情：按 "infoid" 取店铺商品（图片、标题、价格、库存、属性）和商品描述，
 * 可以收藏、加入零售购物车，并显示购物车里的商品数。
 */
public class Us_GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_fanhui, hometitle_name;
    private ImageView usgoods_img;
    private TextView usgoods_imgnum, usgoods_title, usgoods_price, usgoods_stock, usgoods_property;
    private TextView usgoods_describe;
    private LinearLayout usgoods_describe_imgs;
    private TextView usgoods_collect, usgoods_cartnum, usgoods_addcart;

    private long infoid;//商品id
    private GoodsDetailInfo goodsinfo;
    /**
     * Relative image paths from getImgUrl with empty entries dropped; rebuilt on every
     * showGoodsInfo.
     */
    private List<String> imglist = new ArrayList<>();
    /**
     * Index into imglist; reset to 0 on each load and advanced only modulo the list size, so it
     * stays in range while the list is non-empty.
     */
    private int imgindex;//当前显示的第几张图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usgoods_detail);
        // The field's initial 0 is the fallback, so an intent without "infoid" requests goods id
        // 0.
        infoid = getIntent().getLongExtra("infoid", infoid);

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("商品详情");

        usgoods_img = (ImageView) findViewById(R.id.usgoods_img);
        usgoods_img.setOnClickListener(this);
        usgoods_imgnum = (TextView) findViewById(R.id.usgoods_imgnum);
        usgoods_title = (TextView) findViewById(R.id.usgoods_title);
        usgoods_price = (TextView) findViewById(R.id.usgoods_price);
        usgoods_stock = (TextView) findViewById(R.id.usgoods_stock);
        usgoods_property = (TextView) findViewById(R.id.usgoods_property);
        usgoods_describe = (TextView) findViewById(R.id.usgoods_describe);
        usgoods_describe_imgs = (LinearLayout) findViewById(R.id.usgoods_describe_imgs);
        usgoods_collect = (TextView) findViewById(R.id.usgoods_collect);
        usgoods_collect.setOnClickListener(this);
        usgoods_cartnum = (TextView) findViewById(R.id.usgoods_cartnum);
        usgoods_addcart = (TextView) findViewById(R.id.usgoods_addcart);
        usgoods_addcart.setOnClickListener(this);

        // The two requests are independent and may finish in either order; only the detail request
        // shows the loading view.
        findGoodsDetail();
        findCartNum();
    }

    /**
     * 获取商品详情
     */
    private void findGoodsDetail() {
        // hideLoadingView is called from onFinish, not from onSuccess.
        showLoadingView("正在加载...");
        new StoreRoomPresenter().findGoodsdetail(infoid, new BaseCallBack<BaseResponse<GoodsDetailInfo>>() {
            @Override
            public void onSuccess(BaseResponse<GoodsDetailInfo> model) {
                super.onSuccess(model);
                // Only status 0 with data is acted on; any other response leaves the fields empty
                // and no description request is made.
                if (model.getStatusCode() == 0 && model.getData() != null) {
                    goodsinfo = model.getData();
                    showGoodsInfo();
                    // The description can only be requested here because its id comes from this
                    // response.
                    findDescribe(goodsinfo.getDetailsId());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
            }
        });
    }

    /**
     * Fills the text fields and rebuilds imglist from goodsinfo, then shows the first image; it
     * must run after goodsinfo is set.
     */
    private void showGoodsInfo() {
        usgoods_title.setText(goodsinfo.getGoodsTitle());
        usgoods_price.setText("¥" + goodsinfo.getPrice());
        usgoods_stock.setText("库存：" + goodsinfo.getStock());
        // 属性是 "id_属性名_属性值" 用分号连起来的串（AtUtils.StringToList），这里只显示属性名和属性值
        String propertyName = goodsinfo.getPropertyName();
        if (!TextUtils.isEmpty(propertyName)) {
            StringBuilder builder = new StringBuilder();
            for (String property : AtUtils.StringToList(propertyName)) {
                // "12_Color_Red" splits into three parts and shows "Color：Red"; entries with fewer
                // than three parts are skipped, and "3_Size_L_XL" shows only "Size：L".
                String[] parts = property.split("_");
                if (parts.length > 2) {
                    // The newline goes only between entries, so there is no trailing line break.
                    if (builder.length() > 0) {
                        builder.append("\n");
                    }
                    builder.append(parts[1]).append("：").append(parts[2]);
                }
            }
            // If the property string is empty, this setText is skipped and the field keeps its
            // previous text.
            usgoods_property.setText(builder.toString());
        }
        // 图片是逗号分隔的相对地址，前面加图片服务器地址
        imglist.clear();
        if (!TextUtils.isEmpty(goodsinfo.getImgUrl())) {
            for (String img : AtUtils.getStringToList(goodsinfo.getImgUrl())) {
                if (!TextUtils.isEmpty(img)) {
                    imglist.add(img);
                }
            }
        }
        // Reset so imgindex is never out of range for the new list.
        imgindex = 0;
        showImage();
    }

    /**
     * 显示第 imgindex 张商品图片；没有图片时显示视频封面
     */
    private void showImage() {
        // Reads goodsinfo in the else branch, so this must run only after it is loaded; the tap
        // path is guarded by imglist.size() > 1, which holds only after loading.
        if (imglist.size() > 0) {
            // With imglist ["a.jpg","b.jpg"] and imgindex 1, this loads imghostUrl + "/b.jpg" and
            // the counter shows "2/2".
            Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + imglist.get(imgindex)).into(usgoods_img);
            usgoods_imgnum.setText((imgindex + 1) + "/" + imglist.size());
        } else {
            if (!TextUtils.isEmpty(goodsinfo.getVideoCoverUrl())) {
                Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + goodsinfo.getVideoCoverUrl()).into(usgoods_img);
            }
            // The counter is cleared because there is no picture sequence to count.
            usgoods_imgnum.setText("");
        }
    }

    /**
     * 查找商品描述（文字和图片）
     */
    private void findDescribe(long detailsId) {
        // Has no loading view; only status 0 with data changes the screen.
        new StoreRoomPresenter().findGoodsDescribe(detailsId, new BaseCallBack<BaseResponse<GoodsDescribe>>() {
            @Override
            public void onSuccess(BaseResponse<GoodsDescribe> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0 && model.getData() != null) {
                    usgoods_describe.setText(model.getData().getContent());
                    // Old views are removed first so a second call does not duplicate the images.
                    usgoods_describe_imgs.removeAllViews();
                    String imgUrl = model.getData().getImgUrl();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        for (String img : AtUtils.getStringToList(imgUrl)) {
                            if (TextUtils.isEmpty(img)) {
                                continue;
                            }
                            ImageView imageView = new ImageView(Us_GoodsDetailActivity.this);
                            // With adjustViewBounds and a WRAP_CONTENT height, each image spans
                            // the full width and takes a height that follows its aspect ratio.
                            imageView.setAdjustViewBounds(true);
                            usgoods_describe_imgs.addView(imageView, new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + img).into(imageView);
                        }
                    }
                }
            }
        });
    }

    /**
     * 查找零售购物车的商品数目
     */
    private void findCartNum() {
        // The result only controls the cart badge; the same user id is sent by addCollect and
        // addShoppingCart.
        new StoreRoomPresenter().getSuCartNum(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<FSCartNumBean>>() {
            @Override
            public void onSuccess(BaseResponse<FSCartNumBean> model) {
                super.onSuccess(model);
                // Zero items, a non-zero status or missing data all hide the badge, so an empty
                // cart shows nothing rather than "0".
                if (model.getStatusCode() == 0 && model.getData() != null && model.getData().getNum() > 0) {
                    usgoods_cartnum.setVisibility(View.VISIBLE);
                    usgoods_cartnum.setText(model.getData().getNum() + "");
                } else {
                    usgoods_cartnum.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 添加收藏
     */
    private void addCollect() {
        // The JSONException catch only prints the error; the request is still sent with whatever
        // fields were put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsId", infoid);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StoreRoomPresenter().addGoodsCollect(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only status 0 changes the label to collected.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("收藏成功");
                    usgoods_collect.setText("已收藏");
                }
            }
        });
    }

    /**
     * 加入购物车，每次数量为1
     */
    private void addShoppingCart() {
        // Before the detail response arrives, the title, price and cover are unknown, so the tap
        // is ignored.
        if (goodsinfo == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            obj.put("goodsId", infoid);
            obj.put("goodsTitle", goodsinfo.getGoodsTitle());
            // 有视频封面时用视频封面，否则用第一张图片
            if (!TextUtils.isEmpty(goodsinfo.getVideoCoverUrl())) {
                obj.put("goodsCoverUrl", goodsinfo.getVideoCoverUrl());
            } else if (imglist.size() > 0) {
                obj.put("goodsCoverUrl", imglist.get(0));
            }
            obj.put("price", goodsinfo.getPrice());
            // Each tap adds one unit.
            obj.put("number", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StoreRoomPresenter().addSUShoppingCart(obj, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("添加成功，可去购物车查看");
                    // Refreshes the badge so the new count shows without reopening the page.
                    findCartNum();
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
            case R.id.usgoods_img://点图片看下一张
                if (imglist.size() > 1) {
                    // Wraps around: with 3 images, index 2 goes back to 0; with a single image,
                    // taps are ignored.
                    imgindex = (imgindex + 1) % imglist.size();
                    showImage();
                }
                break;
            case R.id.usgoods_collect:
                addCollect();
                break;
            case R.id.usgoods_addcart:
                addShoppingCart();
                break;
        }
    }
}
