/*
 * Pairs a non-null payload with a Priority as an immutable value compared by both fields.
 */
package app.event;

public final class Event {

    public final Object payload;
    public final Priority priority;

    public Event(Object payload, Priority priority) {
        // Priority is not checked here; a null priority makes hashCode throw NullPointerException,
        // and equals too once the payloads match.
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = payload;
        this.priority = priority;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Event) {
            Event that = (Event) o;
            return payload.equals(that.payload) && priority.equals(that.priority);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Code, product data and event context are always null and hash as 0.
        return (((payload.hashCode() ^ 0xd5009d89) * 1000003 ^ priority.hashCode()) * 1000003 ^ 0) * 1000003 ^ 0;
    }

    @Override
    public String toString() {
        // The text mirrors the five-field layout the hash uses, with three fields fixed as null.
        return "Event{code=null, payload=" + payload + ", priority=" + priority + ", productData=null, eventContext=null}";
    }
}
