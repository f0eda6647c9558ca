package cn.ralsavio.openapi.manager.validator;

import java.util.regex.Pattern;

/**
 * Format checks used by the validators.
 */
public final class VerifyUtil {

	private static final Pattern IP = Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
	private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
	private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	private static final Pattern URL = Pattern.compile("(?i)(https?|ftp)://[^\\s/?#]+\\S*");

	private VerifyUtil() {
	}

	/** A dotted IPv4 address, e.g. 192.168.1.10. */
	public static boolean isIpAddr(String value) {
		// Null gives false, not an exception, as in every check here.
		return value != null && IP.matcher(value).matches();
	}

	/** An 11-digit mainland mobile number, e.g. 13800138000. */
	public static boolean isMobile(String value) {
		return value != null && MOBILE.matcher(value).matches();
	}

	public static boolean isEmail(String value) {
		return value != null && EMAIL.matcher(value).matches();
	}

	/** An http, https or ftp address. */
	public static boolean isUrl(String value) {
		return value != null && URL.matcher(value).matches();
	}
}
