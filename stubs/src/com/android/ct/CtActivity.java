/*
 * Small working replacement, written for this project, of the activity base class of the
 * com.android.ct view-injection library (no registry here serves it). Only what the app calls.
 */
package com.android.ct;

import android.app.Activity;
import android.os.Bundle;

import com.android.ct.annotation.ViewInject;

import java.lang.reflect.Field;

public abstract class CtActivity extends Activity {

	/**
	 * super.onCreate, setContentView(layoutId), sets every field of the concrete class annotated
	 * with ViewInject to findViewById(id), then calls initViews.
	 */
	public void onCreateWithLayout(Bundle savedInstanceState, int layoutId) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		for (Field field : getClass().getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject != null) {
				try {
					field.setAccessible(true);
					field.set(this, findViewById(inject.id()));
				} catch (Exception e) {
					throw new RuntimeException("cannot inject " + field, e);
				}
			}
		}
		initViews();
	}

	protected abstract void initViews();
}
