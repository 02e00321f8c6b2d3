/*
 * Parses one JSON object into the raw "params" string and a Bundle of string extras copied from
 * the "signal_dictionary" object. Other keys are skipped, and this constructor does not set type.
 */
package app.signal;

import android.os.Bundle;
import android.util.JsonReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class SignalParams {
    public final String params;
    public Bundle extras = new Bundle();
    public String type;

    public SignalParams(JsonReader reader) throws IOException {
        Map<String, String> dictionary = new HashMap<String, String>();
        // Stays empty when the object has no "params" key.
        String paramsJson = "";
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name ==null) {
                name = "";
            }
            switch(name) {
                case "params":
                    paramsJson = reader.nextString();
                    break;
                case "signal_dictionary":
                    // A repeated "signal_dictionary" key replaces the earlier pairs instead of
                    // merging with them, and a repeated name keeps its last value.
                    dictionary = new HashMap<>();
                    reader.beginObject();
                    while (reader.hasNext()) {
                        // Values may be strings or numbers. An object, array, boolean or null
                        // value makes nextString throw IllegalStateException.
                        dictionary.put(reader.nextName(), reader.nextString());
                    }
                    reader.endObject();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        this.params = paramsJson;
        reader.endObject();

        for (Map.Entry<String, String> entry : dictionary.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                this.extras.putString(entry.getKey(), entry.getValue());
            }
        }
    }

}
