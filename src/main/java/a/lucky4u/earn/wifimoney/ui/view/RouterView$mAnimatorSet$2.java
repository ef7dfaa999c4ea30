/*
 * Supplies RouterView's lazily built AnimatorSet, in which five alpha ObjectAnimators, one for
 * mIvCoin and one each for mIv1 to mIv4, are collected in a list and played together. The targets
 * are read from the owning view when invoke runs, so the first getMAnimatorSet call must follow
 * RouterView.init, or those fields are still null. The four signal animators share a 1300 ms
 * period and staggered keyframes, so the images light up one after another. The coin pulses on a
 * 1200 ms period, so the two cycles drift by 100 ms per loop and line up again only every 15600 ms
 * (13 coin loops, 12 signal loops).
 */
package a.lucky4u.earn.wifimoney.ui.view;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

// Lazily builds the endlessly repeating fade animations of the coin and the four signal images.
final class RouterView$mAnimatorSet$2 extends Lambda<AnimatorSet> implements Function0<AnimatorSet> {
    final RouterView this$0;

    RouterView$mAnimatorSet$2(RouterView view) {
        super(0);
        this.this$0 = view;
    }

    @Override
    public final AnimatorSet invoke() {
        AnimatorSet animatorSet = new AnimatorSet();
        List list = new ArrayList();
        // Coin alpha keyframes over 1200 ms: fully opaque at 0 ms, down to half at 0.42 × 1200 =
        // 504 ms, back to opaque at 0.83 × 1200 = 996 ms.
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofKeyframe("alpha", new Keyframe[]{Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(0.42f, 0.5f), Keyframe.ofFloat(0.83f, 1.0f)});
        ObjectAnimator coinAnimator = ObjectAnimator.ofPropertyValuesHolder(this.this$0.mIvCoin, holder1);
        // Throws with the quoted call text if ofPropertyValuesHolder returned null.
        Intrinsics.checkExpressionValueIsNotNull(coinAnimator, "ObjectAnimator.ofPropert\u2026sHolder(mIvCoin, holder1)");
        coinAnimator.setDuration(1200);
        // The set never finishes on its own, so stopAni() has to end it.
        coinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        list.add(coinAnimator);
        // mIv1 over 1300 ms: fades in from 0 to 104 ms (0.08), stays opaque to 299 ms (0.23),
        // fades out by 403 ms (0.31).
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofKeyframe("alpha", new Keyframe[]{Keyframe.ofFloat(0.0f, 0.0f), Keyframe.ofFloat(0.08f, 1.0f), Keyframe.ofFloat(0.23f, 1.0f), Keyframe.ofFloat(0.31f, 0.0f)});
        ObjectAnimator iv1Animator = ObjectAnimator.ofPropertyValuesHolder(this.this$0.mIv1, holder2);
        Intrinsics.checkExpressionValueIsNotNull(iv1Animator, "ObjectAnimator.ofPropert\u2026luesHolder(mIv1, holder2)");
        iv1Animator.setDuration(1300);
        iv1Animator.setRepeatCount(ValueAnimator.INFINITE);
        list.add(iv1Animator);
        // mIv2 starts fading in at 299 ms, exactly when mIv1 starts fading out, and is opaque from
        // 403 to 598 ms, gone by 702 ms.
        PropertyValuesHolder holder3 = PropertyValuesHolder.ofKeyframe("alpha", new Keyframe[]{Keyframe.ofFloat(0.23f, 0.0f), Keyframe.ofFloat(0.31f, 1.0f), Keyframe.ofFloat(0.46f, 1.0f), Keyframe.ofFloat(0.54f, 0.0f)});
        ObjectAnimator iv2Animator = ObjectAnimator.ofPropertyValuesHolder(this.this$0.mIv2, holder3);
        Intrinsics.checkExpressionValueIsNotNull(iv2Animator, "ObjectAnimator.ofPropert\u2026luesHolder(mIv2, holder3)");
        iv2Animator.setDuration(1300);
        iv2Animator.setRepeatCount(ValueAnimator.INFINITE);
        list.add(iv2Animator);
        // mIv3 repeats the shift of 0.23 of the period: it fades in from 598 to 702 ms, holds to
        // 897 ms and is gone by 1001 ms.
        PropertyValuesHolder holder4 = PropertyValuesHolder.ofKeyframe("alpha", new Keyframe[]{Keyframe.ofFloat(0.46f, 0.0f), Keyframe.ofFloat(0.54f, 1.0f), Keyframe.ofFloat(0.69f, 1.0f), Keyframe.ofFloat(0.77f, 0.0f)});
        ObjectAnimator iv3Animator = ObjectAnimator.ofPropertyValuesHolder(this.this$0.mIv3, holder4);
        Intrinsics.checkExpressionValueIsNotNull(iv3Animator, "ObjectAnimator.ofPropert\u2026luesHolder(mIv3, holder4)");
        iv3Animator.setDuration(1300);
        iv3Animator.setRepeatCount(ValueAnimator.INFINITE);
        list.add(iv3Animator);
        // mIv4 fades in from 897 to 1001 ms, holds to 1196 ms and reaches zero at the end of the
        // 1300 ms period, just as mIv1's next cycle begins.
        PropertyValuesHolder holder5 = PropertyValuesHolder.ofKeyframe("alpha", new Keyframe[]{Keyframe.ofFloat(0.69f, 0.0f), Keyframe.ofFloat(0.77f, 1.0f), Keyframe.ofFloat(0.92f, 1.0f), Keyframe.ofFloat(1.0f, 0.0f)});
        ObjectAnimator iv4Animator = ObjectAnimator.ofPropertyValuesHolder(this.this$0.mIv4, holder5);
        Intrinsics.checkExpressionValueIsNotNull(iv4Animator, "ObjectAnimator.ofPropert\u2026luesHolder(mIv4, holder5)");
        iv4Animator.setDuration(1300);
        iv4Animator.setRepeatCount(ValueAnimator.INFINITE);
        list.add(iv4Animator);
        // All five start at the same moment; the stagger between images comes only from the
        // keyframe fractions, not from start delays.
        animatorSet.playTogether(list);
        return animatorSet;
    }
}
