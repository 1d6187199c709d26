/*
 * Maps input to output in three eased rises of one third each, separated by flat holds at 1/3 and
 * 2/3. The rises run over inputs 0–0.2, 0.4–0.6 and 0.8–1.0.
 */
package se.tornetec.tornetec.ui.interpolators;

import android.view.animation.Interpolator;

public class TicketInterpolator implements Interpolator {

    /**
     * Rises smoothly from 0 at input 0 to 1/3 at input 0.2. For example, 0.1 gives 1/6, so input
     * 0.5 yields 1/3 + 1/6 = 0.5.
     */
    private float sinPart(double position) {
        return (float)((1.0 - Math.cos(Math.PI * 5.0 * position)) / 6.0);
    }

    @Override
    public float getInterpolation(float position) {
        float output = 1f / 3f;
        if (position < 0.2f) {
            // [0.0 - 0.2]
            output = sinPart(position);
        } else if (position < 0.4f) {
            // [0.2 - 0.4]
        } else if (position < 0.6f) {
            // [0.4 - 0.6]
            output += sinPart(position - 0.4f);
        } else if (position < 0.8f) {
            // [0.6 - 0.8]
            output = 2f / 3f;
        } else {
            // [0.8 - 1.0]
            output = 2f / 3f + sinPart(position - 0.8f);
        }

        return output;
    }
}
