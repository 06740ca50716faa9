// Stand-in for the Umeng social share SDK v4 SmsShareContent: text shared by SMS.
package com.umeng.socialize.media;

public class SmsShareContent extends BaseShareContent {
    public SmsShareContent() {
        super(null);
    }
}
