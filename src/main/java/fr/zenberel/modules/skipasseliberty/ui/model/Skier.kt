package fr.zenberel.modules.skipasseliberty.ui.model

import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import org.joda.time.LocalDate
import java.util.UUID

data class Skier(
    var firstName: String? = null,
    var lastName: String? = null,
    @field:JsonAdapter(BirthDateAdapter::class) var birthDate: LocalDate? = null,
    var skipass: String? = null
) {
    /**
     * The id sits outside the constructor, so equals ignores it and each copy gets a fresh random
     * id.
     */
    var id: String = UUID.randomUUID().toString()

    fun isFill(): Boolean {
        return !firstName.isNullOrBlank() && !lastName.isNullOrBlank() && !skipass.isNullOrBlank() && birthDate != null
    }

    fun hasName(): Boolean {
        return !firstName.isNullOrBlank() || !lastName.isNullOrBlank()
    }

    /**
     * Blank parts are skipped, so "Ann" with a blank last name gives "Ann". If both parts are
     * blank, the result is null.
     */
    fun getName(): String? {
        if (firstName.isNullOrBlank() && lastName.isNullOrBlank()) {
            return null
        }
        val list = mutableListOf<String>()
        if (!firstName.isNullOrBlank()) {
            list.add(firstName!!)
        }
        if (!lastName.isNullOrBlank()) {
            list.add(lastName!!)
        }
        return list.joinToString(" ")
    }
}

/**
 * Skiers are saved with Hawk, whose Gson cannot rebuild a joda LocalDate (its Chronology is
 * abstract), so the birth date is stored as "yyyy-MM-dd". Hawk's Gson leaves null fields out.
 */
class BirthDateAdapter : TypeAdapter<LocalDate>() {
    override fun write(out: JsonWriter, value: LocalDate?) {
        out.value(value?.toString())
    }

    override fun read(reader: JsonReader): LocalDate = LocalDate.parse(reader.nextString())
}
