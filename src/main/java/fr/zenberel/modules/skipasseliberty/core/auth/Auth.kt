/*
 * Jackson body for an OAuth client-credentials token request, with snake_case keys and a fixed
 * grant type.
 */
package fr.zenberel.modules.skipasseliberty.core.auth

import com.fasterxml.jackson.annotation.JsonProperty

class Auth(clientId: String, clientSecret: String) {
    @JsonProperty("grant_type")
    val grantType = "client_credentials"

    @JsonProperty("client_id")
    val clientId = clientId

    @JsonProperty("client_secret")
    val clientSecret = clientSecret
}
