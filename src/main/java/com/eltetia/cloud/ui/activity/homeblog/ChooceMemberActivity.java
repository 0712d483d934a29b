/*
 * Lets the user pick contacts from the locally stored groups, keeping the picks in one shared list
 * that is seeded from the incoming intent and sent back as the result. Groups are read once from
 * Realm, the seeded contacts are flagged as chosen, and the groups are shown in an expandable
 * list; typing in the search box swaps that list for a flat list of name matches. Both adapters
 * report toggles to onchecked, which updates the shared list, the count on the confirm button and
 * the avatar strip, and drops back from search to the group list. The confirm button first leaves
 * search mode, and only outside search returns the selection with result code 1000.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GroupBean;
import com.eltetia.cloud.ui.adapter.InviteIntoGroupChatAdapter;
import com.eltetia.cloud.ui.adapter.SendAllchatAdapter;
import com.eltetia.cloud.ui.adapter.SendAllchatSearchAdapter;
import com.eltetia.cloud.view.MaxRecycleView;

import io.realm.Realm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooceMemberActivity extends BaseActivity implements SendAllchatAdapter.OncheckedInterface, View.OnClickListener
        ,InviteIntoGroupChatAdapter.OncheckedInterface{
    private TextView hometitle_fanhui,hometitle_qita,hometitle_name;
    private MaxRecycleView scrollView;
    private EditText searchEditv;
    private ExpandableListView groupChatElv;
    private ListView searchListView;
    /**
     * Unmanaged copies of every stored group; the search list is filled with references to these
     * same member objects, so chosen flags set on them show in both lists.
     */
    private List<GroupBean> addBookBeanList;
    /**
     * Current selection in pick order; onchecked matches entries by comparing getUserId with the
     * parsed friend id, so changes made there never add a second entry for the same id.
     */
    private List<FriendBean>  titleIconIist;
    private LinearLayout titleHeadView;
    private InviteIntoGroupChatAdapter expanadapter;
    private SendAllchatSearchAdapter searchAdapter;
    private String groupId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choocemember);

        // Read under the same key the result is returned under in onClick.
        titleIconIist=(List<FriendBean>)getIntent().getSerializableExtra(("titleIconIist"));
        if (titleIconIist==null){
            titleIconIist=new ArrayList<>();
        }
        hometitle_fanhui=(TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText(getString(R.string.callback));
        hometitle_fanhui.setOnClickListener(this);

        hometitle_qita=(TextView)findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);
        hometitle_qita.setText("确定");

        hometitle_name=(TextView)findViewById(R.id.hometitle_name);
        hometitle_name.setText("选择成员");

        scrollView=(MaxRecycleView) findViewById(R.id.scroll_view);
        // Caps the scroll view at 60% of the window width, e.g. a 1080 px wide window gives 648.
        scrollView.setMaxWidth((int)(BaseApplication.windowWidth*0.6));

       titleHeadView=(LinearLayout) findViewById(R.id.title_icon_view);
        //输入框
        searchEditv=(EditText)findViewById(R.id.search_edittext);
        searchEditv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every keystroke and also on programmatic setText, including clearing to
                // empty, which matches every member because contains("") is true.
                if(searchEditv.getText()!=null) {
                    getSearchData(searchEditv.getText().toString());

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //初始化父ListView
        groupChatElv = (ExpandableListView)findViewById(R.id.send_allchart_expandble);
         expanadapter =new InviteIntoGroupChatAdapter(this, groupId);
        groupChatElv.setAdapter(expanadapter);

        // searchlistview
        searchListView=(ListView) findViewById(R.id.search_lv);
        searchAdapter=new SendAllchatSearchAdapter(this);
        searchListView.setAdapter(searchAdapter);

        addAdapterCallback();
        addBookBeanList=new ArrayList<>();
       // Members are copied out before close so the later setChoose calls act on plain objects
       // outside a write transaction and stay valid after the Realm instance is closed.
       Realm realm = Realm.getDefaultInstance();
       addBookBeanList = realm.where(GroupBean.class).findAll();
        addBookBeanList = realm.copyFromRealm(addBookBeanList);
        realm.close();


        if (titleIconIist!=null  ){
            // Flags each seeded contact as chosen, e.g. a seeded user 42 marks the member whose
            // friend id is "42"; only the first match in group order is flagged, because the group
            // loop stops once one group contains it. A friend id that is not a number throws
            // NumberFormatException.
            for(int i=0;i<titleIconIist.size();i++) {
                for (int j = 0; j < addBookBeanList.size(); j++) {
                    boolean isExist=false;
                    for (int k=0;k<addBookBeanList.get(j).getUserList().size();k++){
                        if (titleIconIist.get(i).getUserId()== Long.parseLong((addBookBeanList.get(j).getUserList().get(k)).getFriendId())){
                            (addBookBeanList.get(j).getUserList().get(k)).setChoose(true);
                            isExist=true;
                            break;
                        }
                    }

                    if (isExist){
                        break;
                    }
                }

            }
        }

        // Loaded only after the flags are set, so the first display already shows the seeded picks
        // as checked.
        expanadapter.loadData(addBookBeanList);

        initRecylceView();
    }


    /**
     * Rebuilds the avatar strip from scratch, one inflated item per entry in titleIconIist, so it
     * has to run after every change to that list.
     */
    public void initRecylceView(){
        if (titleHeadView.getChildCount()>0){
            titleHeadView.removeAllViews();
        }

        for (FriendBean bean:titleIconIist){
            View  inflate = LayoutInflater.from(this).inflate(R.layout.adapter_senallchat_item, null);
            ImageView iv_icon=inflate.findViewById(R.id.meber_icon_im);
            titleHeadView.addView(inflate);

            // The head value is treated as a key under the upload host; corners are rounded with a
            // 100 px radius.
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl+bean.getHead()).apply(new RequestOptions().transform(new RoundedCorners(100))).into(iv_icon);

        }
    }

    //获取搜索到的数据
    public void  getSearchData(String name){
        // Case-sensitive substring match on member names across all groups; a member in two groups
        // appears twice, and an empty query lists everyone.
        List<FriendBean>  searchList=new ArrayList<>();
       for (int i=0;i<addBookBeanList.size();i++){
            for (int j=0;j<addBookBeanList.get(i).getUserList().size();j++){
                if (addBookBeanList.get(i).getUserList().get(j).getName().contains(name)){
                    searchList.add(addBookBeanList.get(i).getUserList().get(j));
                }
            }
        }
        // Every call, even for an empty query, switches to the search list, so callers that clear
        // the box must restore the group list afterwards.
        searchListView.setVisibility(View.VISIBLE);
        groupChatElv.setVisibility(View.GONE);
        searchAdapter.loadDate(searchList);
    }

    @Override
    public void onClick(View view ) {

        switch (view.getId()) {

            case R.id.hometitle_fanhui:
                finish();
                break;

            case R.id.hometitle_qita:
                // In search mode the confirm button only exits search; setText fires the watcher,
                // which shows the search list again, so the visibility changes must follow it.
                if (searchListView.getVisibility()==View.VISIBLE){
                    searchEditv.setText("");
                    searchListView.setVisibility(View.GONE);
                    groupChatElv.setVisibility(View.VISIBLE);
                    // Reloads the group adapter so it reflects flags changed while the search list
                    // was shown.
                    expanadapter.loadData(addBookBeanList);
                    System.out.println("------addBookBeanList----"+addBookBeanList.size());
                    if (!addBookBeanList.isEmpty()) {
                        System.out.println("------addBookBeanList---2-"+addBookBeanList.get(0).getGroupName());
                    }
                }else{
                    // checkedNums starts at 0 and is set only in onchecked, so a seeded selection
                    // alone does not return a result until a toggle happens.
                    if(checkedNums<=0){
                        return;
                    }
                    Intent intent = new Intent();
                    Bundle bundle =   new Bundle();
                    bundle.putSerializable("titleIconIist", (Serializable) titleIconIist);
                    intent.putExtras(bundle);
                    // The caller gets result code 1000 with the list under the same key it was
                    // passed in.
                    setResult(1000,intent);
                    finish();

                    System.out.println("-------titleIconIist-----"+titleIconIist.size());
                    // get(0) cannot fail here because checkedNums equals the list size and was
                    // checked above.
                    System.out.println("-------titleIconIist--2---"+titleIconIist.get(0).getName());


                }

                break;
        }

    }

    /**
     * Both adapters report toggles to this activity; must run after both adapters are created.
     */
    public void addAdapterCallback(){
        expanadapter.setCallback(this);
        searchAdapter.setCheckInterface(this);;
    }


    @Override
    public void onchecked(FriendBean friendBean) {
        // Adds only when no entry has the same id, so repeated check events do not duplicate
        // avatars; unchecking removes the first entry with that id.
        if (friendBean.isChoose()){
            boolean a=false;
            for(int i=0;i<titleIconIist.size();i++){
                if (titleIconIist.get(i).getUserId()==Long.parseLong(friendBean.getFriendId())){
                    a=true;
                    break;
                }
            }
            if (!a){
                titleIconIist.add(friendBean);
            }

        }else {
            for(int i=0;i<titleIconIist.size();i++){
                if (titleIconIist.get(i).getUserId()==Long.parseLong(friendBean.getFriendId())){
                    titleIconIist.remove(i);
                    break;
                }
            }
        }
        // The label shows the count, e.g. three picks give "确定(3)", and falls back to the bare
        // text at zero.
        checkedNums=titleIconIist.size();
        if (checkedNums>0){
            hometitle_qita.setText("确定("+String.valueOf(checkedNums)+")");

        }else {

            hometitle_qita.setText("确定" );
        }

        // A pick made from the search list ends the search; setText(null) clears the box and fires
        // the watcher, so the visibility lines must come after it.
        if (searchListView.getVisibility()==View.VISIBLE){
            searchEditv.setText(null);
            searchListView.setVisibility(View.GONE);
            groupChatElv .setVisibility(View.VISIBLE);
        }

        initRecylceView();
    }

    /**
     * Left empty; deselection is handled in onchecked through isChoose().
     */
    @Override
    public void unchecked(FriendBean friendBean) {

    }


    /**
     * Number of selected contacts as of the last onchecked call.
     */
    int checkedNums;
}
