package com.eltetia.cloud.homestep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.MyDoorwayLocation;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.FS_HomePageGiftFragment;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.MyHomeStoreActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The hidden supermarket (家门口·隐形平价超市) as 户外 → 礼尚往来 opens it. */
public class SupermarketTest extends AppTestCase {

    /** Job 52: menu → 家门口超市: the user sets the doorstep store's place, and it then leads to the store there. */
    @Test
    public void doorstepStoreIsSetAndThenOpensThere() {
        ShopFloorHomeActivity home = mall();
        menu(home, R.id.sf_menu5);
        Intent asked = shadowOf(home).peekNextStartedActivity();
        MyHomeStoreActivity store = next(home, MyHomeStoreActivity.class);
        click(store, R.id.mylocation_linear);
        Intent where = shadowOf(store).getNextStartedActivity();
        shadowOf(store).receiveResult(where, 20, new Intent().putExtra("latLng", "0@东长安街@39.9151@116.4041"));
        assertEquals(33, shadowOf(store).getResultCode());
        shadowOf(home).receiveResult(asked, 33, shadowOf(store).getResultIntent());
        waitUntil("the doorstep store is set", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the store's place read back", () -> readBack(home));

        menu(home, R.id.sf_menu5);
        waitUntil("the store there", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent there = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopFloorHomeActivity.class.getName(), there.getComponent().getClassName());
        assertEquals(39.9151, there.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(116.4041, there.getDoubleExtra("longitude", 0), 1e-6);
    }

    /** Whether the gift home has read the doorstep store back from the server (its locationinfo). */
    private static boolean readBack(ShopFloorHomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FS_HomePageGiftFragment) {
                try {
                    Field info = FS_HomePageGiftFragment.class.getDeclaredField("locationinfo");
                    info.setAccessible(true);
                    return ((MyDoorwayLocation) info.get(f)).getId() != 0;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return false;
    }

    private static ShopFloorHomeActivity mall() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        Outdoor.open(main);
        return Outdoor.giftMall(main);
    }

    /** The mall's top-right menu, then one of its items. */
    private static void menu(ShopFloorHomeActivity home, int item) {
        click(home, R.id.hometitle_menu2);
        Outdoor.shownWindowWith(item).findViewById(item).performClick();
    }
}
