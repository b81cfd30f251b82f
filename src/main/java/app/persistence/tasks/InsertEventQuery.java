/*
 * Inserts the event through the DAO and reports the long returned by insertNewElement to the
 * listener, boxed as a Long. Without a listener the insert still happens, but its result is
 * dropped.
 */
package app.persistence.tasks;

import com.npaw.youbora.lib6.persistence.datasource.EventDataSource;
import com.npaw.youbora.lib6.persistence.datasource.QuerySuccessListener;
import com.npaw.youbora.lib6.persistence.entity.Event;

public final class InsertEventQuery extends QueryTask {

    public final EventDataSource dataSource;
    public final Event event;

    public InsertEventQuery(EventDataSource dataSource, QuerySuccessListener listener, Event event) {
        super(listener);
        this.dataSource = dataSource;
        this.event = event;
    }

    @Override
    public void run() {
        long offlineId = dataSource.eventDao.insertNewElement(event);
        if (listener != null) {
            listener.onQueryResolved(offlineId);
        }
    }
}
