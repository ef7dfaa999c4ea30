/*
 * Implements a FrameLayout that inflates view_in_search into itself and, when built from XML
 * attributes, starts a looping frame animation on its ivInSearch image. The AnimationDrawable sits
 * behind a Kotlin Lazy, so it is created once, on the first getMAnimationDrawable call. init makes
 * that call only after storing mIvInSearch, because the initializer writes the drawable into that
 * field. The Context-only constructor skips init, leaving mView and mIvInSearch unset and no
 * animation running.
 */
package a.lucky4u.earn.wifimoney.ui.view;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import a.lucky4u.earn.wifimoney.R;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class InSearchView extends FrameLayout {
    /**
     * Kotlin property metadata for the delegated mAnimationDrawable property;
     * getMAnimationDrawable reads index 0 of it.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(
            Reflection.getOrCreateKotlinClass(InSearchView.class),
            "mAnimationDrawable", "getMAnimationDrawable()Landroid/graphics/drawable/AnimationDrawable;"))};
    /**
     * LazyKt.lazy with one argument uses synchronized initialization, so the drawable is built
     * once even if first read from two threads.
     */
    private final Lazy mAnimationDrawable$delegate =
            LazyKt.lazy(new InSearchView$mAnimationDrawable$2(this));
    /**
     * Package-private so the lazy initializer class can set the drawable on it; stays null until
     * init runs.
     */
    ImageView mIvInSearch;
    public View mView;

    /**
     * Throws UninitializedPropertyAccessException instead of returning null when init has not run.
     */
    public final View getMView() {
        View view = this.mView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
        }
        return view;
    }

    public final void setMView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "<set-?>");
        this.mView = view;
    }

    /**
     * Unlike the two attribute constructors, this one does not call init.
     */
    public InSearchView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public InSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        init();
    }

    public InSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        init();
    }

    public final void init() {
        // Inflating with this view as root attaches the layout and returns the root, so mView ends
        // up being this view itself.
        View inflated = FrameLayout.inflate(getContext(), R.layout.view_in_search, this);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "inflate(context, R.layout.view_in_search, this)");
        this.mView = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
        }
        View icon = inflated.findViewById(R.id.ivInSearch);
        Intrinsics.checkExpressionValueIsNotNull(icon, "mView.findViewById(R.id.ivInSearch)");
        this.mIvInSearch = (ImageView) icon;
        // This first read runs the initializer, which also sets the drawable on mIvInSearch, and
        // then the loop starts.
        getMAnimationDrawable().start();
    }

    private final AnimationDrawable getMAnimationDrawable() {
        Lazy lazy = this.mAnimationDrawable$delegate;
        KProperty property = $$delegatedProperties[0];
        // getValue runs the initializer only on the first call; later calls return the same
        // AnimationDrawable.
        return (AnimationDrawable) lazy.getValue();
    }

}
