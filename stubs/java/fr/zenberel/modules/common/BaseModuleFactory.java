// Stand-in for the host app's shared module (fr.zenberel.modules.common): the factory each module
// registers for its module type.
package fr.zenberel.modules.common;

import android.content.Context;

import fr.zenberel.modules.common.config.Source;
import fr.zenberel.modules.common.modules.ModuleType;

import org.androidannotations.api.builder.FragmentBuilder;

public abstract class BaseModuleFactory {

    public abstract ModuleType getType();

    protected abstract FragmentBuilder<?, ? extends AbstractModuleFragment> buildFragmentBuilder(Context context, Source source);

    /**
     * What the host calls to open the module with its settings.
     */
    public AbstractModuleFragment getFragment(Context context, Source source) {
        return buildFragmentBuilder(context, source).build();
    }
}
