/*
 * Routes a finished GlobalCallback result to one of four static handlers and casts the stored
 * target to the type that handler expects. Because kind picks the handler, target must match it,
 * or the cast throws ClassCastException.
 */
package com.melvarel.sdk;

public final class CallbackDispatcher implements GlobalCallback
{
	// Selects which handler receives the result
	public final int kind;
	public final Object target;

	public CallbackDispatcher(Object target, int kind)
	{
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onAfterProcess(Object object)
	{
		switch(kind)
		{
			case 0:
				CacheManager.onCacheProcessed((CacheManager)target, object);
				break;
			case 1:
				SMInAppContentFragment.onContentsRetrieved((SMInAppContentFragment)target, object);
				break;
			case 2:
				SMManager.dispatchInAppMessages((SMInAppMessageReturn)target, object);
				break;
			// Any kind other than 0, 1 or 2 lands here, so target must then be an
			// SMInAppContentReturn.
			default:
				SMManager.dispatchInAppContents((SMInAppContentReturn)target, object);
				break;
		}
	}
}
