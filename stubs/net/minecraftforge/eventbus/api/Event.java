// Stand-in for Forge 1.20.1: net.minecraftforge.eventbus.api.Event, only what dorvovo calls.
package net.minecraftforge.eventbus.api;

public class Event {
    public enum Result { DENY, DEFAULT, ALLOW }
    private boolean canceled;
    private Result result = Result.DEFAULT;
    public Event() {}
    public boolean isCancelable() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) if (c.isAnnotationPresent(Cancelable.class)) return true;
        return false;
    }
    public boolean isCanceled() { return canceled; }
    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("cannot cancel an event of type " + getClass().getName());
        canceled = cancel;
    }
    /**
     * True for every event here; Forge gives true only for event classes marked with its HasResult
     * annotation.
     */
    public boolean hasResult() { return true; }
    public Result getResult() { return result; }
    public void setResult(Result value) { result = value; }
}
