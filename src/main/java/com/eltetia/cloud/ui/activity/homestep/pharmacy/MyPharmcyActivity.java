/*
 * Shows pharmacy orders fetched from the server one page at a time and lets each order be
 * cancelled, deleted, paid, bought again or rated. getData appends every fetched page to
 * listBeans, which is the list the adapter displays. Each row splits the order's drug string into
 * a nested list of drug lines and picks its status text and buttons from verificationType and
 * paymentStatus. Button taps lead to confirm dialogs or other screens. A successful change, a
 * payment result or a refresh event calls reLoad, which starts again from page 1.
 */
package com.eltetia.cloud.ui.activity.homestep.pharmacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PharmacyBean;
import com.eltetia.cloud.http.bean.PharmacyOrderListBean;
import com.eltetia.cloud.http.bean.PharmacydrugsBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.contract.PharmacyContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPharmcyActivity extends BaseActivity {

    RecyclerView recyclerView;
    BaseQuickAdapter adapter;
    /**
     * Holds every order loaded so far across pages. The same instance is handed to the adapter, so
     * the child-click lookup by position finds the row that was tapped.
     */
    List<PharmacyOrderListBean> listBeans;
    boolean loadMore = true;
    /**
     * The 1-based page to request next. Load-more raises it, a failed load-more lowers it again,
     * and reLoad sets it back to 1.
     */
    int page=1;
    /**
     * Drug lines of the order last sent to buy again; getAllCount reads them.
     */
    ArrayList<PharmacydrugsBean.Pharmacydrugs> addList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pharmcy);
        // init must come before getData, because the data callback uses adapter and it would be
        // null otherwise.
        init();
        getData();
        register(this);
    }

    private void init() {
        ((TextView)findViewById(R.id.hometitle_name)).setText("我的订单");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView = findViewById(R.id.hometitle_right);
        textView.setText("收藏");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyPharmcyActivity.this,PharmacyCollectActivity.class));
            }
        });
        recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        adapter = new BaseQuickAdapter<PharmacyOrderListBean,BaseViewHolder>(R.layout.item_order_pharmcy){

            @Override
            protected void convert(BaseViewHolder helper, PharmacyOrderListBean item) {
                helper.setText(R.id.tv_title,item.getPharmacyName());
                helper.setText(R.id.moeny_tv,""+item.getMoney());
                // dishameCost holds drug lines split by ';', and each line has comma fields in the
                // order id, name, count, unit cost, picture path, specifications (see addOrder).
                // Every line needs all six fields, or the indexing below throws.
                String[] lists = item.getDishameCost().split(";");
                // the drugs' count is the sum of the lines' counts (2 boxes and 1 box: 共计3件商品)
                int count = 0;
                for (String line : lists) {
                    count += Integer.parseInt(line.split(",")[2]);
                }
                helper.setText(R.id.tv_count,"共计"+count+"件商品");
                RecyclerView objects =  helper.getView(R.id.listview);
                objects.setLayoutManager(new LinearLayoutManager(MyPharmcyActivity.this,RecyclerView.VERTICAL,false));
                // A new inner adapter is built on every bind, over the drug lines of this order
                // only.
                BaseQuickAdapter adapter = new BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_order_info_pharmcy, Arrays.asList(lists)) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        String s[]=item.split(",");
                        helper.setText(R.id.tv_name,s[1]);
                        helper.setText(R.id.tv_num,s[2]);
                        helper.setText(R.id.tv_money,s[3]);
                        helper.setText(R.id.tv_info,s[5]);
                        Glide.with(MyPharmcyActivity.this).load(FileHttpHelper.qiniuHostUrl+s[4])
                                .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(10)))
                                .into((ImageView) helper.getView(R.id.iv_icon));
                    }
                };
                objects.setAdapter(adapter);
                // Tapping a single drug line opens the detail screen of the whole order, because
                // the captured outer item is sent, not the line.
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(MyPharmcyActivity.this,PhaemcyOrderInfoActivity.class);
                        Bundle bundle =new Bundle();
                        bundle.putSerializable("PharmacyOrderListBean",item);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                // Clicks on these three buttons go to the OnItemChildClickListener set below,
                // which decides the action from the order's state.
                helper.addOnClickListener(R.id.btn_01);
                helper.addOnClickListener(R.id.btn_02);
                helper.addOnClickListener(R.id.btn_03);
                // Rows are recycled, so the status text and all three buttons are cleared first;
                // without this a row would keep another order's buttons.
                helper.setText(R.id.tv_state,"");
                helper.setGone(R.id.btn_01,false);
                helper.setGone(R.id.btn_02,false);
                helper.setGone(R.id.btn_03,false);
                // For verification type 0 only payment status 0 (unpaid, with cancel and pay
                // buttons) and 1 (text only, no buttons) are handled. Any other payment status
                // leaves the status blank and shows no buttons.
                if(item.getVerificationType()==0){

                    switch (item.getPaymentStatus()){
                        case 0:
                            helper.setText(R.id.tv_state,"待支付");
                            helper.setText(R.id.btn_01,"取消订单");
                            helper.setText(R.id.btn_02,"支付");
                            helper.setGone(R.id.btn_01,true);
                            helper.setGone(R.id.btn_02,true);
                            break;
                        case 1:
                            helper.setText(R.id.tv_state,"待验证");
                            break;
                    }
                }
                // Types 1 to 5 each set their own status text with delete and buy-again buttons.
                // Only type 1 adds btn_03 for rating, and a type outside 0 to 5 shows nothing.
                if(item.getVerificationType()==1){
                    helper.setText(R.id.tv_state,"待评价");
                    helper.setText(R.id.btn_01,"删除订单");
                    helper.setText(R.id.btn_02,"再次购买");
                    helper.setText(R.id.btn_03,"评价");
                    helper.setGone(R.id.btn_01,true);
                    helper.setGone(R.id.btn_02,true);
                    helper.setGone(R.id.btn_03,true);
                }
                if(item.getVerificationType()==2){
                    helper.setText(R.id.tv_state,"已完成");
                    helper.setText(R.id.btn_01,"删除订单");
                    helper.setText(R.id.btn_02,"再次购买");
                    helper.setGone(R.id.btn_01,true);
                    helper.setGone(R.id.btn_02,true);
                }
                if(item.getVerificationType()==3){
                    helper.setText(R.id.tv_state,"卖家已取消");
                    helper.setText(R.id.btn_01,"删除订单");
                    helper.setText(R.id.btn_02,"再次购买");
                    helper.setGone(R.id.btn_01,true);
                    helper.setGone(R.id.btn_02,true);
                }
                if(item.getVerificationType()==4){
                    helper.setText(R.id.tv_state,"用户已取消");
                    helper.setText(R.id.btn_01,"删除订单");
                    helper.setText(R.id.btn_02,"再次购买");
                    helper.setGone(R.id.btn_01,true);
                    helper.setGone(R.id.btn_02,true);
                }
                if(item.getVerificationType()==5){
                    helper.setText(R.id.tv_state,"付款超时");
                    helper.setText(R.id.btn_01,"删除订单");
                    helper.setText(R.id.btn_02,"再次购买");
                    helper.setGone(R.id.btn_01,true);
                    helper.setGone(R.id.btn_02,true);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyPharmcyActivity.this,PhaemcyOrderInfoActivity.class);
                Bundle bundle =new Bundle();
                // The detail screen gets the whole order bean as a Serializable extra under the
                // key "PharmacyOrderListBean".
                bundle.putSerializable("PharmacyOrderListBean",(PharmacyOrderListBean) adapter.getData().get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PharmacyOrderListBean bean = listBeans.get(position);
                switch (view.getId()){
                    case R.id.btn_01:
                        // Cancel is offered only for an unpaid order of type 0, the only state
                        // whose btn_01 reads cancel. Every other visible btn_01 reads delete.
                        if(bean.getPaymentStatus()==0 && bean.getVerificationType()==0){
                            cancleOrder(""+bean.getId());
                        }else {
                            deleteOrder(""+bean.getId());
                        }
                        break;
                    case R.id.btn_02:
                        // btn_02 pays an unpaid order of verification type 0 (支付), and otherwise
                        // reorders the same drugs (再次购买, also on a cancelled unpaid order).
                        if(bean.getPaymentStatus()==0 && bean.getVerificationType()==0){
                            payForOrder(bean.getNo(),bean.getMoney());
                        }else {
                            addOrder(bean);
                        }

                        break;
                    case R.id.btn_03:
                        // btn_03 is shown only for type 1, and this check repeats that rule so the
                        // tap never rates an order in another state.
                        if(bean.getVerificationType()==1){
                            addComment(bean);
                        }
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before fetching. getData lowers it again if the server
                // rejects the request.
                page++;
                getData();
            }
        },recyclerView);
        recyclerView.setAdapter(adapter);
        // Load-more is turned off when the first page does not fill the screen. This needs the
        // adapter already attached to recyclerView on the line above.
        adapter.disableLoadMoreIfNotFullPage();
    }

    private void getData(){
        // The list is created lazily and then kept. reLoad clears it instead of replacing it, so
        // the adapter keeps the same reference.
        if(listBeans==null){
            listBeans = new ArrayList<>();
        }
        PharmacyContract contract = new PharmacyContract();
        // The first two arguments go to the server unchanged on every call. Only page changes from
        // call to call.
        contract.findPharmacyOrderList(1, -1, page, new BaseCallBack<BaseResponse<List<PharmacyOrderListBean>>>(){
            @Override
            public void onSuccess(BaseResponse<List<PharmacyOrderListBean>> model) {
                super.onSuccess(model);
                // On status 0 the page is appended and the whole list is rebound. An empty page
                // ends load-more for good, so paging stops at the first empty page.
                if (model.getStatusCode()==0){
                    listBeans.addAll(model.getData());
                    adapter.setNewData(listBeans);
                    adapter.loadMoreComplete();
                    if(model.getData().size()==0){
                        adapter.loadMoreEnd();
                    }
                } else if (page>1) {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Asks first and calls the server only on confirm. On status 0 it shows a toast and reloads
     * from page 1; any other status leaves the list as it is.
     */
    private void deleteOrder(String id){
        CommonDialog commonDialog =new CommonDialog(this);
        commonDialog.setTitleText("你确定要删除订单吗？");
        commonDialog.setBtnOkText("确定");
        commonDialog.setTitleTvGONE();
        commonDialog.setBtnCancelText("取消");
        commonDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                PharmacyContract pharmacyContract = new PharmacyContract();
                pharmacyContract.delPharmacyOrder(id, new BaseCallBack<BaseResponse>(){
                    @Override
                    public void onSuccess(BaseResponse model) {
                        super.onSuccess(model);
                        if (model.getStatusCode()==0){
                            ToastUtil.showToast("删除订单成功");
                            reLoad();
                        }
                    }
                });
            }
        });
        commonDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    /**
     * Same confirm, request and reload flow as deleteOrder, but it calls the cancel endpoint.
     */
    private void cancleOrder(String id){
        CommonDialog commonDialog =new CommonDialog(this);
        commonDialog.setTitleTvGONE();
        commonDialog.setTitleText("你确定要取消订单吗？");
        commonDialog.setBtnOkText("确定");
        commonDialog.setBtnCancelText("取消");
        commonDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                PharmacyContract pharmacyContract = new PharmacyContract();
                pharmacyContract.cancelPharmacyOrders(id,new BaseCallBack<BaseResponse>(){
                    @Override
                    public void onSuccess(BaseResponse model) {
                        super.onSuccess(model);
                        if (model.getStatusCode()==0){
                            ToastUtil.showToast("取消订单成功");
                            reLoad();
                        }
                    }
                });
            }
        });
        commonDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    private void payForOrder(String no,double money){
        Intent intent = new Intent(this,PayMethodActivity.class);
        intent.putExtra("moneyNum",money);
        intent.putExtra("orderNumber",no);
        intent.putExtra("orderType",27);
        intent.putExtra("payType",12);
        // Request code 103 is the one onActivityResult checks before reloading the list.
        startActivityForResult(intent,103);
    }

    private void addComment(PharmacyOrderListBean item){
        Intent intent  = new Intent(this,PhaemcyEveluteActivity.class);
        // The ids go as strings. The evaluate screen reads them back with getStringExtra and puts
        // smallMap after the image host URL.
        intent.putExtra("orderId",""+item.getId());
        intent.putExtra("masterId",""+item.getPharmacyId());
        intent.putExtra("image",item.getSmallMap());
        startActivity(intent);
    }

    private void addOrder(PharmacyOrderListBean item){
        // addList is cleared first so getAllCount counts only this order's lines and not those of
        // earlier taps.
        addList.clear();
        String[] orders = item.getDishameCost().split(";");
        ArrayList<PharmacydrugsBean.Pharmacydrugs> tickets = new ArrayList<>();
        for (int i = 0; i < orders.length; i++) {
            PharmacydrugsBean.Pharmacydrugs pharmacydrugs = new PharmacydrugsBean.Pharmacydrugs();
            // Each ';' line is split into the six comma fields in the order shown in the drug-line
            // comment above, and parsed into a drug object. A non-numeric id, count or cost throws
            // here.
            String[] str = orders[i].split(",");
            pharmacydrugs.setId(Long.parseLong(str[0]));
            pharmacydrugs.setName(str[1]);
            pharmacydrugs.setCount(Integer.parseInt(str[2]));
            pharmacydrugs.setCost(Double.parseDouble(str[3]));
            pharmacydrugs.setPicture(str[4]);
            pharmacydrugs.setSpecifications(str[5]);
            tickets.add(pharmacydrugs);
        }
        addList.addAll(tickets);
        // The pharmacy is looked up by the order's userId. The order-add screen opens only when
        // that lookup returns status 0, and nothing is shown otherwise.
        new PharmacyContract().findPharmacyinfo(item.getUserId(), new BaseCallBack<BaseResponse<PharmacyBean>>(){
            @Override
            public void onSuccess(BaseResponse<PharmacyBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    PharmacyBean ticketInfoBean = model.getData();
                    Intent intent = new Intent(MyPharmcyActivity.this, PharmcyOrderAddActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("PharmacyBean",ticketInfoBean);
                    intent.putExtras(bundle);
                    intent.putExtra("tickets",tickets);
                    // The count equals the sum of the tickets' counts: lines of 2 and 1 give "3".
                    intent.putExtra("count",""+getAllCount());
                    // The order screen shows the total after its own ￥ and parses it for the
                    // payment, so it goes as a plain number.
                    intent.putExtra("money",""+item.getMoney());
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code reloads, including a cancelled payment, so the list always matches the
        // server after the pay screen.
        if(requestCode==103){
            reLoad();
        }

    }

    private void reLoad(){
        // Rows are cleared and the adapter told at once, so old rows vanish before page 1 arrives.
        // page is reset to 1 only after that.
        listBeans.clear();
        adapter.notifyDataSetChanged();
        page=1;
        getData();
    }

    /**
     * 统计再次购买的商品总数
     */
    public int getAllCount(){
        // Returns 0 when addList is empty, that is, before any buy-again tap.
        int count = 0;
        for (int i = 0; i < addList.size(); i++) {
            count+=addList.get(i).getCount();
        }
        return count;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister(this);
    }

    /**
     * The evaluate screen posts "PH_ORDER_REFRENCE" after a comment is saved, and this handler
     * then reloads. "PH_ORDER_FINISH" closes this screen. Any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refrence(String eventStr) {
        if (eventStr.equals("PH_ORDER_REFRENCE")) {
            reLoad();
        }
        if(eventStr.equals("PH_ORDER_FINISH")){
            finish();
        }
    }
}
