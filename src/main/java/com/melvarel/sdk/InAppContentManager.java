/*
 * Keeps the in-app content cache in step with the server and serves filtered views of it.
 * fetchNewContent, reached through startFetchNewContent, asks the base class whether a refresh is
 * due and requests the content list. It then rebuilds the cache, carries over images already
 * downloaded and starts downloads for the rest. Finally it announces per-refId counts by local
 * broadcast and by the observer event. getCachedContent and getUsableContent read the cached list
 * for one refId and run it through filterContent; getUsableContent does so only after the cache
 * has been loaded.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

class InAppContentManager extends InAppManager {

    public InAppContentManager() {
        // The type string prefixes the stored last-fetch preference key, giving
        // SMInAppContentLastFetch.
        super("SMInAppContent");
    }

    /**
     * Walks the list in order and keeps items that have the given type and have not expired (an
     * expirationDate of 0 never expires). Items whose display mode is not UntilReplaced are also
     * dropped if they were seen outside the current session. Stops once limit items are kept, with
     * -1 meaning no limit. Example with limit 2 over [A match, B other type, C match, D match]: A
     * is kept, B is skipped, C is kept, and the loop ends before D. A limit of 0 returns an empty
     * list.
     */
    public static ArrayList filterContent(ArrayList contents, SMContentType type, int limit) {
        ArrayList filteredList = new ArrayList();

        long timestamp = System.currentTimeMillis();

        int length = contents.size();
        SMInAppContent content;
        for (int i = 0, filtered = 0; (limit == -1 || filtered < limit) && i < length; ++i) {
            // Type
            content = (SMInAppContent) contents.get(i);

            // contentType must be non-null for every cached item, since equals is called on it.
            if (!content.contentType.equals(type))
                continue;

            // Expiration
            if (content.expirationDate != 0 && content.expirationDate <= timestamp)
                continue;

            // Display modes
            if (content.displayMode != SMInAppContent.DisplayMode.UntilReplaced) {
                // Already displayed
                if (content.hasBeenSeen && !content.seenInSession) {
                    // Items flagged seenInSession are kept even though hasBeenSeen is set.
                    continue;
                }
            }

            filteredList.add(contents.get(i));

            // Counted only after an item passes every check, so skipped items do not use up the
            // limit.
            filtered++;
        }

        return filteredList;
    }


    /**
     * Synchronous read of the current in-memory cache; an unknown refId yields an empty list.
     */
    public static ArrayList getCachedContent(String refId, SMContentType type, int maxItems) {
        CacheManager cacheManager = SMManager.getInstance().getCacheManager();

        ArrayList contents = cacheManager.inAppContents.containsKey(refId) ? (ArrayList) cacheManager.inAppContents.get(refId) : new ArrayList();

        return filterContent(contents, type, maxItems);
    }

    public final void getUsableContent(final Context context, final String refId, final SMContentType type, final int maxItems, final GlobalCallback callback) {
        // Filtering waits until the cache load finishes, so the callback sees loaded data; with a
        // null callback the call only loads the cache.
        SMManager.getInstance().getCacheManager().loadInAppContents(context, arg -> {
            CacheManager cacheManager = SMManager.getInstance().getCacheManager();

            ArrayList contents = cacheManager.inAppContents.containsKey(refId) ? (ArrayList) cacheManager.inAppContents.get(refId) : new ArrayList();

            ArrayList filtered = filterContent(contents, type, maxItems);

            if (callback != null) {
                callback.onAfterProcess(filtered);
            }
        });
    }

    // Runs the content fetch on the given manager
    public static void startFetchNewContent(InAppContentManager manager, Context context, Object arg) {
        manager.fetchNewContent(context, arg);
    }

    private void fetchNewContent(final Context context, Object arg) {
        // -1 means no fetch is due; 0 (first fetch) or the last fetch time both lead to a request.
        long requestDate = getFetchTimeIfDue(context, SMManager.inAppContentRefreshType);
        // Captured before the request and stored as the last fetch time on success, so the refresh
        // interval counts from when the request began.
        final long requestTime = System.currentTimeMillis();

        if (requestDate != -1) {
            SMCallback requestCallback = new SMCallback() {
                @Override
                public void onError(int errorCode, Exception ex) {
                    SMLog.d("SM_SDK", "Could not retrieve the content from the server");
                }

                @Override
                public void onSuccess(String result) {
                    SMLog.i("SM_SDK", "Content retrieved from the server");

                    // Saved even when the response is empty, so an empty answer still resets the
                    // refresh timer.
                    saveLastFetch(context, requestTime);

                    if (result != null && !result.equals("")) {
                        ArrayList contentList = new ArrayList();

                        CacheManager cacheManager = SMManager.getInstance().getCacheManager();

                        HashMap refIds = new HashMap();


                        // Images in the current cache, keyed by messageId and collected before the
                        // cache is replaced, so content that comes back with the same id keeps its
                        // bitmap instead of downloading it again.
                        HashMap cachedBitmaps = new HashMap();

                        for (Object vl : cacheManager.inAppContents.entrySet()) {
                            for (SMInAppContent content : (ArrayList<SMInAppContent>) ((Map.Entry) vl).getValue()) {
                                if (content.image != null) {
                                    cachedBitmaps.put(content.messageId, content.image);
                                }
                            }
                        }

                        // The in-memory map is emptied before parsing; if parsing throws, it stays
                        // empty and nothing is saved or announced.
                        cacheManager.inAppContents = new HashMap();

                        try {
                            JSONArray array = new JSONArray(result);

                            int length = array.length();

                            for (int i = 0; i < length; ++i) {
                                SMInAppContent content = new SMInAppContent(array.get(i).toString());

                                contentList.add(content);

                                // Counts items per refId; e.g. two items with refId a and one with
                                // b give {a=1→2, b=1}, ending as {a=2, b=1}. This map is what
                                // listeners receive.
                                if (!refIds.containsKey(content.refId)) {
                                    refIds.put(content.refId, 1);
                                } else {
                                    refIds.put(content.refId, (Integer) refIds.get(content.refId) + 1);
                                }

                                if(content.contentType.equals(SMContentType.Image)) {
                                    if(content.shouldDownloadImage) {

                                        if(cachedBitmaps.containsKey(content.messageId)) {
                                            content.image = (Bitmap) cachedBitmaps.get(content.messageId);
                                        } else {
                                            // The body is passed as the image source. When the
                                            // callback gets a bitmap, it sets it on this content
                                            // object and saves the cache again; a null bitmap
                                            // leaves the content without an image.
                                            new DownloadImage().execute(content.body, bitmap -> {
                                                if (bitmap != null) {

                                                    content.image = bitmap;

                                                    SMManager.getInstance().getCacheManager().saveInAppContents(context);
                                                }
                                            });
                                        }

                                    }
                                }
                            }

                            //clean the cached bitmaps map
                            cachedBitmaps.clear();

                            cacheManager.setInAppContents(contentList);

                            cacheManager.saveInAppContents(context);

                            // Listeners get the refId counts under extra SMDataInAppContents with
                            // action SMReceivedInAppContent; the same map is then posted to the
                            // observer event, which is created here on first use.
                            broadcastData(context, refIds, "SMReceivedInAppContent", "SMDataInAppContents");

                            SMObserverManager observerManager = SMManager.getInstance().getObserverManager();
                            if(observerManager.inAppContentsEvent == null) {
                                observerManager.inAppContentsEvent = new LiveEvent<>();
                            }

                            // postValue hands the value to the main thread, where LiveEvent's
                            // setValue marks its observers pending before dispatching.
                            observerManager.inAppContentsEvent.postValue(refIds);
                        } catch (Exception ex) {
                            SMLog.e("SM_SDK", "An error occurred while parsing the content", ex);
                        }
                    }
                }
            };

            WebServiceManager wsManager = getWebServiceManager();

            wsManager.sendRequest(context, "/IAC", "GET", "", "Get In-App content", requestCallback, "", false);
        } else {
            SMLog.d("SM_SDK", "In-App contents: no fetch needed");
        }
    }
}
