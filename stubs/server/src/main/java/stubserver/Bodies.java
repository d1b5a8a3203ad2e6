// Stand-in for the app's REST backend (the real one can't be had): request body parsing.
// The app sends forms without percent-encoding and hand-made multipart bodies, so both are
// parsed leniently here, on bytes.
package stubserver;

import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Bodies {
    private Bodies() {}

    /** One uploaded file part. */
    static final class Part {
        final String name, filename, contentType;
        final byte[] data;
        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name; this.filename = filename; this.contentType = contentType; this.data = data;
        }
    }

    /** Text fields and file parts of a request body. */
    static final class Parsed {
        final Map<String, String> fields = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();
    }

    private static final Pattern KEY = Pattern.compile("^[A-Za-z0-9_\\[\\].]+=");

    /**
     * Parses "k=v&k=v" as the app sends it: raw, not percent-encoded. A piece that does not start
     * with "key=" is taken as part of the previous value (a literal '&' in a text).
     */
    static Map<String, String> form(String body) {
        Map<String, String> out = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) return out;
        String lastKey = null;
        for (String piece : body.split("&", -1)) {
            if (KEY.matcher(piece).find() || lastKey == null) {
                int eq = piece.indexOf('=');
                String k = eq < 0 ? piece : piece.substring(0, eq);
                String v = eq < 0 ? "" : piece.substring(eq + 1);
                lastKey = decode(k).trim();
                if (!lastKey.isEmpty()) out.put(lastKey, decode(v));
            } else {
                out.put(lastKey, out.getOrDefault(lastKey, "") + "&" + decode(piece));
            }
        }
        return out;
    }

    /** Percent-decodes when the text is valid percent-encoding ('+' stays '+'), else keeps it raw. */
    static String decode(String s) {
        if (s.indexOf('%') < 0) return s;
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** UTF-8 when the bytes are valid UTF-8, otherwise Latin-1 (DataOutputStream.writeBytes). */
    static String text(byte[] bytes) {
        try {
            return StandardCharsets.UTF_8.newDecoder()
                    .onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            return new String(bytes, StandardCharsets.ISO_8859_1);
        }
    }

    /** The boundary parameter of a multipart Content-Type, or null. */
    static String boundary(String contentType) {
        if (contentType == null) return null;
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE).matcher(contentType);
        return m.find() ? m.group(1).trim() : null;
    }

    /**
     * Splits a multipart body by hand. Accepts a leading CRLF, unquoted names, disposition types
     * other than form-data (the app's image parts are "attachment; name=images[];filename=…").
     */
    static Parsed multipart(byte[] body, String boundary) {
        Parsed out = new Parsed();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            while (start < body.length && (body[start] == ' ' || body[start] == '\t')) start++;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            else if (start < body.length && body[start] == '\n') start += 1;
            int next = indexOf(body, delim, start);
            int end = next < 0 ? body.length : next;
            // The content ends before the CRLF that precedes the next delimiter.
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n' && end - 2 >= start) end -= 2;
            else if (end >= 1 && body[end - 1] == '\n' && end - 1 >= start) end -= 1;
            addPart(out, body, start, end);
            pos = next;
        }
        return out;
    }

    private static void addPart(Parsed out, byte[] body, int start, int end) {
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int skip = 4;
        if (headerEnd < 0 || headerEnd > end) {
            headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            skip = 2;
        }
        if (headerEnd < 0 || headerEnd > end) return;
        String headers = new String(body, start, headerEnd - start, StandardCharsets.ISO_8859_1);
        String name = null, filename = null, type = null;
        for (String line : headers.split("\r?\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = param(line, "name");
                filename = param(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(line.indexOf(':') + 1).trim();
            }
        }
        if (name == null) return;
        byte[] data = java.util.Arrays.copyOfRange(body, Math.min(headerEnd + skip, end), end);
        if (filename != null || (type != null && !type.toLowerCase().startsWith("text/"))) {
            out.files.add(new Part(name, filename, type, data));
        } else {
            out.fields.put(name, text(data));
        }
    }

    /** Reads name=value from a header line; the value may be quoted or bare up to ';'. */
    private static String param(String line, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s:])" + key + "\\s*=\\s*(\"([^\"]*)\"|([^;\\r\\n]*))",
                Pattern.CASE_INSENSITIVE).matcher(line);
        if (!m.find()) return null;
        return (m.group(2) != null ? m.group(2) : m.group(3)).trim();
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
