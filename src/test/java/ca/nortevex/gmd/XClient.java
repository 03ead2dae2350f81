/*
 * Speaks the X11 core protocol directly over a Unix socket: the constructor does the handshake and
 * finds the root window, and each later query is a little-endian request followed by a blocking
 * read of its reply. request assumes the next reply on the channel belongs to the request just
 * sent, so calls must not overlap.
 */
package ca.nortevex.gmd;

import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A minimal X11 client over the display's local socket: it lists the top-level windows with a
 * given name and asks a window to close, as a window manager's close button does (a
 * WM_DELETE_WINDOW client message). The screen has no window manager to do it.
 */
final class XClient implements AutoCloseable {
	private static final int ATOM_WM_NAME = 39;

	private final SocketChannel channel;
	private final int root;

	XClient() throws IOException {
		String display = System.getenv("DISPLAY");
		// A DISPLAY such as ":99.0" gives display number 99 and the socket /tmp/.X11-unix/X99; any
		// host before the colon is ignored.
		String number = display.substring(display.indexOf(':') + 1).split("\\.")[0];
		channel = SocketChannel.open(StandardProtocolFamily.UNIX);
		channel.connect(UnixDomainSocketAddress.of("/tmp/.X11-unix/X" + number));
		ByteBuffer setup = buffer(12);
		// Byte order 'l' (little-endian, matching buffer()) and protocol 11.0; the zeroed rest
		// gives an empty authorization name and data.
		setup.put((byte) 'l').put((byte) 0).putShort((short) 11).putShort((short) 0);
		send(setup);
		ByteBuffer head = read(8);
		if (head.get(0) != 1) {
			throw new IOException("X connection refused");
		}
		// Bytes 6-7 of the header give the remaining setup length in 4-byte units.
		ByteBuffer info = read(4 * (head.getShort(6) & 0xffff));
		int vendorLength = info.getShort(16) & 0xffff;
		int formats = info.get(21) & 0xff;
		// The first screen follows the 32-byte fixed part, the padded vendor string and 8 bytes
		// per pixmap format, and its first field is the root window; vendor length 20 and 7
		// formats put it at 32 + 20 + 56 = 108.
		root = info.getInt(32 + pad(vendorLength) + 8 * formats);
	}

	/** The top-level windows whose WM_NAME is the given name, bottom of the stack first. */
	List<Integer> windowsNamed(String name) throws IOException {
		ByteBuffer query = buffer(8);
		query.put((byte) 15).put((byte) 0).putShort((short) 2).putInt(root);
		ByteBuffer tree = request(query);
		int count = tree.getShort(16) & 0xffff;
		List<Integer> found = new ArrayList<Integer>();
		for (int i = 0; i < count; i++) {
			int window = tree.getInt(32 + 4 * i);
			ByteBuffer get = buffer(24);
			// GetProperty of WM_NAME with any type from offset 0, up to 64 four-byte units, so
			// only the first 256 bytes of a name are read.
			get.put((byte) 20).put((byte) 0).putShort((short) 6).putInt(window).putInt(ATOM_WM_NAME)
				.putInt(0).putInt(0).putInt(64);
			ByteBuffer property = request(get);
			byte[] value = new byte[property.getInt(16)];
			property.position(32);
			property.get(value);
			if (name.equals(new String(value, StandardCharsets.ISO_8859_1))) {
				found.add(window);
			}
		}
		return found;
	}

	/** Sends the window a WM_DELETE_WINDOW message. */
	void requestClose(int window) throws IOException {
		int protocols = internAtom("WM_PROTOCOLS");
		int delete = internAtom("WM_DELETE_WINDOW");
		ByteBuffer send = buffer(44);
		// SendEvent with event mask 0, which delivers the 32-byte ClientMessage (format 32, type
		// WM_PROTOCOLS, data WM_DELETE_WINDOW then a zero timestamp) to the client that created
		// the window.
		send.put((byte) 25).put((byte) 0).putShort((short) 11).putInt(window).putInt(0);
		send.put((byte) 33).put((byte) 32).putShort((short) 0).putInt(window).putInt(protocols)
			.putInt(delete).putInt(0).putInt(0).putInt(0).putInt(0);
		send(send);
		// A round trip, so the server has handled the message before the connection closes.
		ByteBuffer focus = buffer(4);
		focus.put((byte) 43).put((byte) 0).putShort((short) 1);
		request(focus);
	}

	private int internAtom(String name) throws IOException {
		byte[] bytes = name.getBytes(StandardCharsets.ISO_8859_1);
		ByteBuffer intern = buffer(8 + pad(bytes.length));
		intern.put((byte) 16).put((byte) 0).putShort((short) (2 + pad(bytes.length) / 4))
			.putShort((short) bytes.length).putShort((short) 0).put(bytes);
		return request(intern).getInt(8);
	}

	private ByteBuffer request(ByteBuffer request) throws IOException {
		send(request);
		while (true) {
			ByteBuffer head = read(32);
			// Type 0 is an error and 1 a reply whose bytes 4-7 count extra 4-byte units; anything
			// else is an event, skipped by reading on.
			if (head.get(0) == 0) {
				throw new IOException("X error " + head.get(1));
			}
			if (head.get(0) == 1) {
				ByteBuffer reply = buffer(32 + 4 * head.getInt(4));
				reply.put(head);
				reply.put(read(4 * head.getInt(4)));
				return reply.flip();
			}
		}
	}

	private void send(ByteBuffer request) throws IOException {
		request.position(0);
		while (request.hasRemaining()) {
			channel.write(request);
		}
	}

	private ByteBuffer read(int length) throws IOException {
		ByteBuffer data = buffer(length);
		while (data.hasRemaining()) {
			if (channel.read(data) < 0) {
				throw new IOException("X connection closed");
			}
		}
		return data.flip();
	}

	private static ByteBuffer buffer(int length) {
		return ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static int pad(int length) {
		// Rounds up to a multiple of four: 12 stays 12 and 13 becomes 16.
		return (length + 3) & ~3;
	}

	@Override
	public void close() throws IOException {
		channel.close();
	}
}
