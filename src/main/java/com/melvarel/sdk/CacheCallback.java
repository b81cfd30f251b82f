/*
 * Adapts a CacheManager result handler to GlobalCallback: when processing finishes, onAfterProcess
 * hands the manager, the wrapped callback and the result to one of two static CacheManager relays,
 * chosen by kind.
 */
package com.melvarel.sdk;

public final class CacheCallback implements GlobalCallback
{
	// Selects which handler receives the result
	public final int kind;
	public final CacheManager manager;
	public final GlobalCallback callback;

	public CacheCallback(CacheManager manager, MultiArgCallback callback, int kind)
	{
		this.kind = kind;
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public final void onAfterProcess(Object object)
	{
		switch(kind)
		{
			// Only kind 0 relays a cached result; every other value, negatives included, goes to
			// the updated-result relay.
			case 0:
				CacheManager.relayCachedResult(manager, callback, object);
				break;
			default:
				CacheManager.relayUpdatedResult(manager, callback, object);
				break;
		}
	}
}
