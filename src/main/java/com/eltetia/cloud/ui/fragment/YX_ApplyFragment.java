package com.eltetia.cloud.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.ui.activity.chatroom.ChatRoomListActivity;
import com.eltetia.cloud.ui.activity.epidemicsituation.MainESActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerMainActivity;
import com.eltetia.cloud.ui.activity.newmian.prizes.LuckPrizesActivity;
import com.eltetia.cloud.ui.activity.setting.SettingActivity;
import com.eltetia.cloud.ui.activity.setting.certification.CertificationStateActivity;

/**
 * 更多：聊天广场、七天赢大奖、疫情、律师圈、V认证、设置等入口
 */
public class YX_ApplyFragment extends BaseFragment implements View.OnClickListener {
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.yx_applyfragment_main, container, false);
        initView();
        return view;
    }

    private void initView() {
        TextView title = (TextView) view.findViewById(R.id.hometitle_name);
        title.setText("更多");
        view.findViewById(R.id.tv_apply_chatroom).setOnClickListener(this);
        view.findViewById(R.id.tv_apply_prizes).setOnClickListener(this);
        view.findViewById(R.id.tv_apply_epidemic).setOnClickListener(this);
        view.findViewById(R.id.tv_apply_lawyer).setOnClickListener(this);
        view.findViewById(R.id.tv_apply_certification).setOnClickListener(this);
        view.findViewById(R.id.tv_apply_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_apply_chatroom) {
            //聊天广场
            startActivity(new Intent(getContext(), ChatRoomListActivity.class));
        } else if (id == R.id.tv_apply_prizes) {
            //七天赢大奖
            startActivity(new Intent(getContext(), LuckPrizesActivity.class));
        } else if (id == R.id.tv_apply_epidemic) {
            //疫情
            startActivity(new Intent(getContext(), MainESActivity.class));
        } else if (id == R.id.tv_apply_lawyer) {
            //律师圈
            startActivity(new Intent(getContext(), LawyerMainActivity.class));
        } else if (id == R.id.tv_apply_certification) {
            //V认证
            startActivity(new Intent(getContext(), CertificationStateActivity.class));
        } else if (id == R.id.tv_apply_setting) {
            //设置
            startActivity(new Intent(getContext(), SettingActivity.class));
        }
    }
}
