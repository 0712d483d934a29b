/*
 * Adds a new dish to a kitchen, or shows an existing dish read-only with options to edit or delete
 * it, depending on whether a ChFoodBean arrives in the food_info extra. initView sets up one of
 * the two modes, and the tv_edit label doubles as the mode flag: onClick submits when it reads the
 * confirm text and otherwise unlocks the fields. The cover, cuisine and sort come from a picker
 * activity, a lazily built popup list and a second activity, and their results land in the fields
 * that submit checks. submit uploads a newly picked cover first when imageState is set, then
 * creatUpdateFood posts JSON to the presenter's add or update call and finishes on status 0.
 */
package com.eltetia.cloud.ui.activity.homestep.cookhouse;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChFoodBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatFoodTypeActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonConfirmDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增菜品
 */
public class AddFoodActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvCuisine;
    private EditText mEtFoodName;
    private EditText mEtFoodPrice;
    private EditText mEtFoodDosing;
    private TextView mTvHasNum;
    /**
     * Cuisine names from the cuisine_list array; a cuisine's id is its index here, so mCuisineId
     * and the stored cuisine value both index this array.
     */
    private String[] mCuisines;
    private PopupWindow cuisinePopupWindow;
    private ListView listView;
    /**
     * Index into mCuisines of the chosen cuisine; it stays 0, the first entry, until the popup or
     * an existing dish sets it.
     */
    private int mCuisineId = 0;
    private ImageButton mIbAddCover;
    private ImageView mIvCover;
    /**
     * Holds either a server image key (for an existing dish or after upload) or a locally picked
     * path; imageState tells which.
     */
    private String mImageUrl;
    /**
     * True while mImageUrl holds a newly picked image that is not yet uploaded; onActivityResult
     * sets it and a successful upload clears it, so a repeated submit does not upload again.
     */
    private boolean imageState = false;
    private String mFoodName;
    private String mFoodPrice;
    private String mFoodDosing;
    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private TextView mTvEdit;
    /**
     * Read from the cookhouse_id extra, -1 when absent; sent as kitchenId and passed to the sort
     * picker.
     */
    private long mCookhouseId;
    /**
     * Non-null means an existing dish is shown; this one check decides the read-only setup,
     * whether id goes into the JSON, and update versus add.
     */
    private ChFoodBean mFoodInfo;
    private CommonConfirmDialog deteleDialog;
    private TextView mTvDelete;
    private TextView foodSortTv;
    /**
     * Read from the seatType extra; sent to the server and to the sort picker as bookedState.
     */
    private int seatType;
    /**
     * Chosen sort id; 0 unless it is loaded from mFoodInfo or returned by the sort picker under
     * request code 200.
     */
    private long sortId;
    /**
     * A value of 0 shows the food sort row and any other value hides it, while sortId is still
     * sent either way.
     */
    private int merchantsType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_food);
        mCuisines = getResources().getStringArray(R.array.cuisine_list);
        mCookhouseId = getIntent().getLongExtra("cookhouse_id", -1);
        seatType = getIntent().getIntExtra("seatType", 0);
        mFoodInfo = (ChFoodBean) getIntent().getSerializableExtra("food_info");
        merchantsType = getIntent().getIntExtra("merchantsType", 0);
        initView();
    }

    private void initView() {
        mHometitleFanhui = findViewById(R.id.hometitle_fanhui);
        mHometitleName = findViewById(R.id.hometitle_name);
        mIvCover = findViewById(R.id.iv_cover);
        mIbAddCover = findViewById(R.id.ib_add_cover);
        mTvCuisine = findViewById(R.id.tv_cuisine);
        mEtFoodName = findViewById(R.id.et_food_name);
        mEtFoodPrice = findViewById(R.id.et_food_price);
        mEtFoodDosing = findViewById(R.id.et_food_dosing);
        mTvHasNum = findViewById(R.id.tv_has_num);
        mTvEdit = findViewById(R.id.tv_edit);
        mTvDelete = findViewById(R.id.tv_delete);
        foodSortTv = findViewById(R.id.et_food_type);
        foodSortTv.setOnClickListener(this);
        mHometitleFanhui.setOnClickListener(this);
        mTvEdit.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        // For an existing dish the fields are disabled, the cover button is hidden and the cuisine
        // click is removed, so nothing can change until the edit label is pressed; onClick tells
        // the modes apart by that label text.
        if (null != mFoodInfo) {
            mIbAddCover.setVisibility(View.GONE);
            mTvCuisine.setOnClickListener(null);
            mEtFoodName.setEnabled(false);
            mEtFoodPrice.setEnabled(false);
            mEtFoodDosing.setEnabled(false);
            foodSortTv.setEnabled(false);
            mIvCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // mImageUrl takes the stored key and imageState stays false, so saving an edit without
            // a new picture reuses this key and skips the upload.
            mImageUrl = mFoodInfo.getImgUrl();
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mImageUrl).into(mIvCover);
            mHometitleName.setText("菜品信息");
            mCuisineId = mFoodInfo.getCuisine();
            // The stored cuisine id is used directly as an index into mCuisines.
            mTvCuisine.setText(mCuisines[mFoodInfo.getCuisine()]);
            mTvCuisine.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mEtFoodName.setText(mFoodInfo.getDishame());
            mEtFoodPrice.setText(String.valueOf(mFoodInfo.getCost()));
            mEtFoodDosing.setText(mFoodInfo.getIngredients());
            mTvEdit.setText("编辑");
            sortId = mFoodInfo.getSortId();
            foodSortTv.setText(mFoodInfo.getSortName());
            mTvDelete.setVisibility(View.VISIBLE);
            mTvHasNum.setText("");
            // The counter stays blank in view mode; onClick attaches the watcher when editing
            // starts.
            mEtFoodDosing.removeTextChangedListener(mTextWatcher);
        } else {
            // For a new dish the cuisine text shows the first entry, matching mCuisineId 0, and
            // the counter starts at the full 300.
            mIbAddCover.setOnClickListener(this);
            mIbAddCover.setVisibility(View.VISIBLE);
            mTvCuisine.setOnClickListener(this);
            mEtFoodName.setEnabled(true);
            mEtFoodPrice.setEnabled(true);
            foodSortTv.setEnabled(true);
            mEtFoodDosing.setEnabled(true);
            mHometitleName.setText("新增");
            mTvEdit.setText("确认");
            mTvCuisine.setText(mCuisines[0]);
            mTvCuisine.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.pub_zc_btn_011, 0);
            mTvHasNum.setText(String.format(getResources().getString(R.string.post_hints), "300"));
            mEtFoodDosing.addTextChangedListener(mTextWatcher);
        }

        if (merchantsType == 0) {
            findViewById(R.id.food_type_view).setVisibility(View.VISIBLE);
            findViewById(R.id.line_temp).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.food_type_view).setVisibility(View.GONE);
            findViewById(R.id.line_temp).setVisibility(View.GONE);
        }
    }

    /**
     * Updates the remaining-character count after every change to the ingredients field, e.g. 120
     * characters shows 180 left; it only displays the count.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mTvHasNum.setText("还可以输入" + (300 - s.length()) + "个字");
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.ib_add_cover:
                Intent intent = new Intent(this, ActivityJBAddImg.class);
                intent.putExtra("picture_size", 1);
                // The result comes back in onActivityResult under request code 123, which uses
                // only the first returned image.
                startActivityForResult(intent, 123);
                break;
            case R.id.tv_cuisine:
                showCuisinePopupWindow();
                break;
            case R.id.tv_edit:
                // The button label holds the mode: the confirm text means the form is editable and
                // should be submitted, and any other text switches an existing dish into editing.
                if (mTvEdit.getText().toString().equals("确认")) {
                    //确认
                    submit();
                } else {
                    //编辑
                    if (null != mFoodInfo) {
                        // Unlocks the views that initView locked, attaches the watcher and fills
                        // the counter from the current text, e.g. 40 characters of ingredients
                        // shows 260 left; the label changes to the confirm text so the next press
                        // submits.
                        mIbAddCover.setOnClickListener(this);
                        mIbAddCover.setVisibility(View.VISIBLE);
                        mIbAddCover.setImageResource(R.mipmap.ytct_image_393);
                        mTvCuisine.setOnClickListener(this);
                        mEtFoodName.setEnabled(true);
                        mEtFoodPrice.setEnabled(true);
                        foodSortTv.setEnabled(true);
                        mEtFoodDosing.setEnabled(true);
                        mHometitleName.setText("菜品信息");
                        mTvEdit.setText("确认");
                        mTvCuisine.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.pub_zc_btn_011, 0);
                        mEtFoodDosing.setHeight(Common.dip2px(this, 113));
                        mEtFoodDosing.addTextChangedListener(mTextWatcher);
                        mTvHasNum.setText("还可以输入" + (300 - mEtFoodDosing.getText().length()) + "个字");
                    }
                }
                break;
            case R.id.tv_delete:
                showDeteleDailog();
                break;
            case R.id.et_food_type:
                Intent intent1 = new Intent(this, SeatFoodTypeActivity.class);
                // The kitchen id is passed as a string, so an absent extra becomes "-1"; the
                // result comes back under request code 200.
                intent1.putExtra("mCookhouseId", "" + mCookhouseId);
                intent1.putExtra("bookedState", seatType);
                startActivityForResult(intent1, 200);
                break;
        }
    }

    /**
     * Checks the cover, name, price, price range and ingredients in that order and stops at the
     * first failure with a toast; the trimmed name, price and ingredients are kept in fields for
     * creatUpdateFood.
     */
    private void submit() {
        if (TextUtils.isEmpty(mImageUrl)) {
            ToastUtil.showToast("请选择封面");
            return;
        }

        mFoodName = mEtFoodName.getText().toString().trim();

        if (TextUtils.isEmpty(mFoodName)) {
            ToastUtil.showToast("请填写菜名");
            return;
        }

        mFoodPrice = mEtFoodPrice.getText().toString().trim();
        if (TextUtils.isEmpty(mFoodPrice)) {
            ToastUtil.showToast("请填写菜的价格");
            return;
        }

        // The price must parse as a double and lie between 0.01 and 999999.99: "0.005" and "abc"
        // are rejected and "12.5" passes. The trimmed string, not the parsed number, is what gets
        // sent.
        double price;
        try {
            price = Double.valueOf(mFoodPrice);
        } catch (NumberFormatException e) {
            ToastUtil.showToast("请填写菜的价格,在0.01到999999.99之间");
            return;
        }

        if (price < 0.01 || price > 999999.99) {
            ToastUtil.showToast("请填写菜的价格,在0.01到999999.99之间");
            return;
        }

        mFoodDosing = mEtFoodDosing.getText().toString().trim();
        if (TextUtils.isEmpty(mFoodDosing)) {
            ToastUtil.showToast("请填写您的配料");
            return;
        }

        showLoadingView("");

        // A newly picked cover must be uploaded first; creatUpdateFood then runs from the upload
        // callback with the returned key.
        if (imageState) {
            upLoadFile(mImageUrl);
        } else {
            creatUpdateFood();
        }
    }

    /**
     * Passes the image with "image/kitchen" and ".jpg" to FileHttpHelper. On success it replaces
     * mImageUrl with the returned key, clears imageState and goes on to creatUpdateFood; on
     * failure it only hides the loading view, so the form state stays and submit can be pressed
     * again.
     */
    public void upLoadFile(String image) {
        showLoadingView("上传中,请稍后");
        FileHttpHelper.getInstance().upLoadFile(image, "image/kitchen", ".jpg", new QiniuInterface() {
            @Override
            public void onSuccess(String url) {
                mImageUrl = url;
                imageState = false;
                hideLoadingView();
                creatUpdateFood();
            }

            @Override
            public void onFail() {
                hideLoadingView();
            }

            @Override
            public void progress(String s, double percent) {
            }
        });
    }

    /**
     * Builds the request JSON from the fields that submit filled in; id is added only for an
     * existing dish, and the same mFoodInfo check picks updateFood over addFood. Status 0 closes
     * the screen, and any other status keeps it open with a failure toast.
     */
    private void creatUpdateFood() {
        showLoadingView("");

        JSONObject object = new JSONObject();
        try {
            if (null != mFoodInfo) {
                object.put("id", mFoodInfo.getId());
            }
            object.put("cost", mFoodPrice);
            object.put("userId", SharedPreferencesControl.getInstance().getUserId());
            object.put("dishame", mFoodName);
            object.put("ingredients", mFoodDosing);
            object.put("cuisine", mCuisineId);
            object.put("kitchenId", mCookhouseId);
            object.put("imgUrl", mImageUrl);
            object.put("sortId", sortId);
            object.put("bookedState", seatType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (null != mFoodInfo) {
            new CookHousePresenter().updateFood(object, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        ToastUtil.showToast("修改成功");
                        hideLoadingView();
                        finish();
                    } else {
                        hideLoadingView();
                        ToastUtil.showToast("修改失败");
                    }
                }
            });
        } else {
            new CookHousePresenter().addFood(object, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        ToastUtil.showToast("添加成功");
                        hideLoadingView();
                        finish();
                    } else {
                        hideLoadingView();
                        ToastUtil.showToast("添加失败");
                    }
                }
            });
        }
    }

    /**
     * Reached only from the delete dialog, whose button is visible only when mFoodInfo is set, so
     * getId is never called on null. Status 0 closes the screen; other statuses leave it as it is.
     */
    private void deteleFood() {
        new CookHousePresenter().delFood(String.valueOf(mFoodInfo.getId()), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("已删除");
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null data is handled, whatever the resultCode.
        if (data != null) {
            switch (requestCode) {
                case 123:
                    ArrayList<String> AddImgList = data.getStringArrayListExtra("IMAGE_URL");
                    // Only the first returned path is used; imageState marks it for upload on
                    // submit.
                    if (AddImgList != null && AddImgList.size() > 0) {
                        imageState = true;
                        mImageUrl = AddImgList.get(0);
                        mIbAddCover.setImageResource(R.mipmap.ytct_image_393);
                        // Paths that start with "image/" are treated as server keys and get the
                        // file host prepended; other paths are loaded as they are.
                        if (mImageUrl.startsWith("image/")) {
                            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mImageUrl).into(mIvCover);
                        } else {
                            Glide.with(this).load(mImageUrl).into(mIvCover);
                        }
                    }
                    break;
                case 200:
                    // sort_id falls back to 0 when the picker leaves it out.
                    sortId = data.getLongExtra("sort_id", 0);
                    String sortName = data.getStringExtra("sort_name");
                    foodSortTv.setText(sortName);
                    break;
            }
        }
    }

    /**
     * The dialog is built once and reused; confirming starts the delete request and dismisses the
     * dialog at once, without waiting for the response.
     */
    private void showDeteleDailog() {
        if (deteleDialog == null) {
            deteleDialog = new CommonConfirmDialog(this);
            deteleDialog.setMsgText("确定要删除该菜品吗？");
            deteleDialog.setComfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deteleFood();
                    deteleDialog.dismiss();
                }
            });
        }
        deteleDialog.show();
    }

    /**
     * Builds the 80dp-wide cuisine popup on first use, and after that each call toggles it below
     * mTvCuisine. Because the adapter shows mCuisines itself, the clicked position is the cuisine
     * id directly.
     */
    private void showCuisinePopupWindow() {
        if (null == cuisinePopupWindow) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_common_list, null);
            cuisinePopupWindow = new PopupWindow(view, Common.dip2px(this, 80), LinearLayout.LayoutParams.WRAP_CONTENT);
            cuisinePopupWindow.setOutsideTouchable(true);
            cuisinePopupWindow.setFocusable(true);
            cuisinePopupWindow.setTouchable(true);
            listView = (ListView) view.findViewById(R.id.ll_com_pop);
            view.findViewById(R.id.v_line_bottom).setVisibility(View.VISIBLE);
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.cm_line)));
            listView.setDividerHeight(1);
            ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.item_textview_simple, mCuisines);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    cuisinePopupWindow.dismiss();
                    mCuisineId = position;
                    mTvCuisine.setText(mCuisines[position]);
                }
            });
        }

        if (cuisinePopupWindow.isShowing()) {
            cuisinePopupWindow.dismiss();
        } else {
            cuisinePopupWindow.showAsDropDown(mTvCuisine, 0, 1);
        }
    }
}
