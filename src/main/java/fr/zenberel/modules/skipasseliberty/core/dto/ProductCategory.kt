/*
 * Jackson model of a product category; Catalog.getDomains keeps one per shortName, and only
 * visible ones. The validity bounds stay as raw strings.
 */
package fr.zenberel.modules.skipasseliberty.core.dto

import com.fasterxml.jackson.annotation.JsonProperty

class ProductCategory {
    var id: Int = 0

    var position: Int = 0

    var visible: Boolean = false

    var name: String = ""

    @JsonProperty("shortname")
    var shortName: String = ""

    @JsonProperty("valid_from")
    var validFrom: String? = ""

    @JsonProperty("valid_to")
    var validTo: String? = ""
}
