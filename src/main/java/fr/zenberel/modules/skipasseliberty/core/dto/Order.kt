/*
 * Holds a confirmed order as Jackson maps it: its token, the total in cents and the order items.
 */
package fr.zenberel.modules.skipasseliberty.core.dto

import com.fasterxml.jackson.annotation.JsonProperty

class Order {
    var token: String? = null

    /**
     * In cents.
     */
    var total: Int? = null

    @JsonProperty("orderitems")
    var orderItems: List<OrderItem>? = null
}
