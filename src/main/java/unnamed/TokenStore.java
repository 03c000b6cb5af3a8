/*
 * The tokens an owner has handed out: revoke takes one out of the active set and records the
 * reason code it was revoked with (TaskRunnable2 case 10).
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TokenStore {
    public final Set<Token> active = ConcurrentHashMap.newKeySet();
    public final Map<Token, Integer> revoked = new HashMap<>();

    public synchronized void revoke(Token token, int reason) {
        if (active.remove(token)) revoked.put(token, reason);
    }
}
