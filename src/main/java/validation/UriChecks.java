package validation;

import android.content.ClipData;
import android.content.ComponentName;
import android.net.Uri;
import android.os.PatternMatcher;

/** The checks behind the filter package's predicates. */
public final class UriChecks {
    private UriChecks() {
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNonEmpty(String value) {
        return !isEmpty(value);
    }

    /** Text with no control characters other than white space. */
    public static boolean isPlainString(String value) {
        if (value == null) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isISOControl(c) && !Character.isWhitespace(c)) {
                return false;
            }
        }
        return true;
    }

    /** At least one item, and each item carries text, a Uri or an Intent. */
    public static boolean hasValidItems(ClipData clip) {
        if (clip == null || clip.getItemCount() == 0) {
            return false;
        }
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);
            if (item.getText() == null && item.getUri() == null && item.getIntent() == null) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidComponent(ComponentName component) {
        return component != null && !isEmpty(component.getPackageName()) && !isEmpty(component.getClassName());
    }

    public static boolean isValidUri(Uri uri) {
        return uri != null && hasValidScheme(uri) && !isEmpty(uri.getSchemeSpecificPart());
    }

    /** A scheme as RFC 3986 writes it: a letter, then letters, digits, '+', '-' or '.'. */
    public static boolean hasValidScheme(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return scheme != null && scheme.matches("[A-Za-z][A-Za-z0-9+.-]*");
    }

    /** The whole Uri against a simple glob ('*' and '.*' as PatternMatcher reads them). */
    public static boolean matchesUriPattern(String pattern, Uri uri) {
        return uri != null && new PatternMatcher(pattern, PatternMatcher.PATTERN_SIMPLE_GLOB).match(uri.toString());
    }
}
