/*
 * Wraps MainFragment with AndroidAnnotations plumbing: argument injection, view tracking and
 * main-thread dispatch. FragmentBuilder_ writes values into an arguments bundle under the key
 * constants, and onCreate copies them back into superclass fields before super.onCreate runs.
 * onCreateView and onDestroyView keep contentView_ and viewDestroyed_ in step with the view's
 * life. UI calls made off the main thread are posted to it, and three of them are skipped once the
 * view is gone. After onViewCreated, this fragment's own notifier calls onViewChanged so the
 * superclass's after-views setup runs with the view in place.
 */
package fr.zenberel.modules.skipasseliberty.ui;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.zenberel.modules.common.LocalizedString;
import fr.zenberel.modules.common.model.item.Action;
import fr.zenberel.modules.common.model.item.BaseItem;
import fr.zenberel.modules.skipasseliberty.ui.model.ELibertyConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainFragment_
    extends MainFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{


    /**
     * The builder's configuration setter and injectFragmentArguments_ must both use this constant,
     * or the value is never read back.
     */
    public static final String CONFIGURATION_ARG = "configuration";
    /**
     * Per-instance notifier; onCreate makes it the current one so the registration in init_ lands
     * here, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are keyed by class, so there is at most one per class; a second putBean for the same
     * class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;
    /**
     * Starts true, so guarded UI calls made before onCreateView do nothing.
     */
    private volatile boolean viewDestroyed_ = true;
    public final static String SOURCE_ID_ARG = "sourceIdArg";
    public final static String OVERRIDE_TITLE_ARG = "moduleTitleArg";
    public final static String TOP_IMAGE_ARG = "moduleTopImage";
    public final static String MODULE_MESSAGE_ARG = "moduleFragmentArg";
    public final static String IS_CUSTOMIZABLE_ARG = "customizable";
    public final static String ANALYTICS_ARG = "analytics";
    public final static String THEME_ID_ARG = "themeId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this fragment's notifier and returns the previous one, which is
        // put back after super.onCreate so later components do not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the argument fields are already filled when the
        // superclass's onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null while contentView_ is null, that is, before onCreateView or after
     * onDestroyView; the unchecked cast means a wrong T fails only where the result is assigned.
     */
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        } else {
            return ((T) view.findViewById(id));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A null view from the superclass means it supplies no layout itself, so the module's main
        // layout is inflated; attachToRoot is false because the fragment manager attaches the
        // returned view.
        if (view == null) {
            view = inflater.inflate(fr.zenberel.modules.skipasseliberty.R.layout.lp_skipasseliberty_fragment_main, container, false);
        }
        viewDestroyed_ = false;
        return contentView_ = view;
    }

    @Override
    public void onDestroyView() {
        // Both fields are reset after super so superclass teardown still sees the view; afterwards
        // internalFindViewById returns null and queued guarded tasks do nothing.
        super.onDestroyView();
        contentView_ = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        injectFragmentArguments_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the superclass's own onViewCreated, reaching onViewChanged through the
        // listener registered in init_.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    /**
     * Example: builder().sourceId(42L).themeId(3).build() yields a MainFragment_ whose bundle
     * holds sourceIdArg=42 and themeId=3, and onCreate later sets sourceId to 42 and themeId to 3.
     */
    public static MainFragment_.FragmentBuilder_ builder() {
        return new MainFragment_.FragmentBuilder_();
    }

    @Override
    public <T>T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T>void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    private void injectFragmentArguments_() {
        // Only keys present in the bundle overwrite fields; missing keys keep the superclass's
        // initial values, and a null bundle changes nothing.
        Bundle args = this.getArguments();
        if (args!= null) {
            if (args.containsKey(SOURCE_ID_ARG)) {
                sourceId = args.getLong(SOURCE_ID_ARG);
            }
            if (args.containsKey(OVERRIDE_TITLE_ARG)) {
                overrideTitle = args.getString(OVERRIDE_TITLE_ARG);
            }
            if (args.containsKey(TOP_IMAGE_ARG)) {
                topImage = args.getString(TOP_IMAGE_ARG);
            }
            if (args.containsKey(MODULE_MESSAGE_ARG)) {
                // This cast, like the Serializable cast below, throws ClassCastException if the
                // stored object has another type.
                moduleMessage = ((LocalizedString) args.getParcelable(MODULE_MESSAGE_ARG));
            }
            if (args.containsKey(IS_CUSTOMIZABLE_ARG)) {
                isCustomizable = args.getBoolean(IS_CUSTOMIZABLE_ARG);
            }
            if (args.containsKey(ANALYTICS_ARG)) {
                analytics = args.getString(ANALYTICS_ARG);
            }
            if (args.containsKey(THEME_ID_ARG)) {
                themeId = args.getInt(THEME_ID_ARG);
            }
            if (args.containsKey(CONFIGURATION_ARG)) {
                configuration = ((ELibertyConfiguration) args.getSerializable(CONFIGURATION_ARG));
            }
        }
    }

    @Override
    protected void setLoadingState(final boolean active) {
        // On the main thread the call runs at once; from any other thread it is posted through
        // UiThreadExecutor with zero delay, so the caller returns before it runs.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.setLoadingState(active);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    // Checked again inside the task because the view may be destroyed between
                    // posting and running.
                    if (!viewDestroyed_) {
                        MainFragment_.super.setLoadingState(active);
                    }
                }

            }
            , 0);
        }
    }

    @Override
    protected void showToast(final String message, final int duration) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.showToast(message, duration);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        MainFragment_.super.showToast(message, duration);
                    }
                }

            }
            , 0);
        }
    }

    @Override
    public void redirectDataModel(final BaseItem baseItem, final int removeFragmentCount, final Action action) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.redirectDataModel(baseItem, removeFragmentCount, action);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        MainFragment_.super.redirectDataModel(baseItem, removeFragmentCount, action);
                    }
                }

            }
            , 0);
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        afterViews$ModuleSkiPassEliberty_release();
    }

    @Override
    protected void onCatalogLoaded(final boolean success) {
        // Unlike the three guarded methods, this one reaches the superclass even when
        // viewDestroyed_ is true, both inline and when posted; onErrorLoadingCatalog below behaves
        // the same way.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onCatalogLoaded(success);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MainFragment_.super.onCatalogLoaded(success);
                }

            }
            , 0);
        }
    }

    @Override
    protected void onErrorLoadingCatalog() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onErrorLoadingCatalog();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MainFragment_.super.onErrorLoadingCatalog();
                }

            }
            , 0);
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MainFragment_.FragmentBuilder_ , MainFragment>
    {


        @Override
        public MainFragment build() {
            // Each call creates a new fragment and gives it the builder's args bundle; its fields
            // are filled from that bundle only in onCreate.
            MainFragment_ fragment_ = new MainFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public MainFragment_.FragmentBuilder_ sourceId(long sourceId) {
            args.putLong(SOURCE_ID_ARG, sourceId);
            return this;
        }

        public MainFragment_.FragmentBuilder_ overrideTitle(String overrideTitle) {
            args.putString(OVERRIDE_TITLE_ARG, overrideTitle);
            return this;
        }

        public MainFragment_.FragmentBuilder_ topImage(String topImage) {
            args.putString(TOP_IMAGE_ARG, topImage);
            return this;
        }

        public MainFragment_.FragmentBuilder_ moduleMessage(LocalizedString moduleMessage) {
            args.putParcelable(MODULE_MESSAGE_ARG, moduleMessage);
            return this;
        }

        public MainFragment_.FragmentBuilder_ isCustomizable(boolean isCustomizable) {
            args.putBoolean(IS_CUSTOMIZABLE_ARG, isCustomizable);
            return this;
        }

        public MainFragment_.FragmentBuilder_ analytics(String analytics) {
            args.putString(ANALYTICS_ARG, analytics);
            return this;
        }

        public MainFragment_.FragmentBuilder_ themeId(int themeId) {
            args.putInt(THEME_ID_ARG, themeId);
            return this;
        }

        public MainFragment_.FragmentBuilder_ configuration(ELibertyConfiguration configuration) {
            args.putSerializable(CONFIGURATION_ARG, configuration);
            return this;
        }

    }

}
