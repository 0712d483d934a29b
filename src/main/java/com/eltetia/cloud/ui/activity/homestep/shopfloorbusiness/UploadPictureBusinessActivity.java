/*
 * Collects licence photos for a business and saves them to that business's record. Tapping the
 * cover or the add button opens PictureAddActivity. Its result replaces loadimgList and shows the
 * first image. On confirm, uploadImg keeps entries that are already remote keys, uploads each
 * local file under a newly generated key, and joins every key, in list order, into the
 * comma-separated licence string. Once every image is counted, edithotelhome sends the business
 * id, user id and licence. Status 0 opens SFBusinessManageActivity and closes this screen.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness;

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
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPictureBusinessActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_cover;
    private ImageButton ib_add_cover;
    private TextView btn_uploadcomfirm, tv_notice_tip, hometitle_fanhui;
    private ProgressBar pb_notice;
    private LinearLayout ProgressBar_ll;
    /**
     * Business id from the launching intent; the default passed is the field's own initial value,
     * 0.
     */
    private long sfbusinessid;
    private int pharmacyimg;
    /**
     * Ordered selection: entries containing "image/doorwayBusiness" are keys already on the file
     * host, and any other entry is treated as a local file to upload.
     */
    private ArrayList<String> loadimgList = new ArrayList<>(), finishaddlist = new ArrayList<>();

    private boolean isPublishing = false;
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int ADD_uploadcard = 100;// 上传证照
    private ArrayList<String> delelist = new ArrayList<>();
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Count of images that are either already remote or finished uploading; reaching the list size
     * triggers the update request.
     */
    int imgindex;
    private String licence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadcardimg);
        pharmacyimg = getIntent().getIntExtra("pharmacyimg", 0);
        sfbusinessid = getIntent().getLongExtra("sfbusinessid", sfbusinessid);

        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("隐形商家证照");

        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        iv_cover.setOnClickListener(this);
        ib_add_cover = (ImageButton) findViewById(R.id.ib_add_cover);
        ib_add_cover.setOnClickListener(this);
        btn_uploadcomfirm = (TextView) findViewById(R.id.btn_uploadcomfirm);
        btn_uploadcomfirm.setOnClickListener(this);
        ProgressBar_ll = findViewById(R.id.ProgressBar_ll);
        tv_notice_tip = (TextView) findViewById(R.id.tv_notice_tip);
        pb_notice = (ProgressBar) findViewById(R.id.pb_notice);
    }

    /**
     * Sends id, userId and licence through ShopFloorContract.updatesfbusiness. Only status code 0
     * hides the progress panel and navigates away; any other code changes nothing on screen.
     */
    private void edithotelhome() {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("id", sfbusinessid);
            jObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jObject.put("licence", licence);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------上传证件-----" + jObject);
        ShopFloorContract shopFloorContract = new ShopFloorContract();
        shopFloorContract.updatesfbusiness(jObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);

                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("上传成功");
                    ProgressBar_ll.setVisibility(View.GONE);
                    Intent intent = new Intent(UploadPictureBusinessActivity.this, SFBusinessManageActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.iv_cover:
            case R.id.ib_add_cover:
                // The current selection is passed in so the picker opens with the images already
                // chosen.
                intent = new Intent(this, PictureAddActivity.class);
                intent.putStringArrayListExtra("loadimgList", loadimgList);
                intent.putExtra("picturetype", 1);
                intent.putExtra("picturetitle", "上传证照");

                startActivityForResult(intent, ADD_uploadcard);
                break;
            case R.id.btn_uploadcomfirm:
                isPublishing = true;
                // At least one image is required before any upload starts.
                if (loadimgList.size() > 0 && loadimgList != null) {
                    uploadImg(loadimgList);
                } else {
                    ToastUtil.showToast2("证件照不能为空");
                }
                break;
        }
    }

    /**
     * Builds licence synchronously while looping, so key order always matches list order whenever
     * the uploads finish. E.g. ["image/doorwayBusinessA", "/sdcard/x.jpg"] gives
     * "image/doorwayBusinessA," + the generated key, with imgindex 1 after the loop. It becomes 2
     * when the upload succeeds, and then the update is sent.
     */
    private void uploadImg(final ArrayList<String> addlist) {
        ProgressBar_ll.setVisibility(View.VISIBLE);
        licence = "";
        // count finished images from zero on every attempt
        imgindex = 0;
        // A null or empty list returns without sending anything.
        if (addlist == null || addlist.size() == 0)
            return;
        for (int i = 0; i < addlist.size(); i++) {

            if (addlist.get(i).contains("image/doorwayBusiness")) {

                // The first entry starts the string and each later one is appended after a comma.
                if (i == 0)
                    licence = addlist.get(i);
                else
                    licence = licence + "," + addlist.get(i);
                imgindex++;
                // The check runs inside the loop, so a list made only of remote keys sends the
                // update synchronously on the last entry.
                if (imgindex == addlist.size()) {

                    edithotelhome();
                }
            } else {
                // The key is generated before uploading so it can go into licence straight away.
                final String key = "image/doorwayBusiness" + FileHttpHelper.getInstance().getFileName(".jpg");
                if (i == 0)
                    licence = key;
                else
                    licence = licence + "," + key;

                FileHttpHelper.getInstance().upLoadFile(addlist.get(i), key, new QiniuInterface() {
                    @Override
                    public void onSuccess(final String file) {

                        // Each successful upload counts one image; the callback finishing last
                        // sends the update.
                        imgindex++;
                        if (imgindex == addlist.size()) {
                            edithotelhome();
                        }
                    }

                    @Override
                    public void onFail() {
                        isPublishing = false;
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
        // Only the picker's IMGADD_BACK result is handled; data and its "imgurl" list must be
        // present and non-empty, because get(0) is read.
        if (requestCode == ADD_uploadcard && resultCode == PictureAddActivity.IMGADD_BACK) {
            finishaddlist = data.getStringArrayListExtra("finishaddlist");
            imgList = data.getStringArrayListExtra("imgurl");
            delelist = data.getStringArrayListExtra("deleurl");
            System.out.println("-------图片完后返回----" + finishaddlist.size() + imgList.size() + delelist.size());
            // loadimgList and imgList now refer to the same list returned by the picker.
            loadimgList = imgList;
            // Entries starting with "image/" are remote keys that need the host prefix; any other
            // entry is loaded directly as a local path.
            if (loadimgList.get(0).startsWith("image/")) {
                Glide.with(this).load(FileHttpHelper.qiniuHostUrl + loadimgList.get(0)).into(iv_cover);
            } else {
                Glide.with(this).load(imgList.get(0)).into(iv_cover);
            }
            ib_add_cover.setImageResource(R.mipmap.ytct_image_393);
        }
    }
}
