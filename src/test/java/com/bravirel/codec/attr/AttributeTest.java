/*
 * Writes attributes with DataWriter and reads them back with DataReader, then opens a Handshake
 * over a recording carrier and feeds it frames. The handler and the carrier add to one list, so
 * the list's order shows what the handshake sent and what it passed on.
 */
package com.bravirel.codec.attr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bravirel.utils.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** An attribute reads back as written; a handshake pings on opening and hands the commands it receives to its handlers. */
public class AttributeTest {

	@Test
	public void attributeReadsBackAsWritten() throws Exception {
		DataWriter w = new DataWriter();
		new Attribute(7, 0x01020304).writeTo(w);
		new Attribute(9, "text").writeTo(w);
		// The reader reads the written bytes in order, so the first Attribute read is the int one
		// and the second is the text one.
		DataReader r = new DataReader(w.toByteArray());
		Attribute first = new Attribute(r);
		assertEquals(new Attribute(7, 0x01020304), first);
		assertEquals(0x01020304, first.toInt());
		assertEquals("text", new Attribute(r).text());
	}

	@Test
	public void handshakeCommands() throws Exception {
		final List<Object> seen = new ArrayList<Object>();
		Handshake client = new Handshake(false);
		client.addHandler(new BaseCommand.CommandHandler() {
			public void helloReceived(Bundle data) {
				seen.add("hello");
			}

			public void ackReceived(Bundle data) {
				seen.add(data.get(""));
			}

			public void byeReceived(Bundle data) {
				seen.add("bye");
			}
		});
		// Opening should send a Ping on channel 2 and then flush.
		client.open(new BaseCommand.Carrier() {
			public void send(int channel, BaseCommand.Frame2 frame) {
				seen.add(channel + " " + frame.getClass().getSimpleName());
			}

			public void flush() {
				seen.add("flush");
			}
		});
		BaseCommand.FrameWithCommand ack = new BaseCommand.FrameWithCommand();
		ack.code = Handshake.CMD_ACK;
		ack.connection = new Connection();
		// An ack's handler should get a bundle whose "" entry is the frame's own connection
		// object.
		client.receive(ack);
		client.receive(new BaseCommand.Ping());
		assertEquals("[2 Ping, flush]", seen.subList(0, 2).toString());
		assertSame(ack.connection, seen.get(2));
		// Three entries in all: the received Ping adds none.
		assertEquals(3, seen.size());
	}
}
