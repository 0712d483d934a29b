/*
 * Shows one worker's detail page from the HwWorkerBean passed in the "info" extra: a photo pager
 * with a page counter, profile fields, service tags, and a list of the worker's service types
 * fetched through HourlyPresenter. onCreate must find every view and attach the pager adapter
 * before setinfo runs, because setinfo writes into all of them and then starts the service-type
 * request. Returned service types are appended to mWorkList, and any choice from the "old_works"
 * extra is re-applied. The list, the pay button and initAgainView share mSelectedWorks. The pay
 * button hands that selection and the worker to the order screen; the exchange button opens a chat
 * built from the worker's fields.
 */
package com.eltetia.cloud.ui.activity.homestep.accompany;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.HwWorkBean;
import com.eltetia.cloud.http.bean.HwWorkerBean;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.HwPlaceAnOrderActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.HwWorkDetailActivity;
import com.eltetia.cloud.ui.presenter.HourlyPresenter;
import com.eltetia.cloud.ui.presenter.contract.HourlyContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.view.xlistview.FlowLayout;
import com.eltetia.cloud.view.xlistview.XListView2;

import java.util.ArrayList;
import java.util.List;

public class AccompanyDetailActivity extends BaseActivity implements View.OnClickListener, XListView2.Callback, HourlyContract.hourlytypelistView {
    private TextView back_btn;//标题栏的返回
    private TextView title;//标题栏

    /**
     * Built with this activity as its view, so the service-type result can come back through
     * hourlytypelistInter.
     */
    private HourlyPresenter typelistPre;

    /**
     * 传递过来的用户信息
     */
    private HwWorkerBean info;

    private TextView tv_name;//名字
    private TextView tv_age;//年龄
    private TextView tv_sex;//性别
    private TextView tv_occupation;//职业
    private ImageView occupation_more_img;
    private TextView tv_education;//受教育程度
    private TextView tv_height;//身高
    private TextView tv_weight;//体重
    private TextView tv_speciality;//技能特长
    private ImageView speciality_more_img;
    private TextView tv_domicile;//户籍
    private TextView tv_experience;//阿姨经验

    private TextView tv_pay;

    private FlowLayout work_type_01;

    private XListView2 work_group_01;
    private TextView now_num;
    private TextView allnum;

    private ViewPager pager_detail_accom;//图片滑动

    private MyPagerAdapter myPagerAdapter;
    private List<String> topImgArr;

    /**
     * Service types shown in the list. Each response is appended to the end, never replaced, and
     * getView reads from it by position.
     */
    private List<HwWorkBean.HourlyType> mWorkList = new ArrayList<>();
    /**
     * The chosen service types. The checkbox handler keeps at most one entry, while initAgainView
     * can add one per restored match. It is passed as a Serializable extra, which is why it is
     * declared as an ArrayList.
     */
    private ArrayList<HwWorkBean.HourlyType> mSelectedWorks = new ArrayList<>();
    private WorkAdapter mAdapter;
    private TextView tv_exchange;
    private TextView tip_typetext;
    HwWorkBean.HourlyType selectwork = new HwWorkBean.HourlyType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accomdetail);
        typelistPre=new HourlyPresenter(this);
        info = (HwWorkerBean) getIntent().getSerializableExtra("info");

        back_btn=(TextView)findViewById(R.id.hometitle_fanhui);
        back_btn.setOnClickListener(this);
        title=(TextView)findViewById(R.id.hometitle_name);
        title.setText("详情页");

        tv_name=(TextView) findViewById(R.id.tv_1);
        tv_age=(TextView) findViewById(R.id.tv_2);
        tv_sex=(TextView) findViewById(R.id.tv_3);
        tv_occupation=(TextView) findViewById(R.id.tv_4);
        tv_education=(TextView) findViewById(R.id.tv_5);
        tv_height=(TextView) findViewById(R.id.tv_6);
        tv_weight=(TextView) findViewById(R.id.tv_7);
        tv_speciality=(TextView) findViewById(R.id.tv_8);
        tv_domicile=(TextView) findViewById(R.id.tv_9);
        tv_experience=(TextView) findViewById(R.id.tv_10);
        occupation_more_img=(ImageView) findViewById(R.id.tv4_more_img);
        speciality_more_img=(ImageView) findViewById(R.id.tv8_more_img);

        tv_exchange=(TextView) findViewById(R.id.tv_exchange);
        tv_exchange.setOnClickListener(this);

        work_type_01=(FlowLayout)findViewById(R.id.work_type_01);
        work_group_01=(XListView2)findViewById(R.id.work_group_01);
        now_num=(TextView)findViewById(R.id.now_num);
        allnum=(TextView)findViewById(R.id.allnum);

        pager_detail_accom=(ViewPager) findViewById(R.id.pager_detail_accom);
        // 设置ViewPager的参数
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // The pager is given MATCH_PARENT in both directions, with a black background behind
        // photos that do not fill it.
        pager_detail_accom.setLayoutParams(params);
        pager_detail_accom.setBackgroundColor(Color.BLACK);
        myPagerAdapter=new MyPagerAdapter(AccompanyDetailActivity.this);
        pager_detail_accom.setAdapter(myPagerAdapter);


        tv_pay=(TextView) findViewById(R.id.tv_pay);
        tv_pay.setOnClickListener(this);

        tip_typetext=findViewById(R.id.tip_typetext);
        // Must run last: it uses the views found above and the pager adapter set on the pager.
        setinfo();

    }


    //设置数据
    private void setinfo() {
        topImgArr= AtUtils.getStringToList(info.getLifePhotos());
        now_num.setText("1");
        // The counter starts as "1" over the photo count, so three photos show "1" and "/3".
        allnum.setText("/"+topImgArr.size());

        if (topImgArr!=null&&topImgArr.size()>0){
            // refreshImgData already notifies the adapter. The second call resets the adapter's
            // child counter again, so each existing page is dropped and rebuilt from the new list.
            myPagerAdapter.refreshImgData(topImgArr);
            myPagerAdapter.notifyDataSetChanged();
        }

        pager_detail_accom.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions are zero-based, so index 2 of three photos shows "3" and "/3".
                now_num.setText(position+1+"");
                allnum.setText("/"+topImgArr.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tv_name.setText(info.getName());
        if (info.getBirthday() != null && !info.getBirthday().equals("")) {
            tv_age.setText(String.valueOf(CaculateData.caculateAgeShort(info.getBirthday())));
        }

        // Sex code 1 shows "男" and 2 shows "女". Any other value leaves the field as the layout set
        // it.
        if (info.getSex() == 1) {
            tv_sex.setText("男");
        } else if (info.getSex() == 2) {
            tv_sex.setText("女");
        }
        // The occupation code indexes directly into the job string array. The placeholder entry
        // "请选择" is then replaced with "无".
        tv_occupation.setText(getResources().getStringArray(R.array.job)[info.getOccupation()]);
        if (tv_occupation.getText().equals("请选择")){
            tv_occupation.setText("无");
        }
        // The length check reads the raw array entry, not the replaced text. Any entry longer than
        // four characters shows the more icon, which opens the full text in a dialog.
        if (getResources().getStringArray(R.array.job)[info.getOccupation()].length()>4){
            occupation_more_img.setVisibility(View.VISIBLE);
            occupation_more_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog(getResources().getStringArray(R.array.job)[info.getOccupation()]);
                }
            });
        }else {
            occupation_more_img.setVisibility(View.GONE);
        }

        // An education code of 0 shows "无". Other codes index into FindFriendUtil.degrees.
        if (info.getEducation()==0){
            tv_education.setText("无");
        }else {
            tv_education.setText(FindFriendUtil.degrees[info.getEducation()] );
        }

        // Height and weight get a unit suffix only when non-empty; empty values leave the fields
        // untouched.
        if (!info.getHeight().isEmpty()){
            tv_height.setText(info.getHeight()+"cm");
        }

        if (!info.getWeight().isEmpty()){
            tv_weight.setText(info.getWeight()+"kg");
        }

        if (info.getSpeciality()!=null&&info.getSpeciality().length()>0){
            tv_speciality.setText(info.getSpeciality());
            // The line count is read inside post, because a TextView reports no lines until it has
            // been laid out. Text that wraps is cut to one line, and the icon opens the full text.
            tv_speciality.post(new Runnable()
            {
                public void run()
                {
                    if (tv_speciality.getLineCount()<=1){
                        speciality_more_img.setVisibility(View.GONE);
                    }else {
                        tv_speciality.setMaxLines(1);
                        speciality_more_img.setVisibility(View.VISIBLE);
                        speciality_more_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showDialog(info.getSpeciality());
                            }
                        });
                    }

                }
            });

        }else {
            tv_speciality.setText("无");

        }

        tv_domicile.setText(Common.formatNumToAddress(info.getProvince(), info.getCity(), info.getDistrict()));
        if (!info.getStartTime().isEmpty()){
            // An end time of "至今" measures from the current date, otherwise from the stored end
            // time. The count is divided by 365: a quotient of 0 shows "1年", and 800 gives 2,
            // shown as "2年以上".
            if (info.getEndTime().equals("至今")){
                if (new DateTimeUtils().getTimeCount(new DateTimeUtils().getNowData2(), info.getStartTime())/365==0){
                    tv_experience.setText("1年");
                }else {
                    tv_experience.setText(new DateTimeUtils().getTimeCount(new DateTimeUtils().getNowData2(), info.getStartTime())/365+"年以上");
                }
            }else {
                if (new DateTimeUtils().getTimeCount(info.getEndTime(), info.getStartTime())/365==0){
                    tv_experience.setText("1年");
                }else {
                    tv_experience.setText(new DateTimeUtils().getTimeCount(info.getEndTime(), info.getStartTime())/365+"年以上");

                }
            }
        }


        // The adapter must exist before getWorkList, because the response handler notifies it.
        mAdapter = new WorkAdapter();
        work_group_01.setAdapter(mAdapter);
        work_group_01.setOverScrollMode(View.OVER_SCROLL_NEVER); // 取消overScroll
        work_group_01.setfootView(false);
        work_group_01.showHeader(true);
        work_group_01.showFooter(true);
        work_group_01.setIsAutoLoadMore(false);
        work_group_01.setCallback(this);

        // This is the only place the list is requested; the header and footer callbacks below are
        // empty.
        getWorkList();

        // The service tags come from the worker's type string, split into a list by AtUtils.
        setDetailsTagData(AtUtils.getStringToList(info.getArderType()), work_type_01);

    }


    /**
     * Holds the most recently shown zoom dialog. Each call to showDialog replaces it with a new
     * instance.
     */
    Dialog deliveryDialog;
    //放大查看
    private void showDialog(final String content) {
        // Builds a fresh dialog on every tap and shows the given text in its detail_text view.
        deliveryDialog = new Dialog(this, R.style.Dialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.myedit_dialog, null);
        deliveryDialog.setContentView(contentView);
        final TextView edit_text = (TextView) contentView.findViewById(R.id.detail_text);

        edit_text.setText(content);
        deliveryDialog.show();
    }

    /**
     * Stays at 1, because nothing in this class changes it.
     */
    private int pageNumber = 1;

    private void getWorkList() {
        // Passes the literal 1, the worker's id, pageNumber and a page size of 20. The rows arrive
        // in hourlytypelistInter.
        typelistPre.Hourlystypelist(1,info.getId(),pageNumber,20);
    }


    /**
     * 填充tag标签
     *
     * @param list
     * @param fl
     */
    private void setDetailsTagData(ArrayList<String> list, FlowLayout fl) {
        // A null or empty list hides the whole tag area instead of leaving an empty layout.
        if (list != null && list.size() > 0) {
            initFlowLayout(fl, list);
            fl.setVisibility(View.VISIBLE);
        } else {
            fl.setVisibility(View.GONE);
        }
    }


    /**
     * 填充flowlayout,复用  标签
     *
     * @param flowlayout
     * @param list
     */
    private void initFlowLayout(final FlowLayout flowlayout, final List<String> list) {
        // The layout is cleared first, so filling it again does not duplicate the tags.
        flowlayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final String fbtn = list.get(i);
            // The flow layout is passed as the parent without attaching, so the checkbox gets that
            // layout's params. It is then added by hand on the next lines.
            final CheckBox tv = (CheckBox) LayoutInflater.from(this).inflate(R.layout.public_checkbox_buttton, flowlayout, false);
            tv.setText(fbtn);
            flowlayout.addView(tv);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.tv_exchange:
                // The chat screen gets a FriendBean built from the worker: the name, the cover
                // image as the head, and the user id converted to a string as the friend id.
                Intent intent = new Intent(AccompanyDetailActivity.this, ActivityChatToFriend.class);
                FriendBean friendBean = new FriendBean();
                friendBean.setName(info.getName());
                friendBean.setHead( info.getCoverCover());
                friendBean.setFriendId(String.valueOf(info.getUserId()));
                friendBean.setHouseNumber(info.getHouseNumber());
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN", friendBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_pay:
                System.out.println("--------mSelectedWorks-----"+mSelectedWorks.size());
                // An empty service list gets a different message from one with no selection. Only
                // when both lists are non-empty does the order screen open, with the selection
                // under "works" and the worker under "worker_info".
                if (mWorkList != null && mWorkList.size() > 0) {
                    if (mSelectedWorks != null && mSelectedWorks.size() > 0) {
                        Intent intenthw = new Intent(AccompanyDetailActivity.this, HwPlaceAnOrderActivity.class);
                        intenthw.putExtra("works", mSelectedWorks);
                        intenthw.putExtra("worker_info", info);
                        startActivity(intenthw);
                    } else {
                        ToastUtil.showToast("请先选择服务类型再支付");
                    }
                } else {
                    ToastUtil.showToast("对方尚未开通相关服务");
                }
                break;

        }
    }

    @Override
    public void onHeaderTriggerd() {

    }

    @Override
    public void onFooterTriggerd() {

    }


    private class WorkAdapter extends BaseAdapter {

        /**
         * Position whose checkbox is drawn checked. The value -1 matches no row, so every box
         * starts unchecked.
         */
        private int selectposition=-1;
        private List<Integer> indexlist=new ArrayList<Integer>();


        @Override
        public int getCount() {
            if (mWorkList != null) {
                return mWorkList.size();
            } else {
                return 0;
            }
        }
        /**
         * Stores the checked row and redraws the list, so the previously checked row is unchecked.
         */
        public void setdefualtposition(int positionnumber)
        {
            selectposition= positionnumber ;
            notifyDataSetChanged();
        }
        @Override
        public Object getItem(int position) {
            return mWorkList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            if (convertView == null) {
                // Rows are inflated only when no recycled view is offered. Recycled rows reuse the
                // ViewHolder stored in their tag.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_accompany_type, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final HwWorkBean.HourlyType work = mWorkList.get(position);
            viewHolder.tvWorkType.setText(mWorkList.get(position).getWorkerType());
            viewHolder.tvHowMuch.setText("");
            // "价格：" is three characters, so the price starts at index 3. A charge of 50 gives
            // "价格：50元/小时", and indices 3 to 5 colour just "50".
            SpannableString sp = new SpannableString("价格：" + work.getCharge() + "元/小时");
            int start = 3;
            int end = start + String.valueOf(work.getCharge()).length();
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff571e")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvHowMuch.append(sp);
            viewHolder.tvOtherContent.setText("月服务量："+work.getSales()+"    赞："+work.getPointNumber());
            //适配那个选中

            if (selectposition==position){
                viewHolder.cbCheck.setChecked(true);
            }else{
                viewHolder.cbCheck.setChecked(false);
            }


            // Rows with an empty remark hide the remark view, so recycled rows do not show stale
            // text.
            if (work.getRemarks().length()>0){
                viewHolder.tvremark.setVisibility(View.VISIBLE);
                viewHolder.tvremark.setText("备注："+work.getRemarks());
            }else {
                viewHolder.tvremark.setVisibility(View.GONE);
            }

            // Each tap clears the selection and stores only this row, which makes the list
            // single-choice. The pay button turns orange once something is chosen.
            viewHolder.cbCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 单选：只保留当前选中的服务类型
                    mSelectedWorks.clear();
                    mSelectedWorks.add(work);
                    setdefualtposition(position);
                    if (mSelectedWorks.size() > 0) {
                        tv_pay.setBackgroundColor(Color.parseColor("#ff571e"));
                    } else {
                        tv_pay.setBackgroundColor(Color.parseColor("#bbbbbb"));
                    }
                }
            });
            // Tapping the row itself, rather than the checkbox, opens the detail screen for that
            // service type instead of selecting it.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AccompanyDetailActivity.this, HwWorkDetailActivity.class);
                    intent.putExtra("work_info", work);
                    startActivity(intent);
                }
            });

            return convertView;
        }


        class ViewHolder {
            public View rootView;
            public TextView tvWorkType;
            public TextView tvOtherContent;
            public TextView tvHowMuch;
            public CheckBox cbCheck;
            public TextView tvremark;


            public ViewHolder(View rootView) {
                this.rootView = rootView;
                this.tvWorkType = (TextView) rootView.findViewById(R.id.tv_work_type);
                this.tvOtherContent = (TextView) rootView.findViewById(R.id.tv_other_content);
                this.tvHowMuch = (TextView) rootView.findViewById(R.id.tv_how_much);
                this.cbCheck = (CheckBox) rootView.findViewById(R.id.cb_check);
                this.tvremark = (TextView) rootView.findViewById(R.id.tv_how_remark);

            }

        }
    }

    @Override
    public void hourlytypelistInter(List<HwWorkBean.HourlyType> data) {
        if (data!=null&&data.size()>0){
            work_group_01.setVisibility(View.VISIBLE);
            tip_typetext.setVisibility(View.GONE);

            mWorkList.addAll(data);
            if (mWorkList.size() > 0) {
                if (mWorkList.size() < 10) {
                    work_group_01.showFooter(false);
                }
                mAdapter.notifyDataSetChanged();
                work_group_01.setfootView(true);
            }
            // Re-applies the earlier choice after every non-empty page, once the rows it must
            // match are in mWorkList.
            initAgainView();
        }else{
            work_group_01.setVisibility(View.GONE);
            tip_typetext.setVisibility(View.VISIBLE);
        }
    }

    // 恢复之前已选择的服务类型
    private void initAgainView() {
        // Matches each entry of the "old_works" extra to a loaded row by id. Each match is added
        // to the selection and moved to the checked position. When several match, only the last
        // matched row is drawn checked.
        List<HwWorkBean.HourlyType> oldWorks = (List<HwWorkBean.HourlyType>) getIntent().getSerializableExtra("old_works");
        if (oldWorks == null || oldWorks.size() == 0) {
            return;
        }
        for (int i = 0; i < oldWorks.size(); i++) {
            for (int j = 0; j < mWorkList.size(); j++) {
                if (oldWorks.get(i).getId() == mWorkList.get(j).getId()) {
                    mSelectedWorks.add(mWorkList.get(j));
                    mAdapter.setdefualtposition(j);
                    break;
                }
            }
        }
        if (mSelectedWorks.size() > 0) {
            tv_pay.setBackgroundColor(Color.parseColor("#ff571e"));
        }
        mAdapter.notifyDataSetChanged();
    }


    private class MyPagerAdapter extends PagerAdapter{
        private List<String> topImgArr=new ArrayList<String>();
        private Context context;
        /**
         * Counts how many more getItemPosition calls should answer POSITION_NONE after a data
         * change.
         */
        private int mChildCount = 0;
        public MyPagerAdapter(Context context){
            this.context=context;
        }
        @Override
        public void notifyDataSetChanged(){
            // Records the current page count before notifying, so getItemPosition can report each
            // existing page as gone.
            mChildCount=getCount();
            super.notifyDataSetChanged();
        }
        //解决刷新时的问题;
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager destroy and re-create the page. After mChildCount
            // calls, the default answer is used again. This refreshes pages whose position did not
            // change but whose image did.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
        @Override
        public int getCount() {
            return topImgArr.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the ImageView itself as the key, so the key and the view are
            // the same object.
            return view==o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            //新建一个Imageview
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (topImgArr!=null&&topImgArr.size()>0){
                // Each image URL is the image host, a slash, and the stored path. Loading goes
                // through the application context, so the request is not tied to this activity.
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+topImgArr.get(position)).into(imageView);
            }

            container.addView(imageView);
            final List<String> imgUrlList=topImgArr;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping opens the image viewer on the whole list at the tapped index.
                    new ImgScanHelper(context,imgUrlList,position).show();
                }
            });
            return imageView;
        }



        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, since the key is that view.
            container.removeView((View) object);
        }



        /**
         * Replaces the adapter's list with the caller's list and refreshes the pages.
         */
        public void refreshImgData(List<String>topImgArr){
            this.topImgArr=topImgArr;
            notifyDataSetChanged();
        }

    }
}
