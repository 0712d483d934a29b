/*
 * Shows one applicant's submission for review and lets the reviewer grant or revoke a role for
 * that person. onCreate binds the views, attaches MyPagerAdapter to the photo pager and calls
 * getactioninfo, which fetches the record by the intent's detail id and fills the screen. The
 * layout depends on two numbers: selectionType from the intent picks one of three info blocks and
 * the button labels, and auditType from the server decides whether the button grants or revokes. A
 * button click sends the opposite state through updateAuditingState, which reloads the record on
 * success so the screen shows the new state.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.ActionPeosonDetail;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.ActionContract;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.SchoolInfoUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.view.ChatTextureView;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/**
 * Uses itself as the click listener for the back button and the grant/revoke button; onClick tells
 * them apart by view id.
 */
public class RecruitAuditingDetailActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back_btn;
    private ViewPager pager_detail_action;
    /**
     * Image names from the record's comma-separated imgUrl. The page-change listener reads its
     * length, so it is null until the first successful load.
     */
    private String[] topImgArr;
    private RelativeLayout rela_video_img;
    private ImageView img_video_img;
    private LinearLayout video_ll;
    private ChatTextureView iv_action_main_video;
    private ImageView iv_imgs;
    /**
     * Copy of the record's audit state, kept so onClick can choose grant or revoke without reading
     * detailinfo. It is only refreshed when a fetch succeeds.
     */
    private int auditType;
    private TextView now_num;
    private TextView allnum;
    private LinearLayout citymiss_ll,schoolfloorer_ll,recruit_ll;
    private TextView num_per,ac_name_detail,attestation_state,sex;
    private TextView erea_edit;
    private TextView hight_edit;
    private TextView age_edit;
    private TextView jobs_edit;
    private TextView weight_edit;
    private TextView num_ticket;
    private TextView ticket_tip;
    private TextView marray_edit;
    private TextView birthday_txt;
    private TextView xingzuo_txt;
    private TextView floorerhight_txt;
    private TextView floorerweight_txt;
    private TextView floorerblood_txt;
    private TextView schoolnames_txt;
    private TextView recruiterea_text,recruitage_text,recruitweight_text,recruitblood_text,recruit_hight_text,recruitjobs_text;
    private TextView intrudues_text;

    private RelativeLayout rela_spokesman,rela_nospokesman;
    private LinearLayout linear_spokesman;
    private TextView spokesman_text;
    private EditText spokesman_edit;
    private TextView btncancel_spokesman;
    /**
     * Detail id read from the intent in onCreate; it is the only key getactioninfo sends.
     */
    private long detailid;
    /**
     * Intent value that picks the role. 0 shows recruit_ll and the spokesman text box, 1 shows
     * citymiss_ll, 2 shows schoolfloorer_ll. Any other value hides none of these blocks and leaves
     * the button label unset.
     */
    private int selectionType;
    MyPagerAdapter myPagerAdapter;

    private ActionPeosonDetail detailinfo;

    /**
     * Starts with an empty record so detailinfo is never null, even if the button is clicked
     * before the first fetch returns.
     */
    public RecruitAuditingDetailActivity(){
        detailinfo = new ActionPeosonDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitauditingdetail);
        // The fields are still unset here, so passing them as defaults means a missing extra gives
        // 0. A missing selectionType therefore falls back to the spokesman layout.
        detailid = getIntent().getLongExtra("detailid",detailid);
        selectionType = getIntent().getIntExtra("selectionType",selectionType);
        this.back_btn = (ImageView) this.findViewById(R.id.back_btn);
        this.back_btn.setOnClickListener(this);
        this.rela_video_img = (RelativeLayout) this.findViewById(R.id.rela_video_img);
        this.img_video_img = (ImageView) this.findViewById(R.id.img_video_img);
        this.video_ll = (LinearLayout) this.findViewById(R.id.video_ll);
        this.iv_action_main_video = (ChatTextureView) this.findViewById(R.id.iv_action_main_video);
        this.iv_imgs = (ImageView) this.findViewById(R.id.iv_imgs);
        this.now_num = (TextView) this.findViewById(R.id.now_num);
        this.allnum = (TextView) this.findViewById(R.id.allnum);
        this.pager_detail_action = (ViewPager) this.findViewById(R.id.pager_detail_action);
        // The pager fills its parent on a black background, so letterboxed CENTER_CROP images sit
        // on black.
        RelativeLayout.LayoutParams params_i = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        pager_detail_action.setLayoutParams(params_i);
        pager_detail_action.setBackgroundColor(Color.BLACK);
        myPagerAdapter = new RecruitAuditingDetailActivity.MyPagerAdapter(this);
        pager_detail_action.setAdapter(myPagerAdapter);
        pager_detail_action.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The counter is 1-based while pager positions start at 0. For example, selecting
                // index 2 of five images shows "3" and "/5".
                now_num.setText((1+i)+"");
                allnum.setText("/"+topImgArr.length);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        this.citymiss_ll = (LinearLayout) this.findViewById(R.id.citymiss_ll);
        this.schoolfloorer_ll = (LinearLayout) this.findViewById(R.id.schoolfloorer_ll);
        this.recruit_ll = (LinearLayout) this.findViewById(R.id.recruit_ll);
        this.num_per = (TextView) this.findViewById(R.id.num_per);
        this.ac_name_detail = (TextView)this.findViewById(R.id.ac_name_detail);
        this.erea_edit = (TextView) this.findViewById(R.id.erea_edit);
        this.hight_edit = (TextView) this.findViewById(R.id.hight_edit);
        this.age_edit = (TextView) this.findViewById(R.id.age_edit);
        this.jobs_edit = (TextView) this.findViewById(R.id.jobs_edit);
        this.weight_edit = (TextView) this.findViewById(R.id.weight_edit);
        this.marray_edit = (TextView) this.findViewById(R.id.marray_edit);
        this.birthday_txt = (TextView) this.findViewById(R.id.birthday_txt);
        this.xingzuo_txt = (TextView) this.findViewById(R.id.xingzuo_txt);
        this.floorerhight_txt = (TextView) this.findViewById(R.id.floorerhight_txt);
        this.floorerweight_txt = (TextView) this.findViewById(R.id.floorerweight_txt);
        this.floorerblood_txt = (TextView) this.findViewById(R.id.floorerblood_txt);
        this.schoolnames_txt = (TextView) this.findViewById(R.id.schoolnames_txt);
        this.recruitweight_text = (TextView) this.findViewById(R.id.recruitweight_text);
        this.recruit_hight_text = (TextView) this.findViewById(R.id.recruit_hight_text);
        this.attestation_state = (TextView) this.findViewById(R.id.ac_attention_detail);
        this.recruitblood_text = (TextView) this.findViewById(R.id.recruitblood_text);
        this.recruitjobs_text = (TextView) this.findViewById(R.id.recruitjobs_text);
        this.recruitage_text = (TextView) this.findViewById(R.id.recruitage_text);
        this.recruiterea_text = (TextView) this.findViewById(R.id.recruiterea_text);
        this.intrudues_text = (TextView) this.findViewById(R.id.intrudues_text);
        this.linear_spokesman = (LinearLayout) this.findViewById(R.id.linear_spokesman);
        this.spokesman_text = (TextView) this.findViewById(R.id.spokesman_text);
        this.rela_spokesman = (RelativeLayout) this.findViewById(R.id.rela_spokesman);
        this.rela_nospokesman = (RelativeLayout) this.findViewById(R.id.rela_nospokesman);
        this.spokesman_edit = (EditText) this.findViewById(R.id.spokesman_edit);
        this.btncancel_spokesman = (TextView) this.findViewById(R.id.btncancel_spokesman);
        this.btncancel_spokesman.setOnClickListener(this);
        // Views must all be bound before this call, because the callback writes straight into
        // them.
        getactioninfo();
    }

    /**
     * Fetches the record and, only when the status code is 0, updates every section. Any other
     * status leaves the screen as it was. updateAuditingState calls it again after a successful
     * change.
     */
    public void getactioninfo(){
        new ActionContract().JoinDetail(detailid, new BaseCallBack<BaseResponse<ActionPeosonDetail>>() {
            @Override
            public void onSuccess(BaseResponse<ActionPeosonDetail> model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    detailinfo = model.getData();
                    auditType = detailinfo.getAuditType();
                    // The spokesman name box exists only for selectionType 0. Roles 1 and 2 send
                    // no text when granted.
                    if(selectionType == 0){
                        linear_spokesman.setVisibility(View.VISIBLE);
                    }else if(selectionType == 1){
                        linear_spokesman.setVisibility(View.GONE);
                    }else if(selectionType == 2){
                        linear_spokesman.setVisibility(View.GONE);
                    }
                    // auditType 0 shows the empty input row and a "set" label for the current
                    // role. auditType 1 shows the stored spokesman name and a "cancel" label.
                    // Clearing the edit text means a new grant never reuses earlier input.
                    if(detailinfo.getAuditType() == 0){
                        rela_nospokesman.setVisibility(View.VISIBLE);
                        rela_spokesman.setVisibility(View.GONE);
                        spokesman_edit.setText("");
                        if(selectionType == 0){
                            btncancel_spokesman.setText("设为地区代言人");
                        }else if(selectionType == 1){
                            btncancel_spokesman.setText("设为城市佳丽");
                        }else if(selectionType == 2){
                            btncancel_spokesman.setText("设为校花");
                        }
                    }else if(detailinfo.getAuditType() == 1){
                        rela_nospokesman.setVisibility(View.GONE);
                        rela_spokesman.setVisibility(View.VISIBLE);
                        spokesman_text.setText(detailinfo.getSpokesmanName());
                        if(selectionType == 0){
                            btncancel_spokesman.setText("取消地区代言人");
                        }else if(selectionType == 1){
                            btncancel_spokesman.setText("取消城市佳丽");
                        }else if(selectionType == 2){
                            btncancel_spokesman.setText("取消校花身份");
                        }
                    }
                    ac_name_detail.setText(detailinfo.getS_name());
                    num_per.setText(detailinfo.getId()+"号");
                    // Names are joined with commas. For example, "a.jpg,b.jpg" becomes two pages,
                    // and the first one is also loaded into iv_imgs as the cover.
                    topImgArr = detailinfo.getImgUrl().split(",");
                    Glide.with(RecruitAuditingDetailActivity.this).load(RetrofitHelper.imghostUrl+"/"+topImgArr[0])
                            .into(iv_imgs);
                    now_num.setText("1");
                    allnum.setText("/"+topImgArr.length);
                    // refreshImgData already calls notifyDataSetChanged, so the adapter's recreate
                    // counter is set twice. Both times it is set to the new count, so the result
                    // is the same.
                    if(topImgArr != null && topImgArr.length > 0) {
                        myPagerAdapter.refreshImgData(topImgArr);
                        myPagerAdapter.notifyDataSetChanged();
                    }
                    // Only statuses 0 and 1 get a label and colour. Any other value leaves the
                    // previous text in place.
                    int realNameStatus = detailinfo.getRealNameStatus();
                    if(realNameStatus == 0){
                        attestation_state.setText("未认证");
                        attestation_state.setTextColor(Color.parseColor("#e81d23"));
                    }else if(realNameStatus == 1){
                        attestation_state.setText("已认证");
                        attestation_state.setTextColor(Color.parseColor("#62be06"));
                    }
                    // City role. The area string built from the province, city and district codes
                    // is also stored in the shared ChatglobalDef.area, so other screens reading it
                    // see this applicant's area.
                    if(selectionType == 1){
                        citymiss_ll.setVisibility(View.VISIBLE);
                        schoolfloorer_ll.setVisibility(View.GONE);
                        recruit_ll.setVisibility(View.GONE);
                        ChatglobalDef.area = Common.formatNumToAddress(detailinfo.getS_province(),detailinfo.getS_city(),detailinfo.getS_district());
                        erea_edit.setText(ChatglobalDef.area);
                        hight_edit.setText(detailinfo.getS_height()+"cm");
                        String birthday_s = detailinfo.getS_birthday();
                        // With no birthday, the age view keeps whatever text it had before.
                        if(birthday_s != null && !birthday_s.equals("")){
                            age_edit.setText(CaculateData.caculateAgeShort(birthday_s)+"岁");
                        }
                        weight_edit.setText(detailinfo.getS_weight()+"kg");
                        String[] job_arr = RecruitAuditingDetailActivity.this.getResources().getStringArray(R.array.actionjob);
                        // Job and marital codes are 1-based, while resource arrays start at 0. For
                        // example, job code 3 shows the third entry, at index 2.
                        jobs_edit.setText(job_arr[detailinfo.getS_job() - 1]);
                        String[] marry_arr = RecruitAuditingDetailActivity.this.getResources().getStringArray(R.array.actionmarry);
                        marray_edit.setText(marry_arr[detailinfo.getS_maritalStatus() - 1]);
                    }else if(selectionType == 0){
                        citymiss_ll.setVisibility(View.GONE);
                        schoolfloorer_ll.setVisibility(View.GONE);
                        recruit_ll.setVisibility(View.VISIBLE);
                        String erea = Common.formatNumToAddress(detailinfo.getS_province(),detailinfo.getS_city(),detailinfo.getS_district());
                        recruiterea_text.setText(erea);
                        recruit_hight_text.setText(detailinfo.getS_height()+"cm");
                        recruitweight_text.setText(detailinfo.getS_weight()+"kg");
                        String birthday_s = detailinfo.getS_birthday();
                        if(birthday_s != null && !birthday_s.equals("")){
                            recruitage_text.setText(CaculateData.caculateAgeShort(birthday_s)+"岁");
                        }
                        String[] job_arr = RecruitAuditingDetailActivity.this.getResources().getStringArray(R.array.actionjob);
                        recruitjobs_text.setText(job_arr[detailinfo.getS_job() - 1]);
                        // Here the blood label is looked up in FindFriendUtil.bloodstri using the
                        // marital-status field as a 0-based index, with no offset.
                        recruitblood_text.setText(FindFriendUtil.bloodstri[detailinfo.getS_maritalStatus()]);
                    }else if(selectionType == 2){
                        schoolfloorer_ll.setVisibility(View.VISIBLE);
                        citymiss_ll.setVisibility(View.GONE);
                        recruit_ll.setVisibility(View.GONE);
                        // Parsing and then formatting rewrites the birthday as yyyy-MM-dd. The
                        // constellation is computed by parsing that displayed text again. If
                        // parsing fails, both views keep their old text and the fields after the
                        // catch are still filled.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            birthday_txt.setText(format.format(format.parse(detailinfo.getS_birthday())));
                            String xingzuo = CaculateData.date2Constellation(RecruitAuditingDetailActivity.this.getApplication(),format.parse(birthday_txt.getText().toString()));
                            xingzuo_txt.setText(xingzuo);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        floorerhight_txt.setText(detailinfo.getS_height()+"cm");
                        floorerweight_txt.setText(detailinfo.getS_weight()+"kg");
                        floorerblood_txt.setText(FindFriendUtil.bloodstri[detailinfo.getS_maritalStatus()]);
                        // The school name is looked up from the province code, with the job field
                        // passed as the second argument.
                        schoolnames_txt.setText(new SchoolInfoUtil(RecruitAuditingDetailActivity.this).getSchoolname(detailinfo.getS_province(),detailinfo.getS_job()));
                    }
                    intrudues_text.setText(detailinfo.getS_introduce());
                    String  userVideo= detailinfo.getActivityVideo();
                    // A video is shown only for a non-empty name that is not the literal text
                    // "null". Otherwise the else branch hides both video views.
                    if(userVideo != null && userVideo.length() > 0 && userVideo!="" && !"null".equals(userVideo)) {
                        video_ll.setVisibility(View.VISIBLE);
                        iv_action_main_video.setVisibility(View.VISIBLE);
                        // The video is cached under the chat video folder by its server name. A
                        // cached file plays at once; otherwise it is downloaded to that path and
                        // plays only when onsucess fires. A failed download leaves the view empty.
                        String file_path = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_LOAD_VIDEO_URL) + userVideo;
                        final File file = new File(file_path);
                        if (!file.exists()){
                            FileHttpHelper.getInstance().downLoadFile(file_path, userVideo, new FileHttpHelper.DownLoadListener() {
                                @Override
                                public void onsucess(String str) {
                                    iv_action_main_video.playVideo(file.getAbsolutePath());
                                }
                                @Override
                                public void onProgress(int pro) {
                                }

                                @Override
                                public void onfail() {
                                }

                                @Override
                                public void onfnish() {

                                }
                            });
                        } else {
                            iv_action_main_video.playVideo(file.getAbsolutePath());
                        }
                        // Once prepared, the video plays at volume 0 on both channels. The
                        // completion listener restarts it, so it loops with no sound.
                        iv_action_main_video.setPreparedListener(new ChatTextureView.PreparedListener() {
                            @Override
                            public void OnPreparedListener(MediaPlayer mp) {
                                mp.setVolume(0,0);
                                mp.start();
                            }
                        });
                        iv_action_main_video.setCompletionListener(new ChatTextureView.CompletionListener() {
                            @Override
                            public void OnCompletionListener(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                        // Stores the touch-down point and compares it on touch-up. The viewer for
                        // the local video file opens only if the finger moved more than 5 pixels
                        // on either axis. Returning true claims every event, so the view's own
                        // click handling never runs.
                        iv_action_main_video.setOnTouchListener(new View.OnTouchListener() {
                            private float down_x;
                            private float down_y;
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        down_x = event.getX();
                                        down_y = event.getY();
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        float up_x = event.getX();
                                        float up_y = event.getY();
                                        float absx = Math.abs(up_x - down_x);
                                        float absy = Math.abs(up_y - down_y);
                                        if(absx > 5 || absy > 5) {
                                            new ImgScanHelper(RecruitAuditingDetailActivity.this, file.getAbsolutePath()).show();
                                        }
                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        break;
                                    default:
                                        break;
                                }
                                return true;
                            }
                        });
                        String smallCoverUrl = detailinfo.getActivityCover();
                        // On a playback error the player is stopped and released, both video views
                        // are hidden, and the cover image from activityCover is shown in their
                        // place.
                        iv_action_main_video.setErrorListener(new ChatTextureView.ErrorListener() {
                            @Override
                            public void OnErrorListener(MediaPlayer mp) {
                                mp.stop();
                                mp.release();
                                video_ll.setVisibility(View.GONE);
                                iv_action_main_video.setVisibility(View.GONE);
                                rela_video_img.setVisibility(View.VISIBLE);
                                Glide.with(RecruitAuditingDetailActivity.this).load(RetrofitHelper.imghostUrl+"/"+smallCoverUrl).into(img_video_img);
                            }
                        });
                    }else{
                        video_ll.setVisibility(View.GONE);
                        iv_action_main_video.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Sends the new state for the loaded record's own id, not the intent id, along with the
     * spokesman text. On status 0 it shows a success toast and calls getactioninfo, which
     * refreshes auditType and the button label.
     */
    private void updateAuditingState(int state, String duties){
        new ActionContract().changeAuditingState(state, detailinfo.getId(), duties, new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    ToastUtil.showToast2("操作成功");
                    getactioninfo();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.btncancel_spokesman:
                System.out.println("--------getAuditType-------"+auditType);
                // auditType 0 means the role is not held, so the click grants it (state 1);
                // auditType 1 revokes it (state 0). Only the spokesman role sends the typed text,
                // capped at 20 characters. A longer entry shows a toast and sends nothing. The
                // other roles send the literal string "null".
                if(auditType == 0){
                    if(selectionType == 0){
                        if(spokesman_edit.getText().length() > 20){
                            ToastUtil.showToast2("最多输入20个字");
                        }else {
                            updateAuditingState(1,spokesman_edit.getText().toString());
                        }
                    }else if(selectionType == 1){
                        updateAuditingState(1,"null");
                    }else if(selectionType == 2){
                        updateAuditingState(1,"null");
                    }
                }else if(auditType == 1){
                    updateAuditingState(0,"null");
                }
                break;
        }
    }

    /**
     * Pager adapter that shows one remote image per page; the image names are replaced through
     * refreshImgData.
     */
    class MyPagerAdapter extends PagerAdapter {
        private String[] topImgArr;
        private Context context;
        /**
         * Number of getItemPosition calls that should still return POSITION_NONE after a data
         * change. notifyDataSetChanged sets it to the page count.
         */
        private int mChildCount = 0;
        public MyPagerAdapter(Context mContext){
            super();
            this.context = mContext;
            // An empty array, not null, so getCount returns 0 before the first refresh.
            this.topImgArr = new String[0];
        }
        @Override
        public void notifyDataSetChanged() {
            this.mChildCount = getCount();
            super.notifyDataSetChanged();
        }
        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes ViewPager destroy and rebuild each existing page, so
            // new image names appear even at positions that already existed. With three images,
            // the next three calls return POSITION_NONE and later calls fall back to the default.
            if ( mChildCount > 0) {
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
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is the ImageView itself, as returned by instantiateItem.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if(topImgArr != null && topImgArr.length > 0) {
                // Glide gets the application context here rather than the activity, and each page
                // loads the host URL plus "/" plus its image name.
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" + topImgArr[position]).into(imageView);
            }
            container.addView(imageView);
            // The full list and the tapped position go to the viewer, so it can open on that same
            // image and page through the rest.
            List<String> imgUrlList = Arrays.asList(topImgArr);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ImgScanHelper(context, imgUrlList, position).show();
                }
            });
            return imageView;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's ImageView. This pairs with the addView in instantiateItem so
            // rebuilt pages do not pile up in the container.
            container.removeView((View) object);
        }
        /**
         * Swaps in the new names and notifies, which resets the recreate counter for the new
         * count.
         */
        public void refreshImgData(String[] imgUrlArr) {
            this.topImgArr = imgUrlArr;
            notifyDataSetChanged();
        }
    }
}
