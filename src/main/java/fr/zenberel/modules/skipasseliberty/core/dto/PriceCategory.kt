/*
 * Jackson model of a price category; Catalog reads catalogId from it.
 */
package fr.zenberel.modules.skipasseliberty.core.dto

import com.fasterxml.jackson.annotation.JsonProperty

class PriceCategory {
    var id: Int = 0
    var name: String = ""

    @JsonProperty("catalog_id")
    var catalogId: Int = 0
}
