// Stand-in for Forge 1.20.1: net.minecraftforge.eventbus.EventBus, only what dorvovo calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.jodah.typetools.TypeResolver;

public class EventBus implements IEventBus {
    private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Type generic, Object owner, Consumer<Object> action) {}
    private final List<Listener> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private synchronized void add(EventPriority p, boolean rc, Class<?> type, Type generic, Object owner, Consumer<?> action) {
        listeners.add(new Listener(p, rc, type, generic, owner, (Consumer<Object>) action));
        listeners.sort(Comparator.comparing(Listener::priority));
    }
    /** The event class a consumer takes, as TypeTools reads it from the consumer's class (a lambda's too). */
    private static Class<?> typeOf(Consumer<?> c) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, c.getClass());
        if (type == TypeResolver.Unknown.class) throw new IllegalArgumentException("cannot tell which event " + c + " listens to");
        return type;
    }

    public <T extends Event> void addListener(Consumer<T> consumer) { addListener(EventPriority.NORMAL, false, consumer); }
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) { addListener(priority, false, consumer); }
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Consumer<T> consumer) { add(priority, receiveCancelled, typeOf(consumer), null, consumer, consumer); }
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) { add(priority, receiveCancelled, eventType, null, consumer, consumer); }
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClassFilter, Consumer<T> consumer) {
        add(EventPriority.NORMAL, false, typeOf(consumer), genericClassFilter, consumer, consumer);
    }

    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> owner = statics ? (Class<?>) target : target.getClass();
        for (Method m : owner.getMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            // A method marked with SubscribeEvent that does not take exactly one parameter is
            // skipped silently here, while Forge's bus throws IllegalArgumentException when asked
            // to register it.
            if (s == null || Modifier.isStatic(m.getModifiers()) != statics || m.getParameterCount() != 1) continue;
            Class<?> type = m.getParameterTypes()[0];
            if (!Event.class.isAssignableFrom(type)) throw new IllegalArgumentException(m + " subscribes to something that is not an event");
            Type generic = null;
            if (GenericEvent.class.isAssignableFrom(type) && m.getGenericParameterTypes()[0] instanceof ParameterizedType p) generic = p.getActualTypeArguments()[0];
            Object receiver = statics ? null : target;
            add(s.priority(), s.receiveCanceled(), type, generic, target, (Consumer<Object>) e -> invoke(m, receiver, e));
        }
    }
    private static void invoke(Method m, Object receiver, Object event) {
        try {
            m.setAccessible(true);
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error r) throw r;
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public synchronized void unregister(Object object) { listeners.removeIf(l -> l.owner() == object); }

    public boolean post(Event event) {
        List<Listener> current;
        synchronized (this) { current = List.copyOf(listeners); }
        for (Listener l : current) {
            if (!l.type().isInstance(event)) continue;
            if (l.generic() != null && !(event instanceof GenericEvent<?> g && l.generic().equals(g.getGenericType()))) continue;
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            l.action().accept(event);
        }
        return event.isCancelable() && event.isCanceled();
    }
}
