/*
 * Shows the communities returned for the current user as a two-column grid and lets the user
 * switch to one or join one. The list is fetched again on every resume, and each successful fetch
 * builds a new adapter. Tapping a community whose identity is -1 opens a confirm dialog that calls
 * addCommunity. Tapping any other community, or a successful join, writes its id, identity, tags
 * and name into the ChatglobalDef statics and reports the switch to the server. It then finishes
 * the running MainCommunityActivity, starts a new one and closes this screen.
 */
package com.eltetia.cloud.ui.activity.community;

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
import com.eltetia.cloud.http.bean.CommunityInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJuweihuiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced, not appended to, by each successful fetch, and it may become null when the
     * response has no data. Click handlers index into whatever list is held when they run.
     */
    private List<CommunityInfo> communitylist = new ArrayList<CommunityInfo>();
    private RecyclerView com_listview;
    private CommunitylistAdapter adapter;
    /**
     * lon and lat are never assigned here, so the query always sends 0.0 for both.
     */
    private double lon;
    private double lat;
    private String search = "null";
    private int province = -1;
    private int city = -1;
    private int district = -1;
    private int page = 1;
    private String address;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myjuweihuilist);
        TextView came_title = findViewById(R.id.hometitle_name);
        came_title.setText("我的居委会/村委会");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        com_listview = (RecyclerView) findViewById(R.id.com_listview);
        com_listview.setLayoutManager(new GridLayoutManager(this, 2));

    }

    /**
     * Holds the most recently shown dialog so that its button listeners can dismiss it. Each call
     * to showDeleteDialog replaces it.
     */
    Dialog deleteDialog;
    /**
     * position indexes communitylist as it is when a button is pressed. A refresh in between
     * replaces the list, so the same index then points into the new list.
     */
    private void showDeleteDialog(final int position) {
        deleteDialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(view);

        TextView ok = view.findViewById(R.id.autoupdate_ok);
        ok.setText("确定");
        TextView keep = view.findViewById(R.id.autoupdate_cancel);
        keep.setText("取消");

        TextView text = view.findViewById(R.id.autoupdate_text);
        text.setText("确定要加入该居委会吗？");
        text.setGravity(Gravity.CENTER);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The dialog closes right after the join request is sent. The join callback
                // navigates away only if the server answers with status 0, so on failure the user
                // stays on the grid.
                addCommunity(communitylist.get(position).getId(), position);
                deleteDialog.dismiss();
            }
        });
        keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the fetch in onResume reloads the grid after returning from any other screen,
        // such as after joining or creating a community elsewhere.
        getCommunityist();
    }

    private void getCommunityist() {
        CommunityPresenter p = new CommunityPresenter();
        // Always asks for page 1 with a page size of 10 using the fixed search and region
        // defaults, so at most ten communities are shown.
        p.getCommunitylistinfo(SharedPreferencesControl.getInstance().getUserId2(), lon, lat, search, province, city, district, page, 10, new BaseCallBack<BaseResponse<List<CommunityInfo>>>() {
            @Override
            public void onSuccess(final BaseResponse<List<CommunityInfo>> model) {
                super.onSuccess(model);

                // With a non-zero status nothing is changed, and the grid or empty view from the
                // previous fetch stays on screen.
                if (model.getStatusCode() == 0) {// 查询成功
                    communitylist = model.getData();

                    if (null != communitylist && communitylist.size() > 0) {
                        nocontent_rela.setVisibility(View.GONE);
                        com_listview.setVisibility(View.VISIBLE);
                        // A fresh adapter is created and attached each time, so the click callback
                        // below always closes over the list from this response.
                        adapter = new CommunitylistAdapter(MyJuweihuiActivity.this);
                        adapter.setShopFloorInfos(communitylist);
                        com_listview.setAdapter(adapter);

                        //点击切换
                        adapter.onCommunityCLick(new CommunitylistAdapter.CommunityCallBack() {
                            @Override
                            public void itemCLick(int position) {
                                // Identity -1 is handled as not yet a member: the user is asked to
                                // join instead of switching.
                                if (communitylist.get(position).getIdentity() == -1) {
                                    showDeleteDialog(position);
                                } else {
                                    ChatglobalDef.communityid = communitylist.get(position).getId();
                                    //当前对应的权限
                                    ChatglobalDef.communityidentity = communitylist.get(position).getIdentity();
                                    ChatglobalDef.communityidtags = communitylist.get(position).getTags();
                                    // model.getData() is the same list that was just stored in
                                    // communitylist, so this reads the same item as the lines
                                    // above unless a later fetch replaced the field.
                                    ChatglobalDef.communityidName = model.getData().get(position).getName();
                                    // The time update is sent without waiting for its answer, so
                                    // navigation continues whatever the server replies.
                                    setCommunityupdateTime(communitylist.get(position).getId());
                                    // Finishing the old MainCommunityActivity before starting a
                                    // new one leaves one instance, and that instance reads the
                                    // globals just set.
                                    MainCommunityActivity.instance.finish();
                                    Intent intent = new Intent(MyJuweihuiActivity.this,
                                            MainCommunityActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });
                    } else {
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("没有加入居委会");
                        com_listview.setVisibility(View.GONE);

                    }
                }
            }
        });

    }

    /**
     * Builds the join request. masterId, type and userIds are always sent as 0, 0 and an empty
     * string. A JSONException is only printed, and the request is still sent.
     */
    private void addCommunity(long communityId, final int position) {
        JSONObject object = new JSONObject();
        try {
            object.put("communityId", communityId);
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("masterId", 0);
            object.put("type", 0);
            object.put("userIds", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CommunityPresenter p = new CommunityPresenter();
        p.addmcResident(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(final BaseResponse model) {
                super.onSuccess(model);

                if (model.getStatusCode() == 0) {
                    // The community is read from communitylist by position when the answer
                    // arrives, not when the dialog was opened.
                    ChatglobalDef.communityid = communitylist.get(position).getId();
                    // 新加入后的身份为 0
                    ChatglobalDef.communityidentity = 0;
                    ChatglobalDef.communityidtags = communitylist.get(position).getTags();
                    setCommunityupdateTime(communitylist.get(position).getId());
                    ChatglobalDef.communityidName = communitylist.get(position).getName();
                    MainCommunityActivity.instance.finish();
                    Intent intent = new Intent(MyJuweihuiActivity.this, MainCommunityActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Posts the user id and the chosen community id. The returned status is read but does not
     * change anything.
     */
    private void setCommunityupdateTime(long id) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("communityId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------刷新居委会时间-----------" + object);
        CommunityPresenter p = new CommunityPresenter();
        p.updateCommunityTime(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(final BaseResponse model) {
                super.onSuccess(model);

                model.getStatusCode();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back view is registered with this listener, so every other id is
        // ignored.
        int id = v.getId();
        if (id == R.id.hometitle_fanhui) {
            finish();
        }
    }

}
