/*
 * Drives one Robolectric run across two screens. MainActivity is set up and switched to the tab
 * behind rb_search, and tb_more starts the sort screen with the default room id as "intentCode".
 * That intent is used to build AutoMeshSortActivity by hand, the sort control on the third row is
 * tapped, and the toolbar menu saves. The main activity stays alive throughout, because the last
 * check reads its first card after the sort screen finishes. Every wait advances Robolectric's
 * main-looper clock instead of sleeping.
 */
package com.dradafen.radar.activity.auto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.common.CacheHelper;
import com.dradafen.radar.manager.RoomDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** Auto tab → tb_more → AutoMeshSortActivity: move automation 3 to the top, save; the Auto tab lists it first. */
@RunWith(RobolectricTestRunner.class)
public class AutoMeshSortActivityTest {

    /**
     * Runs main-looper tasks that are due within ms of virtual time; posted work such as list
     * refreshes happens only inside these calls.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Takes the item_name text of child 0 of rv_recommend inside vp_view; it throws if no child
     * has been laid out.
     */
    private static String firstCard(Activity main) {
        RecyclerView cards = main.findViewById(R.id.vp_view).findViewById(R.id.rv_recommend);
        return ((TextView) cards.getChildAt(0).findViewById(R.id.item_name)).getText().toString();
    }

    @Test
    public void movedAutomationIsListedFirst() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        main.findViewById(R.id.rb_search).performClick();
        idle(1000);
        // This is the expected title of automation 3, which is compared with the main screen's
        // first card at the end.
        String third = main.getString(R.string.x0003) + "3";
        main.findViewById(R.id.tb_more).performClick();
        // Robolectric only records the started intent; the sort activity is built from it two
        // lines below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        int rid = RoomDataManager.getInstance().getDefaultRoomId();
        assertEquals(rid, intent.getIntExtra("intentCode", -1));

        AutoMeshSortActivity sort = Robolectric.buildActivity(AutoMeshSortActivity.class, intent).setup().get();
        idle(500);
        // Without an explicit measure and layout, the RecyclerView has no view holders, so
        // findViewHolderForAdapterPosition(2) would return null.
        sort.rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        sort.rv.layout(0, 0, 480, 800);
        // Adapter position 2 is the third automation; tapping its sort control is expected to
        // produce the order 3, 1, 2, 4 checked below.
        sort.rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_sort).performClick();
        idle(100);
        sort.mTbMenu.performClick();
        idle(500);
        assertTrue(sort.isFinishing());
        // copyOf keeps only the first four cached ids, and pads with zeros if fewer than four are
        // stored.
        assertArrayEquals(new int[]{3, 1, 2, 4}, Arrays.copyOf(CacheHelper.getAutoSortIdsByRid(rid), 4));
        assertEquals(third, firstCard(main));
    }
}
