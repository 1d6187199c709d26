/*
 * Adds nothing, so it behaves as a default DecelerateInterpolator.
 */
package se.tornetec.tornetec.ui.interpolators;

import android.view.animation.DecelerateInterpolator;

public class SpringInterpolator extends DecelerateInterpolator {
}
