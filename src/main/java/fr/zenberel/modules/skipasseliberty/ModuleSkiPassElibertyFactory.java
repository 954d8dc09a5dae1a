/*
 * Plugs the ski-pass module into the BaseModuleFactory contract: it reports its ModuleType and
 * supplies a fragment builder whose fragment is configured from the given Source.
 */
package fr.zenberel.modules.skipasseliberty;

import android.content.Context;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.BaseModuleFactory;
import fr.zenberel.modules.common.config.Source;
import fr.zenberel.modules.common.modules.ModuleType;
import fr.zenberel.modules.skipasseliberty.ui.MainFragment_;
import fr.zenberel.modules.skipasseliberty.ui.model.ELibertyConfiguration;

import org.androidannotations.api.builder.FragmentBuilder;

public class ModuleSkiPassElibertyFactory extends BaseModuleFactory {

	@Override
	public ModuleType getType() {
		return ModuleType.SKI_PASS_E_LIBERTY;
	}

	@Override
	protected FragmentBuilder<?, ? extends AbstractModuleFragment> buildFragmentBuilder (Context context, Source source) {
		// MainFragment_ is the AndroidAnnotations-generated builder class; the Source is wrapped
		// in an ELibertyConfiguration and set as the fragment's configuration.
		return MainFragment_.builder().configuration(new ELibertyConfiguration(source));
	}

}
