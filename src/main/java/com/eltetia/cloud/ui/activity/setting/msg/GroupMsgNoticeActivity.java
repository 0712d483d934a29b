/*
 * Shows the user's chat groups from the Hyphenate client's group manager and lets the user pick a
 * notification mode for each through one shared three-option popup. initGroup fills emGroups in
 * reverse order, skipping groups whose maximum user count is one of six listed values, and hands
 * that list to the adapter. A row tap stores the row index and shows the popup. The option
 * listener then reads the group at that index, posts the choice through postSetting for options 0
 * and 1, and toggles message blocking through GroupControl. A Realm instance is opened when the
 * activity object is built and closed in onDestroy.
 */
package com.eltetia.cloud.ui.activity.setting.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.GroupControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.UnTroubleBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.GroupListAdpter;
import com.eltetia.cloud.ui.presenter.contract.SettingConrtract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.popupwindow.CommonOptionPopupWindow;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class GroupMsgNoticeActivity extends BaseActivity implements View.OnClickListener{
    private ListView groupListView;
    private GroupListAdpter groupListAdpter;
    /**
     * The list handed to the adapter; the popup listener indexes it by the tapped row position, so
     * its order must match the rows shown.
     */
    private List<EMGroup> emGroups;
    private List<List<EMGroup>> datas;
    CommonOptionPopupWindow optionPopupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_msg_notice);
        initView();
        initGroup();
    }
    public void initView(){
        ((TextView)findViewById(R.id.hometitle_name)).setText("群消息设置");
        TextView titleLeft= (TextView) findViewById(R.id.hometitle_fanhui);
        titleLeft.setText(getString(R.string.callback)); // 返回
        titleLeft.setOnClickListener(this);
    }

    private void  initGroup(){
        emGroups = new ArrayList<>();
        groupListView = (ListView) findViewById(R.id.group_list);
        groupListAdpter = new GroupListAdpter(this);
        groupListView.setAdapter(groupListAdpter);
        List<EMGroup> em= EMClient.getInstance().groupManager().getAllGroups();
        // A null or empty result leaves emGroups empty and the adapter never loaded, so the list
        // shows nothing.
        if(em!=null && em.size()!=0 ){
            // Walks from the last group to the first, so kept groups land in reverse order: for
            // groups [A, B, C] with B excluded, emGroups becomes [C, A].
            for(int i= em.size()-1;i>=0;i--) {
                EMGroup e = em.get(i);
                // Groups whose maximum user count equals any of these six values are left out of
                // the list.
                if (e.getMaxUserCount() != 499 && e.getMaxUserCount() != 999 && e.getMaxUserCount() != 1999 && e.getMaxUserCount() != 498 && e.getMaxUserCount() != 998 && e.getMaxUserCount() != 1998) {
                    emGroups.add(e);
                }
            }
            if(emGroups.size()!=0){
                groupListAdpter.loadData(emGroups, true);
            }
        }
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showpictreOpeionPop(position);
            }
        });
    }
    /**
     * setup carries the chosen option index (0, 1 or 2) and groupId the numeric group id into
     * postSetting, which reads both as fields.
     */
    private int setup;
    private long groupId;
    // group the shared option popup currently acts on
    private int selectedPosition;
    public void showpictreOpeionPop(final int position) {
        selectedPosition = position;
        // The popup and its listener are built only on the first tap and reused after, which is
        // why the listener reads selectedPosition rather than the position captured by that first
        // call.
        if (optionPopupWindow == null) {
            String options[] = new String[]{"接收消息并提醒","接收消息但不提醒","屏蔽群消息"};
            optionPopupWindow = new CommonOptionPopupWindow(this);
            optionPopupWindow.setOptionNames(options);
            optionPopupWindow.setOnOptionClickListener(new CommonOptionPopupWindow.OnOptionClickListener() {

                @Override
                public void onOptionClick(int position1) {
                    setup=position1;
                    // Long.parseLong throws NumberFormatException if the group id is not a decimal
                    // number.
                    groupId = Long.parseLong(emGroups.get(selectedPosition).getGroupId());
                    UnTroubleBean unTroubleBean = realm.where(UnTroubleBean.class).equalTo("userId",""+groupId).findFirst();
                    // Options 0 and 1 both send the choice to the server and unblock a group that
                    // is blocked. Option 2 only blocks a group that is not already blocked.
                    if(position1 == 0 || position1 == 1){
                        // The server request goes out before the local unblock, and its outcome
                        // does not gate the unblock.
                        postSetting();
                        if(emGroups.get(selectedPosition).isMsgBlocked()) {
                            GroupControl.getInstance().blockGroupMessage(false, emGroups.get(selectedPosition).getGroupId());
                        }
                    }else if(position1 == 2){

                        // Option 2 sends nothing to the server; only the local block is applied.
                        if(!emGroups.get(selectedPosition).isMsgBlocked()) {
                            GroupControl.getInstance().blockGroupMessage(true, emGroups.get(selectedPosition).getGroupId());
                        }
                    }
                    emGroups.get(selectedPosition);
                    optionPopupWindow.dismiss();
                }
            });
        }
        optionPopupWindow.show(getWindow().getDecorView());
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hometitle_fanhui) { // 返回
            GroupMsgNoticeActivity.this.finish();

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened by the field initializer; it must not be used after this.
        realm.close();
    }
    private int category;
    private int newNotice,showContents,allDayExempts,shock,voice;
    /**
     * Opened on the thread that constructs the activity, and closed in onDestroy.
     */
    Realm realm = Realm.getDefaultInstance();
    /**
     * The string "null", not a null reference, is sent as both do-not-disturb times from this
     * screen.
     */
    private String exemptingStartTime = "null";
    private String exemptingEndTime = "null";
    public void postSetting(){
        // Category 2 is the value this screen sends; newNotice, showContents, allDayExempts, shock
        // and voice are never assigned here and go out as 0.
        category=2;
        new SettingConrtract().msgSetting(category, newNotice,showContents,allDayExempts,exemptingStartTime,exemptingEndTime,shock,voice,setup,groupId,new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only status code 0 shows the toast; any other code gives no feedback from this
                // callback.
                if(model.getStatusCode()==0){
                    ToastUtil.showToast("保存成功");
                }
            }
        });
    }

}
