/*
 * Shows the current community's resident identity tags in a list, lets the user open a tag to edit
 * it or add a new one, and deletes selected tags in a batch. gettaglist fetches tags for
 * ChatglobalDef.communityid, builds a fresh adapter on the returned list and saves any non-empty
 * result through SharedPreferencesControl. The title's right button switches the adapter between
 * browse mode and checkbox mode. The adapter writes the chosen tag ids into the activity's ids
 * field, and the confirmation dialog passes them to dettaglist. A successful delete clears the
 * list and fetches it again.
 */
package com.eltetia.cloud.ui.activity.community;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.IdentityTagListinfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.view.AutoListview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComIdentityTagListActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_fanhui, homttitle_name, hometitle_qita;
    private TextView identitytag_add;
    /**
     * The adapter holds this same list object, so clearing it here also empties what the list view
     * shows.
     */
    private List<IdentityTagListinfo.Identitytaginfo> taglist = new ArrayList<>();
    private AutoListview identitytag_xlist;
    private ComIdentityTagListAdapter adapter;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    Dialog deleteDialog;
    /**
     * Selected tag ids, joined by AtUtils.listtoStringname from the adapter's selection; null or
     * empty means nothing is chosen, and it is reset to null whenever the list is rebuilt or a
     * delete succeeds.
     */
    String ids;
    /**
     * Activity-side mode flag passed to showCheckBox on each tap of the title button; it is true
     * while the label reads "删除", so the first tap shows checkboxes and the next one hides them.
     */
    private boolean isEdit = true;
    private List<String> tagStrlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identitytag_list);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        homttitle_name = (TextView) findViewById(R.id.hometitle_name);
        homttitle_name.setText("管理居民身份标签");
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("删除");
        hometitle_qita.setOnClickListener(this);
        identitytag_add = (TextView) findViewById(R.id.identitytag_add);
        identitytag_add.setOnClickListener(this);
        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        identitytag_xlist = (AutoListview) findViewById(R.id.identitytag_xlist);
        gettaglist();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter shares this list, so clearing it and notifying empties the visible rows
        // before the request returns; the fetch then replaces both list and adapter. onResume also
        // runs after onCreate and on every return, including from AddComIdentityTagActivity, so
        // the list is requested each time.
        if (taglist != null) {
            taglist.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        gettaglist();
    }

    private void gettaglist() {
        CommunityPresenter presenter = new CommunityPresenter();
        presenter.findidentityTaglist(ChatglobalDef.communityid, new BaseCallBack<BaseResponse<IdentityTagListinfo>>() {
            @Override
            public void onSuccess(BaseResponse<IdentityTagListinfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Only status code 0 updates the screen; any other code leaves the current
                    // rows in place. The response list replaces the field reference rather than
                    // filling the old list.
                    taglist = model.getData().getList();
                    if (taglist != null && taglist.size() > 0) {
                        identitytag_xlist.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        // A new adapter is created on each successful load, so its checkbox mode
                        // and selection start over (checkboxes hidden, nothing selected), and ids
                        // is cleared to match.
                        adapter = new ComIdentityTagListAdapter(ComIdentityTagListActivity.this, taglist);
                        ids = null;
                        identitytag_xlist.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // An existing non-empty cached tag list is cleared before the fresh one is
                        // written; an empty server list skips the cache entirely and leaves
                        // whatever was stored.
                        if (SharedPreferencesControl.getCommunityTag(ComIdentityTagListActivity.this, String.valueOf(ChatglobalDef.communityid)) != null && SharedPreferencesControl.getCommunityTag(ComIdentityTagListActivity.this, String.valueOf(ChatglobalDef.communityid)).size() > 0) {
                            SharedPreferencesControl.ClearCommunityTag(ComIdentityTagListActivity.this);
                        }
                        SharedPreferencesControl.setCommunityTag(ComIdentityTagListActivity.this, String.valueOf(ChatglobalDef.communityid), taglist);
                    } else {
                        // An empty or null list hides the list view and shows the "暂无标签"
                        // placeholder.
                        identitytag_xlist.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无标签");
                    }
                }
            }
        });
    }

    /**
     * Builds a new confirmation dialog on each call; confirm runs dettaglist with the current ids
     * and then dismisses, while cancel only dismisses.
     */
    private void showDeleteDialog() {
        deleteDialog = new Dialog(this, R.style.Dialog);
        View deleteview_layout = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(deleteview_layout);
        TextView autoupdate_ok = (TextView) deleteview_layout.findViewById(R.id.autoupdate_ok);
        autoupdate_ok.setText("确认删除");
        TextView autoupdate_cancel = (TextView) deleteview_layout.findViewById(R.id.autoupdate_cancel);
        autoupdate_cancel.setText("取消");
        TextView autoupdate_text = (TextView) deleteview_layout.findViewById(R.id.autoupdate_text);
        autoupdate_text.setText("您确定要删除此身份标签吗？所有绑定此身份标签的居民将会自动去除此身份标签");
        autoupdate_text.setGravity(Gravity.CENTER);
        autoupdate_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dettaglist();
                deleteDialog.dismiss();
            }
        });
        autoupdate_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }


    /**
     * Sends ids for the current community to delidentityTags. On status 0 it restores the "删除"
     * label, clears ids and the shared list, then reloads, which also rebuilds the adapter.
     */
    private void dettaglist() {
        System.out.println("-------删除标签------" + ids);
        final CommunityPresenter presenter = new CommunityPresenter();
        presenter.delidentityTags(ChatglobalDef.communityid, ids, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    hometitle_qita.setText("删除");
                    ids = null;
                    if (taglist != null && taglist.size() > 0) {
                        taglist.clear();
                    }
                    gettaglist();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // Until a load returns a non-empty list there is no adapter, so the button does
                // nothing.
                if (adapter == null) {
                    break;
                }
                // The label doubles as the mode state. First tap: showCheckBox(true), isEdit
                // becomes false and the label becomes "完成". Second tap: the dialog opens only if
                // something is selected, and in either case showCheckBox(false) hides the
                // checkboxes and the label and flag return to their starting values.
                if (hometitle_qita.getText().equals("删除")) {
                    adapter.showCheckBox(isEdit);
                    isEdit = false;
                    hometitle_qita.setText("完成");
                } else {
                    if (!TextUtils.isEmpty(ids)) {
                        showDeleteDialog();
                    }
                    adapter.showCheckBox(isEdit);
                    hometitle_qita.setText("删除");
                    isEdit = true;
                }
                break;
            case R.id.identitytag_add:
                startActivity(new Intent(ComIdentityTagListActivity.this, AddComIdentityTagActivity.class));
                break;
        }
    }


    /**
     * This is a non-static inner adapter, so its click handlers write the activity's ids directly;
     * its own isEdit and taglist fields shadow the activity's.
     */
    private class ComIdentityTagListAdapter extends BaseAdapter {
        private Context context;
        private List<IdentityTagListinfo.Identitytaginfo> taglist;
        private boolean isEdit = false;
        /**
         * Ids of the checked tags, as strings. The list survives switching checkbox mode on and
         * off for this adapter and is dropped only when a new adapter replaces it.
         */
        private List<String> selectlist = new ArrayList<>();

        public ComIdentityTagListAdapter(Context context, List<IdentityTagListinfo.Identitytaginfo> taglist) {
            this.context = context;
            this.taglist = taglist;
        }

        @Override
        public int getCount() {
            return taglist.size();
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
         * Stores the mode and redraws every row so that getView applies it.
         */
        public void showCheckBox(boolean isEdit) {
            this.isEdit = isEdit;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_identitytag, null);
                holder.item_tagname = (TextView) view.findViewById(R.id.item_tagname);
                holder.item_tagselect = (CheckBox) view.findViewById(R.id.item_tagselect);
                holder.tag_rela = (RelativeLayout) view.findViewById(R.id.tag_rela);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.item_tagname.setText(taglist.get(position).getTagName());
            final String id = String.valueOf(taglist.get(position).getId());
            // The checked state is set explicitly on each bind because a recycled row keeps the
            // previous row's checkbox state.
            if (isEdit) {
                holder.item_tagselect.setVisibility(View.VISIBLE);
                if (selectlist.contains(id)) {
                    holder.item_tagselect.setChecked(true);
                } else {
                    holder.item_tagselect.setChecked(false);
                }
                final ViewHolder finalHolder = holder;
                // Tapping the checkbox or the whole row toggles the same way. With selectlist
                // ["3"], tapping tag 5 gives ["3","5"], then tapping tag 3 gives ["5"]; ids is
                // rebuilt after each toggle.
                holder.item_tagselect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectlist.contains(id)) {
                            int index = selectlist.indexOf(id);
                            selectlist.remove(index);
                            finalHolder.item_tagselect.setChecked(false);
                        } else {
                            selectlist.add(id);
                            finalHolder.item_tagselect.setChecked(true);
                        }
                        ids = AtUtils.listtoStringname(selectlist);
                    }
                });

                holder.tag_rela.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectlist.contains(id)) {
                            int index = selectlist.indexOf(id);
                            selectlist.remove(index);
                            finalHolder.item_tagselect.setChecked(false);
                        } else {
                            selectlist.add(id);
                            finalHolder.item_tagselect.setChecked(true);
                        }
                        ids = AtUtils.listtoStringname(selectlist);
                    }
                });
            } else {
                // In browse mode, tapping a row opens AddComIdentityTagActivity with the tag's id
                // and the tag itself; the cast requires the tag object to be Serializable at
                // runtime.
                holder.item_tagselect.setVisibility(View.GONE);
                holder.tag_rela.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AddComIdentityTagActivity.class);
                        intent.putExtra("id", taglist.get(position).getId());
                        intent.putExtra("taginfo", (Serializable) taglist.get(position));
                        context.startActivity(intent);
                    }
                });
            }
            return view;
        }

        private class ViewHolder {
            private TextView item_tagname;
            private CheckBox item_tagselect;
            private RelativeLayout tag_rela;
        }
    }
}
