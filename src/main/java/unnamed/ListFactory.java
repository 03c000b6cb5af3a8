/*
 * Makes the value list for Map.computeIfAbsent (kind 0: the events of one day): a new ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Function;

public class ListFactory implements Function {
    public final int kind;

    public ListFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object key) {
        return new ArrayList<>();
    }
}
