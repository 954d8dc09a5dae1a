// Stand-in for the host app's shared module (fr.zenberel.modules.common): a host item type this
// module only passes on.
package fr.zenberel.modules.common.model.item;

import java.io.Serializable;

public class Network implements Serializable {
}
