// Stand-in for the app's server: writes its JSON replies, pure ASCII, other chars as backslash-u escapes.
package backend;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

final class Json {

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static String write(Object o) {
		StringBuilder sb = new StringBuilder();
		write(sb, o);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object o) {
		if (o instanceof Map) {
			char sep = '{';
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				sb.append(sep);
				str(sb, e.getKey().toString());
				sb.append(':');
				write(sb, e.getValue());
				sep = ',';
			}
			sb.append(sep == '{' ? "{}" : "}");
		} else if (o instanceof Collection) {
			char sep = '[';
			for (Object x : (Collection<?>) o) {
				sb.append(sep);
				write(sb, x);
				sep = ',';
			}
			sb.append(sep == '[' ? "[]" : "]");
		} else if (o instanceof Number || o instanceof Boolean) {
			sb.append(o);
		} else {
			str(sb, String.valueOf(o));
		}
	}

	private static void str(StringBuilder sb, String s) {
		sb.append('"');
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < 0x20 || c > 0x7e)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		sb.append('"');
	}
}
