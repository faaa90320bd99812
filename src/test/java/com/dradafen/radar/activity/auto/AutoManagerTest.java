/*
 * Checks how AutoManager turns an automation target's triggers into display text. Implements are
 * built with a product id and a list of WisdomTrigger values and passed to getDespFromImplement.
 * The expected text is assembled from the same string resources. The simpler helpers are checked
 * directly: getDespOfAction mapping an action value to a resource id, and int2byte splitting an
 * int into bytes.
 */
package com.dradafen.radar.activity.auto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dradafen.radar.App;
import com.dradafen.radar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The text an automation shows for a target's action, built from the triggers and the target's manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoManagerTest {

    /**
     * Resolves a string resource through the running App, so the expected text uses the same
     * locale as the text under test.
     */
    private static String s(int id) {
        return App.getApp().getString(id);
    }

    /**
     * Wraps the triggers in a new ArrayList inside an implement built with 1 and 1, sets the
     * product id, and returns AutoManager's text for it.
     */
    private static String describe(String pid, WisdomTrigger... triggers) {
        WisdomImplement implement = new WisdomImplement(1, 1, new ArrayList<>(Arrays.asList(triggers)));
        implement.setPid(pid);
        return AutoManager.getInstance().getDespFromImplement(implement);
    }

    @Test
    public void singleTriggerUsesTheManifestCommandText() {
        assertEquals(s(R.string.cmd_open_all), describe("00010205000106", new WisdomTrigger("onoff", "1")));
        assertEquals(s(R.string.cmd_close_all), describe("00010205000106", new WisdomTrigger("onoff", "0")));
    }

    @Test
    public void curtainPercentIsShownAsOpenedShare() {
        // The trigger value 30 is shown as the opened share: 100 minus 30 gives 70%, after the
        // open text and a blank space.
        assertEquals(s(R.string.cmd_open) + s(R.string.blank_space) + "70%",
                describe("00010205000106", new WisdomTrigger("set_ctrl_percent", "30")));
    }

    /**
     * In the second case, 0100000001000000 has char 1 set (key 2 takes part) and char 9 set (key 2
     * on), so only key 2 is listed, as open. Several listed keys are joined with 、.
     */
    @Test
    public void multiKeyActionListsEachSelectedKeyWithItsState() {
        // keys 1 and 2 take part (chars 0-1), key 1 on and key 2 off (chars 8-9)
        assertEquals(s(R.string.x_cmd_switch_1) + "(" + s(R.string.cmd_open) + ")、"
                        + s(R.string.x_cmd_switch_2) + "(" + s(R.string.cmd_close) + ")",
                describe("00010209000A03", new WisdomTrigger("onoff_multi", "1100000010000000", 0, 0)));
        // only key 2 takes part
        assertEquals(s(R.string.x_cmd_switch_2) + "(" + s(R.string.cmd_open) + ")",
                describe("00010209000A03", new WisdomTrigger("onoff_multi", "0100000001000000", 0, 0)));
        // shorter than 16 characters: nothing to show
        assertEquals("", describe("00010209000A03", new WisdomTrigger("onoff_multi", "11000000", 0, 0)));
    }

    /**
     * An implement with a product id but no triggers gives the not-set text. One whose first
     * argument is 3 gives empty text even with a trigger and no product id.
     */
    @Test
    public void noTriggersMeansNotSetAndTypeThreeMeansNothing() {
        WisdomImplement empty = new WisdomImplement(1, 1, new ArrayList<WisdomTrigger>());
        empty.setPid("00010205000106");
        assertEquals(s(R.string.common_clock_page_un_set), AutoManager.getInstance().getDespFromImplement(empty));
        List<WisdomTrigger> one = new ArrayList<>();
        one.add(new WisdomTrigger("onoff", "1"));
        assertEquals("", AutoManager.getInstance().getDespFromImplement(new WisdomImplement(3, 1, one)));
    }

    @Test
    public void actionValuesAndLittleEndianSplit() {
        AutoManager m = AutoManager.getInstance();
        // The value is trimmed, so " 1 " counts as 1, and 3 maps to no text, returning 0 instead
        // of a resource id.
        assertEquals(R.string.cmd_close, m.getDespOfAction("0"));
        assertEquals(R.string.cmd_open, m.getDespOfAction(" 1 "));
        assertEquals(R.string.cmd_switch, m.getDespOfAction("2"));
        assertEquals(0, m.getDespOfAction("3"));
        // int2byte writes the low byte first, so 0x12345678 becomes 78 56 34 12.
        assertArrayEquals(new byte[]{0x78, 0x56, 0x34, 0x12}, AutoManager.int2byte(0x12345678));
    }
}
