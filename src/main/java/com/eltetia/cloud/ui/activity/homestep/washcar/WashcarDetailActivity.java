/*
 * Shows one worker's profile from the HwWorkerBean passed as the "info" extra: a photo pager with
 * a page counter, personal details and a list of service types the user can pick from. onCreate
 * binds the views and builds the pager adapter, then setinfo fills the details, installs
 * WorkAdapter and requests the service types through HourlyPresenter. The result comes back in
 * hourlytypelistInter, which appends it to mWorkList and restores any earlier choice passed as
 * "old_works". WorkAdapter's checkboxes fill mSelectedWorks, which the pay button hands to
 * HwPlaceAnOrderActivity together with the worker; the exchange button opens a chat with the
 * worker instead.
 */
package com.eltetia.cloud.ui.activity.homestep.washcar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.eltetia.cloud.view.xlistview.XListView2;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's view contract, so the list requested in getWorkList is delivered back
 * to this activity's hourlytypelistInter.
 */
public class WashcarDetailActivity extends BaseActivity implements View.OnClickListener, XListView2.Callback,HourlyContract.hourlytypelistView {
    private TextView back_btn;
    private TextView title;
    private TextView allnum;
    private TextView now_num;
    private TextView tv_pay;
    private TextView tip_typetext;
    private TextView tv_name;
    private TextView tv_age;
    private TextView tv_sex;
    private TextView tv_occupation;
    private TextView tv_education;
    private TextView tv_height;
    private TextView tv_weight;
    private TextView tv_speciality;
    private TextView tv_domicile;
    private TextView tv_experience;
    private TextView tv_exchange;
    private ImageView speciality_more_img;
    private ImageView occupation_more_img;
    private XListView2 work_group_01;
    private HwWorkerBean info;
    private WorkAdapter mAdapter;
    private HourlyPresenter typelistPre;
    private ViewPager pager_detail_accom;
    /**
     * mWorkList backs WorkAdapter, and each result is appended to it rather than replacing it.
     * mSelectedWorks is what the pay button sends on: a checkbox click keeps it at one entry,
     * while initAgainView adds one entry per matched earlier work.
     */
    private List<HwWorkBean.HourlyType> mWorkList = new ArrayList<>();
    private ArrayList<HwWorkBean.HourlyType> mSelectedWorks = new ArrayList<>();
    private MyPagerAdapter myPagerAdapter;
    private List<String> topImgArr;
    Dialog deliveryDialog;
    /**
     * Page index given to the presenter in getWorkList; it starts at 1.
     */
    int pageNumber = 1;
    HwWorkBean.HourlyType selectwork=new HwWorkBean.HourlyType();

    /**
     * The presenter and the pager adapter have to exist before setinfo runs, because setinfo feeds
     * the pager and ends by sending the list request. Every later step reads the "info" extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_washdetail);
        typelistPre = new HourlyPresenter(this);
        info = (HwWorkerBean) getIntent().getSerializableExtra("info");
        back_btn =  findViewById(R.id.hometitle_fanhui);
        back_btn.setOnClickListener(this);
        title =  findViewById(R.id.hometitle_name);
        title.setText("详情页");
        tv_name=findViewById(R.id.tv_1);
        tv_age=findViewById(R.id.tv_2);
        tv_sex=findViewById(R.id.tv_3);
        tv_occupation=findViewById(R.id.tv_4);
        tv_education=findViewById(R.id.tv_5);
        tv_height=findViewById(R.id.tv_6);
        tv_weight=findViewById(R.id.tv_7);
        tv_speciality=findViewById(R.id.tv_8);
        tv_domicile=findViewById(R.id.tv_9);
        tv_experience=findViewById(R.id.tv_10);
        occupation_more_img=findViewById(R.id.tv4_more_img);
        speciality_more_img=findViewById(R.id.tv8_more_img);
        tv_exchange = findViewById(R.id.tv_exchange);
        tv_exchange.setOnClickListener(this);
        work_group_01 = findViewById(R.id.work_group_01);
        now_num = findViewById(R.id.now_num);
        allnum = findViewById(R.id.allnum);
        pager_detail_accom = (ViewPager) findViewById(R.id.pager_detail_accom);
        // Sets the pager to fill its parent in both directions, on a black background behind the
        // photos.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pager_detail_accom.setLayoutParams(params);
        pager_detail_accom.setBackgroundColor(Color.BLACK);
        myPagerAdapter = new MyPagerAdapter(this);
        pager_detail_accom.setAdapter(myPagerAdapter);

        tv_pay=findViewById(R.id.tv_pay);
        tv_pay.setOnClickListener(this);
        tip_typetext=findViewById(R.id.tip_typetext);
        setinfo();
    }

    /**
     * Splits the worker's life-photo string into a list with AtUtils and fills every profile
     * field. Fields whose value is missing keep the text from the layout.
     */
    private void setinfo(){
        topImgArr = AtUtils.getStringToList(info.getLifePhotos());
        // The counter reads current page then "/" and the total, so five photos start as 1/5.
        now_num.setText("1");
        allnum.setText("/" + topImgArr.size());

        // The list goes to the adapter only when it has entries. Otherwise the adapter keeps its
        // own empty list and shows no pages.
        if (topImgArr != null && topImgArr.size() > 0) {
            myPagerAdapter.refreshImgData(topImgArr);
            myPagerAdapter.notifyDataSetChanged();
        }

        pager_detail_accom.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so selecting position 2 shows 3.
                now_num.setText(""+(position+1));
                allnum.setText("/" + topImgArr.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tv_name.setText(info.getName());
        if(info.getBirthday()!=null&&!info.getBirthday().equals("")){
            // Age is computed only from a non-empty birthday string; otherwise tv_age keeps its
            // layout text.
            tv_age.setText(""+ CaculateData.caculateAgeShort(info.getBirthday()));
        }

        // Only 1 and 2 are mapped. Any other value leaves tv_sex as it is in the layout.
        if(info.getSex()==1){
            tv_sex.setText("男");
        }else if(info.getSex()==2){
            tv_sex.setText("女");
        }

        // The occupation code is used directly as an index into the R.array.job resource, so it
        // has to fall within that array. The entry equal to 请选择 is then shown as 无.
        tv_occupation.setText(
                getResources().getStringArray(R.array.job)[info.getOccupation()]);

        if(tv_occupation.getText().equals("请选择")){
            tv_occupation.setText("无");
        }
        // The length test uses the raw array entry, not the replaced text. An entry longer than
        // four characters shows the more icon, which opens showDialog with the whole entry;
        // shorter ones hide the icon.
        if ((getResources().getStringArray(R.array.job)[info.getOccupation()]).length()>4){
                occupation_more_img.setVisibility(View.VISIBLE);
                occupation_more_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(getResources().getStringArray(R.array.job)[info.getOccupation()]);
                    }
                });
        }else {
            occupation_more_img.setVisibility(View.GONE);
        }

        // Education 0 is shown as 无; any other value indexes FindFriendUtil.degrees directly.
        if(info.getEducation()==0){
            tv_education.setText("无");
        }else {
            tv_education.setText(FindFriendUtil.degrees[info.getEducation()]);
        }

        // The cm and kg units are added only for non-empty strings; empty ones leave the layout
        // text.
        if(!info.getHeight().isEmpty()){
            tv_height.setText(info.getHeight()+"cm");
        }

        if(!info.getWeight().isEmpty()){
            tv_weight.setText(info.getWeight()+"kg");
        }

        if(info.getSpeciality()!=null&&info.getSpeciality().length()>0){
            tv_speciality.setText(info.getSpeciality());
            // Line count is only known after layout, so the check is posted to run once tv_speciality has
            // been measured. Longer text is cut to one line, and the icon shows the whole text.
            tv_speciality.post(new Runnable() {
                @Override
                public void run() {
                    if(tv_speciality.getLineCount()<=1){
                        speciality_more_img.setVisibility(View.GONE);
                    }else {
                        tv_speciality.setMaxLines(1);
                        speciality_more_img.setVisibility(View.VISIBLE);
                        speciality_more_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                    showDialog(info.getSpeciality());
                            }
                        });
                    }
                }
            });
        }else {
            tv_speciality.setText("无");
        }

        // Province, city and district values are combined into one text by
        // Common.formatNumToAddress.
        tv_domicile.setText(Common.formatNumToAddress(info.getProvince(),info.getCity(),info.getDistrict()));

        // Experience is shown only when a start time exists. An end time of 至今 measures from the
        // start to today's date from getNowData2; otherwise it measures to the end time. The count
        // from getTimeCount is divided by 365 with integer division. A quotient of 0 is shown as
        // 1年, and a count of 800 gives 2 and the text 2年以上.
        if(!info.getStartTime().isEmpty()){
            if(info.getEndTime().equals("至今")){
                if((new DateTimeUtils().getTimeCount(new DateTimeUtils().getNowData2(),info.getStartTime())/365)==0){
                    tv_experience.setText("1"+"年");
                }else
                    tv_experience.setText((new DateTimeUtils().getTimeCount(new DateTimeUtils().getNowData2(),info.getStartTime())/365)+"年以上");
            }else {
                if((new DateTimeUtils().getTimeCount(info.getEndTime(),info.getStartTime())/365)==0){
                    tv_experience.setText("1"+"年");
                }else
                    tv_experience.setText((new DateTimeUtils().getTimeCount(info.getEndTime(),info.getStartTime())/365)+"年以上");
            }
        }

        // The list shows its header and footer with automatic loading off and this activity as
        // callback. Both callback methods below are empty, so pulling the list starts no request.
        // getWorkList then sends the first request.
        mAdapter = new WorkAdapter();
        work_group_01.setAdapter(mAdapter);
        work_group_01.setOverScrollMode(View.OVER_SCROLL_NEVER);
        work_group_01.setfootView(false);
        work_group_01.showHeader(true);
        work_group_01.showFooter(true);
        work_group_01.setIsAutoLoadMore(false);
        work_group_01.setCallback(this);
        getWorkList();
    }
    /**
     * Builds a new Dialog from myedit_dialog on each call and puts s in its detail_text view.
     * deliveryDialog only keeps the most recent one.
     */
    private void showDialog(String s) {
        deliveryDialog = new Dialog(this, R.style.Dialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.myedit_dialog, null);
        deliveryDialog.setContentView(inflate);
        TextView detail_text = inflate.findViewById(R.id.detail_text);
        detail_text.setText(s);
        deliveryDialog.show();
    }
    private void getWorkList() {
        // Asks for page pageNumber, 20 items per page, of this worker's service types, with a
        // fixed first argument of 2. The answer arrives in hourlytypelistInter.
        typelistPre.Hourlystypelist(2, info.getId(), pageNumber, 20);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui://上一页
                finish();
                break;
            case R.id.tv_exchange:
                // The chat screen gets a FriendBean built from the worker: name, cover image as
                // head, user id turned into a string friend id, and house number. It is passed
                // under the FRIEND_BEAN key.
                Intent intent = new Intent(WashcarDetailActivity.this, ActivityChatToFriend.class);
                FriendBean friendBean = new FriendBean();
                friendBean.setName(info.getName());
                friendBean.setHead(info.getCoverCover());

                friendBean.setFriendId(String.valueOf(info.getUserId()));
                friendBean.setHouseNumber(info.getHouseNumber());
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN", friendBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_pay:
                System.out.println("--------mSelectedWorks-----"+mSelectedWorks.size());
                // Checks run in order. With no service types loaded, one toast is shown; with
                // nothing selected, another. Otherwise the selected works and the worker bean go
                // to HwPlaceAnOrderActivity as "works" and "worker_info".
                if(mWorkList==null||mWorkList.size()<=0){
                    ToastUtil.showToast("对方尚未开通相关服务");
                }else {
                    if(mSelectedWorks==null||mSelectedWorks.size()<=0){
                        ToastUtil.showToast("请先选择服务类型再支付");
                    }else {
                        Intent intent2 = new Intent(WashcarDetailActivity.this, HwPlaceAnOrderActivity.class);
                        intent2.putExtra("works", mSelectedWorks);
                        intent2.putExtra("worker_info", info);
                        startActivity(intent2);
                    }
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

    /**
     * A non-empty result shows the list, hides the tip text and appends to mWorkList. The footer
     * is hidden while the total is below 10, and then the earlier selection is reapplied. A null
     * or empty result hides the list and shows the tip, but leaves existing mWorkList entries in
     * place.
     */
    @Override
    public void hourlytypelistInter(List<HwWorkBean.HourlyType> data) {
        if (data != null && data.size() > 0) {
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
            initAgainView();
        }else {
            work_group_01.setVisibility(View.GONE);
            tip_typetext.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Reads "old_works" from the launching intent. For each old entry it adds the first mWorkList
     * entry with the same id to mSelectedWorks and marks that position. Because selectposition
     * holds one index, only the last match is checked on screen. The pay button turns orange when
     * anything matched.
     */
    private void initAgainView() {
        List<HwWorkBean.HourlyType> list = (List<HwWorkBean.HourlyType>) getIntent().getSerializableExtra("old_works");
        if (list != null) {
            if (list.size() != 0) {
                for (int j = 0; j < list.size(); j++) {
                    for (int i = 0; i < mWorkList.size(); i++) {
                        if (list.get(j).getId() == mWorkList.get(i).getId()) {
                            mSelectedWorks.add(mWorkList.get(i));
                            mAdapter.setdefualtposition(i);
                            break;
                        }
                    }
                }
                if (mSelectedWorks.size()>0){
                    tv_pay.setBackgroundColor(Color.parseColor("#ff571e"));
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows one row per mWorkList entry. selectposition is the single checked row, and -1 means
     * none is checked.
     */
    private class WorkAdapter extends BaseAdapter {

        private int selectposition = -1;
        private List<Integer> indexlist = new ArrayList<Integer>();

        @Override
        public int getCount() {
            return mWorkList.size();
        }

        /**
         * Stores the index and redraws, so that getView checks only that row and unchecks every
         * other.
         */
        public void setdefualtposition(int position) {
            selectposition = position;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows inflate item_accompany_type and keep a ViewHolder in their tag; recycled
            // rows reuse it. Both listeners are set again on every bind, so a recycled row always
            // acts on the work it now shows.
            WorkAdapter.ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_accompany_type, null);
                holder = new WorkAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (WorkAdapter.ViewHolder) convertView.getTag();
            }
            final  HwWorkBean.HourlyType work = mWorkList.get(position);

            holder.tvWorkType.setText(mWorkList.get(position).getWorkerType());

            //改变价钱内容
            holder.tvHowMuch.setText("");//先置空
            // "价格：" is three characters, so the charge starts at index 3. For a charge of 25 the
            // text is 价格：25元/小时, and end is 3 + 2 = 5, so only "25" is colored orange.
            SpannableString ss = new SpannableString("价格：" + work.getCharge() + "元/小时");
            int end = 3 + String.valueOf(work.getCharge()).length();
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff571e")), 3, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvHowMuch.append(ss);
            String other= "月服务量："+work.getSales()+"    "+"赞："+work.getPointNumber();
            holder.tvOtherContent.setText(other);

            if (selectposition == position){
                holder.cbCheck.setChecked(true);
            }else {
                holder.cbCheck.setChecked(false);
            }

            // A non-empty remark shows the remark line with the 备注： prefix; an empty one hides it.
            if(work.getRemarks().length()>0){
                holder.tvremark.setVisibility(View.VISIBLE);
                holder.tvremark.setText("备注："+work.getRemarks());
            }else {
                holder.tvremark.setVisibility(View.GONE);
            }


            // A checkbox click replaces the whole selection with this row's work, so at most one
            // work stays selected. It then moves the check mark here and colors the pay button.
            holder.cbCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedWorks.clear();
                    mSelectedWorks.add(work);
                    setdefualtposition(position);

                    if (mSelectedWorks.size()>0){
                        tv_pay.setBackgroundColor(Color.parseColor("#ff571e"));
                    }else
                        tv_pay.setBackgroundColor(Color.parseColor("#bbbbbb"));
                }
            });

            // Tapping anywhere else on the row opens HwWorkDetailActivity with this work under
            // "work_info".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WashcarDetailActivity.this, HwWorkDetailActivity.class);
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
                this.tvremark=(TextView) rootView.findViewById(R.id.tv_how_remark);


            }

        }
    }
    /**
     * Shows each photo path as a center-cropped ImageView. Glide loads each image from
     * RetrofitHelper.imghostUrl plus "/" plus the path.
     */
    class MyPagerAdapter extends PagerAdapter {
        private Context context;
        private List<String> topImgArr = new ArrayList<>();

        public MyPagerAdapter(Context context) {
            this.context = context;
        }

        private int mChildCount = 0;

        /**
         * Records the page count at the moment of a refresh. For that many following calls,
         * getItemPosition returns POSITION_NONE, so the ViewPager destroys and rebuilds every
         * existing page instead of keeping old images. With 3 pages the next three calls return
         * POSITION_NONE, and later calls fall back to the default answer.
         */
        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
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
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView img = new ImageView(context);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (topImgArr != null && topImgArr.size() > 0) {
                    Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + topImgArr.get(position)).into(img);
            }
            container.addView(img);
            // A tap opens ImgScanHelper over the list this page was built from, starting at the
            // tapped position.
            final List<String> imgUrlList = topImgArr;
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ImgScanHelper(context, imgUrlList, position).show();
                }
            });
            return img;
        }

        /**
         * The page object is the ImageView itself, matching isViewFromObject, so removing it from
         * the container is all the cleanup needed.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Keeps the passed list itself as the page source, then refreshes so existing pages are
         * rebuilt.
         */
        public void refreshImgData(List<String> imageDataList) {
            this.topImgArr = imageDataList;
            notifyDataSetChanged();
        }
    }
}
