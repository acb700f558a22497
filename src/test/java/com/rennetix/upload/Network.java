/*
 * Relays the app's connections to the test server over loopback, so a test can cut and restore
 * them and make Android report matching connectivity. The constructor reads the server's port from
 * the "rennetix.server" property, opens a relay on a free port and rewrites the property to point
 * at it; connections made after that pass through the relay. A daemon thread accepts each client,
 * closes it at once while the network is down, and otherwise opens a matching server socket and
 * starts one pump thread per direction. down() and up() flip the flag shared with the accept
 * thread and report the new state through the shadow ConnectivityManager and a connectivity
 * broadcast.
 */
package com.rennetix.upload;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's network: the app reaches the server through this local relay, which can be cut and
 * restored, and the connectivity state and broadcast follow it as Android reports them.
 */
final class Network {

	/**
	 * Closing this makes accept throw and isClosed turn true, which ends the accept loop.
	 */
	private final ServerSocket relay;
	/**
	 * The real server's port, read before the property is rewritten to the relay.
	 */
	private final int serverPort;
	/**
	 * Both ends of each relayed connection, guarded by its own lock because the accept thread adds
	 * while down() closes and clears.
	 */
	private final List<Socket> open = new ArrayList<>();
	/**
	 * Volatile because the accept thread reads what the test thread writes.
	 */
	private volatile boolean up = true;

	/** Starts the relay and points the app at it. */
	Network() throws IOException {
		serverPort = URI.create(System.getProperty("rennetix.server")).getPort();
		// Port 0 takes any free port; backlog 50; bound to loopback only.
		relay = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			while (!relay.isClosed()) {
				try {
					Socket client = relay.accept();
					// While down, a new connection is closed right after accept, so the app sees a
					// failed request instead of a hang.
					if (!up) {
						client.close();
						continue;
					}
					Socket server = new Socket(InetAddress.getLoopbackAddress(), serverPort);
					synchronized (open) {
						open.add(client);
						open.add(server);
					}
					pump(client, server);
					pump(server, client);
				} catch (IOException closed) {
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		System.setProperty("rennetix.server", "http://127.0.0.1:" + relay.getLocalPort());
	}

	/** The connection drops: open connections break and new ones are refused. */
	void down() throws IOException {
		// The flag is set first so connections accepted from now on are refused while the open
		// ones are closed.
		up = false;
		synchronized (open) {
			for (Socket s : open) s.close();
			open.clear();
		}
		report(NetworkInfo.State.DISCONNECTED, NetworkInfo.DetailedState.DISCONNECTED);
	}

	void up() {
		up = true;
		report(NetworkInfo.State.CONNECTED, NetworkInfo.DetailedState.CONNECTED);
	}

	void close() throws IOException {
		relay.close();
	}

	private static void report(NetworkInfo.State state, NetworkInfo.DetailedState detailed) {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports a Wi-Fi network, subtype 0, marked available, in the given state.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detailed,
				ConnectivityManager.TYPE_WIFI, 0, true, state));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Runs the main looper so the app's receivers handle the broadcast before this returns.
		Rides.idle();
	}

	private static void pump(Socket from, Socket to) {
		Thread t = new Thread(() -> {
			byte[] buffer = new byte[8192];
			try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
				// Runs until end of stream; each chunk is flushed so partial responses reach the
				// other side at once.
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
					out.flush();
				}
			} catch (IOException closed) {
			} finally {
				try {
					// Closing both sockets also breaks the pump running the other way, so a
					// connection ends in both directions together.
					from.close();
					to.close();
				} catch (IOException ignored) {
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}
}
