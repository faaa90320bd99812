package com.dradafen.radar.common;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * The values the app sent for one attribute during the last seconds. While one is pending, a value
 * the device reports that is none of them is a stale or intermediate report (invalid); a report of a
 * sent value is valid and clears it and everything sent before it.
 */
public class FilterDataQueue {

    /** how long a sent value stays pending */
    public static final long FILTER_TIME_MS = 3000;

    private static class Item {
        final String value;
        final long time;

        Item(String value, long time) {
            this.value = value;
            this.time = time;
        }
    }

    private final LinkedList<Item> queue = new LinkedList<>();

    public synchronized void addQueue(Object value) {
        queue.add(new Item(String.valueOf(value), System.currentTimeMillis()));
    }

    public synchronized boolean isInvalidData(int value) {
        long now = System.currentTimeMillis();
        Iterator<Item> iterator = queue.iterator();
        while (iterator.hasNext()) {
            if (now - iterator.next().time > FILTER_TIME_MS) {
                iterator.remove();
            }
        }
        if (queue.isEmpty()) {
            return false;
        }
        String reported = String.valueOf(value);
        for (int i = queue.size() - 1; i >= 0; i--) {
            if (queue.get(i).value.equals(reported)) {
                for (int j = 0; j <= i; j++) {
                    queue.removeFirst();
                }
                return false;
            }
        }
        return true;
    }
}
