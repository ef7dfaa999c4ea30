/*
 * Implements a FrameLayout that inflates view_router into itself and keeps handles to a background
 * image, a coin and four signal images. startAni makes the coin and signal images visible and
 * starts one shared AnimatorSet; stopAni hides them and ends that set. The set sits behind a
 * Kotlin Lazy whose initializer reads mIvCoin and mIv1 to mIv4, so init must have stored them
 * before the first startAni or stopAni. The attribute constructors call init, but the Context-only
 * constructor does not. On a view built that way, startAni and stopAni throw
 * UninitializedPropertyAccessException at their first field check.
 */
package a.lucky4u.earn.wifimoney.ui.view;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import a.lucky4u.earn.wifimoney.R;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class RouterView extends FrameLayout {
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(
            Reflection.getOrCreateKotlinClass(RouterView.class),
            "mAnimatorSet", "getMAnimatorSet()Landroid/animation/AnimatorSet;"))};
    /**
     * Synchronized Lazy: the animator set is built at most once, on the first getMAnimatorSet
     * call, and then reused.
     */
    private final Lazy mAnimatorSet$delegate =
            LazyKt.lazy(new RouterView$mAnimatorSet$2(this));
    /**
     * The coin and signal image fields are package-private so the lazy initializer class can use
     * them as animation targets.
     */
    ImageView mIv1;
    ImageView mIv2;
    ImageView mIv3;
    ImageView mIv4;
    private ImageView mIvBg;
    ImageView mIvCoin;
    /**
     * After init this refers to this view itself, because inflating into a root returns that root.
     */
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
     * Does not call init, so none of the image fields are set by this constructor.
     */
    public RouterView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public RouterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        init();
    }

    public RouterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        init();
    }

    public final void init() {
        // The layout is attached to this view, and each findViewById below searches it.
        View inflated = FrameLayout.inflate(getContext(), R.layout.view_router, this);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "inflate(context, R.layout.view_router, this)");
        this.mView = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
        }
        // Each cast throws ClassCastException if the layout's view with that id is not an
        // ImageView.
        View bg = inflated.findViewById(R.id.ivBg);
        Intrinsics.checkExpressionValueIsNotNull(bg, "mView.findViewById(R.id.ivBg)");
        this.mIvBg = (ImageView) bg;
        
        View view = this.mView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
        }
        View iv1 = view.findViewById(R.id.iv1);
        Intrinsics.checkExpressionValueIsNotNull(iv1, "mView.findViewById(R.id.iv1)");
        this.mIv1 = (ImageView) iv1;
        
        view = this.mView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
        }
        View iv2 = view.findViewById(R.id.iv2);
        Intrinsics.checkExpressionValueIsNotNull(iv2, "mView.findViewById(R.id.iv2)");
        this.mIv2 = (ImageView) iv2;
        
        view = this.mView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
        }
        View iv3 = view.findViewById(R.id.iv3);
        Intrinsics.checkExpressionValueIsNotNull(iv3, "mView.findViewById(R.id.iv3)");
        this.mIv3 = (ImageView) iv3;
        
        view = this.mView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
        }
        View iv4 = view.findViewById(R.id.iv4);
        Intrinsics.checkExpressionValueIsNotNull(iv4, "mView.findViewById(R.id.iv4)");
        this.mIv4 = (ImageView) iv4;
        
        view = this.mView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
        }
        View coin = view.findViewById(R.id.ivCoin);
        Intrinsics.checkExpressionValueIsNotNull(coin, "mView.findViewById(R.id.ivCoin)");
        this.mIvCoin = (ImageView) coin;
    }

    /**
     * Can be called repeatedly; each call reuses the same AnimatorSet, built on the first call.
     */
    public final void startAni() {
        ImageView imageView = this.mIvCoin;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvCoin");
        }
        // The images are shown before the animators run so that the alpha changes can be seen.
        imageView.setVisibility(View.VISIBLE);
        imageView = this.mIv1;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIv1");
        }
        imageView.setVisibility(View.VISIBLE);
        imageView = this.mIv2;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIv2");
        }
        imageView.setVisibility(View.VISIBLE);
        imageView = this.mIv3;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIv3");
        }
        imageView.setVisibility(View.VISIBLE);
        imageView = this.mIv4;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIv4");
        }
        imageView.setVisibility(View.VISIBLE);
        // The first call runs the lazy initializer here, which reads the image fields just checked
        // above.
        getMAnimatorSet().start();
    }

    /**
     * Hides the animated images and ends their animation; the background image is left as it is.
     */
    public final void stopAni() {
        ImageView imageView = this.mIvCoin;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvCoin");
        }
        // INVISIBLE hides the images but keeps their layout space.
        imageView.setVisibility(View.INVISIBLE);
        imageView = this.mIv1;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIv1");
        }
        imageView.setVisibility(View.INVISIBLE);
        imageView = this.mIv2;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIv2");
        }
        imageView.setVisibility(View.INVISIBLE);
        imageView = this.mIv3;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIv3");
        }
        imageView.setVisibility(View.INVISIBLE);
        imageView = this.mIv4;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIv4");
        }
        imageView.setVisibility(View.INVISIBLE);
        // If stopAni comes before any startAni, this call builds the set through the Lazy just to
        // end it.
        getMAnimatorSet().end();
    }

    /**
     * Every access to the animator set goes through this getter, so the Lazy decides when the set
     * is built.
     */
    private final AnimatorSet getMAnimatorSet() {
        Lazy lazy = this.mAnimatorSet$delegate;
        KProperty property = $$delegatedProperties[0];
        return (AnimatorSet) lazy.getValue();
    }

}
