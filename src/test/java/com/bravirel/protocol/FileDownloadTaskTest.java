/*
 * Runs a FileDownloadTask against a scripted Carrier: the peer's replies are queued up front and
 * handed out one per receive, and the type of each message the task sends is recorded. Two latches
 * mark when the task closes the carrier and when its listener reports completion, so each test
 * waits with a timeout. The first test expects the blocks to be written into the output folder.
 * The second expects a block larger than the announced size to close the carrier without
 * completing.
 */
package com.bravirel.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravirel.utils.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** A download runs start, request and resume, writes the blocks the peer sends, and fails on a block past the size. */
public class FileDownloadTaskTest {

	/**
	 * Types of the messages the task sends, in send order.
	 */
	private final List<Integer> sent = new ArrayList<Integer>();
	/**
	 * take blocks until a reply is queued, so a task asking for more replies than scripted just
	 * waits. An interrupt is turned into an IOException.
	 */
	private final LinkedBlockingQueue<TransferTask.Message> replies = new LinkedBlockingQueue<TransferTask.Message>();
	/**
	 * Counted down in the carrier's close.
	 */
	private final CountDownLatch closed = new CountDownLatch(1);
	private final CountDownLatch completed = new CountDownLatch(1);

	/**
	 * The replies are queued before start, so the first receive already finds them.
	 */
	private FileDownloadTask start(File dir, TransferTask.Message... peer) {
		replies.addAll(java.util.Arrays.asList(peer));
		final FileDownloadTask task = new FileDownloadTask();
		task.setOutputDir(dir);
		task.addListener(new TransferTask.Listener() {
			public void transferRequested(Bundle e) {
				// The download is marked resumable as soon as the transfer is requested.
				task.setResumable(true);
			}

			public void transferStarted(Bundle e) {
			}

			public void transferCompleted(Bundle e) {
				completed.countDown();
			}
		});
		task.start(new TransferTask.Carrier() {
			public void send(int channel, TransferTask.Message m) {
				sent.add(m.getType());
			}

			public TransferTask.Message receive(int channel) throws IOException {
				try {
					return replies.take();
				} catch (InterruptedException e) {
					throw new IOException(e);
				}
			}

			public void close() {
				closed.countDown();
			}
		});
		return task;
	}

	@Test
	public void downloadsTheBlocksIntoTheOutputFolder() throws Exception {
		File dir = Files.createTempDirectory("dl").toFile();
		FileDownloadTask task = start(dir, new TransferTask.StartReply(1),
				new TransferTask.DownloadReply("remote/a.txt", 5),
				new TransferTask.DataMessage("hel".getBytes()), new TransferTask.DataMessage("lo".getBytes()));
		assertTrue(completed.await(5, TimeUnit.SECONDS));
		assertTrue(closed.await(5, TimeUnit.SECONDS));
		// Exactly three messages go out, so the two data blocks produce no send.
		assertEquals(java.util.Arrays.asList(1, 3, 5), sent);
		// The local name is the last segment of "remote/a.txt".
		assertEquals("a.txt", task.getFileName());
		// "hel" and "lo", written in order, make up the 5 bytes the reply announced.
		assertArrayEquals("hello".getBytes(), Files.readAllBytes(new File(dir, "a.txt").toPath()));
	}

	@Test
	public void aBlockPastTheSizeEndsTheTask() throws Exception {
		File dir = Files.createTempDirectory("dl").toFile();
		// The reply announces 2 bytes, but the block carries 3.
		start(dir, new TransferTask.StartReply(1), new TransferTask.DownloadReply("a.txt", 2),
				new TransferTask.DataMessage("abc".getBytes()));
		assertTrue(closed.await(5, TimeUnit.SECONDS));
		// A short wait is enough, because closed has already fired by this point.
		assertFalse(completed.await(100, TimeUnit.MILLISECONDS));
	}
}
