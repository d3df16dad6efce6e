// Stand-in for Forge 47's Event (host, not the real code): base of every bus event, with cancel and result state.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class Event {
    public enum Result { DENY, DEFAULT, ALLOW }

    /** Marks an event class whose result (ALLOW/DEFAULT/DENY) listeners may set. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @Inherited
    public @interface HasResult {}

    private boolean canceled;
    private Result result = Result.DEFAULT;
    private EventPriority phase;

    public Event() {}

    public boolean isCancelable() {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException(
                    "Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getCanonicalName());
        }
        canceled = cancel;
    }

    public boolean hasResult() {
        return getClass().isAnnotationPresent(HasResult.class);
    }

    public Result getResult() { return result; }

    public void setResult(Result value) { result = value; }

    /** The priority whose listeners are running now (null outside a post). */
    public EventPriority getPhase() { return phase; }

    /**
     * Accepts null and any order; Forge's rejects null and a phase that does not come after the
     * current one.
     */
    public void setPhase(EventPriority value) { phase = value; }
}
