/*
 * Manages the store's goods categories in two modes, and the title's right-hand text acts as the
 * mode flag. In "删除" mode, tapping a row opens AddTypeActivity with that category. In "完成" mode,
 * the adapter shows per-row buttons. Each button press queues that category's id in
 * allpositionlist and drops the row locally. Pressing "完成" sends the queued ids to the delete
 * request, whose success reloads the list. Every load, including the one on each onResume,
 * replaces storetypelist, builds a new adapter, clears the queue and returns to "删除" mode.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GoodsSortListInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.view.MyListview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑  管理时的布局
 */

public class EditGoodsManageActivity extends BaseActivity implements View.OnClickListener,ManageTypeAdapter.CallBackClick{

    private TextView hometitle_fanhui, text_title,hometitle_qita;
    private TextView btn_addtype;
    private LinearLayout managetype_linear;
    private MyListview managetype_list;
    /**
     * Left at 0, like find and page, and passed unchanged to every list request.
     */
    private long sortId;
    private int page;
    /**
     * The rows on screen. Each load replaces this with the server's list, and the new adapter is
     * built on that same object.
     */
    private List<GoodsSortListInfo.GoodsSortList> storetypelist = new ArrayList<>();
    private ManageTypeAdapter typeadapter;
    private int find = 0;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editmanage);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.hometitle_name);
        text_title.setText("分类管理");
        hometitle_qita=(TextView)findViewById(R.id.hometitle_qita);

        hometitle_qita.setText("删除");
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);



        btn_addtype = (TextView) findViewById(R.id.btn_addtype);
        btn_addtype.setOnClickListener(this);


        managetype_linear = (LinearLayout) findViewById(R.id.managetype_linear);
        managetype_list = (MyListview) findViewById(R.id.managetype_list);

        // This runs once, right after the title was set to "删除", so the listener is always
        // installed. Item taps are ignored in "完成" mode.
        if(hometitle_qita.getText().toString().equals("删除")){
            managetype_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(!hometitle_qita.getText().toString().equals("删除")){
                        return;
                    }
                    Intent intent=new Intent(EditGoodsManageActivity.this,AddTypeActivity.class);
                    // The cast fails at runtime with ClassCastException unless the list's element
                    // class implements Serializable.
                    intent.putExtra("typeinfo",(Serializable)storetypelist.get(position));
                    startActivity(intent);

                }
            });
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list after returning from AddTypeActivity. It also drops
        // any half-finished deletion and goes back to "删除" mode.
        Goodsstorelist();
    }

    private void Goodsstorelist() {
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        // Requests up to 20 categories for the saved store id, starting at page 0.
        presenter.getGoodsSortlist(SharedPreferencesControl.getStoreId(EditGoodsManageActivity.this),find, sortId, page, 20, new BaseCallBack<BaseResponse<GoodsSortListInfo>>() {
            @Override
            public void onSuccess(BaseResponse<GoodsSortListInfo> model) {
                super.onSuccess(model);
                // The local list is replaced by the server's and the screen returns to normal
                // mode (0). This drops any rows removed but not yet sent.
                storetypelist = model.getData().getList();
                hometitle_qita.setText("删除");
                allpositionlist.clear();
                // An empty result hides the whole list container. The previous adapter, if any,
                // stays in place.
                if (storetypelist.size() > 0) {
                    managetype_linear.setVisibility(View.VISIBLE);
                    typeadapter = new ManageTypeAdapter(EditGoodsManageActivity.this, storetypelist,EditGoodsManageActivity.this);
                    typeadapter.setBtnVisible(0);
                    managetype_list.setAdapter(typeadapter);
                } else {
                    managetype_linear.setVisibility(View.GONE);
                }
            }
        });
    }


    //删除分类
    private void deleGoodsstore(String ids) {
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        // On success the list is reloaded, which also resets the mode and the pending-id queue.
        presenter.deleteGoodsSorttype(ids, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                Goodsstorelist();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_addtype:    //add

                startActivity(new Intent(EditGoodsManageActivity.this,AddTypeActivity.class));
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:      //删除
                // The adapter is null until a load returns at least one category. Until then the
                // title button does nothing.
                if(typeadapter == null){
                    break;
                }
                if(hometitle_qita.getText().toString().equals("删除")){
                    hometitle_qita.setText("完成");
                    typeadapter.setBtnVisible(1);
                }else if(hometitle_qita.getText().toString().equals("完成")){
                    // The ids queued in tap order are joined by AtUtils.listtoStringname into the
                    // single string the delete request takes.
                    deleGoodsstore(AtUtils.listtoStringname(allpositionlist));    //done
                    // The string was already built for the request, so clearing here does not
                    // affect what is sent.
                    allpositionlist.clear();
                    hometitle_qita.setText("删除");
                    typeadapter.setBtnVisible(0);
                }
                break;
        }

    }
    /**
     * String ids of the categories removed in "完成" mode and waiting to be sent. It is cleared on
     * each load and after each send.
     */
    List<String> allpositionlist=new ArrayList<>();
    @Override
    public void onbtnsClick(int position) {
        // The id is read before the row is removed. Positions move after each removal: with rows
        // [A,B,C], tapping position 1 queues B and leaves [A,C], so the next tap at position 1
        // queues C.
        allpositionlist.add(String.valueOf(storetypelist.get(position).getId()));
        storetypelist.remove(position);
        if(storetypelist.size()==0){
            managetype_linear.setVisibility(View.GONE);
        }
        // The adapter was created with this same list object, so notifying it shows the removal.
        typeadapter.notifyDataSetChanged();
    }
}
