/*
 * An access token kept in a TokenStore (TaskRunnable2 case 10).
 */
package unnamed;

public final class Token {
    public final String value;

    public Token(String value) {
        this.value = value;
    }
}
