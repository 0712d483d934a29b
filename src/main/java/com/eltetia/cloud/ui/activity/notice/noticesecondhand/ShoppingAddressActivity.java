/*
 * Shows the user's shipping addresses page by page, and lets the user add, edit, delete, set a
 * default or pick one to return to the caller. Three presenters send requests, and their replies
 * come back through the addressList, setAddress and deleAddress callbacks, which change the shared
 * alladdresslist and the adapter. Adding, editing and deleting each finish by clearing the list
 * and reloading from page 1. In choose mode (chooceaddress 1) a row tap returns that address at
 * once. In option mode (option_type 1) a default-button tap only marks a row, and the title-bar
 * button returns it.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.ShoppingAddressResponse;
import com.eltetia.cloud.ui.adapter.ShoppingAddrAdapter;
import com.eltetia.cloud.ui.presenter.ShopAddressPresenter;
import com.eltetia.cloud.ui.presenter.contract.ShoppingAddressContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;

import java.util.ArrayList;
import java.util.List;

public class ShoppingAddressActivity extends BaseActivity implements View.OnClickListener,ShoppingAddressContract.addressListView, ShoppingAddressContract.setdefaAddressView, ShoppingAddressContract.deleAddressView{

    private RecyclerView recyclerView;
    private ShoppingAddrAdapter addradpter;
    /**
     * Holds every page loaded so far, in order, so adapter positions from the click callbacks
     * index straight into it.
     */
    private  List<ShoppingAddressResponse.ShoppingAddress> alladdresslist=new ArrayList<>();
    /**
     * Each presenter is bound to a different contract view; the casts in onCreate pick which
     * constructor, and so which callback, each one uses.
     */
    private ShopAddressPresenter listPre,setPre,delePre;
    /**
     * Page to request next; starts at 1 and is set back to 1 whenever the list is rebuilt.
     */
    private int pageNumber=1;
    private int beihuotype=0;
    private static int ADDRESS_BACKCODE=100;
    /**
     * Result code the caller gets, with the picked address under "addreesinfo".
     */
    public static int CHOOCE_ADDRESS=110;
    private int chooceaddress;
    private int delePosition;
    //选择地址
    private int mOptionType = 0;
    /**
     * Row last tapped on its default button; read by the title-bar button and by the setAddress
     * callback to mark the new default.
     */
    private int mSelectedIndex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shppingaddr);
        // The fallback is the field's own initial value, 0, so choose mode is on only when the
        // caller passes 1.
        chooceaddress=getIntent().getIntExtra("chooceaddress",chooceaddress);
        listPre=new ShopAddressPresenter((ShoppingAddressContract.addressListView) this);
        setPre=new ShopAddressPresenter((ShoppingAddressContract.setdefaAddressView) this);
        delePre=new ShopAddressPresenter((ShoppingAddressContract.deleAddressView) this);
        beihuotype=getIntent().getIntExtra("beihuotype",0);
        initView();
        //查询收货地址列表
        AddAddress();
    }

    private void initView(){

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView titleName = findViewById(R.id.hometitle_name);
        // A beihuotype of 1 gives the "choose address" title; any other value gives the "manage
        // address" title.
        if(beihuotype==1){
            titleName.setText("选择收货地址");
        }else{
            titleName.setText("管理收货地址");
        }
        findViewById(R.id.addaddress_btn).setOnClickListener(this);
        mOptionType = getIntent().getIntExtra("option_type", 0);
        // Only option_type 1 shows the title-bar button, which is the only way to return the
        // address marked through the default button.
        if(mOptionType == 1){
            TextView txtOption = findViewById(R.id.hometitle_right);
            txtOption.setVisibility(View.VISIBLE);
            txtOption.setText("完成");
            txtOption.setOnClickListener(this);
        }
        //地址列表
        recyclerView=findViewById(R.id.xlv_address);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        addradpter = new ShoppingAddrAdapter(R.layout.shpaddress_item);
        View view = LayoutInflater.from(this).inflate(R.layout.homepeople_none, null);
        addradpter.setEmptyView(view);
        recyclerView.setAdapter(addradpter);
        addradpter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each load-more request asks for the next page; addressList appends the reply, so
                // pages add up in the list.
                pageNumber ++;
                AddAddress();
            }
        }, recyclerView);

        addradpter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
//                  设为默认
                    case R.id.default_ll:
                        mSelectedIndex = position;
                        // In option mode the tap only records the row and sends no request, so no
                        // default is set on the server.
                        if (mOptionType != 1) {
                            setDefualtAddress(alladdresslist.get(position).getId());
                        }
                        break;
                    case R.id.edit_ll:
                        Intent intent = new Intent(ShoppingAddressActivity.this, AddAddressActivity.class);
                        intent.putExtra("addType", 1);
                        intent.putExtra("id", alladdresslist.get(position).getId());
                        startActivityForResult(intent, ADDRESS_BACKCODE);
                        break;
                    case R.id.delete_ll:
                        showTipDialog(alladdresslist.get(position).getId(), position);
                        break;

                }
            }
        });
        addradpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Outside choose mode a row tap does nothing; the child buttons still work.
                if(chooceaddress==1){
                    chooseAddressComplete(position);
                }
            }
        });


    }
    //分页查询收货地址
    private void AddAddress() {

        // Fixed page size of 10 rows.
        listPre.ShopAddressList(pageNumber, 10);
    }

    //删除地址
    private void  DeleAddress(long infoid,int posit){
        delePre.UseredDele(infoid,SharedPreferencesControl.getInstance().getUserId2());
        delePosition=posit;
    }

    //设置默认地址
    private void setDefualtAddress(long infoid){
        setPre.setAddress(infoid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                //返回
                finish();
                break;

            case R.id.hometitle_right:
                //完成
                if (mSelectedIndex < alladdresslist.size()) {
                    chooseAddressComplete(mSelectedIndex);
                }
                break;
            case R.id.addaddress_btn:
                //添加收货地址
                Intent intent=new Intent(this,AddAddressActivity.class);
                intent.putExtra("addType",0);
                // Passes only the number of rows loaded so far, which is below the real total
                // while later pages are still unloaded.
                intent.putExtra("listsize",alladdresslist.size());
                startActivityForResult(intent,ADDRESS_BACKCODE);
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加和修改收货地址返回
        if(requestCode==ADDRESS_BACKCODE){
            alladdresslist.clear();
            addradpter.notifyDataSetChanged();
            pageNumber=1;
            AddAddress();
        }
    }

    private void chooseAddressComplete(int position) {
        Intent intents = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("addreesinfo", alladdresslist.get(position));
        intents.putExtras(bundle);
        // Uses CHOOCE_ADDRESS (110) instead of RESULT_OK, so callers must check for that code.
        setResult(CHOOCE_ADDRESS,intents);
        finish();
    }

    private void showTipDialog(final long infoId, final int position) {
        final CommonNotitleDialog deleteDialog = new CommonNotitleDialog(this);
        deleteDialog.setvisibility(true);
        deleteDialog.setcontexttxt("确认要删除该地址吗？");
        deleteDialog.setBtnok("确定");
        deleteDialog.setBtncancel("取消");
        deleteDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确定执行删除操作
                DeleAddress(infoId,position);
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }


    @Override
    public void addressList(List<ShoppingAddressResponse.ShoppingAddress> info) {
        // A non-empty page is appended and the same list is handed back to the adapter; a null or
        // empty page calls loadMoreEnd, which stops further load-more requests.
        if(info!=null && info.size()>0){
            addradpter.loadMoreComplete();
            alladdresslist.addAll(info);
            addradpter.setNewData(alladdresslist);
        }else {
            addradpter.loadMoreEnd(true);
        }
    }

    @Override
    public void setAddress() {
        // Relies on mSelectedIndex still holding the row whose default button started the request.
        addradpter.setdefualtposition(mSelectedIndex);
        ToastUtil.showToast("设置默认地址成功");
    }

    @Override
    public void deleAddress() {
        //删除成功
        alladdresslist.clear();
        pageNumber=1;
        AddAddress();
        addradpter.notifyDataSetChanged();

    }
}
