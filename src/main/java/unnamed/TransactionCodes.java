/*
 * Shared values of the binder proxies: the transaction flags a plain two-way call uses.
 */
package unnamed;

public final class TransactionCodes {
    public static final int flags = 0;
}
