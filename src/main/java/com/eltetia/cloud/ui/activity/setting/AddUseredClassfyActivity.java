/*
 * Lets the user add a new category (二货分类) or edit an existing one. If the intent carries an "info"
 * category, the screen opens pre-filled and saving sends an update; otherwise saving sends an add.
 * On save, onClick validates the text fields and parses the five level ids into fields. Then, if
 * an image list is present, it goes through uploadImg, which either reuses a stored key or uploads
 * the local file to get one. Finally a JSON request goes through StoreRoomPresenter, and the
 * activity finishes on success. A new image comes back from PictureAddActivity in onActivityResult
 * and replaces the image list that uploadImg later reads.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GoodsCategory;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二货分类添加/修改页面
 */

public class AddUseredClassfyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code used to open PictureAddActivity; onActivityResult only handles results carrying
     * this code.
     */
    private final static int ADD_uploadimg = 100;
    private TextView hometitle_fanhui;
    private TextView text_title;
    private TextView hometitle_qita;
    private LinearLayout ProgressBar_ll;
    private EditText edit_typename;
    private EditText edit_typeid1;
    private EditText edit_typeid2;
    private EditText edit_typeid3;
    private EditText edit_typeid4;
    private EditText edit_typeid5;
    private EditText edit_typefirstname;
    private TextView tv_openthistype;
    private TextView add_img;
    private RelativeLayout img_rela;
    private ImageView img_item;
    private ImageView item_delete;
    /**
     * Set true once validation passes and a save starts; reset to false only when an upload fails.
     */
    private boolean isPublishing = false;
    /**
     * Images for the category: a stored key from info.getLogo(), or whatever the picker returned.
     * When it is non-empty, save goes through uploadImg instead of sending at once.
     */
    private ArrayList<String> loadimgList = new ArrayList<>();
    /**
     * Filled from the picker result together with imgList and delelist; only imgList is used after
     * that.
     */
    private ArrayList<String> finishaddlist = new ArrayList<>();
    private ArrayList<String> delelist = new ArrayList<>();
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Non-null means edit mode; every save branch checks it to choose update or add.
     */
    private GoodsCategory.GoodsType info;

    /**
     * Request values: onClick fills name, letter and the five levels before any send, and
     * uploadImg or the delete button sets logo; the send methods read them when they run.
     */
    private String name;
    private int levelOne;
    private int levelTwo;
    private int levelThree;
    private int levelFour;
    private int levelFive;
    private String letter;
    private String logo;
    private long goodCategoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmanageruseredtype);
        // Null when the screen is opened to add a category, which leaves all fields empty.
        info=(GoodsCategory.GoodsType)getIntent().getSerializableExtra("info");
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);
        text_title = findViewById(R.id.hometitle_name);
        text_title.setText("分类添加");
        hometitle_qita = findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("保存");
        hometitle_qita.setOnClickListener(this);
        ProgressBar_ll = findViewById(R.id.ProgressBar_ll);
        edit_typename = findViewById(R.id.edit_typename);
        edit_typeid1 = findViewById(R.id.edit_typeid1);
        edit_typeid2 = findViewById(R.id.edit_typeid2);
        edit_typeid3 = findViewById(R.id.edit_typeid3);
        edit_typeid4 = findViewById(R.id.edit_typeid4);
        edit_typeid5 = findViewById(R.id.edit_typeid5);
        edit_typefirstname = findViewById(R.id.edit_typefirstname);
        tv_openthistype = findViewById(R.id.tv_openthistype);
        add_img = findViewById(R.id.add_img);
        add_img.setOnClickListener(this);
        img_rela = findViewById(R.id.img_rela);
        img_item = findViewById(R.id.img_item);
        item_delete = findViewById(R.id.item_delete);
        item_delete.setOnClickListener(this);


        //判断分类是否为空
        if (info!=null){
            //赋值数据
            edit_typename.setText(info.getName());
            // Concatenating with "" turns the int into text, so a level of 0 shows as "0".
            edit_typeid1.setText(""+info.getLevelOne());
            edit_typeid2.setText(""+info.getLevelTwo());
            edit_typeid3.setText(""+info.getLevelThree());
            edit_typeid4.setText(""+info.getLevelFour());
            edit_typeid5.setText(""+info.getLevelFive());
            edit_typefirstname.setText(info.getLetter());
            // Keeping the stored key in loadimgList means a save without choosing a new picture
            // still sends this logo through uploadImg.
            if (!TextUtils.isEmpty(info.getLogo())){
                img_rela.setVisibility(View.VISIBLE);
                loadimgList.add(info.getLogo());
                // The logo is a key relative to the storage host, so the host prefix is added to
                // load the preview.
                Glide.with(this).load(FileHttpHelper.qiniuHostUrl + info.getLogo()).into(img_item);
            }else{
                img_rela.setVisibility(View.GONE);
            }

        }

    }

    /**
     * 添加二货分类
     */
    private void edituderedtype() {
        // Builds the add request from the fields set by onClick and uploadImg; it has the same
        // keys as the update request except "id".
        JSONObject params = new JSONObject();
        try {
            params.put("name",name);
            params.put("levelOne",levelOne);
            params.put("levelTwo",levelTwo);
            params.put("levelThree",levelThree);
            params.put("levelFour",levelFour);
            params.put("levelFive",levelFive);
            params.put("letter",letter);
            params.put("logo",logo);
            params.put("goodCategoryId",goodCategoryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------添加二货分类params-----" + params);
        // On success the screen closes; no failure handling is overridden here, so that is left to
        // BaseCallBack.
        new StoreRoomPresenter().adduseredCategory(params, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                finish();
            }
        });
    }

    /**
     * 修改二货分类
     */
    private void updateuderedtype() {
        // Called only when info is non-null, since every call site checks that; it sends the add
        // body plus the existing category's id.
        JSONObject params = new JSONObject();
        try {

            params.put("id",info.getId());
            params.put("name",name);
            params.put("levelOne",levelOne);
            params.put("levelTwo",levelTwo);
            params.put("levelThree",levelThree);
            params.put("levelFour",levelFour);
            params.put("levelFive",levelFive);
            params.put("letter",letter);
            params.put("logo",logo);
            params.put("goodCategoryId",goodCategoryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------修改二货分类params-----" + params);
        new StoreRoomPresenter().updateuseredCategory(params, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                finish();
            }
        });
    }



    /**
     * For each entry, a value containing "image/homeShop" counts as an already stored key and is
     * saved directly; any other value is treated as a local file, uploaded under a new key, and
     * saved from the upload callback. Both paths read logo at send time.
     */
    private void uploadImg(final ArrayList<String> addlist) {
        // Shows the loading overlay; in this file it is hidden again only in onFail, while the
        // success path closes the activity.
        ProgressBar_ll.setVisibility(View.VISIBLE);
        // Reset so the key sent is the one found or built for the current entry below.
        logo = "";
        if (addlist != null && addlist.size() != 0) {
            for (int i = 0; i < addlist.size(); i++) {
                // Example: "image/homeShop123.jpg" contains the marker and is sent as is, while a
                // device path such as "/storage/emulated/0/a.jpg" is uploaded.
                if (addlist.get(i).contains("image/homeShop")){
                    logo=addlist.get(i);
                    if (info!=null){
                       updateuderedtype();
                    }else{
                       edituderedtype();
                    }

                }else{
                    // The key is built before the upload starts; the same string is the upload's
                    // target name and is later sent as logo.
                    logo = "image/homeShop" + FileHttpHelper.getInstance().getFileName(".jpg");
                    FileHttpHelper.getInstance().upLoadFile(addlist.get(i), logo, new QiniuInterface() {
                        @Override
                        public void onSuccess(String fileName) {
                            if (info!=null){
                               updateuderedtype();
                            }else{
                               edituderedtype();
                            }

                        }

                        @Override
                        public void onFail() {
                            // When an upload fails, no save request is sent; the overlay is
                            // hidden and a message is shown.
                            isPublishing = false;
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_img:
                //图片上传
                Intent intent = new Intent(AddUseredClassfyActivity.this, PictureAddActivity.class);
                intent.putStringArrayListExtra("loadimgList", loadimgList);
                intent.putExtra("picturetype", 1);
                intent.putExtra("picturetitle", "上传图片");
                startActivityForResult(intent, ADD_uploadimg);

                break;
            case R.id.item_delete:
                // Clearing both the list and logo makes the next save skip uploadImg and send an
                // empty logo.
                loadimgList.clear();
                logo = "";
                img_rela.setVisibility(View.GONE);
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                 // Name and letter are captured before validation; the level fields are parsed
                 // only after every text field has passed the empty check.
                 name=edit_typename.getText().toString();
                 letter=edit_typefirstname.getText().toString();


                //验证商品数据
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast2("名称不能为空");
                    break;
                } else if (TextUtils.isEmpty(edit_typeid1.getText().toString())) {
                    ToastUtil.showToast2("请填写一级分类id");
                    break;
                }else if (TextUtils.isEmpty(edit_typeid2.getText().toString())) {
                    ToastUtil.showToast2("请填写二级分类id");
                    break;
                }else if (TextUtils.isEmpty(edit_typeid3.getText().toString())) {
                    ToastUtil.showToast2("请填写三级分类id");
                    break;
                }else if (TextUtils.isEmpty(edit_typeid4.getText().toString())) {
                    ToastUtil.showToast2("请填写四级分类id");
                    break;
                }else if (TextUtils.isEmpty(edit_typeid5.getText().toString())) {
                    ToastUtil.showToast2("请填写五级分类id");
                    break;
                }else if (TextUtils.isEmpty(edit_typefirstname.getText().toString())) {
                    ToastUtil.showToast2("请填写首字母");
                    break;
                } else {
                    // These fields must hold decimal integers within int range. Text that is
                    // not a valid int is reported and nothing is sent.
                    try {
                        levelOne= Integer.parseInt(edit_typeid1.getText().toString());
                        levelTwo= Integer.parseInt(edit_typeid2.getText().toString());
                        levelThree= Integer.parseInt(edit_typeid3.getText().toString());
                        levelFour= Integer.parseInt(edit_typeid4.getText().toString());
                        levelFive= Integer.parseInt(edit_typeid5.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast2("分类id格式不正确");
                        break;
                    }
                    isPublishing = true;

                    // A non-empty image list goes through uploadImg; with no image the request is
                    // sent at once with logo as it stands.
                    if (loadimgList.size() > 0 && loadimgList != null) {
                        uploadImg(loadimgList);
                    } else {
                        if (info!=null){
                            updateuderedtype();
                        }else{
                            edituderedtype();
                        }

                    }
                 }

                break;

        }


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's IMGADD_BACK result is handled, so backing out of the picker leaves the
        // current image unchanged.
        if (requestCode == ADD_uploadimg && resultCode == PictureAddActivity.IMGADD_BACK) {
            img_rela.setVisibility(View.VISIBLE);
            finishaddlist = data.getStringArrayListExtra("finishaddlist");
            imgList = data.getStringArrayListExtra("imgurl");
            delelist = data.getStringArrayListExtra("deleurl");
            System.out.println("-------图片完后返回----" + finishaddlist.size() + imgList.size() + delelist.size());
            // The returned list replaces the image list, so the next save uploads or reuses
            // exactly these entries.
            loadimgList = imgList;
            // Only the first image is previewed: a value starting with "image/" is a stored key
            // that needs the host prefix, and anything else is loaded directly as a local path.
            if (imgList.get(0).startsWith("image/")) {
                Glide.with(this).load(FileHttpHelper.qiniuHostUrl + imgList.get(0)).into(img_item);
            } else {
                Glide.with(this).load(imgList.get(0)).into(img_item);
            }


        }

    }

}
