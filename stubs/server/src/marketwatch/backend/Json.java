// Backend replacement (a stand-in for the app's unavailable server): tiny JSON reader and writer.
package marketwatch.backend;

import java.util.*;

final class Json {
    private final String s;
    private int i;

    private Json(String s) { this.s = s; }

    /** Objects become LinkedHashMap, arrays ArrayList, whole numbers Integer or Long, others Double. */
    static Object parse(String s) {
        Json j = new Json(s);
        Object v = j.value();
        j.ws();
        if (j.i != s.length()) throw j.bad();
        return v;
    }

    private IllegalArgumentException bad() { return new IllegalArgumentException("bad JSON at " + i); }

    private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

    private char next() {
        ws();
        if (i >= s.length()) throw bad();
        return s.charAt(i++);
    }

    private Object value() {
        char c = next();
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            ws();
            if (i < s.length() && s.charAt(i) == '}') { i++; return m; }
            while (true) {
                if (next() != '"') throw bad();
                String k = str();
                if (next() != ':') throw bad();
                m.put(k, value());
                c = next();
                if (c == '}') return m;
                if (c != ',') throw bad();
            }
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            ws();
            if (i < s.length() && s.charAt(i) == ']') { i++; return l; }
            while (true) {
                l.add(value());
                c = next();
                if (c == ']') return l;
                if (c != ',') throw bad();
            }
        }
        if (c == '"') return str();
        i--;
        for (String w : new String[]{"true", "false", "null"})
            if (s.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : w.equals("true"); }
        int st = i;
        while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) i++;
        String n = s.substring(st, i);
        if (n.isEmpty()) throw bad();
        if (n.matches("-?\\d+")) {
            long v = Long.parseLong(n);
            return v == (int) v ? (Object) (int) v : (Object) v;
        }
        return Double.parseDouble(n);
    }

    private String str() {
        StringBuilder b = new StringBuilder();
        while (true) {
            if (i >= s.length()) throw bad();
            char c = s.charAt(i++);
            if (c == '"') return b.toString();
            if (c != '\\') { b.append(c); continue; }
            c = s.charAt(i++);
            switch (c) {
                case 'b': b.append('\b'); break;
                case 'f': b.append('\f'); break;
                case 'n': b.append('\n'); break;
                case 'r': b.append('\r'); break;
                case 't': b.append('\t'); break;
                case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                default: b.append(c);
            }
        }
    }

    /** Map keys starting with "_" (the store's own bookkeeping) and null values are left out. */
    static String write(Object o) {
        StringBuilder b = new StringBuilder();
        write(b, o);
        return b.toString();
    }

    private static void write(StringBuilder b, Object o) {
        if (o == null) b.append("null");
        else if (o instanceof String) quote(b, (String) o);
        else if (o instanceof Double || o instanceof Float) {
            double d = ((Number) o).doubleValue();
            b.append(Double.isFinite(d) ? java.math.BigDecimal.valueOf(d).stripTrailingZeros().toPlainString() : "0");
        } else if (o instanceof Number || o instanceof Boolean) b.append(o);
        else if (o instanceof Map) {
            b.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                String k = String.valueOf(e.getKey());
                if (k.startsWith("_") || e.getValue() == null) continue;
                if (!first) b.append(',');
                first = false;
                quote(b, k);
                b.append(':');
                write(b, e.getValue());
            }
            b.append('}');
        } else if (o instanceof Collection) {
            b.append('[');
            boolean first = true;
            for (Object v : (Collection<?>) o) {
                if (!first) b.append(',');
                first = false;
                write(b, v);
            }
            b.append(']');
        } else if (o instanceof Object[]) write(b, Arrays.asList((Object[]) o));
        else quote(b, o.toString());
    }

    private static void quote(StringBuilder b, String s) {
        b.append('"');
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c == '\n') b.append("\\n");
            else if (c == '\r') b.append("\\r");
            else if (c == '\t') b.append("\\t");
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        b.append('"');
    }
}
