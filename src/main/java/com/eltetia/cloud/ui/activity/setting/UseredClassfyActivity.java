/*
 * Shows a goods category tree of up to five levels as nested ExpandableListViews, and loads each
 * level from StoreRoomPresenter.getGoodstype only when a row at the level above is clicked. The
 * five level fields hold the query path. Each click handler fills them from the clicked row and
 * from codes saved by earlier clicks in firstposition, twopostion and thresspostion, so a deeper
 * query depends on the rows clicked before it. The top adapter's groups are level one, and each
 * group has one child: a new nested list whose adapter has level two as groups. The nesting goes
 * on down to ManageruseredfiveAdapter, whose groups are level four and whose children are level
 * five. Edit taps, and fetches that return no rows, open AddUseredClassfyActivity with the row as
 * the "info" extra; the title-bar button turns delete mode on and, when pressed again, sends the
 * delete request.
 */
package com.eltetia.cloud.ui.activity.setting;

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
import com.eltetia.cloud.http.bean.GoodsCategory;
import com.eltetia.cloud.http.bean.GoodsCategory.GoodsType;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.view.CustomExpandableListView;
import com.eltetia.cloud.view.MyListview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UseredClassfyActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Title-bar back, title and delete/done views plus the add button; onCreate sets their texts
     * and sends clicks on all but text_title to onClick.
     */
    private TextView hometitle_fanhui,text_title,hometitle_qita,btn_addtype;
    private ExpandableListView managetype_list;
    /**
     * Shown only while the last level-one response has at least one row, hidden when it is empty.
     */
    private LinearLayout managetype_linear;
    /**
     * Level-three code of the last clicked level-three row; the level-four click handler builds
     * its query path from it.
     */
    private int thresspostion;
    /**
     * Level-one code of the last clicked top group, read by every deeper click handler as the
     * first element of the path.
     */
    private int firstposition;
    /**
     * Level-two code of the last clicked level-two row, read by the level-three and level-four
     * click handlers.
     */
    private int twopostion;
    private ManagerUseredTypeAdapter adapter;
    private long sortId;
    /**
     * Last level-one response; the group click listener indexes it by group position, which
     * matches the adapter because the adapter is handed this same list.
     */
    private List<GoodsType> storetypelist = new ArrayList<>();
    /**
     * Last level-two response; after settwodata the adapter holds this same list object, not a
     * copy.
     */
    private List<GoodsType> storetypelist2 = new ArrayList<>();
    private List<GoodsType> storetypelist3 = new ArrayList<>();
    private List<GoodsType> storetypelist4 = new ArrayList<>();
    private List<GoodsType> storetypelist5 = new ArrayList<>();
    private int find=0;
    /**
     * Path for the next getGoodsType2 or click-handler query, set just before each call; the start
     * values ask for level one.
     */
    private int levelOne = -2;
    private int levelTwo = -1;
    private int levelThree = -1;
    private int levelFour = -1;
    private int levelFive = -1;
    /**
     * Letter filter, page and page size sent unchanged with every category query.
     */
    private String letter = "null";
    private int page = 1;
    private int count = 100;
    /**
     * Position of the top group that is open now, or -1 when none is; onGroupClick keeps at most
     * one group open.
     */
    private int expandFlag = -1;//控制列表的展开
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useredclassfymanage);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.hometitle_name);
        text_title.setText("分类管理");
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        // The label text doubles as the delete-mode state: onClick compares it with "删除" and "完成"
        // to choose what to do.
        hometitle_qita.setText("删除");
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);
        btn_addtype = (TextView) findViewById(R.id.btn_addtype);
        btn_addtype.setOnClickListener(this);

        managetype_linear = (LinearLayout) findViewById(R.id.managetype_linear);
        managetype_list = (ExpandableListView) findViewById(R.id.managetype_list);
        adapter = new ManagerUseredTypeAdapter(UseredClassfyActivity.this);
        // 1 shows the delete buttons in every row and 0 hides them; delete mode starts off.
        adapter.setBtnVisible(0);
        // Loads level two for the clicked level-one row and expands or collapses groups by hand.
        managetype_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Saved so deeper click handlers can rebuild the full path without this row.
                firstposition = storetypelist.get(i).getLevelOne();
                // The adapter holds this same list object, so clearing it also empties the
                // level-two rows it draws until the new response replaces them.
                if (storetypelist2.size() > 0){
                    storetypelist2.clear();
                }

                // Example: a clicked row with level-one code 7 sends the path (7, -2, -1, -1, -1),
                // which asks for the level-two rows under 7.
                levelOne = storetypelist.get(i).getLevelOne();
                levelTwo = -2;
                levelThree = -1;
                levelFour = -1;
                levelFive = -1;
                // The request is asynchronous, so the expand below happens first; the level-two
                // rows appear when onSuccess calls settwodata.
                getGoodsType2();
                //展开列表
                if (expandFlag == -1){
                    //当前没有展开的列表，可以展开点击的列表
                    managetype_list.expandGroup(i);
                    // Moves the list's selection to the clicked group so it scrolls into view.
                    managetype_list.setSelectedGroup(i);
                    expandFlag = i;
                }else if (expandFlag == i){
                    //点击的事展开的列表就将列表关闭
                    managetype_list.collapseGroup(expandFlag);
                    // Clicking the open group closes it, after which no group is open.
                    expandFlag = -1;
                }else {
                    //点击事可展开的列表，但是当前有一个列表是展开的，需要把当前展开的列表关闭
                    managetype_list.collapseGroup(expandFlag);
                    // Example: with group 2 open, clicking group 0 collapses 2, expands 0 and sets
                    // expandFlag to 0, so only one group is ever open.
                    managetype_list.expandGroup(i);   //展开当前点击的列表
                    managetype_list.setSelectedGroup(i); //设置被选中的分组
                    expandFlag = i;
                }
                // Returning true tells ExpandableListView the click is handled, so it does not
                // toggle the group itself on top of the manual calls above.
                return true;
            }
        });
        managetype_list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The top level is fetched each time the screen shows, so it is fetched again on return
        // from AddUseredClassfyActivity.
        getGoodsType();
    }/**
     * 请求数据
     */
    private void getGoodsType() {
        // Reset to the top-level query first.
        levelOne = -2;
        levelTwo = -1;
        levelThree = -1;
        levelFour = -1;
        levelFive = -1;
        // A new presenter is made for each request; only a status code of 0 in the callback
        // changes anything.
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        // The five level arguments form a path. Levels above the wanted one carry the chosen
        // parent codes, the wanted level is -2, and deeper levels are -1. The fields have just
        // been reset, so this asks for the top level.
        presenter.getGoodstype(levelOne, levelTwo, levelThree, levelFour, levelFive, letter, page, count, new BaseCallBack<BaseResponse<GoodsCategory>>() {
            @Override
            public void onSuccess(BaseResponse<GoodsCategory> model) {
                super.onSuccess(model);
                // Any other status code leaves the list, adapter and layout as they were.
                if (model.getStatusCode()==0){
                    // Clearing empties the old object the adapter still holds; if the new list is
                    // empty, the adapter keeps that cleared object while the layout is hidden.
                    if (storetypelist != null && storetypelist.size()>0){
                        storetypelist.clear();
                    }
                    System.out.println("------getGoodsType-------"+model.getData().getList().size());
                    // Replacing the activity's list with the response keeps group-click positions
                    // aligned with the rows the adapter draws.
                    storetypelist = model.getData().getList();
                    if (storetypelist.size() >0){
                        managetype_linear.setVisibility(View.VISIBLE);
                        // setfirstdata calls notifyDataSetChanged, so the level-one rows redraw at
                        // once.
                        adapter.setfirstdata(storetypelist);
                    }else {
                        managetype_linear.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    /**
     * Sends whatever path the level-one click left in the level fields, with levelTwo at -2, and
     * passes the result to the adapter as level two; it sets no path fields itself, so they must
     * be set before it is called.
     */
    private void getGoodsType2() {
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        presenter.getGoodstype(levelOne, levelTwo, levelThree, levelFour, levelFive, letter, page, count, new BaseCallBack<BaseResponse<GoodsCategory>>() {
            @Override
            public void onSuccess(BaseResponse<GoodsCategory> model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    System.out.println("------getGoodsType2-------"+model.getData().getList().size());
                    // Keeping the response in this field makes the next level-one click's clear
                    // act on the list the adapter draws.
                    storetypelist2 = model.getData().getList();
                    adapter.settwodata(storetypelist2);
                }

            }
        });
    }
    /**
     * Turned into one string by AtUtils.listtoStringname and sent as the ids to delete when delete
     * mode is finished.
     */
    List<String> allpositionlist = new ArrayList<>();
    /**
     * Sends ids to deleteGoodsSorttype; only a successful response reloads the tree, and nothing
     * here runs on failure.
     */
    private void deleGoodsstore(String ids){
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        presenter.deleteGoodsSorttype(ids, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // getGoodsType resets the level fields, so it asks for the top level.
                getGoodsType();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // The first press shows the delete buttons and relabels the button; the second
                // press sends the delete request and hides them again.
                if (hometitle_qita.getText().toString().equals("删除")){
                    hometitle_qita.setText("完成");
                    adapter.setBtnVisible(1);
                }else if (hometitle_qita.getText().toString().equals("完成")){
                    // The request goes out before the label and buttons reset; the tree reloads
                    // later, in deleGoodsstore's callback.
                    deleGoodsstore(AtUtils.listtoStringname(allpositionlist));
                    hometitle_qita.setText("删除");
                    adapter.setBtnVisible(0);
                }
                break;
            case R.id.btn_addtype:
                // A category added there shows on return because onResume fetches level one again.
                startActivity(new Intent(UseredClassfyActivity.this,AddUseredClassfyActivity.class));
                break;
        }
    }
    /**
     * Top adapter: groups are level-one rows, and each has a single child holding a nested list
     * for level two. Its list fields are its own, apart from the activity's, and setfirstdata and
     * settwodata make them point to the lists passed in.
     */
    public class ManagerUseredTypeAdapter extends BaseExpandableListAdapter{
        private List<GoodsType> storetypelist = new ArrayList<>();
        private List<GoodsType> storetypelist2 = new ArrayList<>();
        private List<GoodsType> storetypelist4 = new ArrayList<>();
        private List<GoodsType> storetypelist5 = new ArrayList<>();
        private Context context;
        /**
         * 1 shows delete buttons and any other value hides them; the value is copied into each
         * nested adapter when getChildView builds it.
         */
        private int isvisible = 0;
        public ManagerUseredTypeAdapter(Context context) {
            this.context = context;
        }
        /**
         * Keeps the given list object, not a copy, and redraws.
         */
        public void setfirstdata(List<GoodsType> arraylist) {
            storetypelist = arraylist;
            notifyDataSetChanged();
        }
        public void settwodata(List<GoodsType> arraylist) {
            storetypelist2 = arraylist;
            notifyDataSetChanged();
        }
        @Override
        public int getGroupCount() {
            // One group per level-one row.
            return storetypelist.size();
        }
        @Override
        public Object getChild(int i, int i1) {
            return null;
        }
        @Override
        public long getGroupId(int i) {
            // Every id is 0; with hasStableIds returning false the list does not rely on ids.
            return 0;
        }
        @Override
        public long getChildId(int i, int i1) {
            return 0;
        }
        @Override
        public boolean hasStableIds() {
            return false;
        }
        @Override
        public View getGroupView(final int position, boolean b, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_manageruseredtype, null);
                viewHolder.dele_btn = view.findViewById(R.id.dele_btn);
                viewHolder.item_typetxt = view.findViewById(R.id.item_typetxt);
                viewHolder.item_edittxt = view.findViewById(R.id.item_edittxt);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The row shows the name of the level-one entry at this position.
            viewHolder.item_typetxt.setText(storetypelist.get(position).getName());
            if (isvisible == 1){
                viewHolder.dele_btn.setVisibility(View.VISIBLE);
            }else {
                viewHolder.dele_btn.setVisibility(View.GONE);
            }
            viewHolder.dele_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The listener is set on each bind so a recycled row opens the entry at its current
            // position, not the one it was first built for.
            viewHolder.item_edittxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AddUseredClassfyActivity.class);
                    // The cast requires GoodsType to be Serializable, or it throws when the edit
                    // text is tapped.
                    intent.putExtra("info",(Serializable) storetypelist.get(position));
                    startActivity(intent);
                }
            });
            return view;
        }
        @Override
        public int getChildrenCount(int i) {
            // The single child is the whole nested list for the next level, built in getChildView.
            return 1;
        }
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
            // A new list and adapter are built on each call and the passed view is not reused;
            // delete mode and level two are copied in at build time, so a change shows in nested
            // rows once the parent rebuilds them.
            ExpandableListView expandableListView = getExpandableListView();
            ManageruseredthreeAdapter childAdapter = new ManageruseredthreeAdapter(context);
            childAdapter.setBtnVisible(isvisible);
            // Every level-one group's child gets the same level-two list; since only one top group
            // is open at once, that list belongs to the open group.
            childAdapter.setfirstdata(storetypelist2);
            childAdapter.setfourdata(storetypelist4);
            childAdapter.setfivedata(storetypelist5);
            expandableListView.setAdapter(childAdapter);
            // Loads level three for the clicked level-two row and stores it per group in the
            // nested adapter.
            expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                    // storetypelist2 here is this adapter's field, the list the nested adapter
                    // draws, so i indexes the tapped row; twopostion is saved for deeper handlers.
                    twopostion = storetypelist2.get(i).getLevelTwo();
                    // Example: level-one code 7 and level-two code 4 send the path (7, 4, -2, -1,
                    // -1).
                    levelOne = firstposition;
                    levelTwo = storetypelist2.get(i).getLevelTwo();
                    levelThree = -2;
                    levelFour = -1;
                    levelFive = -1;
                    StoreRoomPresenter presenter = new StoreRoomPresenter();
                    presenter.getGoodstype(levelOne, levelTwo, levelThree, levelFour, levelFive, letter,page,count,new BaseCallBack<BaseResponse<GoodsCategory>>(){
                        @Override
                        public void onSuccess(BaseResponse<GoodsCategory> model) {
                            super.onSuccess(model);
                            if (model.getStatusCode()==0){
                                System.out.println("------getGoodsType3-------"+model.getData().getList().size());
                                if (model.getData().getList() != null){
                                    // Gives the live nested adapter the clicked group's level
                                    // three, even when empty.
                                    childAdapter.setgroupdata(i, model.getData().getList());
                                }
                            }
                        }
                    });
                    // Returning false lets the nested list expand the group itself while the
                    // request runs.
                    return false;
                }
            });
            return expandableListView;
        }
        @Override
        public Object getGroup(int i) {
            return null;
        }
        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }
        public void setBtnVisible(int isvisible){
            this.isvisible = isvisible;
            notifyDataSetChanged();
        }
        /**
         * Builds a nested list with no dividers or group indicator; it is called once for every
         * child view at each level.
         */
        public ExpandableListView getExpandableListView() {
            ExpandableListView listView = new CustomExpandableListView(context);
            listView.setDividerHeight(0);//修改分组之间的高度
            listView.setChildDivider(null);//修改每组之间的分割线
            listView.setGroupIndicator(null);//隐藏指示器
            return listView;
        }
        /**
         * Adapter for level two: groups are the level-two rows, and each group's single child is a
         * nested list of that group's level-three rows from grouplist3.
         */
        private class ManageruseredthreeAdapter extends BaseExpandableListAdapter{
            private List<GoodsType> storetypelist2 = new ArrayList<>();
            private List<GoodsType> storetypelist4 = new ArrayList<>();
            private List<GoodsType> storetypelist5 = new ArrayList<>();
            /**
             * Maps a level-two group position to its level-three list; a position with no entry
             * has not been loaded yet. Entries live only as long as this adapter, which the parent
             * makes anew each time it builds its child view.
             */
            private Map<Integer, List<GoodsType>> grouplist3 = new HashMap<>();
            private Context context;
            private int isvisible = 0;
            public ManageruseredthreeAdapter(Context context) {
                this.context = context;
            }
            public void setfirstdata(List<GoodsType> arraylist) {
                storetypelist2 = arraylist;
                notifyDataSetChanged();
            }
            /**
             * Replaces any earlier list for the same group position, then redraws so getChildView
             * reads the new entry.
             */
            private void setgroupdata(int groupPosition, List<GoodsType> arraylist) {
                grouplist3.put(groupPosition, arraylist);
                notifyDataSetChanged();
            }
            public void setfourdata(List<GoodsType> arraylist) {
                storetypelist4 = arraylist;
                notifyDataSetChanged();
            }
            public void setfivedata(List<GoodsType> arraylist) {
                storetypelist5 = arraylist;
                notifyDataSetChanged();
            }
            @Override
            public Object getChild(int i, int i1) {
                return null;
            }
            @Override
            public long getGroupId(int i) {
                return 0;
            }
            @Override
            public long getChildId(int i, int i1) {
                return 0;
            }
            @Override
            public boolean hasStableIds() {
                return false;
            }
            @Override
            public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
                ViewHolder viewHolder = null;
                if (view == null) {
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.item_manageruseredtype_two, null);
                    viewHolder.dele_btn = (ImageView) view.findViewById(R.id.dele_btn);
                    viewHolder.item_typetxt = (TextView) view.findViewById(R.id.item_typetxt);
                    viewHolder.item_edittxt = (TextView) view.findViewById(R.id.item_edittxt);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                }
                // The row shows the level-two name at this position.
                viewHolder.item_typetxt.setText(storetypelist2.get(i).getName());
                if (isvisible == 1){
                    viewHolder.dele_btn.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.dele_btn.setVisibility(View.GONE);
                }
                viewHolder.dele_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                viewHolder.item_edittxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AddUseredClassfyActivity.class);
                        // Captures i from the current bind, so the edit screen gets the row this
                        // view shows now.
                        intent.putExtra("info",(Serializable) storetypelist2.get(i));
                        startActivity(intent);
                    }
                });
                return view;
            }
            @Override
            public int getChildrenCount(int i) {
                // One child per group: the nested level-three list.
                return 1;
            }
            @Override
            public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
                // Builds a fresh nested list for this level-two group with a new adapter for its
                // level-three rows.
                ExpandableListView expandableListView = getExpandableListView();
                ManageruseredFourAdapter childAdapter = new ManageruseredFourAdapter(context);
                childAdapter.setBtnVisible(isvisible);
                // Each level-two group gets the level three loaded by the click on that group, or
                // an empty list until it has been loaded.
                List<GoodsType> grouplist = grouplist3.get(groupPosition) != null ? grouplist3.get(groupPosition) : new ArrayList<GoodsType>();
                childAdapter.setthressdata(grouplist);
                // Level four is the same list under every level-three group, filled by the latest
                // level-three click.
                childAdapter.setfourdata(storetypelist4);
                childAdapter.setfivedata(storetypelist5);
                expandableListView.setAdapter(childAdapter);
                // Loads level four for the clicked level-three row.
                expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                        // grouplist is captured for this group, so i indexes its level-three rows;
                        // thresspostion is saved for the level-four handler.
                        thresspostion = grouplist.get(i).getLevelThree();
                        // Example: codes 7 and 4 above a level-three code 9 send the path (7, 4,
                        // 9, -2, -1).
                        levelOne = firstposition;
                        levelTwo = twopostion;
                        levelThree = grouplist.get(i).getLevelThree();
                        levelFour = -2;
                        levelFive = -1;
                        StoreRoomPresenter presenter = new StoreRoomPresenter();
                        presenter.getGoodstype(levelOne, levelTwo, levelThree, levelFour, levelFive, letter,page,count,new BaseCallBack<BaseResponse<GoodsCategory>>(){
                            @Override
                            public void onSuccess(BaseResponse<GoodsCategory> model) {
                                super.onSuccess(model);
                                if (model.getStatusCode()==0){
                                    System.out.println("------getGoodsType4-------"+(model.getData().getList()==null?0:model.getData().getList().size()));
                                    // A non-empty list becomes level four; an empty or null list
                                    // means nothing lies below, so the tapped level-three row
                                    // opens in AddUseredClassfyActivity instead.
                                    if (model.getData().getList()!=null && model.getData().getList().size()>0){
                                        // storetypelist4 is this level-two adapter's field, so
                                        // child views it builds later pass on the same level four.
                                        storetypelist4 = model.getData().getList();
                                        childAdapter.setfourdata(storetypelist4);
                                    }else {
                                        Intent intent = new Intent(context, AddUseredClassfyActivity.class);
                                        intent.putExtra("info",(Serializable) grouplist.get(i));
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                        // Returning false lets the nested list toggle the group itself.
                        return false;
                    }
                });
                return expandableListView;
            }
            @Override
            public Object getGroup(int i) {
                return null;
            }
            @Override
            public boolean isChildSelectable(int i, int i1) {
                return true;
            }

            public void setBtnVisible(int isvisible){
                this.isvisible = isvisible;
                notifyDataSetChanged();
            }

            class ViewHolder {
                TextView item_typetxt;
                private TextView item_edittxt;
                ImageView dele_btn;
            }
            /**
             * Adapter for level three: groups come from setthressdata, and each group's single
             * child is a nested list showing the level four passed through setfourdata, the same
             * list under every group.
             */
            private class ManageruseredFourAdapter extends BaseExpandableListAdapter{
                private List<GoodsType> storetypelist3 = new ArrayList<>();
                private List<GoodsType> storetypelist4 = new ArrayList<>();
                private List<GoodsType> storetypelist5 = new ArrayList<>();
                private Context context;
                private int isvisible = 0;
                public ManageruseredFourAdapter(Context context) {
                    this.context = context;
                }
                public void setthressdata(List<GoodsType> arraylist) {
                    storetypelist3 = arraylist;
                    notifyDataSetChanged();
                }
                public void setfourdata(List<GoodsType> arraylist) {
                    storetypelist4 = arraylist;
                    notifyDataSetChanged();
                }
                public void setfivedata(List<GoodsType> arraylist) {
                    storetypelist5 = arraylist;
                    notifyDataSetChanged();
                }
                @Override
                public Object getChild(int i, int i1) {
                    return null;
                }
                @Override
                public long getGroupId(int i) {
                    return 0;
                }
                @Override
                public long getChildId(int i, int i1) {
                    return 0;
                }
                @Override
                public boolean hasStableIds() {
                    return false;
                }
                @Override
                public int getGroupCount() {
                    System.out.println("------storetypelist.size()-----"+storetypelist3.size());
                    // One group per level-three row given to setthressdata.
                    return storetypelist3.size();
                }
                @Override
                public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
                    ViewHolder viewHolder = null;
                    if (view == null) {
                        viewHolder = new ViewHolder();
                        view = LayoutInflater.from(context).inflate(R.layout.item_manageruseredtype_thress, null);
                        viewHolder.dele_btn = (ImageView) view.findViewById(R.id.dele_btn);
                        viewHolder.item_typetxt = view.findViewById(R.id.item_typetxt);
                        viewHolder.item_edittxt = view.findViewById(R.id.item_edittxt);
                        view.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) view.getTag();
                    }
                    // The row shows the level-three name at this position.
                    viewHolder.item_typetxt.setText(storetypelist3.get(i).getName());
                    if (isvisible == 1){
                        viewHolder.dele_btn.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.dele_btn.setVisibility(View.GONE);
                    }
                    viewHolder.dele_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    viewHolder.item_edittxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, AddUseredClassfyActivity.class);
                            // Opens the edit screen with the level-three entry this row shows now.
                            intent.putExtra("info",(Serializable) storetypelist3.get(i));
                            startActivity(intent);
                        }
                    });
                    return view;
                }
                @Override
                public int getChildrenCount(int i) {
                    return 1;
                }
                @Override
                public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
                    // Builds a fresh nested list whose adapter has the level-four rows as groups.
                    ExpandableListView expandableListView = getExpandableListView();
                    ManageruseredfiveAdapter childAdapter = new ManageruseredfiveAdapter(context);
                    childAdapter.setBtnVisible(isvisible);
                    // Every level-three group's child gets the same level-four and level-five
                    // lists held by this adapter.
                    childAdapter.setfourdata(storetypelist4);
                    childAdapter.setfivedata(storetypelist5);
                    expandableListView.setAdapter(childAdapter);
                    // Loads level five for the clicked level-four row.
                    expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                            // Example: saved codes 7, 4 and 9 plus a level-four code 2 send the
                            // path (7, 4, 9, 2, -2).
                            levelOne = firstposition;
                            levelTwo = twopostion;
                            levelThree = thresspostion;
                            // storetypelist4 here is this adapter's field, the list the level-four
                            // adapter was given, so i indexes the tapped row.
                            levelFour = storetypelist4.get(i).getLevelFour();
                            levelFive = -2;
                            StoreRoomPresenter presenter = new StoreRoomPresenter();
                            presenter.getGoodstype(levelOne, levelTwo, levelThree, levelFour, levelFive, letter,page,count,new BaseCallBack<BaseResponse<GoodsCategory>>(){
                                @Override
                                public void onSuccess(BaseResponse<GoodsCategory> model) {
                                    super.onSuccess(model);
                                    if (model.getStatusCode()==0){
                                        System.out.println("------getGoodsType5-------"+(model.getData().getList()==null?0:model.getData().getList().size()));
                                        // A non-empty list is shown under the tapped group; an
                                        // empty or null one opens that level-four row in
                                        // AddUseredClassfyActivity instead.
                                        if (model.getData().getList() != null && model.getData().getList().size()>0){
                                            storetypelist5 = model.getData().getList();
                                            // fiveGroup is set before setfivedata so the redraw it
                                            // triggers already counts the children under group i.
                                            childAdapter.fiveGroup = i;
                                            childAdapter.setfivedata(storetypelist5);
                                        }else {
                                            Intent intent = new Intent(context, AddUseredClassfyActivity.class);
                                            intent.putExtra("info",(Serializable) storetypelist4.get(i));
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            // Returning false lets the nested list expand the tapped group once it
                            // has children.
                            return false;
                        }
                    });
                    return expandableListView;
                }
                @Override
                public Object getGroup(int i) {
                    return null;
                }
                @Override
                public boolean isChildSelectable(int i, int i1) {
                    return true;
                }
                public void setBtnVisible(int isvisible){
                    this.isvisible = isvisible;
                    notifyDataSetChanged();
                }
                class ViewHolder {
                    TextView item_typetxt;
                    private TextView item_edittxt;
                    ImageView dele_btn;
                    private MyListview managetype_list2;
                }
            }
            @Override
            public int getGroupCount() {
                return storetypelist2.size();
            }
        }
        /**
         * Last level: groups are level-four rows and children are level-five rows, shown only
         * under fiveGroup.
         */
        private class ManageruseredfiveAdapter extends BaseExpandableListAdapter{
            private List<GoodsType> storetypelist4 = new ArrayList<>();
            private List<GoodsType> storetypelist5 = new ArrayList<>();
            private Context context;
            private int isvisible = 0;
            /**
             * Group whose level five was last fetched; -1 means no group shows children.
             */
            private int fiveGroup = -1;
            public ManageruseredfiveAdapter(Context context) {
                this.context = context;
            }
            public void setfourdata(List<GoodsType> arraylist) {
                storetypelist4 = arraylist;
                notifyDataSetChanged();
            }
            public void setfivedata(List<GoodsType> arraylist) {
                storetypelist5 = arraylist;
                notifyDataSetChanged();
            }
            @Override
            public int getGroupCount() {
                return storetypelist4.size();
            }
            @Override
            public Object getChild(int i, int i1) {
                return null;
            }
            @Override
            public long getGroupId(int i) {
                return 0;
            }
            @Override
            public long getChildId(int i, int i1) {
                return 0;
            }
            @Override
            public boolean hasStableIds() {
                return false;
            }
            @Override
            public View getGroupView(final int position, boolean b, View view, ViewGroup viewGroup) {
                ViewHolder viewHolder = null;
                if (view == null) {
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.item_manageruseredtype_four, null);
                    viewHolder.dele_btn = (ImageView) view.findViewById(R.id.dele_btn);
                    viewHolder.item_typetxt = (TextView) view.findViewById(R.id.item_typetxt);
                    viewHolder.item_edittxt = (TextView) view.findViewById(R.id.item_edittxt);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                }
                // The row shows the level-four name at this position.
                viewHolder.item_typetxt.setText(storetypelist4.get(position).getName());
                if (isvisible == 1){
                    viewHolder.dele_btn.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.dele_btn.setVisibility(View.GONE);
                }
                viewHolder.dele_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                viewHolder.item_edittxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AddUseredClassfyActivity.class);
                        // Opens the edit screen with the level-four entry at this row's current
                        // position.
                        intent.putExtra("info",(Serializable) storetypelist4.get(position));
                        startActivity(intent);
                    }
                });
                return view;
            }
            @Override
            public int getChildrenCount(int i) {
                // Only the level-four group whose fifth level was last fetched reports children:
                // all of storetypelist5. The other groups report none.
                return i == fiveGroup ? storetypelist5.size() : 0;
            }
            @Override
            public View getChildView(int groupPosition, final int childPosition, boolean b, View view, ViewGroup viewGroup) {
                ViewHolder viewHolder = null;
                if (view == null) {
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.item_manageruseredtype_five, null);
                    viewHolder.dele_btn = (ImageView) view.findViewById(R.id.dele_btn);
                    viewHolder.item_typetxt = (TextView) view.findViewById(R.id.item_typetxt);
                    viewHolder.item_edittxt = (TextView) view.findViewById(R.id.item_edittxt);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                }
                viewHolder.item_typetxt.setText(storetypelist5.get(childPosition).getName());
                if (isvisible == 1){
                    viewHolder.dele_btn.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.dele_btn.setVisibility(View.GONE);
                }
                viewHolder.dele_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // The whole row is clickable here, unlike the upper levels where only the edit
                // text is, and opens the level-five entry.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AddUseredClassfyActivity.class);
                        intent.putExtra("info",(Serializable) storetypelist5.get(childPosition));
                        startActivity(intent);
                    }
                });
                return view;
            }
            @Override
            public Object getGroup(int i) {
                return null;
            }
            @Override
            public boolean isChildSelectable(int i, int i1) {
                // The list does not treat level-five rows as selectable; taps reach the click
                // listener set on the row view in getChildView.
                return false;
            }
            /**
             * Stores the delete-mode flag and redraws rows so the buttons show or hide.
             */
            public void setBtnVisible(int isvisible){
                this.isvisible = isvisible;
                notifyDataSetChanged();
            }
            class ViewHolder {
                TextView item_typetxt;
                private TextView item_edittxt;
                ImageView dele_btn;
                private ExpandableListView item_managetype_list;
            }
        }
        /**
         * Cached row views for the top adapter's level-one rows.
         */
        class ViewHolder {
            ImageView dele_btn;
            private TextView item_edittxt;
            private ExpandableListView item_managetype_list;
            TextView item_typetxt;
        }
    }
}
