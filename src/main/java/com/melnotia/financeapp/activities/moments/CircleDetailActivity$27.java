package com.melnotia.financeapp.activities.moments;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.CircleComments;

/**
 * TypeToken that captures CircleComments as a runtime Type for Gson parsing. It keeps the activity
 * reference and adds no behaviour.
 */
class CircleDetailActivity$27 extends TypeToken<CircleComments> {
	final CircleDetailActivity activity;

	CircleDetailActivity$27(final CircleDetailActivity activity) {
		super();
		this.activity = activity;
	}
}
