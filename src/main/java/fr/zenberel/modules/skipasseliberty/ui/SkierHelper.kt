/*
 * Lists the named skiers from SkierManager that aren't yet in the shared wrappers list, sorted by
 * name.
 */
package fr.zenberel.modules.skipasseliberty.ui

import fr.zenberel.modules.skipasseliberty.core.SkierManager
import fr.zenberel.modules.skipasseliberty.ui.model.Skier
import fr.zenberel.modules.skipasseliberty.ui.model.SkierWrapper

object SkierHelper {

    var wrappers: List<SkierWrapper> = mutableListOf()

    /**
     * Skiers are matched by id, and only against wrappers whose skier has a name. The !! assumes
     * that hasName() means getName() isn't null.
     */
    fun getOtherSkiers(): List<Skier> = SkierManager
            .getSkiers()
            .filter { it.hasName() }
            .filterNot { skier -> wrappers.asSequence().map { it.skier }.filter { it.hasName() }.any { it.id == skier.id } }
            .sortedBy { it.getName()!! }
}
