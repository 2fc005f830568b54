// Stand-in for AppLovin's SDK: an ad that has filled.
package com.applovin.sdk;

public class AppLovinAd {
}
