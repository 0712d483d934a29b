/*
 * Shows the signed-in user's red packet history in two tabs, received (type 2) and sent (type 1).
 * Each tab's list is fetched once through WalletPresenter and cached in bean1 or bean2, so
 * switching back to a tab reuses the cached page. currentType makes sure only the response for the
 * tab still selected reaches the adapter. The header totals come from a separate census request
 * stored in redPacketHis, and show fills the header from it, requesting it first when it is
 * absent. The activity opens on the received tab.
 */
package com.eltetia.cloud.ui.activity.wallet.redPacket;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.RedPacketHis;
import com.eltetia.cloud.http.bean.RedpacketDetailBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.RedPacketHistoryAdapter;
import com.eltetia.cloud.ui.presenter.WalletPresenter;

//红包-历史记录
public class RedPacketHistoryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The two tab headers; onClick recolours both so the selected tab carries the red background.
     */
    private TextView recordGetTv, recordsendTv;

    private RecyclerView listView;

    private RedPacketHistoryAdapter adapter;

    /**
     * Sent with every list request; pageNum is not changed in this class, so each request asks for
     * the first page of up to 30 records.
     */
    private int pageSize = 30;
    private int pageNum = 0;

    private ImageView userIcon;

    private TextView userName, meneyNum, redpackNum;

    /**
     * Census totals for both directions, so one response lets show switch between received and
     * sent figures.
     */
    RedPacketHis redPacketHis;

    /**
     * bean1 caches the sent list and bean2 the received list; each is set only from a successful
     * response and is not cleared while the activity lives.
     */
    RedpacketDetailBean bean1;

    RedpacketDetailBean bean2;

    /**
     * Tab whose list may be displayed; it is set before any request so that a late response for
     * the other tab is cached but not shown.
     */
    private int currentType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_history);
        initView();
        // On first creation redPacketHis is still null, so show(2) triggers the census request,
        // whose callback calls show(2) again to fill the header.
        getRedPacketHistory(2);
        show(2);
    }

    private void initView() {
        TextView mHomeName = findViewById(R.id.hometitle_fanhui);
        mHomeName.setOnClickListener(this);
        View view = findViewById(R.id.title);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.shape_red_packgt_bg));


        recordGetTv = findViewById(R.id.record_get_title);
        recordGetTv.setOnClickListener(this);
        recordsendTv = findViewById(R.id.record_send_title);
        recordsendTv.setOnClickListener(this);


        listView = findViewById(R.id.history_redpakct_lv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        adapter = new RedPacketHistoryAdapter(this);
        listView.setAdapter(adapter);

        userIcon = findViewById(R.id.name_record_tv);
        userName = findViewById(R.id.name_tv);

        meneyNum = findViewById(R.id.num_red_packet_tv);
        redpackNum = findViewById(R.id.red_packet_count);

        // The avatar path from the stored home profile is appended to the file host URL and
        // cropped to a circle.
        Glide.with(this)
                .load(FileHttpHelper.qiniuHostUrl + SharedPreferencesControl.getInstance().getmainhomeBean().getHead())
                .apply(new RequestOptions().circleCrop()).into(userIcon);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.record_get_title:
                // The adapter's send mode is switched before getRedPacketHistory replaces its
                // data.
                adapter.setSend(false);
                getRedPacketHistory(2);
                recordGetTv.setBackgroundColor(ContextCompat.getColor(this, R.color.shape_red_packgt_bg));
                recordsendTv.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                recordsendTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                recordGetTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                // Each tab click issues a fresh census request, and its callback redraws the
                // header for the tapped type.
                getWalletHistory(2);
                break;
            case R.id.record_send_title:
                adapter.setSend(true);
                getRedPacketHistory(1);
                getWalletHistory(1);
                recordGetTv.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                recordsendTv.setBackgroundColor(ContextCompat.getColor(this, R.color.shape_red_packgt_bg));
                recordGetTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                recordsendTv.setTextColor(ContextCompat.getColor(this, R.color.txl_search_bg_gradient));
                break;
        }
    }

    //type:1发出，2接受
    public void getRedPacketHistory(int type) {
        // Recorded before the cache check so that the callback below can discard a response for a
        // tab the user has since left.
        currentType = type;
        if (type == 1) {
            if (bean1 != null) {
                adapter.setDatas(bean1.getList());
                return;
            }
        }

        if (type == 2) {
            if (bean2 != null) {
                adapter.setDatas(bean2.getList());
                return;
            }
        }


        // Cache miss: the response is stored under the type it was requested for even if the tab
        // changed. For example, tapping sent and then received quickly stores the sent result in
        // bean1, but with currentType at 2 it is not shown.
        new WalletPresenter()
                .getRedPacketHistory(SharedPreferencesControl.getInstance().getUserId(),
                        type, "2018", pageNum, pageSize, new BaseCallBack<BaseResponse<RedpacketDetailBean>>() {
                            @Override
                            public void onSuccess(BaseResponse<RedpacketDetailBean> model) {
                                super.onSuccess(model);
                                // A non-zero status leaves the cache empty, so the next visit to
                                // that tab requests the list again.
                                if (model.getStatusCode() == 0) {
                                    if (type == 1) {
                                        bean1 = model.getData();
                                    } else {
                                        bean2 = model.getData();
                                    }
                                    RedpacketDetailBean bean = model.getData();
                                    if (type == currentType) {
                                        adapter.setDatas(bean.getList());
                                    }
                                }
                            }
                        });
    }

    /**
     * On success it stores the totals and renders them for the given type; on failure the header
     * keeps its previous text.
     */
    public void getWalletHistory(int type) {
        new WalletPresenter()
                .findRedPacketsCensusInfo(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<RedPacketHis>>() {
                    @Override
                    public void onSuccess(BaseResponse<RedPacketHis> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            redPacketHis = model.getData();
                            show(type);
                        }
                    }
                });
    }

    /**
     * Type 2 shows the received amount and count, and any other value shows the sent figures. If
     * no totals have arrived yet, it calls getWalletHistory, whose success calls show again. A
     * failed request therefore ends that cycle without a retry.
     */
    public void show(int type) {
        if (redPacketHis != null) {
            if (type == 2) {
                userName.setText(SharedPreferencesControl.getInstance().getmainhomeBean().getName() + "共收到");
                meneyNum.setText("¥  " + redPacketHis.getReceivedAmount());
                redpackNum.setText(redPacketHis.getReceivedCounts() + "个红包");
            } else {
                userName.setText(SharedPreferencesControl.getInstance().getmainhomeBean().getName() + "共发出");
                meneyNum.setText("¥  " + redPacketHis.getSendAmount());
                redpackNum.setText(redPacketHis.getSendCounts() + "个红包");
            }
        } else {
            getWalletHistory(type);
        }

    }
}
