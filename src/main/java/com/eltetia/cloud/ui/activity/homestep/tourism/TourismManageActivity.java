/*
 * Shows the owner's management screen for a scenic spot: it fetches the spot for the stored user
 * id, then fills the cover, name, house number, open/closed toggle and charge label, and routes
 * each button to another screen or to an update request. The fetched TourismBean and its id string
 * are shared state that the click handlers read, so both are null until the first successful
 * fetch. Toggling business status and changing the charge mode each post a JSON body through
 * TourismPresenter, and the views change only when the response status code is 0. A
 * TOURISM_REFRNCE broadcast re-runs the fetch, and onDestroy unregisters the receiver.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TourismBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.tourism.seat.TSeatManageActivity;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.ui.zxing.MipcaActivityCapture;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.popupwindow.CommonOptionPopupWindow;

import org.json.JSONException;
import org.json.JSONObject;

public class TourismManageActivity extends BaseActivity implements View.OnClickListener {

    ImageView headImg;
    TextView nameTv;
    TextView houseNumTv;
    TextView openDoor;
    TextView ticketTv;
    View ticketView;
    CommonOptionPopupWindow popupWindow;
    /**
     * Latest spot returned by findScenicSpot; it stays null until a fetch succeeds with data, and
     * while it is null the status, room and seat buttons do nothing.
     */
    TourismBean bean;
    /**
     * Receiver returned by registerBroadcas, kept so onDestroy can unregister it.
     */
    SupportActivity.BaseBroadCase broadCase;
    /**
     * Option labels for the charge popup; index 0 is sent as free=2 and index 1 as free=1, which
     * matches the labels getTourismInfo shows for those free values.
     */
    String[] tourismLevel = new String[]{"收费", "免费"};
    /**
     * Province prefixes from R.array.area_pro, indexed by the stored home bean's proType to build
     * the house-number line.
     */
    String[] pro_str;
    /**
     * String form of the spot id, sent as "id" or "infoId" in the update requests and screen
     * launches below.
     */
    String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourism_manage);
        init();
        getTourismInfo();
        // Each TOURISM_REFRNCE broadcast reaches onReceived, which fetches the spot again.
        broadCase = this.registerBroadcas(new String[]{"TOURISM_REFRNCE"});
    }

    private void init() {
        pro_str = getResources().getStringArray(R.array.area_pro);
        headImg = findViewById(R.id.iv_cover);
        findViewById(R.id.tv_back).setOnClickListener(this);
        nameTv = findViewById(R.id.tv_name);
        houseNumTv = findViewById(R.id.house_num);
        findViewById(R.id.tv_my_info).setOnClickListener(this);
        findViewById(R.id.tv_edit_foods).setOnClickListener(this);
        findViewById(R.id.tv_seat_manage).setOnClickListener(this);
        findViewById(R.id.tv_room_manage).setOnClickListener(this);
        findViewById(R.id.tv_cmwallet).setOnClickListener(this);
        ticketView = findViewById(R.id.ticket_view);
        ticketView.setOnClickListener(this);
        ticketTv = findViewById(R.id.tiket_set_tv);
        findViewById(R.id.check_ticket).setOnClickListener(this);
        openDoor = findViewById(R.id.tv_open_door);
        openDoor.setOnClickListener(this);
        findViewById(R.id.tv_order_list).setOnClickListener(this);
    }

    private void getTourismInfo(){
        TourismPresenter presenter = new TourismPresenter();
        presenter.findScenicSpot(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<TourismBean>>() {
            @Override
            public void onSuccess(BaseResponse<TourismBean> model) {
                super.onSuccess(model);
                // A non-zero status code leaves every view as it was.
                if (model.getStatusCode() == 0){
                    bean = model.getData();
                    // The picture field is a comma-separated list, and only its first entry is
                    // shown, prefixed with the file host URL; for example "a.jpg,b.jpg" loads the
                    // host plus "a.jpg", cropped to a circle.
                    if (bean != null && bean.getPicture() != null) {
                        String []ss = bean.getPicture().split(",");
                        Glide.with(TourismManageActivity.this)
                                .load(FileHttpHelper.qiniuHostUrl + ss[0])
                                .apply(new RequestOptions().transform(new CircleCrop()))
                                .into(headImg);
                    } else {
                        // A missing bean or picture falls back to the bundled image.
                        Glide.with(TourismManageActivity.this)
                                .load(R.mipmap.dz_image_6010)
                                .apply(new RequestOptions().optionalCircleCrop())
                                .into(headImg);
                    }
                    // The placeholder is loaded before this check, so a null data payload still
                    // gets a cover, but no other view is filled.
                    if (bean == null) {
                        return;
                    }
                    nameTv.setText(bean.getScenicSpotName());
                    // The province prefix is looked up by proType in pro_str and followed by the
                    // house number; both come from the stored home bean, not from the spot.
                    houseNumTv.setText(pro_str[SharedPreferencesControl.getInstance().getmainhomeBean().getProType()] + SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber());
                    // Business status 0 means open: the toggle is selected and gets the open
                    // label, and any other value leaves it unselected with the closed label.
                    openDoor.setSelected(bean.getBusinessStatus() == 0);
                    if (openDoor.isSelected()){
                        openDoor.setText("营业中");
                    }else{
                        openDoor.setText("打烊中");
                    }
                    id = bean.getId() + "";
                    // A free value of 2 shows the charged label and reveals the ticket-editing
                    // entry; any other value shows the free label and hides it.
                    if (bean.getFree() == 2){
                        ticketTv.setText("收费");
                        findViewById(R.id.tv_edit_foods).setVisibility(View.VISIBLE);
                    }else {
                        ticketTv.setText("免费");
                        findViewById(R.id.tv_edit_foods).setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.check_ticket:
                // Launches the QR scan screen used to check tickets.
                startActivity(new Intent(TourismManageActivity.this, MipcaActivityCapture.class));
                break;
            case R.id.ticket_view:
                showpictreOpeionPop();
                break;
            case R.id.tv_cmwallet:
                startActivity(new Intent(TourismManageActivity.this, WalletActivity.class));
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_my_info:
                // Passes the whole bean as a Serializable extra under the key TourismBean; it is
                // null if no fetch has succeeded yet.
                Intent intent = new Intent(TourismManageActivity.this, TourismInfoActivty.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("TourismBean", bean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_edit_foods:
                Intent t = new Intent(TourismManageActivity.this, TicketsManageActivity.class);
                t.putExtra("id", id);
                startActivity(t);
                break;
            case R.id.tv_open_door:
                // Status changes depend on the audit state, so nothing happens until the spot has
                // been loaded.
                if (bean == null) break;
                // With audit type 0 and no licence uploaded, the user is sent to the licence
                // upload screen; if a licence is already present, the spot is awaiting review and
                // only a toast is shown.
                if (bean.getAuditType() == 0){
                    if (bean.getLicence() == null || bean.getLicence().length() == 0){
                        Intent intent1 = new Intent(TourismManageActivity.this, TourismImageActivity.class);
                        intent1.putExtra("infoId", id);
                        startActivity(intent1);
                    }else {
                        ToastUtil.showToast("您的店铺正在审核中，审核通过后才能正常营业，请耐心等待");
                    }
                }else if (bean.getAuditType() == 1){
                    if (openDoor.isSelected()){
                        openDoor(1);
                    }else{
                        openDoor(0);
                    }
                }else if (bean.getAuditType() == 2){
                    CommonDialog dialog = new CommonDialog(TourismManageActivity.this);
                    dialog.setBtnOkText("重新上传");
                    dialog.setBtnCancelText("取消");
                    dialog.setMsgText("您的店铺审核失败，请重新上传清晰、准确、合法的证照");
                    dialog.setComfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent1 = new Intent(TourismManageActivity.this, TourismImageActivity.class);
                            intent1.putExtra("infoId", id);
                            startActivity(intent1);
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.tv_order_list:
                // This screen finishes here and TourismOrderActivity finishes in its my-info
                // handler, so the two screens replace each other instead of stacking.
                startActivity(new Intent(TourismManageActivity.this, TourismOrderActivity.class));
                finish();
                break;
            case R.id.tv_room_manage:
                if (bean == null) break;
                // Room and seat management both receive the spot id, a type (0 for rooms, 1 for
                // seats) and the matching relation flag from the bean as state.
                Intent intent1 = new Intent(TourismManageActivity.this, THotelManegeActivity.class);
                intent1.putExtra("infoId", id);
                intent1.putExtra("type", 0);
                intent1.putExtra("state", bean.getRelationHotel());
                startActivity(intent1);
                break;
            case R.id.tv_seat_manage:
                if (bean == null) break;
                Intent intent2 = new Intent(TourismManageActivity.this, TSeatManageActivity.class);
                intent2.putExtra("infoId", id);
                intent2.putExtra("type", 1);
                intent2.putExtra("state", bean.getRelationReservation());
                startActivity(intent2);
                break;
        }
    }

    /**
     * Posts the new business status together with the spot id and user id; the caller passes the
     * opposite of the current state, so on success the selection is inverted rather than set from
     * state. Example: the open button is selected, a tap calls openDoor(1), the reply has status
     * 0, and the button becomes unselected with the closed label.
     */
    public void openDoor(int state){
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            params.put("userId", SharedPreferencesControl.getInstance().getUserId());
            params.put("businessStatus", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TourismPresenter presenter = new TourismPresenter();
        presenter.updScenicSpotStatus(params, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    openDoor.setSelected(!openDoor.isSelected());
                    if (openDoor.isSelected()){
                        openDoor.setText("营业中");
                    }else{
                        openDoor.setText("打烊中");
                    }
                }
            }
        });
    }

    /**
     * Creates the option popup on the first tap and reuses it on later taps, anchored to the
     * window's decor view.
     */
    public void showpictreOpeionPop(){
        if(popupWindow == null){
            popupWindow = new CommonOptionPopupWindow(TourismManageActivity.this);
            popupWindow.setOptionNames(tourismLevel);
            popupWindow.setOnOptionClickListener(new CommonOptionPopupWindow.OnOptionClickListener() {
                @Override
                public void onOptionClick(int position) {
                    // Position 0 requests the charged mode (free=2) and position 1 the free mode
                    // (free=1); the popup is dismissed whichever option is picked.
                    switch (position){
                        case 0:
                            chage(2);
                            break;
                        case 1:
                            chage(1);
                            break;
                    }
                    popupWindow.dismiss();
                }
            });

        }
        popupWindow.show(getWindow().getDecorView());
    }

    /**
     * Sends the new charge mode and, on status 0, updates the label and ticket-editing visibility
     * the same way getTourismInfo does, using the requested value instead of reloading the bean.
     */
    public void chage(final int free){
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            params.put("userId", SharedPreferencesControl.getInstance().getUserId());
            params.put("free", free);
        } catch (JSONException e) {
        }
        TourismPresenter presenter = new TourismPresenter();
        presenter.changeScenicSpot(params, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    ToastUtil.showToast("修改成功");
                    if (free == 2){
                        ticketTv.setText("收费");
                        findViewById(R.id.tv_edit_foods).setVisibility(View.VISIBLE);
                    }else {
                        ticketTv.setText("免费");
                        findViewById(R.id.tv_edit_foods).setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        getTourismInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadCase);
    }
}
