// Stand-in for Umeng social share: the shared item a finished share reports. It carries nothing.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
