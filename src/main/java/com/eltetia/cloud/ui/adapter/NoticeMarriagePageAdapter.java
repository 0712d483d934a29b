/*
 * Adapts marriage notices for a list in one of three row styles, fixed for the life of the
 * adapter: a card layout when userid is 0, a notice-feed layout when showtype is 1, and otherwise
 * a my-published row with refresh, pin and more actions. getView binds each row and wires its
 * clicks. Row clicks go to a detail screen, to presenters for collecting, to the MyLovedeleCall or
 * Callback supplied by the caller, or to a popup menu. Chat clicks ask MainHomePresenter for the
 * author's base info, and baseuserinfo receives that answer and opens the chat screen.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.MarriageInfoBean;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.notice.noticemarriage.NoticeMarriagePersonInfoActivity;
import com.eltetia.cloud.ui.activity.notice.noticemarriage.NoticePublishMarriageActivity;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.NoticePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own collect-result view, as the click listener for the feed layout's collect and
 * share areas, and as the base-user-info view, so presenters created here report back to these
 * methods.
 */
public class NoticeMarriagePageAdapter extends BaseAdapter implements NoticeContract.Addcollection, View.OnClickListener,MainHomeContract.BaseUserInfoView{
    private Context mContext;
    private List<MarriageInfoBean.MarriageInfo> list;
    /**
     * Receives delete, refresh and pin requests from the my-published rows and popup; only the
     * second constructor sets it.
     */
    private MyLovedeleCall delelovecall;
    /**
     * Receives collect and share clicks from the feed layout; only the third constructor sets it.
     */
    private Callback mCallback;
    /**
     * Selects the feed layout when 1; the first two constructors leave it 0.
     */
    private int showtype;
    /**
     * Zero selects the card layout; any other value defers to showtype.
     */
    private long userid;
    /**
     * Replaced on each showMorePopup call, so every dismiss call in the popup acts on the popup
     * shown most recently.
     */
    private PopupWindow setting_popupWindow;
    private NoticePresenter presenters;

    /**
     * Leaves both callbacks null and showtype 0, so only the card layout (userid 0) uses neither
     * callback.
     */
    public NoticeMarriagePageAdapter(long userid,Context context, List<MarriageInfoBean.MarriageInfo> list) {
        this.userid=userid;
        this.mContext = context;
        this.list = list;
        presenters = new NoticePresenter(this);
    }

    /**
     * Keeps showtype 0, so a nonzero userid gives the my-published rows that call delelovecall.
     */
    public NoticeMarriagePageAdapter(long userid,Context context, List<MarriageInfoBean.MarriageInfo> list,MyLovedeleCall delelovecall) {
        this.userid=userid;
        this.mContext = context;
        this.list = list;
        this.delelovecall=delelovecall;
        presenters = new NoticePresenter(this);
    }

    /**
     * Passing type 1 with a nonzero userid gives the feed rows, whose collect and share clicks go
     * to callback.
     */
    public NoticeMarriagePageAdapter(int type,long userid,Context context, List<MarriageInfoBean.MarriageInfo> list, Callback callback) {
        this.showtype=type;
        this.userid=userid;
        this.mContext = context;
        this.list = list;
        this.mCallback = callback;
        presenters = new NoticePresenter(this);
    }


    @Override
    public int getCount() {
        // The list is kept by reference, so the caller's later changes to it show up after
        // notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // userid and showtype never change after construction, so every recycled convertView came
        // from the same branch and its tag holds the holder for that layout.
        if(userid==0){
            MyHolder myHolder;
            if (convertView == null) {
                myHolder = new MyHolder();
                view = View.inflate(mContext.getApplicationContext(), R.layout.notice_marriage_page_list_item, null);

                myHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                myHolder.tv_condition = (TextView) view.findViewById(R.id.tv_condition);
                myHolder.tv_love = (TextView) view.findViewById(R.id.tv_love);
                myHolder.fl_marriage_list = view.findViewById(R.id.fl_marriage_list);
                myHolder.ll_chat = (LinearLayout) view.findViewById(R.id.ll_chat);
                myHolder.ll_attention = (LinearLayout) view.findViewById(R.id.ll_attention);
                myHolder.ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
                myHolder.bottom_ll = (LinearLayout) view.findViewById(R.id.bottom_ll);
                myHolder.iv_icon = view.findViewById(R.id.iv_icon);

                view.setTag(myHolder);
            } else {
                view = convertView;
                myHolder = (MyHolder) view.getTag();
            }
            // Hidden with INVISIBLE, so the row keeps the space it would take up.
            myHolder.fl_marriage_list.setVisibility(View.INVISIBLE);

            final MarriageInfoBean.MarriageInfo info=list.get(position);
            myHolder.bottom_ll.setVisibility(View.GONE);
            // Age, stature, education and income are indexes into FindFriendUtil's lookup arrays.
            // For example, indexes 2, 3, 1 and 0 give ages[2], height[3], degrees[1] and
            // earning[0], joined with "/".
            String label=FindFriendUtil.ages[info.getAge()]+"/"+FindFriendUtil.height[info.getStature()]+"/"+FindFriendUtil.degrees[info.getEducation()]+"/"+FindFriendUtil.earning[info.getIncome()];
            myHolder.tv_condition.setText(label);
            myHolder.tv_name.setText(info.getTitle());
            // Appending "" turns the number into text, because setText with a bare int would be
            // read as a string resource id.
            myHolder.tv_love.setText(info.getLikeNumber()+"");
            if(info.getImgUrl()!=null){
                // imgUrl is a comma-separated list of file names. Only the first is shown, loaded
                // from imghostUrl plus "/" plus the name and cropped to a circle, so "a.jpg,b.jpg"
                // loads imghostUrl + "/a.jpg".
                String[] imgs=info.getImgUrl().split(",");
                Glide.with(mContext.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + imgs[0]).apply(new RequestOptions().circleCrop()).into(myHolder.iv_icon);
            }else{
                // Clearing the request and the drawable stops a recycled row from showing the
                // previous item's picture or receiving a late load for it.
                Glide.with(mContext.getApplicationContext()).clear(myHolder.iv_icon);
                myHolder.iv_icon.setImageDrawable(null);
            }
            final long userId=info.getUserId();
            myHolder.ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares the author with the logged-in user id from SharedPreferencesControl
                    // and shows a toast that a user cannot chat with themselves.
                    if(userId==SharedPreferencesControl.getInstance().getUserId2()){
                        ToastUtil.showToast("不能自己和自己聊天");
                    }else{
                        chat(info);
                    }
                }
            });
            myHolder.ll_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result arrives through addcollInterface. The third argument, 1, is
                    // passed as given.
                    presenters.collectNotice(list.get(position).getId(),list.get(position).getTitle(),1);
                }
            });
            myHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NoticeMarriagePersonInfoActivity.class);
                    // The detail screen reads the notice id from the "infoId" extra.
                    intent.putExtra("infoId",list.get(position).getId());
                    mContext.startActivity(intent);
                }
            });
        }else if(showtype==1){
            MyHolder myHolder;
            if (convertView == null) {
                myHolder = new MyHolder();
                view = View.inflate(mContext.getApplicationContext(), R.layout.mainnotice_item, null);

                myHolder.notice_item_image2 = (TextView) view.findViewById(R.id.notice_item_image2);
                myHolder.notice_item_title = (TextView) view.findViewById(R.id.notice_item_title);
                /**
                 * 发布日期
                 */
                myHolder.notice_item_date = (TextView) view.findViewById(R.id.notice_item_date);
                myHolder.notice_item_content = view.findViewById(R.id.notice_item_content);
                myHolder.item_content_unfold=view.findViewById(R.id.item_content_unfold);
                /**
                 * 单张图时
                 */
                myHolder.iv_notice_main_1 = view.findViewById(R.id.iv_notice_main_1);
                /**
                 * 多图时
                 */
                myHolder.iv_notice_main_grid = view.findViewById(R.id.iv_notice_main_grid);
                myHolder.lin_bottom=view.findViewById(R.id.lin_bottom);
                myHolder.item_collect_rela=view.findViewById(R.id.item_collect_rela);
                myHolder.item_share_rela=view.findViewById(R.id.item_share_rela);
                view.setTag(myHolder);
            } else {
                view = convertView;
                myHolder = (MyHolder) view.getTag();
            }
            /**
             * 底部设置为不可点击
             */
            myHolder.lin_bottom.setVisibility(View.GONE);
            // The grid is made not clickable, pressed or enabled so touches on the pictures do not
            // act on the grid itself.
            myHolder.iv_notice_main_grid.setClickable(false);
            myHolder.iv_notice_main_grid.setPressed(false);
            myHolder.iv_notice_main_grid.setEnabled(false);
            if(list.get(position).getImgUrl()!=null&&list.get(position).getImgUrl()!=""&&!list.get(position).getImgUrl().equals("")){
                myHolder.iv_notice_main_grid.setVisibility(View.VISIBLE);
                myHolder.iv_notice_main_1.setVisibility(View.GONE);
                // Several comma-separated names go into the grid, so "a.jpg,b.jpg" gives a
                // two-image grid. A single name goes into the single ImageView, and a null or
                // empty value hides both.
                if(list.get(position).getImgUrl().contains(",")){
                    String[] imgs = list.get(position).getImgUrl().split(",");
                    ArrayList<String> imgList = new ArrayList<String>();
                    for (int i = 0; i < imgs.length; i++) {
                        imgList.add(imgs[i]);
                    }
                    // The adapter receives the bare file names, not full URLs.
                    AdapterHomeblogMainpagerImg adapterImg = new AdapterHomeblogMainpagerImg(mContext,imgList);
                    myHolder.iv_notice_main_grid.setAdapter(adapterImg);
                }else{
                    System.out.println("--------以上图图-----");
                    myHolder.iv_notice_main_grid.setVisibility(View.GONE);
                    myHolder.iv_notice_main_1.setVisibility(View.VISIBLE);
                    String img=list.get(position).getImgUrl();
                    Glide.with(mContext.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + img).into(myHolder.iv_notice_main_1);
                }
            }else{
                myHolder.iv_notice_main_grid.setVisibility(View.GONE);
                myHolder.iv_notice_main_1.setVisibility(View.GONE);
            }

            myHolder.notice_item_title.setText(list.get(position).getTitle());
            myHolder.notice_item_content.setText(list.get(position).getContent());
            myHolder.notice_item_image2.setText("婚恋");
            // refreshTime is a time string that is converted to seconds before it is formatted for
            // display.
            myHolder.notice_item_date.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(list.get(position).getRefreshTime())));
            /**
             * 收藏
             */
            myHolder.item_collect_rela.setTag(position);
            myHolder.item_collect_rela.setOnClickListener(this);

            myHolder.item_share_rela.setTag(position);
            myHolder.item_share_rela.setOnClickListener(this);
        }else{
            MyHolder myHolder;
            if (convertView == null) {
                myHolder = new MyHolder();
                view = View.inflate(mContext.getApplicationContext(), R.layout.notice_mypublishedlist_item, null);

                myHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                myHolder.tv_scan_count = (TextView) view.findViewById(R.id.tv_scan_count);
                myHolder.tv_publish_state = (TextView) view.findViewById(R.id.tv_publish_state);
                myHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                myHolder.ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
                myHolder.ll_set_top = (LinearLayout) view.findViewById(R.id.ll_set_top);
                myHolder.ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
                myHolder.ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);

                view.setTag(myHolder);
            } else {
                view = convertView;
                myHolder = (MyHolder) view.getTag();
            }
            myHolder.tv_title.setText(list.get(position).getTitle());
            myHolder.tv_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(list.get(position).getRefreshTime())));
            // Audit type 1 shows "under review", 2 "published" and 3 "not approved". Other values
            // set no text.
            if(list.get(position).getAuditType()==1){
                myHolder.tv_publish_state.setText("审核中");
            }else if(list.get(position).getAuditType()==2){
                myHolder.tv_publish_state.setText("已发布");
            }else if(list.get(position).getAuditType()==3){
                myHolder.tv_publish_state.setText("审核未通过");
            }
            // A final copy lets the anonymous listener anchor the popup to this row's more button.
            final MyHolder finalMyHolder = myHolder;
            myHolder.ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMorePopup(finalMyHolder.ll_more,list.get(position));
                }
            });
            myHolder.ll_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delelovecall.refreshclick(list.get(position));
                }
            });
            myHolder.ll_set_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delelovecall.settopclick(list.get(position));
                }
            });
            myHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NoticeMarriagePersonInfoActivity.class);
                    intent.putExtra("infoId",list.get(position).getId());
                    mContext.startActivity(intent);
                }
            });
        }

        return view;
    }
    TextView lost_afficheStatus;
    /**
     * Builds a new bottom popup menu for one notice each time it is called and stores it in
     * setting_popupWindow. Its buttons either open the edit screen, pass the notice to
     * delelovecall for deletion, show a toast, or just close the popup.
     */
    private void showMorePopup(View view,final MarriageInfoBean.MarriageInfo info) {
        // 一个自定义的布局，作为显示的内容
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.notice_published_list_item_more_popup, null);
        // Kept in a field so it is reachable outside this method; the marriage menu always hides
        // it.
        lost_afficheStatus=popupView.findViewById(R.id.lost_afficheStatus);
        TextView tv_modify=popupView.findViewById(R.id.tv_modify);
        TextView tv_deleted=popupView.findViewById(R.id.tv_deleted);
        TextView tv_call_service=popupView.findViewById(R.id.tv_call_service);
        TextView tv_phone=popupView.findViewById(R.id.tv_phone);
        TextView btn_cancel=popupView.findViewById(R.id.btn_cancel);
        View dele_line=popupView.findViewById(R.id.dele_line);
        View modify_line=popupView.findViewById(R.id.modify_line);
        lost_afficheStatus.setVisibility(View.GONE);

        // Copied into a final local so the edit listener can put it in the intent.
        final long noticeId=info.getId();

        setting_popupWindow = new PopupWindow();
        setting_popupWindow.setContentView(popupView);
        setting_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setting_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable window takes key input, so the back key reaches the popup rather than the
        // activity below.
        setting_popupWindow.setFocusable(true);
        setting_popupWindow.setAnimationStyle(R.style.AnimBottom);
        // 设置背景颜色
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        setting_popupWindow.setBackgroundDrawable(cd);

        popupView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // pop_layout's top edge separates the dimmed area above from the menu panel.
                // Releasing a touch above it (y smaller than that top) closes the popup.
                int height = popupView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        setting_popupWindow.dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including those that do
                // not close the popup.
                return true;
            }
        });

        tv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NoticePublishMarriageActivity.class);
                // The edit screen is opened with the same "infoId" extra that the detail screen
                // uses.
                intent.putExtra("infoId",noticeId);
                mContext.startActivity(intent);
                setting_popupWindow.dismiss();
            }
        });

        tv_deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delelovecall.deleloveclick(info);
                setting_popupWindow.dismiss();
            }
        });
        tv_call_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast("此功能未开通，敬请期待");
                setting_popupWindow.dismiss();
            }
        });
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast("此功能未开通，敬请期待");
                setting_popupWindow.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setting_popupWindow.dismiss();
            }
        });
        // 在窗口底部居中显示
        setting_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Only the collect and share areas register this listener, and both carry an Integer
        // position tag, so the cast holds for them.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.item_collect_rela://收藏点击
                mCallback.Click(v,position);
                break;
            case R.id.item_share_rela://分享点击
                // The share click passes only the view, not the position.
                mCallback.payClick(v);
                break;
        }
    }
    private void chat(MarriageInfoBean.MarriageInfo list){
        // A new presenter is created for each chat request; its reply arrives through baseuserinfo
        // on this adapter.
        MainHomePresenter presenter=new MainHomePresenter(this);
        presenter.getUserinfo(list.getUserId());
    }
    /**
     * One holder type for all three layouts. Each branch fills only the fields of the layout it
     * inflates, and the rest stay null.
     */
    class MyHolder {
        TextView notice_item_image2, notice_item_title, notice_item_date, notice_item_content, item_content_unfold;
        ImageView  iv_notice_main_1;
        MyGridView iv_notice_main_grid;
        RelativeLayout item_collect_rela,item_share_rela;
        LinearLayout lin_bottom;

        LinearLayout ll_refresh, ll_set_top,ll_more,ll_parent,bottom_ll;
        TextView tv_title, tv_scan_count, tv_publish_state, tv_time,tv_condition,tv_name,tv_love;
        ImageView iv_icon;
        LinearLayout ll_attention,ll_chat;
        FlowLayout fl_marriage_list;
    }

    @Override
    public void addcollInterface() {
        ToastUtil.showToast("收藏成功！");
    }
    /**
     * Implemented by the owner of the my-published rows. Each call receives the whole notice item,
     * not its position.
     */
    public interface MyLovedeleCall {
        void deleloveclick(MarriageInfoBean.MarriageInfo list);
        void refreshclick(MarriageInfoBean.MarriageInfo list);
        void settopclick(MarriageInfoBean.MarriageInfo list);
    }
    /**
     * Click gets the tapped collect view and its row position; payClick gets only the share view.
     */
    public interface Callback {
        void Click(View v, int position);
        void payClick(View v);
    }

    @Override
    public void baseuserinfo(UserBaseInfoBean baseinfo) {
        Intent it = new Intent(mContext, ActivityChatToFriend.class);
        FriendBean friendBean = new FriendBean();
        friendBean.setProType(baseinfo.getProType());
        friendBean.setName(baseinfo.getName());
        friendBean.setHead(baseinfo.getHead());
        friendBean.setFriendId(baseinfo.getUserId()+"");
        //设置房间号
        friendBean.setHouseNumber(baseinfo.getHouseNumber());
        Bundle bundle = new Bundle();
        bundle.putSerializable("FRIEND_BEAN", friendBean);
        it.putExtras(bundle);
        mContext.startActivity(it);
    }
}
