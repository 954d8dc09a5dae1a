// Stand-in for androidx.viewbinding, which no registry reachable here serves: the interface the
// generated binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
