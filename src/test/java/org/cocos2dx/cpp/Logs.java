package org.cocos2dx.cpp;

import org.robolectric.shadows.ShadowLog;

/** Reads what the stand-ins and the game's native side logged in this test. */
final class Logs {
    static boolean has(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }
}
