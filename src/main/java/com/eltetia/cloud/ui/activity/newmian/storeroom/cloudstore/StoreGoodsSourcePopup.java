/*
 * Shows a bottom popup grid of goods-source tags from a string array, lets the user toggle tags
 * and hands the chosen selection back through GoodsCallBack on submit. The selection lives in two
 * strings held by the popup, position ids and tag labels, which the inner adapter reads and
 * rewrites. The adapter rebuilds its working lists from those strings whenever a cell is bound.
 * Constructing the object shows the popup at once. Cancel closes it without calling back; submit
 * calls back with the current strings and then closes.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class StoreGoodsSourcePopup {
    private Context context;
    private View popuView;
    private View titleView;
    private PopupWindow popupWindow;
    private MyGridView goodstype_grid;
    private TextView goodstype_cancel;
    private TextView goodstype_submit;

    private String goodssource;
    private String goodnames;
    private GoodsSourceAdapter adapter;
    private GoodsCallBack callback;

    /**
     * goodssource and goodnames are the preselected ids and labels, possibly empty; context must
     * be an Activity because the popup is anchored to its window's decor view.
     */
    public StoreGoodsSourcePopup(String goodssource, String goodnames, Context context, GoodsCallBack callback) {
        this.goodssource = goodssource;
        this.goodnames = goodnames;
        this.context = context;
        this.callback = callback;
        initPopuWindow();
    }


    private void initPopuWindow() {

        popuView = LayoutInflater.from(context).inflate(R.layout.store_goodssource, null);
        // titleView is the activity's decor view, used only as the parent view passed to showAtLocation.
        titleView = ((Activity) context).getWindow().getDecorView();
        goodstype_grid = popuView.findViewById(R.id.goodstype_grid);
        adapter = new GoodsSourceAdapter(context);
        goodstype_grid.setAdapter(adapter);
        goodstype_cancel = popuView.findViewById(R.id.goodstype_cancel);
        goodstype_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        goodstype_submit = popuView.findViewById(R.id.goodstype_submit);
        goodstype_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the strings as they stand after any toggles; if no tag was touched these
                // are the values given to the constructor.
                callback.checkCall(goodssource, goodnames);
                popupWindow.dismiss();
            }
        });
        //设置PopupWindow的View
        popupWindow = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击外部消失
        popupWindow.setFocusable(true);
        // Being focusable and outside-touchable, with a background drawable set, lets the popup
        // close on taps outside it.
        popupWindow.setOutsideTouchable(true);
        //设置PopupWindow弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.getBackground().setAlpha(80);
        // Shown from the constructor at the bottom of the activity window, full width and as tall
        // as its content.
        popupWindow.showAtLocation(titleView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    class GoodsSourceAdapter extends BaseAdapter {
        private Context context;
        private List<String> resourcelist = new ArrayList<>();
        private List<String> namesourcelist = new ArrayList<>();
        /**
         * Tag labels from the goodssource_item array; a cell's position number serves as its id in
         * goodssource.
         */
        private String[] GoodsSource;

        public GoodsSourceAdapter(Context context) {
            this.context = context;
            GoodsSource = context.getResources().getStringArray(R.array.goodssource_item);
        }

        @Override
        public int getCount() {
            return GoodsSource.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolde holde = null;
            if (view == null) {
                holde = new ViewHolde();
                view = LayoutInflater.from(context).inflate(R.layout.goodssource_gridview, viewGroup, false);
                holde.chooce_goodssource = view.findViewById(R.id.chooce_goodssource);
                view.setTag(holde);
            } else {
                holde = (ViewHolde) view.getTag();
            }

            holde.chooce_goodssource.setText(GoodsSource[position]);
            // With no preselection, the lists keep their current contents and the cell keeps the
            // layout's colours. Otherwise both lists are rebuilt from the strings on every bind,
            // so they reflect earlier clicks.
            if (!TextUtils.isEmpty(goodssource) && goodssource.length() > 0) {//资源类型id
                resourcelist = AtUtils.getStringToList(goodssource);
                namesourcelist = AtUtils.getStringToList(goodnames);


                // A cell is drawn selected when the id string contains its position as text; for
                // example, with goodssource "2", cell 2 is selected and cell 3 is not.
                if ((goodssource.contains(String.valueOf(position)))) {
                    holde.chooce_goodssource.setTextColor(Color.parseColor("#ffffff"));
                    holde.chooce_goodssource.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                } else {
                    holde.chooce_goodssource.setTextColor(Color.parseColor("#a2a3a0"));
                    holde.chooce_goodssource.setBackgroundResource(R.drawable.tag_unchecked_goodsresource);
                }
            }
            final ViewHolde finalHolder = holde;
            holde.chooce_goodssource.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles membership: the id and its label are removed together or added
                    // together, so the two lists hold matching entries.
                    if (resourcelist.contains(String.valueOf(position))) {
                        resourcelist.remove(String.valueOf(position));
                        namesourcelist.remove(GoodsSource[position]);
                        finalHolder.chooce_goodssource.setTextColor(Color.parseColor("#a2a3a0"));
                        finalHolder.chooce_goodssource.setBackgroundResource(R.drawable.tag_unchecked_goodsresource);

                        // Re-serialises after a removal: two or more entries go through
                        // listtoStringname, a single entry is used as is, and none clears both
                        // strings.
                        if (resourcelist.size() > 1) {
                            goodssource = AtUtils.listtoStringname(resourcelist);
                            goodnames = AtUtils.listtoStringname(namesourcelist);

                        } else if (resourcelist.size() == 1) {
                            goodssource = "" + resourcelist.get(0);

                            goodnames = namesourcelist.get(0).toString();
                        } else if (resourcelist.size() == 0) {

                            goodssource = "";
                            goodnames = "";

                        }


                    } else {
                        resourcelist.add(String.valueOf(position));
                        namesourcelist.add(GoodsSource[position]);
                        finalHolder.chooce_goodssource.setTextColor(Color.parseColor("#ffffff"));
                        finalHolder.chooce_goodssource.setBackgroundResource(R.drawable.tag_checked_bg_shape);

                        // After an add the list holds at least one entry, so the else branch is
                        // the single-entry case. Example: selecting cell 2 and then cell 5 makes
                        // goodssource "2", then listtoStringname of ["2", "5"].
                        if (resourcelist.size() > 1) {

                            goodssource = AtUtils.listtoStringname(resourcelist);

                        } else {

                            goodssource = "" + resourcelist.get(0);
                        }

                        if (namesourcelist.size() > 1) {

                            goodnames = AtUtils.listtoStringname(namesourcelist);

                        } else {

                            goodnames = "" + namesourcelist.get(0);
                        }

                    }
                }
            });

            return view;
        }

        private class ViewHolde {
            private TextView chooce_goodssource;
        }
    }

    //回传货源范围
    public interface GoodsCallBack {
        /**
         * Receives the selected ids string first and the matching labels string second; both may
         * be empty.
         */
        void checkCall(String resourcelist, String namesourcelist);
    }

}
