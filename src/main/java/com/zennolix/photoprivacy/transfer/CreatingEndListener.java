/*
 * Starts or stops the connection view's ripple when a slide-in animation ends, choosing by the
 * state that the shared ConnectionStateManager reports at that moment.
 */
package com.zennolix.photoprivacy.transfer;

import android.animation.Animator;

import com.zennolix.photoprivacy.transfer.state.ConnectionConstant;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateManager;

public class CreatingEndListener extends SendFragment.SafeAnimatorListener {
        private final SendFragment owner;
 public CreatingEndListener(SendFragment owner) {
            // SafeAnimatorListener is an inner class of SendFragment, so owner.super() supplies
            // the enclosing instance.
            owner.super();
            this.owner = owner;
        }

        @Override
        public void doOnAnimationEnd(Animator animation) {
            if (ConnectionStateManager.getInstance().getCurrentState() == ConnectionConstant.DIALOG_STATE.CREATING) {
                owner.connectionView.startRippleCompat();
            } else {
                owner.connectionView.stopRippleCompat();
            }
        }
    }
