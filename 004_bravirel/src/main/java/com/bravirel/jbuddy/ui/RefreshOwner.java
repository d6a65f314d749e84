/*
 * Turns each event callback into a task queued with EventQueue.invokeLater, so the task runs later
 * on the AWT event thread rather than on the caller's thread. Each task is given this owner and
 * reaches the window through getWindow. Any exception thrown while scheduling is swallowed, which
 * drops that event without a trace.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.core.AbstractEventListener;
import com.bravirel.jbuddy.core.Settings;
import com.bravirel.jbuddy.ui.widgets.ChatWindow;

import java.awt.EventQueue;

public class RefreshOwner extends AbstractEventListener {
  private final ChatWindow window;

  protected RefreshOwner(ChatWindow window) {
    this.window = window;
  }

  public void onOpen(Settings settings) {
    try {
      EventQueue.invokeLater(new ChatRefreshTask(this));
    } catch (Exception e) {
    }
  }

  public void onClose(Settings settings) {
    try {
      EventQueue.invokeLater(new CloseTask(this));
    } catch (Exception e) {
    }
  }

  /**
   * Only onMessage passes its settings on, here to an ErrorReportTask; every other callback
   * ignores its argument.
   */
  public void onMessage(Settings settings) {
    try {
      EventQueue.invokeLater(new ErrorReportTask(this, settings));
    } catch (Exception e) {
    }
  }

  public void onError(Settings settings) {
    try {
      EventQueue.invokeLater(new ErrorTask(this));
    } catch (Exception e) {
    }
  }

  public void onSuspend(Settings settings) {
    try {
      EventQueue.invokeLater(new SuspendTask(this));
    } catch (Exception e) {
    }
  }

  public void onResume(Settings settings) {
    try {
      EventQueue.invokeLater(new ResumeTask(this));
    } catch (Exception e) {
    }
  }

  /**
   * A cancel is handled by scheduling a RefreshTask.
   */
  public void onCancel(Settings settings) {
    try {
      EventQueue.invokeLater(new RefreshTask(this));
    } catch (Exception e) {
    }
  }

  /**
   * Completion is handled by scheduling a CheckAndReleaseTask.
   */
  public void onDone(Settings settings) {
    try {
      EventQueue.invokeLater(new CheckAndReleaseTask(this));
    } catch (Exception e) {
    }
  }

  // Gives the scheduled tasks access to the owning window.
  static ChatWindow getWindow(RefreshOwner owner) {
    return owner.window;
  }
}
