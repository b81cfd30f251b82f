/*
 * Comparator that orders either in-app contents or in-app messages through static comparison
 * helpers. Kind fixes the element type, so passing the other type throws ClassCastException.
 */
package com.melvarel.sdk;

import java.util.Comparator;

public final class ContentComparator implements Comparator
{
	// 0 compares in-app contents, any other value compares in-app messages
	public final int kind;

	public ContentComparator(int kind)
	{
		this.kind = kind;
	}

	@Override
	public final int compare(Object a, Object b)
	{
		switch(kind)
		{
			case 0:
				return CacheManager.compareContents((SMInAppContent) a, (SMInAppContent) b);
			default:
				return InAppMessageManager.compareByCreation((SMInAppMessage) a, (SMInAppMessage) b);
		}
	}
}
