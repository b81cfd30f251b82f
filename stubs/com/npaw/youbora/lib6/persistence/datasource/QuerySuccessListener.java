// Stand-in for Youbora's (NPAW) QuerySuccessListener (not served): what a query of the offline event
// store hands its result to (the new id, the events found, or the number deleted).
package com.npaw.youbora.lib6.persistence.datasource;

public interface QuerySuccessListener<T> {

    void onQueryResolved(T queryResult);
}
