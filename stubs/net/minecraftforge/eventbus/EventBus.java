// Stand-in for Forge 47's EventBus (host, not the real code): the IEventBus implementation behind the Forge and mod buses.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private static final class Listener {
        final Object owner;
        final Class<?> eventType;
        final Type genericFilter;
        final EventPriority priority;
        final boolean receiveCanceled;
        final Consumer<Event> invoker;
        final Map<Class<?>, Boolean> accepts = new HashMap<>();
        final long order;

        Listener(Object owner, Class<?> eventType, Type genericFilter, EventPriority priority,
                 boolean receiveCanceled, Consumer<Event> invoker, long order) {
            this.owner = owner;
            this.eventType = eventType;
            this.genericFilter = genericFilter;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.invoker = invoker;
            this.order = order;
        }
    }

    private final String name;
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Object, Boolean> registered = new IdentityHashMap<>();
    private long counter;

    public EventBus(String name) { this.name = name; }

    @Override
    public String toString() { return "EventBus[" + name + "]"; }

    @Override
    public synchronized void register(Object target) {
        if (registered.containsKey(target)) return;
        registered.put(target, Boolean.TRUE);
        if (target instanceof Class<?> cls) {
            for (Method m : cls.getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) && m.isAnnotationPresent(SubscribeEvent.class)) {
                    addMethod(target, null, m, m.getAnnotation(SubscribeEvent.class));
                }
            }
        } else {
            for (Method m : target.getClass().getMethods()) {
                if (Modifier.isStatic(m.getModifiers())) continue;
                SubscribeEvent ann = findAnnotation(target.getClass(), m);
                if (ann != null) addMethod(target, target, m, ann);
            }
        }
    }

    /** The annotation on the method or on a method it overrides in a supertype. */
    private static SubscribeEvent findAnnotation(Class<?> cls, Method m) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            SubscribeEvent a = annotationIn(c, m);
            if (a != null) return a;
            for (Class<?> i : c.getInterfaces()) {
                a = annotationIn(i, m);
                if (a != null) return a;
            }
        }
        return null;
    }

    private static SubscribeEvent annotationIn(Class<?> c, Method m) {
        try {
            return c.getDeclaredMethod(m.getName(), m.getParameterTypes()).getAnnotation(SubscribeEvent.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private void addMethod(Object owner, Object instance, Method m, SubscribeEvent ann) {
        Class<?>[] params = m.getParameterTypes();
        if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
            throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but requires "
                    + params.length + " arguments. Event handler methods must require a single argument of an Event subtype.");
        }
        Type filter = null;
        if (GenericEvent.class.isAssignableFrom(params[0])) {
            filter = genericFilter(m.getGenericParameterTypes()[0]);
        }
        m.setAccessible(true);
        Consumer<Event> invoker = event -> {
            try {
                m.invoke(instance, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException re) throw re;
                if (cause instanceof Error err) throw err;
                throw new RuntimeException(cause);
            }
        };
        listeners.add(new Listener(owner, params[0], filter, ann.priority(), ann.receiveCanceled(), invoker, counter++));
    }

    /** The type argument of a generic event parameter (null: no filter, e.g. raw or {@code <?>}). */
    private static Type genericFilter(Type param) {
        if (!(param instanceof ParameterizedType pt)) return null;
        Type arg = pt.getActualTypeArguments()[0];
        if (arg instanceof ParameterizedType p) return p.getRawType();
        if (arg instanceof WildcardType w) {
            Type[] upper = w.getUpperBounds();
            return upper.length == 1 && upper[0] != Object.class ? upper[0] : null;
        }
        return arg;
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        if (registered.containsKey(consumer)) return;
        registered.put(consumer, Boolean.TRUE);
        // Forge works out the event type of a plain consumer from its generic signature, but this
        // stub stores no type here, so post offers every event to such a listener and leaves the
        // sorting to tryUntyped.
        listeners.add(new Listener(consumer, null, null, priority, false, (Consumer<Event>) consumer, counter++));
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled,
                                                           Class<T> eventType, Consumer<T> consumer) {
        if (registered.containsKey(consumer)) return;
        registered.put(consumer, Boolean.TRUE);
        listeners.add(new Listener(consumer, eventType, null, priority, receiveCanceled, (Consumer<Event>) consumer, counter++));
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericType, Consumer<T> consumer) {
        if (registered.containsKey(consumer)) return;
        registered.put(consumer, Boolean.TRUE);
        listeners.add(new Listener(consumer, GenericEvent.class, genericType, EventPriority.NORMAL, false,
                (Consumer<Event>) (Consumer<?>) consumer, counter++));
    }

    @Override
    public synchronized void unregister(Object target) {
        if (registered.remove(target) == null) return;
        listeners.removeIf(l -> l.owner == target);
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        snapshot.sort((a, b) -> a.priority != b.priority
                ? a.priority.compareTo(b.priority) : Long.compare(a.order, b.order));
        for (Listener l : snapshot) {
            if (l.eventType != null && !l.eventType.isInstance(event)) continue;
            if (l.genericFilter != null && (!(event instanceof GenericEvent<?> g) || g.getGenericType() != l.genericFilter)) continue;
            if (event.isCancelable() && event.isCanceled() && !l.receiveCanceled) continue;
            event.setPhase(l.priority);
            if (l.eventType != null) {
                l.invoker.accept(event);
            } else {
                tryUntyped(l, event);
            }
        }
        event.setPhase(null);
        return event.isCancelable() && event.isCanceled();
    }

    /**
     * Forge filters such a listener by its resolved type before calling it, but this stub just
     * calls it. A ClassCastException thrown at the consumer's entry counts as a type mismatch, and
     * the result is remembered per event class, so later posts of that class skip the listener. A
     * cast failure deeper inside the consumer, or on a class it has already accepted, is rethrown.
     */
    private static void tryUntyped(Listener l, Event event) {
        Boolean known = l.accepts.get(event.getClass());
        if (Boolean.FALSE.equals(known)) return;
        try {
            l.invoker.accept(event);
            l.accepts.put(event.getClass(), Boolean.TRUE);
        } catch (ClassCastException e) {
            if (known == null && isArgumentCast(e, l.invoker)) {
                l.accepts.put(event.getClass(), Boolean.FALSE);
                return;
            }
            throw e;
        }
    }

    /** True when the cast failed at the lambda's entry (its frame is hidden or is its own accept method). */
    private static boolean isArgumentCast(ClassCastException e, Object lambda) {
        StackTraceElement[] st = e.getStackTrace();
        if (st.length == 0) return false;
        StackTraceElement top = st[0];
        if (top.getClassName().equals(EventBus.class.getName()) && top.getMethodName().equals("tryUntyped")) return true;
        return top.getClassName().equals(lambda.getClass().getName()) && top.getMethodName().equals("accept");
    }
}
