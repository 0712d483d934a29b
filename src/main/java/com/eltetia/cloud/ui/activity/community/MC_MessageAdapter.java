/*
 * Renders a list of community comments, one row each, showing the author's round avatar, name,
 * formatted time, content with smiley spans, and a preview of up to the comment's nested replies.
 * Rows are inflated from blogdetail_msg_item once and reused through a ViewHolder stored as the
 * view's tag. Data arrives through a constructor or loadData, and every bind reads commentlist by
 * position. Taps are routed by target: the message icon and delete area go to the ClickCallBack
 * with the row position, the complaint icon opens the feedback screen, and the reply block or
 * reply-count label opens MC_MessageDetailActivity with the comment and the current looktype.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BlogLikeListInfo;
import com.eltetia.cloud.http.bean.CommunityMessageListInfo;
import com.eltetia.cloud.ui.activity.setting.HelpFeedbackActivity;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MC_MessageAdapter extends BaseAdapter {
	private Context context;
	private ClickCallBack callback;
	/**
	 * With the second constructor this is the caller's own list, so loadData clears and refills
	 * that same list object.
	 */
	private List<CommunityMessageListInfo.CommunityMessageInfo> commentlist;
	/**
	 * Overwritten on every bind with the current row's replies and only used to build that row's
	 * nested adapter.
	 */
	private List<CommunityMessageListInfo.CommunityMessageInfo.CMMessageList> messagelist = new ArrayList<CommunityMessageListInfo.CommunityMessageInfo.CMMessageList>();
	private List<Integer> likedata;
	private List<BlogLikeListInfo.BlogLikeList> likelist;

	/**
	 * Read when a reply tap happens, not when the row is bound, so a later setlooktype call
	 * affects rows already on screen.
	 */
	private int looktype = 0;
	private int fingtype;

	public MC_MessageAdapter(Context context,ClickCallBack clickCallBack) {
		this.context = context;
		this.callback = clickCallBack;
		this.commentlist = new ArrayList<CommunityMessageListInfo.CommunityMessageInfo>();
	}

	public MC_MessageAdapter(Context context, List<CommunityMessageListInfo.CommunityMessageInfo> commentlist,ClickCallBack clickCallBack) {
		this.context = context;
		this.commentlist = commentlist;
		this.callback = clickCallBack;
	}

	/**
	 * Replaces the contents in place rather than swapping the reference, so any list handed to the
	 * second constructor sees the same change.
	 */
	public void loadData(List<CommunityMessageListInfo.CommunityMessageInfo> list) {
		commentlist.clear();
		commentlist.addAll(list);
		this.notifyDataSetChanged();
	}
	public void setlooktype(int looktype){
		this.looktype = looktype;
	}

	@Override
	public int getCount() {
		return commentlist.size();
	}

	/**
	 * Gives null for every position; row data is reached only by indexing commentlist.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder viewHolder;
		// Inflating with a null parent means the layout's root layout_* attributes are not applied
		// against the list.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.blogdetail_msg_item, null);
			viewHolder.one_linear = (LinearLayout) view.findViewById(R.id.one_linear);
			viewHolder.blogdetail_msghead = (ImageView) view.findViewById(R.id.blogdetail_msghead);
			viewHolder.blogdetail_msgname = (TextView) view.findViewById(R.id.blogdetail_msgname);
			viewHolder.blogdetail_msgcontent = (TextView) view.findViewById(R.id.blogdetail_msgcontent);
			viewHolder.itemdele_rela = (RelativeLayout) view.findViewById(R.id.itemdele_rela);
			viewHolder.reply_rela = (LinearLayout) view.findViewById(R.id.reply_rela);
			viewHolder.blogdetail_msgtime = (TextView) view.findViewById(R.id.blogdetail_msgtime);
			viewHolder.blogdetail_msg = (ImageView) view.findViewById(R.id.blogdetail_msg);
			viewHolder.blogdetail_complaint = (ImageView)view.findViewById(R.id.blogdetail_complaint);
			viewHolder.like_rela = (RelativeLayout) view.findViewById(R.id.like_rela);
			viewHolder.message_list = (AutoListview) view.findViewById(R.id.message_list);
			viewHolder.allreply_num = (TextView) view.findViewById(R.id.allreply_num);
			viewHolder.likelist_grid = (MyGridView) view.findViewById(R.id.likelist_grid);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}

		// Content is added later with append, so a recycled row must be cleared first or the old
		// text would stay in front of the new one.
		viewHolder.blogdetail_msgcontent.setText("");
		viewHolder.one_linear.setVisibility(View.VISIBLE);
		viewHolder.likelist_grid.setVisibility(View.GONE);
		// The delete area appears only on the current user's own comments, and the complaint icon
		// below only on other users' comments.
		if(commentlist.get(position).getUserId() == SharedPreferencesControl.getInstance().getUserId2()){
			viewHolder.itemdele_rela.setVisibility(View.VISIBLE);
		}else {
			viewHolder.itemdele_rela.setVisibility(View.GONE);
		}
		viewHolder.blogdetail_msg.setVisibility(View.VISIBLE);
		viewHolder.like_rela.setVisibility(View.GONE);
		if(commentlist.get(position).getUserId() == SharedPreferencesControl.getInstance().getUserId2()){
			viewHolder.blogdetail_complaint.setVisibility(View.GONE);
		}else {
			viewHolder.blogdetail_complaint.setVisibility(View.VISIBLE);
			viewHolder.blogdetail_complaint.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent ts = new Intent(context, HelpFeedbackActivity.class);
					ts.putExtra("action_type",HelpFeedbackActivity.TYPE_COMPLAINT);
					context.startActivity(ts);
				}
			});
		}
		viewHolder.blogdetail_msgcontent.setVisibility(View.VISIBLE);
		// Wrapping the content as a Spannable lets YunXinImageUtil.addSmiles attach spans to it
		// before it is appended to the text view.
		Spannable span = Spannable.Factory.getInstance().newSpannable(commentlist.get(position).getContent());

		YunXinImageUtil.addSmiles(context, span);

		viewHolder.blogdetail_msgcontent.append(span);

		if (commentlist.get(position).getMessageList() != null && commentlist.get(position).getMessageList().size() > 0) {
			// The count label shows only above five replies: 6 replies gives "共6条回复>", while 5
			// hides it.
			if (commentlist.get(position).getReplyNumber() > 5) {
				viewHolder.allreply_num.setVisibility(View.VISIBLE);
				viewHolder.allreply_num.setText("共" + commentlist.get(position).getReplyNumber() + "条回复>");
			} else {
				viewHolder.allreply_num.setVisibility(View.GONE);
			}
			viewHolder.reply_rela.setVisibility(View.VISIBLE);
			messagelist = commentlist.get(position).getMessageList();

			// A fresh nested adapter is built for every bind, so recycled rows never keep another
			// comment's replies.
			CommunityReplyMessageAdapter listadapter = new CommunityReplyMessageAdapter(context, messagelist);

			viewHolder.message_list.setAdapter(listadapter);
			viewHolder.allreply_num.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent_blogdetail = new Intent(context,MC_MessageDetailActivity.class);
					intent_blogdetail.putExtra("commentInfo",(Serializable) commentlist.get(position));
					intent_blogdetail.putExtra("looktype", looktype);
					context.startActivity(intent_blogdetail);
				}
			});
			// The nested list is made non-clickable and disabled; taps on the reply block are
			// handled by reply_rela's listener below.
			viewHolder.message_list.setClickable(false);
			viewHolder.message_list.setPressed(false);
			viewHolder.message_list.setEnabled(false);

			viewHolder.reply_rela.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent_blogdetail = new Intent(context,MC_MessageDetailActivity.class);
					intent_blogdetail.putExtra("commentInfo",(Serializable) commentlist.get(position));
					intent_blogdetail.putExtra("looktype", looktype);
					context.startActivity(intent_blogdetail);
				}
			});
		} else {
			viewHolder.reply_rela.setVisibility(View.GONE);
		}

		// The avatar URL joins imghostUrl, a slash and the user's head path; loading with the
		// application context keeps the request off the activity's lifecycle.
		Glide.with(context.getApplicationContext())
				.load(RetrofitHelper.imghostUrl + "/" + commentlist.get(position).getUserHead())
				.apply(new RequestOptions().circleCrop())
				.into(viewHolder.blogdetail_msghead);
		viewHolder.blogdetail_msgname.setText(commentlist.get(position).getUserName());
		// The time string is turned into seconds by timeStrToSecond and then formatted by
		// DateFormatUtils for display.
		viewHolder.blogdetail_msgtime.setText(DateFormatUtils
				.format(DateTimeUtils.timeStrToSecond(commentlist.get(position).getTime()).longValue()));
		viewHolder.blogdetail_msghead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Navigation happens only when fingtype is 1 or 2 and the row's author is not the
				// current user; any other fingtype makes the tap do nothing.
				if (fingtype == 1) {
					if (commentlist.get(position).getUserId() != SharedPreferencesControl.getInstance()
							.getUserId2()) {
						GotoOtherHouseHelper.gotoOther(context, commentlist.get(position).getUserId());
					}
				}
				if (fingtype == 2) {
					if (commentlist.get(position).getUserId() != SharedPreferencesControl.getInstance()
							.getUserId2()) {
						GotoOtherHouseHelper.gotoOther(context, commentlist.get(position).getUserId());
					}
				}
			}
		});
		// The position captured here is the one bound to this row, so callbacks index commentlist
		// with it.
		viewHolder.blogdetail_msg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
					callback.onclick1(position);
			}
		});
		viewHolder.itemdele_rela.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				callback.ondeleclick(position);
			}
		});

		return view;
	}

	/**
	 * Caches the looked-up child views so findViewById runs only when a row is first inflated;
	 * like_rela and likelist_grid are only ever hidden.
	 */
	private class ViewHolder {
		LinearLayout one_linear, reply_rela;
		ImageView blogdetail_msghead, blogdetail_msg,blogdetail_complaint;
		TextView blogdetail_msgname, blogdetail_msgcontent, blogdetail_msgtime, allreply_num;
		AutoListview message_list;
		RelativeLayout like_rela,itemdele_rela;
		MyGridView likelist_grid;
	}
	/**
	 * Implemented by the screen that owns the list: onclick1 fires from the message icon and
	 * ondeleclick from the delete area, each with the row position in commentlist.
	 */
	public interface ClickCallBack{
		void onclick1(int position);
		void ondeleclick(int position); }
}
