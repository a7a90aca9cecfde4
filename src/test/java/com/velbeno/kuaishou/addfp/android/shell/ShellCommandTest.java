/*
 * Runs shell commands through ShellCommand.runCommand and checks the exit code and the output and
 * error lines joined with "|". A null entry is expected to be skipped, a failing command's code is
 * expected as the result, and large output on both streams must be read in full without blocking.
 */
package com.velbeno.kuaishou.addfp.android.shell;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ShellCommandTest {

    @Test
    public void runsEveryCommandInOrder() {
        CommandResult result = ShellCommand.runCommand(new String[]{"echo one", null, "echo two"}, false, false);
        assertEquals(0, result.result);
        assertEquals("one|two", result.successMsg);
        assertEquals("", result.errorMsg);
    }

    @Test
    public void failingCommandGivesItsErrorAndCode() {
        CommandResult result = ShellCommand.runCommand(new String[]{"echo bad >&2", "cat /no/such/file"}, false, false);
        // echo to stderr exits 0, so the 1 comes from the failing cat, and both stderr lines are
        // kept in order.
        assertEquals(1, result.result);
        assertEquals("bad|cat: /no/such/file: No such file or directory", result.errorMsg);
    }

    @Test(timeout = 30000)
    public void outputBeyondThePipeBufferOnBothStreamsIsReadWhole() {
        // 30000 lines on each stream exceed a pipe buffer; reading one stream to its end before
        // the other could stall the process, which the timeout would catch.
        CommandResult result = ShellCommand.runCommand(new String[]{"seq 1 30000", "seq 1 30000 >&2"}, false, false);
        assertEquals(0, result.result);
        assertEquals(30000, result.successMsg.split("\\|").length);
        assertEquals("30000", result.errorMsg.substring(result.errorMsg.lastIndexOf('|') + 1));
    }
}
