/*
 * Teacher home page that hosts one of two fragments in a single container and links to sibling
 * home pages through a pop-up menu. On every resume it sends two independent server requests. One
 * fetches the children-mode state, stores it in a field and in ChatglobalDef, and shows a reminder
 * dialog at most once per calendar day between 6:00 and 22:00. The other fetches the user's
 * teacher record, shows either the join button or the circular avatar, and then rebuilds the main
 * tab. The main fragment is built from the childrenstate, showteacher and businessStatus values
 * held when it is created, so it may be built before the children state has arrived.
 */
package com.eltetia.cloud.ui.activity.homeblog.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChildrenPwdInfo;
import com.eltetia.cloud.http.bean.TeacherInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.MainLifeShowActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.MyLiftShowVideoActivity;
import com.eltetia.cloud.ui.activity.homeblog.childrenmodel.ChidrenModelActivity;
import com.eltetia.cloud.ui.activity.homeblog.doctor.MainDoctorActivity;
import com.eltetia.cloud.ui.activity.homeblog.entertainment.EntertainmentActivity;
import com.eltetia.cloud.ui.activity.homeblog.lawyer.MainLawyerActivity;
import com.eltetia.cloud.ui.activity.homeblog.todayscene.TodaySceneActivity;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.ChildrenDialog;

/**
 * The activity is its own click listener for every clickable view, and onClick dispatches on the
 * view id.
 */
public class MainTeacherActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	/**
	 * Set in onCreate, so it refers to the most recently created instance of this page, and
	 * cleared when that instance is destroyed.
	 */
	public static MainTeacherActivity instence;
	private RelativeLayout backteacher_btnrela;
	private ImageView backteacher_btn;
	private RelativeLayout mainteacher_rela;
	private RelativeLayout attention_rela;
	private TextView teachertitle_2;
	private View teacherline_2;
	/**
	 * After a successful teacher-info response exactly one of these is visible: the join button
	 * when the record id is 0, otherwise the avatar.
	 */
	private ImageView headimg_teacher, headimg_jointeacher;
	private FragmentManager mFragmentManager;
	private MainTeacherFragment mainTeacherfragment;
	private TeacherAttentionFragment attentionfragment;
	/**
	 * Set to 0 when the main tab is chosen and to 1 when the attention tab is chosen.
	 */
	private int clickindex = 0;
	/**
	 * Stays -1 until a teacher record with a nonzero id arrives; it is then passed to the main
	 * fragment as an argument.
	 */
	private int businessStatus = -1;

	private LinearLayout popup_lifeshow_videolinear;
	private TextView lifeshow_checktext;
	private ImageView more_img;
	private TextView type_click1, type_click2;
	private TextView popup_video1, popup_video2, popup_video3, popup_video4, popup_video5;

	/**
	 * Head image path from the launching intent, appended after the image host URL and a slash to
	 * load the avatar.
	 */
	private String myhead;

	/**
	 * The last state from the server; 1 blocks the attention tab. The avatar and join handlers
	 * read the copy in ChatglobalDef, which is written in the same step.
	 */
	private int childrenstate;
	/**
	 * The date string of the last reminder stored for this user, compared with
	 * DateTimeUtils.getNowData() to limit the dialog to once a day.
	 */
	private String ChidrenTip;
	ChildrenDialog childrendialog;

	/**
	 * 0 when the user has no teacher record and 1 when one exists; passed to the main fragment.
	 */
	private int showteacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instence = this;
		setShowBoot(false);
		setContentView(R.layout.activity_mainteacher);
		myhead = getIntent().getStringExtra("myhead");
		mFragmentManager = getSupportFragmentManager();
		backteacher_btnrela = (RelativeLayout) findViewById(R.id.backteacher_btnrela);
		// bringToFront raises each header view in its parent's drawing order, so the controls draw
		// over sibling views.
		backteacher_btnrela.bringToFront();
		backteacher_btnrela.setOnClickListener(this);

		backteacher_btn = (ImageView) findViewById(R.id.backteacher_btn);
		backteacher_btn.bringToFront();

		headimg_jointeacher = (ImageView) findViewById(R.id.headimg_jointeacher);
		headimg_jointeacher.bringToFront();
		headimg_jointeacher.setOnClickListener(this);
		headimg_teacher = (ImageView) findViewById(R.id.headimg_teacher);
		headimg_teacher.bringToFront();
		headimg_teacher.setOnClickListener(this);
		mainteacher_rela = (RelativeLayout) findViewById(R.id.mainteacher_rela);
		mainteacher_rela.bringToFront();

		attention_rela = (RelativeLayout) findViewById(R.id.attention_rela);
		attention_rela.bringToFront();

		teachertitle_2 = (TextView) findViewById(R.id.teachertitle_2);
		teacherline_2 = findViewById(R.id.teacherline_2);
		teachertitle_2.setOnClickListener(this);

		popup_lifeshow_videolinear = (LinearLayout) findViewById(R.id.popup_lifeshow_videolinear);
		// Raised so that, when type_click2 makes it visible, the menu draws above the other views
		// in its parent.
		popup_lifeshow_videolinear.bringToFront();

		lifeshow_checktext = (TextView) findViewById(R.id.lifeshow_checktext);
		more_img = (ImageView) findViewById(R.id.more_img);
		type_click1 = (TextView) findViewById(R.id.type_click1);
		type_click1.setOnClickListener(this);
		type_click2 = (TextView) findViewById(R.id.type_click2);
		type_click2.setOnClickListener(this);

		popup_video1 = (TextView) findViewById(R.id.popup_video1);
		popup_video2 = (TextView) findViewById(R.id.popup_video2);
		popup_video3 = (TextView) findViewById(R.id.popup_video3);
		popup_video4 = (TextView) findViewById(R.id.popup_video4);
		popup_video5 = (TextView) findViewById(R.id.popup_video5);
		popup_video1.setOnClickListener(this);
		popup_video2.setOnClickListener(this);
		popup_video3.setOnClickListener(this);
		popup_video4.setOnClickListener(this);
		popup_video5.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instence == this) {
			instence = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both requests run on each resume, so returning from AddTeacherInfoActivity or another
		// page refreshes the join/avatar state and the children state.
		getChildrenPswd();
		getTeacherInfo();
	}

	/**
	 * 获取教师信息
	 */
	private void getTeacherInfo() {
		HomeBlogContract homeBlogContract = new HomeBlogContract();
		homeBlogContract.findTeacherinfo(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<TeacherInfoBean>>() {
			@Override
			public void onSuccess(BaseResponse<TeacherInfoBean> model) {
				super.onSuccess(model);
				// Only status code 0 is handled; any other response leaves the views and fields
				// unchanged.
				if (model.getStatusCode() == 0) {
					TeacherInfoBean data = model.getData();
					System.out.println("-------teacherinfo----" + data.getId());
					// An id of 0 means there is no teacher record. In both branches the join flag
					// is stored under the same key expression, with only the boolean differing.
					if (data.getId() == 0) {
						SharedPreferencesControl.getInstance();
						SharedPreferencesControl.setjoinTeacher(MainTeacherActivity.this, false, SharedPreferencesControl.getInstance().getUserId() + SharedPreferencesControl.getInstance().getUserId());
						showteacher = 0;
						headimg_jointeacher.setVisibility(View.VISIBLE);
						headimg_teacher.setVisibility(View.GONE);
					} else {
						SharedPreferencesControl.getInstance();
						SharedPreferencesControl.setjoinTeacher(MainTeacherActivity.this, true, SharedPreferencesControl.getInstance().getUserId() + SharedPreferencesControl.getInstance().getUserId());
						showteacher = 1;
						headimg_jointeacher.setVisibility(View.GONE);
						headimg_teacher.setVisibility(View.VISIBLE);

                        // The image is loaded with the application context and a circle crop,
                        // using the host URL, a slash and the path from the launching intent.
                        Glide.with(MainTeacherActivity.this.getApplicationContext())
                                .load(RetrofitHelper.imghostUrl + "/" + myhead)
                                .apply(new RequestOptions().circleCrop())
                                .into(headimg_teacher);

						// businessStatus is updated only in this branch. A later response with id
						// 0 keeps the previous value.
						businessStatus = data.getBusinessStatus();
					}
					// This replaces the fragment on every successful response, so the main tab
					// comes back even if the attention tab was open, and its title with it.
					onClick(type_click1);
				}
			}
		});
	}

	/**
	 * 获取儿童模式状态，并按日提示
	 */
	private void getChildrenPswd() {
		HomeBlogPresenter homeBlogPresenter = new HomeBlogPresenter();
		homeBlogPresenter.getChildrenPwd(new BaseCallBack<BaseResponse<ChildrenPwdInfo>>() {
			@Override
			public void onSuccess(BaseResponse<ChildrenPwdInfo> model) {
				super.onSuccess(model);
				// The callback can arrive after the page has closed, and it may show a dialog, so
				// a finishing or destroyed activity is skipped.
				if (model.getStatusCode() == 0 && !isFinishing() && !isDestroyed()) {
					childrenstate = model.getData().getState();
					// Published globally so the avatar and join handlers, and any other code that
					// reads ChatglobalDef, see the same state.
					ChatglobalDef.childrenstate = childrenstate;
					ChidrenTip = SharedPreferencesControl.getChidrenTip(MainTeacherActivity.this, SharedPreferencesControl.getInstance().getUserId());
					System.out.println("------ChidrenTip----" + ChidrenTip);
					// The reminder is shown whatever the state value is, but only inside the
					// 6:00–22:00 window. For example, at 9:00 with yesterday's date stored,
					// today's date is saved and the dialog shown; later resumes that day find an
					// equal date and skip it. Before 6:00 nothing is saved, so the first resume
					// after 6:00 shows it.
					if (DateTimeUtils.isCurrentInTimeScope(6, 0, 22, 0)) {
						if (TextUtils.isEmpty(ChidrenTip)) {
							SharedPreferencesControl.setChidrenTip(MainTeacherActivity.this, SharedPreferencesControl.getInstance().getUserId(), DateTimeUtils.getNowData());
							setChildrenTip();
						} else {
							if (!ChidrenTip.equals(DateTimeUtils.getNowData())) {
								SharedPreferencesControl.setChidrenTip(MainTeacherActivity.this, SharedPreferencesControl.getInstance().getUserId(), DateTimeUtils.getNowData());
								setChildrenTip();
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 显示提示框
	 */
	private void setChildrenTip() {
		// A new dialog is created on each call, and the field holds it so that both button
		// listeners dismiss this instance.
		childrendialog = new ChildrenDialog(MainTeacherActivity.this);
		childrendialog.setChildrenListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MainTeacherActivity.this, ChidrenModelActivity.class);
				startActivity(intent);
				childrendialog.dismiss();
			}
		});

		childrendialog.setKnowListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				childrendialog.dismiss();
			}
		});
		childrendialog.show();
	}

	/**
	 * 退出当前Activity
	 */
	private void finifshActivity() {
		finish();
	}

	/**
	 * 关闭加号弹窗
	 */
	public void closeTeacherPopup() {
		// Hides the menu and restores the collapsed icon; does nothing if the menu is already
		// hidden.
		if (popup_lifeshow_videolinear.getVisibility() == View.VISIBLE) {
			popup_lifeshow_videolinear.setVisibility(View.GONE);
			more_img.setImageResource(R.mipmap.js_btn_8004);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backteacher_btnrela:
			finish();
			break;
		case R.id.headimg_jointeacher:
			// The check reads the global copy, whereas the attention tab checks the field; both
			// hold the same value after a successful children-state response.
			if (ChatglobalDef.childrenstate == 1) {
				ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
			} else {
				startActivity(new Intent(this, AddTeacherInfoActivity.class));
			}
			break;
		case R.id.headimg_teacher:
			if (ChatglobalDef.childrenstate == 1) {
				ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
			} else {
				Intent intent = new Intent(this, MyLiftShowVideoActivity.class);
				intent.putExtra("videotype", 244);
				intent.putExtra("userId", SharedPreferencesControl.getInstance().getUserId2());
				startActivity(intent);
			}
			break;
		case R.id.teachertitle_2:
			// In children mode the attention tab is refused. Otherwise the menu is closed first so
			// it does not stay open over the new tab.
			if (childrenstate == 1) {
				ToastUtil.showToast2("儿童/青少年模式开启中，暂时无法使用该功能");
			} else {
				if (popup_lifeshow_videolinear.getVisibility() == View.VISIBLE) {
					popup_lifeshow_videolinear.setVisibility(View.GONE);
					more_img.setImageResource(R.mipmap.js_btn_8004);
				}
				// setVisibleClick then bolds the attention title and shows its underline.
				setTabSelection(1);
				clickindex = 1;
				setVisibleClick(teachertitle_2, teacherline_2);
			}
			break;
		case R.id.type_click1:
			// The main fragment is rebuilt from the current fields, and the attention title's
			// highlight is removed; the main tab itself gets no highlight here.
			clickindex = 0;
			setTabSelection(0);
			teachertitle_2.setTypeface(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.NORMAL);
			teacherline_2.setVisibility(View.GONE);
			break;
		case R.id.type_click2:
			// Toggles the menu and swaps the icon between its open and collapsed images.
			if (popup_lifeshow_videolinear.getVisibility() == View.VISIBLE) {
				popup_lifeshow_videolinear.setVisibility(View.GONE);
				more_img.setImageResource(R.mipmap.js_btn_8004);
			} else {
				popup_lifeshow_videolinear.setVisibility(View.VISIBLE);
				more_img.setImageResource(R.mipmap.js_btn_8005);
			}
			break;
		case R.id.popup_video1:
			// Each menu item opens another home page, passing the stored head image, and finishes
			// this page so that Back skips over it.
			Intent intent1 = new Intent(this, TodaySceneActivity.class);
			intent1.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
			startActivity(intent1);
			finish();
			break;
		case R.id.popup_video2:
			SharedPreferencesControl.getInstance();
			// This item also clears the first-video flag before opening its page.
			SharedPreferencesControl.setshowFirstvideo(this, false);
			Intent intent2 = new Intent(this, MainLifeShowActivity.class);
			intent2.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
			startActivity(intent2);
			finish();
			break;
		case R.id.popup_video3:
			Intent intent3 = new Intent(this, MainDoctorActivity.class);
			intent3.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
			startActivity(intent3);
			finish();
			break;
		case R.id.popup_video4:
			Intent intent4 = new Intent(this, EntertainmentActivity.class);
			intent4.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
			startActivity(intent4);
			finish();
			break;
		case R.id.popup_video5:
			Intent intent5 = new Intent(this, MainLawyerActivity.class);
			intent5.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
			startActivity(intent5);
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 选择Fragment view
	 *
	 * @param clickindex
	 */
	public void setTabSelection(int clickindex) {
		// 开启一个fragment的事务，然后想替换或者添加或者隐藏或者显示某个ragment就必须通过事务。
		FragmentTransaction transaction = mFragmentManager.beginTransaction();

		// Each call creates a new fragment instance, so the replaced fragment's state is discarded
		// and the arguments are a snapshot of the fields at this moment.
		switch (clickindex) {
		case 0:
			System.out.println("-----showteacher----" + showteacher);
            mainTeacherfragment = new MainTeacherFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("childrenstate", childrenstate);
			bundle.putInt("showteacher", showteacher);
			bundle.putInt("businessStatus", businessStatus);
			mainTeacherfragment.setArguments(bundle);
			transaction.replace(R.id.lawyer_framelayout, mainTeacherfragment);
			break;
		case 1:
			attentionfragment = new TeacherAttentionFragment();
			transaction.replace(R.id.lawyer_framelayout, attentionfragment);
			break;
		// Any other index commits an empty transaction, leaving the current fragment in place.
		default:
			break;
		}

		// commitAllowingStateLoss does not throw when a network callback commits after the state
		// has been saved. The change can then be lost if the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 页头选择标记
	 *
	 * @param view
	 * @param lineview
	 */
	private void setVisibleClick(TextView view, View lineview) {
		// The attention title is reset first so only one title is highlighted. Its only caller
		// passes that same title, so the net effect is bold text and a visible underline.
		teachertitle_2.setTypeface(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.NORMAL);
		teacherline_2.setVisibility(View.GONE);
		view.setTypeface(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.BOLD);
		lineview.setVisibility(View.VISIBLE);
	}

}
