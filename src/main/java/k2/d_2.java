/*
 * Two shared RxJava Consumers whose accept ignores the tick; b and c are separate but identical
 * instances.
 */
package k2;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The doOnNext steps in front of ClockService's tick receivers: b for the seconds, c for the
 * milliseconds. They have no work of their own and pass each tick on unchanged.
 */
public final class d_2 implements Consumer<Long> {
    public static final d_2 b = new d_2();
    public static final d_2 c = new d_2();

    @Override
    public void accept(Long tick) {
    }
}
