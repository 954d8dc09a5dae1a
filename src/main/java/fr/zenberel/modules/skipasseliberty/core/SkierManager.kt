/*
 * Stores the skier list and the saved email in Hawk, and matches a skier to a catalog consumer
 * category by age on the booking's first day.
 */
package fr.zenberel.modules.skipasseliberty.core

import com.orhanobut.hawk.Hawk
import fr.zenberel.modules.skipasseliberty.core.dto.ConsumerCategory
import fr.zenberel.modules.skipasseliberty.core.rest.ELibertyManager
import fr.zenberel.modules.skipasseliberty.ui.model.Booking
import fr.zenberel.modules.skipasseliberty.ui.model.Skier
import org.joda.time.Period

object SkierManager {

    const val SKIER_KEY = "eliberty_skiers"
    const val EMAIL_KEY = "eliberty_email"

    fun getSkiers(): ArrayList<Skier> {
        return Hawk.get<ArrayList<Skier>>(SKIER_KEY, ArrayList())
    }

    fun updateSkier(skier: Skier) {
        val skiers = getSkiers()
        // Any stored skier with the same id is removed first, so this acts as an upsert; the
        // updated skier moves to the end of the list.
        skiers.firstOrNull { it.id == skier.id }?.let { skiers.remove(it) }
        skiers.add(skier)
        Hawk.put(SKIER_KEY, skiers)
    }

    fun getConsumerCategory(skier: Skier, booking: Booking): ConsumerCategory? {
        // Throws if the catalog is not loaded; the list is empty until setProducts has been called
        // on that catalog.
        val categories = ELibertyManager.catalog!!.availableConsumerCategories
        // This is whole years of age on the first day, e.g. born 10 March 2010 with a first day of
        // 9 March 2020 gives 9; a missing birth date returns null.
        val age = skier.birthDate?.let { Period(it, booking.firstDay).years } ?: return null

        // Both bounds are inclusive, and the first match in map order wins.
        return categories.firstOrNull { cat ->
            cat.ageMin <= age && age <= cat.ageMax
        }
    }

    fun saveEmail(email: String) {
        Hawk.put(EMAIL_KEY, email)
    }

    fun getEmail(): String = Hawk.get(EMAIL_KEY, "")
}
