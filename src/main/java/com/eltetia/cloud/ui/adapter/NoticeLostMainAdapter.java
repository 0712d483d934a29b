/*
 * Binds a list of lost-and-found notice records to one of three row layouts, chosen by the userid
 * and showtype values fixed at construction. A zero userid gives public rows with chat and collect
 * buttons. A non-zero userid with showtype 1 gives feed rows with images and collect/share buttons
 * reported through Callback. Any other combination gives the user's own published rows, whose
 * buttons go to MylostdeleCall. Collecting goes through NoticePresenter and ends in
 * addcollInterface. Chatting asks MainHomePresenter for the poster's profile and continues in
 * baseuserinfo, which opens the chat screen.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.NoticeMissinginfoBean;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.NoticePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class NoticeLostMainAdapter extends BaseAdapter implements NoticeContract.Addcollection, View.OnClickListener, MainHomeContract.BaseUserInfoView {

    /**
     * Held by reference, not copied, so getCount and getView always read the caller's current
     * list.
     */
    private List<NoticeMissinginfoBean.NoticeMissinginfo> infolst;
    private Context mContext;
    private NoticePresenter presenters;
    /**
     * Zero selects the public layout in getView; any other value defers to showtype.
     */
    private long userid;
    /**
     * Set only by the second constructor and called only from the published-list rows, so that
     * branch needs this constructor.
     */
    private MylostdeleCall lostdelecall;
    /**
     * Set only by the third constructor; otherwise it stays 0, which means a non-zero userid
     * always leads to the published-list layout.
     */
    private int showtype;
    /**
     * Set only by the third constructor and called only from onClick, which is reached from the
     * showtype 1 rows.
     */
    private Callback mCallback;

    /**
     * Each constructor builds a NoticePresenter with this adapter as its
     * NoticeContract.Addcollection view.
     */
    public NoticeLostMainAdapter(List<NoticeMissinginfoBean.NoticeMissinginfo> lst, Context context, long userid) {
        this.infolst=lst;
        this.mContext=context;
        this.userid=userid;
        presenters = new NoticePresenter(this);
    }
    public NoticeLostMainAdapter(List<NoticeMissinginfoBean.NoticeMissinginfo> lst, Context context, long userid, MylostdeleCall lostdelecall) {
        this.infolst=lst;
        this.mContext=context;
        this.userid=userid;
        this.lostdelecall=lostdelecall;
        presenters = new NoticePresenter(this);
    }
    public NoticeLostMainAdapter(int showtype,List<NoticeMissinginfoBean.NoticeMissinginfo> lst, Context context, long userid, Callback callback) {
        this.showtype=showtype;
        this.infolst=lst;
        this.mContext=context;
        this.userid=userid;
        this.mCallback=callback;
        presenters = new NoticePresenter(this);
    }
    /**
     * payClick receives the tapped share view; Click receives the tapped collect view plus its row
     * position.
     */
    public interface Callback{
        void payClick(View v);
        void Click(View v, int positon);
    }

    @Override
    public int getCount() {
        return infolst.size();
    }

    @Override
    public Object getItem(int position) {
        return infolst.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // userid and showtype never change after construction, so every row uses the same layout
        // and a recycled convertView's tag always holds a MyHolder filled for that layout.
        if(userid==0){
            MyHolder holder;
            // The layout is inflated and its views looked up only when there is no recycled view;
            // otherwise the holder stored in the tag is reused.
            if (convertView == null) {
                holder=new MyHolder();
                convertView=View.inflate(mContext.getApplicationContext(), R.layout.lostmain_item,null);
                holder.tv_name=convertView.findViewById(R.id.tv_name);
                holder.tv_condition=convertView.findViewById(R.id.tv_condition);
                holder.tv_condition2=convertView.findViewById(R.id.tv_condition2);
                holder.tv_site=convertView.findViewById(R.id.tv_site);
                holder.ll_chat=convertView.findViewById(R.id.ll_chat);
                holder.ll_attention=convertView.findViewById(R.id.ll_attention);
                holder.tv_post_time=convertView.findViewById(R.id.tv_post_time);
                holder.iv_icon=convertView.findViewById(R.id.iv_icon);
                holder.img_lawsuit=convertView.findViewById(R.id.img_lawsuit);
                holder.bottom_ll=convertView.findViewById(R.id.bottom_ll);

                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
                // The bottom bar of this layout is always hidden here.
                holder.bottom_ll.setVisibility(View.GONE);
                String lostImgUrl = infolst.get(position).getImgUrl();
                // A null imgUrl is treated as "", whose split still yields one element, so
                // split[0] is always present; for "a.jpg,b.jpg" only a.jpg is loaded,
                // circle-cropped, as the row icon.
                String[] split = (lostImgUrl == null ? "" : lostImgUrl).split(",");
                Glide.with(mContext.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+split[0]).apply(new RequestOptions().circleCrop()).into(holder.iv_icon);
                holder.tv_name.setText(infolst.get(position).getGoodsName());
                // Status 0 shows the place in red on the open-case background with no badge;
                // status 1 shows the badge and a grey place on the closed-case background.
                if (infolst.get(position).getAfficheStatus()==0) {
                    holder.img_lawsuit.setVisibility(View.GONE);
                    holder.tv_site.setTextColor(Color.parseColor("#ff0000"));
                    holder.tv_site.setBackgroundResource(R.drawable.missing_sole_shape);
                    holder.tv_site.setText("失踪地点：" + infolst.get(position).getMissingPlace());
                } else if(infolst.get(position).getAfficheStatus()==1){
                    holder.img_lawsuit.setVisibility(View.VISIBLE);
                    holder.tv_site.setBackgroundResource(R.drawable.missing_unsole_shape);
                    holder.tv_site.setTextColor(Color.parseColor("#acacac"));
                    holder.tv_site.setText("失踪地点：" + infolst.get(position).getMissingPlace());
                }
                // Search type 1 shows age/sex and the lost time on two lines, type 2 shows only
                // the lost time, and any other type hides both lines; INVISIBLE keeps the first
                // line's space while GONE removes the second.
                int searchtype= infolst.get(position).getSearchType();
                if(searchtype==1){
                    int missingSex = infolst.get(position).getMissingSex();
                    int age=infolst.get(position).getAge();
                    // Sex stays empty unless it is 1 or 2, so age 8 with sex 1 shows "8岁/男", while
                    // age 8 with sex 0 shows "8岁/".
                    String sex = "";
                    if (missingSex == 1) {
                        sex="男";
                    } else if(missingSex == 2){
                        sex="女";
                    }

                    holder.tv_condition.setVisibility(View.VISIBLE);
                    holder.tv_condition2.setVisibility(View.VISIBLE);
                    holder.tv_condition.setText(age+"岁/"+sex);
                    holder.tv_condition2.setText("丢失时间："+infolst.get(position).getMissingDate() +" "+infolst.get(position).getMissingTime());
                }else if(searchtype==2){
                    holder.tv_condition.setVisibility(View.VISIBLE);
                    holder.tv_condition.setText("丢失时间："+infolst.get(position).getMissingDate() +" "+infolst.get(position).getMissingTime());
                    holder.tv_condition2.setVisibility(View.GONE);
                }else{
                    holder.tv_condition.setVisibility(View.INVISIBLE);
                    holder.tv_condition2.setVisibility(View.GONE);
                }
                // The refresh time string is turned into seconds by DateTimeUtils and then into
                // display text by DateFormatUtils.
                holder.tv_post_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(infolst.get(position).getRefreshTime())));

                holder.ll_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The poster's id is compared with the logged-in id kept by
                        // SharedPreferencesControl; a match shows a toast instead of starting a
                        // chat.
                        if (infolst.get(position).getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
                            ToastUtil.showToast("不能自己和自己聊天");
                        } else {
                            chat(infolst.get(position));
                        }
                    }
                });

                holder.ll_attention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The collect type sent is the search type plus 2, so search type 1 sends
                        // 3 and search type 2 sends 4.
                        presenters.collectNotice(infolst.get(position).getId(), infolst.get(position).getTitle(),infolst.get(position).getSearchType() + 2);
                    }
                });

        }else{
            if (showtype==1){
                final MyHolder holder;
                if (convertView == null) {
                    holder=new MyHolder();
                    convertView=View.inflate(mContext.getApplicationContext(), R.layout.mainnotice_item,null);
                    holder.notice_item_image2 = convertView.findViewById(R.id.notice_item_image2);
                    holder.notice_item_title = convertView.findViewById(R.id.notice_item_title);
                    holder.notice_item_date = convertView.findViewById(R.id.notice_item_date);
                    holder.notice_item_content = convertView.findViewById(R.id.notice_item_content);
                    holder.item_content_unfold = convertView.findViewById(R.id.item_content_unfold);
                    holder.iv_notice_main_1 = convertView.findViewById(R.id.iv_notice_main_1);
                    holder.iv_notice_main_grid = convertView.findViewById(R.id.iv_notice_main_grid);
                    holder.lin_bottom = convertView.findViewById(R.id.lin_bottom);
                    holder.item_collect_rela = convertView.findViewById(R.id.item_collect_rela);
                    holder.item_share_rela = convertView.findViewById(R.id.item_share_rela);
                    convertView.setTag(holder);
                } else {
                    holder = (MyHolder) convertView.getTag();
                }
                // The bottom bar is hidden, and the image grid is made non-clickable, unpressed
                // and disabled so it does not react to taps itself.
                holder.lin_bottom.setVisibility(View.GONE);
                holder.iv_notice_main_grid.setClickable(false);
                holder.iv_notice_main_grid.setPressed(false);
                holder.iv_notice_main_grid.setEnabled(false);
                    // Images are shown only when the URL string is non-null and non-empty;
                    // otherwise both image views are hidden further down.
                    if (infolst.get(position).getImgUrl()!=null&&infolst.get(position).getImgUrl()!=""&&!infolst.get(position).getImgUrl().equals("")) {
                        holder.iv_notice_main_grid.setVisibility(View.VISIBLE);
                        holder.iv_notice_main_1.setVisibility(View.GONE);
                        // A comma-separated value such as "a,b,c" puts three URLs into a new grid
                        // adapter on every bind; a value without a comma is shown as one image
                        // instead.
                        if (infolst.get(position).getImgUrl().contains(",")){
                        String[] split = infolst.get(position).getImgUrl().split(",");
                        ArrayList<String> urllst = new ArrayList<String>();
                        for (int i = 0; i < split.length; i++) {
                            urllst.add(split[i]);
                        }
                        AdapterHomeblogMainpagerImg adapter=new AdapterHomeblogMainpagerImg(mContext,urllst);
                        holder.iv_notice_main_grid.setAdapter(adapter);
                        }else{
                            System.out.println("--------以上图图-----");
                                holder.iv_notice_main_grid.setVisibility(View.GONE);
                                holder.iv_notice_main_1.setVisibility(View.VISIBLE);
                                String imgUrl = infolst.get(position).getImgUrl();
                                // Unlike the public row icon, the single image is loaded without
                                // circle cropping.
                                Glide.with(mContext.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+imgUrl).into(holder.iv_notice_main_1);
                        }
                    } else{
                        holder.iv_notice_main_grid.setVisibility(View.GONE);
                        holder.iv_notice_main_1.setVisibility(View.GONE);
                    }
                    holder.notice_item_title.setText(infolst.get(position).getTitle());
                    holder.notice_item_content.setText(infolst.get(position).getContent());
                    // Search types 1, 2 and 3 each get a label; other values clear the text.
                    if (infolst.get(position).getSearchType() == 1) {
                        holder.notice_item_image2.setText("寻人");
                    } else if (infolst.get(position).getSearchType() == 2) {
                        holder.notice_item_image2.setText("寻物");
                    } else if (infolst.get(position).getSearchType() == 3) {
                        holder.notice_item_image2.setText("招领");
                    } else {
                        holder.notice_item_image2.setText("");
                    }
                    holder.notice_item_date.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(infolst.get(position).getRefreshTime())));

//            收藏
                holder.item_collect_rela.setTag(position);
                holder.item_collect_rela.setOnClickListener(this);
                holder.item_share_rela.setTag(position);
                holder.item_share_rela.setOnClickListener(this);
            }else{
                // Rows of the user's own notices: refresh, pin and more each pass this row's
                // record to lostdelecall.
                MyHolder holder;
                if (convertView == null) {
                    holder=new MyHolder();
                    convertView=View.inflate(mContext.getApplicationContext(), R.layout.notice_mypublishedlist_item,null);
                    holder.tv_title=convertView.findViewById(R.id.tv_title);
                    holder.tv_scan_count=convertView.findViewById(R.id.tv_scan_count);
                    holder.tv_publish_state=convertView.findViewById(R.id.tv_publish_state);
                    holder.tv_time=convertView.findViewById(R.id.tv_time);
                    holder.ll_refresh=convertView.findViewById(R.id.ll_refresh);
                    holder.ll_set_top=convertView.findViewById(R.id.ll_set_top);
                    holder.ll_more=convertView.findViewById(R.id.ll_more);
                    holder.ll_parent=convertView.findViewById(R.id.ll_parent);
                    convertView.setTag(holder);
                } else {
                    holder = (MyHolder) convertView.getTag();
                }
                holder.tv_title.setText(infolst.get(position).getTitle());
                holder.tv_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(infolst.get(position).getRefreshTime())));
                // Status 0 shows the "in publication" text and status 1 the "closed" text.
                if(infolst.get(position).getAfficheStatus()==0){
                    holder.tv_publish_state.setText("发布中");
                }else if(infolst.get(position).getAfficheStatus()==1){
                    holder.tv_publish_state.setText("已结案");
                }
                holder.ll_refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lostdelecall.lostrefreshclick(infolst.get(position));
                    }
                });
                holder.ll_set_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lostdelecall.lostsettopclick(infolst.get(position));
                    }
                });
                holder.ll_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The "more" view itself is passed along with the record, so the receiver
                        // has the tapped view at hand.
                        lostdelecall.lostsetmoreclick(holder.ll_more,infolst.get(position));
                    }
                });
            }
        }
        return convertView;
    }


    @Override
    public void addcollInterface() {
        ToastUtil.showToast("收藏成功！");
    }

    @Override
    public void onClick(View v) {
        // Only the collect and share views get this listener, and both had an Integer position put
        // into their tag in getView before it was set; other ids fall through the switch
        // unhandled.
        int itempositon = (int) v.getTag();
        switch (v.getId()) {
            case R.id.item_collect_rela:
                // Collect passes the row position on, while share passes only the view.
                mCallback.Click(v,itempositon);
                break;
            case R.id.item_share_rela:
                mCallback.payClick(v);
                break;
        }
    }

    /**
     * getView calls only the refresh, set-top and more methods.
     */
    public interface MylostdeleCall{
        void lostrefreshclick(NoticeMissinginfoBean.NoticeMissinginfo info);
        void lostsettopclick(NoticeMissinginfoBean.NoticeMissinginfo info);
        void lostsetmoreclick(View view,NoticeMissinginfoBean.NoticeMissinginfo info);
        void delelostclick(View view,NoticeMissinginfoBean.NoticeMissinginfo info);
    }
    /**
     * One holder type serves all three layouts; only the fields of the layout being bound are
     * assigned, and the rest stay null.
     */
    static class MyHolder{
        LinearLayout ll_chat,ll_attention;
        LinearLayout bottom_ll;
        TextView tv_name,tv_condition,tv_site,tv_post_time,tv_condition2;
        ImageView iv_icon;
        ImageView img_lawsuit;

        TextView tv_title;
        TextView tv_scan_count;
        TextView tv_publish_state;
        TextView tv_time;
        LinearLayout ll_refresh,ll_set_top,ll_more,ll_parent;

        TextView notice_item_title,notice_item_image2,notice_item_date;
        TextView notice_item_content,item_content_unfold;
        ImageView iv_notice_main_1;
        MyGridView iv_notice_main_grid;
        LinearLayout lin_bottom;
        RelativeLayout item_collect_rela, item_share_rela;
    }
    /**
     * A new MainHomePresenter is created on each chat tap with this adapter as its view, and the
     * profile it fetches comes back through baseuserinfo.
     */
    private void chat(NoticeMissinginfoBean.NoticeMissinginfo infolst) {
        MainHomePresenter presenter = new MainHomePresenter(this);
        presenter.getUserinfo(infolst.getUserId());
    }

    @Override
    public void baseuserinfo(UserBaseInfoBean userinfobean) {
        // The fetched profile is copied into a FriendBean, with the numeric user id turned into a
        // string. The bean is passed to ActivityChatToFriend as a Serializable extra under the key
        // "FRIEND_BEAN".
        Intent intent = new Intent(mContext, ActivityChatToFriend.class);
        FriendBean friendBean = new FriendBean();
        friendBean.setProType(userinfobean.getProType());
        friendBean.setName(userinfobean.getName());
        friendBean.setHead(userinfobean.getHead());
        friendBean.setFriendId(userinfobean.getUserId() + "");
        friendBean.setHouseNumber(userinfobean.getHouseNumber());//房间号
        Bundle bundle = new Bundle();
        bundle.putSerializable("FRIEND_BEAN", friendBean);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
