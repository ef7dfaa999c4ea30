/*
 * Binds a row of sign-in days: each shows its title, a day icon with separate icons at positions 1
 * and 6, a dimmed icon with a check mark once signed, and a bounce animation on today's unsigned
 * day. Because holders are reused, every bind resets visibility and alpha and cancels the animator
 * that the previous bind left in the row's view tag.
 */
package a.lucky4u.earn.wifimoney.adapter;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.bean.SignInBean;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public final class SignInAdapter extends BaseQuickAdapter<SignInBean, BaseViewHolder> {
    
    public SignInAdapter(List<SignInBean> data) {
        super(R.layout.adapter_sign_in, data);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, SignInBean item) {
        helper.setText(R.id.tv_day, item.getTitle());
        AppCompatImageView ivNormalYes = (AppCompatImageView) helper.getView(R.id.iv_normal_yes);
        // Both check marks start hidden on every bind so a reused holder does not keep one from an
        // earlier signed day.
        ivNormalYes.setVisibility(View.INVISIBLE);
        AppCompatImageView ivHeightYes = (AppCompatImageView) helper.getView(R.id.iv_height_yes);
        ivHeightYes.setVisibility(View.INVISIBLE);
        AppCompatImageView ivNormal = (AppCompatImageView) helper.getView(R.id.iv_normal);
        AppCompatImageView ivTwo = (AppCompatImageView) helper.getView(R.id.iv_two);
        AppCompatImageView ivSeven = (AppCompatImageView) helper.getView(R.id.iv_seven);
        // The second and the seventh day have their own icons.
        ivNormal.setVisibility(helper.getAdapterPosition() != 1 && helper.getAdapterPosition() != 6
                ? View.VISIBLE : View.INVISIBLE);
        ivTwo.setVisibility(helper.getAdapterPosition() == 1 ? View.VISIBLE : View.INVISIBLE);
        ivSeven.setVisibility(helper.getAdapterPosition() == 6 ? View.VISIBLE : View.INVISIBLE);
        // The animation runs on whichever day icon is visible for this position.
        AppCompatImageView animTarget;
        switch (helper.getAdapterPosition()) {
            case 1:
                animTarget = ivTwo;
                break;
            case 6:
                animTarget = ivSeven;
                break;
            default:
                animTarget = ivNormal;
                break;
        }
        if (item.isSign()) {
            // Signed days dim all three icons to 0.2; the seventh day shows ivHeightYes, the rest
            // ivNormalYes.
            ivNormal.setAlpha(0.2F);
            ivTwo.setAlpha(0.2F);
            ivSeven.setAlpha(0.2F);
            if (helper.getAdapterPosition() != 6) {
                ivNormalYes.setVisibility(View.VISIBLE);
            } else {
                ivHeightYes.setVisibility(View.VISIBLE);
            }
        } else {
            // Full alpha is restored for unsigned days, since a reused holder may have been
            // dimmed.
            ivNormal.setAlpha(1.0F);
            ivTwo.setAlpha(1.0F);
            ivSeven.setAlpha(1.0F);
        }
        // Only today's unsigned day animates. The bounce is an Animator, not a view Animation, so
        // the row keeps the one it runs and a reused holder stops it first.
        Object running = helper.itemView.getTag(R.animator.anim_sign_in_move);
        // The tag key is the animator's resource id, which View.setTag(int, Object) requires.
        // Resetting translationY undoes the offset the cancelled bounce left on its icon, and
        // clearing the tag keeps a later bind from cancelling it again.
        if (running instanceof ObjectAnimator) {
            ((ObjectAnimator) running).cancel();
            ((View) ((ObjectAnimator) running).getTarget()).setTranslationY(0F);
            helper.itemView.setTag(R.animator.anim_sign_in_move, null);
        }
        if (item.isToday() && !item.isSign()) {
            Animator animator = AnimatorInflater.loadAnimator(mContext, R.animator.anim_sign_in_move);
            if (animator != null) {
                animator.setTarget(animTarget);
            }
            if (animator != null) {
                animator.start();
            }
            // Kept on the row so the next bind of this holder can cancel it.
            helper.itemView.setTag(R.animator.anim_sign_in_move, animator);
        }
    }
}
