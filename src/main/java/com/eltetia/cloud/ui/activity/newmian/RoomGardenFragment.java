/*
 * Shows a home page for either the signed-in user or another user, chosen by the "isSelfView"
 * argument, and lets the viewer act on it. The host pushes data in through setUserInfo,
 * setBackCover, setLightsinfo and the other setters; they touch views bound in initView, so they
 * are only usable after onCreateView. A main-thread Handler runs the delayed work: message 1 loads
 * the avatar, message 0 installs the parrot animation, and messages 1112 and 1111 alternately show
 * and hide a random parrot line. onSelected starts that parrot cycle, or defers it through
 * mNeedPlayParrotAnim until message 0 has created the animation, and onStop halts it. Clicks open
 * other activities or call into the parent NewMainFragment or the host NewOtherHouseActivity, and
 * changing the avatar chains a picker (request 112) into a cropper (request 110).
 */
package com.eltetia.cloud.ui.activity.newmian;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.http.bean.UserIdBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.activity.birdsagg.BirdsAggMainActivity;
import com.eltetia.cloud.ui.activity.chat.PhoneCallTypeActivity;
import com.eltetia.cloud.ui.activity.hometelevision.HomeTvActivity;
import com.eltetia.cloud.ui.activity.imagesetting.ActivityClipImage;
import com.eltetia.cloud.ui.activity.newmian.MainHomeInfo.MyHomeMainPageEditActivity;
import com.eltetia.cloud.ui.activity.newmian.draw.MainDrawActivity;
import com.eltetia.cloud.ui.activity.newmian.foot.FootActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DeviceUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Random;

public class RoomGardenFragment extends BaseFragment implements View.OnClickListener {
    private View mRootView;
    private MyHomeZhuyeBaseInfoResponse mUserInfo;
    /**
     * Defaults to true and is overwritten from the arguments in onCreateView; almost every click
     * and display branch below depends on it.
     */
    private boolean mIsSelfView = true;
    private ImageView mIvCover;
    private ImageView mIvUserLevel;
    private ImageView mIvRoomBg;
    private RelativeLayout mRlBg;
    private TextView mTvSteward;
    private TextView mTvAround;
    private TextView tvFooter;
    private TextView tv_cloudvideo;
    private TextView tv_suichuan;
    private TextView oneselftv_suichuan;
    private ImageView iv_draw;
    private ImageView iv_lights;
    private ImageView phoneCallBtn;
    private LinearLayout myhome_linear;
    private RelativeLayout relaother_housenum;
    private TextView mTvHouseNum;
    private ImageView iv_vip;
    private ImageView iv_lianghao;
    private ImageView mIvParrot;
    private TextView mTvParrotWord;

    private TextView area_spokesman;
    private TextView fase_num;
    private TextView visit_num;

    private LinearLayout spokesman_linear;
    private LinearLayout fase_linear;
    private View line;
    /**
     * Filled lazily on the first 1112 message, from one of two arrays chosen by mIsSelfView, and
     * not reloaded afterwards.
     */
    private String[] mParrotWords;
    private Random mRandom;
    private AnimationDrawable mParrotAnimation;
    /**
     * Set by onSelected when no animation exists yet; message 0 clears it and replays onSelected
     * once the animation is in place.
     */
    private boolean mNeedPlayParrotAnim;

    /**
     * Message codes: 0 installs the parrot animation, 1 loads the avatar, 1111 hides the parrot
     * line and 1112 shows a new one and reschedules both.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The background must be an animation-list drawable for the cast on the next
                    // line to succeed.
                    mIvParrot.setBackgroundResource(R.drawable.animation_myhome_yingwu);
                    mParrotAnimation = (AnimationDrawable) mIvParrot.getBackground();
                    if (mNeedPlayParrotAnim) {
                        mNeedPlayParrotAnim = false;
                        onSelected();
                    }
                    break;
                case 1:
                    // Reads mUserInfo, which setUserInfo assigns before posting this message 300
                    // ms earlier.
                    setUserCover(mUserInfo.getHead(), mUserInfo.getMembershipLevel());
                    break;
                case 1111:
                    mTvParrotWord.setVisibility(View.GONE);
                    break;
                case 1112:
                    mTvParrotWord.setVisibility(View.VISIBLE);
                    if (mParrotWords == null) {
                        if (mIsSelfView) {
                            mParrotWords = getContext().getResources().getStringArray(R.array.yingwu_word_self);
                        } else {
                            mParrotWords = getContext().getResources().getStringArray(R.array.yingwu_word_other);
                        }
                        mRandom = new Random();
                    }
                    // Picks an index in [0, length); with five words the index is 0 to 4.
                    int i = mRandom.nextInt(mParrotWords.length);
                    // Index 1 in another user's view and index 3 in the owner's view are rendered
                    // in red through an HTML font tag; every other line is plain text.
                    if (i == 1 && !mIsSelfView) {
                        String s = "<font color=\"#F01010\">" + mParrotWords[i] + "</font>";
                        mTvParrotWord.setText(Html.fromHtml(s));
                    } else if (i == 3 && mIsSelfView) {
                        String s = "<font color=\"#F01010\">" + mParrotWords[i] + "</font>";
                        mTvParrotWord.setText(Html.fromHtml(s));
                    } else {
                        mTvParrotWord.setText(mParrotWords[i]);
                    }

                    // Each line stays visible for 5000 ms, and a new one appears 22330 ms after
                    // this message, so the cycle repeats every 22.33 s until onStop or onSelected
                    // removes the pending messages.
                    sendEmptyMessageDelayed(1111, 5000);
                    sendEmptyMessageDelayed(1112, 22330);
                    break;
            }
        }
    };
    private String mainhead;
    //观察用户Activityresuit请求码
    private int FANSCOUNT = 1000;
    /**
     * The flag goes into the arguments Bundle so it is available again when the system recreates
     * the fragment; the autoboxed Boolean is read back with getBoolean in onCreateView.
     */
    public static RoomGardenFragment getInstance(boolean isSelfView) {
        RoomGardenFragment fragment = new RoomGardenFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("isSelfView", isSelfView);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_room_garden, container, false);
        if (getArguments() != null) {
            // A missing key falls back to the owner's view.
            mIsSelfView = getArguments().getBoolean("isSelfView", true);
        }
        initView(mRootView);
        // Setting even a null listener makes the root clickable, so taps on empty areas are
        // consumed here instead of reaching views underneath the fragment.
        mRootView.setOnClickListener(null);
        return mRootView;
    }

    /**
     * Needs a non-null userInfo and views already bound by initView.
     */
    public void setUserInfo(MyHomeZhuyeBaseInfoResponse userInfo) {
        this.mUserInfo = userInfo;
        if (userInfo.getIsSpokesman() == 1) {
            spokesman_linear.setVisibility(View.VISIBLE);
            area_spokesman.setText(mUserInfo.getSpokesmanName());
        } else {
            spokesman_linear.setVisibility(View.GONE);
        }
        fase_num.setText("粉丝:" + NumberUtil.getlongNum(mUserInfo.getFollowCounts()));
        visit_num.setText("访问量:" + NumberUtil.getlongNum(mUserInfo.getTotalVisitCount()));

        myhome_linear.setVisibility(View.GONE);
        phoneCallBtn.setVisibility(View.VISIBLE);
        oneselftv_suichuan.setVisibility(View.VISIBLE);
        //设置头像
        mHandler.sendEmptyMessageDelayed(1, 300);
        //门牌号拼接
        String[] stringArray = getResources().getStringArray(R.array.area_pro);
        // getProType is used as an index into the area_pro array, so it must be in range; for
        // example, 2 picks the third entry, which is followed by a space and the house number.
        setHouseNumber("门牌号："+stringArray[mUserInfo.getProType()]+" "+ mUserInfo.getHouseNumber());
    }

    /**
     * Binds every view and registers this fragment as their click listener; it runs once from
     * onCreateView before any setter can be called.
     */
    private void initView(View view) {
        mTvSteward = (TextView) view.findViewById(R.id.tv_steward);
        iv_draw = (ImageView) view.findViewById(R.id.iv_draw);
        //绘图
        iv_draw.setOnClickListener(this);
        //灯
        iv_lights = (ImageView) view.findViewById(R.id.iv_lights);
        //串门
        mTvAround = (TextView) view.findViewById(R.id.tv_around);
        //足迹
        tvFooter = (TextView) view.findViewById(R.id.tv_footer);
        //灯
        iv_lights.setOnClickListener(this);
        //足迹
        tvFooter.setOnClickListener(this);
        mTvAround.setOnClickListener(this);
        //云播
        tv_cloudvideo = (TextView) view.findViewById(R.id.tv_cloudvideo);
        tv_cloudvideo.setOnClickListener(this);
        //随串
        tv_suichuan = (TextView) view.findViewById(R.id.tv_suichuan);
        tv_suichuan.setOnClickListener(this);
        oneselftv_suichuan = (TextView) view.findViewById(R.id.oneselftv_suichuan);
        oneselftv_suichuan.setOnClickListener(this);
        phoneCallBtn = (ImageView) view.findViewById(R.id.phone_call_image);
        phoneCallBtn.setOnClickListener(this);
        myhome_linear = (LinearLayout) view.findViewById(R.id.myhome_linear);
        mTvHouseNum = (TextView) view.findViewById(R.id.tv_house_num);
        relaother_housenum = (RelativeLayout) view.findViewById(R.id.relaother_housenum);
        iv_vip = (ImageView) view.findViewById(R.id.iv_vip);
        iv_lianghao = (ImageView) view.findViewById(R.id.iv_lianghao);
        mIvRoomBg = (ImageView) view.findViewById(R.id.iv_room_bg);
        mRlBg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        mIvCover = (ImageView) view.findViewById(R.id.iv_cover);
        mIvUserLevel = (ImageView) view.findViewById(R.id.iv_user_level);
        mTvParrotWord = (TextView) view.findViewById(R.id.tv_parrot_word);
        mIvParrot = (ImageView) view.findViewById(R.id.iv_parrot);
        area_spokesman = (TextView) view.findViewById(R.id.area_spokesman);
        spokesman_linear = (LinearLayout) view.findViewById(R.id.spokesman_linear);
        fase_num = (TextView) view.findViewById(R.id.fase_num);
        visit_num = (TextView) view.findViewById(R.id.visit_num);
        fase_linear = (LinearLayout) view.findViewById(R.id.fase_linear);
        fase_linear.setOnClickListener(this);

        mTvSteward.setOnClickListener(this);
        mIvRoomBg.setOnClickListener(this);
        mIvCover.setOnClickListener(this);
        mTvParrotWord.setOnClickListener(this);
        mIvParrot.setOnClickListener(this);

        line = view.findViewById(R.id.tv_line);

        mIvRoomBg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //房间封面替换
                if (mIsSelfView) {
                    showMenuDialog();
                }
                // The owner's long press is consumed, so releasing the finger does not also open
                // the big cover; another user's still runs the normal click handler.
                return mIsSelfView;
            }
        });
        // Returning false lets the normal click also fire on release, so after the dialog appears
        // the edit page opens as well; setHouseNumber later removes this listener.
        mIvCover.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //修改个人头像
                showDialog();
                return false;
            }
        });

        // The block after this one sets iv_draw's visibility again, so its final state depends
        // only on the saved main-home bean and the channel type.
        if (mIsSelfView) {
            iv_draw.setVisibility(View.VISIBLE);

        } else {
            iv_draw.setVisibility(View.GONE);
        }

        // Visible only when a main-home bean is saved and its channel type is not 1; otherwise
        // INVISIBLE, which keeps the view's layout space.
        if (SharedPreferencesControl.getInstance().getmainhomeBean() != null
                && DeviceUtils.getChannelType(SharedPreferencesControl.getInstance().getmainhomeBean(), getContext()) != 1) {
            iv_draw.setVisibility(View.VISIBLE);
        } else {
            iv_draw.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Nothing is done until message 0 has created the animation; pending messages 0 and 1 are
        // left in the queue.
        if (mHandler != null && mParrotAnimation != null) {
            mParrotAnimation.stop();
            mTvParrotWord.setVisibility(View.GONE);
            mHandler.removeMessages(1112);
            mHandler.removeMessages(1111);
        }
    }
    public void onSelected() {
        if (mHandler != null && mParrotAnimation != null) {
            mHandler.removeMessages(1111);
            mHandler.removeMessages(1112);
            mParrotAnimation.stop();
            mParrotAnimation.start();
            mTvParrotWord.setVisibility(View.GONE);
            mHandler.sendEmptyMessageDelayed(1112, 3330);
        } else {
            mNeedPlayParrotAnim = true;
        }
    }
    /**
     * 设置主页头像 等级
     *
     * @param url
     * @param membershipLevel
     */
    public void setUserCover(String url, int membershipLevel) {
        // Returns without loading anything when the fragment is not attached to an activity.
        if (getActivity() == null) {
            return;
        }
        // Remembered so a click on the avatar can pass the latest path to the edit page.
        this.mainhead = url;
        Glide.with(getContext()).load(RetrofitHelper.imghostUrl + "/" + url).apply(new RequestOptions().circleCrop()).into(mIvCover);
        // A level of 0 or below leaves an icon shown earlier in place, and a level above 4 shows
        // the view with whatever image it already holds.
        if (membershipLevel > 0) {
            mIvUserLevel.setVisibility(View.VISIBLE);
        }
        switch (membershipLevel) {
            case 1:
                mIvUserLevel.setImageResource(R.mipmap.zy_img_937);
                break;
            case 2:
                mIvUserLevel.setImageResource(R.mipmap.zy_img_938);
                break;
            case 3:
                mIvUserLevel.setImageResource(R.mipmap.zy_img_939);
                break;
            case 4:
                mIvUserLevel.setImageResource(R.mipmap.zy_img_940);
                break;
        }
    }
    public void setspokesmaninfo(int isSpokesman, String spokesmanName) {
        if (isSpokesman == 1) {
            spokesman_linear.setVisibility(View.VISIBLE);
            area_spokesman.setText(spokesmanName);
        } else {
            spokesman_linear.setVisibility(View.GONE);
        }
    }

    /**
     * onActivityResult passes an int from preferences here, widened to long.
     */
    public void setfaseinfo(long FollowCounts) {
        fase_num.setText("粉丝:" + NumberUtil.getlongNum(FollowCounts));
    }

    public void setVisitinfo(long totalVisitCount) {
        visit_num.setText("访问量:" + NumberUtil.getlongNum(totalVisitCount));
    }

    /**
     * States 0 and 1 share one image; any value other than 0, 1 or 2 leaves the current image
     * unchanged.
     */
    public void setLightsinfo(int dengstate) {
        switch (dengstate) {
            case 0:
            case 1:
                iv_lights.setImageResource(R.mipmap.y_img_1095);
                break;
            case 2:
                iv_lights.setImageResource(R.mipmap.y_img_1096);
                break;
        }
    }
    /**
     * 设置背景图
     *
     * @param url
     */
    public void setBackCover(String url) {
        // Prevents a doubled slash: "/a.jpg" and "a.jpg" both become the host followed by
        // "/a.jpg". The image is center-cropped first and then given 25 px rounded corners.
        if (url.startsWith("/")){
            Glide.with(getContext()).asBitmap()
                    .load(RetrofitHelper.imghostUrl + url)
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(mIvRoomBg);
        }else {
            Glide.with(getContext()).asBitmap()
                    .load(RetrofitHelper.imghostUrl + "/" + url)
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(mIvRoomBg);
        }
        // Only the owner's view gets message 0, so in another user's view onSelected never finds
        // an animation and only sets mNeedPlayParrotAnim.
        if (mIsSelfView) {
            mHandler.sendEmptyMessageDelayed(0, 300);
        }

    }

    /**
     * Reads mUserInfo, so setUserInfo must have assigned it first, as it does before calling here.
     */
    public void setHouseNumber(String number) {
        relaother_housenum.setVisibility(View.VISIBLE);
        mTvHouseNum.setText(number);
        // Each badge is shown only when its flag equals exactly 1.
        if (mUserInfo.getUser_ce() == 1) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);

        }
        if (mUserInfo.getIsGoodNumber() == 1) {
            iv_lianghao.setVisibility(View.VISIBLE);
        } else {
            iv_lianghao.setVisibility(View.GONE);
        }
        myhome_linear.setVisibility(View.GONE);
        mTvSteward.setVisibility(View.GONE);
        // Removing the avatar long-press listener means that, once user info is applied, a long
        // press no longer offers the avatar dialog.
        mIvCover.setOnLongClickListener(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_parrot:
            case R.id.tv_parrot_word: {
                Intent intent = new Intent(getContext(), BirdsAggMainActivity.class);
                // In the owner's view the stored own user id is sent with YING 1; in another
                // user's view that user's id is sent with YING 2.
                if (mIsSelfView) {
                    intent.putExtra("YING", 1);
                    intent.putExtra("userid", SharedPreferencesControl.getInstance().getUserId2());
                } else {
                    intent.putExtra("YING", 2);
                    intent.putExtra("userid", mUserInfo.getUserId());
                }
                startActivity(intent);
            }
            break;
            case R.id.iv_cover:
                // The owner's view passes mainhead, which a crop result can update; another user's
                // view passes the head, id and graffiti status from mUserInfo.
                if (mIsSelfView) {
                    Intent intent = new Intent(getActivity(), MyHomeMainPageEditActivity.class);
                    if (SharedPreferencesControl.getInstance().getmainhomeBean() != null) {
                        intent.putExtra("GRAFFITI", SharedPreferencesControl.getInstance().getmainhomeBean().getGraffitiStatus());
                    }
                    intent.putExtra("mainhead",mainhead);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MyHomeMainPageEditActivity.class);
                    intent.putExtra("mainhead", mUserInfo.getHead());
                    intent.putExtra("peoID", mUserInfo.getUserId());
                    intent.putExtra("GRAFFITI", mUserInfo.getGraffitiStatus());
                    startActivity(intent);
                }
                break;
            case R.id.iv_lights:
                // The cast requires this fragment to be a child of NewMainFragment.
                if (mIsSelfView) {
                    ((NewMainFragment) getParentFragment()).showLightsDialog();
                }
                break;
            case R.id.iv_room_bg:
                // In the owner's view the parent fragment must be a NewMainFragment; in another
                // user's view the host activity must be a NewOtherHouseActivity.
                if (mIsSelfView) {
                    ((NewMainFragment) getParentFragment()).browseBigRoomCover(0);
                } else {
                    ((NewOtherHouseActivity) getActivity()).browseBigRoomCover(0);
                }
                break;
            case R.id.tv_around:
                //串门
                startActivity(new Intent(getContext(), MyHomeChuanmenActivity.class));
                break;
            case R.id.tv_cloudvideo:
                //云播
                startActivity(new Intent(getContext(), HomeTvActivity.class));
                break;
            case R.id.tv_suichuan:
            case R.id.oneselftv_suichuan:
                //随串
                new MainHomePresenter().goWalk(new BaseCallBack<BaseResponse<UserIdBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserIdBean> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            GotoOtherHouseHelper.gotoOther(getActivity(), model.getData().getUserId(), 2000);
                        } else {
                            ToastUtil.showToast(model.getStatusMsg());
                        }
                    }
                });
                break;
            case R.id.tv_footer:
                //足迹
                startActivity(new Intent(getActivity(), FootActivity.class));
                break;
            case R.id.iv_draw:
                //涂鸦房
                startActivity(new Intent(getContext(), MainDrawActivity.class));
                break;
            case R.id.phone_call_image:
                //调起电话
                Intent intent = new Intent(getActivity(), PhoneCallTypeActivity.class);
                // Copies the displayed user's details into a FriendBean for the call screen,
                // turning the numeric user id into a string.
                FriendBean friend = new FriendBean();
                friend.setHead(mUserInfo.getHead());
                friend.setName(mUserInfo.getName());
                friend.setHouseNumber(mUserInfo.getHouseNumber());
                friend.setFriendId("" + mUserInfo.getUserId());
                friend.setProType(mUserInfo.getProType());
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("FRIEND_BEAN", friend);
                intent.putExtras(bundle2);
                startActivity(intent);
                break;
            case R.id.fase_linear:
            //观察用户
                if(mIsSelfView){
                    startActivityForResult(new Intent(getActivity(),AttentionActivity.class),FANSCOUNT);
                }
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code: the follower count is reread from preferences instead of from
        // the returned Intent.
        if(requestCode==FANSCOUNT){
            int fansNum = SharedPreferencesControl.getFansNum(getContext());
            setfaseinfo(fansNum);
        }
        // Result of the picker started by showDialog; the first returned path goes to
        // ActivityClipImage under request code 110.
        if (requestCode == 112) {
            if (data == null)
                return;
            ArrayList<String> imagePath = data.getStringArrayListExtra("IMAGE_URL");
            if (imagePath != null && imagePath.size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("localpath", imagePath.get(0));
                intent.setClass(getContext(), ActivityClipImage.class);
                startActivityForResult(intent, 110);
            }
        }else if (requestCode==110&&resultCode==1){
            String headimg = data.getStringExtra("head");
            if (headimg!=null){
                this.mainhead=headimg;
                Glide.with(getContext()).load(RetrofitHelper.imghostUrl+"/"+headimg).apply(new RequestOptions().circleCrop()).into(mIvCover);
            }

        }


    }

    /**
     * The first item asks the parent NewMainFragment to change the room cover with argument 1, and
     * the second only closes the dialog. The window width is fixed at 290 dp, converted to pixels
     * by Common.dip2px.
     */
    public void showMenuDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.Dialog);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_user_head, null);
        inflate.findViewById(R.id.item_01_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NewMainFragment) getParentFragment()).chageRoomCover(1);
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.item_02_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = Common.dip2px(getContext(), 290);
        dialog.getWindow().setAttributes(attributes);
    }
    /**
     * Tapping the single text item starts ActivityJBAddImg with picture_size 1 under request code
     * 112 and closes the dialog; the result is handled in onActivityResult.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        TextView inflate = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.text_dialog, null);
        inflate.setText("修改个人头像");
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityJBAddImg.class);
                intent.putExtra("picture_size", 1);
                startActivityForResult(intent, 112);
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = Common.dip2px(getActivity(), 290);
        dialog.getWindow().setAttributes(attributes);

    }

}
