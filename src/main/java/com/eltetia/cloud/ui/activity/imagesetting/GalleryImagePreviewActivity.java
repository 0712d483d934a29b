/*
 * Shows a swipeable full-screen preview of image paths passed in the launching Intent, starting at
 * SHOW_POSITION. In selectable mode, a title-bar badge shows whether the current path is in the
 * shared StaticSelectedImg.tempSelectBitmap list, and its 1-based order there. Tapping the badge
 * toggles that membership, capped at ActivityJBAddImg.pictureSize, and "完成" broadcasts the finish
 * action. Otherwise option 1 deletes the image: after confirmation it broadcasts the index,
 * removes the path from the local list and rebuilds the pages, finishing once the list is empty.
 * Paths with a known server folder segment load from the image host through Glide; other paths
 * load as local files after a bounds-only decode.
 */
package com.eltetia.cloud.ui.activity.imagesetting;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.image.MyPhotoView;
import com.eltetia.cloud.view.image.StaticSelectedImg;

import java.io.File;
import java.util.List;

public class GalleryImagePreviewActivity extends BaseActivity implements View.OnClickListener {
	public static final String PICTURE_LIST = "picture_list";// 图片列表
	public static final String SHOW_POSITION = "show_position"; // 展示位置
	public static final String IS_LOCAL_PATH = "is_local_path";// 是否为本地图片
	public static final String IS_SELECTABLE_VIEW = "is_selectable_view";// 是否是可选的预览
	private Context ct;
	/** 路径 集合 **/
	private List<String> pictureFileList;
	private MyViewPagerAdapter myAdapter;
	private int showPosition = 0;
	/**是否是本地路径**/
	private boolean isLocalPath = false;
	/** 是否是可选的预览 **/
	private boolean isSelectableView = false;
	/** 仅是展示 */
	private boolean isJustShow = false;
	private TextView hometitle_name, hometitle_fanhui;
	private View llOption;
	private TextView tvOption1, tvOption2;

	private TextView hometitle_menu;
	private ViewPager vpPicture;

	/** 返回结果 **/
	private Intent resultIntent;

	/**
	 * Shared between all pages. The adapter constructor sets inJustDecodeBounds, so decodeFile
	 * only fills outWidth and outHeight and allocates no bitmap.
	 */
	BitmapFactory.Options bFOptions = new BitmapFactory.Options();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myhomemain_icon_album_preview);
		// Order matters: initView reads pictureFileList, showPosition and the flags that initData
		// loads.
		initData();
		initView();
	}

	private void initData() {
		ct = getApplicationContext();

		Intent intent = getIntent();
		isSelectableView = intent.getBooleanExtra(IS_SELECTABLE_VIEW, false);
		pictureFileList = intent.getStringArrayListExtra(PICTURE_LIST);
		showPosition = intent.getIntExtra(SHOW_POSITION, 0);
		isJustShow = intent.getBooleanExtra("is_just_show", false);
	}

	private void initView() {
		hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
		hometitle_name = (TextView) findViewById(R.id.hometitle_name);
		hometitle_menu = (TextView) findViewById(R.id.hometitle_right);
		hometitle_menu.setVisibility(View.GONE);
		// Forces the selection badge to a 30dp square.
		ViewGroup.LayoutParams lp = hometitle_menu.getLayoutParams();
		lp.width = DisplayUtils.dp2px(this,30);
		lp.height = DisplayUtils.dp2px(this,30);
		hometitle_menu.setLayoutParams(lp);
		llOption = findViewById(R.id.ll_option);
		if (isJustShow) {
			llOption.setVisibility(View.GONE);
		}
		tvOption1 = (TextView) findViewById(R.id.tv_option_1);
		tvOption2 = (TextView) findViewById(R.id.tv_option_2);
		findViewById(R.id.line).setVisibility(View.GONE);
		// Index of the starting image in the selection list, or -1 when it is not selected; it
		// drives the initial badge.
		int position = StaticSelectedImg.tempSelectBitmap.indexOf(pictureFileList.get(showPosition));

		// 1-based counter; for example, showPosition 2 in a list of 5 paths shows "3/5".
		hometitle_name.setText((showPosition + 1) + "/" + pictureFileList.size());

		if (isSelectableView) {
			tvOption1.setText("编辑");
			tvOption1.setVisibility(View.GONE);
			tvOption2.setText("完成");
			hometitle_menu.setVisibility(View.VISIBLE);
			hometitle_menu.setBackgroundResource(R.drawable.shape_select_num_tag_bg);
			if (position == -1) {// 没选中
				hometitle_menu.setSelected(false);
				hometitle_menu.setText("");
			} else {// 选中
				hometitle_menu.setSelected(true);
				// The badge shows selection order, so list index 0 appears as "1".
				hometitle_menu.setText(position + 1 + "");
			}

		} else {
			tvOption2.setVisibility(View.GONE);
		}

		vpPicture = (ViewPager) findViewById(R.id.mainicon_viewpager_pic);

		myAdapter = new MyViewPagerAdapter();
		vpPicture.setAdapter(myAdapter);
		// The initial page is set before the listener is attached, so onPageSelected does not fire
		// for it. That is why the title and badge above are filled in by hand.
		vpPicture.setCurrentItem(showPosition);
		vpPicture.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The badge and counter are recomputed from the shared list every time the page
				// changes.
				int selectPosition = StaticSelectedImg.tempSelectBitmap.indexOf(pictureFileList.get(position));
				hometitle_name.setText((position + 1) + "/" + pictureFileList.size());

				if (isSelectableView) {
					if (selectPosition == -1) {// 没选中
						hometitle_menu.setSelected(false);
						hometitle_menu.setText("");
					} else {// 选中
						hometitle_menu.setSelected(true);
						hometitle_menu.setText(selectPosition + 1 + "");
					}
				}
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});

		hometitle_fanhui.setOnClickListener(this);
		hometitle_menu.setOnClickListener(this);
		tvOption1.setOnClickListener(this);
		tvOption2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hometitle_fanhui:
			GalleryImagePreviewActivity.this.finish();
			break;
		case R.id.hometitle_right:
			String picturePath = pictureFileList.get(vpPicture.getCurrentItem());

			int selectPosition = StaticSelectedImg.tempSelectBitmap.indexOf(picturePath);

			// Empty paths cannot be toggled.
			if (picturePath.isEmpty()) {
				return;
			}

			// Removing by value shifts later selections down one place. Their badge numbers update
			// only when their pages are selected again.
			if (selectPosition != -1) {// 选中的话改为没选中
				StaticSelectedImg.tempSelectBitmap.remove(picturePath);
				hometitle_menu.setSelected(false);
				hometitle_menu.setText("");
			} else {
				// Once the cap is reached, a toast is shown and nothing is added.
				if (StaticSelectedImg.tempSelectBitmap.size() >= ActivityJBAddImg.pictureSize) {
					ToastUtil.showToast("亲，最多只能选" + ActivityJBAddImg.pictureSize + "张图片哦！！");
					return;

				}
				StaticSelectedImg.tempSelectBitmap.add(picturePath);
				hometitle_menu.setSelected(true);
				// A new selection is appended last, so its number equals the list size; for
				// example, the third selection shows "3".
				hometitle_menu.setText(StaticSelectedImg.tempSelectBitmap.size() + "");
			}
			break;
		case R.id.tv_option_1:
			if (isSelectableView) {// 编辑按钮
			} else {// 删除按钮
				showDeleteDialog(vpPicture.getCurrentItem());
			}
			break;
		case R.id.tv_option_2:
			if (isSelectableView) {// 完成
				doComplete();
			}
			break;
		}
	}

	/**
	 * The finish broadcast is received by HomeAlbumActivity's FinishReceiver, which closes the
	 * album screen along with this one.
	 */
	public void doComplete() {
		// 提供成功返回广播
		sendBroadcast(new Intent("licheng.broadcast.action.finish_about_select_picture_activity"));
		GalleryImagePreviewActivity.this.finish();
	}

	/**
	 * viewpager adapter
	 */
	class MyViewPagerAdapter extends PagerAdapter {
		public MyViewPagerAdapter() {
			bFOptions.inJustDecodeBounds = true;
		}

		public int getCount() {
			return pictureFileList.size();
		}

		/**
		 * Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so the pager
		 * reflects the shortened list after a deletion.
		 */
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is its view itself.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			MyPhotoView mView = new MyPhotoView(getApplicationContext());
			mView.enable();
			mView.setScaleType(ImageView.ScaleType.FIT_CENTER);

			// Paths containing one of these folder segments are treated as server paths and
			// prefixed with RetrofitHelper.imghostUrl plus "/".
			if (pictureFileList.get(position).contains("image/ehome") || pictureFileList.get(position).contains("image/ips") || pictureFileList.get(position).contains("image/activity") || pictureFileList.get(position).contains("image/homeShop") || pictureFileList.get(position).contains("image/floorShop")) {
				String picturePath = pictureFileList.get(position);
				Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + picturePath).into(mView);
			} else {
				String picturePath = pictureFileList.get(position);
				// If the file cannot be decoded, BitmapFactory leaves outWidth and outHeight at
				// -1, the check below fails, and the page stays blank.
				BitmapFactory.decodeFile(picturePath, bFOptions);
				int imageWidth = bFOptions.outWidth;
				int imageHeight = bFOptions.outHeight;
				// Width is clamped to the window while keeping the aspect ratio; for example,
				// 2000x1000 on a 1080-wide window gives 1080x540. The scaled size only feeds the
				// positivity check, and Glide still loads the file itself.
				if (bFOptions.outWidth > BaseApplication.windowWidth && BaseApplication.windowWidth > 0) {
					imageWidth = BaseApplication.windowWidth;
					imageHeight = (int) (imageWidth / ((float) bFOptions.outWidth / bFOptions.outHeight));
				}
				if (imageWidth > 0 && imageHeight > 0) {
					Glide.with(getApplicationContext()).load(new File(picturePath)).into(mView);
				}
			}
			((ViewPager) container).addView(mView);
			return mView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}

	/** 删除图片 */
	private void showDeleteDialog(final int deleposition) {
		final CommonNotitleDialog dialog = new CommonNotitleDialog(this);
		dialog.setvisibility(true);
		dialog.setcontexttxt("确定要删除此图片吗？");
		dialog.setBtnok("确定");
		dialog.setBtncancel("取消");

		dialog.setokListener(new android.view.View.OnClickListener() {

			public void onClick(View arg0) {

				// 发送删除图片下标广播
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setAction("findtalents.deleteimg.txt");
				bundle.putInt("deleposition", deleposition);
				intent.putExtras(bundle);
				sendBroadcast(intent);

				// The broadcast above carries the index captured when the dialog opened, while the
				// removal uses the pager's current item.
				pictureFileList.remove(vpPicture.getCurrentItem());
				hometitle_name.setText((vpPicture.getCurrentItem() + 1) + "/" + pictureFileList.size());
				// An emptied list finishes the screen; notifyDataSetChanged still runs afterwards.
				if (pictureFileList.size() == 0) {
					GalleryImagePreviewActivity.this.finish();
				}

				myAdapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		dialog.setcancelListener(new android.view.View.OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
