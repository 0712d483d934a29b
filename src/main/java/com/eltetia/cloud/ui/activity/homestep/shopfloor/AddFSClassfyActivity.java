/*
 * Android screen for entering a goods category and sending it as an add or an update request. The
 * fields are a name, three level ids, an initial letter, an enabled flag and an optional picture.
 * An "info" extra switches it to update mode: fields are prefilled and the request carries that
 * record's id. Saving goes from onClick (validate and parse) to saveType, which picks the request
 * and builds its JSON from shared fields. When a picture is attached, uploadImg runs first and
 * sets logo before calling saveType. A successful request finishes the activity, and
 * PictureAddActivity results replace the attached picture list.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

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
import com.eltetia.cloud.http.bean.ManageGoodsCategory;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家-添加二货分类
 */

public class AddFSClassfyActivity extends BaseActivity implements View.OnClickListener {
    private boolean isPublishing = false;
    private ManageGoodsCategory info ;
    /**
     * Request code passed to startActivityForResult for the picture picker; onActivityResult only
     * reacts when it comes back with this code.
     */
    private static final int  ADD_uploadimg= 100;
    /**
     * Paths or stored keys of the attached picture; filled from info in onCreate, replaced by the
     * picker result, cleared by the delete button, and used on save to decide whether uploadImg
     * runs.
     */
    private ArrayList<String> loadimgList=new ArrayList<>();
    /**
     * Assigned from the picker result and only printed in onActivityResult.
     */
    private ArrayList<String> finishaddlist=new ArrayList<>();
    private ArrayList<String> delelist=new ArrayList<>();
    private ArrayList<String> imgList=new ArrayList<>();

    private TextView hometitle_fanhui,text_title ,hometitle_qita,add_img ;
    private EditText edit_typename ,edit_typeid1,edit_typeid2,edit_typeid3 ,edit_typefirstname;
    private ImageView  img_item,item_delete;
    private RelativeLayout img_rela;
    private TextView tv_openthistype ;
    private LinearLayout ProgressBar_ll;

    /**
     * name and letter are read from the inputs on save; logo is the storage key sent as "picture",
     * set by uploadImg and cleared by the delete button.
     */
    private String name,letter ,logo;
    /**
     * enabled starts at 0 whether or not info is given and changes only through the
     * tv_openthistype toggle; the level values are parsed from the inputs on save.
     */
    private int  enabled ,levelOne,levelTwo ,levelThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmanagerfstype);
        // A non-null info puts the screen in update mode; saveType checks the same field later.
        info = (ManageGoodsCategory) getIntent().getSerializableExtra("info");
        hometitle_fanhui=findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);
        text_title=findViewById(R.id.hometitle_name);
        text_title.setText("分类添加");
        hometitle_qita=findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("保存");
        hometitle_qita.setOnClickListener(this);
        ProgressBar_ll=findViewById(R.id.ProgressBar_ll);
        edit_typename=findViewById(R.id.edit_typename);
        edit_typeid1=findViewById(R.id.edit_typeid1);
        edit_typeid2=findViewById(R.id.edit_typeid2);
        edit_typeid3=findViewById(R.id.edit_typeid3);
        edit_typefirstname=findViewById(R.id.edit_typefirstname);
        tv_openthistype=findViewById(R.id.tv_openthistype);
        tv_openthistype.setSelected(true);
        tv_openthistype.setOnClickListener(this);

        add_img=findViewById(R.id.add_img);
        add_img.setOnClickListener(this);
        img_rela=findViewById(R.id.img_rela);
        img_item=findViewById(R.id.img_item);
        item_delete=findViewById(R.id.item_delete);
        item_delete.setOnClickListener(this);
        if(info!=null){
            edit_typename.setText(info.getName());
            // The int levels become text through string concatenation, so a level of 3 shows as
            // "3".
            edit_typeid1.setText(""+info.getLevelOne());
            edit_typeid2.setText(""+info.getLevelTwo());
            edit_typeid3.setText(""+info.getLevelThree());
            edit_typefirstname.setText(info.getLetter());
            if(!TextUtils.isEmpty(info.getPicture())){
                img_rela.setVisibility(View.VISIBLE);
                // The existing picture key goes into loadimgList, so saving without touching the
                // picture still goes through uploadImg with that key.
                loadimgList.add(info.getPicture());
                Glide.with(this).load(FileHttpHelper.qiniuHostUrl + info.getPicture() ).into(img_item);
            }else {
                img_rela.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Builds the add request body without an id from the fields set in onClick and uploadImg; on
     * success the screen closes. A JSONException is only printed, and the request is still sent.
     */
    private void edituderedtype() {
        JSONObject object = new JSONObject();
        try {
            object.put("name", name);
            object.put("levelOne", levelOne);
            object.put("levelTwo", levelTwo);
            object.put("levelThree", levelThree);
            object.put("letter", letter);
            object.put("picture", logo);
            object.put("enabled", enabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------添加分类params-----"+object);
        new ShopFloorPresenter().addfsCategory(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                finish();
            }
        });
    }

    /**
     * Same body as the add request plus the id of info, so it needs info to be non-null; saveType
     * calls it only in that case.
     */
    private void updateuderedtype() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", info.getId());
            object.put("name", name);
            object.put("levelOne", levelOne);
            object.put("levelTwo", levelTwo);
            object.put("levelThree", levelThree);
            object.put("letter", letter);
            object.put("picture", logo);
            object.put("enabled", enabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------修改二货分类params-----"+object);
        new ShopFloorPresenter().updateuseredCategory(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                finish();
            }
        });
    }

    /**
     * Shows the progress overlay and clears logo before walking the list. saveType runs once for
     * each entry: at once for a stored key, or from the upload callback for a local file.
     */
    private void uploadImg(final ArrayList<String> addlist) {
        ProgressBar_ll.setVisibility(View.VISIBLE);
        logo = "";
        if (null != addlist && addlist.size() != 0) {
            for (int i = 0; i < addlist.size(); i++) {
                if (addlist.get(i).contains("image/floorShop")) {
                    // already uploaded, reuse the stored key
                    logo = addlist.get(i);
                    saveType();
                } else {
                    // The new key starts with the same "image/floorShop" prefix tested above,
                    // followed by a generated name ending in ".jpg".
                    logo = "image/floorShop" + FileHttpHelper.getInstance().getFileName(".jpg");
                    FileHttpHelper.getInstance().upLoadFile(addlist.get(i), logo, new QiniuInterface() {
                        @Override
                        public void onSuccess(final String fileName) {
                            // saveType reads the logo field when the callback fires, so the
                            // request carries whatever key logo holds at that moment.
                            saveType();
                        }
                        @Override
                        public void onFail() {
                            // When the upload fails, no save request is sent; the overlay is
                            // hidden, a message is shown and the publishing flag is reset.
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

    /**
     * An existing type (info set) is updated; otherwise a new one is added.
     */
    private void saveType() {
        if (info != null) {
            updateuderedtype();
        } else {
            edituderedtype();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui: //返回
                finish();
                break;
            case R.id.hometitle_qita: //保存
                // Name and letter are read before validation, so a rejected attempt still
                // overwrites these fields.
                name=edit_typename.getText().toString();
                letter=edit_typefirstname.getText().toString();
                // Checks run in order and stop at the first empty input, so only one message is
                // shown per tap.
                if(TextUtils.isEmpty(name)){
                    ToastUtil.showToast2("名称不能为空");
                }else if(TextUtils.isEmpty(edit_typeid1.getText().toString())){
                    ToastUtil.showToast2("请填写一级分类id");
                }else if(TextUtils.isEmpty(edit_typeid2.getText().toString())){
                    ToastUtil.showToast2("请填写二级分类id");
                }else if(TextUtils.isEmpty(edit_typeid3.getText().toString())){
                    ToastUtil.showToast2("请填写三级分类id");
                }else if(TextUtils.isEmpty(edit_typefirstname.getText().toString())){
                    ToastUtil.showToast2("请填写首字母");
                }else {
                    // At this point all three level fields are non-empty. Text that is not a
                    // valid int is reported and nothing is sent.
                    try {
                        // Example: "12" parses to 12, while "12a" or a value above
                        // Integer.MAX_VALUE throws NumberFormatException and leads to the message
                        // below.
                        levelOne=Integer.parseInt(edit_typeid1.getText().toString());
                        levelTwo=Integer.parseInt(edit_typeid2.getText().toString());
                        levelThree=Integer.parseInt(edit_typeid3.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast2("分类id格式不正确");
                        // Leaves the switch before isPublishing is set and before any request or
                        // upload starts.
                        break;
                    }
                    isPublishing = true;
                    // With no image chosen, the add or update request is sent with the current logo value.
                    if(loadimgList.size()>0 && loadimgList != null 	){
                        uploadImg(loadimgList);
                    }else {
                        saveType();
                    }
                }
                break;

            case R.id.tv_openthistype: //启用
                // enabled 0 becomes 1 and the label is deselected; a second tap restores 0 and the
                // selected state, so the selected label always goes with enabled 0.
                if(enabled==0){
                    enabled=1;
                    tv_openthistype.setSelected(false);
                }else {
                    enabled=0;
                    tv_openthistype.setSelected(true);
                }
                break;
            case R.id.add_img:
                // The current list is handed to the picker so it can show what is already
                // attached; its result comes back to onActivityResult under ADD_uploadimg.
                Intent inini = new Intent(AddFSClassfyActivity.this, PictureAddActivity.class);
                inini.putStringArrayListExtra("loadimgList", loadimgList);
                inini.putExtra("picturetype",1);
                inini.putExtra("picturetitle","上传图片");
                startActivityForResult(inini,ADD_uploadimg);
                break;
            case R.id.item_delete:
                // With the list empty and logo cleared, the next save skips uploadImg and sends an
                // empty picture.
                loadimgList.clear();
                logo = "";
                img_rela.setVisibility(View.GONE);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is ignored, so cancelling the picker keeps the previous
        // picture.
        if (requestCode==ADD_uploadimg && resultCode == PictureAddActivity.IMGADD_BACK){
            img_rela.setVisibility(View.VISIBLE);
            finishaddlist = data.getStringArrayListExtra("finishaddlist");
            imgList = data.getStringArrayListExtra("imgurl");
            delelist= data.getStringArrayListExtra("deleurl");
            System.out.println("-------图片完后返回----"+finishaddlist.size()+imgList.size()+delelist.size());
            // From now on loadimgList refers to the returned list, and the next save uploads or
            // reuses its entries.
            loadimgList=imgList;
            // A value such as "image/floorShopx.jpg" is a stored key and gets the host URL in
            // front of it; anything else is passed to Glide as given, for example a local file
            // path.
            if(imgList.get(0).startsWith("image/")){
                Glide.with(this).load(FileHttpHelper.qiniuHostUrl + imgList.get(0)).into(img_item);
            }else {
                Glide.with(this).load(imgList.get(0)).into(img_item);
            }
        }
    }
}
