/*
 * Immutable log entry for the behaviour-check tool, holding a category, kind, message, optional
 * error and creation time; instances come only from the static factories.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

public class CheckRecord {
    public final long timestampMillis;
    public final CheckCategory category;
    public final String message;
    public final BehaviourCheckError error;
    public final RecordKind kind;

    /**
     * NORMAL and GUIDE records never carry an error.
     */
    public static CheckRecord ofNormal(CheckCategory category, String message) {
        return new CheckRecord(category, RecordKind.NORMAL, message, null);
    }

    public static CheckRecord ofGuide(CheckCategory category, String message) {
        return new CheckRecord(category, RecordKind.GUIDE, message, null);
    }

    /**
     * Error record with an empty message, so only the error itself carries text.
     */
    public static CheckRecord ofError(CheckCategory category, BehaviourCheckError error) {
        return ofError(category, "", error);
    }

    public static CheckRecord ofError(CheckCategory category, String message, BehaviourCheckError error) {
        return new CheckRecord(category, RecordKind.ERROR, message, error);
    }

    private CheckRecord(CheckCategory category, RecordKind kind, String message, BehaviourCheckError error) {
        this.category = category;
        this.kind = kind;
        this.message = message;
        this.error = error;
        // Wall-clock time when the record is built, which can differ from the moment addRecord
        // stores it.
        timestampMillis = System.currentTimeMillis();
    }

    public enum RecordKind {
        NORMAL,
        GUIDE,
        ERROR,
    }
}
