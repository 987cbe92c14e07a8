package app.trace;

import java.util.HashMap;
import java.util.Map;

/**
 * Trims repeated stack frames, but leaves a specified number of repeated frames.
 */
public final class RepeatedFrameTrimmer implements StackTraceTrimmer {

    /**
     * Maximum number of repeating cycles allowed; e.g.:
     * <pre>
     *     .
     *     .
     *     .
     *     at_a
     *     at_b
     *     at_c
     *     next
     *     at_a
     *     at_b
     *     at_c
     *     next
     *     .
     *     .
     *     .
     * </pre>
     * …the repeating cycle of frames  is at_a, at_b, at_c, next.
     */
    private final int maxRepeats;

    /**
     * Constructs a {@link RepeatedFrameTrimmer} with the specified {@code maxRepeats} parameter.
     * <p>
     * The specified {@code maxRepeats} parameter defines how many repeated cycles of a stack frame are allowed to pass through, with a value
     * of {@code 0} meaning that all the repeated frames get dismissed.
     * </p>
     *
     * @param maxRepeats the numberof repeating cycles to allow, see {@link #maxRepeats}
     *
     * @see StackTraceTrimmer#getTrimmedStackTrace(StackTraceElement[])
     */
    public RepeatedFrameTrimmer(final int maxRepeats) {
        this.maxRepeats = maxRepeats;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public StackTraceElement[] getTrimmedStackTrace(final StackTraceElement[] stackTrace) {
        // Maps each frame to the latest index it was seen at, using StackTraceElement equality.
        final Map<StackTraceElement, Integer> frames = new HashMap<>();
        // The output is sized to the input because each input frame is copied at most once.
        final StackTraceElement[] newStackTrace = new StackTraceElement[stackTrace.length];

        int newStackTraceDepth = 0;
        // Counts cycles in the current run, including the first occurrence, and goes back to 1
        // whenever a frame starts no repeated cycle.
        int repeats = 1;
        for (int i = 0; i < stackTrace.length; i++) {
            final StackTraceElement frame = stackTrace[i];

            final Integer repeatedFrameIndex = frames.get(frame);
            // remember the latest index at which this frame was seen
            frames.put(frame, i);
            if (repeatedFrameIndex != null) {
                // The distance to the previous occurrence is taken as the cycle length: a frame
                // seen at 3 and again at 7 gives a cycle of 4.
                final int cycleLength = i - repeatedFrameIndex;

                // The candidate repeat must fit entirely inside the array before it is compared.
                boolean repeatedCycle = i + cycleLength <= stackTrace.length;
                // this can possibly be optimized by comparing entire cycles instead of by comparing frame by frame
                if (repeatedCycle) {
                    for (int j = 0; j < cycleLength; j++) {
                        if (!stackTrace[repeatedFrameIndex + j].equals(stackTrace[i + j])) {
                            repeatedCycle = false;
                            break;
                        }
                    }
                }

                if (repeatedCycle) {
                    // we found a repeated cycle; check if we're within the limit
                    // Because repeats starts at 1, maxRepeats 3 keeps the first cycle plus three
                    // repeats. With 0, every repeat is dropped, and the whole cycle is
                    // skipped either way.
                    if (repeats <= maxRepeats) {
                        System.arraycopy(stackTrace, i, newStackTrace, newStackTraceDepth, cycleLength);
                        newStackTraceDepth += cycleLength;
                        ++repeats;
                    }

                    // skip the repeating cycle
                    i += cycleLength - 1;
                } else {
                    newStackTrace[newStackTraceDepth++] = stackTrace[i];
                    repeats = 1;
                }
            } else {
                newStackTrace[newStackTraceDepth++] = stackTrace[i];
                repeats = 1;
            }
        }

        // When nothing was dropped, the input array itself is returned, not a copy.
        if (newStackTraceDepth < stackTrace.length) {
            final StackTraceElement[] newArray = new StackTraceElement[newStackTraceDepth];
            System.arraycopy(newStackTrace, 0, newArray, 0, newStackTraceDepth);
            return newArray;
        }
        return stackTrace;
    }
}
