package com.eltetia.cloud.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.http.bean.UpdateJurisdictionResponse;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;

import io.realm.Realm;

/**
 * Per-room lock toggles. Each presenter is built for one view contract, so lockPre (made anew for
 * each click) handles updates and another handles the initial query.
 */
public class AccessLockSettingActivity extends BaseActivity implements View.OnClickListener, MainHomeContract.upjurisdictionView, MainHomeContract.jurisdictionView {
    private TextView hometitle_fanhui, hometitle_name;
    private MainHomePresenter lockPre;
    private MainHomePresenter findlockPre;
    /**
     * Holds the value last sent to the server, 2 for on and 1 for off. updatejurisdiction writes
     * it to local storage once the update succeeds; each reply first sets it, and roomtype, back to
     * the values of its own click, so overlapping requests each apply their own.
     */
    private int tempLockType;
    /**
     * roomtype uses the same room codes passed to UpdateJurisdiction: 2, 3 or 4. The switch in
     * updatejurisdiction must keep matching them.
     */
    private int roomtype, livingRoom, storageRoom, homeStore;
    private MainHomePresenter mainPre;
    private CheckBox switcher_01, switcher_02, switcher_03;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockset);
        // The casts pick which contract each presenter reports to, since this activity implements
        // both.
        lockPre = new MainHomePresenter((MainHomeContract.upjurisdictionView) this);
        findlockPre = new MainHomePresenter((MainHomeContract.jurisdictionView) this);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("房间锁权限设置");
        switcher_01 = (CheckBox) findViewById(R.id.switcher_01);
        switcher_02 = (CheckBox) findViewById(R.id.switcher_02);
        switcher_03 = (CheckBox) findViewById(R.id.switcher_03);

        switcher_01.setOnClickListener(this);
        switcher_02.setOnClickListener(this);
        switcher_03.setOnClickListener(this);
        // The switches show no saved state until this query returns and jurisdiction sets them.
        findlockPre.getJurisdiction(SharedPreferencesControl.getInstance().getUserId2());
    }

    @Override
    public void onClick(View view) {
        // Each click sends through its own presenter, whose reply hands this click's room and
        // value back to updatejurisdiction, whatever was clicked in the meantime.
        final int[] sent = new int[2];
        lockPre = new MainHomePresenter((MainHomeContract.upjurisdictionView) () -> {
            roomtype = sent[0];
            tempLockType = sent[1];
            updatejurisdiction();
        });
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.switcher_01:
                roomtype = 2;
                // The checkbox has already flipped when onClick runs, so isChecked is the new
                // state. Checked sends 2 and unchecked sends 1.
                if (switcher_01.isChecked()) {
                    lockPre.UpdateJurisdiction(2, 2);
                    tempLockType = 2;
                } else {
                    lockPre.UpdateJurisdiction(2, 1);
                    tempLockType = 1;
                }
                break;
            case R.id.switcher_02:
                roomtype = 3;
                if (switcher_02.isChecked()) {
                    lockPre.UpdateJurisdiction(3, 2);
                    tempLockType = 2;
                } else {
                    lockPre.UpdateJurisdiction(3, 1);
                    tempLockType = 1;
                }

                break;
            case R.id.switcher_03:
                roomtype = 4;
                if (switcher_03.isChecked()) {
                    lockPre.UpdateJurisdiction(4, 2);
                    tempLockType = 2;
                } else {
                    lockPre.UpdateJurisdiction(4, 1);
                    tempLockType = 1;
                }
                break;
        }
        sent[0] = roomtype;
        sent[1] = tempLockType;
    }

    @Override
    public void updatejurisdiction() {
        // The transaction runs on a background thread, so it takes the room and value as they are
        // now, when the reply is handled. It updates the first cached MyHomeZhuyeBaseInfoResponse
        // row, which must already exist.
        final int roomtype = this.roomtype, tempLockType = this.tempLockType;
        Realm defaultRealm = Realm.getDefaultInstance();
        defaultRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                MyHomeZhuyeBaseInfoResponse response = realm.where(MyHomeZhuyeBaseInfoResponse.class).findFirst();
                switch (roomtype) {
                    // None of this screen's switches sets room code 1.
                    case 1://庭院锁
                        new MainHomePresenter().LOCK_GARDEN_STATE = tempLockType;
                        response.setGarden(tempLockType);
                        break;
                    case 2://客厅
                        SharedPreferencesControl.getInstance().setLivingRoom(tempLockType, AccessLockSettingActivity.this);
                        new MainHomePresenter().LOCK_KETING_STATE = tempLockType;
                        response.setLivingRoom(tempLockType);
                        break;
                    case 3://家电
                        SharedPreferencesControl.getInstance().setHomeStore(tempLockType, AccessLockSettingActivity.this);
                        new MainHomePresenter().LOCK_JIADIAN_STATE = tempLockType;
                        response.setHomeStore(tempLockType);
                        break;
                    case 4://储藏室
                        SharedPreferencesControl.getInstance().setStorageRoom(tempLockType, AccessLockSettingActivity.this);
                        new MainHomePresenter().LOCK_CHUCANGSHI_STATE = tempLockType;
                        response.setStorageRoom(tempLockType);
                        break;
                }
            }
        });
        defaultRealm.close();
    }

    @Override
    public void jurisdiction(UpdateJurisdictionResponse response) {
        livingRoom = response.getLivingRoom();
        homeStore = response.getHomeStore();
        storageRoom = response.getStorageRoom();
        // Both 0 and 1 show as off, and any other value shows as on. For example, livingRoom 2
        // checks switcher_01.
        if (livingRoom == 0 || livingRoom == 1) {
            switcher_01.setChecked(false);
        } else {
            switcher_01.setChecked(true);
        }
        if (homeStore == 0 || homeStore == 1) {
            switcher_02.setChecked(false);
        } else {
            switcher_02.setChecked(true);
        }
        if (storageRoom == 0 || storageRoom == 1) {
            switcher_03.setChecked(false);
        } else {
            switcher_03.setChecked(true);
        }
    }
}
