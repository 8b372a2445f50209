/**
 * Stand-in: the plugin hides its own strings, and every literal passed here stays "" (see README).
 * This decodes nothing; it gives back its argument as it is.
 */
final class TextDecryptor {

    private TextDecryptor() {
    }

    static String decrypt(String text) {
        return text;
    }
}
