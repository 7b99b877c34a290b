/*
 * Drives one of the two feedback views of a GestureControlView during an animation, chosen by
 * mode: mode 0 handles centerView, every other mode handles pressView. The handled view is made
 * visible when the animation starts and GONE when it ends, so it is shown only while animating.
 */
package app.model;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.view.GestureControlView;

/**
 * Animation listener for GestureControlView.
 *
 *   mode 0: centers and shows the center view at start, hides it at the end
 *   other modes: shows the press view with the "mid" background, switches to "out" on repeat,
 *    and hides it at the end
 */
public final class GestureAnimListener implements Animation.AnimationListener {

    public final int mode;

    public final GestureControlView view;

    public GestureAnimListener(GestureControlView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switch (mode) {
            case 0: {
                GestureControlView view = this.view;
                // The view's own centerLayoutParams object is edited and reapplied, so the CENTER
                // gravity stays set on it for later layouts too.
                FrameLayout.LayoutParams lp = view.centerLayoutParams;
                lp.gravity = Gravity.CENTER;
                view.centerView.setLayoutParams(lp);
                view.centerView.setVisibility(View.VISIBLE);
                return;
            }
            default:
                GestureControlView target = view;
                target.pressView.setVisibility(View.VISIBLE);
                target.pressView.setBackgroundResource(R.drawable.touchpad_fragment_gtr_press_mid);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (mode) {
            case 0:
                view.centerView.setVisibility(View.GONE);
                return;
            default:
                GestureControlView target = view;
                // The background goes back to the mid image before hiding, so a view that switched
                // to the out image on a repeat does not keep it.
                target.pressView.setBackgroundResource(R.drawable.touchpad_fragment_gtr_press_mid);
                target.pressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        switch (mode) {
            case 0:
                return;
            default: {
                // Only non-zero modes react to repeats, switching pressView to the out image once
                // the first cycle has run.
                view.pressView.setBackgroundResource(R.drawable.touchpad_fragment_gtr_press_out);
            }
        }
    }
}
