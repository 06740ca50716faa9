/*
 * Gson TypeToken subclass that captures CommitCampagin, so its getType() can be handed to a
 * GsonRequest that parses CommitCampagin replies.
 */
package com.melnotia.financeapp.activities.market;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.CommitCampagin;

class BusinessNewDetailActivity$28 extends TypeToken<CommitCampagin>
{
	BusinessNewDetailActivity$28(BusinessNewDetailActivity activity) {
		this.activity = activity;
	}
	
	final BusinessNewDetailActivity activity;
}
