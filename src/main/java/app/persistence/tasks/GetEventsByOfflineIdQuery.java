/*
 * Loads every stored event whose offline_id equals the given id and passes the resulting list to
 * the listener, if one is set.
 */
package app.persistence.tasks;

import com.npaw.youbora.lib6.persistence.datasource.EventDataSource;
import com.npaw.youbora.lib6.persistence.datasource.QuerySuccessListener;
import com.npaw.youbora.lib6.persistence.entity.Event;

import java.util.List;

public final class GetEventsByOfflineIdQuery extends QueryTask {

    public final EventDataSource dataSource;
    public final int offlineId;

    public GetEventsByOfflineIdQuery(EventDataSource dataSource, QuerySuccessListener listener, int offlineId) {
        super(listener);
        this.dataSource = dataSource;
        this.offlineId = offlineId;
    }

    @Override
    public void run() {
        // The id is passed as its decimal string alongside the offline_id column name, e.g. 42
        // becomes "42".
        List<Event> events = dataSource.eventDao.getElements(new String[]{"offline_id"}, new String[]{String.valueOf(offlineId)}, null, null, null, null);
        if (listener != null) {
            listener.onQueryResolved(events);
        }
    }
}
