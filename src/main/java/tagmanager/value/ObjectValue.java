/*
 * Models a script object as a map from string keys to Value properties, with equality and hashing
 * based on that map's contents. Calls other than toString go to Tasks.callObjectMethod, with the
 * name wrapped as a StringValue. It is always truthy, converts to NaN as a number and to "[object
 * Object]" as a string.
 */
package tagmanager.value;

import vendor.shared.runtime.helpers.Tasks;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ObjectValue implements Value, Settable {

    public final Map properties = new HashMap();

    @Override
    public final void setProperty(String key, Value value) {
        // Null is never stored: passing null removes the key, so getProperty then returns
        // UNDEFINED and hasProperty returns false.
        if (value == null) {
            properties.remove(key);
            return;
        }
        properties.put(key, value);
    }

    @Override
    public Value call(String name, CallContext context, List arguments) {

        if ("toString".equals(name)) {
            return new StringValue(toString());
        }

        return Tasks.callObjectMethod(this, new StringValue(name), context, arguments);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ObjectValue)) {
            return false;
        }

        ObjectValue object = (ObjectValue) obj;
        return properties.equals(object.properties);
    }

    @Override
    public final Value defaultValue() {
        // Builds a new object rather than changing this one.
        ObjectValue object = new ObjectValue();

        for (Map.Entry e : (Set<Map.Entry>) properties.entrySet()) {
            // Settable values, nested ObjectValues among them, are copied over as the same
            // reference; every other value is replaced by its own defaultValue.
            if (e.getValue() instanceof Settable) {
                object.properties.put(e.getKey(), (Value) e.getValue());
            } else {
                object.properties.put(e.getKey(), ((Value) e.getValue()).defaultValue());
            }
        }
        return object;
    }

    @Override
    public final Value getProperty(String key) {
        // A missing key yields UNDEFINED, never null.
        if (properties.containsKey(key)) {
            return (Value) properties.get(key);
        }
        return Value.UNDEFINED;
    }

    @Override
    public final Boolean toBoolean() {
        return true;
    }

    @Override
    public final Double toNumber() {
        return Double.NaN;
    }

    @Override
    public final Iterator keyIterator() {
        final Iterator iterator = properties.keySet().iterator();
        return new KeyIterator(iterator);
    }

    @Override
    public final boolean hasProperty(String key) {
        return properties.containsKey(key);
    }

    @Override
    public final int hashCode() {
        return properties.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (!properties.isEmpty()) {
            for (String key : (Set<String>) properties.keySet()) {
                sb.append(String.format("%s: %s,", key, properties.get(key)));
            }
            // Removes the comma after the last entry, so a single key a turns "{a: <value>," into
            // "{a: <value>" before the closing brace is added.
            sb.deleteCharAt(sb.lastIndexOf(","));
        }
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final String toStringValue() {
        return "[object Object]";
    }
}
