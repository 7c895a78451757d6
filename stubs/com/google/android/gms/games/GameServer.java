// Stand-in for the game's Play Games server (not here): its events, each player's counts, and its
// management address as an HTTPS server on 127.0.0.1 (key: management.p12 beside this file).
package com.google.android.gms.games;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class GameServer
{
	/** The game's events as defined on the console: id, name, description, icon address. */
	public static final List<String[]> events = new CopyOnWriteArrayList<>();
	/** Each player's (e-mail's) count of each event. */
	public static final Map<String, Map<String, Long>> counts = new ConcurrentHashMap<>();
	/** Set by a caller only: loads then fail. */
	public static volatile boolean unreachable;
	private static HttpsServer management;

	public static void define(String id, String name, String description, String iconUrl)
	{
		events.add(new String[] { id, name, description, iconUrl });
	}

	static void add(String player, String id, long amount)
	{
		counts.computeIfAbsent(player, p -> new ConcurrentHashMap<>()).merge(id, amount, Long::sum);
	}

	static long count(String player, String id)
	{
		return counts.getOrDefault(player, Map.of()).getOrDefault(id, 0L);
	}

	/** Starts the management address once and points the setting "gpg.management.url" at it. */
	public static synchronized void startManagement() throws Exception
	{
		if (management != null)
			return;
		KeyStore key = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream("stubs/com/google/android/gms/games/management.p12")) {
			key.load(in, "stand-in".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(key, "stand-in".toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(key);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());

		management = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		management.setHttpsConfigurator(new HttpsConfigurator(ssl));
		// POST events/{id}/reset sets the player's count of one event back to 0, events/reset all of them.
		management.createContext("/games/v1management/events/", exchange -> {
			String player = GoogleAuthUtil.accountOf(exchange.getRequestHeaders().getFirst("access_token"));
			String path = exchange.getRequestURI().getPath().substring("/games/v1management/events/".length());
			String id = path.equals("reset") ? "" : path.endsWith("/reset") ? path.substring(0, path.length() - 6) : null;
			int status = player == null ? 401
					: id == null || !id.isEmpty() && events.stream().noneMatch(e -> e[0].equals(id)) ? 404 : 200;
			if (status == 200 && id.isEmpty())
				counts.remove(player);
			else if (status == 200)
				counts.getOrDefault(player, new ConcurrentHashMap<>()).remove(id);
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		management.start();
		System.setProperty("gpg.management.url", "https://127.0.0.1:" + management.getAddress().getPort() + "/games/v1management/");
	}
}
