/*
 * Lets the user pick licence photos, uploads the new ones, then saves the resulting
 * comma-separated key list to either a hotel or a pharmacy record. Picking goes through
 * PictureAddActivity via startActivityForResult, and onActivityResult stores the returned list in
 * loadimgList and previews its first image. On confirm, the pharmacyimg extra chooses between
 * uploadpharmacyImg and uploadImg. Both build licence, upload files that are not yet stored, and
 * count finished entries in imgindex. When the count reaches the list size, the matching edit
 * method sends id, userId and licence, and on status 0 it opens the manage screen and finishes.
 * isPublishing blocks repeated submits until a failure clears it.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.homestep.pharmacy.PharmacyManageActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.ui.presenter.contract.PharmacyContract;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadCardPictureActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_cover; // 真实的ImageView控件
    private ImageButton ib_add_cover;
    private TextView hometitle_fanhui,btn_uploadcomfirm;
    private TextView tv_notice_tip;
    private ProgressBar pb_notice;
    private LinearLayout ProgressBar_ll;
    /**
     * Record id sent as "id" in both update requests.
     */
    private long hotelid;//酒店id
    /**
     * Current selection of image keys or local paths. It is passed back to the picker so it can
     * show what is already chosen, and it is what a confirm submits.
     */
    private ArrayList<String> loadimgList = new ArrayList<>();
    private ArrayList<String> finishaddlist = new ArrayList<>();
    private ArrayList<String> delelist = new ArrayList<>();
    private ArrayList<String> imgList = new ArrayList<>();

    private static final int ADD_uploadcard =100;

    /**
     * Set when a submit starts. It is cleared only on an upload failure or a non-zero response
     * status; on success the activity finishes instead.
     */
    private boolean isPublishing = false;
    /**
     * 1 selects the pharmacy path and the storage prefix image/drugs; any other value, including
     * the default 0, selects the hotel path with image/hotel.
     */
    private int pharmacyimg;//0,1

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadcardimg);

        pharmacyimg = getIntent().getIntExtra("pharmacyimg",0);

        // The field still holds its initial 0 at this point, so a missing extra yields id 0.
        hotelid =  getIntent().getLongExtra("hotelid",hotelid);
        hometitle_fanhui = (TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView hometitle_name  = (TextView)findViewById(R.id.hometitle_name);
        hometitle_name.setText("上传证照");

        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        iv_cover.setOnClickListener(this);
        ib_add_cover = (ImageButton) findViewById(R.id.ib_add_cover);
        ib_add_cover.setOnClickListener(this);

        btn_uploadcomfirm = (TextView) findViewById(R.id.btn_uploadcomfirm);
        btn_uploadcomfirm.setOnClickListener(this);

        ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);
        tv_notice_tip = (TextView) findViewById(R.id.tv_notice_tip);
        pb_notice = (ProgressBar) findViewById(R.id.pb_notice);
    }

    /*
     * 修改酒店信息
     * */
    private void edithotelhome(){
        // Reads licence as built by uploadImg, so it must only run after that loop has filled it.
        // A JSONException is only logged, and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", hotelid);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("licence", licence);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------上传证件-----" + jsonObject);

        HotelHomeContract hotelHomeHomeContract = new HotelHomeContract();
        hotelHomeHomeContract.updateHotelhome(jsonObject,new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Status 0 counts as success. Any other status clears isPublishing to allow a
                // retry but leaves the progress panel visible.
                if(model.getStatusCode()==0){
                    ToastUtil.showToast2("上传成功");
                    ProgressBar_ll.setVisibility(View.GONE);
                    Intent intent = new Intent(UploadCardPictureActivity.this, HomeHotelManageActivity.class);
                    UploadCardPictureActivity.this.startActivity(intent);
                    finish();
                } else {
                    isPublishing = false;
                }
            }
        });
    }

    /*
     * 修改药房信息
     * */
    private void editpharmacy(){
        // Same request body as edithotelhome, but it goes through PharmacyContract.updatePharmacy,
        // and success opens PharmacyManageActivity.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", hotelid);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("licence", licence);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------上传证件-----" + jsonObject);

        PharmacyContract pharmacyContract = new PharmacyContract();
        pharmacyContract.updatePharmacy(jsonObject,new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    ToastUtil.showToast2("上传成功");
                    ProgressBar_ll.setVisibility(View.GONE);
                    Intent intent = new Intent(UploadCardPictureActivity.this, PharmacyManageActivity.class);
                    UploadCardPictureActivity.this.startActivity(intent);
                    finish();
                } else {
                    isPublishing = false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the preview and the add button open the picker with the current list, type 1
            // and a title. The result returns under ADD_uploadcard.
            case R.id.iv_cover: // 点击封面图片
            case R.id.ib_add_cover:
                Intent intent = new Intent(this, PictureAddActivity.class);
                intent.putStringArrayListExtra("loadimgList",loadimgList);//显示已展示图片
                intent.putExtra("picturetype",1);
                intent.putExtra("picturetitle","上传证照");
                startActivityForResult(intent,ADD_uploadcard);

                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_uploadcomfirm:
                // Taps during a running submit are ignored, so a second batch of uploads cannot
                // start alongside the first.
                if (isPublishing) {
                    break;
                }
                if (loadimgList.size()  > 0 && loadimgList!=null) {
                    isPublishing = true;
                    if(pharmacyimg == 1) {
                        uploadpharmacyImg(loadimgList);
                    }else{
                        uploadImg(loadimgList);
                    }
                } else{
                    ToastUtil.showToast2("证件照不能为空");

                }

                break;
            default:
                break;
        }
    }

    /**
     * imgindex counts finished entries across the loop and the asynchronous upload callbacks.
     * licence is the comma-joined list of keys in list order.
     */
    int imgindex;
    private String licence;
    /**
     * Paths containing image/hotel are keys already in storage and count as done at once. Other
     * paths are local files: each gets a new key, "image/hotel" plus a generated .jpg name, and is
     * uploaded. For example, [image/hotelA.jpg, /sdcard/b.jpg] gives licence
     * "image/hotelA.jpg,image/hotel<new>.jpg"; imgindex reaches 1 in the loop and 2 in onSuccess,
     * which then calls edithotelhome.
     */
    private void uploadImg(ArrayList<String> addlist) {
        ProgressBar_ll.setVisibility(View.VISIBLE);
        licence = "";
        // 每次提交重新计数
        imgindex = 0;
        if (addlist == null || addlist.size() == 0) {
            return;
        }
       for (int i = 0; i < addlist.size(); i++) {
            String path = addlist.get(i);
            if (path.contains("image/hotel")) {//已存在的图片
                if (i == 0) {
                    licence =  path;
                } else {
                    licence = licence + "," + path;
                }
                imgindex++;
                // If every entry was already stored, the last loop pass reaches the list size and
                // sends the update without any upload.
                if (imgindex == addlist.size()) {
                    edithotelhome();
                }
            } else {//新添加的图片
                String hotelPath = "image/hotel" + FileHttpHelper.getInstance().getFileName(".jpg");
                if (i == 0) {
                    licence = hotelPath;
                } else {
                    licence = licence + "," + hotelPath;
                }
                // licence already holds this file's key before the upload starts, so the string is
                // complete by the time the last callback arrives.
                FileHttpHelper.getInstance().upLoadFile(path, hotelPath, new QiniuInterface() {
                    @Override
                    public void progress(String key, double percent) {

                    }

                    @Override
                    public void onFail() {
                        // A failed file clears isPublishing and hides the progress panel so the
                        // user can submit again. Because imgindex only advances on success, it
                        // never reaches the size for this batch and no update is sent.
                        isPublishing = false;
                        ProgressBar_ll.setVisibility(View.GONE);
                        ToastUtil.showToast2("上传失败");

                    }

                    @Override
                    public void onSuccess(String fileName) {
                        // Only the count matters here, since licence already contains each key.
                        imgindex++;
                        if (imgindex == addlist.size()) {
                            edithotelhome();

                        }
                    }
                });

            }
      }
    }

    /**
     * Mirrors uploadImg but uses the image/drugs prefix to recognise stored keys and to name new
     * uploads, and finishes with editpharmacy.
     */
    private void uploadpharmacyImg(ArrayList<String> addlist) {
        ProgressBar_ll.setVisibility(View.VISIBLE);
        licence = "";
        // 每次提交重新计数
        imgindex = 0;
        if (addlist == null || addlist.size() == 0) {
            return;
        }
        for (int i = 0; i < addlist.size(); i++) {
            String path = addlist.get(i);
            if (path.contains("image/drugs")) {//已存在的图片
                if (i == 0) {
                    licence =  path;
                } else {
                    licence = licence + "," + path;
                }
                imgindex++;
                if (imgindex == addlist.size()) {
                    editpharmacy();
                }
            } else {//新添加的图片
                String hotelPath = "image/drugs" + FileHttpHelper.getInstance().getFileName(".jpg");
                if (i == 0) {
                    licence = hotelPath;
                } else {
                    licence = licence + "," + hotelPath;
                }
                FileHttpHelper.getInstance().upLoadFile(path, hotelPath, new QiniuInterface() {
                    @Override
                    public void progress(String key, double percent) {

                    }

                    @Override
                    public void onFail() {
                        isPublishing = false;
                        ProgressBar_ll.setVisibility(View.GONE);
                        ToastUtil.showToast2("上传失败");

                    }

                    @Override
                    public void onSuccess(String fileName) {
                        imgindex++;
                        if (imgindex == addlist.size()) {
                            editpharmacy();

                        }
                    }
                });

            }
        }
    }

    /**
     * activity返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 判断是哪个Activity返回
        switch (requestCode) {
            case ADD_uploadcard:
                // Only the picker's IMGADD_BACK result is handled; any other result code keeps the
                // current selection.
                if (resultCode == PictureAddActivity.IMGADD_BACK) {
                    finishaddlist = data.getStringArrayListExtra("finishaddlist");
                    imgList = data.getStringArrayListExtra("imgurl");
                    delelist = data.getStringArrayListExtra("deleurl");
                    System.out.println("-------图片完后返回----" + finishaddlist.size() + imgList.size() + delelist.size());
                    // loadimgList now refers to the same list object as imgList, so the next
                    // submit uses exactly the list the picker returned.
                    loadimgList = imgList;
                    //加载图片
                    if (imgList.get(0).startsWith("image/")) {
                        Glide.with(this).load( FileHttpHelper.qiniuHostUrl+ imgList.get(0)).into(iv_cover);
                    } else {
                        Glide.with(this).load(imgList.get(0)).into(iv_cover);
                    }
                    // Once a selection exists, the add button switches to a different image.
                    ib_add_cover.setImageResource(R.mipmap.ytct_image_393);
                }

                break;
        }
    }

}
