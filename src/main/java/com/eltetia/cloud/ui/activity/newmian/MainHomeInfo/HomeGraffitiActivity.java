/*
 * Lets the user stamp a chosen graffiti icon onto another user's head picture and submit it.
 * Picking an icon in the pager sets its name and places the image at a random spot inside
 * graffitiView. The button merges the head and icon bitmaps, saves the result as a JPEG and
 * uploads it. A successful upload sends the JSON through MainHomePresenter. The presenter's
 * addgraffiti callback then updates the stored profile head, broadcasts the new key and closes the
 * screen.
 */
package com.eltetia.cloud.ui.activity.newmian.MainHomeInfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.adapter.HomeGraffitiAdapter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.image.BitmapUtil;
import com.eltetia.cloud.widget.CirclePageIndicator;

import io.realm.Realm;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeGraffitiActivity extends BaseActivity implements View.OnClickListener, MainHomeContract.addgraffitiView {

    private ImageView headImage, graffitiImage, backImage;
    CirclePageIndicator appendLindicator;
    private ViewPager viewPager;
    private Button graffitiBtn;
    private RelativeLayout graffitiView;
    HomeGraffitiAdapter adapter;

    /**
     * Image path from the "user_head" extra. It is joined after RetrofitHelper.imghostUrl and a
     * slash to load the head picture.
     */
    private String headUrl;
    private String[] graffitiNames;
    /**
     * Id from the "user_id" extra, or 0 when the extra is absent. It is sent as "myId".
     */
    private long userId;
    /**
     * Random margins of the chosen icon inside graffitiView. They are set on each pick and reused,
     * shifted, when merging.
     */
    private int marLeft;
    private int marTop;
    /**
     * Name of the chosen icon from graffitiNames. It stays null until an icon is picked, and while
     * it is null onClick refuses to merge.
     */
    private String reslutContent;
    private String resultUrl;
    private String fileurl;
    /**
     * Key returned by the upload. It is sent as "graffitiHead", written to the stored profile and
     * broadcast.
     */
    private String headurl;

    private MainHomePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_graffiti);
        headUrl = getIntent().getStringExtra("user_head");
        userId = getIntent().getLongExtra("user_id",0);
        presenter = new MainHomePresenter(this);
        initView();
    }

    public void initView() {

        graffitiNames = getResources().getStringArray(R.array.cloud_graffity_names_values);
        headImage = (ImageView) findViewById(R.id.head_icon_image);
        graffitiImage = (ImageView) findViewById(R.id.graffiti_image);
        graffitiBtn = (Button) findViewById(R.id.graffiti_btn);
        graffitiBtn.setOnClickListener(this);
        backImage = (ImageView) findViewById(R.id.back_image);
        backImage.setOnClickListener(this);
        graffitiView = (RelativeLayout) findViewById(R.id.graffiti_view);

        // Skips loading when the extra is missing or empty, leaving the head view as laid out.
        if(headUrl!=null &&headUrl.length()!=0 )
        {
            Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl +"/"+ headUrl).into(headImage);
        }

        appendLindicator = (CirclePageIndicator) findViewById(R.id.append_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        adapter = new HomeGraffitiAdapter(this, new HomeGraffitiAdapter.ItemClick() {
            @Override
            public void onItemClick(int position) {
                // position indexes both graffitiNames and YunXinImageUtil.graffitiImageArray, so
                // the two must list icons in the same order.
                reslutContent = graffitiNames[position];
                graffitiImage.setImageResource(YunXinImageUtil.graffitiImageArray[position]);
                // nextInt needs a positive bound, so the container must be wider and taller than
                // the icon. For example, a 600-pixel container with a 100-pixel icon gives a left
                // margin from 0 to 499.
                marLeft = new Random().nextInt(graffitiView.getWidth() - graffitiImage.getWidth());
                marTop = new Random().nextInt(graffitiView.getHeight() - graffitiImage.getHeight());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) graffitiImage.getLayoutParams();
                layoutParams.setMargins(marLeft, marTop, 0, 0);
                graffitiImage.setLayoutParams(layoutParams);
            }
        });
        viewPager.setAdapter(adapter);
        appendLindicator.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_image:
                finish();
                break;
            case R.id.graffiti_btn:
                if (reslutContent == null){
                    ToastUtil.showToast("选择涂鸦图标");
                    return;
                }
                // Both bitmaps come from the views' drawing caches. The icon margins are offset by
                // fixed 140 and 80 pixels before the icon is drawn onto the head bitmap.
                mergeBitmap(getImageBitmap(headImage),getImageBitmap(graffitiImage),marLeft+140,marTop+80);
                break;
        }
    }

    /**
     * Creates a bitmap with the size and config of the back image. It draws the back image at the
     * origin with an identity matrix and the front at the given offset. It then saves the result
     * under a name made from the current time in milliseconds and uploads the file. Only a
     * successful upload continues to postVideoCovers.
     */
    private void mergeBitmap(Bitmap backBitmap, Bitmap frontBitmap, int marleft, int martop) {
        Bitmap bitmap = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), backBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        canvas.drawBitmap(backBitmap, matrix, null);
        canvas.drawBitmap(frontBitmap, marleft, martop, null);
        if (bitmap != null) {
            fileurl = System.currentTimeMillis() + ".jpg";
            resultUrl = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.HOME_GRAFFITY_MapIMAGE_URL) + fileurl;
            BitmapUtil.saveBitmap(resultUrl, bitmap);
            FileHttpHelper.getInstance().upLoadFile(resultUrl, "image/ehome", ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(final String key) {
                    headurl = key;
                    postVideoCovers(headurl);
                }

                @Override
                public void progress(String key, double percent) {

                }

                @Override
                public void onFail() {
                }
            });
        }
    }

    /**
     * Turns on the view's drawing cache and returns it, so the bitmap is what the view currently
     * shows, at its on-screen size.
     */
    public Bitmap getImageBitmap(ImageView view) {
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache();
    }

    /**
     * "userId" is the signed-in user from SharedPreferencesControl and "myId" is the user from the
     * intent. A JSONException stops filling the object, but the request is still sent with
     * whatever keys were put.
     */
    public void postVideoCovers(String head) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("myId", userId);
            jsonObject.put("graffitiHead", head);
            jsonObject.put("graffitiContent", reslutContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoadingView("涂鸦中");
        System.out.println("------涂鸦jsonObject----"+jsonObject);
        presenter.addGraffiti(jsonObject);
    }


    /**
     * Hides the loading view shown in postVideoCovers and sets the new key as head on the first
     * cached MyHomeZhuyeBaseInfoResponse. It then broadcasts the key under "Graffitihead".
     */
    @Override
    public void addgraffiti() {
        hideLoadingView();
        Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                MyHomeZhuyeBaseInfoResponse info = realm.where(MyHomeZhuyeBaseInfoResponse.class).findFirst();
                info.setHead(headurl);
            }
        });
        // The broadcast and finish run right away and do not wait for the asynchronous Realm
        // transaction to complete.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setAction("licheng.broadcast.action.home_graffiti_refrence");
        bundle.putString("Graffitihead", headurl);
        intent.putExtras(bundle);
        sendBroadcast(intent);
        finish();
    }
}
