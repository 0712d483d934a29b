/*
 * Shows the room and store panel of a home page, either for the signed-in user's own room or for
 * another user's room, depending on a flag passed through getInstance. initView wires the click
 * targets. Clicks either open other activities or hand off to the parent NewMainFragment (own
 * room) or to the hosting NewOtherHouseActivity (other room), so the fragment relies on living
 * inside those hosts. The option grid is built from getOptionIcons and getOptionNmaes, whose lists
 * depend on the view mode and on shopState. getStorestate fetches shopState from the server and
 * rebuilds the grid, and it runs again whenever a store screen returns. setUserInfo must be called
 * after the view exists, because it, setHouseNumber, the other-user grid item and the call button
 * all read mUserInfo.
 */
package com.eltetia.cloud.ui.activity.newmian;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.eltetia.cloud.http.bean.StoreRoomState;
import com.eltetia.cloud.http.bean.UserIdBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.PhoneCallTypeActivity;
import com.eltetia.cloud.ui.activity.hometelevision.HomeTvActivity;
import com.eltetia.cloud.ui.activity.newmian.draw.MainDrawActivity;
import com.eltetia.cloud.ui.activity.newmian.foot.FootActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.MainCloudStoreActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.OpenStoreActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.StoreAttestationActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.MyUseredphoneActivity;
import com.eltetia.cloud.ui.adapter.RoomQuckAdapter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.utils.DeviceUtils;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.widget.CommonShapeDrawable;

public class RoomStoreFragment extends BaseFragment implements View.OnClickListener {

    private ImageView mIvRoomBg;

    private ImageView iv_lights;
    private ImageView iv_draw;
    private RelativeLayout relaother_housenum;

    private TextView tvFooter;
    private TextView mTvHouseNum,mTvAround,mTvSteward;
    private TextView tv_cloudvideo,tv_suichuan,oneselftv_suichuan;

    private ImageView iv_vip, iv_lianghao, phoneCallBtn;
    private View line;
    private LinearLayout myhome_linear;

    /**
     * True when showing the user's own room. It is set from the fragment arguments in onCreateView
     * and read by most handlers to choose own-room or other-room behaviour.
     */
    private boolean mIsSelfView =true;
    /**
     * Profile of the room owner being viewed. It is null until setUserInfo runs, and the
     * other-user grid item and the call button read it.
     */
    private MyHomeZhuyeBaseInfoResponse mUserInfo;
    /**
     * Store record id from the last successful getStorestate call; it is passed to the attestation
     * screen.
     */
    private long storeId;
    /**
     * Store status from the server, which stays 0 until getStorestate succeeds. The grid's first
     * item sends -1, 0 and 1 to three different screens and does nothing for other values. A value
     * of 1 also selects the longer option lists.
     */
    private int shopState;
    /**
     * Request code for the store screens; onActivityResult refreshes the store status when any of
     * them returns.
     */
    private static int STOREBACK = 1000;


    /**
     * Quick-option grid and its translucent backdrop, which showOptionDialog shows and hides
     * together.
     */
    GridView gridView;
    View bgView;
    /**
     * Puts the view mode in the fragment arguments so it survives recreation; onCreateView reads
     * it back with getBoolean, defaulting to true.
     */
    public static RoomStoreFragment getInstance(boolean isSelfView){
        RoomStoreFragment fragment = new RoomStoreFragment();
        Bundle bundle= new Bundle();
        bundle.putSerializable("isSelfView",isSelfView);
        fragment.setArguments(bundle);
         return  fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_store,container,false);
        if(getArguments()!=null){
            mIsSelfView = getArguments().getBoolean("isSelfView",true);
        }
        initView(view);
        // Passing a null listener still makes the root view clickable, so taps on empty space are
        // consumed here rather than reaching views underneath.
        view.setOnClickListener(null);
        return view;
    }

    /**
     * Switches the panel to the other-user layout by hiding the own-room row and showing the call
     * and walk buttons. It must run after onCreateView because it touches views. The province
     * label is found by using getProType as an index into the area_pro array.
     */
    public void setUserInfo(MyHomeZhuyeBaseInfoResponse userInfo){
        mUserInfo = userInfo;

        myhome_linear.setVisibility(View.GONE);
        phoneCallBtn.setVisibility(View.VISIBLE);
        oneselftv_suichuan.setVisibility(View.VISIBLE);
        setHouseNumber("门牌号：" + getResources().getStringArray(R.array.area_pro)[mUserInfo.getProType()]+" "+mUserInfo.getHouseNumber());
    }

    /**
     * Reads mUserInfo for the badge flags, so it depends on setUserInfo having set that field
     * first. Each badge shows only when its flag equals 1.
     */
    public void setHouseNumber(String number){
        relaother_housenum.setVisibility(View.VISIBLE);
        mTvHouseNum.setText(number);
        if (mUserInfo.getUser_ce() == 1) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        if (mUserInfo.getIsGoodNumber()==1){
            iv_lianghao.setVisibility(View.VISIBLE);
        }else {
            iv_lianghao.setVisibility(View.GONE);
        }

        myhome_linear.setVisibility(View.GONE);
        mTvSteward.setVisibility(View.GONE);

    }

    /**
     * States 0 and 1 share one image and state 2 uses another; any other value leaves the current
     * image in place.
     */
    public void setLightsinfo (int dengstate) {
        if (dengstate == 0 || dengstate == 1) {
            iv_lights.setImageResource(R.mipmap.y_img_1095);
        } else if (dengstate == 2) {
            iv_lights.setImageResource(R.mipmap.y_img_1096);
        }
    }

    private void initView(View view) {

        view.findViewById(R.id.tv_more).setOnClickListener(this);


        mIvRoomBg = view.findViewById(R.id.iv_room_bg);
        mTvSteward = view.findViewById(R.id.tv_steward);
        mIvRoomBg.setOnClickListener(this);

        if(mIsSelfView){
            mIvRoomBg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ((NewMainFragment)getParentFragment()).showChangeBgDialog(3);
                    return true;
                }
            });
        }

        iv_draw = view.findViewById(R.id.iv_draw);
        iv_draw.setOnClickListener(this);

        iv_lights = view.findViewById(R.id.iv_lights);

        mTvAround = view.findViewById(R.id.tv_around);
        tvFooter = view.findViewById(R.id.tv_footer);

        iv_lights.setOnClickListener(this);
        tvFooter.setOnClickListener(this);
        mTvAround.setOnClickListener(this);
        myhome_linear = view.findViewById(R.id.myhome_linear);
        tv_cloudvideo = view.findViewById(R.id.tv_cloudvideo);
        tv_cloudvideo.setOnClickListener(this);
        tv_suichuan = view.findViewById(R.id.tv_suichuan);
        tv_suichuan.setOnClickListener(this);
        oneselftv_suichuan = view.findViewById(R.id.oneselftv_suichuan);
        oneselftv_suichuan.setOnClickListener(this);
        mTvHouseNum = view.findViewById(R.id.tv_house_num);
        relaother_housenum = view.findViewById(R.id.relaother_housenum);
        iv_vip = view.findViewById(R.id.iv_vip);
        iv_lianghao = view.findViewById(R.id.iv_lianghao);

        line = view.findViewById(R.id.tv_line);
        mTvSteward = view.findViewById(R.id.tv_steward);

        phoneCallBtn = view.findViewById(R.id.phone_call_image);
        phoneCallBtn.setOnClickListener(this);

        gridView = view.findViewById(R.id.grid_view);
       // The first adapter uses the current shopState, which is still the default 0 unless
       // getStorestate has already finished. getStorestate replaces this adapter once the real
       // state arrives.
       gridView.setAdapter(new RoomQuckAdapter(getContext(),getOptionIcons(),getOptionNmaes()));
       gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            // The other-user grid has three items whose positions run in reverse of the case
            // numbers. Position 0 maps to case 2, position 1 to case 1 (no handler) and position 2
            // to case 0, which acts only in own-room mode, so only the first item does anything
            // there.
            switch (mIsSelfView ? position : 2 - position){
                case 0:
                        if(mIsSelfView){
                            // Routes by store status: -1 opens store opening, 0 opens attestation
                            // with storeId, and 1 opens the store itself. Each is started for
                            // result so that onActivityResult can refresh the status.
                            if(shopState==-1){
                                Intent intent = new Intent(getContext(), OpenStoreActivity.class);
                                startActivityForResult(intent, STOREBACK);
                            }else if(shopState==0){
                                Intent intent = new Intent(getContext(), StoreAttestationActivity.class);
                                intent.putExtra("storeId", storeId);
                                startActivityForResult(intent, STOREBACK);
                            }else if(shopState==1){
                                Intent intent = new Intent(getContext(), MainCloudStoreActivity.class);
                                startActivityForResult(intent, STOREBACK);

                            }
                        }

                    break;
                case 2:
                    Intent intent=new Intent(getContext(), MyUseredphoneActivity.class);
                    // Own room passes fixed flags. Another user's room passes that user's head,
                    // name, province-plus-house-number text and id, so mUserInfo must already be
                    // set.
                    if(mIsSelfView){
                        intent.putExtra("uid", 2);
                        intent.putExtra("identity", 2);

                    }else {
                        String strPro=getResources().getStringArray(R.array.area_pro)[mUserInfo.getProType()]+mUserInfo.getHouseNumber();
                        intent.putExtra("uid", 1);
                        intent.putExtra("userhead",  mUserInfo.getHead());
                        intent.putExtra("username", mUserInfo.getName());
                        intent.putExtra("userpro",strPro);

                        intent.putExtra("userId", mUserInfo.getUserId());
                    }

                    startActivity(intent);

                    break;
                case 4:
                    if(mIsSelfView){
                        ((NewMainFragment)getParentFragment()).showChangeLockDialog(3);
                    }

                    break;
                case 5:
                case 6:
                    // The cover item is always the last label. With shopState 1 there are seven
                    // labels, so position 6 acts and position 5 does nothing. Otherwise there are
                    // six labels and position 5 acts.
                    if(mIsSelfView && position == getOptionNmaes().length - 1){
                       ((NewMainFragment)getParentFragment()).chageRoomCover(3);
                    }
                    break;
            }



           }
       });
       bgView = view.findViewById(R.id.bg_view);
       // Rounded backdrop behind the grid, with a 7dp radius and a partly transparent black fill.
       bgView.setBackground(new CommonShapeDrawable.Builder()
               .setRadius(DisplayUtils.dp2px(getContext(),7))
               .setBackgroundColor(Color.parseColor("#99000000")).create());

        if (mIsSelfView) {
            iv_draw.setVisibility(View.VISIBLE);
        } else {
            iv_draw.setVisibility(View.GONE);
        }


        // This check runs last, so it alone decides the final draw-button visibility in both view
        // modes. The button is visible when a saved home bean exists and its channel type is not
        // 1; otherwise it is invisible but keeps its space.
        if (SharedPreferencesControl.getInstance().getmainhomeBean() != null
                && DeviceUtils.getChannelType(SharedPreferencesControl.getInstance().getmainhomeBean(), getContext()) != 1) {
            iv_draw.setVisibility(View.VISIBLE);
        } else {
            iv_draw.setVisibility(View.INVISIBLE);
        }
    }



    /**
     * Shows or hides the grid and its backdrop together, based on the grid's current visibility.
     */
    public void showOptionDialog(){

        if(gridView.getVisibility()==View.VISIBLE){
            gridView.setVisibility(View.GONE);
            bgView.setVisibility(View.GONE);
        }else {
            bgView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_lights:
                if(mIsSelfView){
                    ((NewMainFragment)getParentFragment()).showLightsDialog();
                }
                break;
            case R.id.iv_room_bg:
                if(mIsSelfView){
                    ((NewMainFragment)getParentFragment()).browseBigRoomCover(2);
                }else {
                    ((NewOtherHouseActivity)getActivity()).browseBigRoomCover(2);
                }
                break;
            // For another user's room, the host activity's lock state decides: 2 shows the locked
            // dialog, 0 or 1 open the grid, and any other value does nothing.
            case R.id.tv_more:
                if(mIsSelfView){
                    showOptionDialog();
                }else {
                    if(((NewOtherHouseActivity) getActivity()).mainuserpre.LOCK_JIADIAN_STATE==2){
                        ((NewOtherHouseActivity) getActivity()).showLockedDialog();
                    }else if(((NewOtherHouseActivity) getActivity()).mainuserpre.LOCK_JIADIAN_STATE==1){
                        showOptionDialog();
                    }else if(((NewOtherHouseActivity) getActivity()).mainuserpre.LOCK_JIADIAN_STATE==0){
                        showOptionDialog();
                    }
                }

                break;
            case R.id.tv_around:
                startActivity(new Intent(getContext(),MyHomeChuanmenActivity.class));
                break;
            case R.id.tv_footer:
                startActivity(new Intent(getActivity(),FootActivity.class));
                break;
            case R.id.tv_cloudvideo:
                startActivity(new Intent(getContext(),HomeTvActivity.class));
                break;

            case R.id.tv_suichuan:
            case R.id.oneselftv_suichuan:
                // Asks the server for a user id to visit. On status 0 it opens that user's house
                // through GotoOtherHouseHelper; otherwise it shows the server's message.
                new MainHomePresenter().goWalk(new BaseCallBack<BaseResponse<UserIdBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserIdBean> model) {
                        super.onSuccess(model);
                        if(model.getStatusCode()==0){
                            GotoOtherHouseHelper.gotoOther(getActivity(),model.getData().getUserId(), 2000);
                        }else {
                            ToastUtil.showToast(model.getStatusMsg());
                        }
                    }
                });
                break;
            case R.id.iv_draw:
                startActivity(new Intent(getContext(), MainDrawActivity.class));
                break;

            case R.id.phone_call_image:
                // Packs the viewed user's profile into a FriendBean for the call screen; the user
                // id becomes a string by concatenation.
                Intent intentCall = new Intent(getActivity(), PhoneCallTypeActivity.class);
                FriendBean bean = new FriendBean();
                bean.setHead(mUserInfo.getHead());
                bean.setName(mUserInfo.getName());
                bean.setHouseNumber(mUserInfo.getHouseNumber());
                bean.setFriendId(""+mUserInfo.getUserId());
                bean.setProType(mUserInfo.getProType());
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN",bean);
                intentCall.putExtras(bundle);
                startActivity(intentCall);
                break;
        }
    }

    /**
     * Fetches the store status for the saved home user. A non-zero status leaves storeId and
     * shopState unchanged. On success both are stored, the id is also saved to preferences, and
     * the grid adapter is rebuilt so the option list matches the new state.
     */
    public void getStorestate(){
        new StoreRoomPresenter().stateStoreRoom(SharedPreferencesControl.getInstance().getmainhomeBean().getUserId(), new BaseCallBack<BaseResponse<StoreRoomState>>() {
            @Override
            public void onSuccess(BaseResponse<StoreRoomState> model) {
                super.onSuccess(model);
                if(model.getStatusCode()!=0){
                    return;
                }
                storeId = model.getData().getInfoId();
                SharedPreferencesControl.setStoreId(getContext(), storeId);
                shopState = model.getData().getShopState();
                System.out.println("-----shopState---1--"+shopState);
                if(gridView!=null){
                    gridView.setAdapter(new RoomQuckAdapter(getContext(),getOptionIcons(),getOptionNmaes()));
                }
            }
        });
    }

    /**
     * Joins the image host and the path with one slash when the path lacks it, so "a.jpg" and
     * "/a.jpg" both load host + "/a.jpg". The bitmap is center-cropped first and then given
     * 25-pixel rounded corners.
     */
    public void setBackCover(String url){
        if(url.startsWith("/")){
            Glide.with(getContext())
                    .asBitmap()
                    .load(RetrofitHelper.imghostUrl + url)
                    .apply(new RequestOptions()
                    .transforms(new CenterCrop(),new RoundedCorners(25)))
                    .into(mIvRoomBg);
        }else {
            Glide.with(getContext())
                    .asBitmap()
                    .load(RetrofitHelper.imghostUrl + "/" + url)
                    .apply(new RequestOptions()
                    .transforms(new CenterCrop(),new RoundedCorners(25)))
                    .into(mIvRoomBg);
        }
    }

    /**
     * Kept in step with getOptionNmaes so that grid positions line up with labels. Own-room mode
     * gets seven icons for shopState 1 and six otherwise; other-room mode gets three.
     */
    public int[] getOptionIcons(){
        System.out.println("-----shopState-----"+shopState);
        int icons[];
        if(shopState==1){
            icons = new int[]{R.mipmap.zy_btn_1468,R.mipmap.zy_btn_1469,R.mipmap.zy_btn_1470,R.mipmap.zy_btn_1471,R.mipmap.zy_btn_1472,R.mipmap.zy_btn_1475,R.mipmap.zy_btn_1476};
            if(!mIsSelfView){
                icons = new int[]{R.mipmap.zy_btn_1468,R.mipmap.zy_btn_1469,R.mipmap.zy_btn_1470};
            }
        }else {
            icons = new int[]{R.mipmap.zy_btn_1468,R.mipmap.zy_btn_1469,R.mipmap.zy_btn_1470,R.mipmap.zy_btn_1471,R.mipmap.zy_btn_1472,R.mipmap.zy_btn_1473};
            if(!mIsSelfView){
                icons = new int[]{R.mipmap.zy_btn_1468,R.mipmap.zy_btn_1469,R.mipmap.zy_btn_1470};
            }

        }

        return icons;
    }

    public String[] getOptionNmaes(){
        String[] options;
        if(mIsSelfView){
            if(shopState==1)
                options = new String[]{"家店","新品","二手","企业入驻","锁门","企业店铺","更换封面"};
            else
                options = new String[]{"家店","新品","二手","商家入驻","锁门","更换封面"};
            // When the saved home-store flag equals 2, the label at index 4 (the item handled by
            // case 4) is replaced.
            if(SharedPreferencesControl.getInstance().getHomeStore(getActivity())==2){
                options[4]="解锁";
            }
        } else {
            options = new String[]{"二手","新品","门未锁"};
        }

        return options;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refreshes after any return from the store screens, whatever the resultCode.
        if (requestCode == STOREBACK) {
            getStorestate();
        }
    }
}
