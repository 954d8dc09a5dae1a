/*
 * Jackson model of a consumer category; ageMin and ageMax form the inclusive age range
 * SkierManager uses to place a skier.
 */
package fr.zenberel.modules.skipasseliberty.core.dto

import com.fasterxml.jackson.annotation.JsonProperty

class ConsumerCategory {
    var id: Int = 0
    var position: Int = 0
    var visible: Boolean = false
    var name: String = ""

    @JsonProperty("shortname")
    var shortName: String = ""

    @JsonProperty("age_min")
    var ageMin: Int = 0

    @JsonProperty("age_max")
    var ageMax: Int = 0
}
