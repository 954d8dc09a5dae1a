/*
 * Wraps PaymentFragment with AndroidAnnotations plumbing and adds three extra arguments:
 * alwaysHideActionBar, url and network. FragmentBuilder_ stores each value in a bundle under the
 * key constants. onCreate injects that bundle into the superclass fields, then registers with a
 * per-fragment notifier, and only then delegates to super.onCreate. Five UI methods, including
 * load and displayError, run inline on the main thread or are posted to it. Every one of the five
 * is skipped while viewDestroyed_ is true. onViewCreated triggers onViewChanged, which calls
 * afterViews once the view exists.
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
import fr.zenberel.modules.common.model.item.Network;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaymentFragment_
    extends PaymentFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{


    /**
     * Made current during onCreate so listener registration in init_ attaches to it, then fired
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-to-instance map behind getBean and putBean; a class not yet put yields null from
     * getBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;
    /**
     * True until onCreateView runs and again after onDestroyView; each guarded method tests it
     * before touching the superclass.
     */
    private volatile boolean viewDestroyed_ = true;
    public final static String SOURCE_ID_ARG = "sourceIdArg";
    public final static String OVERRIDE_TITLE_ARG = "moduleTitleArg";
    public final static String TOP_IMAGE_ARG = "moduleTopImage";
    public final static String MODULE_MESSAGE_ARG = "moduleFragmentArg";
    public final static String IS_CUSTOMIZABLE_ARG = "customizable";
    public final static String ANALYTICS_ARG = "analytics";
    public final static String THEME_ID_ARG = "themeId";
    /**
     * Key for the extra boolean flag; builder and injection must share it, as they do for every
     * other key here.
     */
    public final static String ALWAYS_HIDE_ACTION_BAR_ARG = "alwaysHideActionBar";
    public final static String URL_ARG = "url";
    public final static String NETWORK_ARG = "network";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap covers init_ and super.onCreate, then the earlier notifier is restored
        // so registrations made outside this fragment's creation do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Gives null when no view is held; the unchecked cast means a mismatched T shows up as
     * ClassCastException at the assignment.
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
        // No fallback layout here: whatever the superclass returns, null included, becomes
        // contentView_, and viewDestroyed_ is cleared either way.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewDestroyed_ = false;
        return contentView_ = view;
    }

    @Override
    public void onDestroyView() {
        // Superclass teardown runs first with the view still held; after that, lookups return null
        // and pending guarded tasks return without effect.
        super.onDestroyView();
        contentView_ = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        injectFragmentArguments_();
        // Attaches to the notifier onCreate has just made current, so onViewChanged fires from
        // this fragment's onViewCreated.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated so the superclass finishes its own view setup before
        // afterViews runs.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    /**
     * Example: builder().url(u).alwaysHideActionBar(true).build() stores url=u and
     * alwaysHideActionBar=true; in onCreate the fields url and alwaysHideActionBar receive those
     * values, and network keeps its initial value.
     */
    public static PaymentFragment_.FragmentBuilder_ builder() {
        return new PaymentFragment_.FragmentBuilder_();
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
        Bundle args = this.getArguments();
        // A key absent from the bundle leaves its field untouched; with no bundle at all, every
        // field keeps its initial value.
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
            if (args.containsKey(ALWAYS_HIDE_ACTION_BAR_ARG)) {
                alwaysHideActionBar = args.getBoolean(ALWAYS_HIDE_ACTION_BAR_ARG);
            }
            if (args.containsKey(URL_ARG)) {
                url = args.getString(URL_ARG);
            }
            if (args.containsKey(NETWORK_ARG)) {
                // Throws ClassCastException if something other than a Network was stored under
                // this key.
                network = ((Network) args.getSerializable(NETWORK_ARG));
            }
        }
    }

    @Override
    protected void setLoadingState(final boolean active) {
        // Compares the current thread with the main looper's thread; off the main thread the work
        // is queued through UiThreadExecutor with no delay and the caller does not wait for it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.setLoadingState(active);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    // The view may have been destroyed while the task waited in the queue, so the
                    // flag is read again here.
                    if (!viewDestroyed_) {
                        PaymentFragment_.super.setLoadingState(active);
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
                        PaymentFragment_.super.showToast(message, duration);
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
                        PaymentFragment_.super.redirectDataModel(baseItem, removeFragmentCount, action);
                    }
                }

            }
            , 0);
        }
    }

    @Override
    public void load(final String url) {
        // load follows the same pattern: it runs inline on the main thread, and from any other
        // thread the url captured here is posted and used later only if the view still exists.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.load(url);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        PaymentFragment_.super.load(url);
                    }
                }

            }
            , 0);
        }
    }

    @Override
    public void displayError() {
        // displayError may also be called from any thread and is dropped once the view is
        // destroyed.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.displayError();
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        PaymentFragment_.super.displayError();
                    }
                }

            }
            , 0);
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs in response to the notifier fired from onViewCreated, so afterViews sees the
        // created view.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PaymentFragment_.FragmentBuilder_ , PaymentFragment>
    {


        @Override
        public PaymentFragment build() {
            // A fresh fragment per build call, carrying the builder's args bundle; the values
            // reach the fields only once onCreate injects them.
            PaymentFragment_ fragment_ = new PaymentFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public PaymentFragment_.FragmentBuilder_ sourceId(long sourceId) {
            args.putLong(SOURCE_ID_ARG, sourceId);
            return this;
        }

        public PaymentFragment_.FragmentBuilder_ overrideTitle(String overrideTitle) {
            args.putString(OVERRIDE_TITLE_ARG, overrideTitle);
            return this;
        }

        public PaymentFragment_.FragmentBuilder_ topImage(String topImage) {
            args.putString(TOP_IMAGE_ARG, topImage);
            return this;
        }

        public PaymentFragment_.FragmentBuilder_ moduleMessage(LocalizedString moduleMessage) {
            args.putParcelable(MODULE_MESSAGE_ARG, moduleMessage);
            return this;
        }

        public PaymentFragment_.FragmentBuilder_ isCustomizable(boolean isCustomizable) {
            args.putBoolean(IS_CUSTOMIZABLE_ARG, isCustomizable);
            return this;
        }

        public PaymentFragment_.FragmentBuilder_ analytics(String analytics) {
            args.putString(ANALYTICS_ARG, analytics);
            return this;
        }

        public PaymentFragment_.FragmentBuilder_ themeId(int themeId) {
            args.putInt(THEME_ID_ARG, themeId);
            return this;
        }

        public PaymentFragment_.FragmentBuilder_ alwaysHideActionBar(boolean alwaysHideActionBar) {
            args.putBoolean(ALWAYS_HIDE_ACTION_BAR_ARG, alwaysHideActionBar);
            return this;
        }

        public PaymentFragment_.FragmentBuilder_ url(String url) {
            args.putString(URL_ARG, url);
            return this;
        }

        public PaymentFragment_.FragmentBuilder_ network(Network network) {
            args.putSerializable(NETWORK_ARG, network);
            return this;
        }

    }

}
