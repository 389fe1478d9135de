/*
 * Stand-in for Android's MediaStore provider (authority "media"), which Robolectric lacks. It
 * answers the audio and video queries MediaFileScanner makes (content://media/external/audio/media
 * and .../video/media) from the files under external storage, every value read off the file:
 * TITLE its name without extension, DATA its path, DATE_ADDED its time in seconds, MIME_TYPE from
 * its name, ALBUM its folder's name, ARTIST a WAV's IART tag ("<unknown>" as MediaStore says when
 * untagged), DURATION from a WAV header (data size / byte rate) or an MP4 'mvhd' box.
 * A run registers it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
package com.pellelor.stub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class MediaStoreProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// content://media/external/<audio|video>/media
		String kind = uri.getPathSegments().get(1) + "/";
		List<File> files = new ArrayList<>();
		collect(Environment.getExternalStorageDirectory(), kind, files);
		List<Object[]> rows = new ArrayList<>();
		for (int i = 0; i < files.size(); i++) {
			File f = files.get(i);
			Object[] row = new Object[projection.length];
			for (int c = 0; c < projection.length; c++) {
				row[c] = value(projection[c], f, i + 1);
			}
			rows.add(row);
		}
		int sortColumn = sortOrder == null ? -1 : Arrays.asList(projection).indexOf(sortOrder);
		if (sortColumn >= 0) {
			rows.sort(Comparator.comparing(r -> String.valueOf(r[sortColumn])));
		}
		MatrixCursor cursor = new MatrixCursor(projection);
		for (Object[] row : rows) {
			cursor.addRow(row);
		}
		return cursor;
	}

	private static void collect(File dir, String kind, List<File> out) {
		File[] list = dir.listFiles();
		if (list == null) {
			return;
		}
		Arrays.sort(list);
		for (File f : list) {
			String mime = URLConnection.guessContentTypeFromName(f.getName());
			if (f.isDirectory()) {
				collect(f, kind, out);
			} else if (mime != null && mime.startsWith(kind)) {
				out.add(f);
			}
		}
	}

	private static Object value(String column, File f, int id) {
		String name = f.getName();
		String title = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
		switch (column) {
		case MediaStore.MediaColumns._ID:
			return id;
		case MediaStore.MediaColumns.TITLE:
			return title;
		case MediaStore.MediaColumns.DISPLAY_NAME:
			return name;
		case MediaStore.MediaColumns.DATA:
			return f.getAbsolutePath();
		case MediaStore.MediaColumns.DATE_ADDED:
			return f.lastModified() / 1000;
		case MediaStore.MediaColumns.MIME_TYPE:
			return URLConnection.guessContentTypeFromName(name);
		case MediaStore.Audio.AudioColumns.ALBUM:
			return f.getParentFile().getName();
		case MediaStore.Audio.AudioColumns.TITLE_KEY:
			return MediaStore.Audio.keyFor(title);
		case MediaStore.Audio.AudioColumns.ARTIST:
			String artist = riffChunk(f, "IART");
			return artist == null ? MediaStore.UNKNOWN_STRING : artist;
		case MediaStore.MediaColumns.DURATION:
			return duration(f);
		default:
			return null;
		}
	}

	private static byte[] read(File f) {
		try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
			byte[] b = new byte[(int) Math.min(in.length(), 1 << 16)];
			in.readFully(b);
			return b;
		} catch (IOException e) {
			return new byte[0];
		}
	}

	private static long le(byte[] b, int at, int n) {
		long v = 0;
		for (int i = n - 1; i >= 0; i--) {
			v = (v << 8) | (b[at + i] & 0xff);
		}
		return v;
	}

	private static long be(byte[] b, int at, int n) {
		long v = 0;
		for (int i = 0; i < n; i++) {
			v = (v << 8) | (b[at + i] & 0xff);
		}
		return v;
	}

	/** Walks a RIFF file's chunks (descending into LIST) and returns the text of the named one. */
	private static String riffChunk(File f, String id) {
		byte[] b = read(f);
		if (b.length < 12 || !new String(b, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) {
			return null;
		}
		for (int at = 12; at + 8 <= b.length;) {
			String chunk = new String(b, at, 4, StandardCharsets.US_ASCII);
			int size = (int) le(b, at + 4, 4);
			if (chunk.equals(id)) {
				return new String(b, at + 8, Math.min(size, b.length - at - 8), StandardCharsets.UTF_8).replace("\0", "");
			}
			// a LIST chunk holds sub-chunks after its 4-byte list type
			at = chunk.equals("LIST") ? at + 12 : at + 8 + size + (size & 1);
		}
		return null;
	}

	private static int duration(File f) {
		byte[] b = read(f);
		String head = b.length < 12 ? "" : new String(b, 0, 12, StandardCharsets.US_ASCII);
		if (head.startsWith("RIFF") && head.endsWith("WAVE")) {
			long byteRate = 0;
			for (int at = 12; at + 8 <= b.length;) {
				String chunk = new String(b, at, 4, StandardCharsets.US_ASCII);
				long size = le(b, at + 4, 4);
				if (chunk.equals("fmt ")) {
					byteRate = le(b, at + 16, 4);
				} else if (chunk.equals("data") && byteRate > 0) {
					return (int) (size * 1000 / byteRate);
				}
				at += 8 + size + (size & 1);
			}
			return 0;
		}
		// MP4: mvhd = version/flags(4), times (4+4, or 8+8 in version 1), timescale(4), duration
		for (int at = 4; at + 4 <= b.length; at++) {
			if (b[at] == 'm' && b[at + 1] == 'v' && b[at + 2] == 'h' && b[at + 3] == 'd') {
				int v1 = b[at + 4] == 1 ? 1 : 0;
				int scaleAt = at + 8 + (v1 == 1 ? 16 : 8);
				if (scaleAt + 4 + (v1 == 1 ? 8 : 4) > b.length) {
					return 0;
				}
				long scale = be(b, scaleAt, 4);
				long units = be(b, scaleAt + 4, v1 == 1 ? 8 : 4);
				return scale == 0 ? 0 : (int) (units * 1000 / scale);
			}
		}
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
