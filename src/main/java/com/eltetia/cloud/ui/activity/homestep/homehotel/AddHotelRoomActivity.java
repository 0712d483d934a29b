/*
 * Provides a form that creates a room under a hotel, or edits an existing room when the intent
 * carries roominfo. Pictures are chosen in PictureAddActivity and returned through
 * onActivityResult into loadimgList. On confirm the fields are validated, then uploadImg uploads
 * each local picture under a new key and builds the comma-joined picture string. Once every
 * picture is counted, it calls addHotelRoom or editHotelRoom. Those post JSON, and on status 0
 * they broadcast "updatehomeRoom" on EventBus and close the screen. A progress overlay is shown
 * from the start of the upload until the save result arrives or an upload fails.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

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
import com.eltetia.cloud.http.bean.HotelRoomListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddHotelRoomActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private ImageView iv_cover;
    private ImageButton ib_add_cover;
    private EditText ed_roomname;
    private EditText ed_roomprice;
    private EditText ed_roompsize;
    private EditText ed_roomcontent;

    private TextView btn_roomcomfire;
    /**
     * Null when adding a room; when set, it decides the title, the prefilled fields and that edit
     * is used instead of add.
     */
    private HotelRoomListBean.HotelRoomBean roominfo;
    /**
     * Taken from the "type" extra and sent unchanged in both requests.
     */
    private int type;
    private static final int ADD_ROOMPICTURE=1000;
    /**
     * The current pictures, each either a stored key or a local path; it is passed to the picker
     * and later uploaded.
     */
    private ArrayList<String> loadimgList = new ArrayList<>();
    private LinearLayout ProgressBar_ll;
    private TextView tv_notice_tip;
    private ProgressBar pb_notice;
    /**
     * These three lists are filled from the picker result, but only imgList is copied into
     * loadimgList.
     */
    private ArrayList<String> finishaddlist = new ArrayList<>();
    private ArrayList<String> delelist = new ArrayList<>();
    private ArrayList<String> imgList = new ArrayList<>();
    private long hotelid;
    /**
     * The values read on confirm and sent by addHotelRoom or editHotelRoom; picture is the
     * comma-joined key list built in uploadImg.
     */
    private String name;
    private double cost;
    private String squareMetre;
    private String describes;
    private String picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addhotelroom);
        // The field itself is the fallback, so a missing extra yields 0 for type and 0L for
        // hotelid.
        type=getIntent().getIntExtra("type",type);
        hotelid=getIntent().getLongExtra("hotelid",hotelid);
        roominfo = (HotelRoomListBean.HotelRoomBean) getIntent().getSerializableExtra("roominfo");
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        iv_cover.setOnClickListener(this);
        ib_add_cover = (ImageButton) findViewById(R.id.ib_add_cover);
        ib_add_cover.setOnClickListener(this);
        ed_roomname = (EditText) findViewById(R.id.ed_roomname);
        ed_roomprice = (EditText) findViewById(R.id.ed_roomprice);
        ed_roompsize = (EditText) findViewById(R.id.ed_roompsize);
        ed_roomcontent = (EditText) findViewById(R.id.ed_roomcontent);
        btn_roomcomfire = (TextView) findViewById(R.id.btn_roomcomfire);
        btn_roomcomfire.setOnClickListener(this);
        ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);
        tv_notice_tip = (TextView) findViewById(R.id.tv_notice_tip);
        pb_notice=(ProgressBar)findViewById(R.id.pb_notice);

        final TextView tdepict_num=(TextView)(findViewById(R.id.edit_count_01));
        if (roominfo != null) {
            hometitle_name.setText("修改房间");
            // The stored picture string becomes a list, and get(0) requires an edited room to have
            // at least one picture.
            loadimgList=AtUtils.getStringToList(roominfo.getPicture());
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl+loadimgList.get(0)).into(iv_cover);
            ed_roomname.setText(roominfo.getName());
            ed_roomprice.setText(String.valueOf(roominfo.getCost()));
            ed_roompsize.setText(roominfo.getSquareMetre());
            ed_roomcontent.setText(roominfo.getDescribes());
            int normalwordlength=140;
            // The counter shows 140 minus the current length, e.g. a 20-character description
            // gives 120.
            int cd11 = normalwordlength - ed_roomcontent.getText().length();
            tdepict_num.setText("您还可以输入" + cd11 + "个字");
        } else {
            hometitle_name.setText("新增房间");
        }

        ed_roomcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This recomputes the same 140-based counter after every edit; nothing here stops
                // input past 140.
                int normalwordlength=140;
                int cd1 = normalwordlength - s.length();
                tdepict_num.setText("您还可以输入" + cd1 + "个字");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.ib_add_cover:
            // The cover image and the add button both open the picker with the current list and
            // picture type 1.
            case R.id.iv_cover:
                Intent intent1 = new Intent(AddHotelRoomActivity.this, PictureAddActivity.class);
                intent1.putStringArrayListExtra("loadimgList", loadimgList);
                intent1.putExtra("picturetype", 1);
                intent1.putExtra("picturetitle", "新增房间");
                startActivityForResult(intent1, ADD_ROOMPICTURE);
                break;
            case R.id.btn_roomcomfire:
                name = ed_roomname.getText().toString();
                squareMetre = ed_roompsize.getText().toString();
                describes = ed_roomcontent.getText().toString();

                // The checks run in order and stop at the first failure: empty name, name over 30
                // characters, empty price, empty size, no pictures; the description is optional.
                if (TextUtils.isEmpty(name)){
                    ToastUtil.showToast2("房间名称不能为空");
                }else if (name.length()>30){
                    ToastUtil.showToast2("房间名称最多30字");
                }else if (TextUtils.isEmpty(ed_roomprice.getText().toString())) {
                    ToastUtil.showToast2("价格不能为空");
                } else if (TextUtils.isEmpty(squareMetre)) {
                    ToastUtil.showToast2("面积不能为空");
                } else if (loadimgList.size() <= 0 || loadimgList == null) {
                    ToastUtil.showToast2("图片不能为空");
                }else {
                    try {
                        // The price is parsed only after all other checks pass; text such as "12a"
                        // shows a toast, and break leaves without uploading.
                        cost = Double.valueOf((ed_roomprice.getText().toString()));
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast2("价格格式不正确");
                        break;
                    }
                    uploadImg(loadimgList);
                }
                break;
        }
    }

    /**
     * 添加房间
     */
    private void addHotelRoom() {
        JSONObject object = new JSONObject();
        try {
            // A JSONException is only printed, so the request is still sent with whatever fields
            // were added.
            object.put("type", type);
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("hotelId",hotelid);
            object.put("name",name);
            object.put("describes",describes);
            object.put("cost",cost);
            object.put("squareMetre",squareMetre);
            object.put("picture",picture);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------新增酒店民宿房间------"+object);
        new HotelHomeContract().addHotelhomeRoom(object, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                // The screen closes only on status 0; otherwise the overlay is hidden and the
                // screen stays open.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("发布成功");
                    ProgressBar_ll.setVisibility(View.GONE);
                    // Subscribers listening for this string are notified before the screen closes.
                    EventBus.getDefault().post("updatehomeRoom");
                    finish();
                } else {
                    ProgressBar_ll.setVisibility(View.GONE);
                    ToastUtil.showToast2("发布失败");
                }
            }
        });
    }
    /**
     * 编辑 房间
     */
    private void editHotelRoom() {
        JSONObject object = new JSONObject();
        try {
            // The room id is what marks this as an update; it is only reached when roominfo is
            // non-null.
            object.put("id", roominfo.getId());
            object.put("type", type);
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("hotelId",hotelid);
            object.put("name",name);
            object.put("describes",describes);
            object.put("cost",cost);
            object.put("squareMetre",squareMetre);
            object.put("picture",picture);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------修改酒店民宿房间------"+object);
        new HotelHomeContract().updatehomeRoom(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("修改成功");
                    ProgressBar_ll.setVisibility(View.GONE);
                    EventBus.getDefault().post("updatehomeRoom");
                    finish();
                } else {
                    ProgressBar_ll.setVisibility(View.GONE);
                    ToastUtil.showToast2("修改失败");
                }
            }
        });
    }

    /**
     * Counts pictures that are done, both already stored and newly uploaded; the room is saved
     * when it equals the list size. It is reset at each uploadImg call.
     */
    int imgindex=0;

    // already uploaded images are kept as is, local ones are uploaded first; the room is saved once all are done
    private void uploadImg(final ArrayList<String> addlist) {
        // The overlay appears before the checks; the empty-list return is not reached from
        // onClick, which rejects an empty list.
        ProgressBar_ll.setVisibility(View.VISIBLE);
        picture = "";
        imgindex = 0;
        if (addlist == null || addlist.size() == 0) {
            return;
        }
        // Keys are appended to picture in list order before any upload finishes, so the saved
        // order matches the list, e.g. [stored key, local path] gives "stored key,image/hotel<new
        // name>".
        for (int j = 0; j < addlist.size(); j++) {
            if (addlist.get(j).contains("image/hotel")) {
                if (j == 0) {
                    picture =addlist.get(j);
                } else {
                    picture = picture +","+ addlist.get(j);
                }
                imgindex++;
                // If every entry is already stored, the save runs inside the loop at the last
                // entry, after picture is complete.
                if (imgindex==addlist.size()){
                    if (roominfo != null) {
                        editHotelRoom();
                    } else {
                        addHotelRoom();
                    }
                }
                continue;
            } else {
                // Each local picture gets a freshly generated .jpg name under the "image/hotel"
                // prefix, which is its upload key.
                final String filName = FileHttpHelper.getInstance().getFileName(".jpg");
                final String imgUrl = "image/hotel" + filName;
                if (j == 0) {
                    picture = imgUrl;
                } else {
                    picture =picture +","+ imgUrl;
                }
                FileHttpHelper.getInstance().upLoadFile(addlist.get(j), imgUrl, new QiniuInterface() {
                    @Override
                    public void onSuccess(final String name) {
                        // The save runs once, from whichever success brings the count to the list
                        // size, whatever order uploads finish in.
                        imgindex++;
                        if (imgindex == addlist.size()) {
                            if (roominfo != null) {
                                editHotelRoom();
                            } else {
                                addHotelRoom();
                            }
                        }
                    }

                    @Override
                    public void progress(String key, double percent) {
                    }

                    @Override
                    public void onFail() {
                        // After a failure the count never reaches the size, so no save happens;
                        // confirming again resets picture and imgindex and uploads every local
                        // picture under new keys.
                        ProgressBar_ll.setVisibility(View.GONE);
                        ToastUtil.showToast2("图片上传失败");
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==ADD_ROOMPICTURE){
            // Only the picker's IMGADD_BACK result is handled; any other result keeps the previous
            // list.
            if (resultCode== PictureAddActivity.IMGADD_BACK){
                finishaddlist=data.getStringArrayListExtra("finishaddlist");
                imgList = data.getStringArrayListExtra("imgurl");
                delelist=data.getStringArrayListExtra("deleurl");
                System.out.println("-------图片完后返回----"+finishaddlist.size()+imgList.size()+delelist.size());
                // The returned imgList replaces the picture list, and imgList.get(0) requires at
                // least one returned picture.
                loadimgList=imgList;
                // Stored keys are loaded through the host prefix, while other entries are loaded
                // as they are, as local paths.
                if (imgList.get(0).startsWith("image/")){
                    Glide.with(this).load(FileHttpHelper.qiniuHostUrl + imgList.get(0)).into(iv_cover);
                }else {
                    Glide.with(this).load(imgList.get(0)).into(iv_cover);
                }
                ib_add_cover.setImageResource((R.mipmap.ytct_image_393));
            }
        }
    }

}
