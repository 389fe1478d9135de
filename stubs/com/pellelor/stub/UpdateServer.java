package com.pellelor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the vendor's update server. The code's own URLs (updates.example,
 * www.vendor.example, downloads.example; no port) reach it through the test hosts file
 * (jdk.net.hosts.file, see pom.xml), so it listens on 127.0.0.1 port 80 over plain HTTP and serves
 * /download/rk.xml, written from the versionCode and versionName it is given, and
 * /download/rk.apk, the bytes it is given.
 */
public final class UpdateServer {
	private final HttpServer server;

	public UpdateServer(int versionCode, String versionName, byte[] apk) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update>\n<versionCode>" + versionCode
				+ "</versionCode>\n<versionName>" + versionName + "</versionName>\n</update>\n")
				.getBytes(StandardCharsets.UTF_8);
		server.createContext("/download/rk.xml", ex -> send(ex, "text/xml; charset=utf-8", xml));
		server.createContext("/download/rk.apk", ex -> send(ex, "application/vnd.android.package-archive", apk));
		server.start();
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	public void stop() {
		server.stop(0);
	}
}
