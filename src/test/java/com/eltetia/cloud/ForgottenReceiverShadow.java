package com.eltetia.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test host: a broadcast already queued for a receiver that unregisters before delivery is dropped, as a device
 * drops it; Robolectric would otherwise still deliver it.
 */
@Implements(BroadcastReceiver.class)
public class ForgottenReceiverShadow extends ShadowBroadcastReceiver {

    @RealObject
    private BroadcastReceiver self;

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver == self) {
                super.onReceive(context, intent, abort);
                return;
            }
        }
    }
}
