/*
 * Holds a price simulation as Jackson maps it: the total in cents, the priced order items and the
 * options that can be added.
 */
package fr.zenberel.modules.skipasseliberty.core.dto

import com.fasterxml.jackson.annotation.JsonProperty

class Simulation {
    /**
     * In cents.
     */
    var total: Int? = null

    @JsonProperty("orderitems")
    var orderItems: List<OrderItem>? = null

    @JsonProperty("availableoptions")
    var availableOptions: List<Option>? = null
}
