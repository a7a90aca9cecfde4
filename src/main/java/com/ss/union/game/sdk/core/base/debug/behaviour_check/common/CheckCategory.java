/*
 * The area of the SDK that a behaviour check record belongs to.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

public enum CheckCategory {
    INIT,
    AD,
    ACCOUNT,
    PAY,
    APPLOG,
}
