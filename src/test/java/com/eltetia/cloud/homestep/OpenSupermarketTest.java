package com.eltetia.cloud.homestep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorCreateActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Job 55: 隐形平价超市 → 我的 → 开店 opens 抢开隐形平价超市 on the map of compounds near the user. Held: the map's
 * compound search (Baidu) finds nothing here, and a compound can be claimed only where the area is opened.
 */
public class OpenSupermarketTest extends AppTestCase {

    @Test
    public void openingASupermarketStartsFromTheCompoundsNearMe() {
        registerAndLogin(newPhone(), "abc12345");
        ShopFloorHomeActivity home = supermarket();
        click(home, R.id.tv_tab_useredstore4); // 我的
        // No shop of mine yet: the picture leads to opening one.
        waitUntil("my shops", () -> home.findViewById(R.id.freeopenfloor_img).hasOnClickListeners());
        click(home, R.id.freeopenfloor_img);
        ShopFloorCreateActivity create = next(home, ShopFloorCreateActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(create).peekNextStartedActivity());
    }

    /** 隐形平价超市 as the second-hand store's home (US_HomePageFragment) opens it, with the place it located. */
    static ShopFloorHomeActivity supermarket() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopFloorHomeActivity.class)
                .putExtra("longitude", 116.404).putExtra("latitude", 39.915);
        return Outdoor.located(Robolectric.buildActivity(ShopFloorHomeActivity.class, intent).setup().get());
    }
}
