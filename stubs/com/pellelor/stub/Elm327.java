/*
 * Stand-in for an ELM327 Bluetooth OBD-II adapter and the car behind it. It reads the commands the
 * app writes (each ended by "\r"), echoes each one as the adapter does by default, and answers it
 * from its own vehicle values: ATZ -> "ELM327 v1.5", other AT commands -> "OK", mode 01 PIDs 0C
 * (rpm), 0D (speed) and 05 (coolant) -> "41 0D 3C" style bytes, "NO DATA" for a value left null,
 * "?" for anything else; every reply ends with the ">" prompt. It is joined to the two ends of a
 * socket (what the app writes, what the app reads) and answers when serve() is called.
 */
package com.pellelor.stub;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Elm327 {
	// The car: km/h, rev/min, degrees Celsius; null when the engine computer does not answer.
	public volatile Integer speed, rpm, coolant;

	private final InputStream fromApp;
	private final OutputStream toApp;
	private final StringBuilder line = new StringBuilder();

	public Elm327(InputStream fromApp, OutputStream toApp) {
		this.fromApp = fromApp;
		this.toApp = toApp;
	}

	/**
	 * Answers every whole command waiting, all in one write; returns the commands answered.
	 */
	public List<String> serve() throws IOException {
		List<String> heard = new ArrayList<>();
		StringBuilder out = new StringBuilder();
		while (fromApp.available() > 0) {
			char c = (char) fromApp.read();
			if (c != '\r') {
				line.append(c);
				continue;
			}
			String command = line.toString();
			line.setLength(0);
			heard.add(command);
			out.append(command).append('\r').append(answer(command)).append("\r\r>");
		}
		if (out.length() > 0) {
			toApp.write(out.toString().getBytes("US-ASCII"));
			toApp.flush();
		}
		return heard;
	}

	/**
	 * Pulls the adapter out: the app's side of the link reaches its end.
	 */
	public void unplug() throws IOException {
		toApp.close();
	}

	private String answer(String command) {
		String c = command.replace(" ", "").toUpperCase();
		if (c.equals("ATZ"))
			return "\rELM327 v1.5";
		if (c.startsWith("AT"))
			return "OK";
		if (c.equals("010D"))
			return pid("0D", speed, 0);
		if (c.equals("010C"))
			return rpm == null ? "NO DATA" : pid("0C", rpm * 4 >> 8, 0) + String.format(" %02X", rpm * 4 & 0xFF);
		if (c.equals("0105"))
			return pid("05", coolant, 40);
		return "?";
	}

	// "41 <pid> <A>" where A = value + offset, one byte.
	private static String pid(String pid, Integer value, int offset) {
		if (value == null)
			return "NO DATA";
		return String.format("41 %s %02X", pid, (value + offset) & 0xFF);
	}
}
