/*
 * Holds the access_token from a token response, or null when it is absent.
 */
package fr.zenberel.modules.skipasseliberty.core.dto

import com.fasterxml.jackson.annotation.JsonProperty

class AuthDTO {
    @JsonProperty("access_token")
    var accessToken: String? = null
}
