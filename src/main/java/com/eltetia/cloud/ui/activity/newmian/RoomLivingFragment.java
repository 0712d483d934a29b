/*
 * Shows a living-room panel inside a home screen, either for the user's own home or for another
 * user's home, as chosen by the isSelfView argument. Parent code pushes data in through
 * setUserInfo, setLightsinfo, setVisitorData and setBackCover once the view exists. onCreateView
 * reads the flag before initView, so the flag decides which listeners, grid entries and labels are
 * set up. Clicks either start activities or call back into NewMainFragment for the own home, or
 * into NewOtherHouseActivity for another home. Visitor data is kept in one list that both the
 * horizontal adapter and its item click handler read by position.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.eltetia.cloud.http.bean.MainPageFootprintsResponse;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.http.bean.UserIdBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.PhoneCallTypeActivity;
import com.eltetia.cloud.ui.activity.hometelevision.HomeTvActivity;
import com.eltetia.cloud.ui.activity.newmian.draw.MainDrawActivity;
import com.eltetia.cloud.ui.activity.newmian.foot.FootActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.eltetia.cloud.ui.adapter.RoomQuckAdapter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.DeviceUtils;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import java.util.List;

public class RoomLivingFragment extends BaseFragment implements View.OnClickListener{

    private TextView tvFooter;
    private TextView mTvAround;
    private ImageView iv_draw;
    private ItemClickRecycleView mRvVisitor;
    /**
     * Holds the caller's list itself, not a copy; it stays null until setVisitorData runs, and the
     * adapter reports zero items while it is null.
     */
    private List<MainPageFootprintsResponse.MainPageFootprintsResponseList> mVisitors;
    private VisitorAdapter mAdapter;
    private ImageView mIvRoomBg;
    private ImageView iv_lights, iv_vip, iv_lianghao;
    private TextView tv_suichuan;
    private TextView oneselftv_suichuan;
    private RelativeLayout relaother_housenum;
    private TextView tv_cloudvideo, mTvHouseNum, mTvSteward;
    TextView visitorTv;
    private ImageView phoneCallBtn;
    private View line;
    /**
     * Stays null until setUserInfo runs, so the phone and house-number paths depend on that call
     * coming first.
     */
    private MyHomeZhuyeBaseInfoResponse mUserInfo;
    /**
     * Defaults to true when no arguments are set; the value is fixed once the view is created and
     * is not re-read later.
     */
    private boolean mIsSelfView = true;
    GridView gridView;
    View bgView;

    private LinearLayout myhome_linear;

    /**
     * Stores the flag in a Bundle so it survives fragment re-creation; the boxed Boolean is read
     * back with getBoolean in onCreateView.
     */
    public static RoomLivingFragment getInstance(boolean isSelfView) {
        RoomLivingFragment fragment = new RoomLivingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("isSelfView", isSelfView);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run after onCreateView, since it touches views. It switches the panel to show the call
     * and carry-along buttons for this user. The pro type is used directly as an index into the
     * area_pro array, so type 0 selects the first area name, and a value past the array's end
     * would fail.
     */
    public void setUserInfo(MyHomeZhuyeBaseInfoResponse response) {
        this.mUserInfo = response;
        myhome_linear.setVisibility(View.GONE);
        phoneCallBtn.setVisibility(View.VISIBLE);
        //添加随传功能
        oneselftv_suichuan.setVisibility(View.VISIBLE);
        setHouseNumber("门牌号：" + getResources().getStringArray(R.array.area_pro)[mUserInfo.getProType()] + " " + mUserInfo.getHouseNumber());
    }

    /**
     * Reads mUserInfo for the verified and special-number badges, so mUserInfo must already be
     * set. Each badge is shown only when its flag equals exactly 1; any other value hides it.
     */
    public void setHouseNumber(String number) {
        relaother_housenum.setVisibility(View.VISIBLE);
        mTvHouseNum.setText(number);
        if (mUserInfo.getUser_ce() == 1) {//用户是否认证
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
    }

    /**
     * Values 0 and 1 both show the same lit image, and 2 shows the other image. Any other value
     * leaves the current image unchanged.
     */
    public void setLightsinfo(int dengstate) {
        if (dengstate == 0) {//默认灯
            iv_lights.setImageResource(R.mipmap.y_img_1095);
        } else if (dengstate == 1) {//手动开灯
            iv_lights.setImageResource(R.mipmap.y_img_1095);
        } else if (dengstate == 2) {//手动关灯
            iv_lights.setImageResource(R.mipmap.y_img_1096);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_living, container, false);
        // The flag must be read before initView, because initView, getOptionIcons and
        // getOptionNmaes all branch on it.
        if (getArguments() != null) {
            mIsSelfView = getArguments().getBoolean("isSelfView", true);
        }
        initView(view);
        // setOnClickListener makes the root clickable even with a null listener, so taps on empty
        // areas are consumed instead of passing to views behind the fragment.
        view.setOnClickListener(null);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.tv_more).setOnClickListener(this);
        mIvRoomBg = view.findViewById(R.id.iv_room_bg);
        mRvVisitor = view.findViewById(R.id.rv_visitor);

        mRvVisitor.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mIvRoomBg.setOnClickListener(this);
        // Looks up the visitor by adapter position in mVisitors, so the list must not be changed
        // without notifyDataSetChanged.
        mRvVisitor.setOnItemClickListener(new ItemClickRecycleView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //跳转到他人家
                GotoOtherHouseHelper.gotoOther(getActivity(), mVisitors.get(position).getMyId());
            }
        });
        if (mIsSelfView) {
            mIvRoomBg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ((NewMainFragment) (getParentFragment())).showChangeBgDialog(2);
                    // The long press is consumed, so the normal click handler on the same view
                    // does not also run on release.
                    return true;
                }
            });
        }

        visitorTv = view.findViewById(R.id.vistor_tv);
        iv_draw = view.findViewById(R.id.iv_draw);
        iv_draw.setOnClickListener(this);
        iv_lights = view.findViewById(R.id.iv_lights);
        mTvAround = view.findViewById(R.id.tv_around);
        tvFooter = view.findViewById(R.id.tv_footer);
        mTvAround.setOnClickListener(this);
        iv_lights.setOnClickListener(this);
        tvFooter.setOnClickListener(this);

        myhome_linear = view.findViewById(R.id.myhome_linear);
        tv_cloudvideo = view.findViewById(R.id.tv_cloudvideo);
        tv_cloudvideo.setOnClickListener(this);

        tv_suichuan = view.findViewById(R.id.tv_suichuan);
        tv_suichuan.setOnClickListener(this);
        oneselftv_suichuan = view.findViewById(R.id.oneselftv_suichuan);
        oneselftv_suichuan.setOnClickListener(this);

        visitorView = view.findViewById(R.id.visitor_view);
        phoneCallBtn = view.findViewById(R.id.phone_call_image);
        phoneCallBtn.setOnClickListener(this);
        mTvHouseNum = view.findViewById(R.id.tv_house_num);
        relaother_housenum = view.findViewById(R.id.relaother_housenum);
        iv_vip = view.findViewById(R.id.iv_vip);
        iv_lianghao = view.findViewById(R.id.iv_lianghao);
        line = view.findViewById(R.id.tv_line);

        mTvSteward = view.findViewById(R.id.tv_steward);

        gridView = view.findViewById(R.id.grid_view);
        // Icons and names are built from the same mIsSelfView branch, so both arrays have matching
        // lengths: five for the own home and four otherwise.
        gridView.setAdapter(new RoomQuckAdapter(getContext(), getOptionIcons(), getOptionNmaes()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 has no case, so tapping the first entry does nothing here. Case 4
                // only exists in the five-entry own-home grid.
                switch (position) {
                    case 1:
                        //前往电视页
                        Intent intent1 = new Intent(getContext(), HomeTvActivity.class);
                        intent1.putExtra("selectposition", 2);
                        startActivity(intent1);
                        break;
                    case 2:
                        //前往足迹页
                        Intent intent2 = new Intent(getContext(), MainPageFootprintsActivity.class);
                        // Without user info the footprint screen is opened with no peoID extra.
                        if (mUserInfo != null) {
                            intent2.putExtra("peoID", mUserInfo.getUserId());
                        }
                        startActivity(intent2);

                        break;
                    case 3:
                        //点击门锁标识
                        if (mIsSelfView) {
                            ((NewMainFragment) (getParentFragment())).showChangeLockDialog(2);
                        }
                        break;
                    case 4:
                        //更换房间封面
                        if (mIsSelfView) {
                            ((NewMainFragment) (getParentFragment())).chageRoomCover(2);
                        }
                        break;
                }
            }
        });
        bgView = view.findViewById(R.id.bg_view);
        // Rounded translucent black backdrop shown behind the option grid; the 7 dp radius is
        // converted to pixels for this screen.
        bgView.setBackground(new CommonShapeDrawable.Builder()
                .setRadius(DisplayUtils.dp2px(getContext(), 7.0F))
                .setBackgroundColor(Color.parseColor("#99000000"))
                .create());
        if (mIsSelfView) {
            iv_draw.setVisibility(View.VISIBLE);
        } else {
            iv_draw.setVisibility(View.GONE);
        }
        // The draw button is set to INVISIBLE, which keeps its layout space, when no main-home
        // bean is stored or its channel type is 1. Otherwise it is made visible.
        if (SharedPreferencesControl.getInstance().getmainhomeBean() != null && DeviceUtils.getChannelType(SharedPreferencesControl.getInstance().getmainhomeBean(), getContext()) != 1) {
            iv_draw.setVisibility(View.VISIBLE);
        } else
            iv_draw.setVisibility(View.INVISIBLE);//渠道类型为1时隐藏画画按钮

    }

    /**
     * Visitor row that showOptionDialog swaps with the option grid.
     */
    private View visitorView;

    //展示弹窗
    public void showOptionDialog() {
        // Acts as a toggle: the grid and its backdrop always share one visibility, and the visitor
        // row takes the opposite one.
        if (gridView.getVisibility() == View.VISIBLE) {
            //隐藏
            gridView.setVisibility(View.GONE);
            bgView.setVisibility(View.GONE);
            visitorView.setVisibility(View.VISIBLE);
        } else {
            //显示
            gridView.setVisibility(View.VISIBLE);
            visitorView.setVisibility(View.GONE);
            bgView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_draw:
                //跳转到画画
                startActivity(new Intent(getContext(), MainDrawActivity.class));
                break;
            case R.id.iv_lights://灯的状态有三种，默认灯+手动开灯+手动关灯
                // Other homes ignore the tap; the parent must be NewMainFragment for the cast to
                // hold.
                if (mIsSelfView)//除别人的屋子，都可以进行开关灯切换
                    ((NewMainFragment) (getParentFragment())).showLightsDialog();
                break;
            case R.id.tv_around:
                Intent intentaround = new Intent(getContext(), MyHomeChuanmenActivity.class);
                startActivity(intentaround);
                break;
            case R.id.oneselftv_suichuan:
            case R.id.tv_suichuan:
                // On status code 0 it opens the house of the user id returned by the server; any
                // other code only shows the server's message. A new presenter is created for each
                // tap.
                new MainHomePresenter().goWalk(new BaseCallBack<BaseResponse<UserIdBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserIdBean> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            GotoOtherHouseHelper.gotoOther(getActivity(), model.getData().getUserId(), 2000);
                        } else ToastUtil.showToast(model.getStatusMsg());

                    }
                });
                break;
            case R.id.tv_cloudvideo:
                startActivity(new Intent(getContext(), HomeTvActivity.class));
                break;
            case R.id.tv_footer:
                //显示足迹
                startActivity(new Intent(getActivity(), FootActivity.class));
                break;
            case R.id.iv_room_bg:
                // The own home asks the parent fragment for the large cover view, while another
                // home asks the hosting NewOtherHouseActivity. The argument 1 is passed as given.
                if (mIsSelfView) ((NewMainFragment) (getParentFragment())).browseBigRoomCover(1);//点击查看大图
                else ((NewOtherHouseActivity) (getActivity())).browseBigRoomCover(1);
                break;
            case R.id.tv_more:
                // For another home, the host activity's lock state decides: 2 shows the locked
                // dialog, 1 or 0 opens the options, and any other value does nothing.
                if (mIsSelfView) {
                    showOptionDialog();
                } else {
                    //查看他人家的时候进行判断是否能查看
                    if (((NewOtherHouseActivity) getActivity()).mainuserpre.LOCK_KETING_STATE == 2) {
                        ((NewOtherHouseActivity) getActivity()).showLockedDialog();
                    } else if (((NewOtherHouseActivity) getActivity()).mainuserpre.LOCK_KETING_STATE == 1) {
                        showOptionDialog();
                    } else if (((NewOtherHouseActivity) getActivity()).mainuserpre.LOCK_KETING_STATE == 0) {
                        showOptionDialog();

                    }
                }
                break;
            case R.id.phone_call_image://点击进行打电话操作
                // Builds the friend record from mUserInfo, which setUserInfo set when it made this
                // button visible. The numeric user id is turned into a String by concatenation.
                Intent intent = new Intent(getActivity(), PhoneCallTypeActivity.class);
                FriendBean bean = new FriendBean();
                bean.setHead(mUserInfo.getHead());
                bean.setName(mUserInfo.getName());
                bean.setHouseNumber(mUserInfo.getHouseNumber());
                bean.setFriendId("" + mUserInfo.getUserId());
                bean.setProType(mUserInfo.getProType());
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN", bean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * The adapter is created and attached only on the first call. Later calls replace the list
     * reference and refresh every row, since no item-level change is known.
     */
    public void setVisitorData(List<MainPageFootprintsResponse.MainPageFootprintsResponseList> visitors) {
        this.mVisitors = visitors;
        if (mAdapter == null) {
            mAdapter = new VisitorAdapter();
            mRvVisitor.setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setBackCover(String backCovre) {
        // Keeps exactly one slash between the host and the path: "/a.jpg" and "a.jpg" both load
        // host + "/a.jpg". The bitmap is center-cropped first, then given 25-pixel rounded
        // corners.
        if (backCovre.startsWith("/")) {
            Glide.with(getContext()).asBitmap().load(RetrofitHelper.imghostUrl + backCovre).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(mIvRoomBg);
        } else {
            Glide.with(getContext()).asBitmap().load(RetrofitHelper.imghostUrl + "/" + backCovre).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(mIvRoomBg);
        }
    }

    /**
     * Another home gets the first four icons only, so the cover-change entry at index 4 never
     * appears there.
     */
    public int[] getOptionIcons() {
        int[] iconroom = {R.mipmap.zy_btn_1463,
                R.mipmap.zy_btn_1464,
                R.mipmap.zy_btn_1465,
                R.mipmap.zy_btn_1466,
                R.mipmap.zy_btn_1467};
        //如果不是查看自己家，那就不展示更换封面图标
        if (!mIsSelfView) {
            iconroom = new int[]{R.mipmap.zy_btn_1463,
                    R.mipmap.zy_btn_1464,
                    R.mipmap.zy_btn_1465,
                    R.mipmap.zy_btn_1466};
        }
        return iconroom;

    }

    /**
     * For the own home, index 3 switches to the unlock label when the stored living-room state is
     * 2. Another home gets a fixed four-entry list whose last label is also fixed.
     */
    public String[] getOptionNmaes() {
        String[] iconname = {"书报架", "电视", "脚印", "锁门", "更换封面"};
        //先判断是不是是自己家
        if (mIsSelfView) {
            //   2  已锁门，显示解锁
            if (SharedPreferencesControl.getInstance().getLivingRoom(getActivity()) == 2) {
                iconname[3] = "解锁";
            }
        } else {//对于客厅界面不是自己的界面的时候
            iconname = new String[]{"书报架", "电视", "脚印", "门未锁"};
        }
        return iconname;
    }

    /**
     * Reads the fragment's mVisitors directly, so it always shows whatever list setVisitorData
     * last stored.
     */
    private class VisitorAdapter extends RecyclerView.Adapter<VisitorAdapter.ViewHolder> {

        @NonNull
        @Override
        public VisitorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.house_visitor_item_layout, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VisitorAdapter.ViewHolder holder, int position) {
            // Avatar paths are always given a leading slash here, unlike setBackCover, and are
            // cropped to a circle.
            Glide.with(getContext()).load(RetrofitHelper.imghostUrl + "/" + mVisitors.get(position).getUserHead()).apply(new RequestOptions().circleCrop()).into(holder.visitorIconIv);
            // Sex value 2 marks the avatar view as selected, so any state-based drawable on it can
            // tell the two cases apart; every other value clears it, which also resets recycled
            // holders.
            if (mVisitors.get(position).getSex() == 2) {
                holder.visitorIconIv.setSelected(true);
            } else {
                holder.visitorIconIv.setSelected(false);
            }
            holder.vistorNameTv.setText(mVisitors.get(position).getUserName());
        }

        @Override
        public int getItemCount() {
            // Returning 0 for a null list lets the adapter stay attached before any data arrives.
            if (mVisitors == null) {
                return 0;
            }
            return mVisitors.size();
        }

        /**
         * Caches the avatar and name views once per inflated row, so binding does not repeat
         * findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView visitorIconIv;
            public TextView vistorNameTv;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                visitorIconIv = itemView.findViewById(R.id.visitor_icon_iv);
                vistorNameTv = itemView.findViewById(R.id.vistor_name_tv);
            }
        }
    }

}
