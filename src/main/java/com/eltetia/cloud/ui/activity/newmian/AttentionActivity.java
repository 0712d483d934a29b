/*
 * Shows a paged list of either the accounts the signed-in user follows or the user's fans, chosen
 * by two tabs, and lets the user unfollow from a row. Server work goes through presenters: the
 * activity asks them for the follow counts, list pages, follow and unfollow, and they reply
 * through the view interfaces it implements. searchType and page decide each list request, and
 * every reply is appended to alldatasList, which the adapter draws. Tab switches, pull-down
 * refresh, follow and unfollow all go through reloadFirstPage, which clears the list and requests
 * page one again.
 */
package com.eltetia.cloud.ui.activity.newmian;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.AttentionResponse.AttentionInfo;
import com.eltetia.cloud.http.method.FollowCounts;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionActivity extends BaseActivity implements View.OnClickListener, XListView.Callback, HomeBlogContract.listfollowVIew,
        MainHomeContract.AddFollowView,MainHomeContract.followcountView,MainHomeContract.deleFollowView{
    private View attention_line,fans_line;
    private RelativeLayout rb_attention_ll,rb_fans_ll;
    private TextView rb_attention,rb_fans;
    private XListView xlv_attention;
    /**
     * datasList holds only the latest page received, while alldatasList gathers every page since
     * the last reload and is what the adapter and item clicks read.
     */
    private List<AttentionInfo> datasList = new ArrayList<>();
    private List<AttentionInfo> alldatasList = new ArrayList<>();
    private MyAdapter mAdapter;
    private LinearLayout rg_ttention;
    /**
     * 0 lists the accounts the user follows and 1 lists the user's fans; it starts at 1 to match
     * the fans tab that initViews highlights.
     */
    private int searchType =1;
    private Context context;
    /**
     * One-based page number sent with each list request; each page asks for 10 entries.
     */
    private int page = 1;
    private Dialog attentionialog;
    /**
     * Last counts reported by followcount, also used for the tab labels.
     */
    public int FansCounts,FollowCounts;
    public MainHomePresenter followcountPre;
    private HomeBlogPresenter foloowlistPre;
    public MainHomePresenter addfollowPre,delefollowPre;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attention_activity);
        // The cast picks which view interface each MainHomePresenter reports to, so counts, follow
        // and unfollow replies each land in their own callback here.
        followcountPre = new MainHomePresenter((MainHomeContract.followcountView) this);
        foloowlistPre = new HomeBlogPresenter(this);
        addfollowPre = new MainHomePresenter((MainHomeContract.AddFollowView) this);
        delefollowPre=new MainHomePresenter((MainHomeContract.deleFollowView) this);
        context = this;
        followcountPre. CountsFollows(SharedPreferencesControl.getInstance().getUserId2());
        initViews();
    }
    private void initViews(){
        TextView Back = (TextView) findViewById(R.id.hometitle_fanhui);
        Back.setText("返回");
        Back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.hometitle_name);
        title.setText("关注");
        rg_ttention = (LinearLayout) findViewById(R.id.rg_attention);

        rb_attention_ll = (RelativeLayout) findViewById(R.id.rb_attention_ll);
        rb_attention_ll.setOnClickListener(this);
        rb_fans_ll = (RelativeLayout) findViewById(R.id.rb_fans_ll);
        rb_fans_ll.setOnClickListener(this);
        rb_attention = (TextView) findViewById(R.id.rb_attention);
        rb_fans = (TextView) findViewById(R.id.rb_fans);
        attention_line = findViewById(R.id.attention_line);
        fans_line = findViewById(R.id.fans_line);

        xlv_attention = (XListView) findViewById(R.id.xlv_attention);
        xlv_attention.setOverScrollMode(View.OVER_SCROLL_NEVER);
        xlv_attention.setfootView(false);
        xlv_attention.showHeader(true);
        xlv_attention.showFooter(true);
        // More rows load only when the footer is triggered, not automatically while scrolling.
        xlv_attention.setIsAutoLoadMore(false);
        xlv_attention.setCallback(this);
        xlv_attention.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the header row the list shows, so one is subtracted to index
                // alldatasList. On the followed tab the row's followUserId is opened, on the fans
                // tab its userId.
                if (searchType==0){
                    GotoOtherHouseHelper.gotoOther(AttentionActivity.this,alldatasList.get(position-1).getFollowUserId());
                }else if (searchType==1){
                    GotoOtherHouseHelper.gotoOther(AttentionActivity.this,alldatasList.get(position-1).getUserId());
                }
            }
        });
        mAdapter = new MyAdapter();
        xlv_attention.setAdapter(mAdapter);
        // The screen opens on the fans tab, matching searchType = 1.
        setlinearstyle(rb_fans,fans_line);
        queryData();
    }
    /**
     * Sends the signed-in user id, the current tab type, the page number and a page size of 10.
     */
    private void queryData() {
        foloowlistPre.HomeFollowList(SharedPreferencesControl.getInstance().getUserId2(),searchType,page,10);
    }
    /**
     * Drops every loaded row and restarts at page 1; the footer is shown again because the new
     * list may have more pages.
     */
    private void reloadFirstPage() {
        alldatasList.clear();
        page = 1;
        xlv_attention.showFooter(true);
        queryData();
    }

    @Override
    public void followlistInterface(List<AttentionInfo> bean) {
        datasList=bean;
        alldatasList.addAll(datasList);
        if (datasList.size() < 10) {
            xlv_attention.showFooter(false);
        }
        if (alldatasList.size() < 10) {
            xlv_attention.showFooter(false);
        }
        mAdapter.notifyDataSetChanged();
        xlv_attention.setfootView(true);
    }

    @Override
    public void onClick(View v) {
        // Each tab switch asks for fresh counts, sets the tab type, restyles the tabs and reloads
        // from page one.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.rb_attention_ll://我关注的(xx)
                followcountPre.CountsFollows(SharedPreferencesControl.getInstance().getUserId2());
                searchType =0;
                setlinearstyle(rb_attention,attention_line);
                reloadFirstPage();
                // Notifying right after the clear lets the old tab's rows disappear until the new
                // page arrives.
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.rb_fans_ll: //粉丝(xx)
                followcountPre.CountsFollows(SharedPreferencesControl.getInstance().getUserId2());
                searchType =1;
                setlinearstyle(rb_fans,fans_line);
                reloadFirstPage();
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
    /**
     * Hides both underlines and greys both labels, then shows the given underline and colours the
     * given label, so exactly one tab looks selected.
     */
    public void setlinearstyle(TextView color,View lines){
        attention_line.setVisibility(View.GONE);
        fans_line.setVisibility(View.GONE);
        lines.setVisibility(View.VISIBLE);
        rb_attention.setTextColor(getResources().getColor(R.color.darkgrey));
        rb_fans.setTextColor(getResources().getColor(R.color.darkgrey));
        color.setTextColor(getResources().getColor(R.color.title_bar_bg));
    }
    /**
     * 显示是否要取消关注的对话框
     */
    private void showRemoveAttentionDilaog(final long followId, String userName) {
        // A new dialog is built on each call; confirm sends the unfollow for followId and then
        // dismisses, and the reply reaches deleFollowInterface, which reloads the list.
        attentionialog = new Dialog(this, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.homestepdialog, null);
        attentionialog.setContentView(v);
        TextView SureBtn = (TextView) v.findViewById(R.id.home_yes);
        SureBtn.setText("确定");
        TextView BackBtn = (TextView) v.findViewById(R.id.home_no);
        BackBtn.setText("返回");
        TextView showText = (TextView) v
                .findViewById(R.id.txt_autoupdate_text);
        showText.setText("确定取消对" + userName + "的关注吗？");
        showText.setGravity(Gravity.CENTER);
        TextView showhint = (TextView) v.findViewById(R.id.homestep_hint);
        showhint.setText("提示");
        SureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleFollowRequset(followId);
                attentionialog.dismiss();
            }
        });
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attentionialog.dismiss();
            }
        });
        attentionialog.show();
    }
    @Override
    public void onHeaderTriggerd() {
        // After a one-second delay the list restarts at page one and headerFinished ends the
        // pull-down state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadFirstPage();
                mAdapter.notifyDataSetChanged();
                xlv_attention.headerFinished();
            }
        }, 1000);
    }
    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Moves to the next page; its rows are appended by followlistInterface when the
                // reply comes.
                page++;
                queryData();
                mAdapter.notifyDataSetChanged();
                if (alldatasList.size() < 10) {
                    xlv_attention.showFooter(false);
                }
                xlv_attention.footerFinished();
            }
        }, 1000);

    }
    /**
     * Reads alldatasList directly, so every change to that list needs a notifyDataSetChanged
     * before the rows match it.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return alldatasList.size();
        }

        @Override
        public AttentionInfo getItem(int position) {
            return alldatasList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            MyHolder holder;
            // Row views are recycled: a new row is inflated and its views stored in a MyHolder
            // tag, while a reused row takes its holder back from the tag.
            if (view == null) {
                holder = new MyHolder();
                view = View.inflate(context, R.layout.attention_list_item, null);
                holder.fl_attention = (FrameLayout) view.findViewById(R.id.fl_attention);
                holder.riv_icon = (ImageView) view.findViewById(R.id.riv_icon);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                holder.tv_add_attention = (TextView) view.findViewById(R.id.tv_add_attention);
                holder.tv_remove_attention = (TextView) view.findViewById(R.id.tv_remove_attention);
                view.setTag(holder);
            } else {
                holder = (MyHolder) view.getTag();
            }
            AttentionInfo info = alldatasList.get(position);
            holder.tv_name.setText(info.getName());
            holder.tv_time.setText(info.getTime());
            String head = info.getHead();
            holder.tv_add_attention.setVisibility(View.VISIBLE);
            // The avatar URL joins imghostUrl, a slash and the row's head value, and the image is
            // cropped to a circle.
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl +"/"+ head).apply(new RequestOptions().circleCrop()).into(holder.riv_icon);
            // The frame holding the follow buttons is shown only on the followed tab; fans rows
            // hide it.
            if(searchType == 0){
                holder.fl_attention.setVisibility(View.VISIBLE);
            } else {
                holder.fl_attention.setVisibility(View.GONE);
            }
            holder.tv_add_attention.setVisibility(View.GONE);
            holder.tv_remove_attention.setVisibility(View.VISIBLE);

            // followId is the row's followUserId and is the target of both the follow and the
            // unfollow button of that row.
            final long followId = info.getFollowUserId();
            info.getUserId();
            info.getId();
            final String userName = info.getName();
            info.getId();

            holder.tv_add_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addAttention(followId);
                }
            });
            holder.tv_remove_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRemoveAttentionDilaog(followId, userName);
                }
            });
            return view;
        }

    }
    /**
     * Caches one row's views so getView does not search the layout again for a recycled row.
     */
    class MyHolder {
        private FrameLayout fl_attention;
        ImageView riv_icon;
        TextView tv_name;
        TextView tv_time;
        TextView tv_add_attention;
        TextView tv_remove_attention;
    }
    private void addAttention(long visitId) {
        // Builds the follow body from the signed-in user id and the target id; a JSONException is
        // only printed and the request is still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("followUserId", visitId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addfollowPre.addFollows(object);
    }
    //删除关注
    private void deleFollowRequset(long mUserId) {
        delefollowPre.deleFollows(SharedPreferencesControl.getInstance().getUserId2(),mUserId);

    }

    @Override
    public void AddFollowInterface() {
        ToastUtil.showToast("已关注成功");
        reloadFirstPage();
    }

    @Override
    public void deleFollowInterface() {
        ToastUtil.showToast("取消关注成功");
        reloadFirstPage();
    }
    //关注和粉丝数量
    @Override
    public void followcount(FollowCounts data) {
        // Stores both counts, caches the fans number and writes the counts into the tab labels,
        // e.g. 12 follows and 3 fans give labels ending in (12) and (3).
        FansCounts=data.getFansCounts();
        FollowCounts=data.getFollowCounts();
        //添加缓存数据
        SharedPreferencesControl.setFansNum(this,FansCounts);
        rb_attention.setText("我关注的(" + FollowCounts + ")");
        rb_fans.setText("粉丝(" + FansCounts + ")");
    }
}
