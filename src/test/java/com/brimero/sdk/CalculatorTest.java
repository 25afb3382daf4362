/*
 * All tests share the Calculator singleton, which keeps the frames it has seen, so reCal is called
 * before each test and between sequences. Calls return 1 while undecided and 0 once the pattern is
 * met. The values 2 and 3 show up for a run of high second arguments and for a jump in them.
 */
package com.brimero.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that judge each action from the levels and scores of successive frames. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    private final Calculator c = Calculator.getInstance();

    @Before
    public void fresh() {
        // Clears the singleton's history so each test starts with no frames.
        c.reCal();
    }

    @Test
    public void turnsAndHeadUpNeedAStrongSteadyRise() {
        assertEquals(1, c.isSlipedIncrease(2, 0));
        assertEquals(1, c.isSlipedIncrease(0, 0)); // a zero level is not counted
        assertEquals(1, c.isSlipedIncrease(3, 0));
        // Levels 2, 3, 4 rise by 1 each, 2 in total, and the third counted level passes.
        assertEquals(0, c.isSlipedIncrease(4, 0));
        c.reCal();
        assertEquals(1, c.isSlipedIncrease(2, 0));
        assertEquals(1, c.isSlipedIncrease(3, 0));
        assertEquals(1, c.isSlipedIncrease(1, 0)); // a drop starts over
        assertEquals(1, c.isSlipedIncrease(4, 0));
        assertEquals(1, c.isSlipedIncrease(5, 0));
        assertEquals(0, c.isSlipedIncrease(6, 0));
        c.reCal();
        assertEquals(1, c.isSlipedIncrease(2, 0));
        assertEquals(1, c.isSlipedIncrease(2.5f, 0));
        // The rise from 2 to 3 totals only 1, so there is still no decision.
        assertEquals(1, c.isSlipedIncrease(3, 0)); // rose twice but by less than 2
        c.reCal();
        assertEquals(1, c.isSlipedDecrease(-2, 0));
        assertEquals(1, c.isSlipedDecrease(-3, 0));
        // Decreases mirror increases: -2, -3, -4 passes on the third frame.
        assertEquals(0, c.isSlipedDecrease(-4, 0));
        assertEquals(1, c.isIllegealIncrease(1, 0));
        assertEquals(1, c.isIllegealIncrease(2, 0));
        // 1, 2, 3.5 rises by 2.5 in total and passes on the third frame.
        assertEquals(0, c.isIllegealIncrease(3.5f, 0));
    }

    @Test
    public void mostlyLowConfidenceOrAJumpInConfidenceFails() {
        for (int i = 0; i < 3; i++) {
            assertEquals(1, c.isSlipedIncrease(0, 11));
        }
        // The fourth frame with a second argument of 11 gives 2 instead of waiting longer.
        assertEquals(2, c.isSlipedIncrease(0, 11));
        c.reCal();
        assertEquals(1, c.isMouthOpen(0.07f, 1));
        // A second argument jumping from 1 to 6 between frames gives 3.
        assertEquals(3, c.isMouthOpen(0.2f, 6));
    }

    @Test
    public void mouthAndBlinkPatterns() {
        assertEquals(1, c.isMouthOpen(1 / 14f, 0));
        assertEquals(1, c.isMouthOpen(3 / 14f, 0));
        // The ratios 1/14, 3/14, 5/14 rise by 2/14 each, and the third frame passes.
        assertEquals(0, c.isMouthOpen(5 / 14f, 0));
        c.reCal();
        // The sequence 0, 1, 1, 0 passes only on its last frame.
        assertEquals(1, c.isBlink(0, 0));
        assertEquals(1, c.isBlink(1, 0));
        assertEquals(1, c.isBlink(1, 0));
        assertEquals(0, c.isBlink(0, 0)); // open then closed
    }
}
