/*
 * Shows a paged row of navigation buttons whose set depends on the arguments and stored flags: the
 * user's own page (trimmed to one button for channel type 1) or another user's page (by contact
 * and follow state from shared preferences). initData pairs the icon and name arrays, splits them
 * into pages of up to five and hands them to ModulesPageAdapter, which builds one five-column
 * MyGridView per page backed by ModulesGridAdapter. A tap passes the button's display name to
 * mOnModuleClickListener, which starts an activity or sends a follow or unfollow request through a
 * presenter. The follow callbacks store the new state and rerun initData so the follow button
 * swaps.
 */
package com.eltetia.cloud.ui.activity.newmian;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.homeaction.MainActionActivity;
import com.eltetia.cloud.ui.activity.hometelevision.HomeTvActivity;
import com.eltetia.cloud.ui.activity.hometelevision.OtherTvActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.HospitalMainActivity;
import com.eltetia.cloud.ui.activity.newmian.task.EverydayTaskActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.eltetia.cloud.ui.activity.news.NewsMainActivity;
import com.eltetia.cloud.ui.activity.qianggift.MainQiangGiftActivity;
import com.eltetia.cloud.ui.activity.redpacketrain.MainRedPacketRainActivity;
import com.eltetia.cloud.ui.activity.setting.HelpFeedbackActivity;
import com.eltetia.cloud.ui.activity.wallet.redPacket.RedPacketShareActivity;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.DeviceUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.PagePointerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:
 * 导航模块
 */
public class NavigationModulesFragment extends BaseFragment implements MainHomeContract.AddFollowView, MainHomeContract.deleFollowView {

  private static final String TAG = "NavigationModules";

  private boolean mIsSelf;
  /**
   * Outer list is one entry per pager page, inner list holds at most five modules; initData clears
   * and rebuilds it on every call.
   */
  private List<List<NaviModule>> mModules = new ArrayList<>();
  /**
   * Null until the grid renders the 家信 cell, which assigns it; setLetterCount does nothing before
   * then.
   */
  private TextView mTvLetterUnReadCount;// 家信未读数

  /**
   * Parallel with names: icons[i] is drawn beside names[i]; initData stops early if the lengths
   * differ.
   */
  private int[] icons;
  private String[] names;

  private ViewPager mVpModules;
  private PagePointerView mPpvPointer;
  /**
   * Two presenters, each built with this cast to a different view interface; the casts choose
   * which constructor receives the fragment.
   */
  public MainHomePresenter addfollowPre; //加关注
  public MainHomePresenter delefollowPre; //取消关注

  /**
   * Arguments stored here are read back in initData, so the fragment must be created through this
   * method for getArguments to be non-null.
   */
  public static NavigationModulesFragment getInstance(boolean isSelf, long userID){
    NavigationModulesFragment fragment = new NavigationModulesFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("is_self", isSelf);
    bundle.putLong("user_id", userID);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_navigation_modules, container, false);

    initView(view);

    // Presenters are created after initView because initData calls setAdapter on mVpModules, which
    // initView assigns.
    addfollowPre = new MainHomePresenter((MainHomeContract.AddFollowView) this);
    delefollowPre = new MainHomePresenter((MainHomeContract.deleFollowView) this);
    initData();
    return view;
  }


  /**
   * 外部调用接口，设置家信未读数
   *
   * @param count 家信未读数
   */
  public void setLetterCount(int count) {
    if (mTvLetterUnReadCount != null) {
      // Zero hides the badge; any other value, negative included, is shown as text.
      if (count == 0) {
        mTvLetterUnReadCount.setVisibility(View.GONE);
      } else {
        mTvLetterUnReadCount.setVisibility(View.VISIBLE);
        mTvLetterUnReadCount.setText(String.valueOf(count));
      }
    }
  }

  /*添加关注 参数userid为登录的id followUserId是点进去的人的id*/
  private void addFollowrequset() {
    JSONObject json = new JSONObject();
    try {
      // A JSONException is only printed, and the request is still sent with whatever fields were
      // put.
      json.put("userId", SharedPreferencesControl.getInstance().getUserId2());
      // mUserId is the viewed user's id, read from the arguments in initData.
      json.put("followUserId", mUserId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    addfollowPre.addFollows(json);
  }

  /*取消关注请求*/
  private void deleFollowRequset() {
    delefollowPre.deleFollows(SharedPreferencesControl.getInstance().getUserId2(), mUserId);
  }


  //分享给钱的分享码
  private String mShareCode;
  private long mUserId;   //好友的id
  /**
   * Dispatches on the visible label, so a label change in initData must be matched here; a label
   * with no branch, such as 家店, does nothing. The 加联系人 branch casts the host activity to
   * NewOtherHouseActivity.
   */
  private void mOnModuleClickListener(String moduleName) {
    if (moduleName.equals("活动")) {
      startActivity(new Intent(getContext(), MainActionActivity.class));
    } else if (moduleName.equals("电视")) {
      startActivity(new Intent(getContext(), HomeTvActivity.class));
    } else if (moduleName.equals("自频道")) {
      Intent intent = new Intent(getContext(), OtherTvActivity.class);
      intent.putExtra("userId", mUserId);
      startActivity(intent);
    } else if (moduleName.equals("资讯")) {
      startActivity(new Intent(getContext(), NewsMainActivity.class));
    } else if (moduleName.equals("家医馆")) {
      startActivity(new Intent(getContext(), HospitalMainActivity.class));
    } else if (moduleName.equals("家客")) {
      Intent intent = new Intent(getContext(), HomeGuestActivity.class);
      intent.putExtra("title", "家客");
      startActivity(intent);
    } else if (moduleName.equals("分享给钱")) {
      //跳转到分享给钱首页
      int cardNum = SharedPreferencesControl.getInstance().getmainhomeBean().getProType();
      // Pads the type to two digits before appending the house number: type 7 with house number
      // 123 gives "07123", type 12 gives "12123".
      if (cardNum < 10) {
        mShareCode = 0 + "" + cardNum;
      } else {
        mShareCode = "" + cardNum;
      }
      mShareCode += SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber();
      Intent intent = new Intent(getContext(), RedPacketShareActivity.class);
      intent.putExtra("share_code", mShareCode);
      startActivity(intent);
    } else if (moduleName.equals("每日任务")) {
      startActivity(new Intent(getContext(), EverydayTaskActivity.class));
    } else if (moduleName.equals("抢红包")) {
      startActivity(new Intent(getContext(), MainRedPacketRainActivity.class));
    } else if (moduleName.equals("抢礼物")) {
      startActivity(new Intent(getActivity(), MainQiangGiftActivity.class));
    } else if (moduleName.equals("家信")) {
      Intent intent = new Intent(getContext(), HomeGuestActivity.class);
      intent.putExtra("title", "家信");
      startActivity(intent);
    } else if (moduleName.equals("加关注")) {
      addFollowrequset();
    } else if (moduleName.equals("加联系人")) {
      ((NewOtherHouseActivity) getActivity()).toAddFri();
    } else if (moduleName.equals("取消关注")) {
      deleFollowRequset();
    } else if (moduleName.equals("举报")) {
      Intent intent = new Intent(getContext(), HelpFeedbackActivity.class);
      intent.putExtra("action_type", HelpFeedbackActivity.TYPE_COMPLAINT);
      intent.putExtra("opentype", 1);
      startActivity(intent);
    }
  }

  private void initData() {
    mModules.clear();
    // Rereading the arguments here lets the follow callbacks rerun this method without extra
    // state.
    mIsSelf = getArguments().getBoolean("is_self");
    mUserId = getArguments().getLong("user_id");
    if (mIsSelf) {//点击自己进入
      // Channel type 1 on the user's own page shows only the 活动 button.
      if(1 == DeviceUtils.getChannelType(SharedPreferencesControl.getInstance()
              .getmainhomeBean(), getContext())) {
        icons = new int[]{R.mipmap.zy_btn_944};
        names = new String[]{"活动"};
      }else {
        icons = new int[]{R.mipmap.zy_btn_6014, R.mipmap.zy_btn_1038, R.mipmap.zjm_btn_004,R.mipmap.zy_btn_943,
                R.mipmap.zy_btn_944, R.mipmap.zy_btn_945, R.mipmap.zy_btn_946, R.mipmap.zy_btn_948, R.mipmap.zy_btn_950};
        names = new String[]{"抢礼物", "抢红包", "分享给钱","每日任务", "活动", "资讯", "家医馆", "家客", "家信"};
      }
    } else {// 点击他人
      // Contact and follow flags come from shared preferences; the follow callbacks below rewrite
      // the follow flag before calling this method again.
      if (SharedPreferencesControl.getInstance().getfriend(getActivity()) == 1) {//是联系人
        if (SharedPreferencesControl.getInstance().getattention(getActivity()) == 1) {//已关注
          icons = new int[]{R.mipmap.sp_btn_1158, R.mipmap.zy_btn_985, R.mipmap.zy_btn_949, R.mipmap.zy_btn_989};
          names = new String[]{"取消关注", "举报", "自频道", "家店"};
        } else {
          icons = new int[]{R.mipmap.sp_btn_1157, R.mipmap.zy_btn_985, R.mipmap.zy_btn_949, R.mipmap.zy_btn_989};
          names = new String[]{"加关注", "举报", "自频道", "家店"};
        }
      } else {//非联系人
        if (SharedPreferencesControl.getInstance().getattention(getActivity()) == 1) {//已关注
          icons = new int[]{R.mipmap.zy_btn_984, R.mipmap.sp_btn_1158, R.mipmap.zy_btn_985, R.mipmap.zy_btn_949, R.mipmap.zy_btn_989};
          names = new String[]{"加联系人", "取消关注", "举报", "自频道", "家店"};
        } else {
          icons = new int[]{R.mipmap.zy_btn_984, R.mipmap.sp_btn_1157, R.mipmap.zy_btn_985, R.mipmap.zy_btn_949, R.mipmap.zy_btn_989};
          names = new String[]{"加联系人", "加关注", "举报", "自频道", "家店"};
        }
      }
    }
    // On a mismatch the list stays empty and the pager keeps any adapter set earlier.
    if (icons.length != names.length) {
      Log.d(TAG, "initData: icon and name count is not same");
      return;
    }
    // 每页最多5个模块
    int length = icons.length;
    // Ceiling division: 9 modules give 9/5 = 1 with remainder 4, so 2 pages of 5 and 4; 5 modules
    // give exactly 1 page.
    int pages = length / 5;
    if (length % 5 > 0) {
      pages++;
    }
    for (int i = 0; i < pages; i++) {
      List<NaviModule> itemModules = new ArrayList<>();
      // Starts at the page's first index and stops after five items or at the end of the arrays.
      for (int j = i * 5; j < length; j++) {
        itemModules.add(new NaviModule(icons[j], names[j]));
        if (itemModules.size() == 5) {
          break;
        }
      }
      mModules.add(itemModules);
    }
    // A new adapter on every call makes the pager rebuild all pages after the module set changes.
    mVpModules.setAdapter(new ModulesPageAdapter());
    // The page indicator is linked only when there are two or more pages, otherwise hidden.
    if (mModules.size() > 1) {
      mPpvPointer.setViewPager(mVpModules);
    } else {
      mPpvPointer.setVisibility(View.GONE);
    }

  }

  //初始化view
  private void initView(View view) {
    mVpModules = (ViewPager) view.findViewById(R.id.vp_modules);
    mPpvPointer = (PagePointerView) view.findViewById(R.id.ppv_pointer);
  }

  /**
   * 导航模块，图标+文本
   */
  private class NaviModule {
    public int icon;
    public String name;

    public NaviModule(int icon, String name) {
      this.icon = icon;
      this.name = name;
    }
  }

  /**
   * 分页展示Adapter
   */
  private class ModulesPageAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      // Reads the fragment's outer page list, so the count follows the latest initData call.
      return mModules.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // Each page gets a new grid with no reuse; destroyItem removes it from the container again.
      MyGridView view = new MyGridView(getContext());
      view.setAdapter(new ModulesGridAdapter(mModules.get(position)));
      view.setNumColumns(5);
      container.addView(view);
      return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // instantiateItem always returns the grid view itself, so this removes it directly.
      if (object instanceof View) {
        container.removeView((View) object);
      } else {
        super.destroyItem(container, position, object);
      }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // Works because instantiateItem returns the page view as its key object.
      return view == object;
    }
  }

  /**
   * 模块显示Adapter
   */
  private class ModulesGridAdapter extends BaseAdapter {
    /**
     * Shadows the fragment's page list and holds the modules of one page only.
     */
    List<NaviModule> mModules;

    public ModulesGridAdapter(List<NaviModule> modules) {
      // A null page list becomes an empty one so getCount and getView never see null.
      if (modules != null) {
        mModules = modules;
      } else {
        mModules = new ArrayList<>();
      }
    }

    @Override
    public int getCount() {
      return mModules.size();
    }

    @Override
    public Object getItem(int i) {
      return mModules.get(i);
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
      // Inflates a new cell on every call and ignores the recycled view passed in.
      view = LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_quick, null);
      ImageView tabIcon = (ImageView) view.findViewById(R.id.view_tab_icon);
      TextView tabName = (TextView) view.findViewById(R.id.view_tab_name);
      TextView msg_nuread = view.findViewById(R.id.nuread_red);
      tabIcon.setImageResource(mModules.get(position).icon);
      tabName.setText(mModules.get(position).name);
      // Keeps the badge view of the 家信 cell so setLetterCount can update it later; a rerender
      // replaces the reference.
      if (mModules.get(position).name.equals("家信")) {
        mTvLetterUnReadCount = msg_nuread;
      }
      // 分享给钱 gets bold text in its own color; labels with no special branch get the default style.
      if (mModules.get(position).name.equals("分享给钱")) {
        tabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tabName.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_016));
      } else if (mModules.get(position).name.equals("疫情专题")) {
        tabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tabName.setTextColor(ContextCompat.getColor(getContext(), R.color.colores));
      } else {
        tabName.setTypeface(Typeface.DEFAULT);
        tabName.setTextColor(ContextCompat.getColor(getContext(), R.color.regist_title_color));
      }
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // position is captured per cell, so the name is looked up from this page's list when
          // tapped.
          mOnModuleClickListener(mModules.get(position).name);
        }
      });
      return view;
    }
  }


  @Override
  public void AddFollowInterface() { //关注成功后提示并刷新模块
    ToastUtil.showToast("已关注成功");
    // Storing 1 makes initData choose the 取消关注 set on its rebuild.
    SharedPreferencesControl.getInstance().setattention(getActivity(), 1);
    initData();
  }

  @Override
  public void deleFollowInterface() {
    ToastUtil.showToast("取消关注成功");
    // Storing 0 makes initData choose the 加关注 set again.
    SharedPreferencesControl.getInstance().setattention(getActivity(), 0);
    initData();
  }
}
