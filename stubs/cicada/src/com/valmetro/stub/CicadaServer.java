/*
 * CicadaServer: a small working replacement of the app's REST server (CicadaWS), for the tests and
 * the start command. The real server can't be had; this one answers every call the app makes
 * (a POST to <server>CicadaWS/rest/<path> with the Gson form of PackageDto as its body) with
 * {"resultDto":{...}} in the form CYHttpUtil reads, from its own in-memory state (CicadaStore),
 * seeded from a plain JSON file (stubs/cicada/seed.json). It binds 127.0.0.1 only. Point the app
 * at it with the system property cicada.server=http://127.0.0.1:<port>/ .
 * Alone: java -cp <classes>:<gson jar> com.valmetro.stub.CicadaServer [port]  (default 8080).
 */
package com.valmetro.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CicadaServer {
	public static final String DEFAULT_SEED = "stubs/cicada/seed.json";
	static final String BASE = "/CicadaWS/rest/";

	private final HttpServer http;
	private final CicadaStore store;

	/** Starts on 127.0.0.1:port (0 = any free port) with the default seed file. */
	public static CicadaServer start(int port) throws IOException {
		return start(port, DEFAULT_SEED);
	}

	/** Starts on 127.0.0.1:port (0 = any free port) with the given seed file. */
	public static CicadaServer start(int port, String seedFile) throws IOException {
		String text = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
		return new CicadaServer(port, new CicadaStore(JsonParser.parseString(text).getAsJsonObject()));
	}

	private CicadaServer(int port, CicadaStore store) throws IOException {
		this.store = store;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext(BASE, this::handle);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** A copy of the whole state (the seed tables and what the calls added or changed). */
	public JsonObject state() {
		return store.snapshot();
	}

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		byte[] out = new byte[0];
		try {
			if (!"POST".equals(ex.getRequestMethod())) {
				status = 405;
			} else {
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				JsonObject in;
				try {
					in = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
				} catch (RuntimeException e) {
					in = null;
					status = 400;
				}
				if (in != null) {
					JsonObject result = store.answer(ex.getRequestURI().getPath().substring(BASE.length()), in);
					if (result == null) {
						status = 404;
					} else {
						JsonObject envelope = new JsonObject();
						envelope.add("resultDto", result);
						out = envelope.toString().getBytes(StandardCharsets.UTF_8);
					}
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			out = new byte[0];
		}
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		if (out.length > 0) {
			ex.getResponseBody().write(out);
		}
		ex.close();
	}

	public static void main(String[] args) throws Exception {
		CicadaServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("CicadaWS replacement at http://127.0.0.1:" + server.port() + "/ (run the app with -Dcicada.server=http://127.0.0.1:" + server.port() + "/)");
		Thread.currentThread().join();
	}
}
