/*
 * Stand-in for the Maticoo ad SDK's bundled video player data spec (named as the SDK ships it);
 * the ad SDK is not on a class path here. HttpHeaderUtil only takes it as a parameter.
 */
package com.maticoo.sdk.video.exo.upstream;

public class m_2 {
}
