/*
 * Holds the store of the tokens it handed out (TaskRunnable2 case 10 reads it as a TokenStore).
 */
package unnamed;

public class TokenOwner {
    public final Object store;

    public TokenOwner(Object store) {
        this.store = store;
    }
}
