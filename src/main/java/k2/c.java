/*
 * An RxJava Consumer that forwards each tick to ClockService's current m_2 handler, tagged with
 * its fixed source number; the tick's value is not used.
 */
package k2;

import com.rallarex.tickclock.ClockService;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Passes each tick of one of ClockService's intervals (0 seconds, 1 milliseconds) to the handler
 * that is bound at that moment; without one the tick is dropped.
 */
public final class c implements Consumer<Long> {
    private final ClockService service;
    private final int source;

    public c(ClockService service, int source) {
        this.service = service;
        this.source = source;
    }

    @Override
    public void accept(Long tick) {
        // The handler is looked up on every tick, so one set later is used from its next tick.
        m_2 handler = service.getClockHandler();
        if (handler != null) {
            handler.onTick(source);
        }
    }
}
