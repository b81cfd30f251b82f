/*
 * Copies an in-app content into a new listed object; the seen, modified and download flags are not
 * copied and stay false.
 */
package com.melvarel.sdk;

/**
 * An in-app content as a content fragment lists it.
 */
public class SMInAppContentMessage extends SMInAppContent {
    public SMInAppContentMessage(SMInAppContent content) {
        messageId = content.messageId;
        refId = content.refId;
        title = messageTitle = content.title;
        body = content.body;
        contentType = content.contentType;
        displayMode = content.displayMode;
        creationDate = content.creationDate;
        expirationDate = content.expirationDate;
        // The links array and the image are shared with the source, not copied.
        links = content.links;
        eventData = content.eventData;
        image = content.image;
    }
}
