/*
 * Caps a CharSequence at 5 × 1024 = 5120 characters; null input and shorter text come back
 * unchanged.
 */
package unnamed;

/**
 * Cuts a notification's text to the length the platform keeps.
 */
public final class TextFormatter {
  public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

  public static CharSequence format(CharSequence text) {
    if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
      return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
    }
    return text;
  }
}
