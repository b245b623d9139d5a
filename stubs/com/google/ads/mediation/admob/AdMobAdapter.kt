// Stand-in for the Google Mobile Ads AdMob adapter (an ad service, not rebuilt): the class that
// keys network extras in an AdRequest.
package com.google.ads.mediation.admob

class AdMobAdapter
