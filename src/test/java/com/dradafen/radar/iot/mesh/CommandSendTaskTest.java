/*
 * Drives CommandSendTask directly, with parameters built by command() and outcomes recorded in
 * Result. Replies are fed in through commandCallBack as an address, an opcode and a payload.
 * isCurrentCommand shows which command is at the head of the queue. Ending a command surfaces as
 * string error codes: "108" after commandCallFail, "110" when a command's spacing is not met and
 * "102" on timeout. Timeouts run on the main looper, whose clock the tests move forward.
 */
package com.dradafen.radar.iot.mesh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradafen.radar.iot.ResultCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The serial command queue: only the head is in flight; a reply is its own when address, reply opcode (full or
 * its low byte) and sub code match; otherwise a timeout, a send too soon after the last one, or a failure ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandSendTaskTest {

    /**
     * Records the last success value and the last error code, ignoring the message. A null field
     * means that callback never ran.
     */
    static class Result implements ResultCallBack {
        Object success;
        String error;

        @Override
        public void onSuccess(Object o) {
            success = o;
        }

        @Override
        public void onError(String code, String msg) {
            error = code;
        }
    }

    /**
     * Builds a command with request opcode 0x0211F5, reply opcode 0x0211F7, two parameter bytes,
     * no spacing and a 2800 ms timeout.
     */
    private static MeshCommandParameter command(int address, int sub) {
        MeshCommandParameter p = new MeshCommandParameter()
                .setCommandAddress(address)
                .setCommandOpcode(0x0211F5)
                .setCommandResponseOpcode(0x0211F7)
                .setCommandParams(new byte[]{7, 1})
                .setCommandSpace(0)
                .setCommandTimeout(2800L);
        // A sub code of 0 is never set, and an unset sub code later accepts any first reply byte.
        if (sub != 0) p.setCommandOpSubcode(sub);
        return p;
    }

    @Test
    public void replyMatchesOnAddressOpcodeAndSubCode() {
        CommandSendTask task = new CommandSendTask();
        Result r = new Result();
        task.addCommand(command(0x0123, 0x41), r);

        // Each of these three replies differs from the command in just one of address, sub code or
        // opcode, so the command stays pending.
        task.commandCallBack(0x0124, 0x0211F7, new byte[]{0x41});      // other node
        task.commandCallBack(0x0123, 0x0211F7, new byte[]{0x42});      // other sub code
        task.commandCallBack(0x0123, 0x0211F6, new byte[]{0x41});      // other opcode
        assertNull(r.success);
        assertTrue(task.isCurrentCommand(0x0123, 0x0211F7, 0x41));

        // The first reply byte 0x41 is the sub code, and onSuccess receives the whole payload
        // array.
        byte[] reply = {0x41, 7, 0};
        task.commandCallBack(0x0123, 0x0211F7, reply);
        assertArrayEquals(reply, (byte[]) r.success);
        assertFalse(task.isCurrentCommand(0x0123, 0x0211F7, 0x41));    // head removed
    }

    @Test
    public void commandExpectingTheShortReplyOpcodeTakesTheFullOne() {
        CommandSendTask task = new CommandSendTask();
        Result r = new Result();
        // The command expects only the low byte 0xFB. The 0x0211FA reply ends in 0xFA and is
        // ignored, while 0x0211FB ends in 0xFB and matches.
        task.addCommand(command(0x0123, 0x0F).setCommandResponseOpcode(0xFB), r);
        task.commandCallBack(0x0123, 0x0211FA, new byte[]{0x0F});      // low byte differs
        assertNull(r.success);
        task.commandCallBack(0x0123, 0x0211FB, new byte[]{0x0F, 1});
        assertArrayEquals(new byte[]{0x0F, 1}, (byte[]) r.success);
    }

    @Test
    public void nextCommandBecomesCurrentOnlyAfterTheHeadEnds() {
        CommandSendTask task = new CommandSendTask();
        Result first = new Result();
        Result second = new Result();
        task.addCommand(command(0x0001, 0), first);
        task.addCommand(command(0x0002, 0), second);
        // While the first command is in flight, the second waits in the queue and is not current.
        assertFalse(task.isCurrentCommand(0x0002, 0x0211F7, 0));

        // A failure ends the head with error "108" and makes the queued command current.
        task.commandCallFail();
        assertEquals("108", first.error);
        assertTrue(task.isCurrentCommand(0x0002, 0x0211F7, 0xAB));     // sub code 0 accepts any first byte
    }

    @Test
    public void commandSentSoonerThanItsSpacingIsRefused() {
        CommandSendTask task = new CommandSendTask();
        Result first = new Result();
        Result second = new Result();
        task.addCommand(command(0x0001, 0).setCommandSpace(0), first);
        // The second command asks for 60000 ms of spacing right after the first is sent. It is
        // refused at once with "110", while the first is left untouched.
        task.addCommand(command(0x0002, 0).setCommandSpace(60_000), second);
        assertEquals("110", second.error);
        assertNull(first.error);
    }

    @Test
    public void unansweredCommandTimesOut() {
        CommandSendTask task = new CommandSendTask();
        Result r = new Result();
        task.addCommand(command(0x0001, 0x41), r);
        // After 2700 ms the 2800 ms timeout has not fired. Another 200 ms brings the clock to 2900
        // ms, so it fires with "102" and removes the head.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2700));
        assertNull(r.error);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("102", r.error);
        assertFalse(task.isCurrentCommand(0x0001, 0x0211F7, 0x41));
    }
}
