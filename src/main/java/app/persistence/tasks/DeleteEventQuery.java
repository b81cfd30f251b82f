/*
 * Deletes the stored rows whose offline_id matches the event's offline id. The int returned by
 * deleteElement goes to the listener, if there is one.
 */
package app.persistence.tasks;

import com.npaw.youbora.lib6.persistence.datasource.EventDataSource;
import com.npaw.youbora.lib6.persistence.datasource.QuerySuccessListener;
import com.npaw.youbora.lib6.persistence.entity.Event;

public final class DeleteEventQuery extends QueryTask {

    public final EventDataSource dataSource;
    public final Event event;

    public DeleteEventQuery(EventDataSource dataSource, QuerySuccessListener listener, Event event) {
        super(listener);
        this.dataSource = dataSource;
        this.event = event;
    }

    @Override
    public void run() {
        // LIKE without wildcards compares the whole text, so id 7 matches "7" but not "17".
        int result = dataSource.eventDao.deleteElement("offline_id LIKE ?", new String[]{String.valueOf(event.getOfflineId())});
        if (listener != null) {
            listener.onQueryResolved(result);
        }
    }
}
