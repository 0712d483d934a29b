/*
 * Lists friends to send something to, with an optional check box per row and two selection modes.
 * In single mode checkedID holds the one chosen position; in multi mode checkEdList holds one
 * Boolean per friend at the same index. loadDate resets both and sizes checkEdList to the new
 * data, taps on a box update the state of the current mode, and checkFriens turns that state back
 * into the chosen FriendBean objects.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;

import java.util.ArrayList;
import java.util.List;

public class SendToOtherAdapter extends BaseAdapter {
    private List<FriendBean> friends;
    private Context context;
    private Boolean isShowLetter = false;
    /**
     * True shows the check boxes; false hides them but keeps whatever selection state was
     * recorded.
     */
    private Boolean isMultiple = false;//是否多选，默认为false
    private boolean checkType = false;//false:单选，true：多选
    private int checkedID = -1;//默认情况下，item数量为0，所以没有item被选中，-1表示没有item被选中
    /**
     * loadDate keeps this the same size as friends; getView and checkFriens index it by friend
     * position, so changing the list returned by getData without calling loadDate breaks that
     * match.
     */
    private List<Boolean> checkEdList;//多选情况下存储选中列表

    public SendToOtherAdapter(Context context) {
        this.context = context;
        friends = new ArrayList<>();
        checkEdList = new ArrayList<>();
    }

    //判断当前选择模式
    public boolean isCheckType() {
        return checkType;
    }

    /**
     * Reads the state of the current mode: single mode gives at most one friend, multi mode gives
     * each friend whose flag is true, in list order. For example, flags [false, true, true] give
     * friends 1 and 2.
     */
    public List<FriendBean> checkFriens(){
        List<FriendBean> checkFriends=new ArrayList<>();
        if(!checkType){
            if(checkedID>-1){
                checkFriends.add(friends.get(checkedID));
            }
        }else {
            for (int i = 0; i < checkEdList.size(); i++) {
                if(checkEdList.get(i)){
                    checkFriends.add(friends.get(i));
                }
            }
        }
        return checkFriends;
    }
    //false:单选，true：多选
    public void setChceckMode(boolean checkType) {
        this.checkType = checkType;
    }

    //设置是否要显示选择框
    public void setIsMultiple(boolean is){
        isMultiple=is;
    }

    public void setIsShowLetter(boolean isShowLetter) {
        this.isShowLetter = isShowLetter;
    }

    //加载数据
    public void loadDate(List<FriendBean> friendList) {
        // Both selections are reset because positions from the old data would point at different
        // friends in the new list.
        checkedID = -1;
        checkEdList.clear();
        friends.clear();
        friends.addAll(friendList);
        // 多选列表与数据一一对应，初始均未选中
        for (int i = 0; i < friends.size(); i++) {
            checkEdList.add(false);
        }
        notifyDataSetChanged();
    }

    //获取data
    public List<FriendBean> getData() {
        // Returns the adapter's own list, not a copy.
        return friends;
    }


    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_sendtoother_item, null);
            viewHolder.letterTv = (TextView) convertView.findViewById(R.id.title_letter_tv);
            viewHolder.lineTv = (TextView) convertView.findViewById(R.id.title_line_tv);
            viewHolder.personIcon = (ImageView) convertView.findViewById(R.id.friend_icon_im);
            viewHolder.personName = (TextView) convertView.findViewById(R.id.friend_name_tv);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.send_person_cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (isMultiple) {//判断是否多选，并且设置checkBox是否显示
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            //根据单选、多选模式设置选择图标
            if (!checkType) {
                if (checkedID == position) {
                    viewHolder.checkBox.setChecked(true);
                } else {
                    viewHolder.checkBox.setChecked(false);
                }
            } else {
                if (checkEdList.get(position) != null && checkEdList.get(position)) {
                    viewHolder.checkBox.setChecked(true);
                } else {
                    viewHolder.checkBox.setChecked(false);
                }
            }
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }

        //选择框点击监听
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //根据单选、多选模式记录选中项
                if (checkType) {
                    // Multi mode flips the flag without redrawing; the CheckBox has already
                    // toggled its own mark on the click, so the two agree.
                    checkEdList.set(position, !checkEdList.get(position));
                } else {
                    // Single mode redraws the list so the previously checked row is cleared: with
                    // checkedID 2, tapping row 5 sets it to 5 and row 2 shows unchecked after the
                    // redraw. Tapping the checked row again leaves it checked, since the redraw
                    // sets its mark back.
                    checkedID = position;
                    notifyDataSetChanged();
                }
            }
        });

        // The letter header is hidden on every row.
        viewHolder.letterTv.setVisibility(View.GONE);
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + friends.get(position).getHead()).apply(RequestOptions.circleCropTransform()) .into(viewHolder.personIcon);
        viewHolder.personName.setText(friends.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        TextView  letterTv;
        TextView lineTv;
        ImageView personIcon;
        TextView personName;
        CheckBox checkBox;
    }
}
