/*
 * Shows the detail of one notice in one of four layout sections, chosen by the afficheType extra.
 * onCreate reveals that section and asks a NoticePresenter for the detail. The presenter answers
 * through LostdetailInterface or OtherdetailInterface, which fill the views, record a browse, pick
 * owner or visitor controls and hand image names to the pager adapter. The share, chat, collect
 * and edit clicks read the last loaded bean, so they rely on a detail callback having run first.
 * Collecting ends in addcollInterface, which reloads the detail to redraw the collect row, and
 * chat goes through a user-info request that ends in baseuserinfo.
 */
package com.eltetia.cloud.ui.activity.notice.noticelost;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.NoticeMissinginfoBean;
import com.eltetia.cloud.http.bean.OtherNoticeBean;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.notice.NoticeShareActivity;
import com.eltetia.cloud.ui.activity.notice.othernotice.OtherNoticePublishActivity;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.NoticePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.view.dialog.CommonNotitleOneBtnDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.Arrays;
import java.util.List;

/**
 * Implements four view contracts so presenters can call back into it: one detail callback for each
 * notice family, the user info used to open a chat, and collect completion.
 */
public class NoticeLostDetailActivity extends BaseActivity  implements View.OnClickListener,NoticeContract.OtherNotdetail, NoticeContract.LostMatterdetail,
        MainHomeContract.BaseUserInfoView,NoticeContract.Addcollection{

    private LinearLayout ll_missingthing;
    private LinearLayout ll_missingperson;
    private LinearLayout ll_lostthing;
    /**
     * Bar holding the chat, visit and collect controls; hidden when the current user posted the
     * notice.
     */
    private LinearLayout bottomView;
    private ImageView hometitle_share;
    private TextView missper_type;
    private TextView missper_name;
    private TextView missper_age;
    private TextView missper_area;
    private TextView missper_sex;
    private TextView missper_place;
    private TextView missper_date;
    private TextView missper_time;
    private TextView missth_type;
    private TextView missth_name;
    private TextView missth_area;
    private TextView missth_place;
    private TextView missth_date;
    private TextView missth_time;
    private TextView findthing_name;
    private TextView findthing_area;
    private TextView findthing_place;
    private ImageView image_collect_im;
    private TextView text_collect;
    private LinearLayout view_collect;
    private LinearLayout ll_other,link_ll;
    private TextView lost_type;
    private TextView tv_losttitle;
    private TextView tv_content;
    private TextView other_type;
    private TextView tv_more;
    private NoticePresenter otherpresenter;
    private NoticePresenter misspresenter;
    private TextView txt_linkman;
    private TextView txt_tel;
    /**
     * Notice kind from the launching intent. Values 3, 4 and 5 are rendered from NoticeMissinginfo
     * and 6 from OtherNotice. It selects the visible section, the presenter call, the share
     * payload, the chat target and the edit screen.
     */
    private int afficheType;
    private RelativeLayout rl_name,imgpager_rela;
    /**
     * Last lost-and-found detail from the presenter, read by the share, chat and collect clicks;
     * it is assigned even when the delivered value is null.
     */
    private NoticeMissinginfoBean.NoticeMissinginfo lostdate;
    /**
     * Last other-notice detail; assigned only when the delivered value is non-null.
     */
    private OtherNoticeBean.OtherNotice otherdate;
    private TextView tv_see_count;
    private LinearLayout ll_chat, ll_chuanmen;
    /**
     * Read from the "lostid" extra, 0 when absent; the id sent with every detail, browse, collect
     * and edit request.
     */
    private long infoId;
    private int detailSearchtype;
    private ImageView img_lawsuit;
    /**
     * Read from the "userId" extra and used only for the ll_chuanmen click, not taken from the
     * loaded detail.
     */
    long listuserId;
    private RelativeLayout rl_phone;
    private TextView tv_update_time;
    private ViewPager img_detail_lost_top;
    private ImageView iv_imgs;

    private TextView tv_top_img_num;
    private MyPagerAdapter myPagerAdapter;
    private TextView tv_detail_edit;
    /**
     * Image names split from the detail's comma-separated imgUrl; the same array is given to the
     * adapter, so the page counter and the pages agree.
     */
    private String[] topImgArr;

    /**
     * Views must be bound before the afficheType branch, because the branch toggles their
     * visibility. A value outside 3 to 6 leaves the layout at its defaults and sends no detail
     * request, so no callback ever fills the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout. activity_notice_lost_detail);
        // The casts state which contract each presenter reports to, so the two detail requests
        // come back through their own callbacks.
        otherpresenter = new NoticePresenter((NoticeContract.OtherNotdetail) this);
        misspresenter = new NoticePresenter((NoticeContract.LostMatterdetail) this);
        TextView fanhui= (TextView) findViewById(R.id.hometitle_fanhui);
        fanhui.setOnClickListener(this);
        TextView name= (TextView) findViewById(R.id.hometitle_name);
        name.setText("详情");
        hometitle_share = (ImageView) findViewById(R.id.hometitle_share);
        hometitle_share.setVisibility(View.VISIBLE);
        hometitle_share.setImageResource(R.mipmap.jh_btn_5184);
        hometitle_share.setOnClickListener(this);

        Intent intent=getIntent();
        infoId=intent.getLongExtra("lostid",0);
        listuserId=intent.getLongExtra("userId",0);
        afficheType=intent.getIntExtra("afficheType",afficheType);
        img_lawsuit=(ImageView) findViewById(R.id.img_lawsuit);

        ll_missingthing = (LinearLayout) findViewById(R.id.ll_missingthing);
        ll_lostthing = (LinearLayout) findViewById(R.id.ll_lostthing);
        ll_missingperson = (LinearLayout) findViewById(R.id.ll_missingperson);
        ll_other=(LinearLayout) findViewById(R.id.ll_other);
        link_ll=(LinearLayout) findViewById(R.id.link_ll);
        imgpager_rela=(RelativeLayout) findViewById(R.id.imgpager_rela);
        rl_phone=(RelativeLayout) findViewById(R.id.rl_phone);
        rl_name=(RelativeLayout) findViewById(R.id.rl_name);
        setViewById();

        // For example afficheType 4 shows only ll_missingthing and asks for the lost-and-found
        // detail. Type 6 also hides the image pager and the contact row, which the other-notice
        // callback never fills.
        if (afficheType==3){
            afficheType=3;
            ll_missingperson.setVisibility(View.VISIBLE);
            ll_lostthing.setVisibility(View.GONE);
            ll_missingthing.setVisibility(View.GONE);
            ll_other.setVisibility(View.GONE);
            misspresenter.LostMatterDetail(infoId);
        }else if (afficheType==4){
            afficheType=4;
            ll_missingperson.setVisibility(View.GONE);
            ll_lostthing.setVisibility(View.GONE);
            ll_missingthing.setVisibility(View.VISIBLE);
            ll_other.setVisibility(View.GONE);
            misspresenter.LostMatterDetail(infoId);
        }else if (afficheType==5){
            afficheType=5;
            ll_missingperson.setVisibility(View.GONE);
            ll_lostthing.setVisibility(View.VISIBLE);
            ll_missingthing.setVisibility(View.GONE);
            ll_other.setVisibility(View.GONE);
            misspresenter.LostMatterDetail(infoId);
        }else if (afficheType==6){
            afficheType=6;
            imgpager_rela.setVisibility(View.GONE);
            link_ll.setVisibility(View.GONE);
            ll_missingperson.setVisibility(View.GONE);
            ll_missingthing.setVisibility(View.GONE);
            ll_other.setVisibility(View.VISIBLE);
            otherpresenter.OtherNoticeDetail(infoId);
        }
    }

    /**
     * Binds the remaining views and registers clicks for edit, chat and visit. The collect row
     * gets its listener later, per load, in the detail callbacks. The pager adapter starts empty.
     */
    private void setViewById() {
        missper_type=(TextView)findViewById(R.id.missper_type);
        missper_name=(TextView)findViewById(R.id.missper_name);
        missper_age=(TextView)findViewById(R.id.missper_age);
        missper_area=(TextView)findViewById(R.id.missper_area);
        missper_sex=(TextView)findViewById(R.id.missper_sex);
        missper_place=(TextView)findViewById(R.id.missper_place);
        missper_date=(TextView)findViewById(R.id.missper_date);
        missper_time=(TextView)findViewById(R.id.missper_time);
        missth_type=(TextView)findViewById(R.id.missth_type);
        missth_name=(TextView)findViewById(R.id.missth_name);
        missth_area=(TextView)findViewById(R.id.missth_area);
        missth_place=(TextView)findViewById(R.id.missth_place);
        missth_date=(TextView)findViewById(R.id.missth_date);
        missth_time=(TextView)findViewById(R.id.missth_time);
        findthing_name=(TextView)findViewById(R.id.findthing_name);
        findthing_area=(TextView)findViewById(R.id.findthing_area);
        findthing_place=(TextView)findViewById(R.id.findthing_place);
        lost_type=(TextView)findViewById(R.id.lost_type);
        tv_losttitle=(TextView)findViewById(R.id.tv_losttitle);
        tv_content=(TextView)findViewById(R.id.tv_content);
        other_type=(TextView)findViewById(R.id.other_type);
        tv_more=(TextView)findViewById(R.id.tv_more);
        txt_linkman=(TextView)findViewById(R.id.txt_linkman);
        txt_tel=(TextView)findViewById(R.id.txt_tel);
        tv_see_count=(TextView)findViewById(R.id.tv_see_count);
        bottomView = (LinearLayout) findViewById(R.id.person_info_bottom_view);

        tv_detail_edit = (TextView) findViewById(R.id.tv_detail_edit);
        tv_detail_edit.setOnClickListener(this);
        view_collect = (LinearLayout) findViewById(R.id.view_collect);
        ll_chat = (LinearLayout) findViewById(R.id.ll_chat);
        ll_chuanmen=(LinearLayout)findViewById(R.id.ll_chuanmen);
        text_collect = (TextView) findViewById(R.id.text_collect);
        image_collect_im = (ImageView)findViewById(R.id.image_collect_im);

        ll_chat.setOnClickListener(this);
        ll_chuanmen.setOnClickListener(this);
        tv_update_time = (TextView) findViewById(R.id.tv_update_time);

        tv_top_img_num =  findViewById(R.id.tv_top_img_num);
        iv_imgs = findViewById(R.id.iv_imgs);
        img_detail_lost_top = findViewById(R.id.img_detail_lost_top);
        myPagerAdapter = new MyPagerAdapter(this);
        img_detail_lost_top.setAdapter(myPagerAdapter);

        img_detail_lost_top.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third of four images reads "3/4". The length
                // comes from the activity's topImgArr, which LostdetailInterface sets.
                tv_top_img_num.setText((position+1)+ "/" + topImgArr.length);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    /**
     * Shown when a detail callback gets no usable data. Touching outside and the back key cannot
     * dismiss it, so the only way out is its button, which finishes the activity.
     */
    private void nocontentdialog() {
        final CommonNotitleOneBtnDialog builder = new CommonNotitleOneBtnDialog(NoticeLostDetailActivity.this);
        builder.setmaintxt("您将要查看的内容已被主人删除！");
        builder.setbtntxt("确定");
        builder.setRelashow(true);
        builder.setOnlistner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();


            }
        });
        builder.show();
        // The width is applied to the window attributes after show(); 290 dp is converted to
        // pixels by Common.dip2px.
        WindowManager.LayoutParams p = builder.getWindow().getAttributes();  // 获取对话框当前的参数值

        p.width = Common.dip2px(this, 290);
        builder.getWindow().setAttributes(p);  // 设置生效
        builder.setCanceledOnTouchOutside(false);
        builder.setOnKeyListener(keylistener);
    }


    /**
     * Consumes back-key events with a repeat count of zero, so back does not close the no-content
     * dialog. Every other key event returns false and is handled normally.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false; // 默认返回 false
            }
        }
    };
    /**
     * Chat takes two steps: request the poster's base info by its user id, then let the result
     * reach baseuserinfo, which opens the chat. A new presenter is created on each click.
     */
    private void chat(NoticeMissinginfoBean.NoticeMissinginfo missinginfo) {

        MainHomePresenter presenter = new MainHomePresenter(this);
        presenter.getUserinfo(missinginfo.getUserId());


    }

    /**
     * Same two-step chat start for an other notice, using the poster id from the OtherNotice bean.
     */
    private void otherchat(OtherNoticeBean.OtherNotice missinginfo) {

        MainHomePresenter presenter = new MainHomePresenter(this);
        presenter.getUserinfo(missinginfo.getUserId());

    }
    //进入单聊
    public void baseuserinfo(UserBaseInfoBean baseinfo) {

        // Copies the poster's base info into a FriendBean, turning the numeric user id into a
        // string friend id, and passes it serialized under "FRIEND_BEAN".
        Intent intent = new Intent(this, ActivityChatToFriend.class);
        FriendBean bean = new FriendBean();
        bean.setProType(baseinfo.getProType());
        bean.setName(baseinfo.getName());
        bean.setHead(baseinfo.getHead());
        bean.setFriendId(baseinfo.getUserId()+"");
        bean.setHouseNumber(baseinfo.getHouseNumber());
        Bundle bundle = new Bundle();
        bundle.putSerializable("FRIEND_BEAN", bean);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    //收藏
    private void collectNotice(long infoId,int type,String content) {

        // Sends the notice id, its title as content, and the notice kind; completion is reported
        // through addcollInterface.
        NoticePresenter presenter = new NoticePresenter((NoticeContract.Addcollection) this);
        presenter.collectNotice(infoId, content, type);
    }
    //收藏后返回
    @Override
    public void addcollInterface() {

        // Reloads the same detail so the server's collection flag redraws the collect row; once it
        // shows collected, the row's click listener is removed.
        if (afficheType==6) {
            otherpresenter.OtherNoticeDetail(infoId);
        }else {
            misspresenter.LostMatterDetail(infoId);

        }

    }

    @Override
    public void onClick(View v) {
        // Share, chat and collect pick otherdate or lostdate by afficheType, so they need the
        // matching detail to have loaded.
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_share:
                Intent intent=new Intent(this, NoticeShareActivity.class);
                // Share passes sharetype 1, the notice kind, and the loaded bean serialized under
                // "shareinfo".
                intent.putExtra("sharetype",1);
                intent.putExtra("afficheType",afficheType);
                Bundle bundle=new Bundle();
                if (afficheType==6){
                    bundle.putSerializable("shareinfo",otherdate);
                }else {
                    bundle.putSerializable("shareinfo",lostdate);
                }
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_chat:
                if (afficheType==6){
                    otherchat(otherdate);
                }else {
                    chat(lostdate);
                }
                break;
            case R.id.ll_chuanmen:
                // Visiting uses the user id from the intent, not the poster id of the loaded
                // detail.
                GotoOtherHouseHelper.gotoOther(this,listuserId);
                break;
            case R.id.view_collect:
                //收藏-------
           if (afficheType==6){
                collectNotice(otherdate.getId(),6,otherdate.getTitle());
            }else {
                // searchType + 2 maps the search type to the kind whose section shows it: 1 gives
                // 3, 2 gives 4 and 3 gives 5. Other notices always send 6.
                collectNotice(lostdate.getId(),lostdate.getSearchType()+2, lostdate.getTitle());
            }

                break;
            case R.id.tv_detail_edit:
                if (afficheType==6){
                    Intent in = new Intent(this, OtherNoticePublishActivity.class);
                    in.putExtra("infoId", infoId);
                    startActivity(in);
                }else {

                    // maintype is afficheType - 2, so 4 gives 2, the search type that fills that
                    // section. inputid is fixed at 1 and the notice id goes with it.
                    Intent in = new Intent(this, NoticeMissingPersonActivity.class);
                    in.putExtra("inputid", 1);
                    in.putExtra("infoId", infoId);
                    in.putExtra("maintype", afficheType - 2);
                    startActivity(in);
                }
                break;
        }
    }

    //失物招领数据返回
    public void LostdetailInterface(NoticeMissinginfoBean.NoticeMissinginfo date){
        // Stored before the null check, so after a null delivery lostdate is null.
        lostdate=date;
        // A null detail or a missing title is treated as unavailable and opens the no-content
        // dialog.
        if (date!=null&&date.getTitle()!=null) {
            // Records a browse through LookNotice, with an empty callback because the result is
            // not used.
            new NoticePresenter((NoticeContract.Addlooks) () -> { }).LookNotice(infoId, date.getTitle(), afficheType);//浏览记录
            System.out.println("--------getUserId2----" + SharedPreferencesControl.getInstance().getUserId2());
            // The poster is recognised by comparing the detail's user id with the stored current
            // user id. The owner gets no bottom bar. Edit shows only while afficheStatus is 0;
            // status 1 shows img_lawsuit instead, and other statuses leave both views as they
            // were.
            if (date.getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
                bottomView.setVisibility(View.GONE);

                if (date.getAfficheStatus() == 0) {
                    tv_detail_edit.setVisibility(View.VISIBLE);
                    img_lawsuit.setVisibility(View.GONE);
                }
                else if (date.getAfficheStatus() == 1) {
                    tv_detail_edit.setVisibility(View.GONE);
                    img_lawsuit.setVisibility(View.VISIBLE);
                }

            } else if (date.getUserId() != SharedPreferencesControl.getInstance().getUserId2()) {
                //先判断状态在决定下面的显示

                if (date.getAfficheStatus() == 0) {
                    img_lawsuit.setVisibility(View.GONE);
                }
                else if (date.getAfficheStatus() == 1) {
                    img_lawsuit.setVisibility(View.VISIBLE);
                }

                bottomView.setVisibility(View.VISIBLE);
                tv_detail_edit.setVisibility(View.GONE);
            }
            // For example "a.jpg,b.jpg" gives two entries and the counter starts at "1/2"; the
            // adapter then rebuilds its pages from the same array.
            topImgArr = date.getImgUrl().split(",");
            tv_top_img_num.setText( 1+ "/" + topImgArr.length);

            if (topImgArr != null && topImgArr.length > 0) {
                myPagerAdapter.refreshImgData(topImgArr);
            }
            // searchType picks the views to fill: 2 fills the missth views, 1 the missper views
            // and 3 the findthing views. Each branch overwrites the static ChatglobalDef.area with
            // the address built from province, city and district.
            detailSearchtype=date.getSearchType();
            if (date.getSearchType() == 2) {
                missth_type.setText("寻物");
                missth_name.setText(date.getGoodsName());
                ChatglobalDef.area = Common.formatNumToAddress(date.getProvince(), date.getCity(), date.getDistrict());
                missth_area.setText(ChatglobalDef.area);
                missth_place.setText(date.getMissingPlace());
                missth_date.setText(date.getMissingDate());
                missth_time.setText(date.getMissingTime());
            } else if (date.getSearchType() == 1) {
                missper_type.setText("寻人");
                missper_name.setText(date.getGoodsName());
                missper_age.setText(String.valueOf(date.getAge()));
                ChatglobalDef.area = Common.formatNumToAddress(date.getProvince(), date.getCity(), date.getDistrict());
                missper_area.setText(ChatglobalDef.area);
                // Only values 1 and 2 set the text; any other value leaves the view as it was.
                if (date.getMissingSex() == 1) {
                    missper_sex.setText("男");
                } else if (date.getMissingSex() == 2) {
                    missper_sex.setText("女");
                }
                missper_place.setText(date.getMissingPlace());
                missper_date.setText(date.getMissingDate());
                missper_time.setText(date.getMissingTime());
            } else if (date.getSearchType() == 3) {
                findthing_name.setText(date.getGoodsName());
                findthing_place.setText(date.getMissingPlace());
                lost_type.setText("失物招领");
                ChatglobalDef.area = Common.formatNumToAddress(date.getProvince(), date.getCity(), date.getDistrict());

                findthing_area.setText(ChatglobalDef.area);
            }

            // These shared fields are filled for every search type, whichever section is visible.
            tv_update_time.setText("更新时间：" + date.getRefreshTime());
            tv_see_count.setText("已有" + date.getSeeNumber() + "人浏览");
            tv_losttitle.setText(date.getTitle());
            tv_content.setText(date.getContent());
            txt_linkman.setText(date.getContactsName());
            txt_tel.setText(date.getContactsPhone());
            // The collect click listener is attached only while the notice is not collected, so a
            // collected notice cannot be collected again from here. A reload showing it collected
            // removes the listener.
            if (date.getCollection() == 0) {
                text_collect.setText("收藏");
                image_collect_im.setImageResource(R.mipmap.es_image_606);
                view_collect.setOnClickListener(this);
            } else {
                text_collect.setText("已收藏");
                image_collect_im.setImageResource(R.mipmap.sc_btn_9000);
                view_collect.setOnClickListener(null);

            }
        }else {
            nocontentdialog();
        }

    }
    //其他通知数据返回
    public void OtherdetailInterface(OtherNoticeBean.OtherNotice date){
        // Records the browse with kind 6 whatever afficheType holds. The owner check here has no
        // status handling, and images and contacts are not filled, which matches the views
        // onCreate hides for type 6.
        if (date!=null) {
            otherdate = date;
            new NoticePresenter((NoticeContract.Addlooks) () -> { }).LookNotice(infoId, date.getTitle(), 6);//浏览记录

            if (date.getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
                bottomView.setVisibility(View.GONE);
                tv_detail_edit.setVisibility(View.VISIBLE);
            } else if (date.getUserId() != SharedPreferencesControl.getInstance().getUserId2()) {
                bottomView.setVisibility(View.VISIBLE);
                tv_detail_edit.setVisibility(View.GONE);
            }
            tv_update_time.setText("更新时间：" + date.getRefreshTime());
            tv_see_count.setText("已有" + date.getSeeNumber() + "人浏览");
            tv_losttitle.setText(date.getTitle());
            tv_content.setText(date.getContent());

            if (date.getCollection() == 0) {
                text_collect.setText("收藏");
                image_collect_im.setImageResource(R.mipmap.es_image_606);
                view_collect.setOnClickListener(this);
            } else {
                text_collect.setText("已收藏");
                image_collect_im.setImageResource(R.mipmap.sc_btn_9000);
                view_collect.setOnClickListener(null);

            }
        }else {
            nocontentdialog();
        }
    }




    /**
     * Pages the top images. Its own topImgArr hides the activity's and starts as an empty array,
     * so there are zero pages until refreshImgData runs.
     */
    class MyPagerAdapter extends PagerAdapter{

        private Context context;
        private String[] topImgArr = new String[0];

        public MyPagerAdapter(Context context){
            this.context = context;
        }

        private int mChildCount = 0;

        /**
         * Saves the current page count before notifying, so getItemPosition knows how many
         * existing pages to drop.
         */
        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount --;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return topImgArr.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the ImageView itself as the page key, so a page matches its
            // key by identity.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container,final int position) {

            ImageView iv_image = new ImageView(NoticeLostDetailActivity.this);
            iv_image.setScaleType( ImageView.ScaleType.CENTER_CROP);
            if (topImgArr != null && topImgArr.length > 0) {
                // The URL is RetrofitHelper.imghostUrl, a slash, and the image name. The load is
                // tied to the application context rather than the activity.
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + topImgArr[position]).into(iv_image);
            }
            container.addView(iv_image);

            final List imgUrlList = Arrays.asList(topImgArr);
            iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A tap opens ImgScanHelper with the whole name list and the tapped position.
                    new ImgScanHelper(NoticeLostDetailActivity.this, imgUrlList, position).show();

                }
            });


            return iv_image;

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the page view itself, so removing it from the container undoes
            // instantiateItem.
            container.removeView((View) object);
        }

        public void refreshImgData(String[] url) {
            // Keeps the caller's array by reference and rebuilds the pages through
            // notifyDataSetChanged.
            topImgArr = url;
            notifyDataSetChanged();
        }
    }
}
