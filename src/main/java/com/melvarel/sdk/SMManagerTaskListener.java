/*
 * Completion listener for a Play services Task that forwards the finished task, with the stored
 * SMManager and application context, to SMManager.onFcmTokenComplete. It runs on success, failure
 * and cancellation alike.
 */
package com.melvarel.sdk;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SMManagerTaskListener implements OnCompleteListener
{
	public final SMManager manager;
	public final Context context;

	public SMManagerTaskListener(SMManager smManager, Application app)
	{
		manager = smManager;
		context = app;
	}

	@Override
	public final void onComplete(Task task)
	{
		SMManager.onFcmTokenComplete(manager, context, task);
	}
}
