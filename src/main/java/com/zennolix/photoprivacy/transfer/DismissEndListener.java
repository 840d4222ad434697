/*
 * Dismisses the owning SendFragment when an animation ends; the base listener runs this only while
 * the fragment's lifecycle can be used.
 */
package com.zennolix.photoprivacy.transfer;

import android.animation.Animator;

public class DismissEndListener extends SendFragment.SafeAnimatorListener {
        private final SendFragment owner;
        public DismissEndListener(SendFragment owner) {
            owner.super();
            this.owner = owner;
        }
        @Override
        public void doOnAnimationEnd(Animator animation) {
            owner.safeDismiss();
        }
    }
