/*
 * Collects a repair request made of free text and optional photos, and sends it to the server as a
 * JSON object through PropertyPresenter. Photos are chosen in PictureAddActivity, which returns
 * its lists in onActivityResult. The returned list becomes the shared selection that the grid
 * adapter, the next picker launch and the upload step all read. On submit, entries that are
 * already server keys under image/property are kept and local paths are uploaded through
 * FileHttpHelper. Once every entry has a key, the joined keys are posted with the text. The
 * loading view opened in submit is closed by a post answered with status 0 or by a failed upload.
 */
package com.eltetia.cloud.ui.activity.property;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.presenter.PropertyPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyBaoxiuActivity extends BaseActivity implements View.OnClickListener{

    private TextView hometitleFanhui;
    private TextView hometitleName;
    private TextView hometitleRight;

    private TextView tvDescription;
    private EditText etContent;
    private TextView tvHintTxt;

    private TextView btnSelImg;

    private GridView gvImg;
    private ImgAdapter imgAdapter;
    /**
     * Request code that onActivityResult checks to recognise the result coming back from the
     * picture picker.
     */
    private int ADD_BAOXIUIMG=20000;


    /**
     * Selection returned by the picker. It is null until the first result arrives, and while it is
     * null or empty submit skips the upload path entirely.
     */
    private ArrayList<String> imgList;

    /**
     * Selection that the grid draws and that is handed to the picker and to uploadImg. It starts
     * empty. After a picker result it refers to the same list object as imgList, so a removal
     * through either name changes both.
     */
    private ArrayList<String> loadimgList;
    /**
     * Copied from the picker's finishaddlist extra. uploadImg uploads anything only when this list
     * is non-empty.
     */
    private ArrayList<String> finishaddlist;
    /**
     * Copied from the picker's deleurl extra. uploadImg reads it only to choose between two
     * branches that make the same call.
     */
    private ArrayList<String> delelist;


    /**
     * Joined image keys built by AtUtils.listtoStringname and sent as the picture field. It stays
     * null until one of the upload paths assigns it.
     */
    private String picture;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_feedback);

        // The lists are created before any picker result, so the picker and the adapter receive an
        // empty list rather than null.
        loadimgList=new ArrayList<>();
        finishaddlist=new ArrayList<>();
        delelist=new ArrayList<>();

        hometitleFanhui=(TextView) findViewById(R.id.hometitle_fanhui);
        hometitleName=(TextView) findViewById(R.id.hometitle_name);
        hometitleRight=(TextView) findViewById(R.id.hometitle_right);

        tvDescription=(TextView) findViewById(R.id.tv_description);

        etContent=(EditText) findViewById(R.id.et_content);
        btnSelImg=(TextView) findViewById(R.id.btn_sel_img);

        tvHintTxt=(TextView) findViewById(R.id.tv_hint_txt);

        gvImg=(GridView) findViewById(R.id.gv_img);


        hometitleName.setText("报修");
        tvDescription.setText("报修内容");
        hometitleRight.setText("提交");
        hometitleRight.setVisibility(View.VISIBLE);
        // Initial counter text for the 500-character budget that textWatcher keeps updating as the
        // user types.
        tvHintTxt.setText("还可以输入500字");
        
        etContent.addTextChangedListener(textWatcher);
        btnSelImg.setOnClickListener(this);
        hometitleFanhui.setOnClickListener(this);
        hometitleRight.setOnClickListener(this);

        imgAdapter=new ImgAdapter();
        gvImg.setAdapter(imgAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_sel_img:
                // Passes the current selection so the picker opens with it, along with type 1 and
                // the screen title. The picker's answer arrives in onActivityResult under
                // ADD_BAOXIUIMG.
                Intent addimg=new Intent(PropertyBaoxiuActivity.this,PictureAddActivity.class);
                addimg.putStringArrayListExtra("loadimgList",loadimgList);
                addimg.putExtra("picturetype",1);
                addimg.putExtra("picturetitle",hometitleName.getText().toString());
                startActivityForResult(addimg,ADD_BAOXIUIMG);
                break;

            case R.id.hometitle_right:
                submit();
                break;
        }
    }

    /**
     * Rejects blank text (checked after trim) with a toast. If a picker result with at least one
     * entry exists, it takes the image path. Otherwise it posts straight away with the current
     * picture value.
     */
    private void submit() {
        // validate
        String feedback = etContent.getText().toString().trim();
        if (feedback.isEmpty()) {
            ToastUtil.showToast("请输入报修内容");
            return;
        }

        if(imgList!=null && imgList.size()>0){
            showLoadingView("提交中...");
            if(imgList.size()>0 && imgList!=null){
                //图片+文件
                uploadImg(finishaddlist,loadimgList,delelist);
            }
        }else{
            showLoadingView("提交中...");
            addBaoxiu(picture);
        }

    }

    /**
     * Turns the selection into server keys and then submits. With a non-empty finishaddlist,
     * entries containing image/property are reused and the rest are uploaded one by one with the
     * .jpg suffix. Keys are appended in the order the callbacks arrive, so the joined string
     * follows completion order rather than selection order. Example: with three entries, one of
     * them an existing key, loadlist starts at size 1 and reaches 2 and then 3 as the two uploads
     * succeed; addBaoxiu is called only at 3.
     */
    public void uploadImg(ArrayList<String> finishaddlist,ArrayList<String> addlist,ArrayList<String> deleimglist){
        // Declared final so the upload callbacks can append to it. Its size is compared with
        // addlist to detect the last finished upload.
        final ArrayList<String> loadlist=new ArrayList<>();
        if(finishaddlist.size()>0){
            for (int i = 0; i < addlist.size(); i++) {
                if(addlist.get(i).contains("image/property")){
                    loadlist.add(addlist.get(i));
                }else{
                    FileHttpHelper.getInstance().upLoadFile(addlist.get(i), "image/property", ".jpg", new QiniuInterface() {
                        @Override
                        public void onSuccess(String fileName) {
                            loadlist.add(fileName);
                            // submit only once every image has been uploaded
                            if(loadlist.size()==addlist.size()){
                                picture = AtUtils.listtoStringname(loadlist);
                                addBaoxiu(picture);
                            }
                        }

                        @Override
                        public void onFail() {
                            // A failed upload closes the loading view and asks the user to retry;
                            // no submit is sent from this callback.
                            System.out.println("----七牛上传失败-----");
                            hideLoadingView();
                            ToastUtil.showToast("图片上传失败，请重试");
                        }

                        @Override
                        public void progress(String key, double percent) {

                        }
                    });
                }
            }
        }else{
            // With no pending additions, the current selection is joined as it is and posted.
            // Whether or not deletions were reported, the same call follows.
            if(deleimglist.size()>0){
                picture=AtUtils.listtoStringname(addlist);
                addBaoxiu(picture);

            }else{
                picture=AtUtils.listtoStringname(addlist);
                addBaoxiu(picture);
            }
        }
    }

    /**
     * Builds the body from the logged-in user id, the current property id as communityId, the
     * trimmed text, the joined image keys and type 1, then posts it. A JSONException is only
     * printed, so the request still goes out with whatever fields were set. Only status code 0
     * hides the loading view, confirms success and closes the screen.
     */
    private void addBaoxiu(String imgUrl){
        JSONObject jo=new JSONObject();
        try {
            jo.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jo.put("communityId", ChatglobalDef.propertyid);
            jo.put("content",etContent.getText().toString().trim());
            jo.put("picture",imgUrl);
            jo.put("type",1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        PropertyPresenter propertyPresenter=new PropertyPresenter();
        propertyPresenter.addpropertyRepair(jo, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    hideLoadingView();
                    ToastUtil.showToast("提交成功");
                    finish();
                }
            }
        });
    }
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts every character, including spaces, via s.length(). Example: after typing 120
            // characters the hint reads 还可以输入380字, meaning 380 characters remain.
            tvHintTxt.setText("还可以输入" + (500 - s.length()) + "字");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code, including a cancelled picker, leaves the current
        // selection as it was.
        if (requestCode == ADD_BAOXIUIMG && resultCode == PictureAddActivity.IMGADD_BACK) {
            finishaddlist=data.getStringArrayListExtra("finishaddlist");
            imgList=data.getStringArrayListExtra("imgurl");
            delelist=data.getStringArrayListExtra("deleurl");
            // Aliasing the two fields means the adapter, the next picker launch and uploadImg all
            // work on the returned list.
            loadimgList=imgList;
            // The grid is refreshed only for a non-empty result.
            if(imgList!=null && imgList.size()>0){
                imgAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Grid of the selected images. It is sized by loadimgList and draws each entry either from the
     * image host or from local storage.
     */
    private class ImgAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return loadimgList == null ? 0 : loadimgList.size();
        }

        @Override
        public Object getItem(int position) {
            return imgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImgHolder ih = null;
            View view = null;
            // A new cell is inflated only when no recycled view is offered. Its views are cached
            // in an ImgHolder tag so recycled cells skip findViewById, and the delete button is
            // made visible on each new cell.
            if (convertView == null) {
                ih = new ImgHolder();
                view = LayoutInflater.from(PropertyBaoxiuActivity.this).inflate(
                        R.layout.homering_publish_selected_img_item, parent, false);
                ih.img = (ImageView) view.findViewById(R.id.homering_publish_selected_img_item);
                ih.delete = (ImageButton) view.findViewById(R.id.ib_delete);
                ih.delete.setVisibility(View.VISIBLE);

                view.setTag(ih);
            } else {
                ih = (ImgHolder) convertView.getTag();
                view = convertView;
            }

            if (imgList != null && imgList.size() > 0) {
                String item = loadimgList.get(position);
                if (item != null) {
                    // Keys starting with image/property are already on the server and are fetched
                    // from RetrofitHelper.imghostUrl joined with a slash. Anything else is treated
                    // as a local file path.
                    if(item.startsWith("image/property")){
                        Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+item).into(ih.img);
                    }else{
                        Glide.with(getApplicationContext()).load(new File(item)).into(ih.img);
                    }
                }
            }
            ih.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Removes the entry at the position bound when this cell was last drawn. After a
            // picker result imgList is the same list as loadimgList, so the count drops and the
            // refresh rebinds every cell with fresh positions.
            ih.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imgList.remove(position);
                    ImgAdapter.this.notifyDataSetChanged();
                }
            });
            return view;
        }

        class ImgHolder {
            ImageView img;
            ImageButton delete;
        }
    }
}
