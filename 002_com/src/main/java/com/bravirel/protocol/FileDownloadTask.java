/*
 * Runs one file download as a TransferTask. It sends a start request and checks the reply status,
 * sends a download request carrying the token, then lets the listener decide whether to accept. If
 * the download is accepted, it sends a resume request and writes incoming data messages to a file
 * under outputDir until fileSize bytes have arrived. Other messages are passed to handleMessage.
 * Listener callbacks mark the request, the start and the completion, and close releases both the
 * task and the output stream.
 */
package com.bravirel.protocol;

import com.bravirel.jbuddy.config.Settings;
import com.bravirel.utils.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileDownloadTask extends TransferTask {

	/**
	 * The target is the file-system root until setOutputDir supplies an existing directory.
	 */
	private File outputDir = new File(File.separator);
	private String fileName;
	private String token = "";
	private int fileSize;
	private int bytesWritten;
	/**
	 * Block size sent in each of the start, download and resume requests.
	 */
	private int blockSize = 100;
	private FileOutputStream outputStream;
	/**
	 * Pause in milliseconds after each received message in the download loop.
	 */
	private long sleepMillis = 5;
	private boolean resumable;

	public FileDownloadTask() {
		super(1, false);
	}

	public void setResumable(boolean resumable) {
		this.resumable = resumable;
	}

	/**
	 * Errors from closing the stream are ignored, including the exception raised when no stream
	 * was ever opened because the listener did not accept.
	 */
	public synchronized void close() {
		super.close();
		try {
			outputStream.close();
		} catch (Exception e) {
		}
	}

	public String getFileName() {
		return fileName;
	}

	public int getFileSize() {
		return fileSize;
	}

	public int getBytesWritten() {
		return bytesWritten;
	}

	public String getToken() {
		return token;
	}

	public File getOutputDir() {
		return outputDir;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Paths that are not existing directories are ignored, and the previous directory is kept.
	 */
	public void setOutputDir(File outputDir) {
		if (outputDir.isDirectory()) {
			this.outputDir = outputDir;
		}
	}

	/**
	 * A reply of an unexpected class shows up as a ClassCastException, which is rethrown as an
	 * IOException. close runs only when the method finishes without throwing.
	 */
	protected void execute() throws IOException {
		boolean z = Settings.flowFlag;
		try {
			// Start the transfer and check the reply status
			StartRequest startRequest = new StartRequest();
			startRequest.blockSize = blockSize;
			send(startRequest);
			int status = ((StartReply) receive()).status;
			if (status != 1) {
				throw new IOException(strings[2]);
			}

			// Download request
			DownloadRequest downloadRequest = new DownloadRequest();
			downloadRequest.token = token;
			downloadRequest.blockSize = blockSize;
			send(downloadRequest);
			DownloadReply downloadReply = (DownloadReply) receive();
			// Only the last component of the reported path is kept, so the file lands directly in
			// outputDir.
			fileName = new File(downloadReply.path).getName();
			fileSize = downloadReply.size;
			// The listener may enable resuming through setResumable
			resumable = false;
			// Progress is reset before the listener sees the bundle, so it reads the new name and
			// size with zero bytes written.
			bytesWritten = 0;
			listener.transferRequested(new Bundle(this));
			// If the listener leaves resumable false, nothing is written and the method goes
			// straight to close.
			if (resumable) {

				// Send start and block size for resuming
				ResumeRequest resumeRequest = new ResumeRequest();
				resumeRequest.mode = 1;
				resumeRequest.offset = 0;
				resumeRequest.blockSize = blockSize;
				send(resumeRequest);

				listener.transferStarted(new Bundle(this));

				// Download data block-by-block
				outputStream = new FileOutputStream(new File(outputDir, fileName));
				// Loops until bytesWritten reaches fileSize; for example, fileSize 250 is met by
				// data blocks of 100, 100 and 50 bytes. A block that would pass fileSize raises an
				// IOException before anything is written. With fileSize 0 the loop ends at once,
				// and the file is created empty.
				while (true) {
					if (bytesWritten < fileSize) {
						Message reply = receive();
						if (z) {
							break;
						}
						if (z || reply.getType() == 6) {
							byte[] data = ((DataMessage) reply).data;
							if (!z) {
								if (bytesWritten + data.length > fileSize) {
									throw new IOException(strings[0]);
								}
								outputStream.write(data);
							}
							bytesWritten += data.length;
							if (z)
								handleMessage(reply);
						} else {
							handleMessage(reply);
						}
						// An interrupted sleep is ignored and the loop continues.
						try {
							Thread.sleep(sleepMillis);
							continue;
						} catch (Exception e) {
							if (!z) {
								continue;
							}
						}
					}
					listener.transferCompleted(new Bundle(this));
					break;
				}
				// The stream is closed here only on normal completion; after an exception it stays
				// open until close is called.
				outputStream.close();
			}
		} catch (ClassCastException e) {
			throw new IOException(strings[1]);
		}
		close();
	}

	private static final String[] strings = { decode(""), decode(""), decode("") };

	// Restores the XOR-masked string constants
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 31;
				break;
			case 1:
				key = 55;
				break;
			case 2:
				key = 22;
				break;
			case 3:
				key = 33;
				break;
			default:
				key = 75;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
