/*
 * Shows the detail page for either a community or a property-management office, chosen by the
 * "looktype" intent extra (1 means property, any other value means community). onCreate binds the
 * views and, in property mode, relabels two section titles. Each time the screen resumes, onResume
 * fires two requests: one fills the header (cover, name, address, description, notice) and one
 * fills the member section. The first member goes into a large card and any others into a grid
 * whose inner adapter skips that first entry by shifting every position by one. The header
 * callback writes the formatted area into the shared static ChatglobalDef.area, and the member
 * requests take their ids from ChatglobalDef rather than from the intent.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CommunityInfo;
import com.eltetia.cloud.http.bean.MainPropertyInfo;
import com.eltetia.cloud.http.bean.PropertyMemebrListInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.SetUpMemebrListInfo;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.ui.presenter.PropertyPresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.view.ExpandableGridView;

import java.util.List;

/**
 * 聚委会的详情  包括物业与社区
 * 几个特殊：
 * 1，获取社区详情，获取物业详情
 * 2，获取物业人员
 * 3，获取社区人员
 *
 */

public class JuweihuiDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView detailjuweihui_cover;
    private TextView detailjuweihui_name;
    private TextView detailjuweihui_address;
    private TextView detailjuweihui_content;
    private TextView detailjuweihui_othercontent;
    private TextView detail_title1;
    private TextView detail_title2;
    /**
     * Entity id from the "id" extra, used only by the header requests. The field's own initial
     * value is passed as the default, so a missing extra yields 0.
     */
    private long id;
    /**
     * Container that is made visible only when the member list has two or more entries, so it
     * holds content beyond the single large card.
     */
    private RelativeLayout detailmember_rela;
    private TextView title;
    private ImageView bigdetailmember_cover;
    private TextView bigdetailmember_name;
    private TextView bigdetailmember_post;
    private ExpandableGridView recycle_member;
    private TextView member_more;
    /**
     * Mode flag from the "looktype" extra, defaulting to 0. The value 1 selects property mode.
     * Besides onCreate and onResume, the inner adapter reads it on every getCount and getView call
     * to pick its list and post-name table.
     */
    private int looktype;
    /**
     * Replaced with a new instance on every successful response that has two or more members.
     */
    private MCDetailMemberAdapter adapter;
    /**
     * Wraps the whole member section. It is hidden when the list is null or empty and shown
     * otherwise.
     */
    private LinearLayout community_member_linear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_juweihuidetail);
        id = getIntent().getLongExtra("id", id);
        looktype = getIntent().getIntExtra("looktype", 0);
        title = (TextView) findViewById(R.id.hometitle_name);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        detailjuweihui_name = (TextView) findViewById(R.id.detailjuweihui_name);
        detailjuweihui_address = (TextView) findViewById(R.id.detailjuweihui_address);
        member_more = (TextView) findViewById(R.id.member_more);
        member_more.setOnClickListener(this);
        detail_title2 = (TextView) findViewById(R.id.detail_title2);
        detail_title1 = (TextView) findViewById(R.id.detail_title1);
        // Only property mode overrides the section titles; community mode keeps whatever text the
        // layout defines.
        if (looktype == 1) {
            detail_title1.setText("物业领导成员：");
            detail_title2.setText("物业职责：");
        }
        bigdetailmember_cover = (ImageView) findViewById(R.id.bigdetailmember_cover);
        bigdetailmember_name = (TextView) findViewById(R.id.bigdetailmember_name);
        bigdetailmember_post = (TextView) findViewById(R.id.bigdetailmember_post);
        recycle_member = (ExpandableGridView) findViewById(R.id.recycle_member);
        detailmember_rela = (RelativeLayout) findViewById(R.id.detailmember_rela);
        detailjuweihui_content = (TextView) findViewById(R.id.detailjuweihui_content);
        detailjuweihui_cover = (ImageView) findViewById(R.id.detailjuweihui_cover);
        community_member_linear = (LinearLayout) findViewById(R.id.community_member_linear);
        detailjuweihui_othercontent = (TextView) findViewById(R.id.detailjuweihui_othercontent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, not just once, so the page is refetched when the user
        // comes back from the member list screen. The header request and the member request are
        // independent, and each callback updates only its own views.
        if (looktype == 1) {
            getProperty();
            getPropertymemberlist();
        } else {
            getCommunity();
            getSetmemberlist();
        }

    }


    private void getCommunity() {
        CommunityPresenter communityPresenter = new CommunityPresenter();
        communityPresenter.getCommunityinfo(id, new BaseCallBack<BaseResponse<CommunityInfo>>() {
            @Override
            public void onSuccess(BaseResponse<CommunityInfo> model) {
                super.onSuccess(model);
                // Only status code 0 updates the screen; any other code leaves the views showing
                // whatever they had before.
                if (model.getStatusCode() == 0) {
                    title.setText(model.getData().getName());
                    // The image URL is the image host, a slash and the cover path, so a cover of
                    // "a.jpg" loads from imghostUrl + "/a.jpg". The image is centre-cropped first
                    // and then given 10-pixel rounded corners.
                    Glide.with(JuweihuiDetailActivity.this).load(RetrofitHelper.imghostUrl + "/" + model.getData().getCover()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(detailjuweihui_cover);
                    detailjuweihui_name.setText(model.getData().getName());
                    // The formatted area is stored in a static shared across the app before being
                    // prefixed to the street address, so later readers of ChatglobalDef.area see
                    // this entity's value.
                    ChatglobalDef.area = Common.formatNumToAddress(model.getData().getProvince(), model.getData().getCity(), model.getData().getDistance());
                    detailjuweihui_address.setText(ChatglobalDef.area + model.getData().getAddress());
                    detailjuweihui_content.setText(model.getData().getContent());
                    detailjuweihui_othercontent.setText(model.getData().getNotice());
                }
            }
        });
    }

    /**
     * Same header flow as getCommunity, but it uses PropertyPresenter and MainPropertyInfo and
     * also writes to ChatglobalDef.area.
     */
    private void getProperty() {
        PropertyPresenter communityPresenter = new PropertyPresenter();
        communityPresenter.getPropertyinfo(id, new BaseCallBack<BaseResponse<MainPropertyInfo>>() {
            @Override
            public void onSuccess(BaseResponse<MainPropertyInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    title.setText(model.getData().getName());
                    Glide.with(JuweihuiDetailActivity.this).load(RetrofitHelper.imghostUrl + "/" + model.getData().getCover()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(detailjuweihui_cover);
                    detailjuweihui_name.setText(model.getData().getName());
                    ChatglobalDef.area = Common.formatNumToAddress(model.getData().getProvince(), model.getData().getCity(), model.getData().getDistance());
                    detailjuweihui_address.setText(ChatglobalDef.area + model.getData().getAddress());
                    detailjuweihui_content.setText(model.getData().getContent());
                    detailjuweihui_othercontent.setText(model.getData().getNotice());
                }
            }
        });
    }


    private void getSetmemberlist() {
        CommunityPresenter communityPresenter = new CommunityPresenter();
        // Requests page 1 with a page size of 100, keyed by the global ChatglobalDef.communityid
        // rather than the intent id, so the grid can show at most 99 members after the first.
        communityPresenter.getMemebrListInfo(ChatglobalDef.communityid, 1, 100, new BaseCallBack<BaseResponse<SetUpMemebrListInfo>>() {
            @Override
            public void onSuccess(BaseResponse<SetUpMemebrListInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getData().getList() != null && model.getData().getList().size() > 0) {
                        community_member_linear.setVisibility(View.VISIBLE);
                        // With exactly one member, only the large card is filled and the grid
                        // container stays hidden, so no adapter is created.
                        if (model.getData().getList().size() == 1) {
                            detailmember_rela.setVisibility(View.GONE);
                            bigdetailmember_name.setText(model.getData().getList().get(0).getName());
                            Glide.with(JuweihuiDetailActivity.this).load(FileHttpHelper.qiniuHostUrl + model.getData().getList().get(0).getHead()).into(bigdetailmember_cover);
                            // The member's post value is used directly as an index into
                            // FindFriendUtil.memberposition to get the displayed title, which is
                            // wrapped in parentheses.
                            bigdetailmember_post.setText("(" + FindFriendUtil.memberposition[model.getData().getList().get(0).getPost()] + ")");
                        } else {
                            detailmember_rela.setVisibility(View.VISIBLE);
                            bigdetailmember_name.setText(model.getData().getList().get(0).getName());
                            Glide.with(JuweihuiDetailActivity.this).load(FileHttpHelper.qiniuHostUrl + model.getData().getList().get(0).getHead()).into(bigdetailmember_cover);
                            bigdetailmember_post.setText("(" + FindFriendUtil.memberposition[model.getData().getList().get(0).getPost()] + ")");
                            // The adapter gets the full list, including the member already shown
                            // in the large card. Its count of size minus one and its offset of one
                            // cover the rest. For example, 4 members give 3 grid cells showing
                            // entries 1 to 3.
                            adapter = new MCDetailMemberAdapter(JuweihuiDetailActivity.this, model.getData().getList());
                            recycle_member.setAdapter(adapter);
                        }
                    } else {
                        community_member_linear.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void getPropertymemberlist() {
        PropertyPresenter communityPresenter = new PropertyPresenter();
        // Property counterpart of getSetmemberlist. It is keyed by ChatglobalDef.propertyid and
        // also fetches page 1 with a page size of 100.
        communityPresenter.getPropertyMemebrListInfo(ChatglobalDef.propertyid, 1, 100, new BaseCallBack<BaseResponse<PropertyMemebrListInfo>>() {
            @Override
            public void onSuccess(BaseResponse<PropertyMemebrListInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getData().getList() != null && model.getData().getList().size() > 0) {
                        community_member_linear.setVisibility(View.VISIBLE);
                        if (model.getData().getList().size() == 1) {
                            detailmember_rela.setVisibility(View.GONE);
                            bigdetailmember_name.setText(model.getData().getList().get(0).getName());
                            Glide.with(JuweihuiDetailActivity.this).load(FileHttpHelper.qiniuHostUrl + model.getData().getList().get(0).getHead()).into(bigdetailmember_cover);
                            // Property posts are looked up in FindFriendUtil.memberproperty, not
                            // memberposition.
                            bigdetailmember_post.setText("(" + FindFriendUtil.memberproperty[model.getData().getList().get(0).getPost()] + ")");
                        } else {
                            detailmember_rela.setVisibility(View.VISIBLE);
                            bigdetailmember_name.setText(model.getData().getList().get(0).getName());
                            Glide.with(JuweihuiDetailActivity.this).load(FileHttpHelper.qiniuHostUrl + model.getData().getList().get(0).getHead()).into(bigdetailmember_cover);
                            bigdetailmember_post.setText("(" + FindFriendUtil.memberproperty[model.getData().getList().get(0).getPost()] + ")");
                            // Property mode uses the context-only constructor and then hands over
                            // the list through getPropertymemebr. That works because looktype is 1
                            // here, so the adapter reads propertymemebrlist rather than
                            // memebrlist.
                            adapter = new MCDetailMemberAdapter(JuweihuiDetailActivity.this);
                            adapter.getPropertymemebr(model.getData().getList());
                            recycle_member.setAdapter(adapter);
                        }
                    } else {
                        community_member_linear.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            // Opens the full member list screen without passing the id or the mode.
            case R.id.member_more:
                Intent intent = new Intent(this, JuweihuiMemberActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * A non-static inner class, so it reads the activity's looktype field directly. It holds one
     * list per mode and uses only the list that matches the current mode.
     */
    private class MCDetailMemberAdapter extends BaseAdapter {

        private Context context;
        private List<SetUpMemebrListInfo.SetUpMemebrList> memebrlist;
        private List<PropertyMemebrListInfo.SetUpMemebrList> propertymemebrlist;

        public MCDetailMemberAdapter(Context context, List<SetUpMemebrListInfo.SetUpMemebrList> memebrlist) {
            this.context = context;
            this.memebrlist = memebrlist;
        }

        public MCDetailMemberAdapter(Context context) {
            this.context = context;
            this.memebrlist = memebrlist;
        }

        /**
         * Stores the property member list and calls notifyDataSetChanged so an attached grid
         * re-reads its count.
         */
        public void getPropertymemebr(List<PropertyMemebrListInfo.SetUpMemebrList> propertymemebrlist) {
            this.propertymemebrlist = propertymemebrlist;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            // The count is one less than the list size because index 0 is rendered in the large
            // card outside the grid.
            return looktype == 1 ? propertymemebrlist.size() - 1 : memebrlist.size() - 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Uses the standard view-holder pattern: a recycled cell keeps its looked-up child
            // views in its tag, so findViewById runs only when a cell is first inflated.
            ViewHoler viewHoler = null;
            if (view == null) {
                viewHoler = new ViewHoler();
                // The cell is inflated with a null parent, so layout parameters from the item's
                // root element are not applied against the grid.
                view = LayoutInflater.from(context).inflate(R.layout.mcmembergrid_item, null);
                viewHoler.itemmember_position = (TextView) view.findViewById(R.id.itemmember_position);
                viewHoler.itemmember_name = (TextView) view.findViewById(R.id.itemmember_name);
                viewHoler.itemmember_cover = (ImageView) view.findViewById(R.id.itemmember_cover);
                viewHoler.itemmember_select = (ImageView) view.findViewById(R.id.itemmember_select);
                view.setTag(viewHoler);
            } else {
                viewHoler = (ViewHoler) view.getTag();
            }
            // Position i maps to list index i + 1. Grid cell 0 shows the second member, and the
            // last cell, at count minus 1, maps to the list's last index.
            if (looktype == 1) {
                viewHoler.itemmember_name.setText(propertymemebrlist.get(i + 1).getName());
                Glide.with(context).load(FileHttpHelper.qiniuHostUrl + propertymemebrlist.get(i + 1).getHead()).into(viewHoler.itemmember_cover);
                // As in the large card, the post value indexes the table for the current mode:
                // memberproperty here and memberposition in the community branch.
                viewHoler.itemmember_position.setText("(" + FindFriendUtil.memberproperty[propertymemebrlist.get(i + 1).getPost()] + ")");
            } else {
                viewHoler.itemmember_name.setText(memebrlist.get(i + 1).getName());
                Glide.with(context).load(FileHttpHelper.qiniuHostUrl + memebrlist.get(i + 1).getHead()).into(viewHoler.itemmember_cover);
                viewHoler.itemmember_position.setText("(" + FindFriendUtil.memberposition[memebrlist.get(i + 1).getPost()] + ")");
            }
            return view;
        }


        /**
         * Caches four child views of a grid cell. getView only ever sets the name, cover and
         * position views.
         */
        private class ViewHoler {
            private ImageView itemmember_select, itemmember_cover;
            private TextView itemmember_name;
            private TextView itemmember_position;
        }
    }


}
