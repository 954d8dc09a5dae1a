// Stand-in for the host app's shared module (fr.zenberel.modules.common): shows one of a screen's
// loading view (R.id.loading), data view and error view (R.id.error_view).
package fr.zenberel.modules.common.ui;

import android.view.View;

import fr.zenberel.modules.common.R;

public class UIStateDelegate {

    public enum UIState { LOADING, DATA, ERROR }

    private final View loading;
    private final View data;
    private final View error;
    private UIState state;

    public UIStateDelegate(View root, int dataId) {
        loading = root.findViewById(R.id.loading);
        data = root.findViewById(dataId);
        error = root.findViewById(R.id.error_view);
    }

    public UIState getState() {
        return state;
    }

    public void setState(UIState state) {
        this.state = state;
        show(loading, state == UIState.LOADING);
        show(data, state == UIState.DATA);
        show(error, state == UIState.ERROR);
    }

    public void error() {
        setState(UIState.ERROR);
    }

    private static void show(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
