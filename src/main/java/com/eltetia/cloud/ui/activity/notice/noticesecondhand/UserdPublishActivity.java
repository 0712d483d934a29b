/*
 * Collects a listing's title, description, prices, images and shipping choice, then creates it, or
 * updates it when infoId is nonzero. When editing, detailusered first fills the form from the
 * server. A submit click runs this chain: publish validates and sets the publishing flag,
 * uploadImg walks imgList one image at a time, submit builds the JSON and calls add or update on
 * the presenter, and the presenter's callback reaches showFinish. The methods share imgList, which
 * mixes local paths starting with "/" and remote keys, and expressMode, which showExpress sets.
 * The category indexes and tag list arrive in the intent and are only passed through.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredphoneDetail;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.UseredPhone;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.presenter.NoticeUseredPresenter;
import com.eltetia.cloud.ui.presenter.contract.NoticeUseredContract;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 发布 / 修改二手闲置。
 * 新发布：分类 usedSort1/2/3 和参数 checkedTagList 由分类页带入；修改：infoId 为要修改的闲置，先载入原内容。
 * 图片先传七牛，再提交（ips-api/addJunk、ips-api/updateJunk），成功后进入 UseredPubliahFinishActivity。
 * 不包邮时由买家承担运费：快递方式在 ChooceDeliveryActivity 里从卖家的快递（ips-api/findExpress）中选，带回 "编号,运费;..."。
 */
public class UserdPublishActivity extends BaseActivity implements View.OnClickListener,
        NoticeUseredContract.AddUseredView, NoticeUseredContract.detailUseredView {
    /**
     * Request codes that let onActivityResult tell the image picker's result apart from the
     * courier picker's.
     */
    private static final int REQUEST_IMG = 10;
    private static final int REQUEST_EXPRESS = 11;
    /**
     * Caps the image count: it is passed to the picker, used to trim what comes back, and shown in
     * the "n/9" counter.
     */
    private static final int MAX_IMG = 9;
    /**
     * 0 means a new listing; any other value is the id of the listing being edited.
     */
    private long infoId;
    /**
     * -1 means the category was not chosen. Negative values are left out of the request JSON.
     */
    private int usedSort1 = -1, usedSort2 = -1, usedSort3 = -1;
    private ArrayList<String> checkedTagList;
    /**
     * 已选图片：本地路径或已上传的七牛 key
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private EditText etTitle, etContent, etPrice, etBuyPrice;
    private CheckBox cbNegotiable, cbPinkage, cbSameBlog;
    private ImageView ivCover;
    private TextView tvImgNum, tvExpress;
    /** 快递方式及运费 "编号,运费;..."，不包邮时必选 */
    private String expressMode;
    private NoticeUseredPresenter addPresenter;
    /**
     * Blocks a second submit while an upload or request is running. It is cleared on upload
     * failure and in showFinish.
     */
    private boolean publishing = false;
    /**
     * Built in submit and handed to the finish screen.
     */
    private UseredPhone userph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userd_publish_page);
        // Without the extra this stays 0, so the screen runs in new-listing mode.
        infoId = getIntent().getLongExtra("infoId", 0);
        usedSort1 = getIntent().getIntExtra("usedSort1", usedSort1);
        usedSort2 = getIntent().getIntExtra("usedSort2", usedSort2);
        usedSort3 = getIntent().getIntExtra("usedSort3", usedSort3);
        checkedTagList = getIntent().getStringArrayListExtra("checkedTagList");
        // Replaced with an empty list so that submit and showFinish can use it without null
        // checks.
        if (checkedTagList == null) {
            checkedTagList = new ArrayList<>();
        }
        // This presenter is kept for the add and update calls. The detail presenter is created
        // once, only in edit mode.
        addPresenter = new NoticeUseredPresenter((NoticeUseredContract.AddUseredView) this);
        initView();
        if (infoId != 0) {
            new NoticeUseredPresenter((NoticeUseredContract.detailUseredView) this).UseredDetail(infoId);
        }
    }

    private void initView() {
        TextView back = (TextView) findViewById(R.id.hometitle_fanhui);
        back.setText(getString(R.string.callback));
        back.setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText(infoId != 0 ? "修改闲置" : "发布闲置");
        etTitle = (EditText) findViewById(R.id.et_userdpublish_title);
        etContent = (EditText) findViewById(R.id.et_userdpublish_content);
        etPrice = (EditText) findViewById(R.id.et_userdpublish_price);
        etBuyPrice = (EditText) findViewById(R.id.et_userdpublish_buyprice);
        cbNegotiable = (CheckBox) findViewById(R.id.cb_userdpublish_negotiable);
        cbPinkage = (CheckBox) findViewById(R.id.cb_userdpublish_pinkage);
        cbSameBlog = (CheckBox) findViewById(R.id.cb_userdpublish_sameblog);
        ivCover = (ImageView) findViewById(R.id.iv_userdpublish_img);
        tvImgNum = (TextView) findViewById(R.id.tv_userdpublish_imgnum);
        tvExpress = (TextView) findViewById(R.id.tv_userdpublish_express);
        tvExpress.setOnClickListener(this);
        // Free shipping hides the courier row. When it is unchecked, publish requires expressMode.
        cbPinkage.setOnCheckedChangeListener((button, checked) -> tvExpress.setVisibility(checked ? View.GONE : View.VISIBLE));
        ivCover.setOnClickListener(this);
        findViewById(R.id.tv_userdpublish_submit).setOnClickListener(this);
        showImgs();
    }

    private void showImgs() {
        tvImgNum.setText(imgList.size() + "/" + MAX_IMG);
        if (imgList.isEmpty()) {
            ivCover.setImageResource(R.drawable.ph_addimage);
        } else if (imgList.get(0).startsWith("/")) {
            Glide.with(this).load(imgList.get(0)).into(ivCover);
        } else {
            Glide.with(this).load(RetrofitHelper.imghostUrl + "/" + imgList.get(0)).into(ivCover);
        }
    }

    @Override
    public void detailusered(UseredphoneDetail detail) {
        if (detail == null) {
            return;
        }
        etTitle.setText(detail.getTitle());
        etContent.setText(detail.getContent());
        etPrice.setText(String.valueOf(detail.getSellingPrice()));
        etBuyPrice.setText(String.valueOf(detail.getBuyingPrice()));
        // Both flags use 2 for "checked", the same encoding that submit sends.
        cbNegotiable.setChecked(detail.getNegotiable() == 2);
        cbPinkage.setChecked(detail.getPinkageType() == 2);
        // Sets expressMode as well as the label, so an edit that leaves shipping unchanged still
        // passes validation.
        showExpress(detail.getExpressMode());
        // A category from the intent takes priority. Only usedSort1 is filled from the loaded
        // listing; usedSort2 and usedSort3 keep the values the intent gave.
        if (usedSort1 < 0) {
            usedSort1 = detail.getUsedSort1();
        }
        imgList.clear();
        if (!TextUtils.isEmpty(detail.getImgUrl())) {
            // The stored value is a comma-separated key list. Empty pieces are skipped, so "a,,b"
            // yields [a, b].
            for (String img : detail.getImgUrl().split(",")) {
                if (img.length() > 0) {
                    imgList.add(img);
                }
            }
        }
        showImgs();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hometitle_fanhui) {
            finish();
        } else if (id == R.id.iv_userdpublish_img) {
            Intent intent = new Intent(this, ActivityJBAddImg.class);
            intent.putExtra("picture_size", MAX_IMG);
            intent.putExtra("activityback", 1);
            startActivityForResult(intent, REQUEST_IMG);
        } else if (id == R.id.tv_userdpublish_express) {
            startActivityForResult(new Intent(this, ChooceDeliveryActivity.class), REQUEST_EXPRESS);
        } else if (id == R.id.tv_userdpublish_submit) {
            publish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选图页以结果码0返回，图片路径在 IMAGE_URL；重新选图即替换原来的图片
        if (requestCode == REQUEST_IMG && data != null) {
            // The result code is not checked here. Any non-empty list replaces the current images.
            ArrayList<String> list = data.getStringArrayListExtra("IMAGE_URL");
            if (list != null && list.size() > 0) {
                imgList.clear();
                // Keeps at most MAX_IMG paths; for example, 12 returned paths leave the first 9.
                imgList.addAll(list.subList(0, Math.min(MAX_IMG, list.size())));
                showImgs();
            }
        }
        // 选快递页以结果码200返回所选的 "编号,运费;..."
        if (requestCode == REQUEST_EXPRESS && resultCode == 200 && data != null) {
            showExpress(data.getStringExtra("expressMode"));
        }
    }

    private void showExpress(String mode) {
        expressMode = mode;
        StringBuilder sb = new StringBuilder();
        // Parses the "index,fee;index,fee" form. For "1,10;3,8" there are two entries, each shown
        // as the name at that index in the utils delivery-name table, then the fee and "元", joined
        // by "，". A null or empty mode shows "请选择".
        for (String way : TextUtils.isEmpty(mode) ? new String[0] : mode.split(";")) {
            sb.append(sb.length() > 0 ? "，" : "").append(NoticeUtils.alldeliveryname[Integer.parseInt(way.split(",")[0])]).append(way.split(",")[1]).append("元");
        }
        tvExpress.setText("快递方式：" + (sb.length() > 0 ? sb : "请选择"));
    }

    private void publish() {
        if (publishing) {
            return;
        }
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            ToastUtil.showToast("请填写标题");
            return;
        }
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtil.showToast("请描述一下宝贝");
            return;
        }
        if (imgList.isEmpty()) {
            ToastUtil.showToast("请至少添加一张图片");
            return;
        }
        // Skipped when the price is negotiable. An empty or unparsable price gives -1 and fails,
        // while "0" passes.
        if (!cbNegotiable.isChecked() && parsePrice(etPrice) < 0) {
            ToastUtil.showToast("请填写价格");
            return;
        }
        if (!cbPinkage.isChecked() && TextUtils.isEmpty(expressMode)) {
            ToastUtil.showToast("请选择快递方式");
            return;
        }
        // Set before the asynchronous uploads start, so taps during the upload return at the first
        // check.
        publishing = true;
        showLoadingView("发布中...");
        // The keys array matches imgList in size and is filled by index, so image order is kept.
        uploadImg(0, new String[imgList.size()]);
    }

    /**
     * Returns -1 when the trimmed text is not a valid double, including empty text; callers treat
     * negative values as "not entered".
     */
    private double parsePrice(EditText et) {
        try {
            return Double.parseDouble(et.getText().toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 依次上传本地图片（已在七牛上的直接用原 key），全部完成后提交
     */
    private void uploadImg(final int index, final String[] keys) {
        // Base case: every image has a key. The keys are joined with commas, e.g. {"k1", "k2"}
        // becomes "k1,k2".
        if (index >= imgList.size()) {
            StringBuilder sb = new StringBuilder();
            for (String key : keys) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(key);
            }
            submit(sb.toString());
            return;
        }
        String img = imgList.get(index);
        // An image that is already remote (no leading "/") reuses its key without uploading.
        if (!img.startsWith("/")) {
            keys[index] = img;
            uploadImg(index + 1, keys);
            return;
        }
        // The saved key is this generated name, not the URL that the success callback receives.
        final String qiniuName = "image/eblog" + FileHttpHelper.getInstance().getFileName(".jpg");
        FileHttpHelper.getInstance().upLoadFile(img, qiniuName, new QiniuInterface() {
            @Override
            public void onSuccess(String url) {
                keys[index] = qiniuName;
                // The next upload starts only from this callback, so uploads run one after
                // another.
                uploadImg(index + 1, keys);
            }

            @Override
            public void onFail() {
                // Stops the chain. imgList is unchanged, so a retry uploads every local image
                // again.
                publishing = false;
                hideLoadingView();
                ToastUtil.showToast("图片上传失败");
            }

            @Override
            public void progress(String key, double percent) {
            }
        });
    }

    private void submit(String imgUrl) {
        // 2 means negotiable and 1 means fixed price. A negotiable listing sends a selling price
        // of 0.
        int negotiable = cbNegotiable.isChecked() ? 2 : 1;
        double price = negotiable == 2 ? 0 : parsePrice(etPrice);
        // The original price is optional: empty or invalid input parses to -1 and is clamped to 0.
        double buyPrice = Math.max(0, parsePrice(etBuyPrice));
        // Carries only the fields set here, for display on the finish screen.
        userph = new UseredPhone();
        userph.setTitle(etTitle.getText().toString().trim());
        userph.setContent(etContent.getText().toString().trim());
        userph.setImgUrl(imgUrl);
        userph.setNegotiable(negotiable);
        userph.setSellingPrice(price);
        JSONObject json = new JSONObject();
        try {
            if (infoId != 0) {
                // An id in the body is present only when updating.
                json.put("id", infoId);
            }
            json.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            json.put("title", userph.getTitle());
            json.put("content", userph.getContent());
            json.put("imgUrl", imgUrl);
            json.put("negotiable", negotiable);
            json.put("sellingPrice", price);
            json.put("buyingPrice", buyPrice);
            json.put("pinkageType", cbPinkage.isChecked() ? 2 : 1); // 2 包邮，1 买家承担（按所选快递付运费，不货到付款：toPay 1）
            // Courier choices and toPay are sent only when the buyer pays shipping.
            if (!cbPinkage.isChecked()) {
                json.put("expressMode", expressMode);
                json.put("toPay", 1);
            }
            if (usedSort1 >= 0) {
                json.put("usedSort1", usedSort1);
            }
            if (usedSort2 >= 0) {
                json.put("usedSort2", usedSort2);
            }
            if (usedSort3 >= 0) {
                json.put("usedSort3", usedSort3);
            }
            // Tags are joined with commas, e.g. ["a", "b"] becomes "a,b".
            if (!checkedTagList.isEmpty()) {
                json.put("problemType", TextUtils.join(",", checkedTagList));
            }
        } catch (JSONException e) {
            // A JSON error is only printed; the request still goes out with whatever keys were
            // already added.
            e.printStackTrace();
        }
        if (infoId != 0) {
            addPresenter.UseredUpdate(json);
        } else {
            addPresenter.UseredNoticeAdd(json);
        }
    }

    @Override
    public void addusered(long id) {
        showFinish(id, 1);
    }

    @Override
    public void updateusered(long id) {
        // The update callback may report 0, in which case the id of the listing being edited is
        // used.
        showFinish(id == 0 ? infoId : id, 2);
    }

    /**
     * @param publictype 1 发布成功，2 修改成功
     */
    private void showFinish(long id, int publictype) {
        // Clears the busy state before leaving, in the order publish set it.
        publishing = false;
        hideLoadingView();
        Intent intent = new Intent(this, UseredPubliahFinishActivity.class);
        intent.putExtra("userph", userph);
        intent.putExtra("infoId", id);
        intent.putExtra("publictype", publictype);
        intent.putExtra("isSameBlog", cbSameBlog.isChecked() ? 1 : 0);
        intent.putStringArrayListExtra("checkedTagList", checkedTagList);
        intent.putExtra("usedSort1", usedSort1);
        intent.putExtra("usedSort2", usedSort2);
        intent.putExtra("usedSort3", usedSort3);
        startActivity(intent);
        // Closes this form so that Back does not return to a listing that was already submitted.
        finish();
    }
}
