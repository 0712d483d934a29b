/*
 * Shows one children mode appeal for review and records the reviewer's decision. The
 * ChildrenAppealBean arrives as the serializable extra "info", and onCreate fills the avatar,
 * name, area and house number, and both ID images from it. The two decision buttons set state and
 * call updateChildrenAppeal, which sends the record id, the user id, the typed opinion and that
 * state. The screen closes once the server answers with status 0. Tapping an ID image opens an
 * image viewer on both images, starting at the tapped one.
 */
package com.eltetia.cloud.ui.activity.homeblog.childrenmodel;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChildrenAppealBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChildrenManageDetailActivity extends BaseActivity implements View.OnClickListener{
	
  private TextView hometitle_name,btn_okchildrenmodel,btn_unokchildren;
  /**
   * Decision sent to the server: 1 from btn_unokchildren and 2 from btn_okchildrenmodel, set just
   * before each send; the default 0 is never sent.
   */
  private int state;
  private EditText edit_yijian;
  private ImageView iv_managercard1,iv_managercard2,iv_managerhead;
  private TextView peo_item_num,tv_managername;
  /**
   * Read from the launching intent; the views are filled only when it is present.
   */
  private ChildrenAppealBean info;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activivty_childrendetail);
      info = (ChildrenAppealBean) getIntent().getSerializableExtra("info");
      findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
      hometitle_name = findViewById(R.id.hometitle_name);
      hometitle_name.setText("申诉详情");
      btn_unokchildren = findViewById(R.id.btn_unokchildren);
      btn_unokchildren.setOnClickListener(this);
      btn_okchildrenmodel = findViewById(R.id.btn_okchildrenmodel);
      btn_okchildrenmodel.setOnClickListener(this);
      edit_yijian = findViewById(R.id.edit_yijian);
      // While a finger is down, the parent is asked not to take the touch, so the multi-line
      // opinion box can scroll by itself; the request is released on ACTION_UP. Returning false
      // still lets the EditText handle the touch for focus and cursor.
      edit_yijian.setOnTouchListener((view, event) -> {
          view.getParent().requestDisallowInterceptTouchEvent(true);
          if (MotionEvent.ACTION_UP == event.getAction()) {
              view.getParent().requestDisallowInterceptTouchEvent(false);
          }
          return false;
      });
      iv_managercard1 = findViewById(R.id.iv_managercard1);
      iv_managercard2 = findViewById(R.id.iv_managercard2);
      iv_managercard1.setOnClickListener(this);
      iv_managercard2.setOnClickListener(this);
      peo_item_num = findViewById(R.id.peo_item_num);
      tv_managername = findViewById(R.id.tv_managername);
      iv_managerhead = findViewById(R.id.iv_managerhead);
      if (info != null) {
          Glide.with(this).load(FileHttpHelper.qiniuHostUrl + info.getHead()).apply(new RequestOptions().optionalCircleCrop()).into(iv_managerhead);
          tv_managername.setText(info.getName());
          String[] strings = getResources().getStringArray(R.array.area_pro);
          // proTypeId indexes the area_pro array and must be inside its bounds; the text is that
          // entry followed directly by the house number, e.g. entry 2 plus "101".
          int i = info.getProTypeId();
          peo_item_num.setText(strings[i] + info.getHouseNumber());
          // The first card view shows idBack and the second shows idPositive; the viewer list in
          // onClick uses the same order.
          Glide.with(this).load(FileHttpHelper.qiniuHostUrl+info.getIdBack()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
          .into(iv_managercard1);
          Glide.with(this).load(FileHttpHelper.qiniuHostUrl+info.getIdPositive()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
          .into(iv_managercard2);
      }
  }
  
  
  private void updateChildrenAppeal() {
	  JSONObject object = new JSONObject();
	  try {
		object.put("id", info.getId());
		object.put("userId",info.getUserId());
		// The opinion is sent exactly as typed, and may be empty.
		object.put("opinion", edit_yijian.getText().toString());
		object.put("state",state);
	  } catch (JSONException e) {
		 e.printStackTrace();
      }
	  new HomeBlogPresenter().modifyChildPwdAppeal(object, new BaseCallBack<BaseResponse>() {
		@Override
		public void onSuccess(BaseResponse model) {
			super.onSuccess(model);
			// Any other status code leaves the screen open and shows no message.
			if(model.getStatusCode()==0){
				ToastUtil.showToast2("审核完成");
				finish();
			}
		}
	 });
  }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hometitle_fanhui: //返回
			finish();
			break;
		case R.id.btn_unokchildren:
			state = 1;
			updateChildrenAppeal();
			break;
		case R.id.btn_okchildrenmodel:
			state = 2;
			updateChildrenAppeal();
			break;
		case R.id.iv_managercard1:
			// The list is built idBack first, so start index 0 opens on the first card view and
			// index 1 on the second; the keys are passed without the host prefix used for the
			// previews.
			List<String> list1 = new ArrayList<>();
			list1.add(info.getIdBack());
			list1.add(info.getIdPositive());
			new ImgScanHelper(ChildrenManageDetailActivity.this,list1,0).show();
			break;
		case R.id.iv_managercard2:
			List<String> list2 = new ArrayList<>();
			list2.add(info.getIdBack());
			list2.add(info.getIdPositive());
			new ImgScanHelper(ChildrenManageDetailActivity.this,list2,1).show();
			break;
		default:
			break;
		}
	}
}
