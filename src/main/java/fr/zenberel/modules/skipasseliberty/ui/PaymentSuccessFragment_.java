/*
 * Wraps PaymentSuccessFragment with AndroidAnnotations plumbing, using only the common module
 * arguments. The builder writes those arguments into a bundle, and onCreate reads them back into
 * superclass fields before super.onCreate. The view comes from the superclass or, when it returns
 * null, from the payment-success layout. setLoadingState, showToast and redirectDataModel may be
 * called from any thread and are ignored after the view is destroyed. onViewCreated fires the
 * notifier that leads to afterViews.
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
import fr.zenberel.modules.skipasseliberty.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaymentSuccessFragment_
    extends PaymentSuccessFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{


    /**
     * Notifier owned by this fragment; the registration made during onCreate attaches to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * At most one bean per class; getBean returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;
    /**
     * Stays true until a view is created; the guarded methods become no-ops while it holds.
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
        // Keeps the previous current notifier so it can be put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fills sourceId, themeId and the other fields before super.onCreate, so the superclass
        // sees the caller's values.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Null before the view exists and after it is destroyed; a wrong T fails only when the result
     * is assigned.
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
        // Falls back to the payment-success layout when the superclass builds no view; the view is
        // not attached to container here.
        if (view == null) {
            view = inflater.inflate(R.layout.lp_skipasseliberty_fragment_payment_success, container, false);
        }
        viewDestroyed_ = false;
        return contentView_ = view;
    }

    @Override
    public void onDestroyView() {
        // Resetting after super lets superclass teardown use the view; later guarded calls are
        // skipped.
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
        // Reaches onViewChanged only because init_ registered this fragment on its own notifier.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    /**
     * Example: builder().themeId(5).analytics(a).build() stores themeId=5 and analytics=a, and
     * both fields hold them once onCreate has run.
     */
    public static PaymentSuccessFragment_.FragmentBuilder_ builder() {
        return new PaymentSuccessFragment_.FragmentBuilder_();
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
        // Fields whose keys are missing keep their initial values; a null bundle leaves all of
        // them unchanged.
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
                // Throws ClassCastException if the stored Parcelable is not a LocalizedString.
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
        }
    }

    @Override
    protected void setLoadingState(final boolean active) {
        // Runs immediately on the main thread; from other threads it is posted with zero delay and
        // runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.setLoadingState(active);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    // Re-checked because onDestroyView may run before the posted task does.
                    if (!viewDestroyed_) {
                        PaymentSuccessFragment_.super.setLoadingState(active);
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
                        PaymentSuccessFragment_.super.showToast(message, duration);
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
                        PaymentSuccessFragment_.super.redirectDataModel(baseItem, removeFragmentCount, action);
                    }
                }

            }
            , 0);
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Called through the notifier after onViewCreated, so afterViews runs with the view
        // present.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PaymentSuccessFragment_.FragmentBuilder_ , PaymentSuccessFragment>
    {


        @Override
        public PaymentSuccessFragment build() {
            // Every build returns a new fragment holding the builder's args; the values reach the
            // fields only in onCreate.
            PaymentSuccessFragment_ fragment_ = new PaymentSuccessFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public PaymentSuccessFragment_.FragmentBuilder_ sourceId(long sourceId) {
            args.putLong(SOURCE_ID_ARG, sourceId);
            return this;
        }

        public PaymentSuccessFragment_.FragmentBuilder_ overrideTitle(String overrideTitle) {
            args.putString(OVERRIDE_TITLE_ARG, overrideTitle);
            return this;
        }

        public PaymentSuccessFragment_.FragmentBuilder_ topImage(String topImage) {
            args.putString(TOP_IMAGE_ARG, topImage);
            return this;
        }

        public PaymentSuccessFragment_.FragmentBuilder_ moduleMessage(LocalizedString moduleMessage) {
            args.putParcelable(MODULE_MESSAGE_ARG, moduleMessage);
            return this;
        }

        public PaymentSuccessFragment_.FragmentBuilder_ isCustomizable(boolean isCustomizable) {
            args.putBoolean(IS_CUSTOMIZABLE_ARG, isCustomizable);
            return this;
        }

        public PaymentSuccessFragment_.FragmentBuilder_ analytics(String analytics) {
            args.putString(ANALYTICS_ARG, analytics);
            return this;
        }

        public PaymentSuccessFragment_.FragmentBuilder_ themeId(int themeId) {
            args.putInt(THEME_ID_ARG, themeId);
            return this;
        }

    }

}
