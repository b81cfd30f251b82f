/*
 * Base for the query runnables. The listener may be null, so subclasses check it before reporting.
 */
package app.persistence.tasks;

import com.npaw.youbora.lib6.persistence.datasource.QuerySuccessListener;

public abstract class QueryTask implements Runnable {

    public final QuerySuccessListener listener;

    public QueryTask(QuerySuccessListener listener) {
        super();
        this.listener = listener;
    }
}
