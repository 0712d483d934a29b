/*
 * Lists managers from the server and lets the user add, edit or delete one. The list is fetched in
 * onResume through ManagerContract into managerlist, which the inner ManagerListAdapter reads
 * directly. The title button toggles a selection mode. Entering it shows a check box on each row,
 * and the user picks one manager, whose id lands in deleuserid. Leaving the mode with a pick opens
 * a confirmation dialog that calls delAdministratorList and reloads the list. Outside selection
 * mode a row tap opens the edit screen, and the add button opens ManagerSetActivity.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.Managerbean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.ManagerContract;
import com.eltetia.cloud.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ManagerManageActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvBack, mTvtitle,hometitle_qita,manager_add;
    /**
     * The value handed to showCheckBox on the next title click. It flips on each click and starts
     * true, so the first click turns selection on and the second turns it off.
     */
    private boolean isEdit=true;
    private ListView manager_xlist;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    private ManagerListAdapter adapter;
    /**
     * The user id of the single manager picked for deletion, where 0 means none. The adapter's
     * click handlers write it directly, so at most one manager is selected at a time.
     */
    long deleuserid;
    /**
     * Shared by reference with the adapter, so rows are updated by changing this list and calling
     * notifyDataSetChanged.
     */
    private List<Managerbean> managerlist=new ArrayList<Managerbean>();
    Dialog deleteDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managermanage);
        mTvBack = findViewById(R.id.hometitle_fanhui);
        mTvBack.setOnClickListener(this);
        mTvtitle = findViewById(R.id.hometitle_name);
        mTvtitle.setText("管理员管理");
        hometitle_qita = findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("删除");
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);
        manager_add = findViewById(R.id.manager_add);
        manager_add.setOnClickListener(this);
        nocontent_rela = findViewById(R.id.nocontent_rela);
        nocontent_tip = findViewById(R.id.nocontent_tip);
        manager_xlist = findViewById(R.id.manager_xlist);
        adapter = new ManagerListAdapter(ManagerManageActivity.this, managerlist);
        manager_xlist.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list on first start and again after returning from the add
        // or edit screens.
        getManagerlist();
    }

    private void getManagerlist() {
        // The list is emptied and redrawn before the request, so stale rows disappear at once.
        // With a non-zero status the list stays empty.
        managerlist.clear();
        adapter.notifyDataSetChanged();
        new ManagerContract().ManagerListinfo(-1,new BaseCallBack<BaseResponse<List<Managerbean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<Managerbean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    // With status 0, getData must not be null, since addAll throws on null.
                    managerlist.addAll(model.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // The mode is chosen by the title text. The delete label enters selection mode and
                // clears any earlier choice, while the other label leaves it.
                if(hometitle_qita.getText().equals("删除")){
                    manager_add.setVisibility(View.GONE);
                    deleuserid = 0;
                    adapter.showCheckBox(isEdit);
                    isEdit = false;
                    hometitle_qita.setText("完成");
                }else{
                    manager_add.setVisibility(View.VISIBLE);
                    adapter.showCheckBox(isEdit);
                    hometitle_qita.setText("删除");
                    // Leaving selection mode with a manager chosen asks for confirmation. With
                    // none chosen, it simply returns to the normal list.
                    if(deleuserid>0){
                        showDeleteDialog();
                    }
                    isEdit = true;
                }
                break;
            case R.id.manager_add:
                startActivity(new Intent(ManagerManageActivity.this, ManagerSetActivity.class));
                break;
        }
    }
    private void showDeleteDialog() {
        // A new dialog is built on each call and kept in deleteDialog so the button handlers can
        // dismiss it.
        deleteDialog = new Dialog(this, R.style.Dialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(dialogView);
        TextView tvOK = (TextView) dialogView.findViewById(R.id.autoupdate_ok);
        tvOK.setText("确定");
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.autoupdate_cancel);
        tvCancel.setText("取消");
        TextView tvContent = (TextView) dialogView.findViewById(R.id.autoupdate_text);
        tvContent.setText("删除后，对方将不具备任何管理员权限。");
        tvContent.setGravity(Gravity.CENTER);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the manager held in deleuserid at the moment OK is pressed. Cancel only
                // closes the dialog and leaves the manager in place.
                detemanagerlist(deleuserid);
                deleteDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }
    /**
     * On status 0 the title is reset and the list is reloaded from the server. Otherwise the
     * server's status message is shown and the list stays as it was.
     */
    private void detemanagerlist(long id) {
        new ManagerContract().delAdministratorList(id,new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    hometitle_qita.setText("删除");
                    getManagerlist();
                }else{
                    ToastUtil.showToast(model.getStatusMsg());
                }
            }
        });
    }

    private class ManagerListAdapter extends BaseAdapter {
        private Context context;
        private List<Managerbean> list;
        /**
         * The adapter's own flag, separate from the activity's isEdit. When true, check boxes are
         * shown and row taps change the selection.
         */
        private boolean isEdit = false;
        private long selectuderid;
        public ManagerListAdapter(Context context, List<Managerbean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Redraws all rows so that each one picks up the new mode in getView.
         */
        public void showCheckBox(boolean b) {
            isEdit = b;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int showposition, View view, ViewGroup viewGroup) {
            ViewHolde holder = null;
            // A new row inflates its views and caches them in a tag, while a reused row takes them
            // back from the tag.
            if (view == null) {
                holder = new ViewHolde();
                view = LayoutInflater.from(context).inflate(R.layout.item_managerlist, null);
                holder.manager_card = view.findViewById(R.id.manager_card);
                holder.iv_managerhead = view.findViewById(R.id.iv_managerhead);
                holder.tv_managername = view.findViewById(R.id.tv_managername);
                holder.peo_item_num = view.findViewById(R.id.peo_item_num);
                holder.manager_identity = view.findViewById(R.id.manager_identity);
                holder.itemcmmanager_select = view.findViewById(R.id.itemcmmanager_select);
                view.setTag(holder);
            } else {
                holder = (ViewHolde) view.getTag();
            }

            holder.manager_identity.setVisibility(View.VISIBLE);
            // 设置图片
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + list.get(showposition).getHead()).apply(new RequestOptions().circleCrop()).into(holder.iv_managerhead);
            holder.tv_managername.setText(list.get(showposition).getName());
            // getProTypeId indexes the area_pro array, so it must lie within that array. The house
            // number is appended directly after the looked-up text.
            holder.peo_item_num.setText(getResources().getStringArray(R.array.area_pro)[list.get(showposition).getProTypeId()] + list.get(showposition).getHouseNumber());
            // Levels 0, 1 and 2 map to the three manager ranks shown as text.
            if (list.get(showposition).getLevels() == 0) {
                holder.manager_identity.setText("普通管理员");
            } else if (list.get(showposition).getLevels() == 1) {
                holder.manager_identity.setText("高级管理员");
            } else if (list.get(showposition).getLevels() == 2) {
                holder.manager_identity.setText("最高管理员");
            }

            final long managerid = list.get(showposition).getUserId();
            if (isEdit) {
                holder.itemcmmanager_select.setVisibility(View.VISIBLE);
                // The checked state is recomputed from deleuserid on every bind, so a recycled row
                // does not keep another manager's tick.
                holder.itemcmmanager_select.setChecked(deleuserid == managerid);
                final ViewHolde finalHolder = holder;
                // The box and the whole card run the same toggle. Tapping the selected manager
                // clears the choice, and tapping another manager makes it the only choice.
                holder.itemcmmanager_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (deleuserid == managerid) {
                            deleuserid = 0;
                            finalHolder.itemcmmanager_select.setChecked(false);
                        } else {
                            deleuserid = managerid;
                            finalHolder.itemcmmanager_select.setChecked(true);
                        }

                    }
                });
                holder.manager_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (deleuserid == managerid) {
                            deleuserid = 0;
                            finalHolder.itemcmmanager_select.setChecked(false);
                        } else {
                            deleuserid = managerid;
                            finalHolder.itemcmmanager_select.setChecked(true);
                        }
                    }
                });
            } else {
                // Outside selection mode the box is hidden, and a tap opens EditManageractivity
                // with the Managerbean under "managerinfo". This needs Managerbean to be
                // Serializable, or the cast throws.
                holder.itemcmmanager_select.setVisibility(View.GONE);
                holder.manager_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(context, EditManageractivity.class);
                        intent.putExtra("managerinfo", (Serializable) list.get(showposition));
                        startActivity(intent);
                    }
                });
            }

            return view;
        }

        /**
         * Holds one row's views so that reused rows skip findViewById.
         */
        private class ViewHolde {
            private CardView manager_card;
            private ImageView iv_managerhead;
            private TextView tv_managername, peo_item_num,manager_identity;
            private CheckBox itemcmmanager_select;
        }
    }
}
