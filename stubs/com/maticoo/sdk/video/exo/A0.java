/*
 * Stand-in for the Maticoo ad SDK's bundled video player media source (named as the SDK ships it);
 * the ad SDK is not on a class path here. VideoSourceHelper only takes it as a parameter.
 */
package com.maticoo.sdk.video.exo;

public class A0 {
}
