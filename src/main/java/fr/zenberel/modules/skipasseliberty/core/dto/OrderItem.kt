package fr.zenberel.modules.skipasseliberty.core.dto

import com.fasterxml.jackson.annotation.JsonProperty

class OrderItem {
    var id: Int? = null

    @JsonProperty("card_number")
    var cardNumber: String? = null

    /**
     * Position of the skier in the request (sk[i]).
     */
    @JsonProperty("skier_index")
    var skierIndex: Int? = null

    /**
     * In cents.
     */
    var total: Int? = null

    @JsonProperty("initial_slug")
    var initialSlug: String? = null
}
