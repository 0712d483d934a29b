/*
 * Edits or deletes an existing ticket passed in as a serialized TicketsBean, filling the form and
 * the image pager from its stored fields. stringList mixes stored keys that start with "image/"
 * with newly picked local paths. On submit, commitFile walks that list from the front, passing
 * stored keys through and uploading local files one at a time, and collects everything into
 * resultImge. addTickets then sends the update and moves the keys back into stringList. A delete
 * button asks for confirmation before calling delTickets; both a successful update and a
 * successful delete finish with result code 100.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TicketsBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.utils.MoneyInputFilter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketsEditActivity extends BaseActivity implements View.OnClickListener {


    TextView commit_btn;
    EditText nameTv;
    EditText costTv;
    ImageView coverBtn;
    ImageView cover;
    ViewPager viewPager;
    Myadapter myadapter;
    EditText contentTv;

    /**
     * Ticket being edited, read from the "ticketsBean" extra; init reads its fields immediately,
     * so the extra must be present.
     */
    TicketsBean ticketsBean;
    /**
     * Holds stored keys and newly picked local paths together; commitFile empties it, and
     * addTickets refills it with the resulting keys.
     */
    List<String> stringList;
    List<String> resultImge = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets_edit);
        init();
    }

    private void init() {
        stringList = new ArrayList<>();
        ticketsBean = (TicketsBean) getIntent().getSerializableExtra("ticketsBean");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView)findViewById(R.id.hometitle_name)).setText("修改门票");

        nameTv = findViewById(R.id.ticket_name);
        costTv = findViewById(R.id.ticket_cost);
        //设置输入框小数点和输入位数
        DigitsKeyListener numericOnlyListener = new DigitsKeyListener(false, true);
        costTv.setKeyListener(numericOnlyListener);
        InputFilter[] filters = {new MoneyInputFilter(2000000)};
        costTv.setFilters(filters);
        commit_btn = findViewById(R.id.commit_btn);
        commit_btn.setOnClickListener(this);

        cover = findViewById(R.id.iv_cover);
        coverBtn = findViewById(R.id.ib_add_cover);
        // The cover button starts with the image shown after a selection, since an existing ticket
        // already has pictures.
        coverBtn.setImageResource(R.mipmap.ytct_image_393);
        coverBtn.setOnClickListener(this);

        viewPager = findViewById(R.id.viewpager);
        myadapter = new Myadapter(this);
        viewPager.setAdapter(myadapter);

        // The stored picture string is split on commas, e.g. "image/a,image/b" gives two entries,
        // both shown in the pager through the host-prefixed branch.
        String[] s = ticketsBean.getPicture().split(",");
        stringList.addAll(Arrays.asList(s));
        myadapter.setData(stringList);
        nameTv.setText(ticketsBean.getName());
        // Appending "" turns the cost into text whatever its numeric type.
        costTv.setText(ticketsBean.getCost()+"");
        findViewById(R.id.delete_btn).setOnClickListener(this);

        contentTv = findViewById(R.id.tourism_tips);
        TextView countTv = findViewById(R.id.edit_count_01);
        contentTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    countTv.setText("还可以输入140个字");
                } else {
                    int number = 140 - s.length();
                    countTv.setText("还可以输入" + number + "个字");
                }
            }
        });
        // Set after the watcher is attached, so the counter already reflects the loaded
        // description.
        contentTv.setText(ticketsBean.getDescribes());
    }

    /**
     * Shows a confirmation dialog; the delete request is sent only from the confirm button, and
     * the cancel button just closes the dialog.
     */
    public void deleteTickets(){
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setTitleText("您确定要删除当前门票信息吗?");
        commonDialog.setTitleTvGONE();
        commonDialog.setComfirmListener(v -> {
            commonDialog.dismiss();
            //执行删除操作
            new TourismPresenter().delTickets(ticketsBean.getId() + "", new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    // A non-zero status leaves the screen open and the ticket unchanged here.
                    if (model.getStatusCode() == 0){
                        setResult(100);
                        finish();
                    }
                }
            });
        });
        commonDialog.setCancelListener(v -> commonDialog.dismiss());
        commonDialog.show();

    }

    /**
     * Reached only after commitFile has emptied stringList, so resultImge holds every picture key
     * in pager order.
     */
    public void addTickets(){
        JSONObject jsonObject = new JSONObject();
        String image = "";
        for (int i=0;i<resultImge.size();i++){
            // Builds ",k1,k2", and the leading comma is removed when the picture field is set.
            image += ","+resultImge.get(i);
        }
        // Keep the stored keys listed so a later submit can send them again.
        stringList.addAll(resultImge);
        // Clearing stops the next commitFile pass from appending the same keys again, e.g. keys
        // [a,b] become stringList [a,b] and resultImge [].
        resultImge.clear();
        try {
            jsonObject.put("scenicSpotId",ticketsBean.getScenicSpotId());
            jsonObject.put("id",ticketsBean.getId());
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("cost",costTv.getText().toString());
            jsonObject.put("describes",contentTv.getText().toString());
            jsonObject.put("name",nameTv.getText().toString());
            // substring(1) drops the first comma, so the server receives "k1,k2".
            jsonObject.put("picture",image.substring(1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new TourismPresenter().updateTickets(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only status 0 closes the screen and reports result code 100 to the caller.
                if (model.getStatusCode() == 0){
                    setResult(100);
                    finish();
                }
            }
        });

    }

    /**
     * Works through stringList from its head, recursing after each item until the list is empty,
     * then calls addTickets.
     */
    private void commitFile() {
        // A stored key needs no upload; it is moved straight into resultImge in its current order.
        if (stringList.get(0).startsWith("image/")){
            //不用上传的图片
            resultImge.add(stringList.get(0));
            stringList.remove(0);
            if (stringList.size()>0){
                commitFile();
            }else {
                //关闭上传中提示
                hideLoadingView();
                addTickets();
            }
            return;
        }

        // Only local paths reach this upload, and the next item starts only from the success
        // callback.
        showLoadingView("图片上传中");
        //执行封面图片上传操作
        FileHttpHelper.getInstance().upLoadFile(stringList.get(0), "image/travel", ".jpg", new QiniuInterface() {
            @Override
            public void onSuccess(String key) {
                resultImge.add(key);
                // The head is removed only after its key is stored, so order between the pager and
                // the picture field is kept.
                stringList.remove(0);
                if (stringList.size()>0){
                    commitFile();
                }else {
                    //关闭上传中提示
                    hideLoadingView();
                    addTickets();
                }
            }

            @Override
            public void progress(String keyUpload, double v) {

            }

            // On failure the failed path stays at the head of stringList and the keys already
            // collected stay in resultImge, so the next submit continues from that image.
            @Override
            public void onFail() {
                //关闭上传中提示
                hideLoadingView();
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
                Intent intent = new Intent(TicketsEditActivity.this, ActivityJBAddImg.class);
                // The picker receives 1 under "picture_size" here; each returned path is appended
                // to the existing list.
                intent.putExtra("picture_size",1);
                startActivityForResult(intent,123);
                break;
            case R.id.commit_btn:
                // Only the image list, name and price are checked before sending.
                if (stringList.size() == 0) {
                    ToastUtil.showToast("请选择门票图片");
                    return;
                }
                if (TextUtils.isEmpty(nameTv.getText())) {
                    ToastUtil.showToast("请输入门票名称");
                    return;
                }
                if (TextUtils.isEmpty(costTv.getText())) {
                    ToastUtil.showToast("请输入门票价格");
                    return;
                }
                //先执行图片上传操作
                commitFile();
                break;
            case R.id.delete_btn:

                deleteTickets();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("IMAGE_URL");
            if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
                // Appends to the current list rather than replacing it, so the ticket's existing
                // images stay and new ones follow them.
                stringList.addAll(stringArrayListExtra);
                myadapter.setData(stringList);
            }
        }
    }


    public class Myadapter extends PagerAdapter {
        private Context context;

        List<String> imageList;

        public Myadapter(Context context){
            this.context = context;
            imageList = new ArrayList<>();
        }

        /**
         * Copies the entries, so the pages stay fixed while commitFile removes items from
         * stringList.
         */
        public void setData(List<String> dateList){
            imageList.clear();
            imageList.addAll(dateList);
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_ticket_image_item,null,false);
            ImageView imageIv = inflate.findViewById(R.id.image_iv);
            TextView positionTv = inflate.findViewById(R.id.image_position);
            // One-based page label, e.g. position 1 of two images shows "2/2".
            positionTv.setText(position+1+"/"+imageList.size());

            // Stored keys are loaded from FileHttpHelper.qiniuHostUrl plus the key; local paths
            // are passed to Glide as they are.
            if (imageList.get(position).startsWith("image/")){
                Glide.with(context).load(FileHttpHelper.qiniuHostUrl+imageList.get(position)).into(imageIv);
            }else {
                Glide.with(context).load(imageList.get(position)).into(imageIv);
            }
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page view is its own key from instantiateItem, so identity comparison matches
            // them.
            return view == o;
        }
    }
}
