/*
 * Shows the community's leadership members in a three-column grid, loaded ten at a time, and lets
 * the user delete several at once. The title-bar button's text doubles as the mode flag. "删除"
 * means browse mode, where tapping a member opens it for editing; "完成" means selection mode, where
 * taps toggle members in the adapter's selectlist and rebuild the ids string. Pressing the button
 * in selection mode asks for confirmation and sends ids to CommunityPresenter. A successful delete
 * clears the selection, returns to browse mode and reloads page one, as every resume also does.
 */
package com.eltetia.cloud.ui.activity.community;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.SetUpMemebrListInfo;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

public class JuweihuiMemberActivity extends BaseActivity implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener {
    private TextView member_add,hometitle_qita;
    private XRecycleView xlist_member;
    /**
     * Page number for the next request; onRefresh resets it to 1 and onLoadMore raises it by one.
     */
    private int page = 1;
    /**
     * Rows loaded so far across pages; the adapter keeps its own copy, which it receives through
     * initData.
     */
    private List<SetUpMemebrListInfo.SetUpMemebrList> memebrlist = new ArrayList<>();
    private MCMemberAdapter adapter;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jwhmember);
        ((TextView) this.findViewById(R.id.hometitle_name)).setText("领导成员信息");
        this.findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        hometitle_qita = findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("删除");
        hometitle_qita.setOnClickListener(this);

        member_add =(TextView)this.findViewById(R.id.member_add);
        member_add.setOnClickListener(this);
        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        xlist_member = (XRecycleView) findViewById(R.id.xlist_member);
        xlist_member.setLayoutManager(new GridLayoutManager(this, 3));
        xlist_member.setLoadMoreEnabled(true);
        xlist_member.setRefreshAndLoadMoreListener(this);
        adapter = new MCMemberAdapter(this);
        xlist_member.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the add or edit screen comes through here, so the grid reloads from page
        // one each time, after the one-second delay in onRefresh.
        onRefresh();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.member_add:
                startActivity(new Intent(this, AddCommunityMemberActivity.class));
                break;
            case R.id.hometitle_qita:
                // The button's text is the only mode state: entering selection mode only changes
                // the label, which the adapter reads when binding rows and on each tap.
                if (hometitle_qita.getText().equals("删除")){
                    hometitle_qita.setText("完成");
                }else {
                    // With at least one member picked, the confirm dialog decides; with none
                    // picked, the label simply returns to browse mode.
                    if (ids!="" && !ids.equals("")){
                        showDeleteDialog();
                    }else {
                        hometitle_qita.setText("删除");
                    }

                }
                break;

        }
    }

    private void getSetmemberlist() {
        CommunityPresenter presenter = new CommunityPresenter();
        // The page is captured now because page can change before the reply arrives. Each reply is
        // judged by the page it asked for, so only a page-1 reply clears the list before
        // appending. For example, a refresh sends page 1 and replaces the rows, then a load-more
        // sends page 2 and adds its rows after them.
        final int reqPage = page;
        presenter.getMemebrListInfo(ChatglobalDef.communityid, page, 10, new BaseCallBack<BaseResponse<SetUpMemebrListInfo>>() {
            @Override
            public void onSuccess(BaseResponse<SetUpMemebrListInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (reqPage == 1) {
                        memebrlist.clear();
                    }
                    memebrlist.addAll(model.getData().getList());
                    // If the list is still empty after appending, the grid is hidden and the
                    // empty-state view shows "暂无数据" instead.
                    if (memebrlist != null && memebrlist.size() > 0) {
                        xlist_member.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        adapter.initData(memebrlist);
                        xlist_member.setLoadMoreEnabled(true);
                    } else {
                        xlist_member.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The reload starts one second after the pull, and the refresh indicator stops as soon as
        // the request is sent, not when its reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                if (memebrlist != null) {
                    memebrlist.clear();
                }
                getSetmemberlist();
                xlist_member.setReFreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (memebrlist != null) {
                    // memebrlist is created with the field and never set to null, so page is
                    // raised on every load-more.
                    page++;
                }
                getSetmemberlist();
                xlist_member.setloadMoreComplete();
            }
        }, 1000);
    }

    /**
     * Grid adapter for the member list; it reads the activity's title button to learn the mode and
     * writes the activity's ids field on each selection tap.
     */
    class MCMemberAdapter extends RecyclerView.Adapter<MCMemberAdapter.mcGridHolder> {
        private Context context;
        private List<SetUpMemebrListInfo.SetUpMemebrList> memebrlist;
        private int selectposition = -1;
        /**
         * Ids of the picked members as strings; the activity clears it after a successful delete.
         */
        private List<String> selectlist = new ArrayList<>();

        public MCMemberAdapter(Context context) {
            this.context = context;
            this.memebrlist = new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            return this.memebrlist.size();
        }

        public void selectThreePosi(int position) {
            selectposition = position;
            notifyDataSetChanged();
        }

        /**
         * Copies the given rows into the adapter's own list, so clearing the activity's list
         * afterwards does not empty the grid until the next call.
         */
        public void initData(List<SetUpMemebrListInfo.SetUpMemebrList> list) {
            this.memebrlist.clear();
            this.memebrlist.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public mcGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.mcmembergrid_item, parent, false);
            return new mcGridHolder(view);
        }

        @Override
        public void onBindViewHolder(mcGridHolder holder, int position) {

            holder.itemmember_name.setText(memebrlist.get(position).getName());
            Glide.with(context)
                    .load(FileHttpHelper.qiniuHostUrl + memebrlist.get(position).getHead())
                    .into(holder.itemmember_cover);

            // getPost() indexes FindFriendUtil.memberposition directly, so it must be a valid
            // index into that array.
            holder.itemmember_position.setText("(" + FindFriendUtil.memberposition[memebrlist.get(position).getPost()] + ")");
            // Browse mode hides the check mark. In selection mode the mark follows the selection.
            if (hometitle_qita.getText().equals("删除")) {
                holder.itemmember_select.setVisibility(View.GONE);
            } else {
                holder.itemmember_select.setVisibility(selectlist.contains(String.valueOf(memebrlist.get(position).getId())) ? View.VISIBLE : View.GONE);
            }

            // The id string is the key in selectlist; for example, member id 12 is tracked as
            // "12".
            String idstr = String.valueOf(memebrlist.get(position).getId());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In browse mode the tap opens the add-member screen prefilled with this
                    // member's id, name, head and post for editing.
                    if (hometitle_qita.getText().equals("删除")){
                        Intent intent = new Intent(context,AddCommunityMemberActivity.class);
                        intent.putExtra("id",memebrlist.get(position).getId());
                        intent.putExtra("name",memebrlist.get(position).getName());
                        intent.putExtra("head",memebrlist.get(position).getHead());
                        intent.putExtra("post",memebrlist.get(position).getPost());
                        context.startActivity(intent);
                    }else {
                        // A toggle updates only this holder's check mark instead of redrawing the
                        // grid, then rebuilds ids from the whole selection.
                        if (selectlist.contains(idstr)) {
                            selectlist.remove(idstr);
                            holder.itemmember_select.setVisibility(View.GONE);
                        } else {
                            selectlist.add(idstr);
                            holder.itemmember_select.setVisibility(View.VISIBLE);
                        }
                        ids = AtUtils.listtoStringname(selectlist);

                    }

                }
            });


        }

        public class mcGridHolder extends RecyclerView.ViewHolder {
            private TextView itemmember_name;
            private TextView itemmember_position;
            private ImageView itemmember_cover;
            private ImageView itemmember_select;

            public mcGridHolder(View itemView) {
                super(itemView);

                itemmember_position = itemView.findViewById(R.id.itemmember_position);
                itemmember_name = itemView.findViewById(R.id.itemmember_name);
                itemmember_cover = itemView.findViewById(R.id.itemmember_cover);
                itemmember_select = itemView.findViewById(R.id.itemmember_select);

            }
        }
    }

    /**
     * A new dialog is built on every showDeleteDialog call.
     */
    Dialog deleteDialog;

    private void showDeleteDialog() {
        deleteDialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(view);

        TextView textView = (TextView) view.findViewById(R.id.autoupdate_ok);
        textView.setText("确定");
        TextView textView1 = (TextView) view.findViewById(R.id.autoupdate_cancel);
        textView1.setText("取消");
        TextView textView2 = (TextView) view.findViewById(R.id.autoupdate_text);
        textView2.setText("确定要删除吗？");
        textView2.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent and the dialog closed at once; the selection stays until the
                // server answers with status 0.
                deteSetmemberlist();
                deleteDialog.dismiss();
            }
        });

        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling keeps selection mode and the picked members unchanged.
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }


    
    
    /**
     * Selected ids joined by AtUtils.listtoStringname; an empty string means nothing is picked.
     */
    String ids = "";

    /**
     * 删除领导成员
     */
    private void deteSetmemberlist(){
        CommunityPresenter presenter = new CommunityPresenter();
        presenter.deleSetUpmember(ids, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // On success the selection and ids are cleared and the button returns to browse
                // mode before the reload, so the rebound rows show no check marks; a reply with
                // any other status leaves the selection as it was.
                if (model.getStatusCode() == 0){
                    adapter.selectlist.clear();
                    ids = "";
                    hometitle_qita.setText("删除");
                    onRefresh();
                }
            }
        });
    }

}
