/*
 * Supplies a two-page "more" panel in which each page is a grid of icon-and-label actions built by
 * the nested VpGridAdapter. isdoctor, set through getisdoctor, picks one of four sets of parallel
 * image and label arrays: one each for 1, 2 and 3, and a default for any other value. Page 0 uses
 * the first array pair of the set and page 1 the second. The friend and follow states from the
 * constructor go to each grid, which rewrites the matching labels before showing them. Each cell
 * click goes to the MoreVpCallback with the cell index and the page index.
 */
package com.eltetia.cloud.ui.activity.homeblog.bloglifeshow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.eltetia.cloud.R;
import com.eltetia.cloud.view.MyGridView;

public class ShowMorePagerAdapter extends PagerAdapter {

    private Context context;
    private VpGridAdapter.MoreVpCallback moreCallback;
    private int isFriend;
    private int isFollow;
    private int isdoctor;

    /**
     * The sets for isdoctor 1, 2 and 3 begin page 0 with one profession-specific entry ahead of
     * the shared actions, which puts friend at index 1 and follow at index 3. Each label array
     * must be at least as long as its image array, because the grid counts cells by images and
     * reads labels at the same index.
     */
    private int[]lawyervpimg={R.mipmap.ls_btn_5108,
            R.mipmap.sh_btn_1088,  R.mipmap.sh_btn_1089,
            R.mipmap.sh_btn_1090, R.mipmap.sh_btn_1091, R.mipmap.sh_btn_1492,
            R.mipmap.sp_btn_6009,
            R.mipmap.sp_btn_1154};
    private String[] lawyervptext={"找律师","加好友", "串门", "加关注",  "举报",  "屏蔽",
            "儿童/青少年模式","分享朋友圈",};

    private int[] lawyervpimg2={R.mipmap.sp_btn_1155, R.mipmap.sp_btn_1156,
            R.mipmap.sh_btn_1493};
    private String[] lawyervptext2={"分享微信","分享QQ","保存到本地"};


    private int[]doctorvpimg={R.mipmap.ys_btn_5107,
            R.mipmap.sh_btn_1088,  R.mipmap.sh_btn_1089,
            R.mipmap.sh_btn_1090, R.mipmap.sh_btn_1091, R.mipmap.sh_btn_1492,
            R.mipmap.sp_btn_6009,
            R.mipmap.sp_btn_1154};
    private String[] doctorvptext={"找医生","加好友", "串门", "加关注",  "举报",  "屏蔽",
            "儿童/青少年模式","分享朋友圈"};


    private int[] doctorvpimg2={R.mipmap.sp_btn_1155, R.mipmap.sp_btn_1156,
            R.mipmap.sh_btn_1493};
    private String[] doctorvptext2={"分享微信","分享QQ","保存到本地"};


    private int[]teachervpimg={R.mipmap.ls_btn_5108,
            R.mipmap.sh_btn_1088,  R.mipmap.sh_btn_1089,
            R.mipmap.sh_btn_1090, R.mipmap.sh_btn_1091, R.mipmap.sh_btn_1492,
            R.mipmap.sp_btn_6009,
            R.mipmap.sp_btn_1154};
    private String[] teachervptext={"找老师","加好友", "串门", "加关注",  "举报",  "屏蔽",
            "儿童/青少年模式","分享朋友圈"};

    private int[] teachervpimg2={R.mipmap.sp_btn_1155, R.mipmap.sp_btn_1156,
            R.mipmap.sh_btn_1493};
    private String[] teachervptext2={"分享微信","分享QQ","保存到本地"};


    /**
     * The default set has no leading entry, so friend and follow sit at indexes 0 and 2. One share
     * action moves onto page 0, which gives 8 cells there and 2 on page 1.
     */
    private int[]vpimg={ R.mipmap.sh_btn_1088,  R.mipmap.sh_btn_1089,
                        R.mipmap.sh_btn_1090, R.mipmap.sh_btn_1091, R.mipmap.sh_btn_1492,
                        R.mipmap.sp_btn_6009,
                        R.mipmap.sp_btn_1154, R.mipmap.sp_btn_1155};
    private String[] vptext={"加好友", "串门", "加关注",  "举报",  "屏蔽",
            "儿童/青少年模式","分享朋友圈", "分享微信"};

    private int[] vpimg2={R.mipmap.sp_btn_1156,
            R.mipmap.sh_btn_1493};

    private String[] vptext2={"分享QQ","保存到本地"};

    public ShowMorePagerAdapter(Context context, VpGridAdapter.MoreVpCallback callback, int isFriend, int isFollow) {
        this.context=context;
        this.moreCallback=callback;
        this.isFriend=isFriend;
        this.isFollow=isFollow;
    }

    /**
     * The value is read only in instantiateItem, so it shapes pages built after this call.
     */
    public void getisdoctor(int isdoctor) {
        this.isdoctor=isdoctor;
        notifyDataSetChanged ();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Each page is inflated without a parent and then added to the container here. The
        // returned view is the key that isViewFromObject and destroyItem compare against.
        View view = LayoutInflater.from ( context ).inflate ( R.layout.blogshow_viewpager, null );
        MyGridView vpgrid= (MyGridView)view.findViewById ( R.id.item_vpgrid );
        if (isdoctor==1){
            if (position==0){
                VpGridAdapter grid=new VpGridAdapter(context, position, doctorvpimg, doctorvptext,isFriend,isFollow,isdoctor);
                vpgrid.setAdapter ( grid);
                grid.setgridCallback ( moreCallback);
            }
            else if (position==1){
                VpGridAdapter grid2=new VpGridAdapter(context, position, doctorvpimg2, doctorvptext2,isFriend,isFollow,isdoctor);
                vpgrid.setAdapter ( grid2);
                grid2.setgridCallback ( moreCallback);
            }
        }
        else if (isdoctor==2){
            if (position==0){
                VpGridAdapter grid=new VpGridAdapter(context, position, lawyervpimg, lawyervptext,isFriend,isFollow,isdoctor);
                vpgrid.setAdapter ( grid);
                grid.setgridCallback ( moreCallback);
            }
            else if (position==1){
                VpGridAdapter grid2=new VpGridAdapter(context, position, lawyervpimg2, lawyervptext2,isFriend,isFollow,isdoctor);
                vpgrid.setAdapter ( grid2);
                grid2.setgridCallback ( moreCallback);
            }
        }
        else if (isdoctor==3){
            if (position==0){
                VpGridAdapter grid=new VpGridAdapter(context, position, teachervpimg, teachervptext,isFriend,isFollow,isdoctor);
                vpgrid.setAdapter ( grid);
                grid.setgridCallback ( moreCallback);
            }
            else if (position==1){
                VpGridAdapter grid2=new VpGridAdapter(context, position, teachervpimg2, teachervptext2,isFriend,isFollow,isdoctor);
                vpgrid.setAdapter ( grid2);
                grid2.setgridCallback ( moreCallback);
            }
        }
        else{
            if (position==0){
                VpGridAdapter grid=new VpGridAdapter(context, position, vpimg, vptext,isFriend,isFollow,isdoctor);
                vpgrid.setAdapter ( grid);
                grid.setgridCallback ( moreCallback);
            }
                else if (position==1){
                VpGridAdapter grid2=new VpGridAdapter(context, position, vpimg2, vptext2,isFriend,isFollow,isdoctor);
                vpgrid.setAdapter ( grid2);
                grid2.setgridCallback ( moreCallback);
            }
        }


        container.addView ( view );
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView ( (View) object );
    }

    @Override
    public int getCount() {
        // Fixed at two pages for every set, one for each array pair a set defines; this also keeps
        // positions to the 0 and 1 that instantiateItem handles.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

//内部类 gridview的adapter
    public static class VpGridAdapter extends BaseAdapter {

        /**
         * Cell count comes from vpgridimg. vpgridtext is a reference to the outer adapter's array,
         * so the label rewrites in getView change that array for any grid built from it later.
         */
        private int[] vpgridimg;
        private String[] vpgridtext;
        private Context mContext;
        private MoreVpCallback callback;
        /**
         * Index of the page this grid sits on; labels are rewritten only on page 0, and the index
         * is passed back with every click.
         */
        private int personPostion;
        private int isFriend;
        private int isFollow;
        private int isdoctor;

        public VpGridAdapter(Context mContext, int personinfopositon, int[] vpgridimg, String[]vpgridtext, int isFriend, int isFollow, int isdoctor) {
            this.mContext = mContext;
            this.vpgridimg = vpgridimg;
            this.vpgridtext = vpgridtext;
            this.isFriend = isFriend;
            this.personPostion = personinfopositon;
            this.isFollow = isFollow;
            this.isdoctor = isdoctor;
        }

        @Override
        public int getCount() {
            return vpgridimg.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setgridCallback(MoreVpCallback itemcallback) {
            this.callback=itemcallback;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated once and its views are cached in a ViewHolder tag, so a recycled
            // convertView skips the lookups.
            if (convertView==null){
                holder=new ViewHolder ();
                convertView = LayoutInflater.from ( mContext ).inflate(R.layout.item_blogshow_viewpager,null);
                holder.item_showvpimg=(ImageView) convertView.findViewById(R.id.item_showvpimg);
                holder.item_showvptext=(TextView)convertView.findViewById ( R.id.item_showvptext );
                convertView.setTag ( holder );
            }else {
                holder=(ViewHolder)convertView.getTag();
            }

            // Before binding, the page-0 friend and follow labels are set from isFriend and
            // isFollow: 0 gives the add form and 1 the done form, while any other value leaves the
            // array entry unchanged. For isdoctor 1, 2 or 3 these labels are at indexes 1 and 3,
            // so isdoctor 2 with isFriend 1 changes index 1 to the already-friends label.
            if (isdoctor==1){
                if (personPostion==0) {
                    if (isFriend==0) {
                        vpgridtext[1] = "加好友";
                    }
                    else if (isFriend==1) {
                        vpgridtext[1] = "已为好友";
                    }
                    if (isFollow==0) {
                        vpgridtext[3]="加关注";
                    }
                    else if (isFollow==1) {
                        vpgridtext[3]="已关注";
                    }
                }
            }
            else if (isdoctor==2){
                if (personPostion==0) {
                    if (isFriend==0) {
                        vpgridtext[1] = "加好友";
                    }
                    else if (isFriend==1) {
                        vpgridtext[1] = "已为好友";
                    }
                    if (isFollow==0) {
                        vpgridtext[3]="加关注";
                    }
                    else if (isFollow==1) {
                        vpgridtext[3]="已关注";
                    }
                }
            }
            else if (isdoctor==3){
                if (personPostion==0) {
                    if (isFriend==0) {
                        vpgridtext[1] = "加好友";
                    }
                    else if (isFriend==1) {
                        vpgridtext[1] = "已为好友";
                    }
                    if (isFollow==0) {
                        vpgridtext[3]="加关注";
                    }
                    else if (isFollow==1) {
                        vpgridtext[3]="已关注";
                    }
                }
            }
            else{
                // The default set has no leading entry, so the same labels sit one place earlier,
                // at indexes 0 and 2.
                if (personPostion==0) {
                    if (isFriend==0) {
                        vpgridtext[0] = "加好友";
                    }
                    else if (isFriend==1) {
                        vpgridtext[0] = "已为好友";
                    }
                    if (isFollow==0) {
                        vpgridtext[2]="加关注";
                    }
                    else if (isFollow==1) {
                        vpgridtext[2]="已关注";
                    }
                }
            }
            holder.item_showvpimg.setImageResource ( vpgridimg[position] );
            holder.item_showvptext.setText ( vpgridtext[position] );
            // The listener is set again on every bind so that a recycled row reports its current
            // position. setgridCallback must be called before any click, because callback is used
            // without a check.
            convertView.setOnClickListener ( new View.OnClickListener () {
                @Override
                public void onClick(View v) {
                    callback.moreVpCallbcak( position,personPostion);
                }
            } );
            return convertView;
        }

        //回调方法
        public interface MoreVpCallback {
            /**
             * Gets the cell index and the page index. The same index names different actions in
             * different sets: page 0, index 0 is the profession entry for isdoctor 1 to 3 but the
             * friend action in the default set.
             */
            public void moreVpCallbcak(int vpgridposition,int personinfopositon);
        }
        //ViewHolder类
        class ViewHolder{
            /**
             * Cached icon and label views of one grid cell.
             */
            ImageView item_showvpimg;
            TextView item_showvptext;
        }

    }
}
