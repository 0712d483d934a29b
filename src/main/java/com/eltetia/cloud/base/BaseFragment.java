/*
 * Lets a fragment register one receiver for several broadcast actions and handle every matching
 * intent in an overridable onReceived.
 */
package com.eltetia.cloud.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {


    /**
     *  注册广播
     *
     * @param acton
     */
    public BaseBroadCase registerBroadcas(String[] acton){
        // All given actions go into one filter. Registration uses the fragment's context, so the
        // fragment must be attached, and the caller keeps the returned receiver in order to
        // unregister it.
        IntentFilter filter =new IntentFilter();
        for(int i=0;i<acton.length;i++){
            filter.addAction(acton[i]);
        }
        BaseBroadCase  bbc=new BaseBroadCase();
        getContext().registerReceiver(bbc,filter);
        return bbc;
    }

    /**
     * 收到广播
     */
    public  void onReceived(Context context, Intent intent){

    }
    /**
     * As an inner class, each receiver forwards to the onReceived of the fragment that created it.
     */
    public class  BaseBroadCase extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
                onReceived(context,intent);
        }
    }
}
