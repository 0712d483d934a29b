/*
 * Creates a new note or edits an existing one, with optional images, and saves it to the server.
 * The intent's "id" extra picks the mode: 0 means create, a positive id loads that record first
 * and then updates it. Picked images come back through a local broadcast into imgList, and
 * mHandler redraws the grid. On confirm, mHandler drives a loop: upload the head of imgList, move
 * its key into resultImgList, and repeat until imgList is empty. setNoteditInfo then posts the
 * note with the joined keys, tells listeners to refresh, and finishes.
 */
package com.eltetia.cloud.ui.activity.newmian.notebook;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.NoteBookBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteCreateActivity extends BaseActivity implements View.OnClickListener{
	private static final int SELECTED_IMAGE = 4;
	private static final int IMAGE_PREVIEW = 1;
	private TextView hometitle_fanhui;
	private TextView hometitle_name;
	private TextView hometitle_qita;
	private EditText edit_note;
	private Button btn_sendnote_addpic;
	private Button btn_sendnote_addvid;
    /**
     * SEND_PICTURE means one image has been handled; getImg posts it with the literal value 1, so
     * the two must stay equal.
     */
    private static final int SEND_PICTURE = 1;
    private static final int UPLOAD_IMAGE = 6;

	ProgressDialog dialog2;
	private MyGridView gv_noScrollgridview;
	private UcActivieBR ucActivieBR;// 处理图像浏览、选择图像的广播接收器
	/**
	 * Paths still waiting to upload; the upload loop consumes them from index 0, and the broadcast
	 * receiver replaces the whole list.
	 */
	private ArrayList<String> imgList = new ArrayList<String>();
	/**
	 * Keys of images already uploaded, in upload order; they are joined into the imgUrls field,
	 * and after a failed upload they stay so a retry does not repeat them.
	 */
	private ArrayList<String> resultImgList = new ArrayList<String>();
	/**
	 * Runs on the thread that created the activity, so uploads are chained one at a time and view
	 * changes happen on the UI thread.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SEND_PICTURE:
				// The loop ends once imgList is empty; the text is reread from the EditText here
				// because the content converted in onClick is not carried along this path.
				if(imgList.size()==0){
					dialog2.dismiss();
					String content = AtUtils.faboHuanhangZhengze(edit_note.getText().toString());
					if(edit_note.length()>=1) {
						setNoteditInfo(content);
					}
				}else {
					// Images remain, so the next head is uploaded.
					mHandler.sendEmptyMessage(UPLOAD_IMAGE);
				}
				break;
			case UPLOAD_IMAGE:
				if (imgList != null && imgList.size() > 0) {
					String path = imgList.get(0);
					getImg(path);
				}
				break;
			case SELECTED_IMAGE:
				// A new adapter wraps the freshly received list, because the receiver swaps in a
				// new list object instead of filling the old one.
				ImgAdapter adapter = new ImgAdapter(NoteCreateActivity.this, imgList);
				gv_noScrollgridview.setAdapter(adapter);
				if (imgList != null && imgList.size() > 0) {
					// Once any image is attached, the add-video button is hidden.
					btn_sendnote_addvid.setVisibility(View.GONE);
				}
				break;


			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Day key sent as thisDateId: an eight-digit number in yyyyMMdd form, taken from the "DATEID"
	 * extra, from today, or from the loaded record.
	 */
	long thisDateId;
	/**
	 * 0 means a new note; any other value is the record being edited and is sent as "id".
	 */
	private int infoId = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_note);
		// initReceiver must run before the check below because it is what reads infoId from the
		// intent.
		initReceiver();
		initView();
		if (infoId >0){
			getNoteInfo();
		}

	}

	public void initView(){
		String dateIds = getIntent().getStringExtra("DATEID");
		// With no "DATEID" extra, today's date formatted as yyyyMMdd is parsed to a long.
		if(dateIds == null){
			Date now=new Date();
			SimpleDateFormat sdf=new  SimpleDateFormat ("yyyyMMdd");
			thisDateId = Long.parseLong(sdf.format(now));
		}else {
			thisDateId = Long.parseLong(dateIds);
		}
		hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setOnClickListener(this);
		hometitle_fanhui.setText("取消");
		hometitle_name = (TextView) findViewById(R.id.hometitle_name);
		hometitle_name.setText("记事");
		hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
		hometitle_qita.setText("确定");
		hometitle_qita.setVisibility(View.VISIBLE);
		hometitle_qita.setOnClickListener(this);

		edit_note = (EditText) findViewById(R.id.edit_note);

		btn_sendnote_addpic = (Button) findViewById(R.id.btn_sendnote_addpic);
		btn_sendnote_addvid = (Button) findViewById(R.id.btn_sendnote_addvid);
		btn_sendnote_addpic.setOnClickListener(this);
		btn_sendnote_addvid.setOnClickListener(this);

		gv_noScrollgridview = (MyGridView) findViewById(R.id.gv_noScrollgridview);
		gv_noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv_noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				imgList.size();
			}
		});
        Log.e("setNoteditInfo--", "" + thisDateId);

	}
	public void getNoteInfo(){
		// Fills the editor from an existing record: the text, the cursor at its end, the day key,
		// and the stored image keys.
		new MainHomePresenter().findRecordById(infoId, new BaseCallBack<BaseResponse<NoteBookBean>>(){
			@Override
			public void onSuccess(BaseResponse<NoteBookBean> model) {
				super.onSuccess(model);
				if(model.getStatusCode()==0){
					NoteBookBean bean = model.getData();
					edit_note.setText(AtUtils.huanhangZhengze(bean.getContent()));
					edit_note.setSelection(edit_note.getText().length());
					thisDateId = Long.parseLong( bean.getThisDateId());
					if(bean.getImgUrls()!=null&& bean.getImgUrls().length() !=0){
						// Stored keys are one comma-separated string, for example "a,b" gives two
						// grid items; they go into imgList, so on save they pass through getImg
						// again.
						String[] arr = bean.getImgUrls().split(",");
						imgList.addAll(Arrays.asList(arr));

						ImgAdapter adapter = new ImgAdapter(NoteCreateActivity.this, imgList);
						gv_noScrollgridview.setAdapter(adapter);
						if (imgList != null && imgList.size() > 0) {
							btn_sendnote_addvid.setVisibility(View.GONE);
						}
					}

				}
			}
		});
	}
	/**
	 * Handles the head of imgList and always ends by posting SEND_PICTURE, except on upload
	 * failure.
	 */
	private void getImg(String path){
		// A path containing "image/notepad" is treated as an already uploaded key and is moved
		// across without a network call.
		if(path.contains("image/notepad")){
			resultImgList.add(path);
			imgList.remove(0);
			Message msg = new Message();
			msg.what = 1;
			mHandler.sendMessage(msg);
		}else{
			// Local files are uploaded under the "image/notepad" prefix with a ".jpg" suffix, and
			// the returned key is kept.
			FileHttpHelper.getInstance().upLoadFile(path, "image/notepad",".jpg", new QiniuInterface() {
				@Override
				public void progress(String key, double percent) {

				}

				@Override
				public void onSuccess(String result) {
					resultImgList.add(result);
					if(imgList.size()>0){
						imgList.remove(0);
					}
					Message msg = new Message();
					msg.what = 1;
					mHandler.sendMessage(msg);
				}

				@Override
				public void onFail() {
					dialog2.dismiss();
					ToastUtil.showToast("上传失败");
				}
			});
		}
	}
	/**
	 * Builds the request JSON, including the current time as alarmTime and fixed addType 1 and
	 * remindType 0, then creates or updates the note.
	 */
	public void setNoteditInfo(String content){
		JSONObject obj = new JSONObject();
		try {
			if (infoId != 0) {
				obj.put("id", infoId);
			}
			obj.put("userId", SharedPreferencesControl.getInstance().getUserId() );
			obj.put("addType", 1);
			obj.put("thisDateId", thisDateId );
			obj.put("content", content );
			Date date = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			obj.put("alarmTime", dateFormat.format(date) );
			obj.put("remindType", 0);
			String enclosure = "";		//把图片路径用逗号拼接
			// Joins keys with commas and no trailing separator, for example ["k1","k2"] gives
			// "k1,k2"; an empty list gives an empty string.
			if (resultImgList.size() != 0) {
				for (int i = 0; i < resultImgList.size(); i++) {
					if (i == 0) {
						enclosure = resultImgList.get(i);
					} else if (i >=1 ) {
						enclosure = enclosure + ","+resultImgList.get(i);
					}
				}
			}
			obj.put("imgUrls", enclosure );
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//发表到服务器
		if (infoId != 0) {
			// A nonzero infoId means the note already exists, so changeRecord is used; otherwise
			// createNotePad is called.
			new MainHomePresenter().changeRecord(obj,new BaseCallBack<BaseResponse>(){
				@Override
				public void onSuccess(BaseResponse model) {
					super.onSuccess(model);
					if(model.getStatusCode()==0){
						// Tells the home screen's note list to reload before this screen closes.
						sendBroadcast(new Intent("licheng.broadcast.action.home_note_refrence"));
						finish();
					}
				}
			});
		}else {
			new MainHomePresenter().createNotePad(obj,new BaseCallBack<BaseResponse>(){
				@Override
				public void onSuccess(BaseResponse model) {
					super.onSuccess(model);
					if(model.getStatusCode()==0){
						sendBroadcast(new Intent ("licheng.broadcast.action.home_note_refrence"));
						finish();
					}
				}
			});
		}
	}

 	public void initReceiver() {
		// Reads the record id here, so it is set before onCreate decides whether to load the note.
		infoId = getIntent().getIntExtra("id",0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("licheng.broadcast.action.image");
        ucActivieBR = new UcActivieBR();
        // Registered as not exported, so only broadcasts from inside the app reach it; it is
        // paired with the unregister in onDestroy.
        ContextCompat.registerReceiver(this, ucActivieBR, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.ucActivieBR!= null)
            unregisterReceiver(this.ucActivieBR);
    }



    @Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_sendnote_addpic:
				Intent intent	= new Intent(NoteCreateActivity.this, ActivityJBAddImg.class);
				// Passes the current selection so the picker can start from it, and the picker
				// returns its result by broadcast.
				intent.putStringArrayListExtra("imgList",imgList);
				startActivity(intent);
				break;
			case R.id.hometitle_fanhui:
				finish();
				break;
			case R.id.hometitle_qita:
				// Confirm: empty text is rejected first, then either the upload loop starts or the
				// note is saved directly.
				String content = edit_note.getText().toString();
				if(edit_note.length()<1) {
					ToastUtil.showToast("内容不能为空");
					return;
				}
				content = AtUtils.faboHuanhangZhengze(content);
				if (imgList.size() > 0 && edit_note.length() >= 1) {
					Message msg = new Message();
					msg.what = UPLOAD_IMAGE;
					mHandler.sendMessage(msg);
					// dialog2 is assigned right after queuing the message; the handler only runs
					// after onClick returns, so the dialog exists by the time SEND_PICTURE
					// dismisses it.
					dialog2 = ProgressDialog.show(NoteCreateActivity.this, "提示", "正在发布记事信息");
					return;
				} else {
					setNoteditInfo(content);
					return;
				}
			default:
				break;
		}
	}
    /**
	 * 广播，处理回调到当前页面的intent信息
	 */
	public class UcActivieBR extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action){
                case "licheng.broadcast.action.image":
                    if (imgList != null)
                        imgList.clear();
                    // The picker's "IMAGE_URL" list replaces imgList as a new object, and the
                    // handler then rebuilds the grid for it.
                    imgList = intent.getStringArrayListExtra("IMAGE_URL");
                    Message msg13 = new Message();
                    msg13.what = SELECTED_IMAGE;
                    mHandler.sendMessage(msg13);
                    break;
			}
		}
	}
    /**
     * Grid adapter for selected images; the list it wraps is the same object as imgList at the
     * time it was created.
     */
    class ImgAdapter extends BaseAdapter {
		private Context	context;
		private List<String> list;
		public ImgAdapter(Context c, List<String> list) {
			context = c;
			this.list = list;
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImgHolder holder = null;
			View v = null;
			if (convertView == null) {
				holder = new ImgHolder();
				v = LayoutInflater.from(NoteCreateActivity.this).inflate(R.layout.homering_publish_selected_img_item, parent,false);
				holder.img = (ImageView)v.findViewById(R.id.homering_publish_selected_img_item);
				holder.video = (ImageView)v.findViewById(R.id.iv_addvideo);
				v.setTag(holder);
			} else {
				v = convertView;
				holder = (ImgHolder)convertView.getTag();
			}
			if(list != null && list.size() > 0){
				String s = list.get(position);
				// Paths containing "storage" are loaded as local files; anything else is treated
				// as a key and prefixed with FileHttpHelper.qiniuHostUrl.
				if(s.contains("storage")){
					Glide.with(  context ).load(  s  ) .into(holder.img  );
				} else {
					Glide.with(  context ).load( FileHttpHelper.qiniuHostUrl +  s  ).into(holder.img  );
				}
			
			}
			return v;
		}
		class ImgHolder {
			ImageView img;
			ImageView video;
		}
	}
}
