/*
 * Endless loop that logs a timestamped alive message under the daemon service's tag and then
 * sleeps for one minute.
 */
package com.mitaro.apps;

import com.mitaro.helper.CommonUtils;

/**
 * 每分钟输出一次存活日志的线程
 */
final class KeepAliveRunnable implements Runnable {
    final DaemonService service;

    KeepAliveRunnable(DaemonService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        while (true) {
            CommonUtils.logDebug(DaemonService.TAG, "I'm alive..." + System.currentTimeMillis());
            try {
                // Interrupts are swallowed, so interrupting the thread does not end the loop.
                Thread.sleep(60 * 1000L);
            } catch (InterruptedException e) {
            }
        }
    }
}
