/*
 * Captures NpArameterResponse as a Gson TypeToken so that a request can be given the reflected
 * response type.
 */
package com.melnotia.financeapp.activities.moments;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.NpArameterResponse;

class CircleDetailActivity$31 extends TypeToken<NpArameterResponse> {
  final CircleDetailActivity activity;

  CircleDetailActivity$31(CircleDetailActivity activity) {
    super();
    this.activity = activity;
  }
}
