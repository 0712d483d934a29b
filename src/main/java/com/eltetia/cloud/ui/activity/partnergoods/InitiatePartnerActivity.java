/*
 * Collects the fields of a new partner-buy listing and submits it to the server. The description,
 * picture and video editors report back through onActivityResult. The category picker answers by a
 * broadcast handled in onReceived. The origin comes from an area popup and the deadline from a
 * time picker. Commit first uploads the first chosen picture; only the upload's success callback
 * stores imageUrl and calls addPartnerBuy, which validates the form, builds a JSON body and posts
 * it through PartnerBuyPresenter, closing the screen on status code 0.
 */
package com.eltetia.cloud.ui.activity.partnergoods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.DoctorCardActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.ChooceGoodsTypeActivity;
import com.eltetia.cloud.ui.presenter.PartnerBuyPresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 合伙购发起
 */
public class InitiatePartnerActivity extends BaseActivity implements View.OnClickListener {

    TextView userName, proType, partTime, goodsDecr;
    /**
     * The receiver is registered in onCreate for the goods-type action and unregistered in
     * onDestroy; it delivers the category choice to onReceived.
     */
    SupportActivity.BaseBroadCase broadCase;
    private String usedSort;
    private long usedSortId;
    /**
     * -1 means no category has been chosen, and addPartnerBuy refuses to submit until onReceived
     * overwrites it. The lower levels start at 0 and are sent as they stand.
     */
    private int levelOne = -1;
    private int levelTwo,levelThree,levelFour,levelFive;
    TimePickerView pvTime;
    EditText goodWeight,partNum, partPrice,partRealPrice,partRemark,goodsName;
    TextView  goodsCover,goodsVideo,goodsType,goodFrom;
    /**
     * -1 marks an origin that has not been chosen or was cleared by the popup's cancel button;
     * addPartnerBuy requires province and city but not district.
     */
    private int province = -1;
    private int city = -1;
    private int district= -1;
    /**
     * Local paths of the chosen pictures. The list PictureAddActivity returns replaces it, and it
     * is passed back to that activity when the cover is edited again.
     */
    private ArrayList<String> loadimgList = new ArrayList<>();
    /**
     * Remote name of the uploaded cover; it stays null until an upload succeeds and is overwritten
     * on every commit.
     */
    String imageUrl;
    private String videoUrl,videoCoverUrl;
    private String goodsDescribe;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initiategoods);
        broadCase = this.registerBroadcas(new String[]{"licheng.broadcast.action.goodstype"});
        initView();
    }

    private void initView() {

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView TitleTextView = (TextView) findViewById(R.id.hometitle_name);
        TitleTextView.setText("发起合伙购");

        TextView commitButton = (TextView) findViewById(R.id.partnercommit_btn);
        commitButton.setBackground(new CommonShapeDrawable.Builder()
                .setBackgroundColor(Color.parseColor("#f7a880"))
                .setRadius(DisplayUtils.dp2px(this,5))
                .create());
        commitButton.setOnClickListener(this);
        userName = (TextView) findViewById(R.id.user_name);
        userName.setText(SharedPreferencesControl.getInstance().getmainhomeBean().getName());
        proType = (TextView) findViewById(R.id.pro_type);
        proType.setText(SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber()+"");
        goodsName = (EditText) findViewById(R.id.goods_name);
        goodsDecr = (TextView) findViewById(R.id.goods_desc);
        goodsDecr.setOnClickListener(this);
        goodsCover = (TextView) findViewById(R.id.goods_cover);
        goodsCover.setOnClickListener(this);
        goodsVideo = (TextView) findViewById(R.id.goods_video);
        goodsVideo.setOnClickListener(this);
        goodsType = (TextView) findViewById(R.id.goods_type);
        goodsType.setOnClickListener(this);
        goodWeight = (EditText) findViewById(R.id.goods_weight);
        goodWeight.setOnClickListener(this);
        goodFrom = (TextView) findViewById(R.id.goods_from);
        goodFrom.setOnClickListener(this);
        partNum = (EditText) findViewById(R.id.part_num);
        partTime = (TextView) findViewById(R.id.part_time);
        partTime.setOnClickListener(this);
        partPrice = (EditText) findViewById(R.id.part_price);
        partRealPrice = (EditText) findViewById(R.id.part_real_price);
        partRemark = (EditText) findViewById(R.id.part_reamrk);


    }

    /**
     * Builds a new picker on every tap, starting at the current moment. The chosen value goes into
     * partTime as yyyy-MM-dd HH:mm:ss text, and addPartnerBuy sends that text unchanged as
     * limitTime.
     */
    private void initTimeDialog() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 1, 1);
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String formwardDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                partTime.setText(formwardDate);
            }
        })
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(16)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText("选择时间")
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setDate(selectedDate)
                .setRangDate(startDate, endDate) // 起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

    /*
     *  发起合伙购
     */
    public void addPartnerBuy() {
        // Checks run in form order and stop at the first gap with a toast, so each press reports
        // only one missing field. imageUrl is set by upLoadImage's success callback just before
        // this method runs.
        if(imageUrl==null) {
            ToastUtil.showToast("请选择商品图片");
            return;
        }
        if(goodsName.getText().length()==0) {
            ToastUtil.showToast("");
            return;
        }
        if(levelOne==-1) {
            ToastUtil.showToast("请选择商品类目");
            return;
        }
        // District is not checked and is sent as it stands.
        if(province==-1||city==-1) {
            ToastUtil.showToast("请选择产地");
            return;
        }
        if(partPrice.getText().length()==0) {
            ToastUtil.showToast("请输入市场价");
            return;
        }
        if(partRealPrice.getText().length()==0) {
            ToastUtil.showToast("请输入合伙购价格");
            return;
        }
        if(partNum.getText().length()==0) {
            ToastUtil.showToast("请填写人数要求");
            return;
        }

        if(partTime.getText().length()==0) {
            ToastUtil.showToast("请选择合伙购时间");
            return;
        }
        // price, partnerPrice and limitNumber go out as the raw typed strings. videoUrl and
        // videoCoverUrl are null when no video was set, and JSONObject.put with a null value
        // leaves that key out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("videoUrl",videoUrl);
            jsonObject.put("videoCoverUrl",videoCoverUrl);
            jsonObject.put("imgUrl",imageUrl);
            jsonObject.put("goodsTitle",goodsName.getText().toString());
            jsonObject.put("usedSort",usedSort);
            jsonObject.put("usedSortId",usedSortId);
            jsonObject.put("levelOne",levelOne);
            jsonObject.put("levelTwo",levelTwo);
            jsonObject.put("levelThree",levelThree);
            jsonObject.put("levelFour",levelFour);
            jsonObject.put("levelFive",levelFive);
            jsonObject.put("specs",goodWeight.getText().toString());
            jsonObject.put("price",partPrice.getText().toString());
            jsonObject.put("partnerPrice",partRealPrice.getText().toString());
            jsonObject.put("details",goodsDecr.getText().toString());
            jsonObject.put("limitNumber",partNum.getText().toString());
            jsonObject.put("remarks",partRemark.getText().toString());
            jsonObject.put("province",province);
            jsonObject.put("city",city);
            jsonObject.put("district",district);
            jsonObject.put("limitTime",partTime.getText().toString());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        new PartnerBuyPresenter().addPartnerBuy(jsonObject,new BaseCallBack<BaseResponse<OrderBackBean>>(){
            @Override
            public void
            onSuccess(BaseResponse<OrderBackBean> model) {
                super.onSuccess(model);
                // Only status code 0 counts as success: the joinPartnerBuy broadcast lets other
                // screens react and the form closes. Any other code leaves the form open with its
                // data intact.
                if(model.getStatusCode()==0) {
                    sendBroadcast(new Intent("joinPartnerBuy"));
                    finish();
                }
            }

        });



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_video:
                Intent videointent=new Intent(this,DoctorCardActivity.class);
                videointent.putExtra("title_name","商品视频");
                videointent.putExtra("img_hourly",videoCoverUrl);
                videointent.putExtra("urlHead","partnership");
                // Request code 50. onActivityResult accepts the reply only with result code 202
                // and reads the video and cover URLs from it.
                startActivityForResult(videointent,50);
                break;
            case R.id.goods_cover:{
                Intent intent = new Intent(InitiatePartnerActivity.this, PictureAddActivity.class);
                intent.putStringArrayListExtra("loadimgList", loadimgList);
                intent.putExtra("picturetype", 1);
                intent.putExtra("picturetitle", "商品图片");
                // Request code 40 is answered by result code 100 with an imgurl list.
                startActivityForResult(intent, 40);

            }

            break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.part_time:
                initTimeDialog();
                break;
            case R.id.goods_from:
                AddressPopu();
                break;
            case R.id.goods_type: {
                Intent goodsTypeIntet = new Intent(this, ChooceGoodsTypeActivity.class);
                // Started without a result request; the chosen category comes back through the
                // goods-type broadcast instead.
                startActivity(goodsTypeIntet);
            }
            break;
            //备注
            case R.id.goods_desc:
                Intent intent=new Intent(this,GoodsAddContentActivity.class);
                intent.putExtra("name", "备注信息");
                intent.putExtra("basicDescribe", goodsDescribe);
                // Request code 30 pairs with the result code 2 that GoodsAddContentActivity sets
                // on save. The current description is passed so editing resumes from it.
                startActivityForResult(intent,30);
                break;
            case R.id.partnercommit_btn:
                // Commit starts with the upload; the form is validated and submitted only from the
                // upload's success callback.
                upLoadImage();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GoodsAddContentActivity's back button finishes without a result, so data is null and no
        // field changes.
        if (data == null) {
            return;
        }
        if(requestCode==30 && resultCode==2){
            String info=data.getStringExtra("basicDescribe");
            goodsDescribe=info;
            goodsDecr.setText(info);
        }
        if (requestCode == 40 && resultCode == 100) {
            ArrayList<String> imgurl = data.getStringArrayListExtra("imgurl");
            loadimgList = imgurl;
            // The label switches to the set state only for a non-empty list, but loadimgList is
            // replaced even by a null or empty list, which upLoadImage then rejects.
            if(loadimgList!=null && loadimgList.size()>0) {
                goodsCover.setText("已设置");
            }

        }
        if(requestCode==50 && resultCode == 202) {
            videoUrl = data.getStringExtra("image_url");
            videoCoverUrl = data.getStringExtra("videoimage_url");
            goodsVideo.setText("已设置");

        }
    }


    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        // The category path arrives joined by >> and is shown with slashes, while usedSort keeps
        // the raw form for the request. Each level keeps its current value when its extra is
        // absent, so a broadcast without levelOne leaves -1 and blocks submission.
        String goodstype = intent.getStringExtra("goodstype").replace(">>", "/");
        goodsType.setText(goodstype);
        usedSortId = intent.getLongExtra("goodsid", usedSortId);
        usedSort=intent.getStringExtra("goodstype");
        levelOne = intent.getIntExtra("levelOne", levelOne);
        levelTwo = intent.getIntExtra("levelTwo", levelTwo);
        levelThree = intent.getIntExtra("levelThree", levelThree);
        levelFour = intent.getIntExtra("levelFour",levelFour);
        levelFive = intent.getIntExtra("levelFive", levelFive);


    }


    private void AddressPopu() {
        final AreaSelectCommon area=new AreaSelectCommon(this,getWindowManager());
        area.initAddressPopu();
        area.setUpViews("请选择产地");
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup's getters return numeric codes. The label shows the formatted address
                // only when province is at least 1 and city is not 0; otherwise the placeholder
                // stays. Province and city are stored in every case.
                area.setPopuDismiss(area.popupAddress);
                province=area.getPro();
                city=area.getCity();
                district=area.getdistrict();
                String address=area.getStrAddres();
                String formAd = "请选择";
                if(province>1){
                    if(city!=0) {
                        formAd = Common.formatCityString(address);
                    }
                }else if(province==1){
                    if (city!=0){
                        formAd = Common.formatCityString(address);
                    }
                }
                goodFrom.setText(formAd);
            }
        });
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area.setPopuDismiss(area.popupAddress);
                // Cancelling resets all three codes to -1, so addPartnerBuy asks for the origin
                // again.
                province=-1;
                city=-1;
                district=-1;
                goodFrom.setText("请选择");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(broadCase);
    }
    /*
     *  上传图片到七牛云
     */
    public void upLoadImage() {
        // Only the first picture in the list is uploaded, under the image/ehome prefix with a .jpg
        // extension.
        if (loadimgList == null || loadimgList.isEmpty()) {
            ToastUtil.showToast("请选择商品图片");
            return;
        }
        FileHttpHelper.getInstance().upLoadFile(loadimgList.get(0), "image/ehome", ".jpg", new QiniuInterface() {
            @Override
            public void progress(String key, double percent) {


            }

            @Override
            public void onSuccess(final String fileName) {
                imageUrl = fileName;
                addPartnerBuy();
            }

            @Override
            public void onFail() {
                // On failure only a console line is printed: no toast appears and addPartnerBuy is
                // not called, so the form stays as it was.
                System.out.println("----七牛上传失败-----");
            }
        });
    }
}
