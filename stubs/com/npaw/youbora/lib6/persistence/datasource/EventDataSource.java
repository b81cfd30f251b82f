// Stand-in for Youbora's (NPAW) EventDataSource (not served): the offline event store, kept in memory
// here. Its DAO answers the queries of app/persistence/tasks: the selection names columns (only
// "offline_id" is stored) matched by equality, ordered by "offline_id ASC|DESC" and cut by limit.
package com.npaw.youbora.lib6.persistence.datasource;

import com.npaw.youbora.lib6.persistence.entity.Event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EventDataSource {

    public final EventDao eventDao = new EventDao();

    public static final class EventDao {

        private final List<Event> events = new ArrayList<>();
        private long lastRowId;

        /** Stores the event and answers its row id, counted from 1. */
        public synchronized long insertNewElement(Event event) {
            events.add(event);
            return ++lastRowId;
        }

        public synchronized List<Event> getAll() {
            return new ArrayList<>(events);
        }

        public synchronized List<Event> getElements(String[] columns, String[] values, String groupBy,
                                                    String having, String orderBy, String limit) {
            List<Event> found = new ArrayList<>();
            for (Event event : events) {
                if (matches(event, columns, values)) {
                    found.add(event);
                }
            }
            if (orderBy != null) {
                Comparator<Event> byOfflineId = Comparator.comparingInt(Event::getOfflineId);
                found.sort(orderBy.trim().toUpperCase().endsWith("DESC") ? byOfflineId.reversed() : byOfflineId);
            }
            if (limit != null && found.size() > Integer.parseInt(limit)) {
                return new ArrayList<>(found.subList(0, Integer.parseInt(limit)));
            }
            return found;
        }

        /** The first event the query finds, or null. */
        public synchronized Event getElement(String[] columns, String[] values, String groupBy,
                                             String having, String orderBy, String limit) {
            List<Event> found = getElements(columns, values, groupBy, having, orderBy, limit);
            return found.isEmpty() ? null : found.get(0);
        }

        /** Deletes the events whose offline id the where clause ("offline_id LIKE ?") names; answers
         * how many. */
        public synchronized int deleteElement(String whereClause, String[] whereArgs) {
            String column = whereClause.trim().split("\\s+")[0];
            int before = events.size();
            events.removeIf(event -> matches(event, new String[]{column}, whereArgs));
            return before - events.size();
        }

        public synchronized int deleteAll() {
            int count = events.size();
            events.clear();
            return count;
        }

        private static boolean matches(Event event, String[] columns, String[] values) {
            if (columns == null) {
                return true;
            }
            for (int i = 0; i < columns.length; i++) {
                if (!"offline_id".equals(columns[i]) || !String.valueOf(event.getOfflineId()).equals(values[i])) {
                    return false;
                }
            }
            return true;
        }
    }
}
