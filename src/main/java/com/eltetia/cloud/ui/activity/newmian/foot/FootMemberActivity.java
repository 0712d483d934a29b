/*
 * Lets the user join a face-to-face room by typing a four-character code, then polls the server
 * for the room's members and shows them in a four-column avatar grid. Typing the fourth character
 * swaps the code view for the room view, stores the code in roomId and starts getMemberList. Each
 * response with status 0 refreshes the list and posts a message to the handler, which runs
 * getMemberList again five seconds later, so the requests form a chain while refrence stays true.
 * A single location fix, taken at start, supplies the coordinates sent with each request. The OK
 * button stops the chain and returns the collected members to the caller.
 */
package com.eltetia.cloud.ui.activity.newmian.foot;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FootMenber;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.view.PasswordInputView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FootMemberActivity extends BaseActivity {
    InputMethodManager inputManager;
    PasswordInputView inputView;
    View pswView;
    View roomView;
    TextView pswShowTv;
    RecyclerView recyclerView;
    BaseQuickAdapter adapter;
    /**
     * Holds a copy of the last successful member list, and this same instance is returned by the
     * OK button; it stays null until getMemberList first runs.
     */
    List<FootMenber> footMenbers;
    /**
     * Default to 0.0 and are sent as-is until the location listener fires, so requests made before
     * the first fix carry 0.0, 0.0.
     */
    double lon,lat;
    /**
     * Set once the code reaches four characters and reused by every later poll.
     */
    String roomId;
    /**
     * Gates the polling chain; only the OK button and onDestroy set it to false.
     */
    boolean refrence = true;
    //获取成功后5秒再次刷新成员列表
    Handler handler = new Handler(){
        // The handler is created during field initialization without a Looper argument, so it is
        // bound to the main thread and the delayed poll runs there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The flag is read here, before the 5-second delay starts. A runnable that is already
            // posted is removed in onDestroy.
            if (refrence){
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMemberList();
                    }
                },5000);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_member);
        init();
        getLocation();
    }
    private void init(){
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.hometitle_name)).setText("面对面足迹");
        inputView = findViewById(R.id.room_psw_tv);
        inputView.setShowText(true);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acts only when the length is exactly four, so partial codes send nothing and the
                // code view stays visible.
                if ((inputView.getText().length() == 4)){
                    pswView.setVisibility(View.GONE);
                    roomView.setVisibility(View.VISIBLE);
                    pswShowTv.setText(inputView.getText());
                    if (inputManager != null) {
                        //隐藏软键盘
                        inputManager.hideSoftInputFromWindow(inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    roomId = inputView.getText().toString();
                    getMemberList();
                }
            }
        });
        pswView = findViewById(R.id.psw_set_view);
        roomView = findViewById(R.id.room_set_view);
        pswShowTv = findViewById(R.id.psw_show_tv);
        recyclerView = findViewById(R.id.menber_list_view);
        // Four avatars per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        adapter = new BaseQuickAdapter<FootMenber, BaseViewHolder>(R.layout.adapter_item_foot_member) {
            @Override
            protected void convert(BaseViewHolder helper, FootMenber item) {
                // The item's head value is a path appended to FileHttpHelper.qiniuHostUrl, and the
                // loaded image is cropped to a circle.
                Glide.with(FootMemberActivity.this).load(FileHttpHelper.qiniuHostUrl+item.getHead()).apply(new RequestOptions().circleCrop()).into((ImageView) helper.getView(R.id.head_im));
                helper.setText(R.id.name_tv,item.getName());
            }
        };
        recyclerView.setAdapter(adapter);
        findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flag first so that a response still in flight does not schedule
                // another poll once the result is set.
                refrence = false;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Passes the footMenbers instance itself, so the extra is null if no room code was
                // ever completed.
                bundle.putSerializable("FootMenbers", (Serializable) footMenbers);
                intent.putExtras(bundle);
                // Result code 101 tells the caller that the extras carry the member list under
                // "FootMenbers".
                setResult(101, intent);
                finish();
            }
        });
    }
    /**
     * Keeps the shared list until a response with status 0 arrives. On status 0 the list is
     * refilled and the adapter gets the data, then the next poll is
     * scheduled. Any other status schedules nothing here.
     */
    public void getMemberList(){
        // Creates the list only once; later polls clear and refill the same instance rather than
        // replacing it.
        if (footMenbers == null){
            footMenbers = new ArrayList<>();
        }
        // Each call builds a new FootViewModel and passes the current lat/lon, so a location fix
        // that arrives between polls is used by the next request.
        new FootViewModel().getRoomInfo(roomId,lat, lon, new BaseCallBack<BaseResponse<List<FootMenber>>>(){
            @Override
            public void onSuccess(BaseResponse<List<FootMenber>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    footMenbers.clear();
                    footMenbers.addAll(model.getData());
                    // The adapter receives the response's own list, while footMenbers holds a
                    // separate copy of its elements.
                    adapter.setNewData(model.getData());
                    // Hands off to the handler, which posts the next getMemberList five seconds
                    // later if refrence is still true.
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    private void getLocation(){
        CookHousePresenter cookHousePresenter = new CookHousePresenter();
        final LocationService locationService = cookHousePresenter.getLocationService();
        locationService.registerListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                lon = bdLocation.getLongitude();
                lat = bdLocation.getLatitude();
                // Stops the service after the first fix, so the coordinates are never updated
                // while the screen stays open.
                locationService.stop();
            }
        });
        locationService.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        refrence = false;
        // A null token removes every pending message and runnable on this handler, including a
        // poll already posted for later.
        handler.removeCallbacksAndMessages(null);
    }
}
