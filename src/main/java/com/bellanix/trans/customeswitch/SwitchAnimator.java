/*
 * Drives a switch's press-and-toggle animation with ValueAnimators that write their current values
 * into fields. Callers read those values back through the getters while the set runs. start()
 * rebuilds every animator for the target checked state, seeding most of them from the values the
 * fields hold at that moment, so a new start picks up where an earlier run left off. All pieces
 * play together in one AnimatorSet whose listener keeps the running flag. The bounce value is not
 * stored; it is pushed to a ProgressListener each frame.
 */
package com.bellanix.trans.customeswitch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

public class SwitchAnimator {

    private ValueAnimator bounceAnimator;
    private ValueAnimator scaleUpAnimator;
    private ValueAnimator scaleDownAnimator;
    private ValueAnimator fadeAnimator;
    private ValueAnimator alphaAnimator;
    private ValueAnimator thirdAlphaAnimator;
    private ValueAnimator secondAlphaAnimator;
    /**
     * The three alpha fields carry 0 to 255 values; for alpha and secondAlpha, and for thirdAlpha
     * when unchecking, the setup methods treat 0 as unset and start from 255 instead.
     */
    private int alpha;
    private int secondAlpha;
    private int thirdAlpha;
    /**
     * scale is 0 until a scale animator first runs, and the scale setup treats any value below 1.0
     * as unset.
     */
    private float scale;
    private float fadeProgress;
    private AnimatorSet animatorSet;
    private AnimatorSet mainSet;
    private ProgressListener listener;
    /**
     * Follows the whole set only: true on its start, false on its cancel or end, never on a single
     * child.
     */
    private boolean running;

    /**
     * Receives every frame of the bounce animator, whose value overshoots the 0 to 1 range, to 1.1
     * when checking and to -0.1 when unchecking.
     */
    interface ProgressListener {
        void onProgress(float progress);
    }

    /**
     * Eased int animator whose frames go into secondAlpha; a startDelay of 0 or less leaves the
     * animator's own delay untouched.
     */
    private ValueAnimator createAlphaAnimator(int duration, int startDelay, int... values ) {
        ValueAnimator animator = ValueAnimator.ofInt( values );
        animator.setDuration( duration );
        if ( startDelay > 0 ) {
            animator.setStartDelay( startDelay );
        }
        animator.setInterpolator( new AccelerateDecelerateInterpolator() );
        animator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                secondAlpha = (int) animation.getAnimatedValue();
            }
        } );
        return animator;
    }

    /**
     * Like createAlphaAnimator but writes thirdAlpha and sets no interpolator, so the animator's
     * default timing applies.
     */
    private ValueAnimator createThirdAlphaAnimator(int duration, int startDelay, int... values ) {
        ValueAnimator animator = ValueAnimator.ofInt( values );
        animator.setDuration( duration );
        if ( startDelay > 0 ) {
            animator.setStartDelay( startDelay );
        }
        animator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thirdAlpha = (int) animation.getAnimatedValue();
            }
        } );
        return animator;
    }

    /**
     * Eased float animator whose frames go into scale.
     */
    private ValueAnimator createScaleAnimator(int duration, int startDelay, float... values ) {
        ValueAnimator animator = ValueAnimator.ofFloat( values );
        animator.setDuration( duration );
        if ( startDelay > 0 ) {
            animator.setStartDelay( startDelay );
        }
        animator.setInterpolator( new AccelerateDecelerateInterpolator() );
        animator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();
            }
        } );
        return animator;
    }

    /**
     * The value is not kept in a field; each frame goes straight to the listener and is dropped
     * when start() was given null.
     */
    private ValueAnimator createFloatAnimator(int duration, int startDelay, float... values ) {
        ValueAnimator animator = ValueAnimator.ofFloat( values );
        animator.setDuration( duration );
        if ( startDelay > 0 ) {
            animator.setStartDelay( startDelay );
        }
        animator.setInterpolator( new AccelerateDecelerateInterpolator() );
        animator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if ( listener != null ) {
                    listener.onProgress( (float) valueAnimator.getAnimatedValue() );
                }
            }
        } );
        return animator;
    }

    /**
     * Eased int animator whose frames go into alpha.
     */
    private ValueAnimator createIntAnimator(int duration, int startDelay, int... values ) {
        ValueAnimator animator = ValueAnimator.ofInt( values );
        animator.setDuration( duration );
        if ( startDelay > 0 ) {
            animator.setStartDelay( startDelay );
        }
        animator.setInterpolator( new AccelerateDecelerateInterpolator() );
        animator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                alpha = (int) valueAnimator.getAnimatedValue();
            }
        } );
        return animator;
    }

    /**
     * Bounces toward checked over 580 ms after a 100 ms delay, overshooting to 1.1 and settling at
     * 1.0; the first key frame is the given progress unless it is exactly 0.
     */
    private void createBounceInAnimator(float progress ) {
        if ( progress < 0 ) {
            // A negative progress, such as -0.1 left by an interrupted off bounce, passes through
            // 0 first, so the path runs -0.1, 0, 1.0, 1.1, 1.0.
            bounceAnimator = createFloatAnimator( 580, 100, progress, 0, 1.0f, 1.1f, 1.0f );
        } else if ( progress == 0 ) {
            //start from 0
            bounceAnimator = createFloatAnimator( 580, 100, 0, 1.0f, 1.1f, 1.0f );
        } else {
            //start from mid
            bounceAnimator = createFloatAnimator( 580, 100, progress, 1.0f, 1.1f, 1.0f );
        }
    }

    /**
     * Bounces toward unchecked over 540 ms with no delay, dipping to -0.1 and settling at 0; a
     * progress above 1.0, such as 1.1 from an interrupted on bounce, first returns through 1.0.
     */
    private void createBounceOutAnimator(float progress ) {
        if ( progress > 1.0f ) {
            bounceAnimator = createFloatAnimator( 540, 0, progress, 1.0f, 0.0f, -0.1f, 0);
        } else if ( progress == 1.0f ) {
            //start from 1.0
            bounceAnimator = createFloatAnimator( 540, 0, 1.0f, 0.0f, -0.1f, 0);
        } else {
            //start from mid
            bounceAnimator = createFloatAnimator( 540, 0, progress, 0.0f, -0.1f, 0);
        }
    }

    /**
     * Grows scale to 1.1 in 200 ms, continuing from the current scale when it is at least 1.0 and
     * otherwise starting at 1.0.
     */
    private void setupScaleUpAnimator() {
        if ( scale >= 1.0f ) {
            scaleUpAnimator = createScaleAnimator( 200, 0, scale, 1.1f );
        } else {
            scaleUpAnimator = createScaleAnimator( 200, 0, 1.0f, 1.1f );
        }
    }

    /**
     * Shrinks scale back to 1.0, over 180 ms when checking and 140 ms when unchecking; a current
     * scale below 1.0 is treated as if the grow had ended at 1.1.
     */
    private void setupScaleDownAnimator(boolean checked ) {
        if ( checked ) {
            if ( scale >= 1.0f ) {
                scaleDownAnimator = createScaleAnimator( 180, 0, scale, 1.0f );
            } else {
                scaleDownAnimator = createScaleAnimator( 180, 0, 1.1f, 1.0f );
            }
        } else {
            if ( scale >= 1.0f ) {
                scaleDownAnimator = createScaleAnimator( 140, 0, scale, 1.0f );
            } else {
                scaleDownAnimator = createScaleAnimator( 140, 0, 1.1f, 1.0f );
            }
        }
    }

    private void setupScaleAnimators(boolean checked ) {
        setupScaleUpAnimator();
        setupScaleDownAnimator( checked );
    }

    /**
     * Checking fades alpha to 0 in 180 ms and brings secondAlpha to 255 in 200 ms. Unchecking
     * returns alpha to 255 in 180 ms and fades secondAlpha to 0 over 380 ms after a 200 ms delay,
     * so that fade ends 580 ms in.
     */
    private void setupAlphaAnimators(boolean checked ) {
        if ( checked ) {
            if ( alpha > 0 ) {
                alphaAnimator = createIntAnimator( 180, 0, alpha, 0 );
            } else {
                alphaAnimator = createIntAnimator( 180, 0, 255, 0 );
            }
            if ( secondAlpha > 0 ) {
                secondAlphaAnimator = createAlphaAnimator( 200, 0, secondAlpha, 255 );
            } else {
                secondAlphaAnimator = createAlphaAnimator( 200, 0, 0, 255 );
            }
        } else {
            if ( alpha > 0 ) {
                alphaAnimator = createIntAnimator( 180, 0, alpha, 255 );
            } else {
                alphaAnimator = createIntAnimator( 180, 0, 0, 255 );
            }
            if ( secondAlpha > 0 ) {
                secondAlphaAnimator = createAlphaAnimator( 380, 200, secondAlpha, 0 );
            } else {
                secondAlphaAnimator = createAlphaAnimator( 380, 200, 255, 0 );
            }
        }
    }

    /**
     * Built and played only when checking: fadeProgress drops from 1 to 0 over 270 ms, slow at
     * first and quickening toward the end.
     */
    private void setupFadeAnimator() {
        fadeAnimator = ValueAnimator.ofFloat( 1, 0 );
        fadeAnimator.setDuration( 270 );
        fadeAnimator.setInterpolator( new AccelerateInterpolator() );
        fadeAnimator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                fadeProgress = (float) valueAnimator.getAnimatedValue();
            }
        } );
    }

    private void setupBounceAnimator(float progress, boolean checked ) {
        if ( checked ) {
            createBounceInAnimator( progress );
        } else {
            createBounceOutAnimator( progress );
        }
    }

    /**
     * Checking plays the 200 ms grow first, then the alpha fade and the 180 ms shrink together,
     * about 380 ms in all. Unchecking runs the alpha fade alongside grow then the 140 ms shrink,
     * about 340 ms.
     */
    private void buildAnimatorSet(boolean checked ) {
        setupScaleAnimators( checked );
        setupAlphaAnimators( checked );

        AnimatorSet childSet = new AnimatorSet();
        mainSet = new AnimatorSet();
        if ( checked ) {
            childSet.playTogether(alphaAnimator, scaleDownAnimator );
            mainSet.playSequentially( scaleUpAnimator, childSet );
        } else {
            childSet.playSequentially(scaleUpAnimator, scaleDownAnimator);
            mainSet.playTogether( alphaAnimator, childSet );
        }
    }

    /**
     * When checking, thirdAlpha rises from its current value to 255 over 360 ms after a 100 ms
     * delay. When unchecking, it falls to 0 in 300 ms, starting from 255 if it was already 0.
     */
    private void setupOffsetAnimator(boolean checked ) {
        if (checked) {
            thirdAlphaAnimator = createThirdAlphaAnimator( 360, 100, thirdAlpha, 255 );
        } else {
            if ( thirdAlpha > 0 ) {
                thirdAlphaAnimator = createThirdAlphaAnimator( 300, 0, thirdAlpha, 0 );
            } else {
                thirdAlphaAnimator = createThirdAlphaAnimator( 300, 0, 255, 0 );
            }
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Stops the fields and the ProgressListener from receiving frames; the set's start and end
     * listener stays attached, so running is still updated.
     */
    public void clearListeners() {
        if ( bounceAnimator != null ) {
            bounceAnimator.removeAllUpdateListeners();
        }
        if ( scaleUpAnimator != null ) {
            scaleUpAnimator.removeAllUpdateListeners();
        }
        if ( scaleDownAnimator != null ) {
            scaleDownAnimator.removeAllUpdateListeners();
        }
        if ( alphaAnimator != null ) {
            alphaAnimator.removeAllUpdateListeners();
        }
        if ( secondAlphaAnimator != null ) {
            secondAlphaAnimator.removeAllUpdateListeners();
        }
        if ( fadeAnimator != null ) {
            fadeAnimator.removeAllUpdateListeners();
        }
        if ( thirdAlphaAnimator != null ) {
            thirdAlphaAnimator.removeAllUpdateListeners();
        }
    }

    /**
     * Each setup call reads the field values as they stand now, and all the animators must exist
     * before playTogether. Checked runs last about 680 ms (a 100 ms delay plus the 580 ms bounce);
     * unchecked runs last about 580 ms, set by secondAlpha.
     */
    public void start(float progress, boolean checked, ProgressListener progressTracker ) {
        this.listener = progressTracker;
        setupBounceAnimator( progress, checked );
        buildAnimatorSet( checked );

        animatorSet = new AnimatorSet();
        setupOffsetAnimator( checked );
        if ( checked ) {
            setupFadeAnimator();
            animatorSet.playTogether(bounceAnimator, mainSet, thirdAlphaAnimator, fadeAnimator, secondAlphaAnimator );
        } else {
            // No fade animator when unchecking, so fadeProgress keeps whatever value it last had.
            animatorSet.playTogether(bounceAnimator, mainSet, thirdAlphaAnimator, secondAlphaAnimator );
        }
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                running = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                running = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                running = true;
            }
        } );
        animatorSet.start();
    }

    /**
     * Children stop where they are, leaving the fields mid-way; the set reference is kept, and a
     * later endAnimation sees it not running and does nothing.
     */
    public void cancel() {
        if ( animatorSet != null ) {
            animatorSet.cancel();
        }
    }

    /**
     * end() jumps every child to its final value, so the fields show the finished state; dropping
     * the reference makes a later cancel do nothing.
     */
    public void endAnimation() {
        if ( animatorSet != null && animatorSet.isRunning() ) {
            animatorSet.end();
            animatorSet = null;
        }
    }

    /**
     * Each getter returns the last frame delivered to its field, or the value held when listeners
     * were cleared.
     */
    public int getAlpha() {
        return alpha;
    }

    public int getSecondAlpha() {
        return secondAlpha;
    }

    public float getFadeProgress() {
        return fadeProgress;
    }

    public float getScale() {
        return scale;
    }

    public int getThirdAlpha() {
        return thirdAlpha;
    }
}
