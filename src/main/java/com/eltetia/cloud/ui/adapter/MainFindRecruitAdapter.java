/*
 * Binds recruitment entries into list rows showing avatar, position, wanted job,
 * gender/age/education/experience, refresh time, job area, highlights and a download button. The
 * adapter holds the caller's own list by reference, so changes made to it appear after
 * notifyDataSetChanged. A click on the button of an entry that is not yet downloaded goes, with
 * the row position, to the ClickBack given at construction, and then the adapter redraws. The
 * adapter itself never changes an entry's download state. Highlights containing commas are shown
 * through a nested grid adapter that displays at most three items.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FindrecruitListResponse;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MainFindRecruitAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<FindrecruitListResponse> recruitlist;
    /**
     * Receives download clicks. It is called before notifyDataSetChanged, so any state it changes
     * is reflected in the redraw.
     */
    private ClickBack callback;

    public MainFindRecruitAdapter(Context context, List<FindrecruitListResponse> recruitlist, ClickBack callback) {
        this.context = context;
        this.recruitlist = recruitlist;
        this.callback = callback;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return recruitlist.size();
    }

    @Override
    public Object getItem(int i) {
        return recruitlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.employcv_info_item, null);
            viewHolder.item_head = (ImageView) convertView.findViewById(R.id.item_head);
            viewHolder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.text_positionname = (TextView) convertView.findViewById(R.id.text_positionname);
            viewHolder.item_doornum = (TextView) convertView.findViewById(R.id.item_doornum);
            viewHolder.item_otherinfo = (TextView) convertView.findViewById(R.id.item_otherinfo);
            viewHolder.item_time = (TextView) convertView.findViewById(R.id.item_time);
            viewHolder.light_grid = (MyGridView) convertView.findViewById(R.id.light_grid);
            viewHolder.location_txt = (TextView) convertView.findViewById(R.id.location_txt);
            viewHolder.chooce_check = (TextView) convertView.findViewById(R.id.chooce_check);
            viewHolder.item_downbtn = (TextView) convertView.findViewById(R.id.item_downbtn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 数据展示
        if (recruitlist.get(i).getUserId() ==SharedPreferencesControl.getInstance().getUserId2()){
            // Entries whose user id equals the stored current user id hide the download button.
            // The else branch shows it again for recycled rows.
            viewHolder.item_downbtn.setVisibility(View.GONE);
        }else{
            viewHolder.item_downbtn.setVisibility(View.VISIBLE);
        }
        // The avatar URL is the image host, a slash and the entry's head image path, loaded with a
        // circular crop.
        Glide.with(context).load(RetrofitHelper.imghostUrl+"/"+recruitlist.get(i).getHeadImgUrl()).apply(new RequestOptions()
                .circleCrop()).into(viewHolder.item_head);
        viewHolder.item_name.setText(recruitlist.get(i).getPositionName());
        // The wanted job comes from a two-dimensional table indexed first by jobType1, then by
        // jobType2. This lookup sits outside the try below, so an out-of-range type throws here.
        viewHolder.text_positionname.setText("TA在找：" + NoticeUtils.postion[recruitlist.get(i).getJobType1()][recruitlist.get(i).getJobType2()]);
        String cityname = context.getResources().getStringArray(R.array.area_pro)[recruitlist.get(i).getProTypeId()];
        // The try covers only the gender/age line. An index error there is logged and the text is
        // left empty. Sex values other than 1 or 2 also leave it empty.
        viewHolder.item_otherinfo.setText("");
        try {
            if(recruitlist.get(i).getSex() ==1){
                // Experience is read one slot past its value: workExperience 0 picks
                // workexperience[1], and 2 picks workexperience[3].
                viewHolder.item_otherinfo.setText("男"+" | "+recruitlist.get(i).getAge()+"岁"+" | "+NoticeUtils.education[recruitlist.get(i).getHighestEducation()]+" | "+NoticeUtils.workexperience[recruitlist.get(i).getWorkExperience()+1]);
            }else if(recruitlist.get(i).getSex() ==2){
                viewHolder.item_otherinfo.setText("女"+" | "+recruitlist.get(i).getAge()+"岁"+" | "+NoticeUtils.education[recruitlist.get(i).getHighestEducation()]+" | "+NoticeUtils.workexperience[recruitlist.get(i).getWorkExperience()+1]);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The refresh time string is converted to seconds, then formatted for display.
        viewHolder.item_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(recruitlist.get(i).getRefreshTime())));
        String area = Common.formatNumToAddress2(recruitlist.get(i).getJobProvince(), recruitlist.get(i).getJobCity(), recruitlist.get(i).getJobDistrict());
        // This is a static field shared outside the adapter. After a pass over the list it holds
        // the area of whichever row was bound last.
        ChatglobalDef.area=area;
        viewHolder.location_txt.setText(area);

        // 展示亮点
        if (recruitlist.get(i).getHighlights()!=null && recruitlist.get(i).getHighlights().length()>0){
            // A comma means several highlights, and each split piece becomes a grid cell. For
            // example, "a,b,c,d" gives four pieces, of which the grid shows three. Without a
            // comma, the whole string goes into the single text view.
            if (recruitlist.get(i).getHighlights().contains(",")){
                viewHolder.chooce_check.setVisibility(View.GONE);
                viewHolder.light_grid.setVisibility(View.VISIBLE);
                List<String> list = new ArrayList<>();
                String[] light = recruitlist.get(i).getHighlights().split(",");
                for (String str:light) list.add(str);
                // A new grid adapter is created on every bind, so the grid reflects the current
                // row even when the row view is recycled.
                FindGridAdapter gradAdapter=new FindGridAdapter(list,context);
                viewHolder.light_grid.setAdapter(gradAdapter);

            }else {
                viewHolder.chooce_check.setVisibility(View.VISIBLE);
                viewHolder.light_grid.setVisibility(View.GONE);
                viewHolder.chooce_check.setText(recruitlist.get(i).getHighlights());
            }
        }else{
            viewHolder.chooce_check.setVisibility(View.GONE);
            viewHolder.light_grid.setVisibility(View.GONE);
        }

        if (recruitlist.get(i).getDownState()==0){
            viewHolder.item_downbtn.setText("下载");
            viewHolder.item_downbtn.setTextColor(Color.parseColor("#ff7608"));
            viewHolder.item_downbtn.setBackgroundResource(R.drawable.notice_edit_bg);

            // The listener captures the final position i, so the callback learns which entry was
            // pressed. The listener is replaced on every bind.
            viewHolder.item_downbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.setonclick(i,view);
                    notifyDataSetChanged();
                }
            });
        }else{
            viewHolder.item_downbtn.setText("已下载");
            viewHolder.item_downbtn.setTextColor(Color.parseColor("#bbbbbb"));
            viewHolder.item_downbtn.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
            // The listener is removed because a recycled row may carry one from a downloadable
            // entry. setOnClickListener in the other branch makes the button clickable again.
            viewHolder.item_downbtn.setOnClickListener(null);
            viewHolder.item_downbtn.setClickable(false);
        }

        return convertView;

    }

    // ViewHolder
    class ViewHolder {
        ImageView item_head;
        TextView  item_name;
        TextView  text_positionname;
        TextView  item_doornum;
        TextView  item_otherinfo;
        TextView  item_time;
        MyGridView light_grid;
        TextView  location_txt;
        TextView  chooce_check;
        TextView  item_downbtn;
    }

    /**
     * Callback for download presses. It is given the row position and the pressed view.
     */
    public static interface ClickBack{
        void setonclick(int pos, View view);
    }

    // 亮点grid
    class FindGridAdapter extends BaseAdapter{
        private List<String> lightlist;
        private Context context;

        public FindGridAdapter(List<String> lightlist, Context context) {
            this.lightlist = lightlist;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Caps the grid at three cells, so any further highlights are not shown.
            if (lightlist.size()>3){
                return 3;
            }else {
                return lightlist.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder mv=null;
            if (convertView==null){
                convertView= LayoutInflater.from(context).inflate(R.layout.recruitlight_view,null);
                mv=new MyViewHolder();
                mv.chooce_checkbox=(TextView) convertView.findViewById(R.id.chooce_checkbox);
                convertView.setTag(mv);
            }else {
                mv=(MyViewHolder) convertView.getTag();
            }

            // The text comes straight from the highlight list at this position.
            mv.chooce_checkbox.setText(lightlist.get(position));
            return convertView;
        }
        private class MyViewHolder{
            TextView chooce_checkbox;
        }
    }
}
