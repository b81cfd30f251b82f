/*
 * Bundles an owner and one argument with a kind code. When processing finishes, it forwards them
 * with the result to one of six static handlers in the cache, content, message, fragment and
 * manager classes. Unlike ContextCallback, kind comes from the caller, so owner and argument must
 * match the types that the chosen branch casts to.
 */
package com.melvarel.sdk;

import android.app.Application;
import android.content.Context;
import android.view.View;

public final class MultiArgCallback implements GlobalCallback
{
	// Selects which handler receives the result
	public final int kind;
	public final Object owner, argument;

	public MultiArgCallback(int kind, Object owner, Object argument)
	{
		this.kind = kind;
		this.owner = owner;
		this.argument = argument;
	}

	@Override
	public final void onAfterProcess(Object object)
	{
		switch(kind)
		{
			case 0:
				CacheManager.onCacheLoaded((CacheManager)owner, (Context)argument, object);
				break;
			case 1:
				InAppContentManager.startFetchNewContent((InAppContentManager)owner, (Context)argument, object);
				break;
			case 2:
				InAppMessageManager.startFetchNewMessages((InAppMessageManager)owner, (Context)argument, object);
				break;
			case 3:
				InAppMessageManager.startGetUsableMessages((InAppMessageManager)owner, (GlobalCallback)argument, object);
				break;
			case 4:
				SMInAppContentFragment.onContentsRetrievedForView((SMInAppContentFragment)owner, (View)argument, object);
				break;
			// Kind 5 and any unlisted value start SMManager processing, so owner must be a
			// WebServiceManager and argument an Application.
			default:
				SMManager.processStart((WebServiceManager)owner, (Application)argument, object);
				break;
		}
	}
}
