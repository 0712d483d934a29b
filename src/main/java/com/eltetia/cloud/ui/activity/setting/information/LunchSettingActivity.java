/*
 * Lets a user set the transition page picture, its version number and its target platform, and
 * submit them to the server. On start it shows the version and picture stored locally through
 * SharedPreferencesControl. Picking a picture goes through ActivityJBAddImg and returns in
 * onActivityResult, which sets imageUrl. Commit then checks the input, uploads the picture through
 * FileHttpHelper if it is still local, and setWelcomeImage sends type, version and key through
 * RegisterContract. These steps must run in that order, since setWelcomeImage reads imageUrl after
 * the upload has replaced it with the server key.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.WelcomeImg;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.presenter.contract.RegisterContract;
import com.eltetia.cloud.utils.BaseOnFocusChangeListener;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LunchSettingActivity extends BaseActivity implements View.OnClickListener{
    TextView commitTv;
    EditText editText;
    ImageView imageView,iosIm,androidIm;
    TextView textView;
    /**
     * Holds either a local path returned by the picker or a server key starting with "image/". It
     * stays null until a picture is picked, so the saved picture shown on start cannot be
     * resubmitted as it is.
     */
    String imageUrl;
    /**
     * The target platform sent as "type": 1 when the Android icon is chosen, 0 for iOS. It starts
     * at 1, the same value the Android choice sets.
     */
    int type = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lunch_setting);
        init();
    }
    private void init(){
        commitTv = findViewById(R.id.commit_btn);
        // The commit button gets a 5 dp rounded fill built in code. dp2px turns the dp value into
        // pixels for this screen's density.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DisplayUtils.dp2px(this,5.0F));
        gradientDrawable.setColor(Color.parseColor("#f7a880"));
        commitTv.setBackground(gradientDrawable);
        commitTv.setOnClickListener(this);

        TextView tv = findViewById(R.id.hometitle_name);
        tv.setText("过渡页管理");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        editText = findViewById(R.id.verson_code);
        editText.setBackground(new CommonShapeDrawable.Builder()
                .setRadius(DisplayUtils.dp2px(this,5.0F))
                .setBackgroundColor(Color.parseColor("#eeeeee"))
                .create());
        editText.setOnFocusChangeListener(new BaseOnFocusChangeListener(editText,(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)));
        imageView = findViewById(R.id.temp_im);
        imageView.setOnClickListener(this);
        findViewById(R.id.ima_view).setOnClickListener(this);

        iosIm = findViewById(R.id.ios_icon);
        iosIm.setOnClickListener(this);
        androidIm = findViewById(R.id.android_im);
        androidIm.setOnClickListener(this);
        // The locally saved welcome record, if there is one, fills in the current version and
        // picture. With none stored, both views stay as the layout defines them.
        WelcomeImg welcome = SharedPreferencesControl.getInstance().getWelcome(this);
        textView = findViewById(R.id.tv_verson);
        if(welcome != null){
            textView.setText(welcome.getVersion()+"");
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl+welcome.getAdvertPicAddress()).into(imageView);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.temp_im:
            case R.id.ima_view:
                // Both the picture and its container open the picker, asking for one picture
                // through "picture_size". The result comes back in onActivityResult with request
                // code 123.
                Intent intent = new Intent(this, ActivityJBAddImg.class);
                intent.putExtra("picture_size",1);
                startActivityForResult(intent,123);
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.commit_btn:
                // An empty version is reported before a missing picture, and either one stops the
                // commit before any upload starts.
                if(editText.getText().length() == 0){
                    ToastUtil.showToast("请输入过渡页版本号");
                    return;
                }
                if(imageUrl ==null){
                    ToastUtil.showToast("请选择过渡页");
                    return;
                }
                upLoadFile();
                break;
            case R.id.android_im:
                // The two icons act as a radio pair: the chosen one gets zc_btn_002 and the other
                // gets zc_btn_001.
                androidIm.setImageResource(R.mipmap.zc_btn_002);
                iosIm.setImageResource(R.mipmap.zc_btn_001);
                type = 1;
                break;
            case R.id.ios_icon:
                type = 0;
                iosIm.setImageResource(R.mipmap.zc_btn_002);
                androidIm.setImageResource(R.mipmap.zc_btn_001);
                break;
        }
    }

    public void upLoadFile() {
        // The loading view is shown first and hidden on each path: the direct branch, upload
        // success and upload failure.
        showLoadingView("上传中,请稍后");
        // An already uploaded picture is submitted directly
        if (imageUrl != null && imageUrl.startsWith("image/advertPic")) {
            hideLoadingView();
            setWelcomeImage();
        }else{
            // Uploads the local file under the "image/advertPic" prefix with a .jpg suffix. On
            // success the returned key replaces imageUrl, so a second commit takes the direct
            // branch instead of uploading again.
            FileHttpHelper.getInstance().upLoadFile(imageUrl, "image/advertPic", ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(String filename) {
                    imageUrl = filename;
                    hideLoadingView();
                    setWelcomeImage();

                }

                @Override
                public void onFail() {
                    // On failure only the loading view goes away. No message is shown, and
                    // imageUrl keeps the local path so a later commit uploads again.
                    hideLoadingView();
                }

                @Override
                public void progress(String key, double percent) {

                }

            });
        }

    }

    public void setWelcomeImage() {

        // The request body has three fields: type, version as an int, and advertPicAddress holding
        // the uploaded key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type",type);
            // The version text must be a decimal number in int range. Otherwise parseInt throws
            // NumberFormatException, and nothing is submitted.
            jsonObject.put("version", Integer.parseInt(editText.getText().toString()));
            jsonObject.put("advertPicAddress", imageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            ToastUtil.showToast("请输入过渡页版本号");
            return;
        }
        new RegisterContract().setWelcomeImage(jsonObject, new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only status code 0 counts as success. Any other code shows nothing and leaves
                // both the input and the shown version unchanged.
                if(model.getStatusCode() == 0){
                    ToastUtil.showToast("更新成功");
                    // The shown version is copied from the input before the input is cleared.
                    // getWelcomeImage is then called with 1 and this activity.
                    textView.setText(editText.getText().toString());
                    editText.setText(null);
                    new RegisterContract().getWelcomeImage(1,LunchSettingActivity.this);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no data leaves the previous choice in place. requestCode is not
        // checked, so any result carrying a non-empty IMAGE_URL list replaces it.
        if (data == null) return;
        ArrayList<String> listFilePathAfterUpload = data.getStringArrayListExtra("IMAGE_URL");
        if (listFilePathAfterUpload != null && listFilePathAfterUpload.size() > 0) {
            imageUrl = listFilePathAfterUpload.get(0);
            // Keys beginning with "image/" are remote and need the host prefix. Anything else is
            // handed to Glide as a local path or URI.
            if (imageUrl.startsWith("image/")) {
                Glide.with(this).load(FileHttpHelper.qiniuHostUrl + imageUrl).into(imageView);
            } else {
                Glide.with(this).load(imageUrl).into(imageView);
            }
        }
    }
}
