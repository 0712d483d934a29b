/*
 * Shows one entrant's page in a voting selection and lets the viewer vote, chat or visit them.
 * onCreate binds the views and asks the presenter for the entrant detail by infoId. The finddetail
 * callback then fills the image pager, shows one of three info panels chosen by selectionType, and
 * switches the bottom bar between the owner's and a visitor's version. If the entrant has a video,
 * it plays in a loop, and a cover image replaces it on error. Clicks start the vote request
 * (answered in addvoteaction), the chat lookup (answered in baseuserinfo), the edit screen (a
 * result of 200 reloads the detail) or the house visit, while onPause, onResume and onDestroy
 * pause, resume and release the player.
 */
package com.eltetia.cloud.ui.activity.homeaction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.ActionPeosonDetail;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.bean.UserDetailInfoBean;
import com.eltetia.cloud.http.bean.UserHeadInfoBean;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.presenter.ActionPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.ActionContract;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.SchoolInfoUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements two ActionContract callbacks and one MainHomeContract view, so three presenters can
 * report back here. Each presenter answers through its own callback method.
 */
public class Action_peoDetailActivity extends BaseActivity implements View.OnClickListener, ActionContract.finddetailCallBack,ActionContract.addvoteCallBack, MainHomeContract.BaseUserView{
    private ImageView back_btn;
    /**
     * Starts as the "userId" intent extra and is replaced by the userId in the detail response.
     * From then on, chat, house visit, voting and the owner check all use the server's value.
     */
    private long userId;
    private TextView num_per, num_ticket;
    private TextView name_edit, xingzuo_txt, sex, erea_edit, age_edit, weight_edit, jobs_edit, hight_edit, recomm_edit, marray_edit;
    private LinearLayout citymiss_ll, schoolfloorer_ll, recruit_ll;
    private TextView birthday_txt;
    private TextView attestation_state;
    private LinearLayout chuanmen_ll, chat_ll;
    private TextView floorerhight_txt, floorerweight_txt, floorerblood_txt, schoolnames_txt;

    private TextView recruit_hight_text, recruitweight_text,recruitjobs_text, recruiterea_text, recruitage_text, recruitblood_text, recruitschool_text;
    private TextView edit_btn, ticket_tip;
    private TicketDetailActivity ticketactitity;
    private ActionPresenter detailPre, votePre;
    private long infoId;
    /**
     * Image names split from the detail's comma-separated imgUrl. The page-change listener reads
     * its length, so it must be set by finddetail before any page is selected.
     */
    private String[] topImgArr;
    private UserBaseInfoBean userbaseinfo;
    private MainHomePresenter presenter;
    private RelativeLayout detail_bottom_rela;
    private LinearLayout other_bottom_ll;
    private TextView ac_name_detail;
    private int selectionType; //0陪吃模块  1眉美模块  2同城校花
    /**
     * Vote count on screen. addvoteaction adds one to it after a successful vote instead of
     * reloading the detail.
     */
    int votesCounts; //票数
    int proTypeId; //用户类型
    int houseNumber; //窝号
    String s_head;
    String s_name;

    private TextView now_num, allnum;
    private ImageView iv_imgs;

    int realNameStatus;   //认证状态

    private MyPagerAdapter myPagerAdapter;
    private ViewPager pager_detail_action;
    private LinearLayout video_ll;
    private PLVideoTextureView iv_action_main_video; //视频控件
    /**
     * True only when onPause stopped a playing video, so onResume restarts that video and never
     * one the player had already stopped.
     */
    private boolean videoPausedByLifecycle;
    private TextView intrudues_text;
    private RelativeLayout rela_video_img;
    private ImageView img_video_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_peo_detail);
        presenter = new MainHomePresenter(this);
        // Both ActionPresenter instances get this activity. The casts pick which callback
        // interface each one is built with: one delivers details, the other vote results.
        detailPre = new ActionPresenter((ActionContract.finddetailCallBack) this);
        votePre = new ActionPresenter((ActionContract.addvoteCallBack) this);
        // Both ids fall back to the fields' current value, 0, when the caller leaves out the
        // extra.
        infoId = getIntent().getLongExtra("infoId", infoId); //活动信息id
        userId = getIntent().getLongExtra("userId", userId); //活动报名者id
        // finddetail writes to views bound further down, so its callback must not run before
        // onCreate returns.
        getactioninfo(); //活动详情
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        iv_imgs = (ImageView) findViewById(R.id.iv_imgs);
        now_num = (TextView) findViewById(R.id.now_num);
        allnum = (TextView) findViewById(R.id.allnum);
        pager_detail_action = (ViewPager) findViewById(R.id.pager_detail_action);
        // Replaces the pager's layout params so it fills its parent. The black background shows
        // while there are no pages or before images load.
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pager_detail_action.setLayoutParams(layoutParams);
        pager_detail_action.setBackgroundColor(Color.BLACK);
        myPagerAdapter = new MyPagerAdapter(this);
        pager_detail_action.setAdapter(myPagerAdapter);
        pager_detail_action.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based but shown one-based: selecting position 2 of five images
                // shows "3" and "/5".
                now_num.setText(position + 1 + "");
                allnum.setText("/" + topImgArr.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        rela_video_img = (RelativeLayout) findViewById(R.id.rela_video_img);
        img_video_img = (ImageView) findViewById(R.id.img_video_img);

        video_ll = (LinearLayout) findViewById(R.id.video_ll);
        iv_action_main_video = (PLVideoTextureView) findViewById(R.id.iv_action_main_video);

        ac_name_detail = (TextView) findViewById(R.id.ac_name_detail);
        num_per = (TextView) findViewById(R.id.num_per);
        num_ticket = (TextView) findViewById(R.id.num_ticket);
        ticket_tip = (TextView) findViewById(R.id.ticket_tip); //票数详情
        ticket_tip.setOnClickListener(this);

        //美媚模块
        citymiss_ll = (LinearLayout) findViewById(R.id.citymiss_ll);
        sex = (TextView) findViewById(R.id.sex); //性别
        erea_edit = (TextView) findViewById(R.id.erea_edit); //地区
        hight_edit = (TextView) findViewById(R.id.hight_edit); //身高
        age_edit = (TextView) findViewById(R.id.age_edit); //年龄
        jobs_edit = (TextView) findViewById(R.id.jobs_edit); //职业
        weight_edit = (TextView) findViewById(R.id.weight_edit); //体重
        marray_edit = (TextView) findViewById(R.id.marray_edit); //婚姻

        //同城校花模块
        schoolfloorer_ll = (LinearLayout) findViewById(R.id.schoolfloorer_ll);
        birthday_txt = (TextView) findViewById(R.id.birthday_txt); //生日
        xingzuo_txt = (TextView) findViewById(R.id.xingzuo_txt); //星座
        floorerhight_txt = (TextView) findViewById(R.id.floorerhight_txt); //身高
        floorerweight_txt = (TextView) findViewById(R.id.floorerweight_txt); //体重
        floorerblood_txt = (TextView) findViewById(R.id.floorerblood_txt); //血型
        schoolnames_txt = (TextView) findViewById(R.id.schoolnames_txt); //学校


        //陪吃模块
        recruit_ll = (LinearLayout) findViewById(R.id.recruit_ll);
        recruitweight_text = (TextView) findViewById(R.id.recruitweight_text);
        recruit_hight_text = (TextView) findViewById(R.id.recruit_hight_text);
        recruitblood_text = (TextView) findViewById(R.id.recruitblood_text);
        recruitschool_text = (TextView) findViewById(R.id.recruitschool_text);
        recruitjobs_text = (TextView) findViewById(R.id.recruitjobs_text);
        recruitage_text = (TextView) findViewById(R.id.recruitage_text);
        recruiterea_text = (TextView) findViewById(R.id.recruiterea_text);
        intrudues_text=(TextView)findViewById(R.id.intrudues_text);



        detail_bottom_rela = (RelativeLayout) findViewById(R.id.detail_bottom_rela);
        other_bottom_ll = (LinearLayout) findViewById(R.id.other_bottom_ll);
        chuanmen_ll = (LinearLayout) findViewById(R.id.chuanmen_ll);
        chat_ll = (LinearLayout) findViewById(R.id.chat_ll);
        chat_ll.setOnClickListener(this);
        chuanmen_ll.setOnClickListener(this);
        edit_btn = (TextView) findViewById(R.id.edit_btn);
        edit_btn.setOnClickListener(this);
    }

    //获取活动详情
    public void getactioninfo() {
        detailPre.DetailActions(infoId);

    }

    //投票
    public void addvote() {
        JSONObject jsob = new JSONObject();
        try {
            jsob.put("userId", userId);
            jsob.put("selectionType", selectionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------投票-----" + jsob);
        votePre.Joinvote(jsob);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key hands result 2 to the caller and closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(2);
            finish();
        }

        // The super call runs for every key, the back key included after finish.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_btn:
                setResult(2);
                finish();
                break;
            // Opens the signup screen in edit mode (joinType 1) with request code 100.
            // onActivityResult reloads the detail when it returns 200.
            case R.id.edit_btn:
                Intent intent = new Intent(this, ActionJoinActivity.class);
                intent.putExtra("infoId", infoId); //活动id
                intent.putExtra("joinType", 1); //报名类型
                intent.putExtra("selectionType", selectionType); //活动模块
                startActivityForResult(intent, 100);
                break;
            case R.id.chat_ll: //点击聊天
                // Only fetches the base user info; the chat screen is opened later in baseuserinfo
                // once the presenter replies.
                presenter.getUserbaseinfo(userId);

                break;
            case R.id.chuanmen_ll: //点击窝
                GotoOtherHouseHelper.gotoOther(this, userId);
                break;
            case R.id.ticket_tip: //投票
                // The owner of the entry opens the vote-detail screen for their own id, while
                // anyone else casts a vote. The else-if condition is the exact opposite of the if,
                // so one branch always runs.
                if (userId == SharedPreferencesControl.getInstance().getUserId2()) {
                    Intent intent1 = new Intent(this, TicketDetailActivity.class);
                    intent1.putExtra("userId", SharedPreferencesControl.getInstance().getUserId2());
                    intent1.putExtra("selectionType", selectionType);
                    startActivity(intent1);
                } else if (userId != SharedPreferencesControl.getInstance().getUserId2()) {

                    addvote();
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result, such as backing out of the edit screen, leaves the
        // shown detail as it was.
        if (requestCode == 100 && resultCode == 200) {
            getactioninfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (iv_action_main_video != null && iv_action_main_video.isPlaying()) {
            iv_action_main_video.pause();
            videoPausedByLifecycle = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPausedByLifecycle && iv_action_main_video != null) {
            videoPausedByLifecycle = false;
            iv_action_main_video.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (iv_action_main_video != null) {
            iv_action_main_video.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    public void finddetail(final ActionPeosonDetail actiondetail) {
        // The server's selectionType chooses the info panel below and is sent again with votes and
        // edits.
        selectionType = actiondetail.getSelectionType();  //传过来的模块类型
        s_name = actiondetail.getS_name();
        ac_name_detail.setText(s_name);
        num_per.setText(actiondetail.getId() + "号");
        votesCounts = actiondetail.getVotesCounts();
        num_ticket.setText(votesCounts + "票");
        proTypeId = actiondetail.getProTypeId();
        houseNumber = actiondetail.getHouseNumber();
        s_head = actiondetail.getHead();
        userId = actiondetail.getUserId();
        realNameStatus = actiondetail.getRealNameStatus();
        // Shows the owner's bottom bar with a "vote details" label on one's own entry, or the chat
        // and visit bar with a "vote" label on anyone else's.
        if (userId == SharedPreferencesControl.getInstance().getUserId2()) { //自己的活动详情
            detail_bottom_rela.setVisibility(View.VISIBLE);
            other_bottom_ll.setVisibility(View.GONE);
            ticket_tip.setText("票数详情");
        } else if (userId != SharedPreferencesControl.getInstance().getUserId2()) {
            detail_bottom_rela.setVisibility(View.GONE);
            other_bottom_ll.setVisibility(View.VISIBLE);
            ticket_tip.setText("投一票");
        }
        // "a.jpg,b.jpg" gives two entries and "/2". An empty imgUrl still gives one empty entry,
        // so the count reads "/1".
        topImgArr = actiondetail.getImgUrl().split(",");
        // The first image also goes straight into iv_imgs, apart from the pager.
        Glide.with(this).load(RetrofitHelper.imghostUrl + "/" + topImgArr[0]).into(iv_imgs);
        now_num.setText("1");
        allnum.setText("/" + topImgArr.length);
        if (topImgArr != null && topImgArr.length > 0) {
            // refreshImgData already calls notifyDataSetChanged, so the call after it restarts the
            // adapter's recreate countdown with the same count.
            myPagerAdapter.refreshImgData(topImgArr);
            myPagerAdapter.notifyDataSetChanged();
        }

        if (selectionType == 1) { //美媚模块
            citymiss_ll.setVisibility(View.VISIBLE);
            schoolfloorer_ll.setVisibility(View.GONE);
            recruit_ll.setVisibility(View.GONE);
            // Only value 2 sets a label. Any other value leaves the text the layout already has.
            if (actiondetail.getS_sex() == 2) { //性别
                sex.setText("女");
            }
            String s_areatxt = Common.formatNumToAddress(actiondetail.getS_province(), actiondetail.getS_city(), actiondetail.getS_district());
            // The formatted area is also stored in the shared static ChatglobalDef.area, where
            // other code can read it.
            ChatglobalDef.area = s_areatxt;
            erea_edit.setText(s_areatxt);
            hight_edit.setText(actiondetail.getS_height() + "cm"); //身高
            String birthday = actiondetail.getS_birthday();  //生日
            if (null != birthday && !birthday.equals("")) {
                age_edit.setText(CaculateData.caculateAgeShort(birthday) + "岁");  //年龄
            }
            weight_edit.setText(actiondetail.getS_weight() + "kg");  //体重
            String[] strjob = getResources().getStringArray(R.array.actionjob);
            // Job codes are 1-based: code 1 shows the first entry of R.array.actionjob. A code of
            // 0 or one above the array length would index outside it. The same rule holds for the
            // marital-status lookup below.
            jobs_edit.setText(strjob[actiondetail.getS_job() - 1]);  //职业
            String[] strmarray = getResources().getStringArray(R.array.actionmarry);
            marray_edit.setText(strmarray[actiondetail.getS_maritalStatus() - 1]);  //婚姻状况

        } else if (selectionType == 2) { //同城校花
            schoolfloorer_ll.setVisibility(View.VISIBLE);
            citymiss_ll.setVisibility(View.GONE);
            recruit_ll.setVisibility(View.GONE);

            // Parsing and then formatting normalises the birthday to yyyy-MM-dd, for example
            // "1999-3-5" becomes "1999-03-05". The constellation is then worked out from that
            // text. A ParseException leaves both labels unchanged.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                birthday_txt.setText(formatter.format(formatter.parse(actiondetail.getS_birthday())));
                Date date = formatter.parse(birthday_txt.getText().toString());
                String str_constellation = CaculateData.date2Constellation(getApplication(), date);
                xingzuo_txt.setText(str_constellation);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            floorerhight_txt.setText(actiondetail.getS_height() + "cm");
            floorerweight_txt.setText(actiondetail.getS_weight() + "kg");
            // The blood-type label is looked up in FindFriendUtil.bloodstri, using the value of
            // getS_maritalStatus directly as a zero-based index.
            floorerblood_txt.setText(FindFriendUtil.bloodstri[actiondetail.getS_maritalStatus()]);
            // The school name is resolved from the province code together with the value of
            // getS_job.
            String schoolname = new SchoolInfoUtil(Action_peoDetailActivity.this).getSchoolname(actiondetail.getS_province(), actiondetail.getS_job());
            schoolnames_txt.setText(schoolname);
        } else if (selectionType == 0) {
            //招募者模块
            citymiss_ll.setVisibility(View.GONE);
            schoolfloorer_ll.setVisibility(View.GONE);
            recruit_ll.setVisibility(View.VISIBLE);
            String s_areatxt = Common.formatNumToAddress(actiondetail.getS_province(), actiondetail.getS_city(), actiondetail.getS_district());
            recruiterea_text.setText(s_areatxt);
            recruit_hight_text.setText(actiondetail.getS_height() + "cm");
            recruitweight_text.setText(actiondetail.getS_weight() + "kg");
            String birthday = actiondetail.getS_birthday();
            if (null != birthday && !birthday.equals("")) {
                recruitage_text.setText(CaculateData.caculateAgeShort(birthday) + "岁");
            }
            String[] strjob = getResources().getStringArray(R.array.actionjob);
            recruitjobs_text.setText(strjob[actiondetail.getS_job() - 1]);
            recruitblood_text.setText(FindFriendUtil.bloodstri[actiondetail.getS_maritalStatus()]);
            // An empty or null school shows "无".
            if (TextUtils.isEmpty(actiondetail.getSchool())) {
                recruitschool_text.setText("无");
            } else {
                recruitschool_text.setText(actiondetail.getSchool());
            }
        }
        if(!TextUtils.isEmpty(actiondetail.getS_introduce())) {
            intrudues_text.setText(actiondetail.getS_introduce());
        }else{
            intrudues_text.setText("他/她还未填写自我介绍");
        }

        String remoteurl = actiondetail.getActivityVideo();
        // A video is shown only when the URL is non-null, non-empty and not the literal text
        // "null". Otherwise the else branch hides the video area.
        if (null != remoteurl && remoteurl.length() > 0 && remoteurl != "" && !"null".equals(remoteurl)) {
            video_ll.setVisibility(View.VISIBLE);
            iv_action_main_video.setVisibility(View.VISIBLE);
            // The player options must be set before setVideoPath, which is called a few lines
            // below.
            initOPtion();
            iv_action_main_video.setLooping(true);
            iv_action_main_video.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(int width, int height) {

                    // The height-to-width ratio picks the display mode. For 1080x1920, 1920/1080 =
                    // 1.777…, and times 100 cast to int gives 177, so mode 0 is used. For 1280x720
                    // the ratio is 0.5625, giving 56, so mode 2 is used.
                    double result = Double.valueOf(height) / Double.valueOf(width);
                    System.out.println("------result-------" + Double.valueOf(width) + "//" + Double.valueOf(height) + "//" + result);
                    if ((int) (result * 100) == 177) {
                        iv_action_main_video.setDisplayAspectRatio(0);
                    } else {
                        iv_action_main_video.setDisplayAspectRatio(2);
                    }
                }
            });
            // Playback streams from the remote host right away. The download below only saves a
            // local copy, and its listener ignores every outcome.
            iv_action_main_video.setVideoPath(FileHttpHelper.qiniuHostUrl + remoteurl);
            iv_action_main_video.start();
            String localVideourl = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_LOAD_VIDEO_URL) + remoteurl;
            final File file = new File(localVideourl);
            // The download is skipped when the cached file already exists or the remote path has a
            // ".." segment. This way the target path built from remoteurl stays the plain join of
            // the cache folder and that path.
            if (!file.exists() && !hasParentSegment(remoteurl)) {
                FileHttpHelper.getInstance().downLoadFile(localVideourl, remoteurl, new FileHttpHelper.DownLoadListener() {
                    @Override
                    public void onsucess(String path) {
                    }

                    @Override
                    public void onProgress(int currentProgress) {
                    }

                    @Override
                    public void onfnish() {
                    }

                    @Override
                    public void onfail() {
                    }
                });

            }

            // Returning true consumes every touch on the video. A press that moves more than 5 px
            // on either axis before release opens the image viewer on the local file path. For
            // example, a press at (100,100) released at (103,108) gives absY 8, so the viewer
            // opens.
            iv_action_main_video.setOnTouchListener(new View.OnTouchListener() {
                // the down position is kept between events
                private float downX = 0;
                private float downY = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getX();
                            downY = event.getY();

                            break;
                        case MotionEvent.ACTION_UP:
                            float upX = event.getX();
                            float upY = event.getY();


                            float absX = Math.abs(upX - downX);
                            float absY = Math.abs(upY - downY);


                            if (absX > 5 || absY > 5) {
                                ImgScanHelper helper = new ImgScanHelper(Action_peoDetailActivity.this, file.getAbsolutePath());
                                helper.show();
                            }
                            break;
                    }

                    return true;
                }
            });

            // The cover name is captured for the error listener. On any playback error, that
            // listener stops the player, hides the video area and loads this cover into the
            // still-image view.
            final String smallCoverUrl = actiondetail.getActivityCover();
            iv_action_main_video.setOnErrorListener(new PLOnErrorListener() {
                @Override
                public boolean onError(int i, Object o) {
                    iv_action_main_video.stop();
                    video_ll.setVisibility(View.GONE);
                    iv_action_main_video.setVisibility(View.GONE);
                    rela_video_img.setVisibility(View.VISIBLE);
                    Glide.with(Action_peoDetailActivity.this).load(RetrofitHelper.imghostUrl + "/" + smallCoverUrl).into(img_video_img);

                    return false;
                }
            });


        } else {
            video_ll.setVisibility(View.GONE);
            iv_action_main_video.setVisibility(View.GONE);
        }


    }

    /**
     * Splits the path on both slash types and reports whether any segment is exactly "..".
     * "a/../b" gives a, .., b and returns true, while "a..b/c" returns false.
     */
    private static boolean hasParentSegment(String path) {
        for (String part : path.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the player's AVOptions: software decoding, live-stream and fast-open flags, 5 open
     * retries, a 10 000 ms timeout, a 500 ms cache buffer and a 4000 ms maximum cache buffer.
     */
    public void initOPtion() {
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger(AVOptions.KEY_MEDIACODEC, AVOptions.MEDIA_CODEC_SW_DECODE);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);
        options.setInteger(AVOptions.KEY_FAST_OPEN, 1);
        options.setInteger(AVOptions.KEY_OPEN_RETRY_TIMES, 5);
        options.setInteger(AVOptions.KEY_LOG_LEVEL, 4);
        options.setInteger(AVOptions.KEY_TIMEOUT, 1000 * 10);
        options.setInteger(AVOptions.KEY_CACHE_BUFFER_DURATION, 500); //缓存时间
        options.setInteger(AVOptions.KEY_MAX_CACHE_BUFFER_DURATION, 4000); //最大缓存
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1); //直播流

        options.setInteger(AVOptions.KEY_PREFER_FORMAT, 2); //首选格式

        iv_action_main_video.setAVOptions(options);
    }

    @Override
    public void detailuserinfo(UserDetailInfoBean detailinfo) {

    }

    /**
     * Answers the chat click. Wraps the fetched user in a FriendBean, with the id as a string, and
     * passes it to the chat screen under the bundle key "FRIEND_BEAN".
     */
    @Override
    public void baseuserinfo(UserBaseInfoBean baseinfo) {
        userbaseinfo = baseinfo;
        Intent intent = new Intent(this, ActivityChatToFriend.class);
        FriendBean friendBean = new FriendBean();
        friendBean.setProType(userbaseinfo.getProType());
        friendBean.setName(userbaseinfo.getName());
        friendBean.setHead(userbaseinfo.getHead());
        friendBean.setFriendId(userbaseinfo.getUserId() + "");
        friendBean.setHouseNumber(userbaseinfo.getHouseNumber());

        Bundle bundle = new Bundle();
        bundle.putSerializable("FRIEND_BEAN", friendBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void headuserinfo(UserHeadInfoBean headinfo) {

    }

    @Override
    public void delegraffiti() {

    }

    /**
     * Result 0 marks the vote as done and adds one to the local count. Result 382 shows a "voted
     * today" toast and marks the button, but leaves the count as it is. Any other result changes
     * nothing on screen.
     */
    @Override
    public void addvoteaction(int result) {
        if (result == 0) { //投票成功
            ticket_tip.setText("已投票");
            votesCounts = votesCounts + 1;
            num_ticket.setText(votesCounts + "票");
            ToastUtil.showToast2("投票成功");
        }else if(result == 382){ //已经投过票
            ToastUtil.showToast("今天已经投过票");
            ticket_tip.setText("已投票");
        }

    }

    /**
     * Pager adapter with one CENTER_CROP ImageView page per image name. Its own topImgArr hides
     * the activity's field and starts empty, so the pager has no pages until refreshImgData is
     * called.
     */
    class MyPagerAdapter extends PagerAdapter {
        private String[] topImgArr = new String[0];
        private Context context;

        public MyPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return topImgArr.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView that instantiateItem returns, so a view
            // matches only itself.
            return view == object;
        }

        /**
         * Counts how many more getItemPosition calls should answer POSITION_NONE after the last
         * data change.
         */
        private int mChildCount = 0;


        /**
         * Loads the countdown with the current page count before the pager asks for item
         * positions.
         */
        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        /**
         * While the countdown lasts, each existing page is reported as POSITION_NONE, so the pager
         * destroys it and builds it again from the new names. Without this, PagerAdapter's default
         * answer of POSITION_UNCHANGED would keep showing the old images.
         */
        @Override
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }


        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (topImgArr != null && topImgArr.length > 0) {
                // Glide is given the application context, so each request is not tied to this
                // activity's lifecycle.
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" + topImgArr[position])
                        .into(imageView);
            }

            container.addView(imageView);
            // Each page's click opens the full-screen viewer with the whole list, starting at that
            // page's position.
            final List<String> imgUrlList = Arrays.asList(topImgArr);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImgScanHelper helper = new ImgScanHelper(context, imgUrlList, position);
                    helper.show();
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        /**
         * Replaces the image names and refreshes the pager, which through the overridden
         * notifyDataSetChanged rebuilds all current pages.
         */
        public void refreshImgData(String[] list) {
            topImgArr = list;
            notifyDataSetChanged();
        }
    }
}
