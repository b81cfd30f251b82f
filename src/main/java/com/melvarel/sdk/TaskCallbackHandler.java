/*
 * A single listener object for a Play services Task's cancel and failure outcomes. It forwards
 * each to a static ApplicationStateHandler method and passes the exception on unchanged.
 */
package com.melvarel.sdk;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;

public final class TaskCallbackHandler implements OnCanceledListener, OnFailureListener
{
	@Override
	public void onCanceled()
	{
		ApplicationStateHandler.onTaskCanceled();
	}

	@Override
	public void onFailure(Exception e)
	{
		ApplicationStateHandler.onTaskFailed(e);
	}
}
