/*
 * Lets the user create a new ticket for the scenic spot whose id arrives in the launching intent,
 * with a name, price, description and up to nine picked pictures shown in a swipeable pager. On
 * submit the fields are checked, then commitFile uploads the picked files one at a time, moving
 * each returned key from stringList into resultImge. Once the last upload succeeds, addTickets
 * sends all fields plus the comma-joined keys to TourismPresenter. A status code of 0 closes the
 * screen with result code 100.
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
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.utils.MoneyInputFilter;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketsAddActivity extends BaseActivity implements View.OnClickListener {


    TextView commit_btn;
    EditText nameTv;
    EditText costTv;
    ImageView coverBtn;
    ViewPager viewPager;
    Myadapter myadapter;
    EditText contentTv;

    /**
     * Local paths chosen in the picker that still need uploading; commitFile always works on index
     * 0 and removes it only after that upload succeeds.
     */
    List<String> stringList;
    /**
     * Keys returned by the upload, in the same order as the picked images; addTickets joins them
     * into the picture field.
     */
    List<String> resultImge = new ArrayList<>();
    /**
     * Scenic spot id from the intent extra "id", sent unchanged as scenicSpotId.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets_add);
        init();
    }

    private void init() {
        stringList = new ArrayList<>();
        id = getIntent().getStringExtra("id");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView)findViewById(R.id.hometitle_name)).setText("新增门票");

        nameTv = findViewById(R.id.ticket_name);
        costTv = findViewById(R.id.ticket_cost);
        //设置输入框小数点和输入位数
        DigitsKeyListener numericOnlyListener = new DigitsKeyListener(false, true);
        costTv.setKeyListener(numericOnlyListener);
        // setFilters replaces the field's whole filter array, so MoneyInputFilter is the only
        // filter on the price field, on top of the unsigned, decimal-allowing key listener.
        InputFilter[] filters = {new MoneyInputFilter(2000000)};
        costTv.setFilters(filters);
        commit_btn = findViewById(R.id.commit_btn);
        commit_btn.setOnClickListener(this);

        coverBtn = findViewById(R.id.ib_add_cover);
        coverBtn.setOnClickListener(this);

        viewPager = findViewById(R.id.viewpager);
        myadapter = new Myadapter(this);
        viewPager.setAdapter(myadapter);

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
                // An empty description shows the full 140; otherwise the count is 140 minus the
                // current length, e.g. 25 characters gives "还可以输入115个字".
                if (TextUtils.isEmpty(s)) {
                    countTv.setText("还可以输入140个字");
                } else {
                    int number = 140 - s.length();
                    countTv.setText("还可以输入" + number + "个字");
                }
            }
        });
    }

    /**
     * Called only after every picked image has been uploaded, or when keys are already in
     * resultImge, so the picture list comes entirely from resultImge.
     */
    public void addTickets(){
        JSONObject jsonObject = new JSONObject();
        String image = "";
        for (int i=0;i<resultImge.size();i++){
            // Each key gets a leading comma, e.g. keys a and b build ",a,b".
            image += ","+resultImge.get(i);
        }
        try {
            jsonObject.put("scenicSpotId",id);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("cost",costTv.getText().toString());
            jsonObject.put("name",nameTv.getText().toString());
            jsonObject.put("describes",contentTv.getText().toString());
            // substring(1) strips the first comma, turning ",a,b" into "a,b".
            jsonObject.put("picture",image.substring(1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new TourismPresenter().addTickets(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Any other status code leaves the screen open with its inputs and resultImge
                // intact, so the user can submit again.
                if (model.getStatusCode() == 0){
                    setResult(100);
                    finish();
                }
            }
        });

    }

    /**
     * Uploads are chained rather than run in parallel: the next call starts only from the previous
     * success callback, which keeps resultImge in the same order as the pager.
     */
    private void commitFile() {
        showLoadingView("图片上传中");
        //执行封面图片上传操作
        FileHttpHelper.getInstance().upLoadFile(stringList.get(0), "image/travel", ".jpg", new QiniuInterface() {
            @Override
            public void onSuccess(String key) {
                resultImge.add(key);
                // The head is removed only after its key is stored, so a failure never drops an
                // image that has not been uploaded.
                stringList.remove(0);
                if (stringList.size()>0){
                    commitFile();
                }else {
                    //关闭上传中提示
                    hideLoadingView();
                    // Reached only once stringList is empty, so addTickets sees the full set of
                    // keys.
                    addTickets();
                }
            }

            @Override
            public void progress(String keyUpload, double v) {

            }

            // After a failure the failed path stays at the head of stringList and earlier keys
            // stay in resultImge, so the next submit resumes with that image instead of uploading
            // the others again.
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
                Intent intent = new Intent(TicketsAddActivity.this, ActivityJBAddImg.class);
                // The picker receives 9 under "picture_size"; its chosen paths come back in
                // onActivityResult as the "IMAGE_URL" list.
                intent.putExtra("picture_size",9);
                startActivityForResult(intent,123);
                break;
            case R.id.commit_btn:
                // Passes if paths are waiting or keys are already collected, e.g. when every
                // upload finished but the server then returned a non-zero status.
                if (stringList.size() == 0 && resultImge.size() == 0) {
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
                if (TextUtils.isEmpty(contentTv.getText())) {
                    ToastUtil.showToast("请输入描述");
                    return;
                }
                //先执行图片上传操作
                if (stringList.size() > 0) {
                    commitFile();
                } else {
                    addTickets();
                }
                break;
        }
    }

    /**
     * The request code is not checked; any returned non-empty "IMAGE_URL" list replaces the whole
     * selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("IMAGE_URL");
            if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
                stringList.clear();
                // Old keys are dropped along with the old paths, so the picture field holds only
                // the new selection.
                resultImge.clear();
                stringList.addAll(stringArrayListExtra);
                coverBtn.setImageResource(R.mipmap.ytct_image_393);
                myadapter.setData(stringList);
            }
        }

    }


    /**
     * Pager adapter that shows one page per image entry, taking its own copy of the list it is
     * given.
     */
    public class Myadapter extends PagerAdapter {
        private Context context;

        List<String> imageList;

        public Myadapter(Context context){
            this.context = context;
            imageList = new ArrayList<>();
        }

        /**
         * Copying into imageList means later removals from stringList during upload do not change
         * the pages until setData is called again.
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
            // Page label is one-based, e.g. position 0 of three images shows "1/3".
            positionTv.setText(position+1+"/"+imageList.size());

            // Entries starting with "image/" are loaded with FileHttpHelper.qiniuHostUrl
            // prepended; any other entry is handed to Glide unchanged.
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
            // instantiateItem returns the inflated page itself as the key, so an identity
            // comparison is enough.
            return view == o;
        }
    }
}
