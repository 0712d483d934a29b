/*
 * Collects a shop's product details (name, stock, price, unit, description and images), checks
 * them, uploads any local images, and then sends either a create or an update request. A non-zero
 * goodsId from the launching intent selects edit mode: the title changes, and getgoodsinfo fills
 * the form and loadimgList from the server. Images are chosen in PictureAddActivity, which returns
 * the new list to onActivityResult. On confirm, onClick validates the fields, and uploadImg builds
 * the comma-joined picture string. Only when every image is ready does it call addbusinessgoods or
 * editbusinessgoods; each of those closes the screen on status code 0.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.SFBusinessGoodsBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSFBusinessGoodsActivity extends BaseActivity implements View.OnClickListener{
    private TextView hometitle_fanhui;
    private TextView hometitle_name;

    private LinearLayout ProgressBar_ll;
    private TextView tv_notice_tip;
    private ProgressBar pb_notice;

    private TextView tv_textlimit;// 输入限制
    private CharSequence temp;//输入的字符
    private int content_length;

    /**
     * Current product images in display order. Each entry is either a server key that contains the
     * upload folder path or a local file path. The list goes to the picker on open, becomes the
     * picker's result on return and is the input to uploadImg.
     */
    private ArrayList<String> loadimgList = new ArrayList<>();
    /**
     * Lists filled from the picker's result extras; of these, only imgList feeds loadimgList.
     */
    private ArrayList<String> finishaddlist = new ArrayList<>();//结束后返回的
    private ArrayList<String> delelist = new ArrayList<>();
    private ArrayList<String> imgList = new ArrayList<>();
    private static final int ADD_GOODSPICTURE = 1000;

    private EditText ed_goodsname;
    private TextView text_goodsinfo;
    private EditText ed_goodsstock;
    private EditText ed_goodsprice;
    private EditText ed_goodscompany;
    private EditText ed_goodscontent;
    private TextView btn_goodcomfire;

    private ImageButton ib_add_cover;
    private ImageView iv_cover;

    /**
     * -1 marks a stock that was never entered; the confirm check rejects it.
     */
    private int stock = -1;

    private String name;
    private double cost;
    private String describes;
    private String picture;
    private String company;

    private long businessId;
    /**
     * 0 means add mode, and any other value is the id of the product being edited.
     */
    private long goodsId;  //有值时编辑

    /**
     * Count of images that are ready (already on the server or finished uploading) during the
     * current uploadImg run; submission happens when it equals the list size.
     */
    int imgindex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbusinessgoods);
        // The fallback is the field's own current value, which is 0 on a fresh activity.
        businessId = getIntent().getLongExtra("businessId",businessId);
        goodsId = getIntent().getLongExtra("goodsId",0);

        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        //标题
        hometitle_name =  (TextView) findViewById(R.id.hometitle_name);
        // goodsId was read above, so the title reflects add or edit mode before any data loads.
        if (goodsId == 0){
            hometitle_name.setText("新增商品");
        }else {
            hometitle_name.setText("修改商品");
        }

        iv_cover = findViewById(R.id.iv_cover);
        iv_cover.setOnClickListener(this);

        ib_add_cover = findViewById(R.id.ib_add_cover);
        ib_add_cover.setOnClickListener(this);

        ed_goodsname = findViewById(R.id.ed_goodsname);  //商品名称
        ed_goodsstock = findViewById(R.id.ed_goodsstock);  //商品库存
        ed_goodsprice = findViewById(R.id.ed_goodsprice); //商品价格
        ed_goodscompany = findViewById(R.id.ed_goodscompany); //商品单位
        text_goodsinfo = findViewById(R.id.text_goodsinfo); //商品价格提示
        ed_goodscontent = findViewById(R.id.ed_goodscontent);  //商品描述
        tv_textlimit = findViewById(R.id.tv_textlimit);

        // Shows how many of the 140 description characters remain after each edit.
        ed_goodscontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_textlimit.setVisibility(View.VISIBLE);
                content_length = 140 - temp.length();
                tv_textlimit.setText("还可以输入" + content_length + "字");
            }
        });

        btn_goodcomfire = findViewById(R.id.btn_goodcomfire);  //发布
        btn_goodcomfire.setOnClickListener(this);

        ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);
        tv_notice_tip = (TextView)findViewById(R.id.tv_notice_tip);
        pb_notice = (ProgressBar) findViewById(R.id.pb_notice);

        // Rebuilds the price label as price + "元/" + unit whenever the unit text changes; editing
        // only the price does not refresh it.
        ed_goodscompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                text_goodsinfo.setText(ed_goodsprice.getText().toString() + "元/" + ed_goodscompany.getText().toString());
            }
        });

        // In edit mode the form is filled asynchronously. Until the response arrives, loadimgList
        // stays empty, so confirming early fails the image check.
        if (goodsId != 0){
            getgoodsinfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            // Both the cover image and the add button open the picker, which receives the current
            // list so it can show and edit the images already chosen.
            case R.id.iv_cover:  //商品图片
            case R.id.ib_add_cover:  //商品图片
                Intent intent_add = new Intent(this,PictureAddActivity.class);
                intent_add.putStringArrayListExtra("loadimgList", loadimgList);
                intent_add.putExtra("picturetype",1);
                intent_add.putExtra("picturetitle","商品图片");
                startActivityForResult(intent_add,ADD_GOODSPICTURE);
                break;
            // Checks run in order and only the first failing one shows a toast. For example, empty
            // name and empty stock gives only "商品名称不能为空". Only when every check passes does
            // uploadImg start the network work.
            case R.id.btn_goodcomfire:  //确定
                name = ed_goodsname.getText().toString();
                // An empty field becomes -1, and the stock check below rejects that value.
                // Integer.parseInt throws NumberFormatException on text that is not an integer.
                // Text that is not a number is reported and nothing is sent.
                try {
                    stock = TextUtils.isEmpty(ed_goodsstock.getText()) ? -1 : Integer.parseInt(ed_goodsstock.getText().toString());
                    // An empty price keeps the previous cost, but the empty-price check below
                    // still blocks submission in that case.
                    cost = TextUtils.isEmpty(ed_goodsprice.getText()) ? cost : Double.valueOf(ed_goodsprice.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtil.showToast2("请输入正确的数字");
                    break;
                }
                describes = ed_goodscontent.getText().toString();
                company = ed_goodscompany.getText().toString();
                if (TextUtils.isEmpty(name)){
                    ToastUtil.showToast2("商品名称不能为空");
                }else if (name.length() > 30){
                    ToastUtil.showToast2("商品名称最多30字");
                }else if (stock==-1){
                    ToastUtil.showToast2("请输入商品库存");
                }else if (TextUtils.isEmpty(ed_goodsprice.getText().toString())){
                    ToastUtil.showToast2("商品价格不能为空");
                }else if (TextUtils.isEmpty(company)){
                    ToastUtil.showToast2("商品单位不能为空");
                }else if (TextUtils.isEmpty(describes)){
                    ToastUtil.showToast2("商品描述不能为空");
                }else if ((loadimgList.size() <= 0 || loadimgList == null)){
                    ToastUtil.showToast2("图片不能为空");
                }else {
                    uploadImg(loadimgList);
                }
                break;
        }
    }

    //新增商家商品
    private void addbusinessgoods(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("businessId",businessId);
            jsonObject.put("userId",SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("cost",cost);
            jsonObject.put("name",name);
            jsonObject.put("describes",describes);
            jsonObject.put("picture",picture);
            jsonObject.put("stock",stock);
            jsonObject.put("company",company);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------新增商家商品------"+jsonObject);
        new ShopFloorContract().addsfbusCommodity(jsonObject, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    ToastUtil.showToast2("发布成功");
                    ProgressBar_ll.setVisibility(View.GONE);
                    finish();
                }
            }
        });
    }

    //修改商家商品
    private void editbusinessgoods(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",goodsId);
            jsonObject.put("businessId",businessId);
            jsonObject.put("userId",SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("cost",cost);
            jsonObject.put("name",name);
            jsonObject.put("describes",describes);
            jsonObject.put("picture",picture);
            jsonObject.put("stock",stock);
            jsonObject.put("company",company);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------修改商家商品------"+jsonObject);
        new ShopFloorContract().updatCommodity(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    ToastUtil.showToast2("修改成功");
                    ProgressBar_ll.setVisibility(View.GONE);
                    finish();
                }
            }
        });
    }

    //商家商品详情
    private void getgoodsinfo(){
        new ShopFloorContract().getBusiCommodity(goodsId, new BaseCallBack<BaseResponse<SFBusinessGoodsBean.SFBusinessGoods>>() {
            @Override
            public void onSuccess(BaseResponse<SFBusinessGoodsBean.SFBusinessGoods> model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    loadimgList = AtUtils.getStringToList(model.getData().getPicture());
                    Glide.with(AddSFBusinessGoodsActivity.this).load(FileHttpHelper.qiniuHostUrl + loadimgList.get(0)).into(iv_cover);
                    ed_goodsname.setText(model.getData().getName());
                    ed_goodsprice.setText(String.valueOf(model.getData().getCost()));
                    ed_goodsstock.setText(String.valueOf(model.getData().getStock()));
                    ed_goodscontent.setText(model.getData().getDescribes());
                    if ((model.getData().getDescribes() != null) && (model.getData().getDescribes().length() > 0)){
                        // The counter is also set here so an existing description shows its
                        // remaining allowance, e.g. 40 characters gives "还可以输入100字".
                        tv_textlimit.setText("还可以输入" + (140 - model.getData().getDescribes().length()) + "字");
                    }

                    ed_goodscompany.setText(model.getData().getCompany()); //商品单位
                    // Builds the price label from the loaded cost rather than the price field's
                    // text.
                    text_goodsinfo.setText(model.getData().getCost()+ "元/" + ed_goodscompany.getText().toString());
                }
            }
        });
    }

    /**
     * Builds picture in list order and submits once every image is on the server. Entries
     * containing the upload folder path are reused as they are and counted at once. Other entries
     * get a new key under that folder, which is added to picture before the upload starts, and are
     * counted in the upload's success callback. Example with three entries, two existing and one
     * local: the loop counts 2, and the upload's success brings imgindex to 3, which triggers add
     * or edit. Because each key is added before its upload, picture is complete whenever the count
     * reaches the size.
     */
    private void uploadImg(final ArrayList<String> addlist){
        // The progress panel stays visible until a request succeeds or an upload fails.
        ProgressBar_ll.setVisibility(View.VISIBLE);
        picture = "";
        imgindex = 0;
        // With an empty list nothing is submitted and the panel stays visible; onClick already
        // rejects an empty list.
        if (addlist == null || addlist.size() == 0){
            return;
        }
        for (int i = 0; i < addlist.size(); i++) {
            // 已上传的图片直接使用原路径，其余先上传
            if (addlist.get(i).contains("image/doorwayBusiness")){
                if (i == 0){
                    picture = addlist.get(i);
                }else {
                    picture = picture + "," + addlist.get(i);
                }
                imgindex++;
                // If every image is already on the server, the submission happens here, inside the
                // loop, on the last entry.
                if (imgindex == addlist.size()){
                    if (goodsId != 0){
                        editbusinessgoods();
                    }else
                        addbusinessgoods();
                }
            }else {
                final String fileName = "image/doorwayBusiness" + FileHttpHelper.getInstance().getFileName(".jpg");
                if (i == 0){
                    picture = fileName;
                }else {
                    picture = picture + "," + fileName;
                }
                FileHttpHelper.getInstance().upLoadFile(addlist.get(i), fileName, new QiniuInterface() {
                    @Override
                    public void onSuccess(String fileName) {
                        imgindex++;
                        if (imgindex == addlist.size()){
                            if (goodsId != 0){
                                editbusinessgoods();
                            }else
                                addbusinessgoods();
                        }
                    }

                    @Override
                    public void onFail() {
                        ProgressBar_ll.setVisibility(View.GONE);
                        ToastUtil.showToast2("图片上传失败");
                    }

                    @Override
                    public void progress(String key, double percent) {

                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == ADD_GOODSPICTURE) && (resultCode == PictureAddActivity.IMGADD_BACK)){
            finishaddlist = data.getStringArrayListExtra("finishaddlist");
            imgList = data.getStringArrayListExtra("imgurl");
            delelist = data.getStringArrayListExtra("deleurl");
            System.out.println("-------图片完后返回----"+finishaddlist.size()+imgList.size()+delelist.size());
            loadimgList = imgList;
            if (imgList.get(0).startsWith("image/")){
                Glide.with(this).load(FileHttpHelper.qiniuHostUrl + imgList.get(0)).into(iv_cover);
            }else {
                Glide.with(this).load(imgList.get(0)).into(iv_cover);
            }
            // Once images exist, the add button shows a different icon.
            ib_add_cover.setImageResource(R.mipmap.ytct_image_393);
        }
    }

}
