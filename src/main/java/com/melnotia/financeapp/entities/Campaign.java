package com.melnotia.financeapp.entities;

import java.io.Serializable;

/**
 * One campaign of CampaignDataResponse's lists. No screen reads its fields.
 */
public class Campaign implements Serializable {
}
