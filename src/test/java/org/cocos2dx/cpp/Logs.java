package org.cocos2dx.cpp;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.util.List;
import java.util.stream.Collectors;

/** Reads what the stand-ins and the game's native side logged in this test. */
final class Logs {
    static boolean has(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    /** True when the game got message from a callback that was handed to runOnGLThread. */
    static boolean onGLThread(String message) {
        List<LogItem> logs = ShadowLog.getLogs().stream()
                .filter(log -> log.tag.equals("game") || log.tag.equals("Cocos2dxActivity"))
                .collect(Collectors.toList());
        for (int i = 1; i < logs.size(); i++) {
            if (logs.get(i).tag.equals("game") && logs.get(i).msg.equals(message)
                    && logs.get(i - 1).msg.equals("runOnGLThread")) {
                return true;
            }
        }
        return false;
    }
}
