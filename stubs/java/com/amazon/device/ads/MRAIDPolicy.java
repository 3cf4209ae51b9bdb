// Stand-in for Amazon Publisher Services (com.amazon.device.ads.MRAIDPolicy).
package com.amazon.device.ads;

public enum MRAIDPolicy { CUSTOM }
