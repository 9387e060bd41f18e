// Stand-in for Umeng social share's SMS platform: registering it changes nothing.
package com.umeng.socialize.sso;

public class SmsHandler {

    public void addToSocialSDK() {
    }
}
