package com.landato.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Runs delayed work on the server thread, counted in server ticks.
 */
public final class TickScheduler {
    private TickScheduler(){}

    /** A task and the server tick it is due on. */
    private record Task(long dueTick, Runnable task) {}

    /**
     * Unsynchronized, so schedule must be called on the server thread like the tick handler.
     */
    private static final List<Task> TASKS = new ArrayList<>();
    private static long currentTick = 0;
    private static boolean registered = false;

    /** Registers the server tick handler once; later calls do nothing. */
    public static void init() {
        if (registered) return;
        registered = true;
        // An instance, because the tick handler is not static.
        MinecraftForge.EVENT_BUS.register(new TickScheduler());
    }

    /**
     * Queues the task to run at the start of the server tick delayTicks ticks from now, so 1 means the
     * next tick. A delay below 1 is treated as 1.
     */
    public static void schedule(int delayTicks, Runnable task) {
        // At tick 100 a delay of 3 is due at 103. A delay of 0 or below becomes 101.
        TASKS.add(new Task(currentTick + Math.max(1, delayTicks), task));
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Counting at START means work queued anywhere during a tick, or between ticks, is due in a
        // later tick, never the one already under way.
        if (event.phase != TickEvent.Phase.START) return;
        currentTick++;

        // The due tasks are taken out first, so a task that schedules another adds to the list
        // rather than to the one being run.
        List<Task> due = new ArrayList<>();
        TASKS.removeIf(t -> {
            if (t.dueTick() > currentTick) return false;
            due.add(t);
            return true;
        });
        // Due tasks run in the order they were queued.
        for (Task t : due) {
            t.task().run();
        }
    }
}
