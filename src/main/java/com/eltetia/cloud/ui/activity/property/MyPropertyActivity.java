/*
 * Lists the properties returned for the current user in a two-column grid and makes the tapped one
 * the active property. The list is fetched on every onResume, replacing communitylist and the
 * adapter. A property with identity -1 asks for confirmation and is joined through addProperty;
 * any other is selected directly. Both paths store the property in ChatglobalDef, report the
 * selection to the server, finish the running MainPropertyActivity and start a new one, then close
 * this screen.
 */
package com.eltetia.cloud.ui.activity.property;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MainPropertyInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.PropertyPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPropertyActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView com_listview;
    /**
     * Replaced wholesale by each response. Dialog and click callbacks read it by position at click
     * time, so positions refer to the latest list.
     */
    private List<MainPropertyInfo> communitylist = new ArrayList<>();
    private PropertylistAdapter adapter;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    private String address;
    private double lon;
    private double lat;
    /**
     * search, province, city, district and page are sent as they are and nothing in this class
     * changes them, so every request asks for page 1 of 10 with these values. lon and lat are
     * never assigned and go out as 0.0.
     */
    private String search = "null";
    private int province = -1;
    private int city = -1;
    private int district = -1;
    private int page = 1;
    Dialog deleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myjuweihuilist);

        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("我的物业");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        com_listview = (RecyclerView) findViewById(R.id.com_listview);
        com_listview.setLayoutManager(new GridLayoutManager(this, 2));
    }

    /**
     * Confirmation dialog for joining the property at position. OK calls addProperty with that
     * property's id and closes the dialog; cancel only closes it.
     */
    private void showDeleteDialog(int position) {
        deleteDialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(MyPropertyActivity.this).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(view);
        TextView ok = (TextView) view.findViewById(R.id.autoupdate_ok);
        ok.setText("确定");
        TextView cancel = (TextView) view.findViewById(R.id.autoupdate_cancel);
        cancel.setText("取消");
        TextView text = (TextView) view.findViewById(R.id.autoupdate_text);
        text.setText("确定要加入该物业吗？");
        text.setGravity(Gravity.CENTER);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addProperty(communitylist.get(position).getId(), position);
                deleteDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the list each time the activity returns
        // to the foreground.
        getCommunityist();
    }

    private void getCommunityist() {
        PropertyPresenter presenter = new PropertyPresenter();
        presenter.getPropertylistinfo(SharedPreferencesControl.getInstance().getUserId2(), lon, lat, search, province, city, district, page, 10, new BaseCallBack<BaseResponse<List<MainPropertyInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<MainPropertyInfo>> model) {
                super.onSuccess(model);
                // A non-zero status changes nothing, leaving whatever list or empty tip was shown
                // before.
                if (model.getStatusCode() == 0) {
                    communitylist = model.getData();
                    if (communitylist != null && communitylist.size() > 0) {
                        nocontent_rela.setVisibility(View.GONE);
                        com_listview.setVisibility(View.VISIBLE);
                        // A fresh adapter and click callback are built for each non-empty
                        // response.
                        adapter = new PropertylistAdapter(MyPropertyActivity.this);
                        adapter.setShopFloorInfos(communitylist);
                        com_listview.setAdapter(adapter);
                        adapter.onCommunityCLick(new PropertylistAdapter.CommunityCallBack() {
                            @Override
                            public void itemCLick(int position) {
                                // Identity -1 leads to the join confirmation first. Any other
                                // identity switches to the property immediately.
                                if (communitylist.get(position).getIdentity() == -1) {
                                    showDeleteDialog(position);
                                } else {
                                    ChatglobalDef.propertyid = communitylist.get(position).getId();
                                    ChatglobalDef.propertyidentity = communitylist.get(position).getIdentity();
                                    ChatglobalDef.propertycommunityid = communitylist.get(position).getCommunityId();
                                    setPropertyupdateTime(communitylist.get(position).getId());
                                    // The main screen is finished and started again so it is
                                    // created anew after the ChatglobalDef values change.
                                    MainPropertyActivity.instance.finish();
                                    Intent intent = new Intent(MyPropertyActivity.this, MainPropertyActivity.class);
                                    startActivity(intent);
                                    MyPropertyActivity.this.finish();
                                }
                            }
                        });
                    } else {
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("没有物业可加入");
                        com_listview.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    //  加入物业
    private void addProperty(long PropertyId, int position) {
        // Join request body; masterId 0, type 0 and empty tags are sent as fixed values.
        JSONObject object = new JSONObject();
        try {
            object.put("propertyId", PropertyId);
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("masterId", 0);
            object.put("type", 0);
            object.put("tags", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PropertyPresenter presenter = new PropertyPresenter();
        presenter.addproResident(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // On success the user is stored with identity 0 and the same switch as a direct
                // selection follows. Other statuses leave the screen as it is.
                if (model.getStatusCode() == 0) {
                    ChatglobalDef.propertyid = communitylist.get(position).getId();
                    ChatglobalDef.propertyidentity = 0;
                    ChatglobalDef.propertycommunityid = communitylist.get(position).getCommunityId();
                    setPropertyupdateTime(communitylist.get(position).getId());
                    MainPropertyActivity.instance.finish();
                    Intent intent = new Intent(MyPropertyActivity.this, MainPropertyActivity.class);
                    startActivity(intent);
                    MyPropertyActivity.this.finish();
                }
            }
        });
    }

    //  刷新物业时间
    private void setPropertyupdateTime(long Id) {
        // Sends {"id": Id} to updatePropertyTime. The response status is read but does not affect
        // navigation, which the callers start right after this call.
        JSONObject object = new JSONObject();
        try {
            object.put("id", Id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------刷新物业时间-----------" + object);
        PropertyPresenter presenter = new PropertyPresenter();
        presenter.updatePropertyTime(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                model.getStatusCode();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                MyPropertyActivity.this.finish();
                break;
        }
    }
}
