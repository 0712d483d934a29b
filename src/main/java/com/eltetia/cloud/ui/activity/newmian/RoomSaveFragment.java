/*
 * A room panel fragment that serves both the user's own home and another user's house, chosen by
 * the "isSelfView" argument read in onCreateView. In the own-home case, actions are sent to the
 * parent NewMainFragment; in the other-house case, they are sent to the host
 * NewOtherHouseActivity, reached by casting. The host must call setUserInfo only after the view
 * exists, because it shows and hides views and then calls setHouseNumber, which reads mUserInfo. A
 * "more" button toggles a grid of options over a dimmed rounded background, and each grid position
 * opens an activity or a dialog.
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
import com.eltetia.cloud.http.bean.UserIdBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.PhoneCallTypeActivity;
import com.eltetia.cloud.ui.activity.hometelevision.HomeTvActivity;
import com.eltetia.cloud.ui.activity.newmian.draw.MainDrawActivity;
import com.eltetia.cloud.ui.activity.newmian.foot.FootActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.BaseRoomActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.eltetia.cloud.ui.adapter.RoomQuckAdapter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.DeviceUtils;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.widget.CommonShapeDrawable;

public class RoomSaveFragment extends BaseFragment implements View.OnClickListener {
    private TextView mTvHouseNum;
    private TextView mTvAround;
    private TextView mTvSteward;
    private LinearLayout myhome_linear;
    private TextView tv_cloudvideo;
    private TextView tvFooter;
    private RelativeLayout relaother_housenum;
    private ImageView mIvRoomBg;
    private ImageView iv_vip;
    private ImageView iv_lianghao;
    /**
     * Assigned only by setUserInfo, so it stays null until the host supplies the visited user's
     * data. The grid code checks for null before adding "user_id", but the phone-call handler
     * reads it directly.
     */
    private MyHomeZhuyeBaseInfoResponse mUserInfo;

    GridView gridView;
    private ImageView iv_lights;

    //是否是自己
    private boolean mIsSelfView = true;
    private ImageView phoneCallBtn;
    private View line;
    private TextView oneselftv_suichuan;
    View bgView;
    private TextView tv_suichuan;
    private ImageView iv_draw;

    /**
     * The flag is stored as a Serializable Boolean, which Bundle.getBoolean in onCreateView can
     * read back because the stored object is a Boolean.
     */
    public static RoomSaveFragment getInstance(boolean isSelfChannel) {
        RoomSaveFragment fragment = new RoomSaveFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("isSelfView", isSelfChannel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Meant for the other-house case: it hides the own-home row and shows the call button and the
     * second wander button before building the house-number text.
     */
    public void setUserInfo(MyHomeZhuyeBaseInfoResponse data) {
        this.mUserInfo = data;
        myhome_linear.setVisibility(View.GONE);
        phoneCallBtn.setVisibility(View.VISIBLE);
        oneselftv_suichuan.setVisibility(View.VISIBLE);
        // getProType() is used as an index into the area_pro string array, so it must lie between
        // 0 and the array length minus 1, or this throws.
        setHouseNumber("门牌号：" + getResources().getStringArray(R.array.area_pro)[mUserInfo.getProType()] + " " + mUserInfo.getHouseNumber());
    }

    /**
     * 设置门牌号
     *
     * @param houseNumber
     */
    public void setHouseNumber(String houseNumber) {
        relaother_housenum.setVisibility(View.VISIBLE);
        mTvHouseNum.setText(houseNumber);

        // mUserInfo must already be set, since both badge checks dereference it; only the value 1
        // shows a badge, and any other value hides it.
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
    }

    //根据灯的状态判断灯的亮灭
    public void setLightsinfo(int state) {
        // States 0 and 1 share one image and state 2 uses another; any other value leaves the
        // current image unchanged.
        switch (state) {
            case 2:
                iv_lights.setImageResource(R.mipmap.y_img_1096);
                break;
            case 0:
                iv_lights.setImageResource(R.mipmap.y_img_1095);
                break;
            case 1:
                iv_lights.setImageResource(R.mipmap.y_img_1095);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_save, container, false);
        if (getArguments() != null) {
            // Without arguments, the field keeps its default of true, so the fragment behaves as
            // the own-home view.
            mIsSelfView = getArguments().getBoolean("isSelfView", true);
        }
        initView(view);
        // In Android, setting a click listener, even null, makes the root clickable, so taps on
        // empty parts of the panel are consumed instead of passing to views behind it.
        view.setOnClickListener(null);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.tv_more).setOnClickListener(this);
        mIvRoomBg = (ImageView) view.findViewById(R.id.iv_room_bg);
        mIvRoomBg.setOnClickListener(this);
        // The long press that changes the background is wired only for the own home, because it
        // goes through the parent NewMainFragment.
        if (mIsSelfView) {
            mIvRoomBg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ((NewMainFragment) getParentFragment()).showChangeBgDialog(4);
                    // The long press is consumed, so releasing the finger does not also deliver
                    // the click handled in onClick.
                    return true;
                }
            });
        }
        iv_draw = (ImageView) view.findViewById(R.id.iv_draw);
        iv_draw.setOnClickListener(this);
        iv_lights = (ImageView) view.findViewById(R.id.iv_lights);
        mTvAround = (TextView) view.findViewById(R.id.tv_around);
        tvFooter = (TextView) view.findViewById(R.id.tv_footer);
        iv_lights.setOnClickListener(this);
        tvFooter.setOnClickListener(this);
        mTvAround.setOnClickListener(this);


        myhome_linear = (LinearLayout) view.findViewById(R.id.myhome_linear);
        tv_cloudvideo = (TextView) view.findViewById(R.id.tv_cloudvideo);
        tv_cloudvideo.setOnClickListener(this);
        tv_suichuan = (TextView) view.findViewById(R.id.tv_suichuan);
        tv_suichuan.setOnClickListener(this);
        oneselftv_suichuan = (TextView) view.findViewById(R.id.oneselftv_suichuan);
        oneselftv_suichuan.setOnClickListener(this);
        mTvHouseNum = (TextView) view.findViewById(R.id.tv_house_num);
        relaother_housenum = (RelativeLayout) view.findViewById(R.id.relaother_housenum);
        iv_vip = (ImageView) view.findViewById(R.id.iv_vip);
        iv_lianghao = (ImageView) view.findViewById(R.id.iv_lianghao);
        line = view.findViewById(R.id.tv_line);
        mTvSteward = (TextView) view.findViewById(R.id.tv_steward);
        phoneCallBtn = (ImageView) view.findViewById(R.id.phone_call_image);
        phoneCallBtn.setOnClickListener(this);
        gridView = (GridView) view.findViewById(R.id.grid_view);
        // Icons and names come from two separate methods that must return arrays of the same
        // length: 8 entries for the own home and 7 for another house.
        gridView.setAdapter(new RoomQuckAdapter(getContext(), getOptionIcons(), getOptionNmaes()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 1, 2 and 5 have no case and do nothing. Position 7 exists only in the
                // own-home grid, and both lock (6) and cover (7) act only there.
                switch (position) {
                    case 6:
                        if (mIsSelfView) {
                            ((NewMainFragment) getParentFragment()).showChangeLockDialog(4);
                        }
                        break;
                    case 7:
                        if (mIsSelfView) {
                            ((NewMainFragment) getParentFragment()).chageRoomCover(4);
                        }
                        break;
                    case 0:
                        // In the own-home case, mUserInfo is normally null, so no "user_id" extra
                        // is sent; the position is passed so the target knows which section was
                        // tapped.
                        Intent intent = new Intent(getActivity(), MainSavePictureActivity.class);
                        intent.putExtra("is_select_view", false);
                        intent.putExtra("show_view_position", position);
                        if (mUserInfo != null)
                            intent.putExtra("user_id", mUserInfo.getUserId());
                        startActivity(intent);
                        break;
                    case 3: //荣誉
                    case 4: //藏品
                        // This reuses the intent variable declared under case 0, which is legal
                        // because all cases of a switch share one scope.
                        intent = new Intent(getActivity(), BaseRoomActivity.class);
                        intent.putExtra("is_select_view", false);
                        intent.putExtra("show_view_position", position);
                        if (mUserInfo != null)
                            intent.putExtra("user_id", mUserInfo.getUserId());
                        startActivity(intent);
                        break;

                }
            }
        });

        bgView = view.findViewById(R.id.bg_view);
        // The 7 dp radius is converted to pixels for the current screen density, and the colour is
        // black with alpha 0x99 to dim the content behind the grid.
        bgView.setBackground(new CommonShapeDrawable.Builder()
                .setRadius(DisplayUtils.dp2px(getContext(), 7))
                .setBackgroundColor(Color.parseColor("#99000000"))
                .create());
        if (mIsSelfView) {
            iv_draw.setVisibility(View.VISIBLE);
        } else {
            iv_draw.setVisibility(View.GONE);
        }
        //没有首页数据或渠道类型为1时，隐藏画画按钮
        if (SharedPreferencesControl.getInstance().getmainhomeBean() != null) {
            if ((DeviceUtils.getChannelType(SharedPreferencesControl.getInstance().getmainhomeBean(), getContext()) != 1)) {
                iv_draw.setVisibility(View.VISIBLE);
            } else {
                iv_draw.setVisibility(View.INVISIBLE);
            }
        } else {
            iv_draw.setVisibility(View.INVISIBLE);
        }
    }

    public void showOptionDialog() {
        // The grid and its dim background are always shown or hidden together, so tapping "more"
        // twice returns to the starting state.
        if (gridView.getVisibility() == View.VISIBLE) {
            gridView.setVisibility(View.GONE);
            bgView.setVisibility(View.GONE);
        } else {
            bgView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_room_bg:
                // The same cover-viewing call, with argument 3, goes to whichever host owns this
                // view.
                if (mIsSelfView) {
                    ((NewMainFragment) getParentFragment()).browseBigRoomCover(3);
                } else {
                    ((NewOtherHouseActivity) getActivity()).browseBigRoomCover(3);
                }
                break;
            case R.id.tv_more:
                if (mIsSelfView) {
                    showOptionDialog();
                } else {
                    // In another house, lock state 2 shows the locked dialog instead of the grid,
                    // states 1 and 0 open the grid, and any other value ignores the tap.
                    if (((NewOtherHouseActivity) getActivity()).mainuserpre.LOCK_CHUCANGSHI_STATE == 2) {
                        ((NewOtherHouseActivity) getActivity()).showLockedDialog();
                    } else if (((NewOtherHouseActivity) getActivity()).mainuserpre.LOCK_CHUCANGSHI_STATE == 1) {
                        showOptionDialog();
                    } else if (((NewOtherHouseActivity) getActivity()).mainuserpre.LOCK_CHUCANGSHI_STATE == 0) {
                        showOptionDialog();
                    }
                }
                break;
            case R.id.phone_call_image://点击电话按钮

                // The visited user's data is copied into a FriendBean so the call screen receives
                // head, name, house number, id as a string and province type.
                Intent intent = new Intent(getActivity(), PhoneCallTypeActivity.class);
                FriendBean friendBean = new FriendBean();
                friendBean.setHead(mUserInfo.getHead());
                friendBean.setName(mUserInfo.getName());
                friendBean.setHouseNumber(mUserInfo.getHouseNumber());
                friendBean.setFriendId(mUserInfo.getUserId() + "");
                friendBean.setProType(mUserInfo.getProType());
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN", friendBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_cloudvideo:  //点击云电影
                startActivity(new Intent(getContext(), HomeTvActivity.class));
                break;
            case R.id.oneselftv_suichuan:
            case R.id.tv_suichuan:
                // Both wander buttons ask the server for a user to visit. Status code 0 opens that
                // user's house, and any other status shows the server's message.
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
            case R.id.iv_lights:
                // The lights dialog is offered only on the own home; in another house, tapping the
                // light does nothing.
                if (mIsSelfView) {
                    ((NewMainFragment) getParentFragment()).showLightsDialog();
                }
                break;
            case R.id.tv_around:
                startActivity(new Intent(getContext(), MyHomeChuanmenActivity.class));
                break;
            case R.id.tv_footer:
                startActivity(new Intent(getActivity(), FootActivity.class));
                break;
            case R.id.iv_draw:
                Intent intentDraw = new Intent(getContext(), MainDrawActivity.class);
                startActivity(intentDraw);
                break;
        }
    }

    public void setBackCover(String covUrl) {
        // The cover path is joined to the image host with exactly one slash. For example, "a.jpg"
        // becomes imghostUrl + "/a.jpg", while "/a.jpg" is appended unchanged.
        if (covUrl.startsWith("/")) {
            // The image is center-cropped first and then given corners with a 25-pixel radius, so
            // the rounding applies to the cropped bitmap that fills the view.
            Glide.with(getContext()).asBitmap()
                    .load(RetrofitHelper.imghostUrl + covUrl)
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(25))
                    )
                    .into(mIvRoomBg);
        } else {
            Glide.with(getContext()).asBitmap()
                    .load(RetrofitHelper.imghostUrl + "/" + covUrl)
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(25))
                    )
                    .into(mIvRoomBg);
        }
    }

    public int[] getOptionIcons() {
        int[] optionIcons = {
                R.mipmap.zy_btn_1477, R.mipmap.zy_btn_1478,
                R.mipmap.zy_btn_1479, R.mipmap.zy_btn_1480,
                R.mipmap.zy_btn_1481, R.mipmap.zy_btn_1482, R.mipmap.zy_btn_1470, R.mipmap.zy_btn_1471
        };
        // Another house gets the first seven icons only, without the last one, matching the seven
        // names returned by getOptionNmaes.
        if (!mIsSelfView) {
            optionIcons = new int[]{R.mipmap.zy_btn_1477, R.mipmap.zy_btn_1478, R.mipmap.zy_btn_1479, R.mipmap.zy_btn_1480, R.mipmap.zy_btn_1481, R.mipmap.zy_btn_1482, R.mipmap.zy_btn_1470};
        }

        return optionIcons;
    }

    public String[] getOptionNmaes() {
        String[] names = {"图片", "影像", "音乐", "荣誉", "藏品", "藏书", "锁门", "更换封面"};
        if (mIsSelfView) {
            // On the own home, a storage-room state of 2 turns the sixth-index entry from "锁门" to
            // "解锁", so the same grid slot can act as lock or unlock.
            if (SharedPreferencesControl.getInstance().getStorageRoom(getActivity()) == 2) {
                names[6] = "解锁";
            }
        } else {
            // Another house gets a fixed seven-entry list whose last item reads "门未锁" and has no
            // cover-change entry.
            names = new String[]{"图片", "影像", "音乐", "荣誉", "藏品", "藏书", "门未锁"};
        }
        return names;
    }
}
