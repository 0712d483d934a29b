/*
 * Shows the red packet rain tab: on view creation it asks the server whether the user's task is
 * done and writes the answer into a tip line. A finished task shows a waiting message; an
 * unfinished one shows a prefix followed by a tappable link that, like the separate button, opens
 * EverydayTaskActivity. The request goes through RedPacketContract.Taskfinish with a BaseCallBack
 * whose onSuccess branches on the status code.
 */
package com.eltetia.cloud.ui.activity.redpacketrain;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.control.WebStatusCode;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TaskfinishBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.newmian.task.EverydayTaskActivity;
import com.eltetia.cloud.ui.presenter.contract.RedPacketContract;
import com.eltetia.cloud.utils.ToastUtil;

import retrofit2.Call;

/**
 *用来显示界面切换后，中间内容区域的fragment
 * 这里是红包雨界面，需要从网络请求数据
 */

public class RedRainFragment extends BaseFragment implements View.OnClickListener{
	private TextView redrain_tip;
	private TextView gofinfish_btn;
	/**
	 * Task state from the last successful response, where 1 means done and 0 not done.
	 */
	int state;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// initview has to run before the request because the callback writes into redrain_tip.
		View view = inflater.inflate(R.layout.redrain_rela, container, false);
		// 初始化控件
		initview(view);
		// 查询任务完成状态
		redBagfindTask();

		return view;
	}

	/**
	 *初始化控件
	 *
	 */
	private void initview(View view) {
		redrain_tip = (TextView) view.findViewById(R.id.redrain_tip);
		gofinfish_btn = (TextView) view.findViewById(R.id.gofinfish_btn);
		gofinfish_btn.setOnClickListener(this);
	}
	
	/**
	 *查询任务完成状态
	 *
	 */
	private void redBagfindTask(){
		BaseCallBack<BaseResponse<TaskfinishBean>> callBack = new BaseCallBack<BaseResponse<TaskfinishBean>>() {
			@Override
			public void onSuccess(BaseResponse<TaskfinishBean> model) {
				super.onSuccess(model);
				
				// Only status code 0 reads the data; any other code shows the server message when
				// WebStatusCode.getCodeType returns true and is ignored otherwise.
				if (model.getStatusCode() == 0) { //请求成功
					state = model.getData().getState();
					// A state other than 0 or 1 leaves the tip with its layout text.
					if(state == 1){
						redrain_tip.setText("已完成任务 等待红包雨");
					}else if(state ==0){
						getFlagText("未完成任务 ");
					}
				}else if(WebStatusCode.getCodeType(model.getStatusCode())){
					ToastUtil.showToast(model.getMsg());
				}
			}
							
			@Override
			public void onFailure(Call<BaseResponse<TaskfinishBean>> call, Throwable t) {
				// A failed request only runs the base handling, so the tip keeps its layout text.
				super.onFailure(call, t);
						
			}
		};
		new RedPacketContract().Taskfinish(callBack);
	}
	


	/**
	 * 未完成任务 去做任务
	 *
	 */
	private SpannableString getFlagText(String texttip) {
		// The link covers all 4 characters of its text; setText before append means repeated calls
		// replace the line rather than stack links.
		SpannableString sp = new SpannableString("去做任务");
		ShuoMClickableSpan span = new ShuoMClickableSpan("去做任务",getActivity());
		//设置
		sp.setSpan(span, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		redrain_tip.setText(texttip);
		redrain_tip.append(sp);
		//开始响应点击事件
		redrain_tip.setMovementMethod(LinkMovementMethod.getInstance());
		return sp;
	}
	/**
	* 设置点击事件
	*
	*/
	class ShuoMClickableSpan extends ClickableSpan {
		Context context;
		String string;
		public ShuoMClickableSpan(String string, Context context){
			this.string = string;
			this.context = context;
		}
		/**
		 * Link text is drawn in this color instead of the default link style.
		 */
		public void updateDrawState(TextPaint ds) {
			//重写父类updateDrawState方法  我们可以给TextView设置字体颜色,背景颜色等等...
			ds.setColor(Color.parseColor("#fff798"));
		}

		@Override
		public void onClick(View widget) {
			 // Uses the activity context passed in from getActivity() when the span was made.
			 Intent intent = new Intent(context, EverydayTaskActivity.class);
			 context.startActivity(intent);

		}
	}

	/**
	 * 子View点击事件
	 *
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.gofinfish_btn:
				startActivity(new Intent(getActivity(), EverydayTaskActivity.class));
				break;
		}
		
	}



}
