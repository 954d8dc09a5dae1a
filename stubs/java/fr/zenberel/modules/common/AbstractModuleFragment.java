// Stand-in for the host app's shared module (fr.zenberel.modules.common), which is not part of
// this project: the base of every module's fragment, with only the members this module uses.
package fr.zenberel.modules.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import fr.zenberel.modules.common.model.item.Action;
import fr.zenberel.modules.common.model.item.BaseItem;

import org.androidannotations.api.builder.FragmentBuilder;

public abstract class AbstractModuleFragment extends Fragment {

    protected long sourceId;
    protected String overrideTitle;
    protected String topImage;
    protected LocalizedString moduleMessage;
    protected boolean isCustomizable;
    protected String analytics;
    protected int themeId;

    protected final TopBarConfig topBarConfig = new TopBarConfig();

    /**
     * The title a module gives its screen; the host shows it as the activity's title.
     */
    public static class TopBarConfig {
        private String title;

        public void setTitle(String title) {
            this.title = title;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTopBarConfig(requireContext());
        if (topBarConfig.title != null) {
            requireActivity().setTitle(topBarConfig.title);
        }
    }

    /**
     * Modules override this to set their own title; the host's overriding title comes first.
     */
    protected void setupTopBarConfig(Context context) {
        topBarConfig.setTitle(overrideTitle);
    }

    protected void setLoadingState(boolean active) {
        View loading = getView() == null ? null : getView().findViewById(R.id.loading);
        if (loading != null) {
            loading.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    protected void showToast(String message, int duration) {
        Toast.makeText(requireContext(), message, duration).show();
    }

    /**
     * Leaves this module for the given item; opening the item itself is the host's part.
     */
    public void redirectDataModel(BaseItem baseItem, int removeFragmentCount, Action action) {
        removeFragment(removeFragmentCount);
    }

    /**
     * Shows the built fragment in this fragment's place, on the host's back stack.
     */
    public void startFragment(FragmentBuilder<?, ?> builder) {
        getParentFragmentManager().beginTransaction()
                .replace(((View) requireView().getParent()).getId(), (Fragment) builder.build())
                .addToBackStack(null)
                .commit();
    }

    /**
     * Pops count entries of the host's back stack.
     */
    public void removeFragment(int count) {
        for (int i = 0; i < count; i++) {
            getParentFragmentManager().popBackStack();
        }
    }

    /**
     * The host calls this on back; true when the fragment handled it.
     */
    public boolean onBackPressed() {
        return false;
    }
}
