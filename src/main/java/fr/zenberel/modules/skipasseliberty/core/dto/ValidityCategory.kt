package fr.zenberel.modules.skipasseliberty.core.dto

import com.fasterxml.jackson.annotation.JsonProperty

class ValidityCategory {
    var id: Int = 0
    var position: Int = 0
    var visible: Boolean = false
    var name: String = ""

    @JsonProperty("shortname")
    var shortName: String = ""

    /**
     * Length of the validity, used to sort the durations.
     */
    var value: Int = 0
}
