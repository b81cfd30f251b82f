/*
 * Finds the event with the smallest offline id by ordering on offline_id ascending with a limit of
 * 1. That id is reported to the listener, boxed as an Integer.
 */
package app.persistence.tasks;

import com.npaw.youbora.lib6.persistence.datasource.EventDataSource;
import com.npaw.youbora.lib6.persistence.datasource.QuerySuccessListener;
import com.npaw.youbora.lib6.persistence.entity.Event;

public final class FetchFirstOfflineIdQuery extends QueryTask {
    public final EventDataSource dataSource;

    public FetchFirstOfflineIdQuery(EventDataSource dataSource, QuerySuccessListener listener) {
        super(listener);
        this.dataSource = dataSource;
    }

    @Override // java.lang.Runnable
    public void run() {
        Event firstEvent = dataSource.eventDao.getElement(null, null, null, null, "offline_id ASC", "1");
        // -1 stands for an empty table; e.g. stored ids 3, 5 and 9 give 3.
        int firstOfflineId = firstEvent == null ? -1 : firstEvent.getOfflineId();
        if (this.listener != null) {
            this.listener.onQueryResolved(Integer.valueOf(firstOfflineId));
        }
    }
}
