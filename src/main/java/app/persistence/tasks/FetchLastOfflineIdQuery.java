/*
 * Finds the event with the largest offline id by ordering on offline_id descending with a limit of
 * 1. That id is reported to the listener, boxed as an Integer.
 */
package app.persistence.tasks;

import com.npaw.youbora.lib6.persistence.datasource.EventDataSource;
import com.npaw.youbora.lib6.persistence.datasource.QuerySuccessListener;
import com.npaw.youbora.lib6.persistence.entity.Event;

public final class FetchLastOfflineIdQuery extends QueryTask {
    public final EventDataSource dataSource;

    public FetchLastOfflineIdQuery(EventDataSource dataSource, QuerySuccessListener listener) {
        super(listener);
        this.dataSource = dataSource;
    }

    @Override // java.lang.Runnable
    public void run() {
        Event lastEvent = dataSource.eventDao.getElement(null, null, null, null, "offline_id DESC", "1");
        // -1 stands for an empty table; e.g. stored ids 3, 5 and 9 give 9.
        int lastOfflineId = lastEvent == null ? -1 : lastEvent.getOfflineId();
        if (this.listener != null) {
            this.listener.onQueryResolved(Integer.valueOf(lastOfflineId));
        }
    }
}
