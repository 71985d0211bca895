/*
 * A single callback, onTick, which ClockActivity implements to take the ticks.
 */
package k2;

/**
 * Receives ClockService's ticks, handed to the service through its ClockBinder. Source 0 is the
 * second interval, 1 the millisecond one.
 */
public interface m_2 {
    void onTick(int source);
}
