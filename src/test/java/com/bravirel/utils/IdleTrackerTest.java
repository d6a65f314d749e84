/*
 * Checks that an activity tracker from WindowBase reports the user as away after
 * adjustInterval(1), through a listener that counts down a latch on the first away report.
 */
package com.bravirel.utils;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class IdleTrackerTest {

	@Test
	public void userIdlePastTheThresholdIsReportedAway() throws Exception {
		final CountDownLatch away = new CountDownLatch(1);
		ActivityTracker tracker = WindowBase.getInstance().createActivityTimer();
		tracker.adjustInterval(1);
		tracker.addListener(new ActivityTimerListener() {
			public void activityChanged(boolean isAway) {
				if (isAway)
					away.countDown();
			}
		});
		tracker.start();
		try {
			// while the user is not away the tracker looks every five seconds (ActionRelay)
			assertTrue(away.await(8, TimeUnit.SECONDS));
			assertTrue(tracker.isActive());
		} finally {
			// stop runs even if the wait times out.
			tracker.stop();
		}
	}
}
