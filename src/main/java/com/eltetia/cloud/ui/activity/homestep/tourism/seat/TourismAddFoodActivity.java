/*
 * Shows a form that either adds a new dish or displays an existing one, which can then be edited
 * or deleted. The mode depends on whether a TFoodBean extra arrived: with one, the fields are
 * filled and locked until the edit button unlocks them; without one, a blank form is shown.
 * Submitting checks the fields and, if the cover is still a local file, uploads it through
 * FileHttpHelper first. creatUpdateFood then builds the JSON request, calling updateDishes for an
 * existing dish and addDishes for a new one, and closes the screen on status 0. The category and
 * the cover come back from other screens through onActivityResult, using request codes 200 and
 * 123.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism.seat;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.eltetia.cloud.http.bean.TFoodBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonConfirmDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TourismAddFoodActivity extends BaseActivity implements View.OnClickListener {
    private TextView mHometitleFanhui, mHometitleName, mTvEdit, mTvCuisine, mTvHasNum, mTvDelete;
    private ImageButton mIbAddCover;
    private EditText mEtFoodName, mEtFoodPrice, mEtFoodDosing;
    private ImageView mIvCover;
    private String mFoodName, mFoodPrice, mFoodDosing, mImageUrl;
    /**
     * Cuisine names are loaded from a resource array. mCuisineId is an index into this array, and
     * a stored dish's getCuisine() is used directly as an index, so it must fall within the
     * array's bounds.
     */
    private String[] mCuisines;
    private PopupWindow cuisinePopupWindow;
    /**
     * The default of 0 matches mCuisines[0], the value shown in add mode, so an untouched picker
     * still sends a cuisine that agrees with the label.
     */
    private int mCuisineId = 0;
    private ListView listView;
    /**
     * True only while mImageUrl holds a local file path that still needs uploading. It is false
     * for keys under "image/" that are already stored remotely.
     */
    private boolean imageState = false;
    private CommonConfirmDialog deteleDialog;
    String infoId;
    int type;
    private TextView foodSortTv;
    String sortName;
    /**
     * Comes from the stored dish or from the category picker's result. It stays 0 in add mode if
     * no category is ever picked, and it is sent exactly as it is.
     */
    private long sortId;



    private TFoodBean mFoodInfo;//菜品信息有值是为修改，无值为新增

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_food);
        mCuisines = getResources().getStringArray(R.array.cuisine_list);
        infoId = getIntent().getStringExtra("infoId");
        type = getIntent().getIntExtra("type", type);
        sortName = getIntent().getStringExtra("sortName");
        mFoodInfo = (TFoodBean) getIntent().getSerializableExtra("TFoodBean");
        initView();

    }

    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);

        mIvCover = (ImageView) findViewById(R.id.iv_cover);
        mIbAddCover = (ImageButton) findViewById(R.id.ib_add_cover);

        mTvCuisine = (TextView) findViewById(R.id.tv_cuisine);
        mEtFoodName = (EditText) findViewById(R.id.et_food_name);
        mEtFoodPrice = (EditText) findViewById(R.id.et_food_price);

        mEtFoodDosing = (EditText) findViewById(R.id.et_food_dosing);
        mTvHasNum = (TextView) findViewById(R.id.tv_has_num);
        mTvEdit = (TextView) findViewById(R.id.tv_edit);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);

        foodSortTv = (TextView) findViewById(R.id.et_food_type);
        foodSortTv.setOnClickListener(this);

        mHometitleFanhui.setOnClickListener(this);
        mTvEdit.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);

        // In view mode the inputs are disabled and the cover button is hidden. mImageUrl is preset
        // to the stored key, so submit's cover check passes without a new upload, and imageState
        // stays false.
        if (mFoodInfo != null) {
            mIbAddCover.setVisibility(View.GONE);
            mTvCuisine.setOnClickListener(null);
            mEtFoodName.setEnabled(false);
            mEtFoodPrice.setEnabled(false);
            mEtFoodDosing.setEnabled(false);

            foodSortTv.setEnabled(false);

            mIvCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageUrl = mFoodInfo.getImgUrl();
            // Stored image keys are relative, so the upload host prefix is added before loading.
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mImageUrl).into(mIvCover);

            mHometitleName.setText("菜品信息");
            mCuisineId = mFoodInfo.getCuisine();
            mTvCuisine.setText(mCuisines[mFoodInfo.getCuisine()]);
            mTvCuisine.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mEtFoodName.setText(mFoodInfo.getDishame());
            mEtFoodPrice.setText(String.valueOf(mFoodInfo.getCost()));
            mEtFoodDosing.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mEtFoodDosing.setText(mFoodInfo.getIngredients());
            mTvEdit.setText("编辑");
            sortId  = mFoodInfo.getSortId();
            foodSortTv.setText(sortName);
            mTvDelete.setVisibility(View.VISIBLE);
            mTvHasNum.setText("");
            // This leaves the remaining-characters label empty in view mode. The watcher is
            // attached only when editing starts.
            mEtFoodDosing.removeTextChangedListener(mTextWatcher);
        } else {
            mIbAddCover.setOnClickListener(this);
            mIbAddCover.setVisibility(View.VISIBLE);
            mTvCuisine.setOnClickListener(this);
            mEtFoodName.setEnabled(true);
            mEtFoodPrice.setEnabled(true);
            foodSortTv.setEnabled(true);
            mEtFoodDosing.setEnabled(true);

            mHometitleName.setText("添加菜品");
            mTvEdit.setText("确认");
            mTvCuisine.setText(mCuisines[0]);
            mTvCuisine.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.pub_zc_btn_011, 0);
            // The counter starts at 300 remaining for an empty field. The watcher then keeps it at
            // 300 minus the current length.
            mTvHasNum.setText(String.format(getResources().getString(R.string.post_hints), "300"));
            mEtFoodDosing.setHeight(Common.dip2px(this, 113));
            mEtFoodDosing.addTextChangedListener(mTextWatcher);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_food_type://点击编辑类型
                Intent intent = new Intent(TourismAddFoodActivity.this, ToutismFoodTypeActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("infoId", infoId);
                // The category screen's reply is handled under request code 200 in
                // onActivityResult, which reads sort_id and sort_name.
                startActivityForResult(intent, 200);
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.ib_add_cover:  //添加封面
                Intent intentToImg = new Intent(this, ActivityJBAddImg.class);
                intentToImg.putExtra("picture_size", 1);
                startActivityForResult(intentToImg, 123);
                break;
            case R.id.tv_cuisine: //选择菜系
                showCuisinePopupWindow();
                break;
            case R.id.tv_delete: //删除
                showDeteleDailog();
                break;
            case R.id.tv_edit:
                // The button's label acts as the mode flag. The confirm label submits the form.
                // Any other label, which is the edit label set in view mode, unlocks the form and
                // switches to confirm, so the next tap submits.
                if (mTvEdit.getText().toString().equals("确认")) {
                    submit();
                } else {
                    if (mFoodInfo != null) {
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
                        // The count starts from the existing ingredients text, so getIngredients()
                        // must not be null here. For example, a 40-character text shows 260.
                        mTvHasNum.setText(String.format(getResources().getString(R.string.post_hints), String.valueOf(300 - mFoodInfo.getIngredients().length())));
                        mEtFoodDosing.setHeight(Common.dip2px(this, 113));
                        mEtFoodDosing.addTextChangedListener(mTextWatcher);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * The checks run in order: cover, name, price, then ingredients. The first failure shows a
     * toast and returns, so no loading view or network call happens until every check passes.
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
        double cost;
        try {
            // The parsed cost is used only for the range check; the trimmed text in mFoodPrice is
            // what goes into the request. For example, "0.001" is rejected, "12.5" passes, and
            // "abc" fails to parse and shows the same range toast.
            cost = Double.valueOf(mFoodPrice);
        } catch (NumberFormatException e) {
            ToastUtil.showToast("请填写菜的价格,在0.01到999999.99之间");
            return;
        }
        if (cost < 0.01 || cost > 999999.99) {
            ToastUtil.showToast("请填写菜的价格,在0.01到999999.99之间");
            return;
        }


        mFoodDosing = mEtFoodDosing.getText().toString().trim();
        if (TextUtils.isEmpty(mFoodDosing)) {
            ToastUtil.showToast("请填写您的配料");
            return;
        }
        showLoadingView("");
        // A cover picked from local storage must be uploaded first, and creatUpdateFood then runs
        // from the upload callback. A cover that is already stored goes straight to the request.
        if (imageState) {
            upLoadFile(mImageUrl);
        } else
            creatUpdateFood();

    }

    /**
     * Uploads the file under the "image/kitchen" prefix with a .jpg suffix. On success the
     * returned key replaces the local path and imageState is cleared, so a later submit does not
     * upload again. On failure only the loading view is hidden, so imageState stays true and the
     * next submit tries the upload again.
     */
    public void upLoadFile(String urlPath) {
        showLoadingView("上传中,请稍后");
        FileHttpHelper.getInstance().upLoadFile(urlPath, "image/kitchen", ".jpg", new QiniuInterface() {
            @Override
            public void progress(String key, double percent) {

            }

            @Override
            public void onSuccess(String result) {
                mImageUrl = result;
                imageState = false;
                hideLoadingView();
                creatUpdateFood();
            }

            @Override
            public void onFail() {
                hideLoadingView();
            }
        });
    }

    private void creatUpdateFood() {
        showLoadingView("");
        // The id is added only when editing, which is how the server can tell an update from a new
        // dish. If a JSONException occurs it is only printed, and the request is still sent with
        // the fields added so far.
        JSONObject object = new JSONObject();
        try {
            if (mFoodInfo!=null){
                object.put("id", mFoodInfo.getId());
            }
            object.put("cost", mFoodPrice);
            object.put("userId", SharedPreferencesControl.getInstance().getUserId());
            object.put("dishame", mFoodName);
            object.put("ingredients", mFoodDosing);
            object.put("cuisine", mCuisineId);
            object.put("kitchenId", infoId);
            object.put("imgUrl", mImageUrl);
            object.put("sortId",sortId);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same payload goes to updateDishes when a dish was passed in and to addDishes
        // otherwise. Either way the screen closes only on status code 0; any other code hides the
        // loading view and keeps the form open.
        if (mFoodInfo != null) {
            new TourismPresenter().updateDishes(object, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    super.onSuccess(baseResponse);
                    if (baseResponse.getStatusCode() == 0) {
                        ToastUtil.showToast("修改成功");
                        hideLoadingView();
                        setResult(0);
                        finish();
                    } else {
                        hideLoadingView();
                        ToastUtil.showToast("修改失败");
                    }
                }
            });

        } else {
            new TourismPresenter().addDishes(object, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    super.onSuccess(baseResponse);
                    if (baseResponse.getStatusCode() == 0) {
                        ToastUtil.showToast("添加成功");
                        hideLoadingView();
                        setResult(0);
                        finish();
                    } else {
                        hideLoadingView();
                        ToastUtil.showToast("添加失败");
                    }
                }
            });
        }
    }

    //删除食物
    private void deteleFood() {
        // Requires mFoodInfo to be set. initView makes the delete row visible only in the branch
        // where it is. The screen closes only on status code 0, and other codes leave it open
        // without a message.
        new TourismPresenter().delDishes(String.valueOf(mFoodInfo.getId()), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                if (baseResponse.getStatusCode() == 0) {
                    ToastUtil.showToast("已删除");
                    finish();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent skips both cases, so the current cover and category are kept.
        if (data != null) {
            switch (requestCode) {
                // Cover picker result. Only the first entry is used, and imageState marks a local
                // file for upload on submit.
                case 123:
                    ArrayList<String> imgsUrlList = data.getStringArrayListExtra("IMAGE_URL");
                    if (imgsUrlList != null && imgsUrlList.size() > 0) {
                        mImageUrl = imgsUrlList.get(0);
                        // A path starting with "image/" is treated as a stored key: it is loaded
                        // with the host prefix and not uploaded again. Any other path is treated
                        // as a local file: it is loaded as it is and uploaded on the next submit.
                        imageState = !mImageUrl.startsWith("image/");
                        mIbAddCover.setImageResource(R.mipmap.ytct_image_393);
                        if (mImageUrl.startsWith("image/")) {
                            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mImageUrl).into(mIvCover);
                        } else {
                            Glide.with(this).load(mImageUrl).into(mIvCover);
                        }
                    }
                    break;
                case 200:
                    // If the result has no "sort_id" extra, this falls back to 0.
                    sortId = data.getLongExtra("sort_id", 0);
                    String name = data.getStringExtra("sort_name");
                    foodSortTv.setText(name);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The dialog is built once and reused on later taps. Its confirm button starts the delete
     * request and then dismisses the dialog.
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
     * The popup, 80dp wide, is inflated once. The adapter and the click listener are set again on
     * every show, and the tapped position becomes mCuisineId.
     */
    private void showCuisinePopupWindow() {
        if (cuisinePopupWindow == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.pop_common_list, null);
            cuisinePopupWindow = new PopupWindow(popupView, Common.dip2px(this, 80), ViewGroup.LayoutParams.WRAP_CONTENT);
            cuisinePopupWindow.setOutsideTouchable(true);
            listView = (ListView) popupView.findViewById(R.id.ll_com_pop);
            popupView.findViewById(R.id.v_line_bottom).setVisibility(View.VISIBLE);
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.cm_line)));
            listView.setDividerHeight(1);
        }

        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.item_textview_simple, mCuisines);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cuisinePopupWindow.dismiss();
                mCuisineId = position;
                mTvCuisine.setText(mCuisines[position]);
            }
        });
        // The popup is anchored directly below the cuisine label, shifted down by 1 pixel.
        cuisinePopupWindow.showAsDropDown(mTvCuisine, 0, 1);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows 300 minus the current length on every change. For example, 25 characters shows
            // 275.
            mTvHasNum.setText(String.format(getResources().getString(R.string.post_hints), String.valueOf(300 - s.length())));
        }
    };
}
