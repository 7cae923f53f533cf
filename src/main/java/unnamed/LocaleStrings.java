package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * The user-visible strings, read once from /res/strings.txt: one "KEY=text" per line, UTF-8.
 */
public final class LocaleStrings {
	private static LocaleStrings instance;
	private Hashtable strings = new Hashtable();

	private LocaleStrings() {
		InputStream in = getClass().getResourceAsStream("/res/strings.txt");
		StringBuffer text = new StringBuffer();
		try {
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			for (int c = reader.read(); c != -1; c = reader.read()) {
				text.append((char) c);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String content = text.toString();
		int start = 0;
		while (start < content.length()) {
			int end = content.indexOf('\n', start);
			String line = content.substring(start, end < 0 ? content.length() : end).trim();
			int equals = line.indexOf('=');
			if (equals > 0) {
				strings.put(line.substring(0, equals), line.substring(equals + 1));
			}
			start = end < 0 ? content.length() : end + 1;
		}
	}

	// Only the default strings ship, so the locale is not looked at.
	public static LocaleStrings getInstance(String locale) {
		if (instance == null) {
			instance = new LocaleStrings();
		}
		return instance;
	}

	// A key with no text gives the key itself.
	public final String getString(String key) {
		String value = (String) strings.get(key);
		return value == null ? key : value;
	}
}
