// Stand-in for the host app's shared module (fr.zenberel.modules.common): the module types.
package fr.zenberel.modules.common.modules;

public enum ModuleType {
    SKI_PASS_E_LIBERTY
}
