/*
 * Daemon thread running Reaper.reap on its owner, so it never blocks JVM exit.
 */
package com.bravirel.jbuddy.data;

public class WorkerThread2 extends Thread
{

  private final Reaper owner;

  public WorkerThread2(Reaper owner)
  {
    this.owner = owner;
    setDaemon(true);
  }

  public void run()
  {
    Reaper.reap(owner);
  }
}
