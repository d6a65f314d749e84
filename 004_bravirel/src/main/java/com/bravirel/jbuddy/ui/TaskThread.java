/*
 * A thread that, on start, tells the listener the task began and then calls send on the Messenger,
 * both on the new thread.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.TaskListener;
import com.bravirel.jbuddy.config.Settings;

class TaskThread extends Thread {

    private final BoundsKey context;
    private final TaskListener listener;
    private final Messenger task;

    TaskThread(BoundsKey context, TaskListener listener, Messenger task) {
        super();
        this.context = context;
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        if (Settings.mode == 0) {
            if (listener != null) {
                // Fires before send, so the listener hears of the start even when no task follows.
                listener.taskStarted();
            }
        }

        if (Settings.mode == 0) {
            // In mode 0 a null task ends the thread here after the start notice.
            if (task == null) return;
        }
        task.send();
    }

}
