// Stand-in for Play services' tasks (not served here): a finished task with its result or its failure.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T>
{
	private final T result;
	private final Exception failure;

	public Task(T result, Exception failure)
	{
		this.result = result;
		this.failure = failure;
	}

	public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener)
	{
		if (failure == null)
			listener.onSuccess(result);
		return this;
	}

	public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener)
	{
		if (failure != null)
			listener.onFailure(failure);
		return this;
	}
}
