/*
 * Runs one whole-table operation chosen by mode: 0 reads all events, and any other value deletes
 * all of them. Either result reaches the listener as a plain Object, so the listener must know
 * which mode it was given.
 */
package app.persistence.tasks;

import com.npaw.youbora.lib6.persistence.datasource.EventDataSource;
import com.npaw.youbora.lib6.persistence.datasource.QuerySuccessListener;

public final class GetOrDeleteAllQuery extends QueryTask {

    public final EventDataSource dataSource;
    public final int mode;

    public GetOrDeleteAllQuery(EventDataSource dataSource, QuerySuccessListener listener, int mode) {
        super(listener);
        this.mode = mode;
        this.dataSource = dataSource;
    }

    @Override
    public void run() {
        Object result;
        switch (mode) {
            default:
                result = dataSource.eventDao.deleteAll();
                break;
            case 0:
                result = dataSource.eventDao.getAll();
                break;
        }

        if (listener != null) {
            listener.onQueryResolved(result);
        }
    }
}
