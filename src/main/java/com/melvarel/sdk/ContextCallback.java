/*
 * Carries what a later step needs (owner, name, argument and receiver) and passes it with the
 * result to CacheManager or SMInAppContentFragment once processing finishes. Each constructor
 * fixes kind itself, so the fields always hold the types that its branch in onAfterProcess casts
 * them to.
 */
package com.melvarel.sdk;

import androidx.fragment.app.FragmentManager;

public final class ContextCallback implements GlobalCallback
{
	// Selects which handler receives the result
	public final int kind;
	public final Object owner, argument, receiver;
	public final String name;

	/**
	 * Sets kind 0: argument holds a Class and receiver a GlobalCallback, both for
	 * onTypedCacheLoaded.
	 */
	public ContextCallback(CacheManager owner, String name, final Class argument, final GlobalCallback receiver)
	{
		kind = 0;
		this.owner = owner;
		this.name = name;
		this.argument = argument;
		this.receiver = receiver;
	}

	/**
	 * Sets kind 1: argument holds a FragmentManager and receiver the fragment, both for
	 * onFragmentContentsRetrieved.
	 */
	public ContextCallback(SMInAppContentFragment owner, FragmentManager argument, String name, final SMInAppContentFragment receiver)
	{
		kind = 1;
		this.owner = owner;
		this.argument = argument;
		this.name = name;
		this.receiver = receiver;
	}

	@Override
	public final void onAfterProcess(Object object)
	{
		switch(kind)
		{
			case 0:
				CacheManager.onTypedCacheLoaded((CacheManager)owner, name, (Class)argument, (GlobalCallback)receiver, object);
				break;
			default:
				SMInAppContentFragment.onFragmentContentsRetrieved((SMInAppContentFragment)owner, (FragmentManager)argument, name, (SMInAppContentFragment)receiver, object);
				break;
		}
	}
}
