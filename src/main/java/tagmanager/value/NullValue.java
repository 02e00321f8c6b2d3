/*
 * Script null value. It converts to false, 0.0 and the string "null", and throws on any method
 * call. All instances are equal and share hash code 1, so they are interchangeable as map keys.
 */
package tagmanager.value;

import java.util.Iterator;
import java.util.List;

public final class NullValue implements Value {

    @Override
    public final Value call(String name, CallContext context, List arguments) {
        throw new IllegalStateException(String.format("null has no function %s", name));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return obj instanceof NullValue;
    }

    @Override
    public final Value defaultValue() {
        return Value.NULL;
    }

    @Override
    public final Boolean toBoolean() {
        return false;
    }

    @Override
    public final Double toNumber() {
        return 0.0;
    }

    @Override
    public final int hashCode() {
        return 1;
    }

    @Override
    public final String toStringValue() {
        return "null";
    }

    @Override
    public final Iterator keyIterator() {
        // Returns null instead of an empty iterator, so callers must check for null before
        // iterating keys.
        return null;
    }
}
