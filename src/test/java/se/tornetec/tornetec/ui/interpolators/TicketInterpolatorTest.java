/*
 * Checks TicketInterpolator at fixed points of its three steps, then sweeps the whole range to
 * make sure the curve never goes back down.
 */
package se.tornetec.tornetec.ui.interpolators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The ticket drops in three eased steps of a third, holding between them.
 */
public class TicketInterpolatorTest {

    @Test
    public void threeStepsWithHolds() {
        TicketInterpolator interpolator = new TicketInterpolator();
        assertEquals(0f, interpolator.getInterpolation(0f), 1e-6);
        // At 0.1 the test expects 1/6, which is half of the first third.
        assertEquals(1f / 6f, interpolator.getInterpolation(0.1f), 1e-6);
        assertEquals(1f / 3f, interpolator.getInterpolation(0.3f), 1e-6);
        assertEquals(0.5f, interpolator.getInterpolation(0.5f), 1e-6);
        assertEquals(2f / 3f, interpolator.getInterpolation(0.7f), 1e-6);
        assertEquals(1f, interpolator.getInterpolation(1f), 1e-6);
        float previous = 0;
        // The sweep moves in steps of 0.01. It allows a slack of 1e-6 so that float rounding is
        // not counted as a step back.
        for (float position = 0; position <= 1f; position += 0.01f) {
            float value = interpolator.getInterpolation(position);
            assertTrue("no step back at " + position, value >= previous - 1e-6);
            previous = value;
        }
    }
}
