/*
 * Shows goods categories as a tree of nested expandable lists, loading each level from
 * StoreRoomPresenter.getYHSort when the level above it is clicked. onResume loads the top level
 * into ManagerFSTypeAdapter. Clicking a top-level group stores its levelOne, requests the second
 * level and keeps at most one group expanded. Each group's single child is a newly built nested
 * ExpandableListView with its own adapter, so the second, third and fourth-and-fifth levels are
 * adapters chained through getChildView. The activity's level fields are shared state that the
 * click handlers set just before each request, and the title bar toggles a delete state that sends
 * a delete request and then reloads the top level.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ManageGoodsCategory;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.view.CustomExpandableListView;
import com.eltetia.cloud.view.MyListview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 分类管理
 */

public class FS_ClassfyActivity extends BaseActivity implements View.OnClickListener{
    private TextView hometitle_fanhui,text_title,hometitle_qita,btn_addtype;
    private LinearLayout managetype_linear;
    private ExpandableListView managetype_list;
    /**
     * Top-level categories from the last successful load; the top-level group click reads levelOne
     * from this list by group position.
     */
    private List<ManageGoodsCategory> storetypelist = new ArrayList<>();
    /**
     * Second-level list from the last getGoodsType2; once loaded, the adapter holds this same
     * object, so clearing it here also empties the adapter's list.
     */
    private List<ManageGoodsCategory> storetypelist2 = new ArrayList<>();
    private List<ManageGoodsCategory> storetypelist3 = new ArrayList<>();
    private List<ManageGoodsCategory> storetypelist4 = new ArrayList<>();
    private List<ManageGoodsCategory> storetypelist5 = new ArrayList<>();
    private int find=0;
    private ManagerFSTypeAdapter adapter;//第一层
    /**
     * The level values sent with the next getYHSort call; the handlers set them just before each
     * request, and onResume resets them to these starting values.
     */
    private int levelOne= -2;//等级1
    private int levelTwo=-1;//等级2
    private int levelThree=-1;//等级3
    private int levelFour=-1;//等级4
    private int levelFive=-1;//等级5
    /**
     * firstposition keeps the clicked top-level group's levelOne so the second-level click can
     * send it again as levelOne; twopostion is set by the second-level click.
     */
    private int firstposition,twopostion,thresspostion;
    private long sortId;
    /**
     * Sent unchanged as the letter argument of every getYHSort call in this class.
     */
    private String letter="null";
    private int page=1;
    private int count=100;
    /**
     * Position of the one expanded top-level group, or -1 when none is open; the top-level click
     * handler uses it to keep at most one group open.
     */
    private int expandFlag=-1;
    private int province=-1;
    private int city=-1;
    private int district=-1;
    private int sort=0;
    private int price=-1;
    private int stock=-1;
    private int minPrice=0;
    private int maxPrice=0;
    /**
     * Joined by AtUtils.listtoStringname into the ids string for the delete request sent when the
     * title button reads "完成".
     */
    List<String> allpositionlist=new ArrayList<>();

    /**
     * Builds the title bar, wires the add button and sets up the top-level list; no data is loaded
     * here because onResume runs next and loads it, on the first show as well.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useredclassfymanage);
        //////////////////标题//////////////
        hometitle_fanhui=(TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);
        text_title=(TextView)findViewById(R.id.hometitle_name);
        text_title.setText("分类管理");
        hometitle_qita=(TextView)findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("删除");
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);
        ///////////////////////////////////
        btn_addtype=(TextView)findViewById(R.id.btn_addtype);
        btn_addtype.setOnClickListener(this);

        managetype_linear=(LinearLayout)findViewById(R.id.managetype_linear);
        managetype_list=(ExpandableListView)findViewById(R.id.managetype_list);
        adapter = new ManagerFSTypeAdapter(this);
        // Delete buttons start hidden; the title's "删除"/"完成" toggle switches them.
        adapter.setBtnVisible(0);
        // Handles top-level clicks itself: it remembers the category, requests its children, then
        // expands or collapses by hand.
        managetype_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                firstposition=storetypelist.get(groupPosition).getLevelOne();

                // Empties the list object the adapter also holds, so until getGoodsType2 replaces
                // it, a nested list built now has no second-level groups.
                if(storetypelist2.size()>0){
                    storetypelist2.clear();
                }
                // Request pattern for the second level: the clicked levelOne, -2 for levelTwo and
                // -1 for the levels below. The top-level load sends -2 for all three, and the
                // second-level click moves the -2 down one place.
                levelOne=storetypelist.get(groupPosition).getLevelOne();
                levelTwo=-2;
                levelThree=-1;
                levelFour=-1;
                levelFive=-1;
                getGoodsType2();

                // Example: with group 0 open (expandFlag 0), clicking group 2 collapses 0, expands
                // 2 and sets expandFlag to 2; clicking 2 again collapses it and puts expandFlag
                // back to -1.
                if (expandFlag == -1) {
                    // 展开被选的group
                    managetype_list.expandGroup(groupPosition);
                    // 设置被选中的group置于顶端
                    managetype_list.setSelectedGroup(groupPosition);
                    expandFlag = groupPosition;
                } else if (expandFlag == groupPosition) {
                    managetype_list.collapseGroup(expandFlag);
                    expandFlag = -1;
                } else {
                    managetype_list.collapseGroup(expandFlag);
                    // 展开被选的group
                    managetype_list.expandGroup(groupPosition);
                    // 设置被选中的group置于顶端
                    managetype_list.setSelectedGroup(groupPosition);
                    expandFlag = groupPosition;
                }
                // Returning true consumes the click; with false the list would toggle the group
                // once more after the manual expand or collapse.
                return true;

            }
        });
        managetype_list.setAdapter(adapter);
    }

    /**
     * Runs on the first show and on every return, for example after AddFSClassfyActivity finishes,
     * so the top level is reloaded each time; the level fields go back to their starting values
     * first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        levelOne= -2;//等级1
        levelTwo=-1;//等级2
        levelThree=-1;//等级3
        levelFour=-1;//等级4
        levelFive=-1;//等级5
        getGoodsType();
    }
    /**
     * Loads the top level by sending -2 for all three levels; this callback acts only when the
     * status code is 0.
     */
    private void getGoodsType(){
        new StoreRoomPresenter().getYHSort(-2, -2, -2, letter, new BaseCallBack<BaseResponse<List<ManageGoodsCategory>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ManageGoodsCategory>> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    // The old list is also the adapter's current list, so clearing it empties the
                    // adapter's data as well; when the new result is empty, only the container is
                    // hidden and the adapter keeps that cleared list.
                    if(storetypelist!=null&&storetypelist.size()>0){
                        storetypelist.clear();
                    }
                    storetypelist = model.getData();
                    // A non-empty result is handed to the adapter and its container shown; an
                    // empty one hides the container.
                    if(storetypelist.size()>0){
                        managetype_linear.setVisibility(View.VISIBLE);
                        adapter.setfirstdata(storetypelist);
                    }else {
                        managetype_linear.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * Loads the children of the top-level category in levelOne, using the level values the group
     * click just set. On status 0 the result becomes the single second-level list drawn inside
     * whichever top-level group is expanded.
     */
    private void getGoodsType2(){
        new StoreRoomPresenter().getYHSort(levelOne, levelTwo, levelThree, letter, new BaseCallBack<BaseResponse<List<ManageGoodsCategory>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ManageGoodsCategory>> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    storetypelist2 = model.getData();
                    adapter.settwodata(storetypelist2);
                }
            }
        });
    }
    /**
     * Sends the ids string to ShopFloorPresenter.deleteGoodsSorttype and, in onSuccess, reloads
     * the top level without checking the status code.
     */
    private void deleGoodsstore(String ids){
        new ShopFloorPresenter().deleteGoodsSorttype(ids, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                getGoodsType();

            }
        });
    }

    /**
     * Back finishes the screen, the title's other button is a two-state toggle driven by its own
     * text, and the add button opens AddFSClassfyActivity with no extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // First press: the text becomes "完成" and the top-level rows show delete buttons.
                // Second press: the delete request is sent, and then the text and buttons go back.
                // Nested levels are built with visibility 0, so only top-level rows show the
                // buttons.
                if(hometitle_qita.getText().toString().equals("删除")){
                    hometitle_qita.setText("完成");
                    adapter.setBtnVisible(1);
                }else if (hometitle_qita.getText().toString().equals("完成")){
                    deleGoodsstore(AtUtils.listtoStringname(allpositionlist));
                    hometitle_qita.setText("删除");
                    adapter.setBtnVisible(0);
                }
                break;
            case R.id.btn_addtype:
                Intent t = new Intent(FS_ClassfyActivity.this,AddFSClassfyActivity.class);
                startActivity(t);
                break;
        }
    }

    /**
     * Top-level adapter: one group per top-level category and exactly one child per group, that
     * child being a nested ExpandableListView for the second level. It keeps a single second-level
     * list from settwodata, so any group's child shows the list loaded for the last clicked
     * top-level group.
     */
    public class ManagerFSTypeAdapter extends BaseExpandableListAdapter {
        /**
         * These fields share names with the activity's lists and shadow them. Inside this adapter
         * and the listeners it creates, storetypelist, storetypelist2, storetypelist4 and
         * storetypelist5 mean the adapter's own lists, which change only through the setters here.
         */
        private List<ManageGoodsCategory> storetypelist = new ArrayList<>();
        private List<ManageGoodsCategory> storetypelist2 = new ArrayList<>();
        private List<ManageGoodsCategory> storetypelist4 = new ArrayList<>();
        private List<ManageGoodsCategory> storetypelist5 = new ArrayList<>();
        private Context context;
        /**
         * 1 shows the delete button on each group row, and any other value hides it; it is set
         * through setBtnVisible.
         */
        private int isvisible=0;
        public ManagerFSTypeAdapter(Context context){

            this.context = context;
        }
        /**
         * Keeps the given list by reference, so later changes to that list object show up here at
         * the next redraw.
         */
        public void setfirstdata(List<ManageGoodsCategory> l){
            this.storetypelist = l;
            notifyDataSetChanged();
        }
        public void settwodata(List<ManageGoodsCategory> l){
            this.storetypelist2 = l;
            notifyDataSetChanged();
        }


        @Override
        public int getGroupCount() {
            return storetypelist.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Always one child: the whole next level is drawn as a single nested list view.
            return 1;
        }

        /**
         * Nothing here looks items up through getGroup, getChild or the ids; the views read the
         * lists directly by position.
         */
        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Recycles the row through ViewHolder, then rebinds the name, the delete button's
         * visibility and the click listeners on every call. The listeners must be set again here
         * because a recycled row may now stand for a different position.
         */
        @Override
        public View getGroupView(final int position, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with no parent, so the layout parameters on the row's root element are
                // not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_manageruseredtype, null);
                holder.dele_btn = convertView.findViewById(R.id.dele_btn);
                holder.item_typetxt = (TextView)convertView.findViewById(R.id.item_typetxt);
                holder.item_edittxt = convertView.findViewById(R.id.item_edittxt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.item_typetxt.setText(storetypelist.get(position).getName());
            if(isvisible==1){
                holder.dele_btn.setVisibility(View.VISIBLE);
            }else {
                holder.dele_btn.setVisibility(View.GONE);
            }

            holder.dele_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Opens AddFSClassfyActivity with this row's category as the "info" extra; the cast
            // requires ManageGoodsCategory to be Serializable, or it throws.
            holder.item_edittxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent t1=new Intent(context,AddFSClassfyActivity.class);
                    t1.putExtra("info",(Serializable) storetypelist.get(position));
                    startActivity(t1);
                }
            });
            return convertView;
        }

        /**
         * Ignores convertView and builds a new nested list and ManageruseredthreeAdapter on every
         * call. Third-level lists loaded into that adapter therefore last only until this child
         * view is built again, for example after notifyDataSetChanged on this adapter.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            ExpandableListView item_managetype_fenzu = getExpandableListView();
            ManageruseredthreeAdapter madapter2 = new ManageruseredthreeAdapter(context);
            madapter2.setBtnVisible(0);
            // Hands over this adapter's lists by reference, so the nested level shows the
            // second-level list last loaded.
            madapter2.setfirstdata(storetypelist2);
            madapter2.setfourdata(storetypelist4);
            madapter2.setfivedata(storetypelist5);
            item_managetype_fenzu.setAdapter(madapter2);


            // Sends firstposition as levelOne and the clicked group's levelTwo, with levelThree
            // -2, to request that group's children. The result is stored in madapter2 under the
            // clicked group's position.
            item_managetype_fenzu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    twopostion=storetypelist2.get(groupPosition).getLevelTwo();
                    levelOne=firstposition;
                    levelTwo=storetypelist2.get(groupPosition).getLevelTwo();
                    levelThree=-2;
                    levelFour=-1;
                    levelFive=-1;
                    new StoreRoomPresenter().getYHSort(levelOne, levelTwo, levelThree, letter, new BaseCallBack<BaseResponse<List<ManageGoodsCategory>>>() {
                        @Override
                        public void onSuccess(BaseResponse<List<ManageGoodsCategory>> model) {
                            super.onSuccess(model);
                            if(model.getStatusCode()==0){
                                // The result, even when empty, becomes the clicked group's third
                                // level.
                                if(model.getData()!=null){
                                    madapter2.setgroupdata(groupPosition, model.getData());
                                }

                            }
                        }
                    });

                    // Returning false lets the nested list expand or collapse the group itself,
                    // unlike the top-level handler.
                    return false;
                }
            });

            return item_managetype_fenzu;
        }

        /**
         * Stores the flag and redraws; nested levels are always built with 0, so only this level's
         * rows react to it.
         */
        public void setBtnVisible(int to){
            isvisible=to;
            notifyDataSetChanged();
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
        /**
         * Makes a nested list with no dividers and no group indicator; a new one is created for
         * each child view.
         */
        public ExpandableListView getExpandableListView(){
            CustomExpandableListView expandableListView = new CustomExpandableListView(context);
            expandableListView.setDividerHeight(0);
            expandableListView.setChildDivider(null);
            expandableListView.setGroupIndicator(null);
            return expandableListView;
        }

        /**
         * Holds the views found once per inflated row, so recycled rows skip the findViewById
         * lookups.
         */
        class ViewHolder {
            TextView item_typetxt;
            private ExpandableListView item_managetype_list;
            ImageView dele_btn;
            private TextView item_edittxt;
        }

        //  第二层级
        private class ManageruseredthreeAdapter extends BaseExpandableListAdapter {
            /**
             * Second-level adapter: one group per entry of storetypelist2, each with one child
             * that is a nested list for that group's third level. Third-level results are kept per
             * group position, so different second-level groups can show different children, unlike
             * the level above.
             */
            private List<ManageGoodsCategory> storetypelist2 = new ArrayList<>();
            private List<ManageGoodsCategory> storetypelist4 = new ArrayList<>();
            private List<ManageGoodsCategory> storetypelist5 = new ArrayList<>();
            /**
             * Maps a second-level group position to the third-level list loaded for it; an entry
             * is replaced each time that group's request succeeds again.
             */
            private Map<Integer, List<ManageGoodsCategory>> grouplist3 = new HashMap<>();
            private Context context;
            private int isvisible=0;
            public ManageruseredthreeAdapter(Context context){

                this.context = context;
            }
            public void setfirstdata(List<ManageGoodsCategory> l){
                this.storetypelist2 = l;
                notifyDataSetChanged();
            }
            /**
             * Replacing the entry and redrawing makes getChildView build that group's nested list
             * again with the new list.
             */
            private void setgroupdata(int groupPosition, List<ManageGoodsCategory> l){
                grouplist3.put(groupPosition, l);
                notifyDataSetChanged();
            }
            public void setfourdata(List<ManageGoodsCategory> l){
                this.storetypelist4 = l;
                notifyDataSetChanged();
            }
            public void setfivedata(List<ManageGoodsCategory> l){
                this.storetypelist5 = l;
                notifyDataSetChanged();
            }

            @Override
            public int getGroupCount() {
                return storetypelist2.size();
            }

            @Override
            public int getChildrenCount(int groupPosition) {
                return 1;
            }

            @Override
            public Object getGroup(int groupPosition) {
                return null;
            }

            @Override
            public Object getChild(int groupPosition, int childPosition) {
                return null;
            }

            @Override
            public long getGroupId(int groupPosition) {
                return 0;
            }

            @Override
            public long getChildId(int groupPosition, int childPosition) {
                return 0;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            /**
             * Same recycling and binding as the top level, using the second-level row layout and
             * list.
             */
            @Override
            public View getGroupView(final int position, boolean isExpanded, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_manageruseredtype_two, null);
                    holder.dele_btn = convertView.findViewById(R.id.dele_btn);
                    holder.item_typetxt = (TextView)convertView.findViewById(R.id.item_typetxt);
                    holder.item_edittxt = convertView.findViewById(R.id.item_edittxt);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.item_typetxt.setText(storetypelist2.get(position).getName());
                if(isvisible==1){
                    holder.dele_btn.setVisibility(View.VISIBLE);
                }else {
                    holder.dele_btn.setVisibility(View.GONE);
                }

                holder.dele_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // Opens AddFSClassfyActivity with this second-level category as the "info" extra,
                // under the same Serializable cast rule as the top level.
                holder.item_edittxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent t1=new Intent(context,AddFSClassfyActivity.class);
                        t1.putExtra("info",(Serializable) storetypelist2.get(position));
                        startActivity(t1);
                    }
                });
                return convertView;
            }

            /**
             * Like the top level, this builds a fresh nested list and ManageruseredFourAdapter on
             * every call instead of reusing convertView.
             */
            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                ExpandableListView managetype_list2 = getExpandableListView();
                ManageruseredFourAdapter madapter3 = new ManageruseredFourAdapter(context);
                madapter3.setBtnVisible(0);
                // Each second-level group gets the list loaded by the click on that group, or an
                // empty list until it has been loaded.
                List<ManageGoodsCategory> l3 = grouplist3.get(groupPosition);
                madapter3.setthressdata(l3 != null ? l3 : new ArrayList<ManageGoodsCategory>());
                madapter3.setfourdata(storetypelist4);
                madapter3.setfivedata(storetypelist5);
                managetype_list2.setAdapter(madapter3);

                return managetype_list2;
            }

            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                return true;
            }

            /**
             * Stores the flag and redraws; getChildView builds the next level with 0 regardless.
             */
            public void setBtnVisible(int to){
                isvisible=to;
                notifyDataSetChanged();
            }

            class ViewHolder {
                TextView item_typetxt;
                ImageView dele_btn;
                private TextView item_edittxt;
            }
        }
//         第三层级
        private class ManageruseredFourAdapter extends BaseExpandableListAdapter {
            /**
             * Third-level adapter: groups come from setthressdata, and each group's one child is a
             * nested ManageruseredfiveAdapter given the fourth and fifth lists passed down from
             * above. No group click handler is set on this level, so no request starts here.
             */
            private List<ManageGoodsCategory> storetypelist3 = new ArrayList<>();
            private List<ManageGoodsCategory> storetypelist4 = new ArrayList<>();
            private List<ManageGoodsCategory> storetypelist5 = new ArrayList<>();
            private Context context;
            private int isvisible=0;
            public ManageruseredFourAdapter(Context context){

                this.context = context;
            }
            public void setthressdata(List<ManageGoodsCategory> l){
                this.storetypelist3 = l;
                notifyDataSetChanged();
            }

            public void setfourdata(List<ManageGoodsCategory> l){
                this.storetypelist4 = l;
                notifyDataSetChanged();
            }
            public void setfivedata(List<ManageGoodsCategory> l){
                this.storetypelist5 = l;
                notifyDataSetChanged();
            }

            @Override
            public int getGroupCount() {
                // Prints the group count to standard output on each call, and the list calls this
                // often during layout.
                System.out.println("------storetypelist.size()-----"+storetypelist3.size());
                return storetypelist3.size();
            }

            @Override
            public int getChildrenCount(int groupPosition) {
                return 1;
            }

            @Override
            public Object getGroup(int groupPosition) {
                return null;
            }

            @Override
            public Object getChild(int groupPosition, int childPosition) {
                return null;
            }

            @Override
            public long getGroupId(int groupPosition) {
                return 0;
            }

            @Override
            public long getChildId(int groupPosition, int childPosition) {
                return 0;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            /**
             * Same recycling and binding as the levels above, using the third-level row layout and
             * list.
             */
            @Override
            public View getGroupView(final int position, boolean isExpanded, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_manageruseredtype_thress, null);
                    holder.dele_btn = (ImageView)convertView.findViewById(R.id.dele_btn);
                    holder.item_typetxt = (TextView)convertView.findViewById(R.id.item_typetxt);
                    holder.item_edittxt = convertView.findViewById(R.id.item_edittxt);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.item_typetxt.setText(storetypelist3.get(position).getName());
                if(isvisible==1){
                    holder.dele_btn.setVisibility(View.VISIBLE);
                }else {
                    holder.dele_btn.setVisibility(View.GONE);
                }

                holder.dele_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // Opens AddFSClassfyActivity with this third-level category as the "info" extra,
                // under the same Serializable cast rule.
                holder.item_edittxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent t1=new Intent(context,AddFSClassfyActivity.class);
                        t1.putExtra("info",(Serializable) storetypelist3.get(position));
                        startActivity(t1);
                    }
                });

                return convertView;
            }

            /**
             * Builds a fresh nested list for the fourth and fifth levels; each third-level group
             * gets the same two lists.
             */
            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

                ExpandableListView item_managetype_list = getExpandableListView();
                ManageruseredfiveAdapter madapter3 = new ManageruseredfiveAdapter(context);
                madapter3.setBtnVisible(0);
                madapter3.setfourdata(storetypelist4);
                madapter3.setfivedata(storetypelist5);
                item_managetype_list.setAdapter(madapter3);

                return item_managetype_list;
            }

            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                return true;
            }

            public void setBtnVisible(int to){
                isvisible=to;
                notifyDataSetChanged();
            }

            class ViewHolder {
                TextView item_typetxt;
                private MyListview managetype_list2;
                ImageView dele_btn;
                private TextView item_edittxt;
            }
        }
    }

    //    第四、五层级
    private class ManageruseredfiveAdapter extends BaseExpandableListAdapter {
        /**
         * Fourth and fifth levels in one adapter: the groups come from storetypelist4 and the
         * children from storetypelist5. It is declared on the activity, not inside
         * ManagerFSTypeAdapter, so its fields shadow the activity's lists of the same names.
         */
        private List<ManageGoodsCategory> storetypelist4 = new ArrayList<>();
        private List<ManageGoodsCategory> storetypelist5 = new ArrayList<>();
        private Context context;
        private int isvisible=0;
        public ManageruseredfiveAdapter(Context context){

            this.context = context;
        }

        public void setfourdata(List<ManageGoodsCategory> l){
            this.storetypelist4 = l;
            notifyDataSetChanged();
        }
        public void setfivedata(List<ManageGoodsCategory> l){
            this.storetypelist5 = l;
            notifyDataSetChanged();
        }
        @Override
        public int getGroupCount() {
            return storetypelist4.size();
        }

        /**
         * Each group reports the full length of storetypelist5. For example, with 3 entries in
         * storetypelist4 and 2 in storetypelist5, the list shows 3 groups that each hold the same
         * 2 children.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return storetypelist5.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Same recycling and binding as the levels above, using the fourth-level row layout and
         * storetypelist4.
         */
        @Override
        public View getGroupView(final int position, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_manageruseredtype_four, null);
                holder.dele_btn = (ImageView)convertView.findViewById(R.id.dele_btn);
                holder.item_typetxt = (TextView)convertView.findViewById(R.id.item_typetxt);
                holder.item_edittxt = convertView.findViewById(R.id.item_edittxt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.item_typetxt.setText(storetypelist4.get(position).getName());
            if(isvisible==1){
                holder.dele_btn.setVisibility(View.VISIBLE);
            }else {
                holder.dele_btn.setVisibility(View.GONE);
            }

            holder.dele_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            holder.item_edittxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return convertView;
        }

        /**
         * Unlike the levels above, children here are plain rows that reuse convertView.
         * childPosition indexes storetypelist5 whatever the group, so the group position plays no
         * part.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_manageruseredtype_five, null);
                holder.dele_btn = (ImageView) convertView.findViewById(R.id.dele_btn);
                holder.item_typetxt = (TextView) convertView.findViewById(R.id.item_typetxt);
                holder.item_edittxt = convertView.findViewById(R.id.item_edittxt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.item_typetxt.setText(storetypelist5.get(childPosition).getName());
            if(isvisible==1){
                holder.dele_btn.setVisibility(View.VISIBLE);
            }else {
                holder.dele_btn.setVisibility(View.GONE);
            }

            holder.dele_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View mView) {

                }
            });
            return convertView;
        }

        /**
         * Returning false marks these rows as not selectable, so the list does not report child
         * clicks for them.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
        public void setBtnVisible(int to){
            isvisible=to;
            notifyDataSetChanged();
        }



        class ViewHolder {
            TextView item_typetxt;
            private ExpandableListView item_managetype_list;
            ImageView dele_btn;
            private TextView item_edittxt;
        }
    }
}
