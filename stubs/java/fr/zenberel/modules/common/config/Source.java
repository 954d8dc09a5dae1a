// Stand-in for the host app's shared module (fr.zenberel.modules.common): the settings the host
// holds for one module, read by key.
package fr.zenberel.modules.common.config;

import org.json.JSONObject;

public class Source {

    private final JSONObject values;

    public Source(JSONObject values) {
        this.values = values;
    }

    public String getString(String key, String defaultValue) {
        return values.optString(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return values.optLong(key, defaultValue);
    }
}
