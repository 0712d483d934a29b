/*
 * Shows an editable goods form for one gift-mall item and pre-fills part of it from the server.
 * onCreate reads the goods id from the launching intent, binds the layout's views, registers this
 * activity as click listener on the tappable ones, and only then calls getGiftBusinessGoods. That
 * request goes through ShopFloorContract, and a reply with status code 0 is kept in giftgoodsinfo.
 * The reply's title is copied into the name field and its basic description into the base-info
 * text. Because the callback writes into views, the request is issued after every findViewById has
 * run.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GiftBusinessGoodsInfo;
import com.eltetia.cloud.http.bean.GiftBusinessInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.view.ChatTextureView;

public class GiftBusinessManageInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView text_back;
    private TextView text_title;
    private ChatTextureView goodsmanage_addvideo;
    private Button btn_addgoodsmanage;
    private TextView goods_detailinfo;
    private EditText add_goods_stock;
    private TextView goods_discount;
    private EditText goods_discountprice;
    private EditText add_goods_price;
    private TextView goods_specs;
    private TextView goods_categoryinfo;
    private TextView goods_baseinfo;
    private EditText add_goodsname;
    private ImageView video_img_dele;
    private TextView goodsstate_1;
    private TextView goodsstate_2;
    private RelativeLayout vidoe_rela;
    private LinearLayout video_ll;
    private ImageView iv_camera;
    private TextView tv_top_txt;
    private ImageView iv_img;
    private ImageView goods_add_img;
    /**
     * Goods record from the last successful reply; stays null until getGiftBusinessGoods receives
     * status code 0.
     */
    private GiftBusinessGoodsInfo giftgoodsinfo;
    /**
     * Goods id passed in by the caller, or 0 when the intent carries none, because the field's own
     * default is used as the fallback.
     */
    private long goodsid;
    private EditText opensfbusiness_text1;
    private ImageView agreeIm;
    private TextView agreeView;
    private TextView dealBtn;
    private EditText adress_tv;
    private EditText openhotel_text4;
    private TextView text_opentitle2;
    private TextView openhotel_text2;
    private RelativeLayout rl_area;
    private TextView search_area_add_btn;
    private EditText openhotel_text41;
    private TextView cook_house_cover;
    private TextView openhotel_text5;
    private EditText et_description;
    private GiftBusinessInfo giftinfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftbusinessinfo);

        Intent intent = getIntent();
        // The fallback argument is the field itself, still 0 at this point, so a missing "goodsid"
        // extra makes the request below ask for id "0".
        goodsid = intent.getLongExtra("goodsid", goodsid);
        text_back = findViewById(R.id.hometitle_fanhui);
        // The shared title bar's back label and heading are set in code here rather than taken
        // from the layout.
        text_back.setText("返回");
        text_back.setOnClickListener(this);
        text_title = findViewById(R.id.hometitle_name);
        text_title.setText("添加商品");
        // Each cast must match the view type declared in activity_giftbusinessinfo, otherwise
        // startup fails with ClassCastException.
        goodsmanage_addvideo = (ChatTextureView) findViewById(R.id.goodsmanage_addvideo);
        btn_addgoodsmanage = (Button) findViewById(R.id.btn_addgoodsmanage);
        // Tappable views registered here all deliver their clicks to this activity's single
        // onClick.
        btn_addgoodsmanage.setOnClickListener(this);

        goods_detailinfo = (TextView) findViewById(R.id.goods_detailinfo);
        goods_detailinfo.setOnClickListener(this);

        add_goods_stock = (EditText) findViewById(R.id.add_goods_stock);
        goods_discount = (TextView) findViewById(R.id.goods_discount);
        goods_discount.setOnClickListener(this);

        goods_discountprice = (EditText) findViewById(R.id.goods_discountprice);
        add_goods_price = (EditText) findViewById(R.id.add_goods_price);

        goods_specs = (TextView) findViewById(R.id.goods_specs);
        goods_specs.setOnClickListener(this);

        goods_categoryinfo = (TextView) findViewById(R.id.goods_categoryinfo);
        goods_categoryinfo.setOnClickListener(this);

        goods_baseinfo = (TextView) findViewById(R.id.goods_baseinfo);
        goods_baseinfo.setOnClickListener(this);

        // Editable title field, filled from the server's goods title once the reply arrives.
        add_goodsname = (EditText) findViewById(R.id.add_goodsname);

        goodsmanage_addvideo = (ChatTextureView) findViewById(R.id.goodsmanage_addvideo);

        video_img_dele = (ImageView) findViewById(R.id.video_img_dele);

        goodsstate_1 = (TextView) findViewById(R.id.goodsstate_1);
        goodsstate_1.setOnClickListener(this);

        goodsstate_2 = (TextView) findViewById(R.id.goodsstate_2);
        goodsstate_2.setOnClickListener(this);

        vidoe_rela = (RelativeLayout) findViewById(R.id.vidoe_rela);
        vidoe_rela.setOnClickListener(this);

        video_ll = (LinearLayout) findViewById(R.id.video_ll);
        video_ll.setOnClickListener(this);

        iv_camera = (ImageView) findViewById(R.id.iv_camera);
        iv_camera.setOnClickListener(this);

        tv_top_txt = (TextView) findViewById(R.id.tv_top_txt);

        iv_img = (ImageView) findViewById(R.id.iv_img);

        goods_add_img = (ImageView) findViewById(R.id.goods_add_img);
        goods_add_img.setOnClickListener(this);

        // The agreement icon, label and button are only looked up; no listener is attached to them
        // here.
        agreeIm = findViewById(R.id.agreenIv);

        agreeView = findViewById(R.id.text_gift_agree);

        dealBtn = (TextView)findViewById(R.id.content_btn);

        opensfbusiness_text1 = (EditText) findViewById(R.id.opensfbusiness_text1);
        adress_tv = (EditText) findViewById(R.id.adress_tv);
        openhotel_text4 = (EditText) findViewById(R.id.openhotel_text4);
        text_opentitle2 = (TextView) findViewById(R.id.text_opentitle2);
        openhotel_text2 = (TextView) findViewById(R.id.openhotel_text2);


        rl_area = (RelativeLayout) findViewById(R.id.rl_area);
        search_area_add_btn = (TextView) findViewById(R.id.search_area_add_btn);
        openhotel_text41 = (EditText) findViewById(R.id.openhotel_text41);
        cook_house_cover = (TextView) findViewById(R.id.cook_house_cover);
        openhotel_text5 = (TextView) findViewById(R.id.openhotel_text5);
        et_description = (EditText) findViewById(R.id.et_description);

        // The id is sent as a decimal string, e.g. 1024 becomes "1024". It is the last step of
        // onCreate so add_goodsname and goods_baseinfo are already bound when the callback uses
        // them.
        getGiftBusinessGoods(String.valueOf(goodsid));

    }

    @Override
    public void onClick(View v) {


    }

    /**
     * Builds a fresh ShopFloorContract for each call; the result comes back through the
     * BaseCallBack passed in, not as a return value.
     */
    private void getGiftBusinessGoods(String goodsid) {
        ShopFloorContract loginContract = new ShopFloorContract();
        loginContract.getGiftBusinessGoods(goodsid,
                new BaseCallBack<BaseResponse<GiftBusinessGoodsInfo>>() {
                    @Override
                    public void onSuccess(BaseResponse<GiftBusinessGoodsInfo> baseResponse) {
                        // Lets the base callback do its shared handling before this screen looks
                        // at the reply.
                        super.onSuccess(baseResponse);
                        // Only status code 0 counts as success; any other code leaves the form
                        // unchanged.
                        if (baseResponse.getStatusCode() == 0) {
                            giftgoodsinfo = baseResponse.getData();
                            // Writes the shop name to standard output as a debug trace.
                            System.out.println("------giftgoodsinfo-------" + giftgoodsinfo.getShopName());
                            // Pre-fills the editable name so the user starts from the stored
                            // title.
                            add_goodsname.setText(giftgoodsinfo.getGoodsTitle().toString());
                            goods_baseinfo.setText(giftgoodsinfo.getBasicDescribe().toString());
                        }
                    }
                });
    }

    private void getGiftBusiness(long merchantId) {
        ShopFloorContract loginContract = new ShopFloorContract();
        loginContract.getGiftMerchant(merchantId,
                new BaseCallBack<BaseResponse<GiftBusinessInfo>>() {
                    @Override
                    public void onSuccess(BaseResponse<GiftBusinessInfo> baseResponse) {
                        super.onSuccess(baseResponse);
                        if (baseResponse.getStatusCode() == 0) {
                            giftinfoBean = baseResponse.getData();
                            System.out.println("------giftinfoBean-------" + giftinfoBean.getShopName());
                            GiftBusinessInfo data = baseResponse.getData();

                        }
                    }
                });
    }
}
