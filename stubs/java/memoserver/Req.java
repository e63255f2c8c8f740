/*
 * Part of the stand-in for the app's backend server (not rebuilt here; a small working replacement
 * in stubs/). One parsed request: the text fields and the file parts of a multipart/form-data POST
 * (as Ion's setMultipartParameter / setMultipartFile send them), or of a urlencoded form.
 */
package memoserver;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {

    /** One file part. */
    public static class Part {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String field, String fileName, String contentType, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public final Map<String, String> fields = new LinkedHashMap<>();
    public final Map<String, Part> files = new LinkedHashMap<>();

    /** The field's value, or "" when absent (Ion leaves out a null parameter). */
    public String get(String name) {
        String v = fields.get(name);
        return v == null ? "" : v;
    }

    public boolean has(String name) {
        return fields.containsKey(name) && !fields.get(name).trim().isEmpty();
    }

    public String command() {
        return get("command").trim();
    }

    public String lang() {
        return "th".equals(get("language")) ? "th" : "en";
    }

    /** File parts whose field starts with the prefix, in field order (attach_file_0, attach_file_1, ...). */
    public List<Part> filesStartingWith(String prefix) {
        List<Part> out = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            Part p = files.get(prefix + i);
            if (p != null) {
                out.add(p);
            }
        }
        return out;
    }

    /** Parses a body by its Content-Type header. */
    public static Req parse(String contentType, byte[] body) {
        Req r = new Req();
        if (contentType == null) {
            return r;
        }
        String lower = contentType.toLowerCase();
        if (lower.startsWith("multipart/")) {
            String boundary = param(contentType, "boundary");
            if (boundary != null) {
                parseMultipart(r, body, boundary);
            }
        } else if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(r, new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    static void parseUrlEncoded(Req r, String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                r.fields.put(k, v);
            } catch (Exception ignored) {
                // a malformed pair is skipped
            }
        }
    }

    /** A header parameter such as boundary=... or name="..." (quotes removed). */
    static String param(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    static void parseMultipart(Req r, byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            // skip the line break after the delimiter
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            } else if (start < body.length && body[start] == '\n') {
                start += 1;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            // the content ends before the CRLF that precedes the next delimiter
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(r, body, start, Math.max(start, end));
            pos = next;
        }
    }

    static void readPart(Req r, byte[] body, int start, int end) {
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int skip = 4;
        if (headerEnd < 0 || headerEnd > end) {
            headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            skip = 2;
        }
        if (headerEnd < 0 || headerEnd > end) {
            return;
        }
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String fileName = null;
        String type = null;
        for (String line : headers.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if (key.equalsIgnoreCase("Content-Disposition")) {
                name = param(value, "name");
                fileName = param(value, "filename");
            } else if (key.equalsIgnoreCase("Content-Type")) {
                type = value;
            }
        }
        if (name == null) {
            return;
        }
        int dataStart = headerEnd + skip;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(body, dataStart, Math.max(0, end - dataStart));
        byte[] data = out.toByteArray();
        if (fileName != null) {
            r.files.put(name, new Part(name, fileName, type, data));
        } else {
            r.fields.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
