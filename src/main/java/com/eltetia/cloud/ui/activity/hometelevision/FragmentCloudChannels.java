/*
 * Shows a two-column grid of channel videos under a header that plays scheduled videos one after
 * another, and lets the user vote, claim a broadcast slot or buy a channel membership. Each
 * presenter is bound to one contract view and sends one kind of request. Its callback fills shared
 * lists: allcloudlist for the grid and topcloudlist for the header queue. lazyLoad resets paging
 * and reloads both lists; it runs when the fragment becomes visible and when some launched
 * activities return. Playback in the header stops on pause, stop, hide and destroy, and only
 * restarts through a new schedule reply.
 */
package com.eltetia.cloud.ui.activity.hometelevision;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.CloudInfoBean;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.adapter.TvChannelsAdapter;
import com.eltetia.cloud.ui.presenter.CloudVideoPresenter;
import com.eltetia.cloud.ui.presenter.contract.CloudVideoContract;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.ScrollTextView;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.dialog.TvsVipDialog;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云频道
 */
public class FragmentCloudChannels extends LazyLoadFragment implements XRecycleView.OnRefreshAndLoadMoreListener, CloudVideoContract.CloudPersonView, CloudVideoContract.GearShiftListView, CloudVideoContract.newGearShiftView, CloudVideoContract.videovotecloudView, CloudVideoContract.VipOrderView {

    /**
     * Root of the inflated layout; setUserVisibleHint checks it for null to tell whether the
     * header widgets have been bound yet.
     */
    private View view;
    private XRecycleView cloud_recycler;
    private GridLayoutManager layoutManager;
    private TvChannelsAdapter adapter;
    /**
     * The cast passed to each constructor decides which contract callback that presenter reports
     * to, so every request type has its own presenter.
     */
    private CloudVideoPresenter cloudlistPre, gearShiftPre, addgearShiftPre,addviporderPre;
    private CloudVideoPresenter addvotePre;
    /**
     * cloudlist keeps only the last page received, allcloudlist accumulates every page for the
     * grid, and topcloudlist is the header play queue.
     */
    private List<CloudInfoBean.CloudListInfo> cloudlist = new ArrayList<>();
    private List<CloudInfoBean.CloudListInfo> allcloudlist = new ArrayList<>();
    private List<CloudInfoBean.CloudListInfo> topcloudlist = new ArrayList<>();
    /**
     * One-based page of the grid list: reset to 1 by lazyLoad and refresh, raised by one on
     * load-more; toppage is not changed anywhere here.
     */
    private int page = 1;
    private int toppage = 1;
    private ScrollTextView show_tv;
    private ImageView cloudno_img;
    private LinearLayout topvideo_rela;
    private PLVideoTextureView cloudvideo_view;
    private TextView toupiao_tv,qiang_img;
    private ImageView advertising_img;
    /**
     * CLOUDVIPBACK is used both by the payment screen and the advertisement screen, and either
     * return triggers a reload.
     */
    private final static int CLOUDVIPBACK = 1000;
    private final static int ALLCLOUDBACK = 2000;
    /**
     * Index into topcloudlist of the video now playing in the header.
     */
    int nowPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cloud, container, false);
        gearShiftPre = new CloudVideoPresenter((CloudVideoContract.GearShiftListView) this);
        cloudlistPre = new CloudVideoPresenter((CloudVideoContract.CloudPersonView) this);
        addgearShiftPre = new CloudVideoPresenter((CloudVideoContract.newGearShiftView) this);
        addvotePre = new CloudVideoPresenter((CloudVideoContract.videovotecloudView) this);
        addviporderPre = new CloudVideoPresenter((CloudVideoContract.VipOrderView) this);
        initview();
        // Set only after initview, so the header widgets already exist when the flag is true.
        isViewCreated = true;
        return view;
    }

    /**
     * 初始化控件
     */
    private void initview() {
        cloud_recycler = view.findViewById(R.id.cloud_recycler);
        // The HeadView constructor assigns the header widget fields, so it must run before
        // lazyLoad or setCloudVideo touch them.
        HeadView headView = new HeadView(getActivity());
        cloud_recycler.addHeadView(headView);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        cloud_recycler.setLayoutManager(layoutManager);
    }

    @Override
    protected void lazyLoad() {
        // Resetting to page 1 makes the next list reply replace old entries instead of appending.
        page = 1;
        // Both requests are asynchronous; their results arrive in GearShiftInterface and
        // CloudPersonInterface.
        getgearShift();
        getcloudList();
        adapter = new TvChannelsAdapter(getActivity(), 1, allcloudlist);
        cloud_recycler.setAdapter(adapter);
        cloud_recycler.setLoadMoreEnabled(true);
        cloud_recycler.setRefreshAndLoadMoreListener(this);
        adapter.setItemTvListener(new TvChannelsAdapter.TvClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(),AllVideoPlayActivity.class);
                intent.putExtra("isTvScroll",1);
                intent.putExtra("isScrollvideo",true);
                // The reported click position is shifted down by two to index allcloudlist, e.g. a
                // click reported as 2 opens item 0.
                intent.putExtra("playPosition",position - 2);
                intent.putExtra("videolist", (Serializable) allcloudlist);
                intent.putExtra("page",page);
                // A return with result code 1 reloads the fragment in onActivityResult.
                startActivityForResult(intent,ALLCLOUDBACK);
            }
        });

        // qiang_img was bound by HeadView; the listener is set again on every lazyLoad.
        qiang_img.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                QiangpaidangDialog();
            }
        });
    }

    /**
     * 投票
     */

    private void addVideoVote(long userId){
        // Vote body: the voted-for user, selectionType 0, and the current user's id as voter.
        JSONObject object = new JSONObject();
        try {
            object.put("userId",userId);
            object.put("selectionType",0);
            object.put("myId",SharedPreferencesControl.getInstance().getUserId2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A successful vote is reported to videovoteInterface, which shows a toast.
        addvotePre.addVotevideo(object);
    }

    /**
     * 档期发起抢拍
     */

    private void newcloudGearShift(){
        // Slot-claim body for the current user, with selectionType 0.
        JSONObject object = new JSONObject();
        try {
            object.put("userId",SharedPreferencesControl.getInstance().getUserId2());
            object.put("selectionType",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Replies reach newGearShiftInterface, which shows the booked time, or
        // noGearShiftInterface, which offers membership.
        addgearShiftPre.addcloudGearShift(object);
    }

    /**
     * 获取档期列表
     */
    private void getgearShift() {
        // Page size 1000 so the whole schedule normally arrives in one request.
        gearShiftPre.findGearShiftList(toppage, 1000);
    }

    /**
     * 获取云频道参与活动歌曲列表
     */
    private void getcloudList() {
        // Grid list request with first argument 0 and 10 items per page.
        cloudlistPre.findCloudlist(0, page, 10);
    }

    @Override
    public void onRefresh() {
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                // Runs after a one-second delay. The refresh indicator is ended right after the
                // request is sent, not when its reply arrives.
                page = 1;
                getcloudList();
                cloud_recycler.setReFreshComplete();
            }
        };
        handler.postDelayed(r, 1000);
    }

    @Override
    public void onLoadMore() {
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                // The page advances before the request is sent; the new page's items are appended
                // when CloudPersonInterface receives them.
                page = page + 1;
                getcloudList();
                cloud_recycler.setloadMoreComplete();
            }
        };
        handler.postDelayed(r, 1000);
    }

    /**
     * 查询云频道列表成功
     *
     * @param list
     */
    @Override
    public void CloudPersonInterface(List<CloudInfoBean.CloudListInfo> list) {
        // A reply while page is 1 replaces the list; later pages append, e.g. pages 1 and 2 of 10
        // items give 20 entries.
        if (allcloudlist.size() != 0 && page == 1) {
            allcloudlist.clear();
        }
        cloudlist = list;
        allcloudlist.addAll(list);
        adapter.notifyDataSetChanged();
        if (allcloudlist.size() > 0) {
            // The item animator is removed once the grid holds entries.
            cloud_recycler.setItemAnimator(null);
        }
    }

    /**
     * 查询档期列表成功
     *
     * @param list
     */
    @Override
    public void GearShiftInterface(List<CloudInfoBean.CloudListInfo> list) {
        // An empty schedule hides the header player and shows the placeholder image instead.
        if (list.size() > 0) {
            topvideo_rela.setVisibility(View.VISIBLE);
            cloudno_img.setVisibility(View.GONE);
            topcloudlist = list;
            // Each new schedule restarts the queue at its first video.
            nowPosition = 0;
            setCloudVideo(list.get(0));
        } else {
            topvideo_rela.setVisibility(View.GONE);
            cloudno_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 播放视频
     *
     * @param bean
     */
    private void setCloudVideo(CloudInfoBean.CloudListInfo bean) {

        // The vote button is hidden for the user's own video; INVISIBLE keeps its layout space.
        if (bean.getUserId() == SharedPreferencesControl.getInstance().getUserId2()){
            toupiao_tv.setVisibility(View.INVISIBLE);
        }else {
            toupiao_tv.setVisibility(View.VISIBLE);
            // The listener captures this bean and is replaced each time a new video starts.
            toupiao_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addVideoVote(bean.getUserId());
                }
            });
        }
        //跑马灯
        String address = Common.formatNumToAddress3(bean.getProvince(), bean.getCity(), bean.getDistrict());
        // Shared global area string, overwritten every time a header video starts.
        ChatglobalDef.area = address;
        show_tv.setText("歌名： " + bean.getSongName() + "    演唱者： " + bean.getSinger() + "      年龄： " + CaculateData.caculateAgeShort(bean.getBirthday()) + "岁      地区： " + address);


        cloudvideo_view.setOnInfoListener(new PLOnInfoListener() {

            @Override
            public void onInfo(int i, int i1, Object o) {
            }
        });
        cloudvideo_view.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {

                // Advances to the next queued video and stops after the last one, e.g. with three
                // items it plays 0, 1, 2 and then stays idle.
                if (nowPosition < topcloudlist.size() - 1) {
                    nowPosition = nowPosition + 1;
                    setCloudVideo(topcloudlist.get(nowPosition));
                }
            }
        });
        // Options are applied before the path is set and playback starts.
        initOPtion();
        cloudvideo_view.setLooping(false);
        cloudvideo_view.setDisplayAspectRatio(2);
        // The playable path is the image host, a slash, then the bean's relative video URL.
        cloudvideo_view.setVideoPath(RetrofitHelper.imghostUrl + "/" + bean.getVideoUrl());
        cloudvideo_view.start();

        topvideo_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A header tap opens the player with the whole schedule queue and scrolling turned
                // off.
                Intent intent = new Intent(getActivity(),AllVideoPlayActivity.class);
                intent.putExtra("isTvScroll",1);
                intent.putExtra("isScrollvideo",false);
                intent.putExtra("videolist", (Serializable) topcloudlist);
                startActivityForResult(intent,ALLCLOUDBACK);
            }
        });

    }

    /**
     * 设置播放格式
     */
    private void initOPtion() {
        // Player options for header playback, applied to cloudvideo_view at the end.
        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", 2);                                  // 解码方式
        options.setInteger("live-streaming", 1);                              // 设置是否是直播，1->直播 0->点播
        options.setInteger("fast-open", 1);                                   // 快速开播
        options.setInteger("open-retry-times", 5);                            // 设置出错重试次数
        options.setInteger("log-level", 4);                                   // 设置 Android 端的 log 输出等级
        options.setInteger("timeout", 10 * 1000);                             // 超时时间，单位毫秒
        options.setInteger("cache-buffer-duration", 500);                     // 视频缓冲时长，单位毫秒
        options.setInteger("max-cache-buffer-duration", 4 * 1000);            // 视频最大缓冲时长，单位毫秒
        options.setInteger("live-streaming", 1);                              // 设置是否是直播
        options.setInteger("prefer-format", 2);                               // 设置首选格式

        cloudvideo_view.setAVOptions(options);
    }

//抢档期成功----

    @Override
    public void newGearShiftInterface(String time) {

        // The booked time from the reply is inserted into the success dialog text.
        QiangOkDialog(time);

    }

    @Override
    public void noGearShiftInterface() {

        showJoinDialog();

    }

    @Override
    public void videovoteInterface() {

        ToastUtil.showToast2("投票成功");

    }

    /**
     * 未开通频道会员
     */
    private void showJoinDialog(){
        // The confirm button opens the membership offer before closing this dialog.
        CommonNotitleDialog convertDialog = new CommonNotitleDialog(getActivity());
        convertDialog.setvisibility(true);
        convertDialog.setcontexttxt("您还未开通自频道\n无法参加活动!");
        convertDialog.setBtnok("立即开通");
        convertDialog.setBtncancel("取消");
        convertDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVipDialog();
                convertDialog.dismiss();
            }
        });
        convertDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                convertDialog.dismiss();
            }
        });
        convertDialog.show();
    }

    /**
     * 开通我的频道
     */
    private void openVipDialog(){
        TvsVipDialog vipdialog = new TvsVipDialog(getActivity());
        vipdialog.setMsgText("开通自频道会员可免费参加\n云频道▪大家都来唱节目。另外，可自行编排一些娱乐观赏性强、且赋有正能量的短剧、续剧作品，看后续可收费赚钱。");
        vipdialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vipdialog.dismiss();
            }
        });
        vipdialog.setOpenListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the order request; the order number comes back through viporderInterface.
                addVIPOrder();
                vipdialog.dismiss();
            }
        });
        vipdialog.show();
    }

    /**
     * 生产订单
     */
    private void addVIPOrder(){
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------发布活动-----"+object);
        addviporderPre.addCloudVIPOrder(object);
    }

    /**
     * 订单生产成功，跳转支付界面
     *
     * @param infodata
     */
    @Override
    public void viporderInterface(String infodata) {
        // Passes the server's order number to the payment screen with fixed order and pay types;
        // returning reloads the fragment.
        Intent intent=new Intent(getActivity(), PayMethodActivity.class);
        intent.putExtra("orderNumber",infodata);
        intent.putExtra("orderType",12);
        intent.putExtra("payType",1);
        startActivityForResult(intent,CLOUDVIPBACK);
    }

    /**
     * 返回回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from payment or the advertisement screen reloads, whatever its result code.
        if (requestCode == CLOUDVIPBACK){
            lazyLoad();
        }
        // The player screen triggers a reload only when it returns result code 1.
        if (requestCode == ALLCLOUDBACK && resultCode == 1){
            lazyLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is stopped here and in onStop, onDestroy and when hidden; only a new
        // setCloudVideo call starts it again.
        cloudvideo_view.stopPlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
        cloudvideo_view.stopPlayback();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        System.out.println("-------vp----6" + isVisibleToUser);
        // The view null check guards against calls made before onCreateView, when the header
        // widgets are still null.
        if (!isVisibleToUser && view != null) {
            cloudvideo_view.stopPlayback();
        } else if (isVisibleToUser && view != null) {
            // Each time the fragment becomes visible it fully reloads, including a new adapter and
            // a page reset.
            lazyLoad();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cloudvideo_view.stopPlayback();
    }

    private void QiangpaidangDialog(){
        // Explains slot claiming; its button sends the claim request and closes the dialog.
        final Dialog lightsDialog = new Dialog(getActivity(), R.style.Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.gearshift_layout, null);
        lightsDialog.setContentView(view);
        ImageView closeImg = view.findViewById(R.id.close_qiangbtn);
        TextView contentTv = view.findViewById(R.id.contentn);
        contentTv.setText("每天10:00到22:00之间，参加”大家都来唱“的用户，均有机会抢到”云视频“次日的播放档期，档期名额有限，排完为止。");
        Button button = view.findViewById(R.id.btn_qiang);
        closeImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lightsDialog.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                newcloudGearShift();
                lightsDialog.dismiss();
            }
        });
        lightsDialog.show();
    }

    private void QiangOkDialog(String time){
        // Confirms a successful claim with the booked broadcast time.
        final Dialog lightsDialog = new Dialog(getActivity(), R.style.Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.gearshiftok_layout, null);
        lightsDialog.setContentView(view);
        ImageView view1 = view.findViewById(R.id.close_qiangbtn);
        TextView contentTv = view.findViewById(R.id.contentn);
        contentTv.setText("您的节目将会在"+time+"播出，尽快告诉您的亲朋好友，都来观看投票吧！");

        view1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lightsDialog.dismiss();
            }
        });
        lightsDialog.show();
    }

    /**
     * Non-static inner class so its constructor can assign the fragment's header widget fields.
     */
    private class HeadView extends LinearLayout {
        private Context context;

        public HeadView(Context context) {
            super(context);
            this.context = context;
            inflate(context, R.layout.cloudtv_head, this);

            show_tv = findViewById(R.id.show_tv);
            cloudno_img = findViewById(R.id.cloudno_img);
            topvideo_rela = findViewById(R.id.topvideo_rela);
            cloudvideo_view = findViewById(R.id.cloudvideo_view);
            toupiao_tv = findViewById(R.id.toupiao_tv);
            qiang_img = findViewById(R.id.qiang_img);
            advertising_img = findViewById(R.id.advertising_img);
            // The advertisement screen uses CLOUDVIPBACK, so coming back from it reloads the
            // fragment.
            advertising_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(),TvAdvertisementActivity.class);
                    // Qualified with the fragment so the result is delivered to this fragment's
                    // onActivityResult.
                    FragmentCloudChannels.this.startActivityForResult(intent,CLOUDVIPBACK);
                }
            });

        }
    }


}
