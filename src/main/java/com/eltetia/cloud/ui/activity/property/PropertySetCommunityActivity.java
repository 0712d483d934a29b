/*
 * Shows which community committee the current property belongs to and lets the user pick or change
 * it. On create, getPropertySub asks the server for the property's community: a record with a
 * positive id fills the card and copies its id, identity, tags, name and area into static
 * ChatglobalDef fields; anything else shows the empty-state layout. The button opens
 * JoinJuweihuiActivity for a result, and a result code of 1 carries a CommunityInfo whose id is
 * sent to setpcmmunity. On success the page reloads through getPropertySub, and tapping the card
 * opens MainCommunityActivity.
 */
package com.eltetia.cloud.ui.activity.property;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CommunityInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.community.JoinJuweihuiActivity;
import com.eltetia.cloud.ui.activity.community.MainCommunityActivity;
import com.eltetia.cloud.ui.presenter.PropertyPresenter;
import com.eltetia.cloud.utils.Common;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertySetCommunityActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Request code used to match the selection result in onActivityResult.
	 */
	private static final int BACK_SETCOMMUNITY = 1000;

	private LinearLayout setcommunity_linear;
	private CardView setcommunity_cardview;
	private TextView setcommunity_name_tv;
	private TextView setcommunity_content_tv;
	private ImageView setcommunity_img;
	private LinearLayout nosetcommunity_linear;
	private TextView tv_setcommunity_btn;
	CommunityInfo communityinfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setcommunity);
		TextView tv = (TextView) findViewById(R.id.hometitle_name);
		tv.setText("设置所属居委会");
		View backbtn = findViewById(R.id.hometitle_fanhui);
		backbtn.setOnClickListener(this);

		setcommunity_img= (ImageView) findViewById(R.id.setcommunity_img);
		setcommunity_name_tv= (TextView) findViewById(R.id.setcommunity_name_tv);
		setcommunity_content_tv= (TextView) findViewById(R.id.setcommunity_content_tv);
		setcommunity_cardview= (CardView) findViewById(R.id.setcommunity_cardview);
		setcommunity_linear= (LinearLayout) findViewById(R.id.setcommunity_linear);
		setcommunity_linear.setOnClickListener(this);
		setcommunity_cardview.setOnClickListener(this);

		nosetcommunity_linear= (LinearLayout) findViewById(R.id.nosetcommunity_linear);
		tv_setcommunity_btn= (TextView) findViewById(R.id.tv_setcommunity_btn);
		tv_setcommunity_btn.setOnClickListener(this);
		getPropertySub();
	}

	/**
	  * @描述:Description: 判断是否设置物业所属居委会
	  */

	private void getPropertySub(){
		PropertyPresenter presenter = new PropertyPresenter();
		presenter.findSubcommunity(ChatglobalDef.propertyid, new BaseCallBack<BaseResponse<CommunityInfo>>() {
			@Override
			public void onSuccess(BaseResponse<CommunityInfo> model) {
				super.onSuccess(model);
				if (model.getStatusCode() == 0) {
					// Data that is null or has an id of zero or less is treated the same as having
					// no community.
					if (model.getData()!=null&&model.getData().getId()>0){
						tv_setcommunity_btn.setText("更换所属居委会");
						setcommunity_cardview.setVisibility(View.VISIBLE);
						setcommunity_linear.setVisibility(View.VISIBLE);
						nosetcommunity_linear.setVisibility(View.GONE);
						// These statics are shared with the rest of the app; propertycommunityid
						// and communityid both get the same id here.
						ChatglobalDef.propertycommunityid=model.getData().getId();
						ChatglobalDef.propertyidentity=model.getData().getIdentity();
						ChatglobalDef.communityid=model.getData().getId();
						ChatglobalDef.communityidtags=model.getData().getTags();
						ChatglobalDef.communityidName= model.getData().getName();
						// The cover URL puts "/" between imghostUrl and the cover path; the image
						// is center-cropped and then given corners with a 10-pixel radius.
						Glide.with(PropertySetCommunityActivity.this)
								.load(RetrofitHelper.imghostUrl+"/"+model.getData().getCover())
								.apply(new RequestOptions()
										.transforms(new CenterCrop(), new RoundedCorners(10)))
								.into(setcommunity_img);
						setcommunity_name_tv.setText(model.getData().getName());
						// The chained assignment stores the formatted region text in
						// ChatglobalDef.area and in street, built from the province, the city and
						// the value from getDistance; the address is then appended to it for
						// display.
						String street=ChatglobalDef.area=Common.formatNumToAddress(model.getData().getProvince(),model.getData().getCity(),model.getData().getDistance());

						setcommunity_content_tv.setText(street+model.getData().getAddress());

					}else {
						tv_setcommunity_btn.setText("选择物业所属居委会");
						setcommunity_cardview.setVisibility(View.GONE);
						setcommunity_linear.setVisibility(View.GONE);
						nosetcommunity_linear.setVisibility(View.VISIBLE);
					}
				}


			}
		});

	}

	/**
	  * @描述:Description: 物业设置所属居委会
	  */

	private void asetProCommunity(final long community){
		// The body carries the property id and the chosen community id; if put fails, the trace is
		// printed and the request is still sent with whatever fields were set.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", ChatglobalDef.propertyid);
			jsonObject.put("communityId",community);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PropertyPresenter presenter = new PropertyPresenter();
		presenter.setpcmmunity(jsonObject, new BaseCallBack<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				if (model.getStatusCode() == 0) {
					// Stored locally before the reload, which then sets it again from the server's
					// answer.
					ChatglobalDef.propertycommunityid=community;
					getPropertySub();
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.hometitle_fanhui:
				finish();
				break;
			case R.id.setcommunity_cardview:
			case R.id.setcommunity_linear:
				startActivity(new Intent(this,MainCommunityActivity.class));
				break;
			case R.id.tv_setcommunity_btn:
				Intent intent=new Intent(PropertySetCommunityActivity.this,JoinJuweihuiActivity.class);
				// Passes -1 for province, city and district, the address text "附近", the literal
				// string "null" as search, and setcommunity 1.
				intent.putExtra("province",-1);
				intent.putExtra("city",-1);
				intent.putExtra("district",-1);
				intent.putExtra("address","附近");
				intent.putExtra("search","null");
				intent.putExtra("setcommunity",1);
				startActivityForResult(intent,BACK_SETCOMMUNITY);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 counts, not RESULT_OK; in that case the intent must carry a
		// CommunityInfo under "communityinfo".
		if (requestCode==BACK_SETCOMMUNITY&&resultCode==1){
			communityinfo=(CommunityInfo) data.getSerializableExtra("communityinfo");
			asetProCommunity(communityinfo.getId());
		}
	}
}
