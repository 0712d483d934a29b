/*
 * Shows a paged list of activity entries under two list headers: an image banner with page dots,
 * and a bar with three type tabs, an area or school filter, a join button, a search button and a
 * layout toggle. onCreate asks three presenters for the user's account, the user's join status and
 * the first page of the list. Those results come back through getAccount, isjoinact and findList,
 * which store the real-name status, sex and join state, and append rows to allmaininfolist. Every
 * filter or tab change clears allmaininfolist and resets pageNumber to 1 before calling
 * getactionlist, because findList only appends. The type bar exists twice, once in the activity
 * layout and once in the header, and the click handlers update both copies together.
 */
package com.eltetia.cloud.ui.activity.homeaction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.IsJoinAction;
import com.eltetia.cloud.http.bean.UserAccountBean;
import com.eltetia.cloud.ui.activity.setting.Account_SecurityActivity;
import com.eltetia.cloud.ui.presenter.ActionPresenter;
import com.eltetia.cloud.ui.presenter.SetAccountPresenter;
import com.eltetia.cloud.ui.presenter.contract.ActionContract;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.view.SchooleSelectCommon;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class MainActionActivity extends BaseActivity implements XListView.Callback,Action_listAdapter.Callback,SetAccountContract.AccountView, ActionContract.isjoinCallBack, ActionContract.findlistCallBack {

    private LinearLayout back_img;
    private MainActioninfo maininfo;
    /**
     * Holds only the most recent page handed to findList; findList uses its size to decide whether
     * another page may follow.
     */
    private List<MainActioninfo.MainActionBean> maininfolist = new ArrayList<>();
    /**
     * Accumulated rows of all loaded pages. The adapter and onItem index into this list, and it is
     * cleared before every reload from page 1.
     */
    private List<MainActioninfo.MainActionBean> allmaininfolist = new ArrayList<>();
    private LinearLayout action_erea;
    TextView addr_text;
    TextView addre_txt;
    private TextView action_join;
    private ImageView action_search;
    private TextView action_detail;
    /**
     * Its length sets both the number of banner pages and the number of dots built in HeadView.
     */
    private int[] imgResIds =new int[]{R.mipmap.zm_image_5021,R.mipmap.hd_image_637,R.mipmap.hd_image_691}; //广告图片
    private ViewPager action_viewpager_pic; //广告ViewPager
    private View action_line1;
    private View action_line2;
    private View action_line3;
    private TextView action_txt2;
    private TextView action_txt3;
    private TextView action_txt1;
    private RelativeLayout action_rela1;
    private RelativeLayout action_rela2;
    private RelativeLayout action_rela3;
    private RelativeLayout action_re1;
    private RelativeLayout action_re2;
    private RelativeLayout action_re3;
    private TextView action_text1;
    private TextView action_text2;
    private TextView action_text3;
    private LinearLayout linear_none;
    private TextView text_none;
    private LinearLayout action_type_ll;
    private View action_li1;
    private View action_li2;
    private View action_li3;
    private ImageView change_btn;
    ImageView[] imageViews;//轮播图
    private XListView gridView;
    private Action_listAdapter ActAdapter;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Area filter indices sent with the list request; -1 means no filter, and the tab handlers and
     * the area cancel button reset them to -1.
     */
    public int pro=-1;
    int city=-1;
    int district=-1;
    /**
     * School id filter for the list request; 0 means none.
     */
    int s_job=0;
    private String address="北京";
    private List<Integer> data;
    int schoolpro=-1;
    int schoolsid=-1;
    String schoolsname;
    int autonym;
    /**
     * 1-based page number; footer loading increments it and every reload resets it to 1.
     */
    int pageNumber=1;
    ImageView change_button;
    /**
     * Join state set by isjoinact: 0 leads to the join flow and 1 opens the user's own entry, as
     * read by the action_join click.
     */
    int isJoin;
    /**
     * Id of the user's own entry from isjoinact, sent when the join button opens that entry.
     */
    long myinfoId;
    private int sex;
    private SetAccountPresenter AccountPre;
    private ActionPresenter isjoinPre;
    private ActionPresenter listPre;
    private TextView act_join;
    private int selectionType=0;//活动类型
    /**
     * Either 0 or 1, flipped by the change button; it is sent both to the list request and to the
     * adapter through gettype.
     */
    private int findType=0;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_action);
        // The two ActionPresenter instances are each cast to a different callback interface, so
        // join-status results reach isjoinact and list results reach findList.
        AccountPre = new SetAccountPresenter(this);
        isjoinPre = new ActionPresenter((ActionContract.isjoinCallBack) this);
        listPre = new ActionPresenter((ActionContract.findlistCallBack) this);
        data = new ArrayList<>();
        back_img = findViewById(R.id.back_img);
        back_img.setOnClickListener(new OnClickLishtenerImpl());
        // These requests start before the views below are looked up; their results arrive later
        // through the callback methods.
        getAccountSecurity(); //账户信息
        getisaction();//判断本人是否参加活动
        getactionlist();//活动列表
        action_erea = (LinearLayout) findViewById(R.id.action_erea);
        action_erea.setOnClickListener(new OnClickLishtenerImpl());
        addr_text = (TextView) findViewById(R.id.addr_text);
        action_detail = (TextView) findViewById(R.id.action_detail);
        action_detail.setOnClickListener(new OnClickLishtenerImpl());
        action_join = (TextView) findViewById(R.id.action_join);
        action_join.setOnClickListener(new OnClickLishtenerImpl());
        action_search = (ImageView) findViewById(R.id.action_search);
        action_search.setOnClickListener(new OnClickLishtenerImpl());
        change_btn = (ImageView) findViewById(R.id.change_btn);
        change_btn.setOnClickListener(new OnClickLishtenerImpl());
        linear_none = (LinearLayout) findViewById(R.id.linear_none);
        text_none = (TextView) findViewById(R.id.text_none);
        action_type_ll = (LinearLayout) findViewById(R.id.action_type_ll);
        action_rela1 = (RelativeLayout) findViewById(R.id.action_rela1);
        action_rela2 = (RelativeLayout) findViewById(R.id.action_rela2);
        action_rela3 = (RelativeLayout) findViewById(R.id.action_rela3);
        action_rela1.setOnClickListener(new OnClickLishtenerImpl());
        action_rela2.setOnClickListener(new OnClickLishtenerImpl());
        action_rela3.setOnClickListener(new OnClickLishtenerImpl());
        action_text1 = findViewById(R.id.action_text1);
        action_text2 = findViewById(R.id.action_text2);
        action_text3 = findViewById(R.id.action_text3);
        action_line1 = findViewById(R.id.action_line1);
        action_line2 = findViewById(R.id.action_line2);
        action_line3 = findViewById(R.id.action_line3);
        gridView = (XListView)findViewById(R.id.gridView1);
        // The banner header is added first and the type bar second. HeadView must be built here
        // because it assigns action_viewpager_pic and myPagerAdapter, which the tab clicks later
        // use.
        gridView.addHeaderView(new HeadView(this));
        gridView.addHeaderView(new HeadView2(this));
        ActAdapter = new Action_listAdapter(this,this);
        // The list is still empty at this point, so the single value stored is 0 % 9 + 1 = 1.
        data.add(allmaininfolist.size()%9+1);
        ActAdapter.setData(data);
        ActAdapter.gettype(findType);
        // The adapter receives the same allmaininfolist object, so later clears and appends change
        // what it shows once it is notified.
        ActAdapter.setGridViewData(allmaininfolist);
        gridView.setAdapter(ActAdapter);
        ActAdapter.notifyDataSetChanged();
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Footer loading starts disabled; findList enables it once a non-empty result arrives.
        gridView.setfootView(false);
        gridView.showHeader(true);
        gridView.showFooter(true);
        // Auto load is off, so the next page is requested only through onFooterTriggerd.
        gridView.setIsAutoLoadMore(false);
        gridView.setCallback(this);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When the first visible row index reaches 2, the activity-level type bar is shown
                // over the list; below that it is hidden and only the copy inside the header is
                // seen.
                if (firstVisibleItem>=2){
                    view.getX();
                    view.getY();
                    action_type_ll.setVisibility(View.VISIBLE);
                }else {
                    action_type_ll.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Banner adapter holding one full-size ImageView per resource id; the views are created once
     * in setData and reused by position.
     */
    class MyPagerAdapter extends PagerAdapter{
        private List<ImageView> views = new ArrayList();
        private Context context;
        private int mChildCount = 0;
        public MyPagerAdapter(Context context) {
            this.context = context;
        }
        @Override
        public void notifyDataSetChanged() {
            // Remembers the current page count so that the next getItemPosition calls can force
            // every page to be rebuilt.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }
        @Override
        public int getItemPosition(Object object) {
            // Each call uses up one unit of mChildCount. With 3 images, after notifyDataSetChanged
            // the next 3 calls return POSITION_NONE, so ViewPager destroys and re-instantiates
            // those pages, and later calls fall back to the default.
            if ( mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * Appends rather than replaces, so a second call would double the pages; the shown code
         * calls it once, from HeadView.
         */
        public void setData(int[] imgs) {
            ImageView imageView;
            for(int i =0 ;i<imgs.length;i++){
                imageView = new ImageView(MainActionActivity.this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(imgs[i]);
                views.add(imageView);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Positions outside the prepared views return null and add nothing to the container.
            if (position < views.size()){
                final ImageView iView = views.get(position);
                container.addView(iView);
                return views.get(position);
            }
            return null;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is the ImageView itself, so an identity comparison is enough.
            return arg0 == arg1;
        }
    }

    public void getAccountSecurity() {
            // The result returns through getAccount, which stores the real-name status.
            AccountPre.getUserAccount(SharedPreferencesControl.getInstance().getUserId2());
    }

    /**
     * Resets all three tabs of the activity-level bar to black with their underlines hidden, then
     * highlights the chosen tab in orange with its underline shown. setsortViewtext2 does the same
     * for the header copy, and tab clicks call both to keep the two bars matched.
     */
    public void setsortViewtext(TextView tabletvtex, View tabview) {
        action_text1.setTextColor(Color.parseColor("#000000"));
        action_text2.setTextColor(Color.parseColor("#000000"));
        action_text3.setTextColor(Color.parseColor("#000000"));
        action_line1.setVisibility(View.GONE);
        action_line2.setVisibility(View.GONE);
        action_line3.setVisibility(View.GONE);
        tabletvtex.setTextColor(Color.parseColor("#ff5e00"));
        tabview.setVisibility(View.VISIBLE);
    }

    public void setsortViewtext2(TextView tabletvtex, View tabview) {
        action_txt1.setTextColor(Color.parseColor("#000000"));
        action_txt2.setTextColor(Color.parseColor("#000000"));
        action_txt3.setTextColor(Color.parseColor("#000000"));
        action_li1.setVisibility(View.GONE);
        action_li2.setVisibility(View.GONE);
        action_li3.setVisibility(View.GONE);
        tabletvtex.setTextColor(Color.parseColor("#ff5e00"));
        tabview.setVisibility(View.VISIBLE);
    }

    public void getisaction() {
            // Join status depends on selectionType, so it is requested again whenever the tab
            // changes; the result comes back in isjoinact.
            isjoinPre.IsJoinActions(selectionType);
    }

    /**
     * Shown when the user has not finished real-name verification. Confirming opens the account
     * security screen with request code 10000, whose return triggers a full reload in
     * onActivityResult.
     */
    private void  showautoDialog(){
        final CommonNotitleDialog autoDialog = new CommonNotitleDialog(this);
        autoDialog.setvisibility(true);
        autoDialog.setcontexttxt("您尚未实名认证，无法参加活动！");
        autoDialog.setBtnok("去认证");
        autoDialog.setBtncancel("取消");
        autoDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActionActivity.this, Account_SecurityActivity.class);
                startActivityForResult(intent,10000);
                autoDialog.dismiss();
            }
        });
        autoDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoDialog.dismiss();
            }
        });
        autoDialog.show();
    }

    /**
     * Shown when sex is 1 on a join attempt; both buttons only close the dialog.
     */
    private void  showTipDialog(){
        final CommonNotitleDialog tipDialog = new CommonNotitleDialog(this);
        tipDialog.setvisibility(true);
        tipDialog.setcontexttxt("只有女生可以参加活动！");
        tipDialog.setBtnok("确定");
        tipDialog.setBtncancel("取消");
        tipDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipDialog.dismiss();
            }
        });
        tipDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    public void getactionlist() {
        // Sends the current tab, the layout type, the area indices, the school id, the page number
        // and a page size of 10. The page size matches the fewer-than-10 checks in findList, and
        // the response is delivered to findList.
        listPre.getActionsList(0, selectionType,findType,0L,0, "null",pro,city,district, s_job, pageNumber, 10);
        System.out.println(""+(0+selectionType+findType+0+0)+pro+city+district+s_job+pageNumber+10);
    }

    private class HeadView extends RelativeLayout {

        private Context mContext;
        private ImageView iv_imgs;
        private LinearLayout viewGroup;

        public HeadView(Context context) {
            super(context);
            mContext = context;
            View.inflate(context, R.layout.action_head_viewpager, this);
            iv_imgs = (ImageView) findViewById(R.id.iv_imgs);
            // Assigns the activity's banner and adapter fields, which the tab handlers use to
            // switch pages.
            action_viewpager_pic = (ViewPager) findViewById(R.id.action_viewpager_pic);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            action_viewpager_pic.setLayoutParams(params);
            action_viewpager_pic.setBackgroundColor(Color.BLACK);
            myPagerAdapter = new MyPagerAdapter(MainActionActivity.this);
            myPagerAdapter.setData(imgResIds);
            action_viewpager_pic.setAdapter(myPagerAdapter);
            //设置滑动控制,实现ViewPger拦截事件,
            action_viewpager_pic.setOnTouchListener(new View.OnTouchListener() {
                /**
                 * 拦截触摸事件，请求父控件不拦截
                 */
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    PointF downP = new PointF();
                    PointF curP = new PointF();

                    int action = event.getAction();
                    // Asking the parent not to intercept on down, move and up keeps the list from
                    // taking over horizontal swipes. Returning false still lets the ViewPager
                    // handle the event itself.
                    if (action == MotionEvent.ACTION_DOWN
                            || action == MotionEvent.ACTION_MOVE
                            || action == MotionEvent.ACTION_UP) {

                        ((ViewGroup) v)
                                .requestDisallowInterceptTouchEvent(true);
                        System.out.println("downP.x===" + downP.x + ",downP.y===" + downP.y
                                + ",downP.x==" + downP.x + ",downP.y===" + downP.y);
                        if (downP.x == curP.x && downP.y == curP.y) {
                            return false;
                        }

                    }
                    return false;
                }

            });
            //动态设置滚动图片点
            action_viewpager_pic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int arg0) {
                    // Highlights the dot at the selected position and resets every other dot.
                    // imageViews is built further down in this constructor, before any page can be
                    // selected.
                    for (int i = 0; i < imageViews.length; i++) {
                        imageViews[arg0].setImageResource(R.drawable.shape_usered_circle_pressed);
                        // imageviews[i] 为灰色点，imageviews[arg0] 为白色点
                        if (arg0 != i) {
                            imageViews[i].setImageResource(R.drawable.shape_usered_circle_default);
                        }

                    }

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });

            //动态设置滚动图片点
            viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
            //根据图片的数量，添加imageview
            imageViews = new ImageView[imgResIds.length];
            for (int i = 0; i < imgResIds.length; i++) {
                ImageView imageView = new ImageView(context);
                imageViews[i] = imageView;
                if (i == 0) {
                    imageViews[i].setImageResource(R.drawable.shape_usered_circle_pressed);
                } else {
                    imageViews[i].setImageResource(R.drawable.shape_usered_circle_default);

                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every dot after the first gets an 8 pixel left gap.
                if (i != 0) {
                    layoutParams.leftMargin = 8;
                }
                imageView.setLayoutParams(layoutParams);
                viewGroup.addView(imageView);
            }
        }
    }

    /**
     * Inflates the type bar shown as the second list header. Its findViewById calls resolve inside
     * this header, so the same ids return the header copies of the controls found in onCreate.
     */
    private class HeadView2 extends RelativeLayout {

        private Context mContext;
        /**
         * This field shadows the activity's action_type_ll, so the scroll handler keeps toggling
         * only the activity-level bar.
         */
        LinearLayout action_type_ll;


        public HeadView2(Context context) {
            super(context);
            mContext = context;
            View.inflate(context, R.layout.action_head_type, this);
            action_type_ll = (LinearLayout) findViewById(R.id.action_type_ll);
            // action_erea and action_search are reassigned here to the header copies. The activity
            // copies already received their listeners in onCreate, so both copies still respond.
            action_erea = (LinearLayout) findViewById(R.id.action_erea);
            action_erea.setOnClickListener(new OnClickLishtenerImpl());
            // The header copies with separate field names (addre_txt, act_join, change_button,
            // action_re*, action_txt*, action_li*) sit beside the activity copies, and the
            // handlers update both sets.
            addre_txt = (TextView) findViewById(R.id.addr_text);
            act_join = (TextView) findViewById(R.id.action_join);
            act_join.setOnClickListener(new OnClickLishtenerImpl());
            action_search = (ImageView) findViewById(R.id.action_search);
            action_search.setOnClickListener(new OnClickLishtenerImpl());
            change_button = (ImageView) findViewById(R.id.change_btn);
            change_button.setOnClickListener(new OnClickLishtenerImpl());
            action_type_ll = (LinearLayout) findViewById(R.id.action_type_ll);
            action_re1 = (RelativeLayout) findViewById(R.id.action_rela1);
            action_re2 = (RelativeLayout) findViewById(R.id.action_rela2);
            action_re3 = (RelativeLayout) findViewById(R.id.action_rela3);
            action_re1.setOnClickListener(new OnClickLishtenerImpl());
            action_re2.setOnClickListener(new OnClickLishtenerImpl());
            action_re3.setOnClickListener(new OnClickLishtenerImpl());
            action_txt1 = findViewById(R.id.action_text1);
            action_txt2 = findViewById(R.id.action_text2);
            action_txt3 = findViewById(R.id.action_text3);
            action_li1 = findViewById(R.id.action_line1);
            action_li2 = findViewById(R.id.action_line2);
            action_li3 = findViewById(R.id.action_line3);

        }
    }

    /**
     * Opens the school picker and dims the window to 0.4 alpha; submit, cancel and dismiss each
     * restore alpha 1.
     */
    private void SchoolPopu() {
        final SchooleSelectCommon schoolcomm = new SchooleSelectCommon(this,getWindowManager());
        schoolcomm.initSchoolsPopu();
        schoolcomm.setUpViews("");
        final WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.4f;
        this.getWindow().setAttributes(lp);
        schoolcomm.school_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha =1f;
                getWindow().setAttributes(lp);
                schoolcomm.setPopuDismiss(schoolcomm.popupSchools);
                schoolpro =  schoolcomm.getPro();
                schoolsid =  schoolcomm.getSchoolid();
                // The picker's province index is shifted up by one for the request, so index 0
                // becomes pro 1; the school id goes into s_job.
                pro=schoolpro+1;
                s_job=schoolsid;
                schoolsname = schoolcomm.getStrSchool();
                System.out.println("------schoolsid------"+pro+"/"+s_job+"/"+schoolsname);
                String address = Common.formatSchoolString(schoolsname);
                // pro and s_job are assigned above, so they keep the new values even when the
                // formatted name has no "-" and no reload happens. When there is a dash, the part
                // after the first dash becomes the label on both bars.
                if (address.contains("-")){
                    String address2[] = address.split("-");
                    addre_txt.setText(address2[1]);
                    addr_text.setText(address2[1]);
                    allmaininfolist.clear();
                    pageNumber=1;
                    getactionlist();
                    ActAdapter.gettype(findType);
                    ActAdapter.setGridViewData(allmaininfolist);
                }
           }
        });
        schoolcomm.school_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha =1f;
                getWindow().setAttributes(lp);
                schoolcomm.setPopuDismiss(schoolcomm.popupSchools);
                // Cancel clears the school filter (pro -1, s_job 0), shows the default label on
                // both bars and reloads from page 1.
                schoolpro = -1;
                schoolsid = 0;
                addre_txt.setText("学校");
                addr_text.setText("学校");
                pro = schoolpro;
                s_job = schoolsid;
                allmaininfolist.clear();
                pageNumber=1;
                getactionlist();
                ActAdapter.gettype(findType);
                ActAdapter.setGridViewData(allmaininfolist);
            }
        });
        schoolcomm.popupSchools.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha =1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Opens the area picker with the window dimmed, as SchoolPopu does, and converts the picker's
     * indices into the request's area filter.
     */
    private void AddressPopu() {
        final AreaSelectCommon area = new AreaSelectCommon(this,getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        final WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.4f;
        this.getWindow().setAttributes(lp);
        // A one-element array lets the anonymous listeners set and read the flag. Only the submit
        // button sets it, and onDismiss reads it.
        final boolean[] confirmed = {false};
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha =1f;
                getWindow().setAttributes(lp);
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);
                pro = area.getPro();//省份
                city =area.getCity();//地级市
                district =area.getdistrict();//区县
                // For these four province values, the picker's second level is used as the
                // district and city is sent as 0; otherwise each index drops by one. Example: pro
                // 1 and city 5 give pro 0, city 0, district 4, while pro 10, city 3 and district 2
                // give 9, 2, 1.
                if (pro==1||pro==24||pro==26||pro==31){
                    pro =pro-1;
                    district = city-1;
                    city = 0;
                }else {
                    pro =pro-1;
                    city =city-1;
                    district=district-1;
                }
                address = area.getStrAddres();
                String address2 = Common.formatCityString2(address);
                // The label shows the last part of the formatted address: "A-B" shows "B" and
                // "A-B-C" shows "C". Without a dash the whole string is used.
                if (address2.contains("-")) {
                    String address3[] = address2.split("-");
                    if (address3.length == 2) {
                        addre_txt.setText(address3[1]);
                        addr_text.setText(address3[1]);
                    } else if (address3.length == 3) {
                        addre_txt.setText(address3[2]);
                        addr_text.setText(address3[2]);
                    }
                }else {
                    addre_txt.setText(address2);
                    addr_text.setText(address2);
                }
                allmaininfolist.clear();
                pageNumber=1;
                getactionlist();
                ActAdapter.gettype(findType);
                ActAdapter.setGridViewData(allmaininfolist);
            }
        });
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha =1f;
                getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                // Clears only the area filter fields; the labels and the loaded list stay as they
                // are until the next reload.
                pro = -1;
                city = -1;
                district =-1;
                address="不限";
                if (address.endsWith("-")) {
                    address = address.substring(0, address.length() - 1);
                }
            }
        });
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha =1f;
                getWindow().setAttributes(lp);
                if (!confirmed[0]) {
                    return;
                }
                // Back or a tap outside returns above and keeps the filter. After submit it reads
                // fresh values from the picker, repeating the same conversion rather than
                // subtracting twice.
                pro = area.getPro();//省份
                city =area.getCity();//地级市
                district =area.getdistrict();//区县
                address = area.getStrAddres();
                if (pro==1||pro==24||pro==26||pro==31){
                    pro =pro-1;
                    district = city-1;
                    city = 0;
                }else {
                    pro =pro-1;
                    city =city-1;
                    district=district-1;
                }
            }
        });
    }

    /**
     * One click handler serves all header and activity-bar controls, dispatched by view id, so the
     * activity and header copies that share an id behave the same.
     */
    private class OnClickLishtenerImpl implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.back_img:
                    MainActionActivity.this.finish();
                    break;
                case R.id.action_erea:
                    // Tabs 0 and 1 filter by area and tab 2 by school; any other value does
                    // nothing.
                    if (selectionType==1||selectionType==0){
                        AddressPopu();
                    }else if (selectionType==2){
                        SchoolPopu();
                    }
                    break;
                case R.id.action_detail:
                    Intent detailintent =new Intent(MainActionActivity.this,Action_CitymissActivity.class);
                    detailintent.putExtra("selectionType",selectionType);
                    startActivity(detailintent);
                    break;
                case R.id.action_rela1:
                    // Each tab moves the banner to its own page (tab 1 to page 1, tab 2 to page 2,
                    // tab 0 to page 0) and highlights itself on both bars. It then clears every
                    // area and school filter and refreshes the join status and the list for the
                    // new selectionType.
                    action_viewpager_pic.setCurrentItem(1);
                    setsortViewtext(action_text1,action_line1);
                    setsortViewtext2(action_txt1,action_li1);
                    addre_txt.setText("全国");
                    addr_text.setText("全国");
                    pro=-1;
                    city=-1;
                    district=-1;
                    s_job=0;
                    selectionType=1;
                    getisaction();
                    allmaininfolist.clear();
                    pageNumber=1;
                    getactionlist();
                    ActAdapter.gettype(findType);
                    ActAdapter.setGridViewData(allmaininfolist);
                    break;
                case R.id.action_rela2:
                    action_viewpager_pic.setCurrentItem(2);
                    setsortViewtext(action_text2,action_line2);
                    setsortViewtext2(action_txt2,action_li2);
                    addre_txt.setText("学校");
                    addr_text.setText("学校");
                    pro=-1;
                    city=-1;
                    district=-1;
                    s_job=0;
                    selectionType=2;
                    getisaction();
                    allmaininfolist.clear();
                    pageNumber=1;
                    getactionlist();
                    ActAdapter.gettype(findType);
                    ActAdapter.setGridViewData(allmaininfolist);
                    break;
                case R.id.action_rela3:
                    action_viewpager_pic.setCurrentItem(0);
                    setsortViewtext(action_text3,action_line3);
                    setsortViewtext2(action_txt3,action_li3);
                    addre_txt.setText("全国");
                    addr_text.setText("全国");
                    pro=-1;
                    city=-1;
                    district=-1;
                    s_job=0;
                    selectionType=0;
                    getisaction();
                    allmaininfolist.clear();
                    pageNumber=1;
                    getactionlist();
                    ActAdapter.gettype(findType);
                    ActAdapter.setGridViewData(allmaininfolist);
                    break;
                case R.id.action_join:
                    // Without an entry, sex 1 gets the tip dialog. Sex 2 goes to the join screen
                    // when autonym is 1 and gets the verification dialog when it is 0. Any other
                    // sex or autonym value does nothing. With an entry, the user's own entry opens
                    // using myinfoId.
                    if (isJoin ==0){
                        if (sex==1){
                            showTipDialog();
                    }else if (sex==2){
                        if (autonym==1) {
                            Intent intent = new Intent(MainActionActivity.this, ActionJoinActivity.class);
                            intent.putExtra("joinType", 0);
                            intent.putExtra("selectionType", selectionType);
                            // Request code 1000 with result 200 reloads the status and the list in
                            // onActivityResult.
                            startActivityForResult(intent,1000);
                    }else if (autonym==0){
                            showautoDialog();
                    }
                    }
                }else if (isJoin ==1){
                    Intent intent = new Intent (MainActionActivity.this,Action_peoDetailActivity.class);
                    intent.putExtra("infoId",myinfoId);
                    intent.putExtra("userId", SharedPreferencesControl.getInstance().getUserId2());
                    // Request code 100 with result 2 triggers the reload in onActivityResult.
                    startActivityForResult(intent,100);
                }
                break;
                case R.id.action_search:
                    Intent searchintent =new Intent(MainActionActivity.this,ActionSearchActivity.class);
                    searchintent.putExtra("selectionType",selectionType);
                    startActivity(searchintent);
                    break;
                case R.id.change_btn:
                    // Toggles between layout types 0 and 1, swaps the icon on both copies of the
                    // button and reloads from page 1.
                    if (findType==0) {
                        change_button.setImageResource(R.mipmap.hd_btn_229);
                        change_btn.setImageResource(R.mipmap.hd_btn_229);
                        findType=1;
                        allmaininfolist.clear();
                        pageNumber=1;
                        getactionlist();
                        ActAdapter.gettype(findType);
                        ActAdapter.setGridViewData(allmaininfolist);
                    }else if (findType==1) {
                        change_button.setImageResource(R.mipmap.hd_btn_228);
                        change_btn.setImageResource(R.mipmap.hd_btn_228);
                        findType = 0;
                        allmaininfolist.clear();
                        pageNumber=1;
                        getactionlist();
                        ActAdapter.gettype(findType);
                        ActAdapter.setGridViewData(allmaininfolist);
                    }
                    break;
            }
        }
    }

    @Override
    public void onHeaderTriggerd() {
        // After a 2000 ms delay, reloads from page 1 and closes the pull-down header; the fresh
        // rows reach the adapter through findList.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                allmaininfolist.clear();
                pageNumber=1;
                getactionlist();
                ActAdapter.gettype(findType);
                gridView.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // findList appends the next page to allmaininfolist rather than replacing it.
                pageNumber++;
                getactionlist();
                ActAdapter.gettype(findType);
                gridView.footerFinished();
            }
        }, 2000);
    }
    @Override
    public void onItem(View view,int i) {
        Intent intent = new Intent (MainActionActivity.this,Action_peoDetailActivity.class);
        // i is used directly as an index into allmaininfolist, so the adapter must pass positions
        // within that list, not list-view positions that count the headers.
        intent.putExtra("infoId", allmaininfolist.get(i).getId());
        intent.putExtra("userId", allmaininfolist.get(i).getUserId());
        startActivityForResult(intent,100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Each matching result refreshes the join status and restarts the list at page 1.
        if (requestCode == 1000 && resultCode == 200){
           getisaction();
           allmaininfolist.clear();
            pageNumber=1;
           getactionlist();
            ActAdapter.gettype(findType);
            ActAdapter.notifyDataSetChanged();
        }

        if (requestCode == 100 && resultCode == 2){
            getisaction();
            allmaininfolist.clear();
            pageNumber=1;
            getactionlist();
            ActAdapter.gettype(findType);
            ActAdapter.notifyDataSetChanged();
        }

        // Request 10000 matches any result code, so returning from the verification screen by any
        // means reloads.
        if (requestCode == 10000){
            getisaction();
            allmaininfolist.clear();
            pageNumber=1;
            getactionlist();
            ActAdapter.gettype(findType);
            ActAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getAccount(UserAccountBean accountBean) {

        // Stored for the join click: 1 lets the user continue to the join screen, and 0 shows the
        // verification dialog.
        autonym = accountBean.getRealNameStatus();

    }

    @Override
    public void isjoinact(IsJoinAction maininfo) {
        isJoin = maininfo.getIsJoin();
        // Both join buttons get the same label; values other than 0 and 1 leave the labels
        // unchanged.
        if (isJoin==0){
            act_join.setText("我要参加");
            action_join.setText("我要参加");
        }else if (isJoin ==1){
            act_join.setText("我的票数");
            action_join.setText("我的票数");
        }
        sex = maininfo.getSex();
        myinfoId =maininfo.getId();
    }

    @Override
    public void findList(List<MainActioninfo.MainActionBean> List1) {
        maininfolist=List1;
        // Results are appended to the running list, which is why every reload clears it first.
        allmaininfolist.addAll(List1);
        // An empty total shows the no-results view and hides the footer.
        if (allmaininfolist.size()==0) {
            linear_none.setVisibility(View.VISIBLE);
            gridView.showFooter(false);
            text_none.setText("暂无筛选结果");
        } else {
            gridView.showFooter(true);
            linear_none.setVisibility(View.GONE);
            // The footer stays only when the total is at least 10 and the last page held a full 10
            // rows. Example: page 1 returns 10 rows, so the footer is shown; page 2 returns 4, so
            // the total is 14 but the last page has 4 and the footer is hidden.
            if (allmaininfolist.size()<10){
            gridView.showFooter(false);
            }
            if(maininfolist.size()<10){
                gridView.showFooter(false);
            }
            ActAdapter.setGridViewData(allmaininfolist);
            // Enables footer loading, which onCreate left disabled until a non-empty result
            // arrived.
            gridView.setfootView(true);
        }
    }
}
