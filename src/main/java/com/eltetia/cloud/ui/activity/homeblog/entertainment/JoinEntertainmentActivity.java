/*
 * Collects an applicant's real name, stage name, job, debut date, ID number and two ID photos,
 * then submits them as a certification request. Typing an ID number fills the age and sex views
 * through IDCardValidate whenever the cleaned number has 15 or 18 characters. The photo and job
 * pickers are separate activities whose results come back through onActivityResult, matched by
 * request code. The submit button only gets a click listener while the agreement toggle is on.
 * Submitting checks the fields in order, uploads the two photos one after the other, and only
 * after both uploads succeed sends the JSON request, which on status 0 opens
 * EntertainmentActivity.
 */
package com.eltetia.cloud.ui.activity.homeblog.entertainment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.IDCardValidate;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnWheelChangedListener so the job wheel built in initDegreesPopu can write the
 * highlighted entry into job while it scrolls.
 */
public class JoinEntertainmentActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {
	private TextView hometitle_fanhui, hometitle_name, btn_addcertify, add_certifyjob, add_certifysex, add_serveouttime;
	private EditText add_yulename, add_yulename2, add_certifyidcard;
	private TextView add_certifyage;
	private ImageView img_certifyidcade, img_certifyuphelfphoto, op_btn_head, img_agreecertify;
	private ImageView img_certifyidcade_state, img_certifyhelfphoto_state, btn_helfphoto;
	/**
	 * Mirrors whether btn_addcertify currently has a click listener, because the agreement toggle
	 * in onClick flips this flag and adds or removes that listener together.
	 */
	private boolean isAgreencertify = false;


	/**
	 * Form values copied from the views at submit time, except age, which the ID text watcher sets
	 * from IDCardValidate.getBirthdayByIDNumber and clears to empty when the number is not 15 or
	 * 18 characters long.
	 */
	private String uid, name, stageName, job, debutTime,idCard,age;
	/**
	 * 0 means unset; the submit branch sets 1 or 2 from the sex label and rejects 0.
	 */
	private int sex;
	/**
	 * Remote paths returned by the two uploads: iDPositive comes from the addcardUrl upload and
	 * iDBack from addhelfphotourl, and both go into the request body.
	 */
	private String iDBack,iDPositive;
    /**
     * Paths returned by ActivityJBAddImg; both must be non-empty before upLoadFile is allowed to
     * start.
     */
    private String addcardUrl, addhelfphotourl;
    
	/**
	 * Request codes passed to startActivityForResult; onActivityResult compares against them to
	 * decide which field a returned result fills.
	 */
	private final static int ADD_certifyIDCARD = 100;     //加入身份证
	private final static int ADD_certifyhelfphoto = 200;  //手持
	private final static int ADDCERTIFYJOB = 300;  //职业


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addentertainment);
		// Extras may be absent, leaving uid null; the request body takes its user id from
		// SharedPreferencesControl instead.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			uid = bundle.getString("uid");  
		}
		// JobArray is what onChanged indexes when the job wheel scrolls.
		JobArray = getResources().getStringArray(R.array.certifyjob);

		hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setOnClickListener(this);
		hometitle_name = (TextView) findViewById(R.id.hometitle_name);
		hometitle_name.setText("艺人加入");

		add_yulename = (EditText) findViewById(R.id.add_yulename);
		add_yulename2 = (EditText) findViewById(R.id.add_yulename2);

		add_certifyjob = (TextView) findViewById(R.id.add_certifyjob);
		add_certifyjob.setOnClickListener(this);
		add_serveouttime = (TextView) findViewById(R.id.add_serveouttime);
		add_serveouttime.setOnClickListener(this);

		add_certifyidcard = (EditText) findViewById(R.id.add_certifyidcard);
		add_certifyage = (TextView) findViewById(R.id.add_certifyage);

		img_certifyidcade = (ImageView) findViewById(R.id.img_certifyidcade);
		img_certifyidcade.setOnClickListener(this);

		img_certifyuphelfphoto = (ImageView) findViewById(R.id.img_certifyuphelfphoto);
		img_certifyuphelfphoto.setOnClickListener(this);
		
		op_btn_head = (ImageView) findViewById(R.id.op_btn_head);
		op_btn_head.setOnClickListener(this);

		img_certifyidcade_state = (ImageView) findViewById(R.id.img_certifyidcade_state);
		img_certifyhelfphoto_state = (ImageView) findViewById(R.id.img_certifyhelfphoto_state);
		btn_helfphoto = (ImageView) findViewById(R.id.btn_helfphoto);
		btn_helfphoto.setOnClickListener(this);

		add_certifysex = (TextView) findViewById(R.id.add_certifysex);
		img_agreecertify = (ImageView) findViewById(R.id.img_agreecertify);
		img_agreecertify.setOnClickListener(this);
		// No listener is attached here, so the submit button does nothing until the agreement
		// toggle in onClick attaches one.
		btn_addcertify = (TextView) findViewById(R.id.btn_addcertify);

		// 证件号筛选
		add_certifyidcard.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Recomputes from the whole field on every edit. The validate_effective result
				// counts as a cleaned number only at length 15 or 18; any other length clears age
				// and sex, so a half-typed number leaves them empty.
				String idnumber = IDCardValidate.validate_effective(add_certifyidcard.getText().toString());
				if (idnumber.length() == 15 || idnumber.length() == 18) {
					add_certifyage.setText(IDCardValidate.getAgeByIDNumber(idnumber) + "");
					add_certifysex.setText(IDCardValidate.getIDCardtoSex(idnumber));
                    age = IDCardValidate.getBirthdayByIDNumber(idnumber);
				} else {

					add_certifyage.setText("");
                    add_certifysex.setText("");
                    age = "";
				}

			}
		});

	}

    //加入艺人认证
    private void addCertifyinfo() {
        // Reads fields filled by the submit branch of onClick and by both upload callbacks, so it
        // must run only after iDPositive and iDBack are set. A JSONException from any put skips
        // the remaining keys, and the request is still sent.
        JSONObject json = new JSONObject();
        try {

            json.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            json.put("name", name);
            json.put("stageName", stageName);
            json.put("job", job);
            json.put("debutTime", debutTime );
            json.put("idCard", idCard );
            json.put("age", age);
            json.put("sex", sex );
            json.put("iDPositive", iDPositive );
            json.put("iDBack", iDBack );

        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------加入认证-----" + json);

        new HomeBlogContract().joinCertification(json, new BaseCallBack<BaseResponse>() { // 加入认证
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only status code 0 stores certify state 1 and moves on to a new
                // EntertainmentActivity, closing the running one first. Any other code hides the
                // loading view and shows a message.
                if (model.getStatusCode() == 0) {
                    SharedPreferencesControl.getInstance().setCertifyState(JoinEntertainmentActivity.this, SharedPreferencesControl.getInstance().getUserId(), 1);
                    hideLoadingView();
                    // Finishing an already-running EntertainmentActivity before starting a new one
                    // keeps the old screen from staying under the new one.
                    if (EntertainmentActivity.instance != null) {
                        EntertainmentActivity.instance.finish();
                    }
                    Intent intent = new Intent(JoinEntertainmentActivity.this, EntertainmentActivity.class);    //申请成功  已认证艺人
                    intent.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
					startActivity(intent);
                    finish();
                } else {
                    hideLoadingView();
                    ToastUtil.showToast("加入认证失败");
                }
            }
        });
    }
    
    
    //已加入更新认证信息
	 private void updateCertifyinfo(int state) {
	        // Sends only the user id and the given state. On status 0 it stores certify state 1
	        // whatever state was passed, then opens EntertainmentActivity; other status codes get
	        // no handling here.
	        JSONObject json = new JSONObject();
	        try {

	            json.put("userId", SharedPreferencesControl.getInstance().getUserId2());
	            json.put("state", state);

	        } catch (JSONException e) {
	            e.printStackTrace();
	        }

	        new HomeBlogContract().updateCertify(json, new BaseCallBack<BaseResponse>() {
	            @Override
	            public void onSuccess(BaseResponse model) {
	                super.onSuccess(model);
	                if (model.getStatusCode() == 0) {
	                	 SharedPreferencesControl.getInstance().setCertifyState(JoinEntertainmentActivity.this, SharedPreferencesControl.getInstance().getUserId(), 1);
	                    hideLoadingView();
	                    Intent intent = new Intent(JoinEntertainmentActivity.this, EntertainmentActivity.class);    //申请成功  已认证艺人
	                    intent.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
						startActivity(intent);
	                    finish();
	                }
	            }
	        });
	    }
	
	

    /**
     * Current job choices as a list, rebuilt from job before CertifyJobActivity opens and replaced
     * by the list that activity returns.
     */
    private ArrayList<String> jobselectlist;          //职业

    private String[] JobArray;            //职业
     
    
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            
            case R.id.add_serveouttime:          //出道时间
            	 new BirthDayCheckDialog(this, new BirthDayCheckDialog.CheckedCallBack() {

                     @Override
                     public void checkCall(int year, int moth, int day, String dataStr) {
                         // The picked date is written as year, month and day joined by hyphens,
                         // with month and day passed through DateFormatUtils.formatStr; the submit
                         // branch later reads this text back as debutTime.
                         add_serveouttime.setText(year+"-"+DateFormatUtils.formatStr(moth)+"-"+DateFormatUtils.formatStr(day));
                     }
                 });
            	
            	
            	break;
                
            case R.id.add_certifyjob:
            	// An empty job starts a fresh list; otherwise AtUtils splits the stored string so
            	// CertifyJobActivity opens showing the current selection.
            	if(TextUtils.isEmpty(job)){
					jobselectlist = new ArrayList<>();
				}else {
					jobselectlist = AtUtils.getStringToList(job);
				}
				
				Intent inteljob = new Intent(this, CertifyJobActivity.class);
				inteljob.putStringArrayListExtra("jobselectlist", jobselectlist);
				startActivityForResult(inteljob,ADDCERTIFYJOB);
            	
                break;
                
            case R.id.img_agreecertify:                  //协议是否同意
                // Turning the agreement off also removes the submit listener and greys the button,
                // so the only way to reach the btn_addcertify case is with the flag true.
                if (isAgreencertify) {
                    img_agreecertify.setImageResource(R.mipmap.zc_btn_001);
                    isAgreencertify = false;
                    btn_addcertify.setBackgroundResource(R.drawable.store_noclick_shape);
                    btn_addcertify.setOnClickListener(null);
                } else {
                    isAgreencertify = true;
                    img_agreecertify.setImageResource(R.mipmap.pub_zc_btn_007);
                    btn_addcertify.setBackgroundResource(R.drawable.shape_login_btn);
                    btn_addcertify.setOnClickListener(this);
                }
                break;
            case R.id.btn_addcertify:                              //加入认证
            	// Checks run in a fixed order and stop at the first failure with a toast: name,
            	// stage name, job, debut time, ID number present and of length 15 or 18, age, sex,
            	// then both photos. Only when every check passes does upLoadFile start.
            	name = add_yulename.getText().toString();
				stageName = add_yulename2.getText().toString();
				debutTime = add_serveouttime.getText().toString().trim();

				// Maps the two labels written by IDCardValidate.getIDCardtoSex to 1 and 2; any
				// other text keeps the earlier sex value, which starts at 0.
				if (add_certifysex.getText().equals("男")) {
					sex = 1;
				} else if (add_certifysex.getText().equals("女")) {
					sex = 2;
				}
	
				if (name.length() == 0) {
					ToastUtil.showToast2("请输入您的姓名");
				} else if (stageName.length() == 0) {
	
					ToastUtil.showToast2("请输入您的艺名");
				} else if (TextUtils.isEmpty(job)) {
				
					ToastUtil.showToast2("请选择您的职业");
				} else if (debutTime.length() < 1) {
				
					ToastUtil.showToast("请选择出道时间");
				}else if(!TextUtils.isEmpty(add_certifyidcard.getText().toString().trim())){
	                
	                // Validates again at submit time. A result that is not 15 or 18 characters
	                // long is shown as the toast text itself, and break leaves the switch without
	                // submitting. idCard keeps the raw field text, not the cleaned result.
	                String idnumber = IDCardValidate.validate_effective(add_certifyidcard.getText().toString());
	                if (!(idnumber.length() == 15 || idnumber.length() == 18)) {
	                	ToastUtil.showToast(idnumber);
	                	break;
	                }else{
	                	idCard = add_certifyidcard.getText().toString();
	                }
				
				
	            // age comes from the text watcher, not from this branch, so an empty value here
	            // means the watcher never saw a 15- or 18-character number.
	            if (age.length() < 1) {
	                ToastUtil.showToast("年龄不能为空");
	                break;
	            } else if (sex == 0) {
	                ToastUtil.showToast("性别不能为空");
	                break;
	            } else if (TextUtils.isEmpty(addcardUrl)) {
	                ToastUtil.showToast2("请选择上传手持身份证正面照");
	                break;
	            } else if (TextUtils.isEmpty(addhelfphotourl)) {
	                ToastUtil.showToast2("请选择上传手持身份证背面照");
	                break;
	            }else {
	            	upLoadFile();   //上传七牛图片
	            }
	            
	            
				
				}else {
					
					ToastUtil.showToast("请输入身份证号码");
				}
				break;
            case R.id.img_certifyidcade:                           //身份证正面照
            case R.id.op_btn_head:
            	// The image and its button open the same picker limited to one picture; only the
            	// request code decides which photo field the result fills.
            	Intent intent = new Intent(this,ActivityJBAddImg.class);
				intent.putExtra("picture_size", 1);			//最大上传图片
				startActivityForResult(intent, ADD_certifyIDCARD);
                break;
            case R.id.btn_helfphoto:
            case R.id.img_certifyuphelfphoto:                    //手持身份证照
            	// Same picker as the other photo, but under the second request code so the result
            	// lands in addhelfphotourl.
            	Intent intent1 = new Intent(this,ActivityJBAddImg.class);
            	intent1.putExtra("picture_size", 1);			//最大上传图片
            	startActivityForResult(intent1, ADD_certifyhelfphoto);
            	
                break;

            default:
                break;
        }
    }

   

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {   //照片选择完成
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first returned path is used and the state icon is switched. A path starting
        // with image/ is treated as a key on the upload host and prefixed with
        // FileHttpHelper.qiniuHostUrl, while other paths load as given. A missing or empty list
        // keeps the previous photo.
        if (data != null && requestCode == ADD_certifyIDCARD) {//身份证正面照
            ArrayList<String> srcs = new ArrayList<String>();
            srcs = data.getStringArrayListExtra("IMAGE_URL");

            if (srcs != null && srcs.size() > 0) {
                addcardUrl = srcs.get(0);
                img_certifyidcade_state.setImageResource(R.mipmap.jd_btn_1235);
                if (addcardUrl.startsWith("image/")) {
                	Glide.with(this).load(FileHttpHelper.qiniuHostUrl + addcardUrl).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(img_certifyidcade);
            		
                } else {
                	 Glide.with(this).load(addcardUrl).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(img_certifyidcade);
                }
            }
        }
        
        // Same handling as the first photo, feeding addhelfphotourl and its own preview and state
        // icon.
        if (data != null && requestCode == ADD_certifyhelfphoto) {//手持身份证照
            ArrayList<String> srcs = new ArrayList<String>();
            srcs = data.getStringArrayListExtra("IMAGE_URL");
            if (srcs != null && srcs.size() > 0) {
            	addhelfphotourl = srcs.get(0);
            	img_certifyhelfphoto_state.setImageResource(R.mipmap.jd_btn_1235);
            	
            	if (addhelfphotourl.startsWith("image/")) {
            		Glide.with(this).load(FileHttpHelper.qiniuHostUrl + addhelfphotourl).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(img_certifyuphelfphoto);
                    
                } else {
                	 Glide.with(this).load(addhelfphotourl).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(img_certifyuphelfphoto);
                    
                }
            	 
            }

        }
       
       
      //职业
        if (requestCode==ADDCERTIFYJOB && resultCode == 1 ) {
			jobselectlist = data.getStringArrayListExtra("jobselectlist");
			job = AtUtils.listtoStringname(jobselectlist);
			add_certifyjob.setText(job);
			System.out.println("-----------1012job------"+job);
        }

    }

    
    //上传照片
    private void upLoadFile() {
        // The uploads run in sequence: the second starts only inside the first one's onSuccess,
        // and addCertifyinfo runs only inside the second one's. A failure at either step hides the
        // loading view and stops without sending the request.
        showLoadingView("上传中,请稍后");
        FileHttpHelper.getInstance().upLoadFile(addcardUrl, "image/homeShop", ".jpg", new QiniuInterface() {

            @Override
            public void onSuccess(String path) {
            	iDPositive = path;

            	FileHttpHelper.getInstance().upLoadFile(addhelfphotourl, "image/homeShop", ".jpg", new QiniuInterface() {

                    @Override
                    public void onSuccess(String path) {
                    	
                    	iDBack = path;
                    	addCertifyinfo();
                    }

                    @Override
                    public void onFail() {
                        hideLoadingView();
                    }

                    @Override
                    public void progress(String key, double percent) {

                    }
                });
            	
            	
            }

            @Override
            public void onFail() {
                hideLoadingView();
            }

            @Override
            public void progress(String key, double percent) {

            }
        });
    }

   
  //职业选择
    private WheelView job_wheelview;


    /**
     * Shows the given array in a one-row wheel inside a bottom popup and dims the window to 0.4
     * alpha until dismissal restores it to 1.0. Confirm copies the wheel's current entry into job
     * and the job view; cancel only closes the popup.
     */
    private void initDegreesPopu(final String[] arry) {
        View layout2 = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        job_wheelview = (WheelView) layout2.findViewById(R.id.search_degrees_populistview);
        TextView searchdegrees_popuconfirm_submit = (TextView) layout2.findViewById(R.id.search_degrees_popuconfirm_submit);   //确定
        TextView search_degrees_popuconfirm_cancel = (TextView) layout2.findViewById(R.id.search_degrees_popuconfirm_cancel);  //取消
        TextView search_marry_name = (TextView) layout2.findViewById(R.id.search_marry_name);
        search_marry_name.setText("职业");
        final PopupWindow popuWindow2 = new PopupWindow(layout2, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popuWindow2.setFocusable(true);
        popuWindow2.setOutsideTouchable(true);
        popuWindow2.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //捕获popwindow退出事件
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // Any view in this window can serve as the parent; the gravity places the popup along the
        // bottom edge, centred horizontally.
        popuWindow2.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popuWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        // Because this activity is the change listener, scrolling alone already writes job through
        // onChanged, which indexes JobArray rather than arry, before confirm is pressed.
        job_wheelview.addChangingListener(this);
        job_wheelview.setVisibleItems(1);
        job_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, arry));
        searchdegrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = job_wheelview.getCurrentItem();
                job = arry[currentItem];
                add_certifyjob.setText(job);
                popuWindow2.dismiss();

            }
        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuWindow2.dismiss();
            }
        });
    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Reacts only to the job wheel and reads getCurrentItem rather than newValue, storing the
        // entry at that index of JobArray in job.
        if (wheel == job_wheelview) {
            int currentItem = job_wheelview.getCurrentItem();
            job = JobArray[currentItem];
        }
    }
}
