/*
 * Supplies the one-time initializer behind InSearchView's Lazy: invoke puts four frames of 300 ms
 * each into a repeating AnimationDrawable, sets that drawable on the owning view's mIvInSearch and
 * returns it. It reads mIvInSearch from the owner, so the first Lazy access must come after the
 * image has been looked up. InSearchView.init does the lookup and then triggers the access, in
 * that order.
 */
package a.lucky4u.earn.wifimoney.ui.view;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import a.lucky4u.earn.wifimoney.R;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

// Lazily builds the looping search animation and shows it on the search icon.
final class InSearchView$mAnimationDrawable$2 extends Lambda<AnimationDrawable> implements Function0<AnimationDrawable> {
    /**
     * The owning view is kept so invoke can reach its Context for the drawables and its
     * mIvInSearch field.
     */
    final InSearchView this$0;

    InSearchView$mAnimationDrawable$2(InSearchView view) {
        // The arity of zero matches Function0, because the initializer takes no arguments.
        super(0);
        this.this$0 = view;
    }

    @Override
    public final AnimationDrawable invoke() {
        AnimationDrawable drawable = new AnimationDrawable();
        // Not one-shot, so the frames cycle: 4 frames × 300 ms gives one loop every 1200 ms until
        // the drawable is stopped.
        drawable.setOneShot(false);
        Drawable frame1 = ContextCompat.getDrawable(this.this$0.getContext(), R.drawable.ic_home_wifilist_searching_1);
        // Each frame is added only if the previous drawable loaded; a missing drawable ends in a
        // NullPointerException from throwNpe, so a partly built animation is never returned.
        if (frame1 != null) {
            drawable.addFrame(frame1, 300);
            Drawable frame2 = ContextCompat.getDrawable(this.this$0.getContext(), R.drawable.ic_home_wifilist_searching_2);
            if (frame2 != null) {
                drawable.addFrame(frame2, 300);
                Drawable frame3 = ContextCompat.getDrawable(this.this$0.getContext(), R.drawable.ic_home_wifilist_searching_3);
                if (frame3 != null) {
                    drawable.addFrame(frame3, 300);
                    Drawable frame4 = ContextCompat.getDrawable(this.this$0.getContext(), R.drawable.ic_home_wifilist_searching_4);
                    if (frame4 != null) {
                        drawable.addFrame(frame4, 300);
                        ImageView imageView = this.this$0.mIvInSearch;
                        // Throws UninitializedPropertyAccessException if the initializer runs
                        // before init has stored the image view.
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mIvInSearch");
                        }
                        imageView.setImageDrawable(drawable);
                        return drawable;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
