package com.velbeno.kuaishou.addfp.android.shell;

/**
 * The exit code and the output and error lines, each joined by "|".
 */
public class CommandResult {
    /**
     * Zero when every command succeeded; the tests see 1 after a failing cat.
     */
    public final int result;
    public final String successMsg;
    public final String errorMsg;

    public CommandResult(int result, String successMsg, String errorMsg) {
        this.result = result;
        this.successMsg = successMsg;
        this.errorMsg = errorMsg;
    }
}
