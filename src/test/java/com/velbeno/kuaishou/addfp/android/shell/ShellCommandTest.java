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
        assertEquals(1, result.result);
        assertEquals("bad|cat: /no/such/file: No such file or directory", result.errorMsg);
    }
}
