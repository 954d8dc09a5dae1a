// Stand-in for the host app's shared module (fr.zenberel.modules.common): the host's Jackson
// settings, of which this module uses configureObjectMapper alone.
package fr.zenberel.modules.common.rest.httpconverter.jsonconverter;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class CustomJacksonHttpMessageConverter {

    /**
     * JSON fields that a class does not map are skipped.
     */
    public static void configureObjectMapper(ObjectMapper mapper) {
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }
}
