/*
 * One callback, run by CardAnimationListener when a card animation ends.
 */
package com.apps.ixianren.views;

interface CardAction {
   void onFinish();
}
