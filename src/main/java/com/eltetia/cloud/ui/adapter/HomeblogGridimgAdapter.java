/*
 * Binds a list of image paths to grid cells and loads each into a centre-cropped, rounded image
 * view with Glide. setQinNiu chooses the host for every cell: qiniuHostUrl with the path appended
 * directly, or imghostUrl followed by a slash and the path. The flag is read at bind time, so
 * changing it affects only cells bound afterwards unless the adapter is notified.
 */
package com.eltetia.cloud.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.view.image.RoundAngleImageView;

import java.util.List;

public class HomeblogGridimgAdapter extends BaseAdapter {
    private List<String> list;
    private Context mContext;
    private String[] arrayImgs;
    /**
     * It is false by default, so paths go to imghostUrl unless setQinNiu(true) is called.
     */
    private boolean isQinNiu = false;

    public HomeblogGridimgAdapter(Context mContext, List<String> list) {
        this.list = list;
        this.mContext = mContext;
    }

    public void setQinNiu(boolean qinNiu) {
        isQinNiu = qinNiu;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolde holde;
        if (view == null) {
            holde = new ViewHolde();
            view = LayoutInflater.from(mContext).inflate(R.layout.blogimg_gridview, viewGroup, false);
            // The cast requires bloggird_img in the layout to be a RoundAngleImageView.
            holde.ivImg = (RoundAngleImageView) view.findViewById(R.id.bloggird_img);
            view.setTag(holde);
        } else {
            holde = (ViewHolde) view.getTag();
        }

        if (isQinNiu) {
            // CenterCrop runs before RoundedCorners(25), so the 25-pixel corners are cut on the
            // already cropped bitmap. In this branch the path is appended with no separator.
            Glide.with(mContext.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl + list.get(i))
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(25)))
                    .into(holde.ivImg);
        } else {
            // The application context ties the load to the application's lifecycle rather than to
            // a single screen.
            Glide.with(mContext.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + list.get(i))
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(25))).into(holde.ivImg);
        }
        return view;
    }

    private class ViewHolde {
        private ImageView ivImg;

    }
}
