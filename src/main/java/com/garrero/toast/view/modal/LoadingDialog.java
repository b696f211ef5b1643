/*
 * Builds an untitled, non-cancelable dialog with a transparent background whose only content is a
 * loading wheel, for use while the app is busy. The wheel is told to rotate once the dialog is
 * shown, and fadeOut(200, null) is called on it when the dialog is dismissed. A key listener
 * consumes input, so the dialog closes only when code dismisses it. Fragment start and stop are
 * reported to the New Relic application state monitor, and the agent hands in a trace through
 * _nr_setTrace.
 */
package com.garrero.toast.view.modal;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.Window;

import com.garrero.toast.view.customdraw.LoadingWheel;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

/**
 * Modal shown while the system is busy.
 */
@Instrumented
public class LoadingDialog extends DialogFragment implements TraceFieldInterface {
	/**
	 * Trace supplied by the New Relic agent through _nr_setTrace; nothing in this class reads it.
	 */
	public Trace _nr_trace;

	@Override
	public void _nr_setTrace(Trace trace) {
		this._nr_trace = trace;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so taps outside the dialog do not close it either.
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		final LoadingWheel loadingWheel = new LoadingWheel(getActivity().getApplicationContext());
		dialog.setContentView(loadingWheel);
		dialog.setOnShowListener(new DialogInterface.OnShowListener()
		{
		    @Override
		    public void onShow(DialogInterface dialog)
		    {
		        // Rotation starts only once the dialog is on screen, not when it is built.
		        loadingWheel.rotate();
		    }
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
		    @Override
		    public void onDismiss(DialogInterface dialog)
		    {
		    	loadingWheel.fadeOut(200, null);
		    }
		});
		// Swallow all key events so the dialog can't be dismissed with back
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
		    @Override
		    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
		    {
		        return true;
		    }
		});

		return dialog;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		// Paired with activityStopped in onStop, so the monitor sees matched start and stop calls.
		ApplicationStateMonitor.getInstance().activityStarted();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		ApplicationStateMonitor.getInstance().activityStopped();
	}
}
