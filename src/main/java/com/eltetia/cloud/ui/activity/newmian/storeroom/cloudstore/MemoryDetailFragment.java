/*
 * Inflates the memory detail screen and looks up the picture-memory label and the total, used,
 * free and purchased memory text views. It also registers the fragment as the click listener for
 * the upgrade (扩容) and delete buttons, which onClick tells apart by view id.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;

/**
 * Function:内存详情
 */
public class MemoryDetailFragment extends BaseFragment implements View.OnClickListener{

    private View view;

    /*图片内存管理*/
    private TextView imgmanage_memory;

    private TextView allmemory,usememory,freememory,buymemory;

    private TextView memory_upgrade,memory_dele;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initView reads the inflated layout through this field, so it must run after this
        // assignment.
        view = inflater.inflate(R.layout.fragment_memorydetail,container,false);
        initView();
        return view;
    }

    private void initView(){

        imgmanage_memory = view.findViewById(R.id.imgmanage_memory);

        allmemory = view.findViewById(R.id.allmemory);
        usememory = view.findViewById(R.id.usememory);
        freememory = view.findViewById(R.id.freememory);
        buymemory = view.findViewById(R.id.buymemory);

        memory_upgrade = view.findViewById(R.id.memory_upgrade);
        memory_upgrade.setOnClickListener(this);
        memory_dele = view.findViewById(R.id.memory_dele);
        memory_dele.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons registered in initView send clicks here, and each is matched by its
        // id.
        switch (view.getId()) {
            case R.id.memory_upgrade://扩容

                break;
            case R.id.memory_dele://删除

                break;
        }
    }
}
