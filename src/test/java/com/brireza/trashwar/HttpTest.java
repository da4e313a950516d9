/*
 * Runs GameUtility's request and download helpers against a local HttpServer and waits on the main
 * looper for the answer each one posts. The server sends UTF-8 text for /news, a fixed byte array
 * for /file.bin and an empty 404 for any other path. Each test gets a fresh server, which is
 * stopped afterwards.
 */
package com.brireza.trashwar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpTest extends GameTest {
	private static final byte[] FILE = {1, 2, 3, 0, (byte) 0xff};

	private HttpServer server;
	private String base;

	@Before
	public void serve() throws Exception {
		// Port 0 takes any free port; the port actually bound is read back into base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = path.equals("/news") ? "今日新闻".getBytes(StandardCharsets.UTF_8)
					: path.equals("/file.bin") ? FILE : new byte[0];
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			// A length of -1 tells HttpServer there is no body, so /missing gets a bare 404, which
			// the request helper must report as a failure.
			exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void requestGivesTheBodyOrFails() throws Exception {
		GameUtility.beginToRequest(base + "/news", 7);
		idleUntil(() -> ShadowGameUtility.calls.size() == 1);
		GameUtility.beginToRequest(base + "/missing", 8);
		idleUntil(() -> ShadowGameUtility.calls.size() == 2);
		// A failure reports an empty body, seen as two spaces in a row, and each answer carries
		// the id passed in, 7 or 8.
		assertEquals(List.of("request true 今日新闻 7", "request false  8"), ShadowGameUtility.calls);
	}

	@Test
	public void downloadWritesTheFileOrFails() throws Exception {
		File file = new File(app.getFilesDir(), "downloads/file.bin");
		GameUtility.beginToDownloadFile(base + "/file.bin", file.getPath(), 9);
		idleUntil(() -> !ShadowGameUtility.calls.isEmpty());
		// A finished download reports its URL where a request would report the body.
		assertEquals(List.of("request true " + base + "/file.bin 9"), ShadowGameUtility.calls);
		assertArrayEquals(FILE, Files.readAllBytes(file.toPath()));

		String unwritable = new File(app.getFilesDir(), "missing/downloads/file.bin").getPath();
		// This path must fail to be written, so the download reports false with an empty body and
		// id 10.
		GameUtility.beginToDownloadFile(base + "/file.bin", unwritable, 10);
		idleUntil(() -> ShadowGameUtility.calls.size() == 2);
		assertEquals("request false  10", ShadowGameUtility.calls.get(1));
	}
}
